/*
 * Builds counts of vCenters, datacenters, clusters, hosts, VMs and datastores, either as seen from
 * one resource or across every resource the data client returns. The per-resource path first
 * checks permissions through the shared dataRetriever. It then fetches that resource's summary
 * metrics and turns each metric into a count, using the static table of metric keys each entity
 * type is expected to carry. For VMs and hosts, the cluster count is instead looked up through the
 * dataRetriever. The environment-wide path tallies all resources by kind, filtered by the state
 * EntityRetriever reports. Both static collections are filled once in the static initializer and
 * only read after that.
 */
package com.galvarex.alive.vm.retriever;

import com.galvarex.alive.common.communication.MetricDetail;
import com.galvarex.alive.common.communication.ResourceDetail;
import com.galvarex.alive.rmi.VcopsDataClient;
import com.galvarex.alive.vm.DataRetrieverImpl2;
import com.galvarex.alive.vm.Entity;
import com.galvarex.alive.vm.EntityList;
import com.galvarex.alive.vm.manager.exception.InsufficientPermissionException;
import com.galvarex.alive.vm.util.EntityType;
import com.galvarex.alive.vm.util.VMConstants.VMMetrics;
import com.galvarex.alive.vm.util.VMConstants.VMState;
import com.vmware.vcops.dto.dashboard.EnvironmentInfo;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Gathers information about the vSphere environment.
 */
public class EnvironmentInfoRetriever extends RetrieverBase
{
   /**
    * Summary metric keys requested from the data client and walked by the per-resource loop; it
    * holds both the total-datastores key and the per-VM datastore key, because VMs report
    * datastores under the latter.
    */
   private static final Set<String> environmentInfoComponents = new HashSet<String>(10);

   /**
    * Map of the metric keys each entity type is expected to have
    */
   private static final Map<EntityType, Set<String>> entityTypeToMetricKey = new HashMap<EntityType, Set<String>>(10);

