/*
 * Holds the persistent state of one monitored resource: scalar columns, references to its kind,
 * collector, credential, packages and maintenance schedule, and the set of its identifier values.
 * Every accessor reads or writes its field directly with no checks or defaults. Each field is
 * therefore null until set, except the identifier set, which starts empty. Equality is Object
 * identity, so two separately built copies of the same row are not equal.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A monitored resource (row of AliveResource): an adapter instance, a host, a VM, the World, ...
 */
public class Resource implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primary key. It stays null on an instance built by either constructor until something
     * assigns it.
     */
    private Integer resourceId;
    private String name;
    private String information;
    private Integer flag;
    /**
     * Boxed Boolean flag: null is a third state, and unboxing it in a condition while it is null
     * throws NullPointerException.
     */
    private Boolean dtEnabled;
    private Integer monitoringInterval;
    /**
     * Times are kept as Long values. No unit or ordering between lastMaintainTime and
     * maintainUntil is enforced here.
     */
    private Long lastMaintainTime;
    private Long maintainUntil;
    private Integer type;
    /**
     * Coordinates are nullable Double values with no range check, so any value, including NaN, is
     * accepted.
     */
    private Double latitude;
    private Double longitude;
    private Integer currentHealth;
    private Integer bussvcId;
    private Integer tierId;
    private Long creationTime;
    private Integer subtype;
    private Boolean earlyWarningAlertEnabled;
    /**
     * Each of these references holds one object or null. Setting one does not update anything on
     * the referenced object.
     */
    private ResourceKind resourceKind;
    private Collector collector;
    private Credential credential;
    private AttributePackage attributePackage;
    private Smpackage smpackage;
    private MaintenanceSchedule maintenanceSchedule;
    /**
     * Starts as an empty HashSet with initial capacity 0, so a new resource returns an empty set
     * rather than null. ResourceIdentifier keeps identity equality, so two distinct objects with
     * equal values both stay in the set.
     */
    private Set<ResourceIdentifier> resourceIdentifiers = new HashSet<ResourceIdentifier>(0);

    /** Creates an empty instance (used by Hibernate). */
    public Resource() {
    }

    /**
     * Creates a resource of the given kind, name and creation time (any of them may be null).
     */
    public Resource(ResourceKind resourceKind, String name, Long creationTime) {
        // Only kind, name and creation time are set here. The id, the identifiers and every other
        // field keep their defaults.
        this.resourceKind = resourceKind;
        this.name = name;
        this.creationTime = creationTime;
    }

    public Integer getResourceId() {
        return resourceId;
    }

    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public Boolean getDtEnabled() {
        return dtEnabled;
    }

    public void setDtEnabled(Boolean dtEnabled) {
        this.dtEnabled = dtEnabled;
    }

    public Integer getMonitoringInterval() {
        return monitoringInterval;
    }

    public void setMonitoringInterval(Integer monitoringInterval) {
        this.monitoringInterval = monitoringInterval;
    }

    public Long getLastMaintainTime() {
        return lastMaintainTime;
    }

    public void setLastMaintainTime(Long lastMaintainTime) {
        this.lastMaintainTime = lastMaintainTime;
    }

    public Long getMaintainUntil() {
        return maintainUntil;
    }

    public void setMaintainUntil(Long maintainUntil) {
        this.maintainUntil = maintainUntil;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Integer getCurrentHealth() {
        return currentHealth;
    }

    public void setCurrentHealth(Integer currentHealth) {
        this.currentHealth = currentHealth;
    }

    public Integer getBussvcId() {
        return bussvcId;
    }

    public void setBussvcId(Integer bussvcId) {
        this.bussvcId = bussvcId;
    }

    public Integer getTierId() {
        return tierId;
    }

    public void setTierId(Integer tierId) {
        this.tierId = tierId;
    }

    public Long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(Long creationTime) {
        this.creationTime = creationTime;
    }

    public Integer getSubtype() {
        return subtype;
    }

    public void setSubtype(Integer subtype) {
        this.subtype = subtype;
    }

    public Boolean getEarlyWarningAlertEnabled() {
        return earlyWarningAlertEnabled;
    }

    public void setEarlyWarningAlertEnabled(Boolean earlyWarningAlertEnabled) {
        this.earlyWarningAlertEnabled = earlyWarningAlertEnabled;
    }

    public ResourceKind getResourceKind() {
        return resourceKind;
    }

    public void setResourceKind(ResourceKind resourceKind) {
        this.resourceKind = resourceKind;
    }

    public Collector getCollector() {
        return collector;
    }

    public void setCollector(Collector collector) {
        this.collector = collector;
    }

    public Credential getCredential() {
        return credential;
    }

    public void setCredential(Credential credential) {
        this.credential = credential;
    }

    public AttributePackage getAttributePackage() {
        return attributePackage;
    }

    public void setAttributePackage(AttributePackage attributePackage) {
        this.attributePackage = attributePackage;
    }

    public Smpackage getSmpackage() {
        return smpackage;
    }

    public void setSmpackage(Smpackage smpackage) {
        this.smpackage = smpackage;
    }

    public MaintenanceSchedule getMaintenanceSchedule() {
        return maintenanceSchedule;
    }

    public void setMaintenanceSchedule(MaintenanceSchedule maintenanceSchedule) {
        this.maintenanceSchedule = maintenanceSchedule;
    }

    /**
     * Returns the live set, not a copy, so adding to it changes this resource's identifiers
     * directly.
     */
    public Set<ResourceIdentifier> getResourceIdentifiers() {
        return resourceIdentifiers;
    }

    /**
     * Stores the given reference without copying it. Passing null makes later
     * getResourceIdentifiers calls return null.
     */
    public void setResourceIdentifiers(Set<ResourceIdentifier> resourceIdentifiers) {
        this.resourceIdentifiers = resourceIdentifiers;
    }

}
