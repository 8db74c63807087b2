package com.vmware.vim.service;

/**
 * Stand-in for the virtualisation manager's client API: receives the errors met while the
 * property collector gathers data for a connection.
 */
public interface PropertyCollectorUpdatesErrorHandler {

    /**
     * Called with the error met.
     */
    void onError(Throwable e);
}
