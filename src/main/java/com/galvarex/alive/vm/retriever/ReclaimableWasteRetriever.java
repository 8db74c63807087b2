/*
 * Builds reclaimable-waste views of a monitored entity from metric values fetched through
 * VcopsDataClient. Each public method first runs dataRetriever's permission check, then gathers a
 * set of metric keys, requests a ResourceDetail for them and turns it into a DTO; a null
 * ResourceDetail yields a null result. The key builders and the private constructors must stay in
 * step: datastores get only disk keys and disk figures, and deployed and powered VM totals are
 * read only for entities that are not VMs. Missing metrics become null fields, and each ratio
 * stays null when its divisor is missing or zero.
 */
package com.galvarex.alive.vm.retriever;

import com.galvarex.alive.common.communication.MetricDetail;
import com.galvarex.alive.common.communication.ResourceDetail;
import com.galvarex.alive.common.hibernate.Alert;
import com.galvarex.alive.rmi.VcopsDataClient;
import com.galvarex.alive.vm.DataRetrieverImpl2;
import com.galvarex.alive.vm.manager.exception.InsufficientPermissionException;
import com.galvarex.alive.vm.util.EntityType;
import com.galvarex.alive.vm.util.MetricUnit;
import com.galvarex.alive.vm.util.VMConstants;
import com.vmware.vcops.dto.alerts.WasteInfo;
import com.vmware.vcops.dto.dashboard.ReclaimableWaste;
import com.vmware.vcops.dto.dashboard.ReclaimableWasteChart;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Retriever class for all API's related to Reclaimable Waste
 * 
 */
public class ReclaimableWasteRetriever extends RetrieverBase {

	/**
	 * Passes the retriever to the base class, which keeps it in the final dataRetriever field used
	 * here for permission checks, entity type lookups and alert lookups.
	 */
	public ReclaimableWasteRetriever(DataRetrieverImpl2 dataRetriever) {
		super(dataRetriever);
	}
	
	/**
	 * Computes reclaimable waste for the given entity
	 * @param entityId for which reclaimable waste is needed
	 * @return reclaimable waste. Could be null. 
	 * @throws RemoteException
	 * @throws InsufficientPermissionException
	 */
	public ReclaimableWaste getReclaimableWaste(int entityId) throws RemoteException, InsufficientPermissionException {
		// Permission is checked before the entity type lookup or any remote metric query is made.
		dataRetriever.checkPermissions(entityId);
		ReclaimableWaste reclaimableWaste = null;
		EntityType entityType = dataRetriever.getEntityTypeById(entityId);
		// An unknown entity type returns null without contacting the metrics service.
		if(entityType != null){
			// The key set depends on the type: a datastore asks only for total wasted disk space,
			// other types also ask for the vCPU and memory totals.
			Set<String> metricKeys = getReclaimableWasteMetricKeys(entityType);
			ResourceDetail resourceDetail = VcopsDataClient.getResourceDetails(entityId , metricKeys, false, false);
			if(resourceDetail != null){
				reclaimableWaste = counstructReclaimableWaste(resourceDetail);
			}
		}
		return reclaimableWaste;
	}
	
