package com.galvarex.alive.vm.util;

import com.galvarex.alive.common.hibernate.Alert;
import com.galvarex.alive.common.util.emc.ReasonInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable bundle of one alert with its reason, assignee and the metrics split into KPI and
 * non-KPI lists.
 */
public class AlertConfig implements Serializable
{
	private static final long serialVersionUID = 2272111222750142432L;
	private Alert alert;
	private ReasonInfo reasonInfo;
	private String assignedUserName;
	private boolean ownerOfAssignedAlert;
	private String resourceKindName;
	private List<MetricViolationInfo> kpiMetrics;
	private List<MetricViolationInfo> nonKPIMetrics;
	
	/**
	 * All references are stored as given, with no null checks and no copies, so the two metric
	 * lists stay shared with the caller.
	 */
	public AlertConfig(Alert alert, ReasonInfo reasonInfo, String assignedUserName, boolean ownerOfAssignedAlert,
			String resourceKindName, List<MetricViolationInfo> kpiMetrics, List<MetricViolationInfo> nonKPIMetrics)
	{
		super();
		this.alert = alert;
		this.reasonInfo = reasonInfo;
		this.assignedUserName = assignedUserName;
		// Stored independently of assignedUserName; nothing here keeps the flag consistent with
		// the name.
		this.ownerOfAssignedAlert = ownerOfAssignedAlert;
		this.resourceKindName = resourceKindName;
		this.kpiMetrics = kpiMetrics;
		this.nonKPIMetrics = nonKPIMetrics;
	}

	/**
	 * @return the alert
	 */
	public Alert getAlert()
	{
		return alert;
	}

	/**
	 * @param alert the alert to set
	 */
	public void setAlert(Alert alert)
	{
		this.alert = alert;
	}

	/**
	 * @return the reasonInfo
	 */
	public ReasonInfo getReasonInfo()
	{
		return reasonInfo;
	}

	/**
	 * @param reasonInfo the reasonInfo to set
	 */
	public void setReasonInfo(ReasonInfo reasonInfo)
	{
		this.reasonInfo = reasonInfo;
	}

	/**
	 * @return the assignedUserName
	 */
	public String getAssignedUserName()
	{
		return assignedUserName;
	}

	/**
	 * @param assignedUserName the assignedUserName to set
	 */
	public void setAssignedUserName(String assignedUserName)
	{
		this.assignedUserName = assignedUserName;
	}

	/**
	 * @return the ownerOfAssignedAlert
	 */
	public boolean isOwnerOfAssignedAlert()
	{
		return ownerOfAssignedAlert;
	}

	/**
	 * @param ownerOfAssignedAlert the ownerOfAssignedAlert to set
	 */
	public void setOwnerOfAssignedAlert(boolean ownerOfAssignedAlert)
	{
		this.ownerOfAssignedAlert = ownerOfAssignedAlert;
	}

	/**
	 * @return the resourceKindName
	 */
	public String getResourceKindName()
	{
		return resourceKindName;
	}

	/**
	 * @param resourceKindName the resourceKindName to set
	 */
	public void setResourceKindName(String resourceKindName)
	{
		this.resourceKindName = resourceKindName;
	}

	/**
	 * @return the kpiMetrics
	 */
	public List<MetricViolationInfo> getKpiMetrics()
	{
		return kpiMetrics;
	}

	/**
	 * @param kpiMetrics the kpiMetrics to set
	 */
	public void setKpiMetrics(List<MetricViolationInfo> kpiMetrics)
	{
		this.kpiMetrics = kpiMetrics;
	}

	/**
	 * @return the nonKPIMetrics
	 */
	public List<MetricViolationInfo> getNonKPIMetrics()
	{
		return nonKPIMetrics;
	}

	/**
	 * @param nonKPIMetrics the nonKPIMetrics to set
	 */
	public void setNonKPIMetrics(List<MetricViolationInfo> nonKPIMetrics)
	{
		this.nonKPIMetrics = nonKPIMetrics;
	}
}
