/*
 * Computes the provisioning distribution of the virtual machines under an entity. After a
 * permission check, one call requests the efficiency, waste and density badge metrics together
 * with the optimal, waste and stress VM counts. It builds the badge info and turns the three
 * counts into whole-number percentages that add up to 100. When no count was returned, the
 * percentages are null rather than zero.
 */
package com.galvarex.alive.vm.retriever;

import com.galvarex.alive.common.communication.MetricDetail;
import com.galvarex.alive.common.communication.ResourceDetail;
import com.galvarex.alive.rmi.VcopsDataClient;
import com.galvarex.alive.vm.DataRetrieverImpl2;
import com.galvarex.alive.vm.manager.exception.InsufficientPermissionException;
import com.galvarex.alive.vm.util.VMConstants;
import com.vmware.vcops.dto.dashboard.BadgeInfo;
import com.vmware.vcops.dto.dashboard.VMProvisioningDistribution;

import java.rmi.RemoteException;
import java.util.Set;
import java.util.TreeSet;

public class ProvisioningDistributionRetriever extends RetrieverBase {
	
	public ProvisioningDistributionRetriever(DataRetrieverImpl2 dataRetriever) {
		super(dataRetriever);
	}
	
    /**
     * Returns virtual machine Provisioning Distribution info.
     * 
     * @param entityId
     * @return
     * @throws RemoteException
     * @throws InsufficientPermissionException
     */
    public VMProvisioningDistribution getVMProvisioningDistribution(int entityId) throws RemoteException, InsufficientPermissionException {
    	// Done before any remote request is made.
    	dataRetriever.checkPermissions(entityId);
        // required badge metrics
    	BadgeDetailInfo badgeDetailInfo = new BadgeDetailInfo(
    			VMConstants.VMMetrics.EFFICIENCY.key, 
    			VMConstants.VMMetrics.WASTE.key, 
    			VMConstants.VMMetrics.DENSITY.key, 
    			null);
        // A sorted set, so a key named both by the badge info and by the list below is requested
        // only once.
        Set<String> metricKeys = new TreeSet<String>();
        badgeDetailInfo.addBadgeMetricKeys(metricKeys);
        // required metrics
        metricKeys.add(VMConstants.VMMetrics.OPTIMAL_COUNTDISTINCT_VM.key);
        metricKeys.add(VMConstants.VMMetrics.WASTE_COUNTDISTINCT_VM.key);
        metricKeys.add(VMConstants.VMMetrics.STRESS_COUNTDISTINCT_VM.key);
        // get the response
        ResourceDetail resourceDetail = VcopsDataClient.getResourceDetails(entityId, metricKeys, false, false);
        if (resourceDetail == null) {
            return null;
        }
        BadgeInfo badgeInfo = badgeDetailInfo.createBadgeInfo(resourceDetail);
        // Optimal, Waste and Stress are from the server not already percentages
        MetricDetail metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.OPTIMAL_COUNTDISTINCT_VM.key);
        // A count the server did not return stays null and is left out of the total below.
        Integer optimalVMs = metricDetail != null ? metricDetail.getIntValue() : null; 
        metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.WASTE_COUNTDISTINCT_VM.key);
        Integer wasteVMs = metricDetail != null ? metricDetail.getIntValue() : null; 
        metricDetail = resourceDetail.metricDetailByKey(VMConstants.VMMetrics.STRESS_COUNTDISTINCT_VM.key);
        Integer stressVMs = metricDetail != null ? metricDetail.getIntValue() : null; 
        // total all the not-null values
        Integer totalVMs = 0; // percentages must add up to 100% 
        if (optimalVMs != null) {
        	totalVMs += optimalVMs;
        }
        if (wasteVMs != null) {
        	totalVMs += wasteVMs;
        }
        if (stressVMs != null) {
        	totalVMs += stressVMs;
        }
        // is the data not collected yet?
        Boolean allValuesAreNull = optimalVMs == null && wasteVMs == null && stressVMs == null;
    	Integer wasteVMsPercentage;
    	Integer stressVMsPercentage;
    	Integer optimalVMsPercentage;
        if (allValuesAreNull) {
        	// VMs are still being collected
        	wasteVMsPercentage = null;
        	stressVMsPercentage = null;
        	optimalVMsPercentage = null;
        }
        else if (Integer.valueOf(0).equals(totalVMs)) {
        	wasteVMsPercentage = 0;
        	stressVMsPercentage = 0;
        	optimalVMsPercentage = 100;
        }
        else {
	    	// round to nearest whole number
	    	wasteVMsPercentage = totalVMs != null && wasteVMs != null ? Integer.valueOf(Math.round(100f*wasteVMs/totalVMs)) : null;
	    	// Worked example: optimal 3, waste 2 and stress 2 give a total of 7. Waste is
	    	// round(28.57)=29, stress is min(29, 100-29)=29, and optimal becomes 100-58=42. The
	    	// min cap keeps waste plus stress at or below 100.
	    	stressVMsPercentage = totalVMs != null && stressVMs != null ? Integer.valueOf(Math.min(Math.round(100f*stressVMs/totalVMs), 100 - (wasteVMsPercentage != null ? wasteVMsPercentage : 0))) : null;
	    	// Optimal is taken as the remainder rather than rounded on its own, so it absorbs the
	    	// rounding error. It is null whenever the waste or stress percentage is null.
	    	optimalVMsPercentage = wasteVMsPercentage != null && stressVMsPercentage != null ? Integer.valueOf(100 - (wasteVMsPercentage + stressVMsPercentage)) : null;
        }
        return new VMProvisioningDistribution(badgeInfo, optimalVMsPercentage, wasteVMsPercentage, stressVMsPercentage);
    }
    
}