   /**
    * Each entity type maps to the keys it should report; a key missing from a type's set means a
    * missing value becomes 1 rather than -1 in the per-resource loop. The VM set holds only the
    * per-VM datastore key, so every other missing total on a VM takes the 1 branch.
    */
   static
   {
      // Build a set of environment info metrics
      environmentInfoComponents.add(VMMetrics.SUMMARY_TOTAL_NUMBER_VCENTERS.key);
      environmentInfoComponents.add(VMMetrics.SUMMARY_TOTAL_NUMBER_DATACENTERS.key);
      environmentInfoComponents.add(VMMetrics.SUMMARY_TOTAL_NUMBER_CLUSTERS.key);
      environmentInfoComponents.add(VMMetrics.SUMMARY_TOTAL_NUMBER_HOSTS.key);
      environmentInfoComponents.add(VMMetrics.SUMMARY_TOTAL_NUMBER_VMS.key);
      environmentInfoComponents.add(VMMetrics.SUMMARY_TOTAL_NUMBER_DATASTORES.key);
      environmentInfoComponents.add(VMMetrics.SUMMARY_NUMBER_DATASTORE.key);

      Set<String> metricKeySet = new HashSet<String>();
      metricKeySet.add(VMMetrics.SUMMARY_TOTAL_NUMBER_VCENTERS.key);
      metricKeySet.add(VMMetrics.SUMMARY_TOTAL_NUMBER_DATACENTERS.key);
      metricKeySet.add(VMMetrics.SUMMARY_TOTAL_NUMBER_CLUSTERS.key);
      metricKeySet.add(VMMetrics.SUMMARY_TOTAL_NUMBER_HOSTS.key);
      metricKeySet.add(VMMetrics.SUMMARY_TOTAL_NUMBER_VMS.key);
      metricKeySet.add(VMMetrics.SUMMARY_TOTAL_NUMBER_DATASTORES.key);
      entityTypeToMetricKey.put(EntityType.WORLD, metricKeySet);

      metricKeySet = new HashSet<String>();
      metricKeySet.add(VMMetrics.SUMMARY_TOTAL_NUMBER_DATACENTERS.key);
      metricKeySet.add(VMMetrics.SUMMARY_TOTAL_NUMBER_CLUSTERS.key);
      metricKeySet.add(VMMetrics.SUMMARY_TOTAL_NUMBER_HOSTS.key);
      metricKeySet.add(VMMetrics.SUMMARY_TOTAL_NUMBER_VMS.key);
      metricKeySet.add(VMMetrics.SUMMARY_TOTAL_NUMBER_DATASTORES.key);
      entityTypeToMetricKey.put(EntityType.VIRTUAL_CENTER, metricKeySet);

      metricKeySet = new HashSet<String>();
      metricKeySet.add(VMMetrics.SUMMARY_TOTAL_NUMBER_CLUSTERS.key);
      metricKeySet.add(VMMetrics.SUMMARY_TOTAL_NUMBER_HOSTS.key);
      metricKeySet.add(VMMetrics.SUMMARY_TOTAL_NUMBER_VMS.key);
      metricKeySet.add(VMMetrics.SUMMARY_TOTAL_NUMBER_DATASTORES.key);
      entityTypeToMetricKey.put(EntityType.DATA_CENTER, metricKeySet);

      metricKeySet = new HashSet<String>();
      metricKeySet.add(VMMetrics.SUMMARY_TOTAL_NUMBER_HOSTS.key);
      metricKeySet.add(VMMetrics.SUMMARY_TOTAL_NUMBER_VMS.key);
      metricKeySet.add(VMMetrics.SUMMARY_TOTAL_NUMBER_DATASTORES.key);
      entityTypeToMetricKey.put(EntityType.CLUSTER, metricKeySet);

      metricKeySet = new HashSet<String>();
      metricKeySet.add(VMMetrics.SUMMARY_TOTAL_NUMBER_VMS.key);
      metricKeySet.add(VMMetrics.SUMMARY_TOTAL_NUMBER_DATASTORES.key);
      entityTypeToMetricKey.put(EntityType.ESX, metricKeySet);

      metricKeySet = new HashSet<String>();
      metricKeySet.add(VMMetrics.SUMMARY_NUMBER_DATASTORE.key);
      entityTypeToMetricKey.put(EntityType.VM, metricKeySet);

      metricKeySet = new HashSet<String>();
      metricKeySet.add(VMMetrics.SUMMARY_TOTAL_NUMBER_CLUSTERS.key);
      metricKeySet.add(VMMetrics.SUMMARY_TOTAL_NUMBER_HOSTS.key);
      metricKeySet.add(VMMetrics.SUMMARY_TOTAL_NUMBER_VMS.key);
      entityTypeToMetricKey.put(EntityType.DATASTORE, metricKeySet);
   }

   /**
    * The dataRetriever given here is kept by the base class and used for permission checks and
    * entity lookups.
    */
   public EnvironmentInfoRetriever(DataRetrieverImpl2 dataRetriever)
   {
      super(dataRetriever);
   }

