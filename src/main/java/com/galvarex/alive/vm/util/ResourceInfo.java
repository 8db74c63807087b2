package com.galvarex.alive.vm.util;

import java.io.Serializable;

/**
 * Serializable holder; id and credential fields are Integer so they may be null, while collector
 * and adapter kind ids are int and default to 0.
 */
public class ResourceInfo implements Serializable {

	/** The serialVersionID. */
	private static final long serialVersionUID = -3749917607209149290L;

	/** The resource id. */
	private Integer id;

	/** The resource name. */
	private String name;

	/** The adapter instance or collector group id. */
	private int collectorId;

	/** The adapter instance or collector group name. */
	private String collectorName;
	
	/** The adapter kind id. */
    private int adapterKindId;

	/** The adapter kind name. */
	private String adapterKindName;

	/** The credential kind id. */
	private Integer credentialKindId;

	/** The credential id. */
	private Integer credentialId;
	
	public ResourceInfo() {}
	
	/**
	 * Credential id comes before credential kind id here, the reverse of field order; mixing them
	 * up swaps the values silently.
	 */
	public ResourceInfo(Integer id, String name, int collectorId, String collectorName, int adapterKindId, String adapterKindName, Integer credentialId, Integer credentialKindId) {
		this.id = id;
        this.name = name;
		this.collectorId = collectorId;
        this.collectorName = collectorName;
		this.adapterKindId = adapterKindId;
		this.adapterKindName = adapterKindName;
		this.credentialId = credentialId;
        this.credentialKindId = credentialKindId;
	}
	
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the collectorId
	 */
	public int getCollectorId() {
		return collectorId;
	}

	/**
	 * @param collectorId the collectorId to set
	 */
	public void setCollectorId(int collectorId) {
		this.collectorId = collectorId;
	}

    /**
     * @return the collectorName
     */
    public String getCollectorName() {
        return collectorName;
    }

    /**
     * @param collectorName the collector name to set
     */
    public void setCollectorName(String collectorName) {
        this.collectorName = collectorName;
    }

    /**
     * @return the adapterKindId
     */
    public int getAdapterKindId() {
        return adapterKindId;
    }

    /**
     * @param adapterKindId the adapterKindId to set
     */
    public void setAdapterKindId(int adapterKindId) {
        this.adapterKindId = adapterKindId;
    }

	/**
	 * @return the adapterKindName
	 */
	public String getAdapterKindName() {
		return adapterKindName;
	}

	/**
	 * @param adapterKindName the adapterKindName to set
	 */
	public void setAdapterKindName(String adapterKindName) {
		this.adapterKindName = adapterKindName;
	}

    /**
     * @return the credentialKindId
     */
    public Integer getCredentialKindId() {
        return credentialKindId;
    }

    /**
     * @param credentialKindId the credentialKindId to set
     */
    public void setCredentialKindId(Integer credentialKindId) {
        this.credentialKindId = credentialKindId;
    }

    /**
     * @return the credentialId
     */
    public Integer getCredentialId() {
        return credentialId;
    }

    /**
     * @param credentialId the credentialId to set
     */
    public void setCredentialId(Integer credentialId) {
        this.credentialId = credentialId;
    }
}