	/**
	 * Computes reclaimable waste chart data for the given entity
	 * @param entityId for which reclaimable waste chart data is needed
	 * @return reclaimable waste chart data. Could be null
	 * @throws RemoteException
	 * @throws InsufficientPermissionException
	 */
	public ReclaimableWasteChart getReclaimableWasteChart(int entityId) throws RemoteException, InsufficientPermissionException {
		dataRetriever.checkPermissions(entityId);
		MetricDetail metricDetail = null;	
		Integer idleVMs =null, poweredOffVMs =null, oversizedVMs = null;
		// Unlike getReclaimableWaste, the entity type is not consulted, so the same three VM-count
		// keys are requested for every entity.
		Set<String> metricKeys = new TreeSet<String>();
		metricKeys.add(VMConstants.VMMetrics.WASTE_COUNTDISTINCT_VMIDLE.key);
		metricKeys.add(VMConstants.VMMetrics.WASTE_COUNTDISTINCT_VMPOWEREDOFF.key);
		metricKeys.add(VMConstants.VMMetrics.WASTE_COUNTDISTINCT_OVERSIZED_VM_COUNT.key);
		ResourceDetail resourceDetail = VcopsDataClient.getResourceDetails(entityId , metricKeys, false, false);
		if(resourceDetail == null){
			return null;
		}
		// Each count is read on its own; a metric absent from the response leaves only that count
		// null, and the chart is still built even when all three are null.
		metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.WASTE_COUNTDISTINCT_VMIDLE.key);
		idleVMs = metricDetail != null ? metricDetail.getIntValue(): null;
		metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.WASTE_COUNTDISTINCT_VMPOWEREDOFF.key);
		poweredOffVMs = metricDetail != null?metricDetail.getIntValue():null;
		metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.WASTE_COUNTDISTINCT_OVERSIZED_VM_COUNT.key);
		oversizedVMs = metricDetail != null?metricDetail.getIntValue():null;
		
		return new ReclaimableWasteChart(idleVMs, poweredOffVMs, oversizedVMs);
	}

	/**
	 * Computes waste information for the given alert
	 * @param alertId for which waste information is needed
	 * @return WasteInfo. Could be null. 
	 * @throws RemoteException
	 * @throws InsufficientPermissionException
	 */
	public WasteInfo getWasteInfo(int alertId) throws RemoteException, InsufficientPermissionException {
		// The alert is loaded before any permission check because the resource to check is only
		// known from the alert.
		Alert alert = dataRetriever.getAlert(alertId);
		WasteInfo wasteInfo = null;
		if(alert != null){
			Integer resourceId = alert.getResource().getResourceId();
			dataRetriever.checkPermissions(resourceId);
			// A null entity type passes both != tests in getWasteInfoMetricKeys and so receives
			// every key.
			EntityType entityType = dataRetriever.getEntityTypeById(resourceId);
			Set<String> metricKeys = getWasteInfoMetricKeys(entityType);
			// Unlike the other methods this queries history, passing the alert's start time with
			// the keys; the alert's info text later becomes the WasteInfo title.
			ResourceDetail resourceDetail = VcopsDataClient.getResourceDetailsHistory(resourceId.intValue() , metricKeys, false, false,alert.getStartTimeUtc());
			if(resourceDetail != null){
				wasteInfo = counstructWasteInfo(alert.getInfo(),resourceDetail);
			}
		}
		return wasteInfo;
	}
	
	/**
	 * Constructs and returns ReclaimableWaste from given resourceDetail
	 * @param resourceDetail
	 * @return ReclaimableWaste
	 */
	private ReclaimableWaste counstructReclaimableWaste(ResourceDetail resourceDetail)
	{
		// The type is re-derived from the response's resource kind rather than taken from the
		// caller, so the datastore branch follows what the service reports.
		EntityType entityType = EntityType.fromResourceKind(resourceDetail.getResourceKind());
		MetricDetail metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.WASTE_DISKSPACE_TOTAL.key);
		Double valueDiskSpace = metricDetail == null? null : metricDetail.getValue(); // value in GB
		Double valueVCPU = null;
		Double valueMem = null;
		if(entityType != EntityType.DATASTORE){
			metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.WASTE_VCPU_TOTAL.key);
			valueVCPU = metricDetail == null? null : metricDetail.getValue(); 
			metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.WASTE_MEM_TOTAL.key);
			valueMem = metricDetail == null? null : metricDetail.getValue(); 
		}
		// Units are fixed: disk in GB and memory in KB as returned; the second argument is always
		// null, and vCPU and memory stay null for a datastore.
		return new ReclaimableWaste(valueVCPU, null,valueDiskSpace, MetricUnit.GB, valueMem, MetricUnit.KB);
	}

	/**
	 * Returns a new mutable HashSet on each call, which getWasteInfoMetricKeys relies on when it
	 * adds more keys to the result.
	 */
	private Set<String> getReclaimableWasteMetricKeys(EntityType entityType) {
		Set<String> metricKeys = new HashSet<String>();
		metricKeys.add(VMConstants.VMMetrics.WASTE_DISKSPACE_TOTAL.key);
		if(entityType != EntityType.DATASTORE){
			metricKeys.add(VMConstants.VMMetrics.WASTE_VCPU_TOTAL.key);
			metricKeys.add(VMConstants.VMMetrics.WASTE_MEM_TOTAL.key);
		}
		return metricKeys;
	}

	private Set<String> getWasteInfoMetricKeys(EntityType entityType) {
		// Starts from the reclaimable-waste keys because counstructWasteInfo also builds a
		// ReclaimableWaste from the same response.
		Set<String> metricKeys = getReclaimableWasteMetricKeys(entityType);
		metricKeys.add(VMConstants.VMMetrics.WASTE_COUNTDISTINCT_VMIDLEOROVERSIZED.key);
		metricKeys.add(VMConstants.VMMetrics.PLANING_CAPACITYPROVISIONED_DISKSPACE.key);
		metricKeys.add(VMConstants.VMMetrics.PLANING_CAPACITYUSABLE_DISKSPACE.key);
		metricKeys.add(VMConstants.VMMetrics.WASTE_COUNTDISTINCT_VMPOWEREDOFF.key);
		metricKeys.add(VMConstants.VMMetrics.WASTE_COUNTDISTINCT_VMIDLE.key);
		metricKeys.add(VMConstants.VMMetrics.WASTE_COUNTDISTINCT_SNAPSHOTUNUSED.key);
		// These capacity and oversized counts feed counstructVCPUInfo and counstructMemoryInfo,
		// which counstructWasteInfo skips for datastores.
		if(entityType != EntityType.DATASTORE){
			metricKeys.add(VMConstants.VMMetrics.PLANING_CAPACITYPROVISIONED_VCPU.key);
			metricKeys.add(VMConstants.VMMetrics.PLANING_CAPACITYPROVISIONED_MEM.key);
			metricKeys.add(VMConstants.VMMetrics.PLANING_CAPACITYUSABLE_VCPU.key);
			metricKeys.add(VMConstants.VMMetrics.PLANING_CAPACITYUSABLE_MEM.key);
			metricKeys.add(VMConstants.VMMetrics.WASTE_COUNTDISTINCT_VMOVERSIZED_CPU.key);
			metricKeys.add(VMConstants.VMMetrics.WASTE_COUNTDISTINCT_VMOVERSIZED_MEM.key);
		}
		// counstructWasteInfo reads these two counts under the same not-a-VM test, so the two
		// conditions must change together.
		if(entityType != EntityType.VM){
			metricKeys.add(VMConstants.VMMetrics.POWERED_COUNTDISTINCT_VM.key);
			metricKeys.add(VMConstants.VMMetrics.DEPLOYED_COUNTDISTINCT_VM.key);
		}
		return metricKeys;
	}

	/**
	 * Constructs and returns WasteInfo from given resourceDetail
	 * @param resourceDetail
	 * @return WasteInfo
	 */
	private WasteInfo counstructWasteInfo(String title, ResourceDetail resourceDetail)
	{
		// Type again comes from the response's resource kind; a VM gets null deployed and
		// powered-on totals, a datastore gets null vCPU and memory info, and disk info plus the
		// reclaimable-waste summary are built for every type.
		EntityType entityType = EntityType.fromResourceKind(resourceDetail.getResourceKind());
		Integer totalDeployedVMs = null, totalPoweredOnVMs = null;
		MetricDetail metricDetail = null;
		if(entityType != EntityType.VM){
			metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.DEPLOYED_COUNTDISTINCT_VM.key);
			totalDeployedVMs = metricDetail == null? null : metricDetail.getIntValue(); 
			metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.POWERED_COUNTDISTINCT_VM.key);
			totalPoweredOnVMs = metricDetail == null? null : metricDetail.getIntValue(); 
		}
		WasteInfo.DiskInfo diskInfo = counstructDiscInfo(resourceDetail);
		WasteInfo.VCPUInfo vcpuInfo = null;
		WasteInfo.MemoryInfo memoryInfo = null;
		if(entityType != EntityType.DATASTORE){
			vcpuInfo = counstructVCPUInfo(resourceDetail);
			memoryInfo = counstructMemoryInfo(resourceDetail);
		}
		ReclaimableWaste reclaimableWaste = counstructReclaimableWaste(resourceDetail);
		return new WasteInfo(title,totalDeployedVMs, totalPoweredOnVMs, vcpuInfo, diskInfo, memoryInfo, reclaimableWaste);
	}


	/**
	 * Constructs waste information for vCPU
	 * @param resourceDetail
	 * @return WasteInfo.VCPUInfo
	 */
	private WasteInfo.VCPUInfo counstructVCPUInfo(ResourceDetail resourceDetail) {
		// value is the total wasted vCPU; it is divided three ways below, each guarded so a null
		// operand or zero divisor leaves the result null instead of producing Infinity or NaN.
		MetricDetail metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.WASTE_VCPU_TOTAL.key);
		Double value = metricDetail == null? null : metricDetail.getValue(); 
		metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.WASTE_COUNTDISTINCT_VMIDLE.key);
		Integer idleVMs = metricDetail == null? null : metricDetail.getIntValue(); 
		metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.WASTE_COUNTDISTINCT_VMOVERSIZED_CPU.key);
		Integer oversizedVMs = metricDetail == null? null : metricDetail.getIntValue(); 
		metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.WASTE_COUNTDISTINCT_VMIDLEOROVERSIZED.key);
		Integer vmIdleOrOversized = metricDetail == null? null : metricDetail.getIntValue(); 
		Double avgWastePerWastefulVMPopulation = null;
		// The divisor counts VMs that are idle or oversized, not only CPU-oversized ones: 12
		// wasted vCPUs over 4 such VMs gives 3.0 per VM.
		if(vmIdleOrOversized != null && value != null && vmIdleOrOversized.intValue() != 0){
			avgWastePerWastefulVMPopulation = value / vmIdleOrOversized.intValue(); 
		}
		metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.PLANING_CAPACITYPROVISIONED_VCPU.key);
		Double capacityProvisionedVcpu = metricDetail == null? null : metricDetail.getValue(); 
		Double percentWasteOfDeployedConfigurations  = null;
		// Ratios are plain fractions, not scaled by 100: 12 wasted vCPUs against 48 provisioned
		// yields 0.25.
		if(capacityProvisionedVcpu != null && value != null && capacityProvisionedVcpu.doubleValue() != 0){
			percentWasteOfDeployedConfigurations = value / capacityProvisionedVcpu; 
		}
		metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.PLANING_CAPACITYUSABLE_VCPU.key);
		Double capacityUsableVcpu = metricDetail == null? null : metricDetail.getValue(); 
		Double percentWasteOfUsableCapacity = null;
		if(capacityUsableVcpu != null && value != null && capacityUsableVcpu.doubleValue() != 0){
			percentWasteOfUsableCapacity = value / capacityUsableVcpu; 
		}	
		// Argument order must match the VCPUInfo constructor; the fifth argument is passed as
		// null.
		return new WasteInfo.VCPUInfo(value, 
				null, // there will not be poweredOffVMs for VCPU
				idleVMs, 
				avgWastePerWastefulVMPopulation, 
				null, 
				percentWasteOfDeployedConfigurations, 
				percentWasteOfUsableCapacity, 
				oversizedVMs	
		);
	}

	/**
	 * Constructs waste information for Disk
	 * @param resourceDetail
	 * @return WasteInfo.DiskInfo
	 */
	private WasteInfo.DiskInfo counstructDiscInfo(ResourceDetail resourceDetail) {
		// Built for every entity type, datastores and VMs included, from the same shared response
		// as the other sections.
		MetricDetail metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.WASTE_DISKSPACE_TOTAL.key);
		Double value = metricDetail == null? null : metricDetail.getValue(); // value in GB
		metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.WASTE_COUNTDISTINCT_VMIDLE.key);
		Integer idleVMs = metricDetail == null? null : metricDetail.getIntValue(); 
		metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.WASTE_COUNTDISTINCT_VMPOWEREDOFF.key);
		Integer poweredOffVMs = metricDetail == null? null : metricDetail.getIntValue(); 
		metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.WASTE_COUNTDISTINCT_SNAPSHOTUNUSED.key);
		Integer oldSnapshots = metricDetail == null? null : metricDetail.getIntValue(); 
		metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.WASTE_COUNTDISTINCT_VMIDLEOROVERSIZED.key);
		Integer vmIdleOrOversized = metricDetail == null? null : metricDetail.getIntValue(); 
		Double avgWastePerWastefulVMPopulation = null;
		// Same guarded division as the vCPU case; the average stays in GB, so 30 GB over 6
		// idle-or-oversized VMs gives 5.0 GB.
		if(vmIdleOrOversized != null && value != null && vmIdleOrOversized.intValue() != 0){
			avgWastePerWastefulVMPopulation = value / vmIdleOrOversized.intValue(); 
		}
		metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.PLANING_CAPACITYPROVISIONED_DISKSPACE.key);
		Double capacityProvisionedDiskSpace= metricDetail == null? null : metricDetail.getValue(); 
		Double percentWasteOfDeployedConfigurations  = null;
		// As a fraction, 30 GB wasted against 600 GB provisioned gives 0.05.
		if(capacityProvisionedDiskSpace != null && value != null && capacityProvisionedDiskSpace.doubleValue() != 0){
			percentWasteOfDeployedConfigurations = value / capacityProvisionedDiskSpace; 
		}
		metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.PLANING_CAPACITYUSABLE_DISKSPACE.key);
		Double capacityUsableDiskSpace = metricDetail == null? null : metricDetail.getValue(); 
		Double percentWasteOfUsableCapacity = null;
		if(capacityUsableDiskSpace != null && value != null && capacityUsableDiskSpace.doubleValue() != 0){
			percentWasteOfUsableCapacity = value / capacityUsableDiskSpace; 
		}	
		// Unlike the vCPU and memory sections, disk info carries both the powered-off VM count and
		// the unused-snapshot count.
		return new WasteInfo.DiskInfo(value, MetricUnit.GB, // diskspace value is in GB
				idleVMs, 
				avgWastePerWastefulVMPopulation, 
				MetricUnit.GB, // value in GB
				percentWasteOfDeployedConfigurations, 
				percentWasteOfUsableCapacity, 
				poweredOffVMs, 
				oldSnapshots
		);
	}

	/**
	 * Constructs waste information for Memory
	 * @param resourceDetail
	 * @return WasteInfo.MemoryInfo
	 */
	private WasteInfo.MemoryInfo counstructMemoryInfo(ResourceDetail resourceDetail) {
		// Memory waste arrives in KB; the average and both ratios are computed on the unrounded KB
		// value before the total is converted.
		MetricDetail metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.WASTE_MEM_TOTAL.key);
		Double value = metricDetail == null? null : metricDetail.getValue(); 
		metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.WASTE_COUNTDISTINCT_VMIDLE.key);
		Integer idleVMs = metricDetail == null? null : metricDetail.getIntValue(); 
		metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.WASTE_COUNTDISTINCT_VMOVERSIZED_MEM.key);
		Integer oversizedVMs = metricDetail == null? null : metricDetail.getIntValue(); 
		metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.WASTE_COUNTDISTINCT_VMIDLEOROVERSIZED.key);
		Integer vmIdleOrOversized = metricDetail == null? null : metricDetail.getIntValue(); 
		Double avgWastePerWastefulVMPopulation = null;
		// The average stays in KB, matching the MetricUnit.KB passed for it: 4,194,304 KB over 2
		// VMs gives 2,097,152 KB.
		if(vmIdleOrOversized != null && value != null && vmIdleOrOversized.intValue() != 0){
			avgWastePerWastefulVMPopulation = value / vmIdleOrOversized.intValue(); 
		}
		metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.PLANING_CAPACITYPROVISIONED_MEM.key);
		Double capacityProvisionedMemory = metricDetail == null? null : metricDetail.getValue(); 
		Double percentWasteOfDeployedConfigurations  = null;
		if(capacityProvisionedMemory != null && value != null && capacityProvisionedMemory.doubleValue() != 0){
			percentWasteOfDeployedConfigurations = value / capacityProvisionedMemory; 
		}
		metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.PLANING_CAPACITYUSABLE_MEM.key);
		Double capacityUsableMemory= metricDetail == null? null : metricDetail.getValue(); 
		Double percentWasteOfUsableCapacity = null;
		if(capacityUsableMemory != null && value != null && capacityUsableMemory.doubleValue() != 0){
			percentWasteOfUsableCapacity = value / capacityUsableMemory; 
		}	
		// Dividing by 1024 squared turns KB into GB and Math.round takes the nearest whole number:
		// 4,194,304 KB becomes 4.0 and 1,572,864 KB (1.5) becomes 2.0; the long from Math.round is
		// boxed as a Double.
		Double roundedValue = value != null ? Double.valueOf(Math.round(value.doubleValue() /Math.pow(1024,2))) : null;
		return new WasteInfo.MemoryInfo(roundedValue, 
				MetricUnit.GB, // value in KB expected to be rounded to GB
				idleVMs, 
				avgWastePerWastefulVMPopulation, 
				MetricUnit.KB, 
				percentWasteOfDeployedConfigurations, 
				percentWasteOfUsableCapacity, 
				oversizedVMs	
		);
	}

}
