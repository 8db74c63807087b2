/*
 * Models one monitored resource as a node in a parent/child graph, carrying its state, alert data
 * and metrics. Each metric added through addMetric or the seven-argument addInstancedMetric is
 * indexed twice, by name in a case-insensitive map and by attribute key id, so both lookups reach
 * the same MetricDetail. Instanced metrics are also filed by attribute-kind group, then instance
 * name, then kind name. addChildren and addParent each update only this node's own list, so
 * callers link both directions themselves. toString renders the subtree below this node as
 * indented text.
 */
package com.galvarex.alive.vm;

import com.galvarex.alive.common.communication.MetricDetail;
import com.galvarex.alive.vm.util.EntityType;
import com.galvarex.alive.vm.util.VMConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class VMResource implements Serializable {

	private static final long serialVersionUID = 104398945723943935L;
	private final int id;
	private final String name;
	/**
	 * Starts as UNKNOWN until setState is called; isOff compares against this value.
	 */
	private VMConstants.VMState state = VMConstants.VMState.UNKNOWN;
	private EntityType entityType;
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public EntityType getEntityType() {
		return entityType;
	}
	public Boolean getLeaf() {
		return leaf;
	}
	/**
	 * Keys ignore case: "CPU" and "cpu" hit the same entry, and a later put under either spelling
	 * replaces the earlier metric.
	 */
	private Map<String, MetricDetail> metrics = new TreeMap<String, MetricDetail>(String.CASE_INSENSITIVE_ORDER);
	/**
	 * Keyed by attribute key id; addMetric and the seven-argument addInstancedMetric put the same
	 * MetricDetail objects here as in metrics.
	 */
	private Map<Integer, MetricDetail> metricsIds = new HashMap<Integer, MetricDetail>();
	/**
	 * Three levels: attribute-kind group, then instance name (case-insensitive), then the
	 * VMAttrKinds constant name.
	 */
	private Map<VMConstants.AttrKindGroup, Map<String, Map<String, MetricDetail>>> instancedMetrics = new HashMap<VMConstants.AttrKindGroup, Map<String,Map<String,MetricDetail>>>();
	private Boolean leaf;
	private Integer alertsCount;
	private Long breachTime;
	

	public Integer getAlertsCount() {
		return alertsCount;
	}
	private Collection<VMResource> children = new ArrayList<VMResource>();
	private Collection<VMResource> parents = new ArrayList<VMResource>();

	/**
	 * Number of spaces added per tree level in printTree.
	 */
	private static final int indent = 2;

	public static final String SPACE = " ";

	public Collection<VMResource> getChildren() {
		return children;
	}
	public Collection<VMResource> getParents() {
		return parents;
	}

	public VMResource(int id, String name, EntityType entityType, Boolean leaf) {
		this.id = id;
		this.name = name;
		this.entityType = entityType;
		this.leaf = leaf;
	}
	
	/**
	 * Indexes the metric under its name and its attribute key id; a metric with a name or id
	 * already present replaces the previous entry in that map.
	 */
	public void addMetric(MetricDetail metric) {
		metrics.put(metric.getName(), metric);
		metricsIds.put(metric.getAttrKeyId(), metric);
	}
	public void addChildren(VMResource vmResource) {
		children.add(vmResource);
	}

	public void addParent(VMResource vmResource) {
		parents.add(vmResource);
	}
	/**
	 * Looks the name up case-insensitively and returns null when no metric matches.
	 */
	public Double getMetricValue(String metricKey) {
		MetricDetail vmMetric = metrics.get(metricKey);
		if (vmMetric != null) {
			return vmMetric.getValue();
		}
		return null;
	}

	public MetricDetail getMetric(String metricKey) {
		return (metricKey != null ? metrics.get(metricKey) : null);
	}
	
	public MetricDetail getMetricById(Integer attrKeyId) {
		if (attrKeyId == null) {
			return null;
		}
		
		return metricsIds.get(attrKeyId);
	}
	
	/**
	 * Returns the field itself, so changes made by the caller alter this resource's index.
	 */
	public Map<String, MetricDetail> getMetrics() {
		return metrics;
	}
	
	public Map<Integer, MetricDetail> getMetricIds() {
		return metricsIds;
	}

	public VMConstants.VMState getState() {
		return state;
	}

	/**
	 * Null when nothing has been added for this group.
	 */
	public Map<String, Map<String, MetricDetail>> getInstancedMetrics(VMConstants.AttrKindGroup group) {
		return instancedMetrics.get(group);
	}
	
	public Map<VMConstants.AttrKindGroup, Map<String, Map<String, MetricDetail>>> getAllInstancedMetrics() {
		return instancedMetrics;
	}
	
	public void setInstancedMetrics(Map<VMConstants.AttrKindGroup, Map<String, Map<String, MetricDetail>>> instancedMetrics) {
		this.instancedMetrics = instancedMetrics;
	}
	
	/**
	 * Creates the group and instance maps on first use, then stores a new MetricDetail under the
	 * kind's constant name and also indexes it in metrics and metricsIds, so getMetric and
	 * getMetricById find it. Example: instance "eth0" with a kind in group G ends up at
	 * instancedMetrics[G]["eth0"][kind.name()].
	 */
	public void addInstancedMetric(String instanceName, VMConstants.VMAttrKinds attrKind, Integer attrKeyId, Integer attrKindId,
			String attrKey, String localizedName, String localizedFullName) {
		Map<String, Map<String, MetricDetail>> mapByGroup = instancedMetrics.get(attrKind.group);
		if (mapByGroup == null) {
			mapByGroup = new TreeMap<String, Map<String, MetricDetail>>(String.CASE_INSENSITIVE_ORDER);
			instancedMetrics.put(attrKind.group, mapByGroup);
		}

		Map<String, MetricDetail> idMap = mapByGroup.get(instanceName);
		if (idMap == null) {
			idMap = new TreeMap<String, MetricDetail>(String.CASE_INSENSITIVE_ORDER);
			mapByGroup.put(instanceName, idMap);
		}
		MetricDetail metricDetail = new MetricDetail(attrKeyId, attrKindId,
				attrKey, localizedName, localizedFullName);
		idMap.put(attrKind.name(), metricDetail);
		metrics.put(metricDetail.getName(), metricDetail);
		metricsIds.put(metricDetail.getAttrKeyId(), metricDetail);
	}
	
	/**
	 * Returns the first parent in the order added, or null when there is none.
	 */
	public VMResource getOneParent() {
		if (parents != null && parents.size() > 0) {
			return parents.iterator().next();
		}
		return null;
	}
	
	/**
	 * Returns the group's own key set, ordered case-insensitively, or null when the group has no
	 * entries.
	 */
	public Set<String> getInstanceNames(VMConstants.AttrKindGroup group) {
		Map<String, Map<String, MetricDetail>> mapByGroup = instancedMetrics.get(group);
		if (mapByGroup != null) {
			return mapByGroup.keySet();
		}
		return null;
	}

	public void setState(VMConstants.VMState state) {
		this.state = state;
	}

	/**
	 * Only DATASTORE, ESX and VM entities can report off; any other type yields false whatever the
	 * state.
	 */
	public boolean isOff() {
		boolean off = false;
		if(getEntityType().equals(EntityType.DATASTORE) || 
			getEntityType().equals(EntityType.ESX) ||
			getEntityType().equals(EntityType.VM)) {
			off = getState().equals(VMConstants.VMState.OFF);
		}
		return off;
	}
	
	public Long getBreachTime() {
		return breachTime;
	}
	public void setBreachTime(Long breachTime) {
		this.breachTime = breachTime;
	}
	/**
	 * Files the given MetricDetail under group, instance and kind like the other overload, but
	 * does not add it to metrics or metricsIds, so name and id lookups will not find it.
	 */
	public void addInstancedMetric(String instanceName,
			VMConstants.VMAttrKinds attrKind,
			MetricDetail metricDetail) {
		Map<String, Map<String, MetricDetail>> mapByGroup = instancedMetrics.get(attrKind.group);
		if (mapByGroup == null) {
			mapByGroup = new TreeMap<String, Map<String, MetricDetail>>(String.CASE_INSENSITIVE_ORDER);
			instancedMetrics.put(attrKind.group, mapByGroup);
		}

		Map<String, MetricDetail> idMap = mapByGroup.get(instanceName);
		if (idMap == null) {
			idMap = new TreeMap<String, MetricDetail>(String.CASE_INSENSITIVE_ORDER);
			mapByGroup.put(instanceName, idMap);
		}
		
		idMap.put(attrKind.name(), metricDetail);
	}

	@Override
	public String toString() {
		return printTree(0);
	}

	/**
	 * Builds one line per node depth-first, each level indented by indent more spaces. Example: an
	 * ESX root with one VM child prints "[ESX]host[1]", a newline, then two spaces and
	 * "[VM]vm1[7]".
	 */
	private String printTree(int increment) {
		String s = "";
		String inc = "";
		for (int i = 0; i < increment; i++) {
			inc += SPACE;
		}
		s = inc + String.format("[%s]%s[%s]", entityType.name(), getName(), getId());
		for (VMResource child : getChildren()) {
			s += "\n" + child.printTree(increment + indent);
		}
		return s;
	}

	/**
	 * The supplied map replaces the case-insensitive one, so lookups ignore case only if that map
	 * does; callers keep it consistent with metricsIds.
	 */
	public void setMetrics(Map<String, MetricDetail> metrics) {
		this.metrics = metrics;
	}

	public void setMetricsIds(Map<Integer, MetricDetail> metricsIds) {
		this.metricsIds = metricsIds;
	}

}
