/*
 * Holds one disk's sizes, breach date, health state, owning entity and read/write metrics, and
 * turns them into JSON for the web layer. getJsonObject builds a flat object in which each absent
 * metric becomes a JSON null, a missing breach date becomes the text "> 1 Yr." and a missing state
 * becomes the first state's ordinal. The nested comparator sorts lists of disks by breach date or
 * by name. Its null handling and descending flag set where empty values end up. Equality depends
 * only on the numeric id.
 */
package com.galvarex.alive.vm.util;

import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.vm.Entity;

import java.io.Serializable;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class DiskInfo implements Serializable{
	private static final long serialVersionUID = 6041230622415472054L;

	private int id;
	private String name;
	/**
	 * Sizes and growth are kept as ready-made strings and copied into the JSON unchanged, with no
	 * parsing or unit handling here.
	 */
	private String totalSize;
	private Entity entity;
	private String freeSize;
	private String growthWK;
	/**
	 * A null breach date is shown as "> 1 Yr." in the JSON and is placed after all dated disks in
	 * an ascending STATUS sort.
	 */
	private Long breachDate;
	private MetricInfo metricReadLatency;
	private MetricInfo metricWriteLatency;
	private MetricInfo metricReadRequest;
	private MetricInfo metricWriteRequest;
	private MetricInfo metricReadRate;
	private MetricInfo metricWriteRate;
	/**
	 * When this is null, getJsonObject writes the ordinal of STATE_1, which is 0, so the client
	 * cannot tell it apart from an explicit STATE_1.
	 */
	private DiskState diskState;
	/**
	 * The full constructor never sets this field or the vm* metrics below. They stay at 0 or null
	 * until their setters are called.
	 */
	private int vmResourceId;
	private MetricInfo vmIOCommandsRead;
	private MetricInfo vmIOCommandsWrite;
	private MetricInfo vmThroughputRead;
	private MetricInfo vmThroughputWrite;
	private MetricInfo vmLatencyRead;
	private MetricInfo vmLatencyWrite;

	public DiskInfo(){	
	}
	/**
	 * Sets every field except entity, vmResourceId and the six vm* metrics, which stay unset.
	 */
	public DiskInfo(int id, String name, String totalSize, String freeSize, String growthWK,
					Long breachDate, MetricInfo metricReadLatency, MetricInfo metricWriteLatency, MetricInfo metricReadRequest, MetricInfo metricWriteRequest, MetricInfo metricReadRate, MetricInfo metricWriteRate,
					DiskState diskState){
		this.id = id;
		this.name = name;
		this.totalSize = totalSize;
		this.freeSize = freeSize;
		this.growthWK = growthWK;
		this.breachDate = breachDate;
		this.metricReadLatency = metricReadLatency;
		this.metricWriteLatency = metricWriteLatency;
		this.metricReadRequest = metricReadRequest;
		this.metricWriteRequest = metricWriteRequest;
		this.metricReadRate = metricReadRate;
		this.metricWriteRate = metricWriteRate;
		this.diskState = diskState;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getVmResourceId() {
		return vmResourceId;
	}
	public void setVmResourceId(int vmResourceId) {
		this.vmResourceId = vmResourceId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTotalSize() {
		return totalSize;
	}
	public void setTotalSize(String totalSize) {
		this.totalSize = totalSize;
	}
	public String getFreeSize() {
		return freeSize;
	}
	public void setFreeSize(String freeSize) {
		this.freeSize = freeSize;
	}
	public String getGrowthWK() {
		return growthWK;
	}
	public void setGrowthWK(String growthWK) {
		this.growthWK = growthWK;
	}
	public Long getBreachDate() {
		return breachDate;
	}
	public void setBreachDate(Long breachDate) {
		this.breachDate = breachDate;
	}
	public MetricInfo getMetricReadLatency() {
		return metricReadLatency;
	}
	public void setMetricReadLatency(MetricInfo metricReadLatency) {
		this.metricReadLatency = metricReadLatency;
	}
	public MetricInfo getMetricWriteLatency() {
		return metricWriteLatency;
	}
	public void setMetricWriteLatency(MetricInfo metricWriteLatency) {
		this.metricWriteLatency = metricWriteLatency;
	}
	public MetricInfo getMetricReadRequest() {
		return metricReadRequest;
	}
	public void setMetricReadRequest(MetricInfo metricReadRequest) {
		this.metricReadRequest = metricReadRequest;
	}
	public MetricInfo getMetricWriteRequest() {
		return metricWriteRequest;
	}
	public void setMetricWriteRequest(MetricInfo metricWriteRequest) {
		this.metricWriteRequest = metricWriteRequest;
	}
	public MetricInfo getMetricReadRate() {
		return metricReadRate;
	}
	public void setMetricReadRate(MetricInfo metricReadRate) {
		this.metricReadRate = metricReadRate;
	}
	public MetricInfo getMetricWriteRate() {
		return metricWriteRate;
	}
	public void setMetricWriteRate(MetricInfo metricWriteRate) {
		this.metricWriteRate = metricWriteRate;
	}
	public DiskState getDiskState() {
		return diskState;
	}
	public void setDiskState(DiskState diskState) {
		this.diskState = diskState;
	}
	public MetricInfo getVmIOCommandsRead() {
		return vmIOCommandsRead;
	}
	public void setVmIOCommandsRead(MetricInfo vmIOCommandsRead) {
		this.vmIOCommandsRead = vmIOCommandsRead;
	}
	public MetricInfo getVmIOCommandsWrite() {
		return vmIOCommandsWrite;
	}
	public void setVmIOCommandsWrite(MetricInfo vmIOCommandsWrite) {
		this.vmIOCommandsWrite = vmIOCommandsWrite;
	}
	public MetricInfo getVmThroughputRead() {
		return vmThroughputRead;
	}
	public void setVmThroughputRead(MetricInfo vmThroughputRead) {
		this.vmThroughputRead = vmThroughputRead;
	}
	public MetricInfo getVmThroughputWrite() {
		return vmThroughputWrite;
	}
	public void setVmThroughputWrite(MetricInfo vmThroughputWrite) {
		this.vmThroughputWrite = vmThroughputWrite;
	}
	public MetricInfo getVmLatencyRead() {
		return vmLatencyRead;
	}
	public void setVmLatencyRead(MetricInfo vmLatencyRead) {
		this.vmLatencyRead = vmLatencyRead;
	}
	public MetricInfo getVmLatencyWrite() {
		return vmLatencyWrite;
	}
	public void setVmLatencyWrite(MetricInfo vmLatencyWrite) {
		this.vmLatencyWrite = vmLatencyWrite;
	}
	
	public Entity getEntity() {
		return entity;
	}
	public void setEntity(Entity entity) {
		this.entity = entity;
	}
	/**
	 * Builds a new JSONObject on each call, so changes made to the result do not reach this
	 * object. A present entity's JSON is reused and extended with a tooltip and a colour; a null
	 * entity is written as JSON null.
	 */
	public JSONObject getJsonObject() throws JSONException{
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("id", this.id);
		jsonObject.put("vmResourceId", this.vmResourceId);
		jsonObject.put("name", this.name);
		jsonObject.put("totalSize", this.totalSize);
		jsonObject.put("freeSize", this.freeSize);
		jsonObject.put("growthWK", this.growthWK);
		JSONObject entityObject = null;
		if (entity != null) {
			entityObject = entity.getJsonObject();
			entityObject.put("tipContent", entity.getInfo());
			// The colour is looked up from the entity's type, its metric type and its rounded
			// metric value. When no state matches, the "color" key gets null.
			MetricState metricState = VMUtils.getMetricStateByValue(entity.getEntityType(), entity.getMetricType(), 
					WebUtils.getRoundedValue((entity.getMetricValue())));
			entityObject.put("color", metricState != null?metricState.getColorName():null);
		}
		jsonObject.put("entity", entityObject);
		// WebUtils.getDuration is called with only the breach time and three nulls. The fixed text
		// covers disks that have no breach date.
		jsonObject.put("breachDate", this.breachDate != null?
				WebUtils.getDuration(this.breachDate, null, null, null):"> 1 Yr.");
		jsonObject.put("metricReadLatency", this.metricReadLatency!= null?this.metricReadLatency.getJsonObject():null);
		jsonObject.put("metricWriteLatency", this.metricWriteLatency != null?this.metricWriteLatency.getJsonObject():null);
		jsonObject.put("metricReadRequest", this.metricReadRequest != null?this.metricReadRequest.getJsonObject():null);
		jsonObject.put("metricWriteRequest", this.metricWriteRequest != null?this.metricWriteRequest.getJsonObject():null);
		jsonObject.put("metricReadRate", this.metricReadRate!= null?this.metricReadRate.getJsonObject():null);
		jsonObject.put("metricWriteRate", this.metricWriteRate != null?this.metricWriteRate.getJsonObject():null);
		// Sends the enum ordinal rather than its name, so the client depends on declaration order.
		// For example, STATE_3 is sent as 2.
		jsonObject.put("diskState",  this.diskState!=null?this.diskState.ordinal(): DiskState.STATE_1.ordinal());
		jsonObject.put("vmLatencyWrite", this.vmLatencyWrite != null? this.vmLatencyWrite.getJsonObject(): null);
		jsonObject.put("vmLatencyRead", this.vmLatencyRead != null? this.vmLatencyRead.getJsonObject(): null);
		jsonObject.put("vmThroughputWrite", this.vmThroughputWrite != null? this.vmThroughputWrite.getJsonObject(): null);
		jsonObject.put("vmThroughputRead", this.vmThroughputRead != null? this.vmThroughputRead.getJsonObject(): null);
		jsonObject.put("vmIOCommandsWrite", this.vmIOCommandsWrite != null? this.vmIOCommandsWrite.getJsonObject(): null);
		jsonObject.put("vmIOCommandsRead", this.vmIOCommandsRead != null? this.vmIOCommandsRead.getJsonObject(): null);
		return jsonObject;
	}
	
	public String toJsonString() throws JSONException{
		JSONObject jsonObject = this.getJsonObject();
		return jsonObject.toString();
	}
	
	 /**
	  * Two disks are equal when their ids match, whatever their other fields hold. Two instances
	  * built with the no-arg constructor are equal because both ids are 0.
	  */
	 @Override
	 public boolean equals(Object obj) { 
		 if(obj instanceof DiskInfo){
			 DiskInfo diskInfo = (DiskInfo)obj;
			 return diskInfo.id == this.id;
		 }
		 return false;
	 }
	 
	 /**
	  * Orders disks by breach date (STATUS) or by name (NAME). Any other or null orderInfo returns
	  * 0, so a stable sort leaves the input order as it was. The sort field and direction can be
	  * changed later through the setters.
	  */
	 public static class DiskInfoComparator implements Comparator<DiskInfo> {
		private OrderInfo orderInfo;
		private SortOrder sortOrder;
		
		public DiskInfoComparator(OrderInfo orderInfo, SortOrder sortOrder) {
			this.orderInfo = orderInfo;
			this.sortOrder = sortOrder;
		}
		
		@Override
		public int compare(DiskInfo o1, DiskInfo o2) {
			int result = 0;
			// Null disks sort after non-null ones in ascending order. Because the DESC negation
			// runs after this step, they move to the front in descending order.
			if(o1 == null && o2 == null) {
				result = 0;
			} else if(o1 == null) {
				result = 1;
			} else if(o2 == null) {
				result = -1;
			} else if(orderInfo != null) {
				if(orderInfo.equals(OrderInfo.STATUS)) {
					// Null breach dates rank after real ones, the same way null disks do above.
					// Two real dates are compared as Long values, so the earlier breach comes
					// first.
					if(o1.getBreachDate() == null && o2.getBreachDate() == null) {
						result = 0;
					}else if(o1.getBreachDate() == null){
						result = 1;
					}else if (o2.getBreachDate() == null){
						result = -1;
					}
					else{
						result = o1.getBreachDate().compareTo(o2.getBreachDate());
					}
				}
				else if(orderInfo.equals(OrderInfo.NAME)) {
					// Names follow the same null-last rule. Non-null names use String.compareTo,
					// which is case-sensitive, so "Zeta" sorts before "alpha".
					if(o1.getName() == null && o2.getName() == null) {
						result = 0;
					} else if(o1.getName() == null) {
						result = 1;
					} else if(o2.getName() == null) {
						result = -1;
					} else {
						result = o1.getName().compareTo(o2.getName());
					}
				}
			}
			
			// Flips the sign of every result, including those from the null rules. For example,
			// breach dates 100 and 200 give -1 ascending and 1 when descending.
			if(sortOrder != null && sortOrder.getOrder().equals(SortOrder.DESC)) {
				result = -result;
			}
			return result;
		}
		
		public SortOrder getSortOrder() {
			return sortOrder;
		}
		public void setSortOrder(SortOrder sortOrder) {
			this.sortOrder = sortOrder;
		}
		public OrderInfo getOrderInfo() {
			return orderInfo;
		}
		public void setOrderInfo(OrderInfo orderInfo) {
			this.orderInfo = orderInfo;
		}
	 }
}