   /**
    * Get the environment associated with an entity.
    *
    * @param entityResourceId EntityId
    * @return An EnvironmentInfo object
    */
   public EnvironmentInfo getEnvironmentInfo(int entityResourceId) throws RemoteException, InsufficientPermissionException
   {
      // Check permissions
      dataRetriever.checkPermissions(entityResourceId);

      // Created before the lookup so that an unknown resource still yields an object, with no
      // counts set.
      EnvironmentInfo envInfo = new EnvironmentInfo();
      // Only the keys in environmentInfoComponents are requested, and the loop below reads exactly
      // those.
      ResourceDetail resourceDetail = VcopsDataClient.getResourceDetails(entityResourceId, environmentInfoComponents, false, false);

      // Return early (with an empty environment object) if we can't find the resource
      if (resourceDetail == null) return envInfo;

      // The type drives both the expected-key lookup and which counts are skipped as the
      // resource's own type.
      EntityType entityType = EntityType.fromResourceKind(resourceDetail.getResourceKind());

      // Metric keys the entity type is expected to have
      Set<String> existingMetricKeys = entityTypeToMetricKey.get(entityType);

      // A count is the metric's value when present, -1 when the type expects the key but it has no
      // value, and 1 otherwise. For example, a host resource with no VM total gets -1, because the
      // ESX set contains that key, while a datastore resource with no vCenter total gets 1.
      for (String metricKey : environmentInfoComponents)
      {
         MetricDetail metricDetail = resourceDetail.metricDetailByKey(metricKey);
         int count;

         // Check if the metricDetail has a value
         if (metricDetail != null && metricDetail.getIntValue() != null)
         {
            // Unboxed only after the null check above, so a metric without a value never reaches
            // this line.
            count = metricDetail.getIntValue();
         }
         else if (existingMetricKeys.contains(metricKey))
         {
            // Metric is expected for this entity type but has no value
            count = -1;
         }
         else
         {
            // Metric does not apply to this entity type
            count = 1;
         }

         // Each branch writes the count under the entity type the key measures, except when that
         // type is the requested resource's own type, so a resource never reports a count of its
         // own kind.
         if (VMMetrics.SUMMARY_TOTAL_NUMBER_VCENTERS.key.equals(metricKey))
         {
            // Ignore vCenters if the requesting resource is a vCenter
            if (entityType != EntityType.VIRTUAL_CENTER)
            {
               envInfo.setEntityCount(EntityType.VIRTUAL_CENTER, count);
            }
         }
         else if (VMMetrics.SUMMARY_TOTAL_NUMBER_DATACENTERS.key.equals(metricKey))
         {
            // Ignore datacenters if the requesting resource is a Datacenter
            if (entityType != EntityType.DATA_CENTER)
            {
               envInfo.setEntityCount(EntityType.DATA_CENTER, count);
            }
         }
         else if (VMMetrics.SUMMARY_TOTAL_NUMBER_CLUSTERS.key.equals(metricKey))
         {
            if (entityType == EntityType.VM || entityType == EntityType.ESX)
            {
               // For a VM or host, the metric-derived count is discarded and replaced with the
               // total number of CLUSTER entities returned for this entity; the boolean argument
               // is true only when the resource is a VM.
               EntityList parentEntityList = dataRetriever.getEntitiesValues(new Entity(entityResourceId), EntityType.CLUSTER, null, entityType == EntityType.VM ? true : false, null, null, null, null, null, null, false, null);
               // The assert only runs when assertions are enabled; with them off, a null list
               // reaches getTotalCount directly.
               assert (parentEntityList != null);
               count = parentEntityList.getTotalCount();
            }

            // Ignore clusters if the requesting resource is a Cluster
            if (entityType != EntityType.CLUSTER)
            {
               envInfo.setEntityCount(EntityType.CLUSTER, count);
            }
         }
         else if (VMMetrics.SUMMARY_TOTAL_NUMBER_HOSTS.key.equals(metricKey))
         {
            // Ignore hosts if the requesting resource is an ESX host
            if (entityType != EntityType.ESX)
            {
               envInfo.setEntityCount(EntityType.ESX, count);
            }
         }
         else if (VMMetrics.SUMMARY_TOTAL_NUMBER_VMS.key.equals(metricKey))
         {
            // Ignore VMs if the requesting resource is a VM
            if (entityType != EntityType.VM)
            {
               envInfo.setEntityCount(EntityType.VM, count);
            }
         }
         else if (
            // VMs use a different metric key for the number of datastores
            (VMMetrics.SUMMARY_TOTAL_NUMBER_DATASTORES.key.equals(metricKey) && entityType != EntityType.VM) ||
            (VMMetrics.SUMMARY_NUMBER_DATASTORE.key.equals(metricKey) && entityType == EntityType.VM))
         {
            // Ignore Datastores if the requesting resource is a Datastore
            if (entityType != EntityType.DATASTORE)
            {
               // Only one of the two datastore keys passes the condition above for any entity
               // type, so the DATASTORE count is written at most once: from the per-VM key for VMs
               // and from the total key for every other type.
               envInfo.setEntityCount(EntityType.DATASTORE, count);
            }
         }
      }

      // Types whose counts were skipped are left unset on the returned object.
      return envInfo;
   }

