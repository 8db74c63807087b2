package com.galvarex.alive.vm.manager;

import com.vmware.vim.service.PropertyCollectorUpdatesErrorHandler;

/**
 * Passed to every ServiceConnection; errors from property collector updates are discarded without
 * logging.
 */
public class AlivePropertyCollectorUpdatesErrorHandler implements PropertyCollectorUpdatesErrorHandler {

	@Override
	public void onError(Throwable e) {
		// Errors from property collector updates are ignored.
	}

}
