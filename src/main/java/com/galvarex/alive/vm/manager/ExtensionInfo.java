/*
 * Supplies fixed identifying values for a vCenter extension through plain instance getters, so
 * callers need an instance even though all state is static. Only the version is computed at
 * runtime, once when the class loads, from the property manager. The two privilege IDs are built
 * by string joining: the access ID is the privilege group, a dot, then the extension key, and the
 * admin ID is the access ID with "Admin" appended without a separator.
 */
package com.galvarex.alive.vm.manager;

import com.galvarex.alive.vm.PropertyManager;
import com.galvarex.alive.vm.PropertyManagerImpl;

public class ExtensionInfo
{
    private static final String[] ADMIN_EMAILS = new String[]{"vcops-admin@example.com"};
    private static final String CLIENT_EXT_URL = "";
    public static final String COMPANY = "VMware, Inc.";
    private static final String EXT_DESCRIPTION = "VMware vCenter Operations";
    public static final String EXT_KEY = "com.vmware.vcops";
    private static final String EXT_SUBJECT = "vCenter Operations Manager Extension";
    private static final String EXT_TYPE = "com.vmware.vim.viClientScripts";
    /*
     *  NOTE NOTE NOTE
     *  Before changing the extension-version, please report to VC team!!
     */
    private static final String EXT_VERSION;
    static {
    	// The property manager must be usable at class-load time; any exception thrown here makes
    	// the class fail to initialise.
    	PropertyManager pm = PropertyManagerImpl.getPropertyManager();
        // For example, a product version of 5.0 and a build number of 1234 give "5.0.1234".
        EXT_VERSION = pm.getProductVersion() + "." + pm.getBuildNumber();
    }
    private static final String PRIVILEGE_GROUP = "Global";
    
    public static final String APP_ACCESS_PRIVILEGE_ID = PRIVILEGE_GROUP + "." + EXT_KEY;
    public static final String APP_ADMIN_PRIVILEGE_ID = APP_ACCESS_PRIVILEGE_ID + "Admin";

    public String[] getAdminEmails()
    {
        return ADMIN_EMAILS;
    }
    
    public String getClientURL()
    {
        return CLIENT_EXT_URL;
    }
    
    public String getCompany()
    {
        return COMPANY;
    }

    public String getDescription()
    {
        return EXT_DESCRIPTION;
    }

    public String getKey()
    {
        return EXT_KEY;
    }
    
    public String getPrivilegeGroup()
    {
        return PRIVILEGE_GROUP;
    }

    /** Do NOT modify this ID!!*/
    public String[] getPrivilegeId()
    {
        // Builds a new two-element array on each call, with the access ID first and the admin ID
        // second.
        return new String[]{APP_ACCESS_PRIVILEGE_ID, APP_ADMIN_PRIVILEGE_ID};
    }

    public String getSubject()
    {
        return EXT_SUBJECT;
    }
    
    public String getType()
    {
        return EXT_TYPE;
    }
    
    public String getVersion()
    {
        return EXT_VERSION;
    }
}
