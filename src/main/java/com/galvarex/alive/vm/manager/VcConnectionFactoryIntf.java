/*
 * Lets callers obtain a VcConnectionIntf from credentials or a session id without naming the
 * concrete class.
 */
package com.galvarex.alive.vm.manager;

import com.galvarex.alive.common.exception.VcException;
import com.galvarex.alive.common.security.Classified;
import com.vmware.vim.InvalidLogin;
import com.vmware.vim.NoPermission;

public interface VcConnectionFactoryIntf {
    VcConnectionIntf createVc(String vcUrl, String userName, @Classified String passwd)
            throws VcException, InvalidLogin, NoPermission;
    VcConnectionIntf createVc(String vcUrl, String sessionId)
            throws VcException, InvalidLogin, NoPermission;
}