   /**
    * Get the environment info for entire environment.
    *
    * @return Environment Summary for the vSphere instance
    */
   public EnvironmentInfo getEnvironmentInfo() throws RemoteException
   {
      // Create a EntityRetriever instance
      EntityRetriever entityRetriever = new EntityRetriever(dataRetriever);

      // An empty set, so no resource is excluded from the fetch below.
      Set<Integer> ignoreResourceIds = Collections.emptySet();
      // Fetches resource details for the "VMWARE" argument with both middle filters null; every
      // returned resource is classified in the loop.
      Collection<ResourceDetail> resourceDetailList = VcopsDataClient.getResourceDetails("VMWARE", null, null, ignoreResourceIds);

      // Counters start at zero, so a kind with no matching resources reports 0, unlike the
      // per-resource path, which reports -1 or 1 for missing values.
      int vcCount = 0;
      int dcCount = 0;
      int clusterCount = 0;
      int hostCount = 0;
      int vmCount = 0;
      int dsCount = 0;

      for (ResourceDetail resourceDetail : resourceDetailList)
      {
         // State is read for every resource, including vCenters, where the result is not used.
         VMState entityState = entityRetriever.getEntityState(resourceDetail);

         // Kinds are compared case-insensitively against each type's resource kind; resources
         // matching none of the six kinds are not counted at all.
         if (EntityType.VIRTUAL_CENTER.getResourceKind().equalsIgnoreCase(resourceDetail.getResourceKind()))
         {
            // vCenters are counted whatever their state.
            vcCount++;
         }
         else if (EntityType.DATA_CENTER.getResourceKind().equalsIgnoreCase(resourceDetail.getResourceKind()))
         {
            // Datacenters, clusters, hosts and datastores are all counted unless their state is
            // NOTEXISTS or TEMPLATE.
            if (!VMState.NOTEXISTS.equals(entityState) && !VMState.TEMPLATE.equals(entityState))
            {
               dcCount++;
            }
         }
         else if (EntityType.CLUSTER.getResourceKind().equalsIgnoreCase(resourceDetail.getResourceKind()))
         {
            if (!VMState.NOTEXISTS.equals(entityState) && !VMState.TEMPLATE.equals(entityState))
            {
               clusterCount++;
            }
         }
         else if (EntityType.ESX.getResourceKind().equalsIgnoreCase(resourceDetail.getResourceKind()))
         {
            if (!VMState.NOTEXISTS.equals(entityState) && !VMState.TEMPLATE.equals(entityState))
            {
               hostCount++;
            }
         }
         else if (EntityType.VM.getResourceKind().equalsIgnoreCase(resourceDetail.getResourceKind()))
         {
            // VMs use a narrower rule than the other kinds: only RUNNING or OFF counts. A VM in
            // TEMPLATE, NOTEXISTS or any other state is left out.
            if (VMState.RUNNING.equals(entityState) || VMState.OFF.equals(entityState))
            {
               vmCount++;
            }
         }
         else if (EntityType.DATASTORE.getResourceKind().equalsIgnoreCase(resourceDetail.getResourceKind()))
         {
            if (!VMState.NOTEXISTS.equals(entityState) && !VMState.TEMPLATE.equals(entityState))
            {
               dsCount++;
            }
         }
      }

      // All six counts are set, even when zero, which differs from the per-resource result, where
      // some counts stay unset.
      EnvironmentInfo envInfo = new EnvironmentInfo();
      envInfo.setEntityCount(EntityType.VIRTUAL_CENTER, vcCount);
      envInfo.setEntityCount(EntityType.DATA_CENTER, dcCount);
      envInfo.setEntityCount(EntityType.CLUSTER, clusterCount);
      envInfo.setEntityCount(EntityType.ESX, hostCount);
      envInfo.setEntityCount(EntityType.VM, vmCount);
      envInfo.setEntityCount(EntityType.DATASTORE, dsCount);

      return envInfo;
   }
}
