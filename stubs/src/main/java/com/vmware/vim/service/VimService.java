package com.vmware.vim.service;

/**
 * Stand-in for the virtualisation manager's client API: makes the data objects of the
 * property collector's query language (com.vmware.core).
 */
public class VimService {

    /**
     * Returns a new, empty instance of the given data class.
     */
    public Object newCoreInstance(Class<?> type) {
        try {
            return type.getConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot make a " + type.getName(), e);
        }
    }
}
