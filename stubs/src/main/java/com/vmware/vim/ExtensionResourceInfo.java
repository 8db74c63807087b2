package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: the localised messages of one module of an
 * extension.
 */
public class ExtensionResourceInfo {

    private String locale;
    private String module;
    private KeyValue[] data;

    /**
     * Sets the locale of the messages.
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * Sets the module the messages belong to.
     */
    public void setModule(String module) {
        this.module = module;
    }

    /**
     * Sets the messages.
     */
    public void setData(KeyValue[] data) {
        this.data = data;
    }
}
