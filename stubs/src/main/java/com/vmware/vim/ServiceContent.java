package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: the references to a manager's root folder
 * and services, as handed to a connection.
 */
public class ServiceContent {

    /**
     * Only these ten references are carried. The real ServiceContent holds more, such as the event
     * and task managers, and has no such all-argument constructor.
     */
    private final AboutInfo about;
    private final ManagedObjectReference rootFolder;
    private final ManagedObjectReference propertyCollector;
    private final ManagedObjectReference customFieldsManager;
    private final ManagedObjectReference extensionManager;
    private final ManagedObjectReference sessionManager;
    private final ManagedObjectReference authorizationManager;
    private final ManagedObjectReference licenseManager;
    private final ManagedObjectReference viewManager;
    private final ManagedObjectReference searchIndex;

    /**
     * Creates the value.
     */
    public ServiceContent(AboutInfo about,
            ManagedObjectReference rootFolder,
            ManagedObjectReference propertyCollector,
            ManagedObjectReference customFieldsManager,
            ManagedObjectReference extensionManager,
            ManagedObjectReference sessionManager,
            ManagedObjectReference authorizationManager,
            ManagedObjectReference licenseManager,
            ManagedObjectReference viewManager,
            ManagedObjectReference searchIndex) {
        this.about = about;
        this.rootFolder = rootFolder;
        this.propertyCollector = propertyCollector;
        this.customFieldsManager = customFieldsManager;
        this.extensionManager = extensionManager;
        this.sessionManager = sessionManager;
        this.authorizationManager = authorizationManager;
        this.licenseManager = licenseManager;
        this.viewManager = viewManager;
        this.searchIndex = searchIndex;
    }

    /**
     * Returns what the manager tells about itself.
     */
    public AboutInfo getAbout() {
        return about;
    }

    /**
     * Returns the root folder of the inventory.
     */
    public ManagedObjectReference getRootFolder() {
        return rootFolder;
    }

    /**
     * Returns the property collector.
     */
    public ManagedObjectReference getPropertyCollector() {
        return propertyCollector;
    }

    /**
     * Returns the custom fields manager.
     */
    public ManagedObjectReference getCustomFieldsManager() {
        return customFieldsManager;
    }

    /**
     * Returns the extension manager.
     */
    public ManagedObjectReference getExtensionManager() {
        return extensionManager;
    }

    /**
     * Returns the session manager.
     */
    public ManagedObjectReference getSessionManager() {
        return sessionManager;
    }

    /**
     * Returns the authorisation manager.
     */
    public ManagedObjectReference getAuthorizationManager() {
        return authorizationManager;
    }

    /**
     * Returns the licence manager.
     */
    public ManagedObjectReference getLicenseManager() {
        return licenseManager;
    }

    /**
     * Returns the view manager.
     */
    public ManagedObjectReference getViewManager() {
        return viewManager;
    }

    /**
     * Returns the search index.
     */
    public ManagedObjectReference getSearchIndex() {
        return searchIndex;
    }
}
