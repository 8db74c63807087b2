/*
 * Serializable record of one fault alert: a title, criticality level, the affected entity and its
 * parent, an event time, an alert id and source event details. getJsonObject converts it into a
 * JSON object, escaping the title, reducing the level to its name, delegating each entity to its
 * own getJsonObject and turning the raw event time into formatted text. toJsonString renders that
 * object as a string. Accessors do no checking, so any object field may be null.
 */
package com.vmware.vcops.dto.alerts;

import com.galvarex.alive.common.util.LocalizedFormatterVariable;
import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.vm.Entity;
import com.vmware.vcops.util.CriticalityLevel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FaultInfo implements Serializable {
	
	private static final long serialVersionUID = -1428692534777403944L;
	
	private String title;
	private CriticalityLevel criticalityLevel;
	private Entity entity;
	private Entity parentEntity;
	/**
	 * Stored as a raw long and only turned into text when the JSON is built.
	 */
	private long eventTime;
	private String eventSource;
	private String sourceEventObjectName;
	private String sourceEventName;
	private String sourceEventStatus;
	/**
	 * Boxed, so it can be null, unlike eventTime.
	 */
	private Integer alertId;
	
	public FaultInfo() {
		
	}
	
	public FaultInfo(String title, CriticalityLevel criticalityLevel, Entity entity, Entity parentEntity,
			long eventTime, String eventSource, String sourceEventObjectName, String sourceEventName, String sourceEventStatus, Integer alertId) {
		this.title = title;
		this.criticalityLevel = criticalityLevel;
		this.entity = entity;
		this.parentEntity = parentEntity;
		this.eventTime = eventTime;
		this.eventSource = eventSource;
		this.sourceEventObjectName = sourceEventObjectName;
		this.sourceEventName = sourceEventName;
		this.sourceEventStatus = sourceEventStatus;
		this.alertId = alertId;
	}
	
	public JSONObject getJsonObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		// Only the title is HTML-escaped; the source event strings are written unchanged.
		jsonObject.put("title", WebUtils.htmlEscape(title, false));
		// With org.json, a null value removes the key, so a missing level, entity or parent entity
		// leaves its key out rather than writing null.
		jsonObject.put("criticalityLevel", criticalityLevel != null ? criticalityLevel.getName() : null);
		jsonObject.put("entity", entity != null ? entity.getJsonObject() : null);
		jsonObject.put("parentEntity", parentEntity != null ? parentEntity.getJsonObject() : null);
		// The time is passed through the formatter returned by LocalizedFormatterVariable.get(),
		// so the JSON holds formatted text instead of the long; a zero eventTime from the
		// no-argument constructor is still formatted.
		jsonObject.put("eventTime", LocalizedFormatterVariable.get().formatMedium(eventTime, true));
		// A null alertId likewise drops the "alertId" key from the output.
		jsonObject.put("alertId", alertId);
		jsonObject.put("eventSource", eventSource);
		jsonObject.put("sourceEventObjectName", sourceEventObjectName);
		jsonObject.put("sourceEventName", sourceEventName);
		jsonObject.put("sourceEventStatus", sourceEventStatus);
		
		return jsonObject;
	}
	
	public String toJsonString() throws JSONException {
		// Built fresh from the current fields on every call.
		JSONObject jsonObject = getJsonObject();
		return jsonObject.toString();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public CriticalityLevel getCriticalityLevel() {
		return criticalityLevel;
	}

	public void setCriticalityLevel(CriticalityLevel criticalityLevel) {
		this.criticalityLevel = criticalityLevel;
	}

	public Entity getEntity() {
		return entity;
	}

	public void setEntity(Entity entity) {
		this.entity = entity;
	}

	public Entity getParentEntity() {
		return parentEntity;
	}

	public void setParentEntity(Entity parentEntity) {
		this.parentEntity = parentEntity;
	}

	public long getEventTime() {
		return eventTime;
	}

	public void setEventTime(long eventTime) {
		this.eventTime = eventTime;
	}

	public String getEventSource() {
		return eventSource;
	}

	public void setEventSource(String eventSource) {
		this.eventSource = eventSource;
	}

	public String getSourceEventObjectName() {
		return sourceEventObjectName;
	}

	public void setSourceEventObjectName(String sourceEventObjectName) {
		this.sourceEventObjectName = sourceEventObjectName;
	}

	public String getSourceEventName() {
		return sourceEventName;
	}

	public void setSourceEventName(String sourceEventName) {
		this.sourceEventName = sourceEventName;
	}

	public String getSourceEventStatus() {
		return sourceEventStatus;
	}

	public void setSourceEventStatus(String sourceEventStatus) {
		this.sourceEventStatus = sourceEventStatus;
	}

	public void setAlertId(Integer alertId) {
		this.alertId = alertId;
	}

	public Integer getAlertId() {
		return alertId;
	}
	
}
