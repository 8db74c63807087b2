/*
 * Creates VC connections by building a new VcConnection and initializing it either from a user
 * name and password or from an existing session id.
 */
package com.galvarex.alive.vm.manager;

import com.galvarex.alive.common.exception.VcException;
import com.vmware.vim.InvalidLogin;
import com.vmware.vim.NoPermission;

import org.springframework.stereotype.Service;

@Service
public class VcConnectionFactory implements VcConnectionFactoryIntf {

    @Override
    public VcConnectionIntf createVc(String vcUrl, String userName, String passwd)
            throws VcException, InvalidLogin, NoPermission {
        // If init throws, the exception propagates and the partly built connection is never
        // returned.
        VcConnection vc = new VcConnection();
        vc.init(vcUrl, userName, passwd);
        return vc;
    }

    @Override
    public VcConnectionIntf createVc(String vcUrl, String sessionId)
            throws VcException, InvalidLogin, NoPermission {
        VcConnection vc = new VcConnection();
        vc.init(vcUrl, sessionId);
        return vc;
    }

}
