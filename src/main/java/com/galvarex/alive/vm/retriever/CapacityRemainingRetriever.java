/*
 * Produces capacity-remaining figures for entities from metric data fetched through the data
 * client. getVMCapacityRemaining fetches the four common VM-count metrics for an entity's current
 * state. getCapacityRemainingInfo starts from an alert, checks permission on its resource, and
 * fetches the type-specific capacity metrics plus the common ones as of the alert's start time. It
 * then reports each capacity metric together with the smallest value among them. Both paths end in
 * getVMCapacityRemainingDetail, which turns the common metrics into a VMCapacityRemaining, and the
 * static key sets are filled once at class load and only read afterwards.
 */
package com.galvarex.alive.vm.retriever;

import com.galvarex.alive.common.communication.MetricDetail;
import com.galvarex.alive.common.communication.ResourceDetail;
import com.galvarex.alive.common.hibernate.Alert;
import com.galvarex.alive.rmi.VcopsDataClient;
import com.galvarex.alive.vm.DataRetrieverImpl2;
import com.galvarex.alive.vm.manager.exception.InsufficientPermissionException;
import com.galvarex.alive.vm.util.EntityType;
import com.galvarex.alive.vm.util.MetricInfo;
import com.galvarex.alive.vm.util.VMConstants;
import com.galvarex.alive.vm.util.VMDetailInfoUtil;
import com.vmware.vcops.dto.alerts.CapacityRemainingInfo;
import com.vmware.vcops.dto.common.VMCapacityRemaining;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CapacityRemainingRetriever extends RetrieverBase {
	
	/**
	 * Capacity-remaining keys used for every entity type other than datastore.
	 */
	private static final Set<String> capacityRemainingComponents = new HashSet<String>(10);
	/**
	 * Datastore entities use only the disk space and disk keys.
	 */
	private static final Set<String> datastoreCapacityRemainingComponents = new HashSet<String>(10);
	/**
	 * The keys getVMCapacityRemainingDetail reads; every request includes them so that the summary
	 * can be built.
	 */
	private static final Set<String> commonCapacityRemainingComponents = new HashSet<String>(10);
		
	static {
		

		// Base metrics
		capacityRemainingComponents.add(VMConstants.VMMetrics.CAPREMAINING_COUNT_VM_CPU.key);
		capacityRemainingComponents.add(VMConstants.VMMetrics.CAPREMAINING_COUNT_VM_CPU_DEMAND.key);
		capacityRemainingComponents.add(VMConstants.VMMetrics.CAPREMAINING_COUNT_VM_CPU_RESERVATION.key);
		capacityRemainingComponents.add(VMConstants.VMMetrics.CAPREMAINING_COUNT_VM_MEM.key);
		capacityRemainingComponents.add(VMConstants.VMMetrics.CAPREMAINING_COUNT_VM_MEM_DEMAND.key);
		capacityRemainingComponents.add(VMConstants.VMMetrics.CAPREMAINING_COUNT_VM_MEM_RESERVATION.key);
		capacityRemainingComponents.add(VMConstants.VMMetrics.CAPREMAINING_COUNT_VM_DISKSPACE.key);
		capacityRemainingComponents.add(VMConstants.VMMetrics.CAPREMAINING_COUNT_VM_DISK.key);
		capacityRemainingComponents.add(VMConstants.VMMetrics.CAPREMAINING_COUNT_VM_DISK.key);
		capacityRemainingComponents.add(VMConstants.VMMetrics.CAPREMAINING_COUNT_VM_NET.key);
		

		// Datastore metrics
		datastoreCapacityRemainingComponents.add(VMConstants.VMMetrics.CAPREMAINING_COUNT_VM_DISKSPACE.key);
		datastoreCapacityRemainingComponents.add(VMConstants.VMMetrics.CAPREMAINING_COUNT_VM_DISK.key);
		
		// Common metrics
		commonCapacityRemainingComponents.add(VMConstants.VMMetrics.DEPLOYED_COUNT_VM.key);
		commonCapacityRemainingComponents.add(VMConstants.VMMetrics.CAPREMAINING_COUNT_VM.key);
		commonCapacityRemainingComponents.add(VMConstants.VMMetrics.CAPACITY.key);        
        commonCapacityRemainingComponents.add(VMConstants.VMMetrics.POWERED_COUNT_VM.key);

	}

	public CapacityRemainingRetriever(DataRetrieverImpl2 dataRetriever) {
		super(dataRetriever);
	}
	
    /**
     * Returns capacity remaining object for the given entity. 
     * 
     * @param entityId      Entity Id
     * @return VMCapacityRemaining object
     */
    public VMCapacityRemaining getVMCapacityRemaining(int entityId)
    	throws RemoteException, InsufficientPermissionException {

        // check user permission
        dataRetriever.checkPermissions(entityId);

        // Only the common keys are requested, which is all that getVMCapacityRemainingDetail
        // reads.
        ResourceDetail resourceDetail = VcopsDataClient.getResourceDetails(entityId, commonCapacityRemainingComponents, false, false);
        
        if (resourceDetail == null)
        	return null;
        
        return getVMCapacityRemainingDetail(resourceDetail);
    }
	
    /**
     * Return capacity information object for giving alertId
     * 
     * @param alertId       Alert Id
     * @return extended CapacityRemainingInfo object, null if alert id is wrong
     */
    public CapacityRemainingInfo getCapacityRemainingInfo(int alertId)
    	throws RemoteException, InsufficientPermissionException {
        
        // A missing alert gives null before any permission check.
        Alert alert = dataRetriever.getAlert(alertId);
        
        if (alert == null) {
            return null;
        }

        Integer resourceId = alert.getResource().getResourceId();
        
        // check user permission
        dataRetriever.checkPermissions(resourceId);
        
        // Not supported for VMs
        EntityType entityType = dataRetriever.getEntityTypeById(resourceId);
        // An unknown entity type or a VM returns null; any other type goes on.
        if (entityType == null || entityType == EntityType.VM) {
        	return null;
        }
        
        Set<String> capacityComponents = (entityType == EntityType.DATASTORE)  ?
        	datastoreCapacityRemainingComponents : capacityRemainingComponents;
    	// A copy is made so that adding the common keys does not change the shared static set.
    	Set<String> requestComponents = new HashSet<String>(capacityComponents);
    	requestComponents.addAll(commonCapacityRemainingComponents);
    	// Values are read as of the alert's start time, not the current time.
    	ResourceDetail resourceDetail = VcopsDataClient.getResourceDetailsHistory(resourceId, requestComponents, false, false, alert.getStartTimeUtc());
    
    	if (resourceDetail == null)
    		return null;

    	// Capacity remaining VMs
        Collection<MetricInfo> capacityInfos = new ArrayList<MetricInfo>(capacityComponents.size());
        Double min = null;
        // Only the type-specific keys become MetricInfo entries, and keys absent from the detail
        // are skipped.
        for (String attrKey : capacityComponents) {
            MetricDetail metricDetail = resourceDetail.metricDetailByKey(attrKey);
            if (metricDetail == null)
            	continue;
            
            dataRetriever.updateMDLocalizedFullName(resourceDetail, metricDetail);
            MetricInfo metricInfo = VMDetailInfoUtil.constructMetricInfo(metricDetail);
            capacityInfos.add(metricInfo);
            if (metricInfo.getCurrentValue() != null) {
            	// The minimum uses the unrounded value, so it must be taken before the value is
            	// truncated: with 12.7 and 9.4 the minimum is 9.4, while the entries show 12 and
            	// 9.
            	min = (min != null) ? Math.min(min, metricInfo.getCurrentValue()) : metricInfo.getCurrentValue();
            	metricInfo.setCurrentValue(Math.floor(metricInfo.getCurrentValue().intValue()));
            }
        }
        
        // This is null when any common metric is missing, and that null is passed into the result.
        VMCapacityRemaining vmCapacityRemaining = getVMCapacityRemainingDetail(resourceDetail);
        
        // For the current scheme, the dataInterval and the timeRangeInfo have constant values
        String timeRangeInfo = "4 Weeks";
        String dataInterval = "Weekly";
        String capacityRules = "Last Known, Usable (HA + 30% Buffer)";
        
        // When no capacity metric has a current value, the minimum defaults to 0.
        return new CapacityRemainingInfo(alert.getInfo(),
        		timeRangeInfo, dataInterval, capacityRules, vmCapacityRemaining, capacityInfos, (min != null) ? min : 0);
    	
    }

    /**
     * Returns capacity remaining object for resource detail object. 
     * 
     * @param resourceDetail  resourceDetail object
     * @return VMCapacityRemaining object
     */
	private VMCapacityRemaining getVMCapacityRemainingDetail(ResourceDetail resourceDetail) {
		
        MetricDetail deployedMetricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.DEPLOYED_COUNT_VM.key);
    	MetricDetail availableMetricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.CAPREMAINING_COUNT_VM.key);
    	MetricDetail capacityMetricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.CAPACITY.key);
    	MetricDetail poweredOnMetricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.POWERED_COUNT_VM.key);
    	List<MetricDetail> metricDetails = Arrays.asList(deployedMetricDetail, availableMetricDetail, capacityMetricDetail, poweredOnMetricDetail);
    	
    	// All values should be provided
        for (MetricDetail metricDetail : metricDetails) {
        	// If any of the four metrics or its value is missing, the whole summary is null rather
        	// than partly filled.
        	if (metricDetail == null || metricDetail.getValue() == null) {
        		return null;
        	}
        }
        
    	int deployedVmsCount = deployedMetricDetail.getIntValue();
    	int availableRoom = availableMetricDetail.getIntValue();
    	int capacity = capacityMetricDetail.getIntValue();
    	int poweredOnCount = poweredOnMetricDetail.getIntValue();
    	
    	// The third argument is 100 minus capacity, so a capacity of 70 gives 30.
    	return new VMCapacityRemaining(deployedVmsCount, availableRoom, 100 - capacity, capacity, poweredOnCount);
	}
	
}
