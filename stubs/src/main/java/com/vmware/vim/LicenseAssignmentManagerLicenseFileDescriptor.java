package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: a licence definition file uploaded to the
 * manager.
 */
public class LicenseAssignmentManagerLicenseFileDescriptor {

    private String name;
    private String content;

    /**
     * Returns the name of the file.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name of the file.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the content of the file.
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets the content of the file.
     */
    public void setContent(String content) {
        this.content = content;
    }
}
