/*
 * Gives code outside Spring static access to the remote service managers. Spring creates this bean
 * and calls each required setter, which stores the injected instance in a static field; the static
 * getters then return it. Until that injection has happened every getter returns null, and if more
 * than one instance is created, the last one injected wins.
 */
package com.galvarex.alive.vm.manager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This class can be used to have a single access point in obtaining any remote
 * services that are accessed by VMManager
 * 
 */
@Service
public class ServiceManagerClient {
    
    /**
     * Static so the getters work without a reference to the bean; the setters below are the only
     * writers.
     */
    private static ConnectionManager connectionManager = null;
    
    private static RegistrationManager registrationManager = null;
    
    private static LicenseManager licenseManager = null;
    
    private static EnterpriseLicenseManager entLicenseManager = null;
    
    private static AuthManager authManager = null;
    
    private static AuthenticationManager authenticationManager = null;
    
    private static AdminAuthenticationManager adminAuthenticationManager = null;
    
    public static ConnectionManager getConnectionManager() {
        return connectionManager;
    }
    
    public static RegistrationManager getRegistrationManager() {
        return registrationManager;
    }
    
    public static LicenseManager getLicenseManager() {
        return licenseManager;
    }
    
    public static AuthManager getAuthManager() {
        return authManager;
    }
    
    public static AdminAuthenticationManager getAdminAuthenticationManager(){
    	return adminAuthenticationManager;
    }

    public static AuthenticationManager getAuthenticationManager() {
        return authenticationManager;
    }
    
    public static EnterpriseLicenseManager getEnterpriseLicenseManager() {
        return entLicenseManager;
    }
    
    /**
     * required=true makes context startup fail when no matching bean exists, instead of leaving
     * the static field null.
     */
    @Autowired(required=true)
    public void setConnectionManager(ConnectionManager connectionManager) {
	// An instance setter writing a static field lets Spring inject the value while it stays
	// reachable through the static getter.
	ServiceManagerClient.connectionManager = connectionManager;
    }
    
    @Autowired(required=true)
    public void setRegistrationManager(RegistrationManager registrationManager) {
	ServiceManagerClient.registrationManager = registrationManager;
    }

    @Autowired(required=true)
    public void setLicenseManager(LicenseManager licenseManager) {
	ServiceManagerClient.licenseManager = licenseManager;
    }
    
    @Autowired(required=true)
    public void setAuthManager(AuthManager authManager) {
	ServiceManagerClient.authManager = authManager;
    }

    @Autowired(required=true)
    public void setAuthenticationManager(AuthenticationManager authenticationManager) {
	ServiceManagerClient.authenticationManager = authenticationManager;
    }
    
    @Autowired(required=true)
    public void setAdminAuthenticationManager(AdminAuthenticationManager adminAuthenticationManager){
    	ServiceManagerClient.adminAuthenticationManager = adminAuthenticationManager;
    }
    
    @Autowired(required=true)
    public void setEnterpriseLicenseManager(EnterpriseLicenseManager entLicenseManager){
    	ServiceManagerClient.entLicenseManager = entLicenseManager;
    }
}
