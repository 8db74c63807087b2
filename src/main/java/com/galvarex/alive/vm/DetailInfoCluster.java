/*
 * Extends the cluster entity info with data about its parent: the parent's entity, badge metrics
 * and bar chart list. The parent values are set through plain setters. getJsonObject starts from
 * the superclass JSON and adds the parent data to it. toJsonString renders that combined object as
 * text.
 */
package com.galvarex.alive.vm;

import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.vm.util.BarMetricChartList;
import com.galvarex.alive.vm.util.DetailBadgeMetrics;
import com.galvarex.alive.vm.util.EntityInfoCluster;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailInfoCluster extends EntityInfoCluster implements Serializable {
	private static final long serialVersionUID = 5762766568001007427L;
	private Entity parentEntity;
	private DetailBadgeMetrics parentDetailBadgeMetrics;
    private BarMetricChartList parentBarMetricChartList;
	
    public Entity getParentEntity() {
		return parentEntity;
	}
	public void setParentEntity(Entity parentEntity) {
		this.parentEntity = parentEntity;
	}
	public DetailBadgeMetrics getParentDetailBadgeMetrics() {
		return parentDetailBadgeMetrics;
	}
	public void setParentDetailBadgeMetrics(
			DetailBadgeMetrics parentDetailBadgeMetrics) {
		this.parentDetailBadgeMetrics = parentDetailBadgeMetrics;
	}
	public BarMetricChartList getParentBarMetricChartList() {
		return parentBarMetricChartList;
	}
	public void setParentBarMetricChartList(
			BarMetricChartList parentBarMetricChartList) {
		this.parentBarMetricChartList = parentBarMetricChartList;
	}
	@Override
	 public JSONObject getJsonObject() throws JSONException {
		// The parent badge metrics JSON, requested with the argument "parent", is copied into the
		// superclass result before the two puts below, so those puts win over any same-named keys
		// from the copy. A null parent entity or chart list removes its key rather than writing
		// null.
		JSONObject jsonObject = super.getJsonObject();
		
		// Put parent badge metrics info, including barchart metrics
        if (parentDetailBadgeMetrics != null)
        	WebUtils.copyJsonObject(parentDetailBadgeMetrics.getJsonObject("parent"), jsonObject);
		
		// Put parent entity
		jsonObject.put("parentEntity", parentEntity != null ? parentEntity.getJsonObject() : null);
        
        // Put parent bar chart groups metric list
        jsonObject.put("parentBarMetricChartList", parentBarMetricChartList != null ? parentBarMetricChartList.getJsonObject() : null);
		
        return jsonObject;
	}
    	
	@Override
	public String toJsonString() throws JSONException {
		// Resolves to the override above, so the parent data is always part of the string.
		JSONObject jsonObject = getJsonObject();
		return jsonObject.toString();
	}    	
}
