/*
 * Carries the details of one violation on one resource. These are the resource and attribute key,
 * the symptom, two metric-kind flags, the type, trigger and classification codes, the metric name
 * and the data-source adapter kind. It is a plain serializable holder. The constructor fills every
 * field, and the getters and setters read and replace fields one at a time. Nothing is checked or
 * derived.
 */
package com.galvarex.alive.vm.util;

import java.io.Serializable;

public class MetricViolationInfo  implements Serializable{

	/**
	 * Fixed serialization id. Changing it makes instances serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1724747185113906691L;

	/**
	 * resourceId and attrkeyId are primitives, so they default to 0 rather than null, while the
	 * Integer fields below may hold null.
	 */
	private int resourceId;
	private String resourceName;
	private int attrkeyId;	
	private Integer symptomId;
	private boolean isStringMetric;
	private boolean isMultimodal;	
	private Integer violationType;
	private Integer violationSubType;
	/**
	 * Stored as an Integer rather than a boolean, so any number or null can appear here; this
	 * class never interprets it.
	 */
	private Integer isTrigger;
	private Integer classification;
	private Integer subClassification;
	private String metricName;
	private Integer dsAdapterKindId;
	private String dsAdapterKindName;	
		
	/**
	 * Assigns the fourteen arguments to the fields in the same order. resourceId and attrkeyId are
	 * adjacent and share a type, as do the two booleans. Swapping either pair at a call site
	 * therefore compiles without any error.
	 */
	public MetricViolationInfo( int resourceId,
			                     String resourceName,
			                     int attrkeyId,			                     
			                     Integer symptomId,
			                     boolean isStringMetric,
			                     boolean isMultimodal,	
			                     Integer violationType,
			                     Integer violationSubType,
			                     Integer isTrigger,
			                     Integer classification,
			                     Integer subClassification,
			                     String metricName,
			                     Integer dsAdapterKindId,
			                     String dsAdapterKindName )
	{	
			this.resourceId = resourceId;
			this.resourceName = resourceName;
			this.attrkeyId = attrkeyId;			
			this.symptomId = symptomId;
			this.isStringMetric = isStringMetric;
			this.isMultimodal = isMultimodal;	
			this.violationType = violationType;
			this.violationSubType = violationSubType;
			this.isTrigger = isTrigger;
			this.classification = classification;
			this.subClassification = subClassification;
			this.metricName = metricName;
			this.dsAdapterKindId = dsAdapterKindId;
			this.dsAdapterKindName = dsAdapterKindName;
	}
	
	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public int getAttrkeyId() {
		return attrkeyId;
	}

	public void setAttrkeyId(int attrkeyId) {
		this.attrkeyId = attrkeyId;
	}	

	public Integer getSymptomId() {
      return symptomId;
   }

   public void setSymptomId(Integer symptomId) {
      this.symptomId = symptomId;
   }

	public boolean isStringMetric()  {
		return isStringMetric;
	}
	
	public void setStringMetric(boolean isStringMetric)  {
		this.isStringMetric = isStringMetric;
	}
	
	public boolean isMultimodal() {
		return isMultimodal;
	}	
	
	public void setMultimodal(boolean isMultimodal) {
		this.isMultimodal = isMultimodal;
	}
	
	public Integer getViolationType() {
		return this.violationType;
	}		
	
	public void setViolationType(Integer violationType) {
		this.violationType = violationType;
	}
	
	public Integer getViolationSubType() {
		return this.violationSubType;
	}		
	
	public void setViolationSubType(Integer violationSubType) {
		this.violationSubType = violationSubType;
	}
	
	public Integer getIsTrigger() {
		return this.isTrigger;
	}	

	public void setIsTrigger(Integer isTrigger) {
		this.isTrigger = isTrigger;
	}
	
	public Integer getClassification() {
		return this.classification;
	}		
	
	public void setClassification(Integer classification) {
		this.classification = classification;
	}
	
	public Integer getSubClassification() {
		return this.subClassification;
	}		
	
	public void setSubClassification(Integer subClassification) {
		this.subClassification = subClassification;
	}
	
	
	public String getMetricName() {
		return this.metricName;
	}		
	
	public void setMetricName(String metricName) {
		this.metricName = metricName;
	}
	
	public Integer getDsAdapterKindId() {
		return this.dsAdapterKindId;
	}		
	
	public void setDsAdapterKindId(Integer dsAdapterKindId) {
		this.dsAdapterKindId = dsAdapterKindId;
	}
	
	public String getDsAdapterKindName() {
		return this.dsAdapterKindName;
	}		
	
	public void setDsAdapterKindName(String dsAdapterKindName) {
		this.dsAdapterKindName = dsAdapterKindName;
	}
}
