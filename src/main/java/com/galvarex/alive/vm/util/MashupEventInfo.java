/*
 * Describes one event with alarm and alert ids, a start time, an optional cancel time, a
 * criticality, message and tooltip text, and an image path. It can also carry information about
 * the resource, its kind and its adapter instances. Instances sort chronologically by start time
 * through compareTo. Several fields are public as well as exposed through getters and setters, so
 * they can be changed either way.
 */
package com.galvarex.alive.vm.util;

import java.io.Serializable;
import java.util.List;

public class MashupEventInfo implements Comparable<MashupEventInfo>, Serializable {
	
	private static final long serialVersionUID = -7317626000481816029L;

	private Integer alarmId;
	private Integer alertId;
	/**
	 * Primitive, so every event has a start time; cancelTime is a boxed Long and may be null.
	 */
	private long startTime;
	private Long cancelTime;
	private Integer criticality;
	private String messageInfo;
	/** Tooltip information **/
	public String tooltipInfo;
	public String imgPath;
	/** Information of the resource on which the event is raised **/
	public ResourceInfo resourceInfo;
	public ResourceKindInfo resourceKindInfo;
  /**
   * Information of the adapter instances for which the resource on which the
   * event is raised depends on; might be null
   */
	public List<ResourceInfo> adapterInstanceInfos;
	
	/**
	 * Shorter form that delegates to the full constructor with resourceInfo, resourceKindInfo and
	 * adapterInstanceInfos set to null.
	 */
	public MashupEventInfo(Integer alarmId, Integer alertId, long startTime, Long cancelTime, Integer criticality, String messageInfo, String tooltipInfo, String imgPath) {
		this(alarmId, alertId, startTime, cancelTime, criticality, messageInfo, tooltipInfo, imgPath, null, null, null);
	}
	
	public MashupEventInfo(Integer alarmId, Integer alertId, long startTime,
			Long cancelTime, Integer criticality, String messageInfo,
			String tooltipInfo, String imgPath, ResourceInfo resourceInfo,
			ResourceKindInfo resourceKindInfo, List<ResourceInfo> adapterInstanceInfos) {
		this.alarmId = alarmId;
		this.alertId = alertId;
		this.startTime = startTime;
		this.cancelTime = cancelTime;
		this.criticality = criticality;
		this.messageInfo = messageInfo;
		this.tooltipInfo = tooltipInfo;
		this.imgPath = imgPath;
		this.resourceInfo = resourceInfo;
		this.resourceKindInfo = resourceKindInfo;
		// Stores the list reference as given, so later changes to the caller's list show up here.
		this.adapterInstanceInfos = adapterInstanceInfos;
	}

	/**
	 * Sorts ascending by startTime, so an event starting at 1000 compares as -1 against one
	 * starting at 2000. A null argument returns 1, treating this event as later than null. Events
	 * with the same start time compare as 0 whatever their other fields, so a sorted set built on
	 * this ordering keeps only one of them.
	 */
	@Override
	public int compareTo(MashupEventInfo o) {
		if(o == null)
			return 1;
		if(this.getStartTime() < o.getStartTime()) 
			return -1;
		else if(this.getStartTime() > o.getStartTime()) return 1;
		else return 0;
	}

	public Integer getAlarmId() {
		return alarmId;
	}

	public void setAlarmId(Integer alarmId) {
		this.alarmId = alarmId;
	}
	
	public Integer getAlertId() {
		return alertId;
	}
	
	public void setAlertId(Integer alertId)
	{
		this.alertId = alertId;
	}
	
	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public Long getCancelTime() {
		return cancelTime;
	}

	public void setCancelTime(Long cancelTime) {
		this.cancelTime = cancelTime;
	}

	public Integer getCriticality() {
		return criticality;
	}

	public void setCriticality(Integer criticality) {
		this.criticality = criticality;
	}

	public String getMessageInfo() {
		return messageInfo;
	}

	public void setMessageInfo(String messageInfo) {
		this.messageInfo = messageInfo;
	}

	public String getTooltipInfo() {
		return tooltipInfo;
	}

	public void setTooltipInfo(String tooltipInfo) {
		this.tooltipInfo = tooltipInfo;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public ResourceInfo getResourceInfo() {
		return resourceInfo;
	}

	public void setResourceInfo(ResourceInfo resourceInfo) {
		this.resourceInfo = resourceInfo;
	}

	public ResourceKindInfo getResourceKindInfo() {
		return resourceKindInfo;
	}

	public void setResourceKindInfo(ResourceKindInfo resourceKindInfo) {
		this.resourceKindInfo = resourceKindInfo;
	}
	
	public List<ResourceInfo> getAdapterInstanceInfos() {
		return adapterInstanceInfos;
	}

	public void setAdapterInstanceInfos(List<ResourceInfo> adapterInstanceInfos) {
		this.adapterInstanceInfos = adapterInstanceInfos;
	}
}
