package com.vmware.vcops.alerts;

import com.galvarex.alive.common.hibernate.UserAccount;
import com.galvarex.alive.common.util.CommonConstants;
import com.vmware.vcops.alerts.vo.AffectedResource;
import com.vmware.vcops.alerts.vo.AlertConfigVO;
import com.vmware.vcops.alerts.vo.AlertVO;
import com.vmware.vcops.alerts.vo.ResourceInfo;

import java.util.Collection;
import java.util.List;

/**
 * Contract for all the Alert related operations.
 * 
 */
public interface AlertManager {

    /**
     * Fetches a list of the {@link AlertVO} that matches the given alert query
     * key set.
     * 
     * @param querySpec - The given query that specifies Paging, Order by clause and 
     * 					  the different filters.  
     * 
     * @return a list of the {@link AlertVO} that matches the given alert query
     * key set.
     * 
     * @throws Exception in case of any error.
     */
    public List<AlertVO> getAlerts(AlertQuerySpec querySpec) throws Exception; 
    
    /**
     * Fetches the alert configuration details for a given alert id. 
     * 
     * @param alertId - The alert id for which the configuration details 
     * 					need to be retrieved.
     * 
     * @return returns the {@link AlertConfigVO} value object instance
     * 		   populated with alert configuration details.
     * 
     * @throws Exception in case of any error.
     */
    public AlertConfigVO getAlertConfig(int alertId) throws Exception;

    /**
     * Fetches the list of affected resources for a given alert id.
     * 
     * @param alertId - The alert id for which the affected resources need to be retrieved.
     * 
     * @param isA2ASmartKPIPredictionAlert - Specifies whether the alert is an A2A smart KPI prediction alert, in which case only the alarms that make up the alert are looked at
     * 
     * @return returns the list of {@link AffectedResource} instance.
     * 
     * @throws Exception in case of any error.
     */
    public List<AffectedResource> getAffectedResourcesWithRootCauses(int alertId, boolean isA2ASmartKPIPredictionAlert) throws Exception;

    /**
     * Fetches the list of related resources for a given alert id.
     * 
     * @param alertId - The alert id for which the related resources need to be retrieved.
     * 
     * @param includeChildren - Specifies whether the related resources are the child resources (true) or the parent resources (false).
     * 
     * @return returns the list of {@link ResourceInfo} instance.
     * 
     * @throws Exception in case of any error.
     */
    public List<ResourceInfo> getRelatedResourcesHealths(int alertId, boolean includeChildren) throws Exception;

	/**
	 * Fetches the count of alerts for the given alert query key set.
	 * 
	 * @param querySpec -  The given query that specifies the different filters.
	 * 
	 * @return the count of alerts for the given alert query key set.
	 * 
	 * @throws Exception in case of any error. 
	 */
	public int getAlertsCount(AlertQuerySpec querySpec) throws Exception;
	
    /**
     * Updates the alert control states(owner, status) for a given set of alert ids.
     * 
     * @param alertIds - The set of alert ids for which the alert control states 
     * 					 are to be updated.
     * 
     * @param alertStateToUpdate - The new state which needs to be updated for this 
     * 							   set of alerts.
     * 
     * @param userAccount - The user account updating the alert.
     * 
     * @param time - The suspend time in minutes when suspending, or the suppress time in days
     * 				 when suppressing; not used for other states.
     * 
     * @return total number of alert state updated
     * 
     * @throws Exception in case of any error.
     */
    public int updateAlertControlStates(Collection<Integer> alertIds, CommonConstants.AlertStateEnum alertStateToUpdate, UserAccount userAccount, int time) throws Exception; 

    
    /**
     * Alert control states operations for any consumer that 
     * does not have user account info.
     * 
     * @param alertIds A set of alert ids for which a state change has to be performed.
     * 
     * @param alertStateToUpdate Alert state change operation.
     * 
     * @param time The suspend time in minutes when suspending, or the suppress time in days
     * 			when suppressing; not used for other states.
     * 
     * @return Total number of alert state updated.
     * 
     * @throws Exception In case of any error.
     */
    public int updateAlertControlStates(Collection<Integer> alertIds, CommonConstants.AlertStateEnum alertStateToUpdate, int time) throws Exception;
}
