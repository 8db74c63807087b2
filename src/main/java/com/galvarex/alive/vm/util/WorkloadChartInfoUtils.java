/*
 * Builds the data objects behind workload charts for one resource in an inventory tree of worlds,
 * VCs, datacenters, clusters, hosts, VMs and datastores. The public entry point checks the
 * resource's entity type and calls one builder per type. Each builder creates a
 * WorkloadChartDataHost, WorkloadChartDataVM or WorkloadChartDataDS and fills it section by
 * section through the init helpers. Each helper reads the resource's own metrics through
 * VMCommon.constructMetricInfoMain and skips its whole section when an anchor metric such as
 * provisioned or estimated capacity has no current value. Otherwise it stores the resource's own
 * values, DtMin and DtMax bounds, and for container types a list of Entity rows built from
 * qualifying children (parent VMs for datastores). Hypervisor figures are derived by subtracting
 * from the resource's own usage.
 */
package com.galvarex.alive.vm.util;

import static com.galvarex.alive.vm.util.VMConstants.VMMetrics.*;

import com.galvarex.alive.common.communication.MetricDetail;
import com.galvarex.alive.vm.Entity;
import com.galvarex.alive.vm.VMResource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Declares no fields; all state lives in the chart object, which each builder creates fresh on
 * every call and returns to the caller.
 */
public class WorkloadChartInfoUtils {
	
	/**
	 * This method computes/gets the data needed for Workload Charts
	 * @param vmCommon
	 * @param vmResource - VMResource
	 * @return WorkloadChartData - null for unsupported entity types
	 */
	public static WorkloadChartData getWorkloadChartData(VMCommon vmCommon, VMResource vmResource) {
		// The type is read once and compared with == against the EntityType constants, and each
		// type matches at most one branch.
		EntityType entityType = vmResource.getEntityType();
		// World, VC, datacenter, cluster and ESX all produce host-shaped data; only VM and
		// DATASTORE get their own chart classes.
		if (entityType == EntityType.WORLD) {
			return getWorldWorkloadChartData(vmCommon, vmResource);
		} else if (entityType == EntityType.VIRTUAL_CENTER) {
			return getVCWorkloadChartData(vmCommon, vmResource);
		} else if (entityType == EntityType.DATA_CENTER) {
			return getDatacenterWorkloadChartData(vmCommon, vmResource);
		} else if (entityType == EntityType.CLUSTER) {
			return getClusterWorkloadChartData(vmCommon, vmResource);
		} else if (entityType == EntityType.ESX) {
			return getHostWorkloadChartData(vmCommon, vmResource);
		} else if (entityType == EntityType.VM) {
			return getVMWorkloadChartData(vmCommon, vmResource);
		} else if (entityType == EntityType.DATASTORE) {
			return getDatastoreWorkloadChartData(vmCommon, vmResource);
		}
		// Any type outside the seven tested above gets null, so callers must check for null before
		// reading the chart data.
		return null;
	}

	/**
	 * Gets the chart data for World object.
	 * @param vmCommon
	 * @param vmResource - world; children are VCs
	 * @return WorkloadChartDataHost
	 */
	private static WorkloadChartDataHost getWorldWorkloadChartData(VMCommon vmCommon, VMResource vmResource) {
		// World, VC, datacenter and cluster reuse the host-shaped container; only the entity type
		// recorded on it and the child types passed to the helpers differ.
		WorkloadChartDataHost workloadChartDataHost = new WorkloadChartDataHost();
		workloadChartDataHost.setEntityType(EntityType.WORLD);
		// Memory and CPU call disjoint setters, so the order of these two calls does not change
		// the result.
		initHostWorkloadChartData_Memory(vmCommon, vmResource, workloadChartDataHost, Collections.singletonList(EntityType.VIRTUAL_CENTER));
		// World and VC stop after memory and CPU; no disk or network section is filled for them.
		initHostWorkloadChartData_CPU(vmCommon, vmResource, workloadChartDataHost, Collections.singletonList(EntityType.VIRTUAL_CENTER));
		return workloadChartDataHost;
	}
	
	/**
	 * Gets the chart data for VC objects
	 * @param vmCommon
	 * @param vmResource - VC; children are DataCenters
	 * @return WorkloadChartDataHost
	 */
	private static WorkloadChartDataHost getVCWorkloadChartData(VMCommon vmCommon, VMResource vmResource) {
		WorkloadChartDataHost workloadChartDataHost = new WorkloadChartDataHost();
		workloadChartDataHost.setEntityType(EntityType.VIRTUAL_CENTER);
		// Only children of type DATA_CENTER contribute stacked rows; children of any other type
		// are skipped by the type check in the helper.
		initHostWorkloadChartData_Memory(vmCommon, vmResource, workloadChartDataHost, Collections.singletonList(EntityType.DATA_CENTER));
		initHostWorkloadChartData_CPU(vmCommon, vmResource, workloadChartDataHost, Collections.singletonList(EntityType.DATA_CENTER));
		return workloadChartDataHost;
	}
	
	/**
	 * Gets the chart data for datacenter objects
	 * @param vmCommon
	 * @param vmResource - datacenter; children are Clusters and Hosts
	 * @return WorkloadChartDataHost
	 */
	private static WorkloadChartDataHost getDatacenterWorkloadChartData(VMCommon vmCommon, VMResource vmResource) {
		WorkloadChartDataHost workloadChartDataHost = new WorkloadChartDataHost();
		workloadChartDataHost.setEntityType(EntityType.DATA_CENTER);
		// A datacenter stacks both clusters and hosts found directly under it, because the
		// helper's containment check accepts either type.
		initHostWorkloadChartData_Memory(vmCommon, vmResource, workloadChartDataHost, Arrays.asList(EntityType.CLUSTER, EntityType.ESX));
		initHostWorkloadChartData_CPU(vmCommon, vmResource, workloadChartDataHost, Arrays.asList(EntityType.CLUSTER, EntityType.ESX));
		return workloadChartDataHost;
	}

	/**
	 * Gets the chart data for cluster object
	 * @param vmCommon
	 * @param vmResource - cluster; children are Hosts
	 * @return WorkloadChartDataHost
	 */
	private static WorkloadChartDataHost getClusterWorkloadChartData(VMCommon vmCommon, VMResource vmResource) {
		WorkloadChartDataHost workloadChartDataHost = new WorkloadChartDataHost();
		workloadChartDataHost.setEntityType(EntityType.CLUSTER);
		// For a cluster only ESX children pass the type filter in the memory and CPU helpers.
		initHostWorkloadChartData_Memory(vmCommon, vmResource, workloadChartDataHost, Collections.singletonList(EntityType.ESX));
		initHostWorkloadChartData_CPU(vmCommon, vmResource, workloadChartDataHost, Collections.singletonList(EntityType.ESX));
		// A null child type makes the disk and network helpers store only the cluster's own values
		// with a null stacked list. For disk, it also stores a hypervisor value equal to the
		// cluster's own usage, since no child is subtracted.
		initWorkloadChartData_Disk(vmCommon, vmResource, workloadChartDataHost, null);
		initWorkloadChartData_Network(vmCommon, vmResource, workloadChartDataHost, null);
		return workloadChartDataHost;
	}

	/**
	 * Gets the chart data for a host object
	 * @param vmCommon
	 * @param vmResource - host; children are VMs
	 * @return WorkloadChartDataHost
	 */
	private static WorkloadChartDataHost getHostWorkloadChartData(VMCommon vmCommon, VMResource vmResource) {
		// The host builder is the only one that passes a child type to disk and network, so only
		// hosts get per-VM rows in those sections.
		WorkloadChartDataHost workloadChartDataHost = new WorkloadChartDataHost();
		workloadChartDataHost.setEntityType(EntityType.ESX);
		initHostWorkloadChartData_Memory(vmCommon, vmResource, workloadChartDataHost, Collections.singletonList(EntityType.VM));
		initHostWorkloadChartData_CPU(vmCommon, vmResource, workloadChartDataHost, Collections.singletonList(EntityType.VM));
		// Disk rows subtract each VM's disk usage from the host's disk usage, giving the host's
		// disk hypervisor value.
		initWorkloadChartData_Disk(vmCommon, vmResource, workloadChartDataHost, EntityType.VM);
		initWorkloadChartData_Network(vmCommon, vmResource, workloadChartDataHost, EntityType.VM);
		return workloadChartDataHost;
	}
	
	/**
	 * Gets the chart data for a vm object
	 * @param vmCommon
	 * @param vmResource - vm
	 * @return WorkloadChartDataVM
	 */
	private static WorkloadChartDataVM getVMWorkloadChartData(VMCommon vmCommon, VMResource vmResource) {
		// No entity type is set on the VM chart object here, unlike the host-shaped data.
		WorkloadChartDataVM workloadChartDataVM = new WorkloadChartDataVM();
		// CPU, virtual memory and physical memory are filled independently, and each may be left
		// unset by its own early return.
		initVMWorkloadChartData_CPU(vmCommon, vmResource, workloadChartDataVM);
		initVMWorkloadChartData_MemoryVirtual(vmCommon, vmResource, workloadChartDataVM);
		initVMWorkloadChartData_MemoryPhysical(vmCommon, vmResource, workloadChartDataVM);
		// With a null child type and a VM chart object, the disk and network helpers reach only
		// their VM branch, so no stacked list or hypervisor value is stored.
		initWorkloadChartData_Disk(vmCommon, vmResource, workloadChartDataVM, null);
		initWorkloadChartData_Network(vmCommon, vmResource, workloadChartDataVM, null);
		return workloadChartDataVM;
	}
	
	/**
	 * Gets the chart data for a given datastore object
	 * @param vmCommon
	 * @param vmResource - datastore
	 * @return WorkloadChartDataDS
	 */
	private static WorkloadChartDataDS getDatastoreWorkloadChartData(VMCommon vmCommon, VMResource vmResource) {
		// Datastore sections are independent: the space section and the read and write halves of
		// IOPS, throughput and latency are each filled only when their own anchor metric has a
		// current value.
		WorkloadChartDataDS workloadChartDataDS = new WorkloadChartDataDS();
		initDSWorkloadChartData_Space(vmCommon, vmResource, workloadChartDataDS);
		initDSWorkloadChartData_IOPs(vmCommon, vmResource, workloadChartDataDS);
		initDSWorkloadChartData_Throughput(vmCommon, vmResource, workloadChartDataDS);
		initDSWorkloadChartData_Latency(vmCommon, vmResource, workloadChartDataDS);
		return workloadChartDataDS;
	}
	
	/**
	 * Initializes the host memory metrics for the chart
	 */
	private static void initHostWorkloadChartData_Memory(VMCommon vmCommon, VMResource vmResource, WorkloadChartDataHost workloadChartDataHost, Collection<EntityType> childEntityTypes) {
		// Provisioned memory is the anchor: without a current value, the whole memory section,
		// children included, is left unset on the chart object. Every memory metric here passes
		// MEM_CONVERSION with MB, while percent metrics pass null.
		MetricInfo metricInfoConfigured = vmCommon.constructMetricInfoMain(vmResource.getMetric(MEM_HOST_PROVISIONED.key), MetricUnit.MB, VMConstants.MEM_CONVERSION);
		if (metricInfoConfigured == null || metricInfoConfigured.getCurrentValue() == null) {
			return;
		}
		
		// These own metrics may each come back null; they are stored as they are, so only the
		// configured value is sure to be present once this point is reached.
		MetricInfo metricInfoDemand = vmCommon.constructMetricInfoMain(vmResource.getMetric(MEM_HOST_DEMAND.key), MetricUnit.MB, VMConstants.MEM_CONVERSION);
		MetricInfo metricInfoWorkload = vmCommon.constructMetricInfoMain(vmResource.getMetric(MEM_WORKLOAD.key), MetricUnit.PERCENT, null);
		MetricInfo metricInfoUsage = vmCommon.constructMetricInfoMain(vmResource.getMetric(MEM_HOST_USAGE.key), MetricUnit.MB, VMConstants.MEM_CONVERSION);
		MetricInfo metricInfoReserved = vmCommon.constructMetricInfoMain(vmResource.getMetric(MEM_RESERVEDCAPACITY.key), MetricUnit.MB, VMConstants.MEM_CONVERSION);
		MetricInfo metricInfoUsable = vmCommon.constructMetricInfoMain(vmResource.getMetric(MEM_HOST_USABLE.key), MetricUnit.MB, VMConstants.MEM_CONVERSION);
		// DtMin and DtMax come from the demand metric, not usage, and stay null when demand is
		// absent.
		Double dtMinDemand = null;
		Double dtMaxDemand = null;
		if (metricInfoDemand != null) {
			dtMinDemand = metricInfoDemand.getDtMin();
			dtMaxDemand = metricInfoDemand.getDtMax();
		}
				
		// Hypervisor memory is host usage minus usage by VMs, e.g. 65536 MB used with 60000 MB in
		// VMs gives 5536 MB. It stays null if either value is missing, and unlike CPU and disk,
		// children's demand is not subtracted from it.
		Double hypervisor = null;
		MetricInfo metricInfoUsageVM = vmCommon.constructMetricInfoMain(vmResource.getMetric(MEM_HOST_USAGE_VM.key), MetricUnit.MB, VMConstants.MEM_CONVERSION);
		if (metricInfoUsage != null && metricInfoUsage.getCurrentValue() != null && metricInfoUsageVM != null && metricInfoUsageVM.getCurrentValue() != null) {
			hypervisor = metricInfoUsage.getCurrentValue() - metricInfoUsageVM.getCurrentValue();
		}
		// A new list is created on every call, so the setter at the end receives an empty list,
		// not null, when no child qualifies.
		Collection<Entity> children = new ArrayList<Entity>();
		for (VMResource child : vmResource.getChildren()) {
			// A child is skipped when it is off or its type is not in the requested collection;
			// skipped children contribute nothing at all.
			if (child.isOff() || !childEntityTypes.contains(child.getEntityType()))
				continue;
			MetricDetail metricDetailDemand = child.getMetric(MEM_HOST_DEMAND.key);
			// The aggregation demand metric is optional and is attached only when it has a value,
			// while plain demand is required for the row to exist.
			MetricDetail metricDetailDemandForAggregation = child.getMetric(MEM_HOST_DEMAND_FOR_AGGREGATION.key);
			MetricDetail metricDetailWorkload = child.getMetric(MEM_WORKLOAD.key);
            // A child with no current demand value gets no row, even when its workload metric
            // exists.
            if (metricDetailDemand==null || metricDetailDemand.getValue()==null)
            	continue;
            // The last constructor argument is the negation of checkPermissions for the child; the
            // parent entity built below applies the same rule to the resource.
            Entity entity = new Entity(child.getId(), child.getName(), child.getEntityType(), child.getLeaf(), !vmCommon.checkPermissions(child));
            entity.setMetricInfo(vmCommon.constructMetricInfoMain(metricDetailDemand, MetricUnit.MB, VMConstants.MEM_CONVERSION));
            // Workload is attached as the dependent percentage without a null check, so a child
            // lacking MEM_WORKLOAD still gets a row with whatever constructMetricInfoMain returns
            // for that missing detail.
            entity.setDependentMetricInfo(vmCommon.constructMetricInfoMain(metricDetailWorkload, MetricUnit.PERCENT, null));
            if(metricDetailDemandForAggregation!=null && metricDetailDemandForAggregation.getValue()!=null) {
            	entity.setMetricInfoAggregate(vmCommon.constructMetricInfoMain(metricDetailDemandForAggregation, MetricUnit.MB, VMConstants.MEM_CONVERSION));
            }
            entity.setMetricType(MetricType.MEMORY);
            // A separate parent Entity is built for every child row, each time with the same id,
            // name, type and permission flag of the resource.
            entity.setParentEntity(new Entity(vmResource.getId(), vmResource.getName(), vmResource.getEntityType(), vmResource.getLeaf(), !vmCommon.checkPermissions(vmResource)));
            // Base metrics are attached last, read from the child and not from the resource.
            setBaseMetric(entity, vmCommon, child);
            children.add(entity);
		}
		
		// All setters run together at the end, so the memory section is either written in full
		// here or skipped entirely by the early return.
		workloadChartDataHost.setMemoryMetricInfoConfigured_Self(metricInfoConfigured);
		workloadChartDataHost.setMemoryMetricInfoDemand_Self(metricInfoDemand);
		workloadChartDataHost.setMemoryMetricInfoWorkload_Self(metricInfoWorkload);
		workloadChartDataHost.setMemoryMetricInfoUsage_Self(metricInfoUsage);
		workloadChartDataHost.setMemoryMetricInfoReserved_Self(metricInfoReserved);
		// The value from MEM_HOST_USABLE is stored as the limit.
		workloadChartDataHost.setMemoryMetricInfoLimit_Self(metricInfoUsable);
		workloadChartDataHost.setMemoryDtMin_Self(dtMinDemand);
		workloadChartDataHost.setMemoryDtMax_Self(dtMaxDemand);
		// A missing hypervisor value is stored as null rather than zero.
		workloadChartDataHost.setMemoryHypervisor(hypervisor);
		workloadChartDataHost.setMemoryStackedInfo_Children(children);
	}

	/**
	 * Initializes the host cpu metrics for the chart
	 * @param vmCommon
	 * @param vmResource - VMResource
	 * @param workloadChartDataHost - WorkloadChartDataHost
	 * @param childEntityTypes - child types shown in the stacked info
	 */
	private static void initHostWorkloadChartData_CPU(VMCommon vmCommon, VMResource vmResource, WorkloadChartDataHost workloadChartDataHost, Collection<EntityType> childEntityTypes) {
		// CPU uses MHz with no conversion argument; provisioned CPU gates the section the same way
		// provisioned memory does.
		MetricInfo metricInfoConfigured = vmCommon.constructMetricInfoMain(vmResource.getMetric(CPU_PROVISIONED.key), MetricUnit.MHz, null);
		if (metricInfoConfigured == null || metricInfoConfigured.getCurrentValue() == null) {
			return;
		}
		MetricInfo metricInfoDemand = vmCommon.constructMetricInfoMain(vmResource.getMetric(CPU_DEMAND_MHZ.key), MetricUnit.MHz, null);
		MetricInfo metricInfoWorkload = vmCommon.constructMetricInfoMain(vmResource.getMetric(CPU_WORKLOAD.key), MetricUnit.PERCENT, null);
		MetricInfo metricInfoUsage = vmCommon.constructMetricInfoMain(vmResource.getMetric(CPU_USAGEMHZ_AVG.key), MetricUnit.MHz, null);
		MetricInfo metricInfoReserved = vmCommon.constructMetricInfoMain(vmResource.getMetric(CPU_RESERVEDCAPACITY.key), MetricUnit.MHz, null);
		Double dtMinDemand = null;
		Double dtMaxDemand = null;
		if (metricInfoDemand != null) {
			dtMinDemand = metricInfoDemand.getDtMin();
			dtMaxDemand = metricInfoDemand.getDtMax();
		}
		
		// CPU hypervisor starts at the resource's average usage, and the loop subtracts each
		// qualifying child's demand from it. For example, usage of 10000 MHz with children
		// demanding 3000 and 4500 MHz leaves 2500 MHz. The value is not clamped, so total demand
		// above usage gives a negative figure.
		Double hypervisor = null;
		if (metricInfoUsage != null && metricInfoUsage.getCurrentValue() != null) {
			hypervisor = metricInfoUsage.getCurrentValue();
		}
		// The child filtering below matches the memory helper, except that no aggregation metric
		// is read for CPU rows.
		Collection<Entity> children = new ArrayList<Entity>();
		for (VMResource child : vmResource.getChildren()) {
			if (child.isOff() || !childEntityTypes.contains(child.getEntityType()))
				continue;
			MetricDetail metricDetailDemand = child.getMetric(CPU_DEMAND_MHZ.key);
			MetricDetail metricDetailWorkload = child.getMetric(CPU_WORKLOAD.key);
            // A child skipped here also leaves the hypervisor figure unreduced.
            if (metricDetailDemand==null || metricDetailDemand.getValue()==null)
            	continue;
			Entity entity = new Entity(child.getId(), child.getName(), child.getEntityType(), child.getLeaf(), !vmCommon.checkPermissions(child));
            entity.setMetricInfo(vmCommon.constructMetricInfoMain(metricDetailDemand, MetricUnit.MHz, null));
            entity.setDependentMetricInfo(vmCommon.constructMetricInfoMain(metricDetailWorkload, MetricUnit.PERCENT, null));
            entity.setMetricType(MetricType.CPU);
            entity.setParentEntity(new Entity(vmResource.getId(), vmResource.getName(), vmResource.getEntityType(), vmResource.getLeaf(), !vmCommon.checkPermissions(vmResource)));
			if (hypervisor != null) {
				// The child's raw MetricDetail value is subtracted, not the MetricInfo built from
				// it, and only when the resource's own usage was known.
				hypervisor -= metricDetailDemand.getValue();
			}
			setBaseMetric(entity, vmCommon, child);
			children.add(entity);
		}
		// As with memory, every CPU setter runs only after the provisioned check has passed.
		workloadChartDataHost.setCpuMetricInfoConfigured_Self(metricInfoConfigured);
		workloadChartDataHost.setCpuMetricInfoDemand_Self(metricInfoDemand);
		workloadChartDataHost.setCpuMetricInfoWorkload_Self(metricInfoWorkload);
		workloadChartDataHost.setCpuMetricInfoUsage_Self(metricInfoUsage);
		workloadChartDataHost.setCpuMetricInfoReserved_Self(metricInfoReserved);
		workloadChartDataHost.setCpuDtMin_Self(dtMinDemand);
		workloadChartDataHost.setCpuDtMax_Self(dtMaxDemand);
		workloadChartDataHost.setCpuHypervisor(hypervisor);
		workloadChartDataHost.setCpuStackedInfo_Children(children);
	}
	
	/**
	 * Initializes the disk metrics for the chart
	 * @param vmCommon
	 * @param vmResource - VMResource
	 * @param workloadChartData - WorkloadChartDataHost or WorkloadChartDataVM
	 * @param childEntityType - null denotes that no children are collected
	 */
	private static void initWorkloadChartData_Disk(VMCommon vmCommon, VMResource vmResource, WorkloadChartData workloadChartData, EntityType childEntityType) {
		// Disk and network are gated on an estimated capacity metric rather than a provisioned
		// one; a missing capacity leaves the section unset for both host-shaped and VM chart
		// objects.
		MetricInfo metricInfoEstimatedCapacity = vmCommon.constructMetricInfoMain(vmResource.getMetric(DISK_USAGE_RATE_KBPS_CAPACITY.key), MetricUnit.KBPs, null);
		if (metricInfoEstimatedCapacity == null || metricInfoEstimatedCapacity.getCurrentValue() ==null) { 
			return;
		}
		// The resource's own usage comes from STORAGE_USAGE_AVERAGE, while the child rows below
		// use DISK_USAGE_AVG. The DtMin and DtMax bounds are taken from this own-usage metric.
		MetricInfo metricInfoUsage = vmCommon.constructMetricInfoMain(vmResource.getMetric(STORAGE_USAGE_AVERAGE.key), MetricUnit.KBPs, null);
		MetricInfo metricInfoWorkload = vmCommon.constructMetricInfoMain(vmResource.getMetric(DISK_WORKLOAD.key), MetricUnit.PERCENT, null);
		Double dtMinUsage = null;
		Double dtMaxUsage = null;
		if (metricInfoUsage != null) {
			dtMinUsage = metricInfoUsage.getDtMin();
			dtMaxUsage = metricInfoUsage.getDtMax();
		}
		
		// children stays null unless a child type is given, and that null is what the host-shaped
		// data receives for clusters.
		Collection<Entity> children = null;
		// Disk hypervisor is the resource's own usage minus each listed child's disk usage, e.g.
		// 20000 KBps with VMs at 8000 and 5000 KBps gives 7000 KBps.
		Double hypervisor = null;
		if (metricInfoUsage != null && metricInfoUsage.getCurrentValue() != null) {
			hypervisor = metricInfoUsage.getCurrentValue();
		}
		if (childEntityType != null) {
			children = new ArrayList<Entity>();
			for (VMResource child : vmResource.getChildren() ) {
				// Only one child type is accepted, matched with ==, unlike the type collection
				// used by memory and CPU.
				if (child.isOff() || child.getEntityType() != childEntityType)
					continue;
				MetricDetail childDiskUsageAvg = child.getMetric(DISK_USAGE_AVG.key);
				MetricDetail childDiskWorkload = child.getMetric(DISK_WORKLOAD.key);
	            // Here a missing usage value is handled by the if rather than a continue; the
	            // effect is the same: no row and no subtraction.
	            if (childDiskUsageAvg!=null && childDiskUsageAvg.getValue()!=null) {
					Entity entity = new Entity(child.getId(), child.getName(), child.getEntityType(), child.getLeaf(), !vmCommon.checkPermissions(child));
		            entity.setMetricInfo(vmCommon.constructMetricInfoMain(childDiskUsageAvg, MetricUnit.KBPs, null));
		            entity.setDependentMetricInfo(vmCommon.constructMetricInfoMain(childDiskWorkload, MetricUnit.PERCENT, null));
		            entity.setMetricType(MetricType.DISK_USAGE);
		            entity.setParentEntity(new Entity(vmResource.getId(), vmResource.getName(), vmResource.getEntityType(), vmResource.getLeaf(), !vmCommon.checkPermissions(vmResource)));
					setBaseMetric(entity, vmCommon, child);
		            children.add(entity);
					// Subtraction happens only when the resource's usage had a value, so a null
					// hypervisor stays null no matter how many children there are.
					if (hypervisor != null) {
						hypervisor -= childDiskUsageAvg.getValue(); // Subtract children's usage from hypervisor
					}
	            }
			}
		}
		// The concrete class decides which setters are called: host-shaped data also receives the
		// children and the hypervisor value, while the VM branch stores only the resource's own
		// values. Any other chart type receives nothing from this method.
		if (workloadChartData instanceof WorkloadChartDataHost) {
			WorkloadChartDataHost workloadChartDataHost = (WorkloadChartDataHost)workloadChartData;
			workloadChartDataHost.setDiskMetricInfoEstimatedCapacity_Self(metricInfoEstimatedCapacity);
			workloadChartDataHost.setDiskMetricInfoUsageRate_Self(metricInfoUsage);
			workloadChartDataHost.setDiskMetricInfoWorkload_Self(metricInfoWorkload);
			workloadChartDataHost.setDiskDtMin_Self(dtMinUsage);
			workloadChartDataHost.setDiskDtMax_Self(dtMaxUsage);
			workloadChartDataHost.setDiskStackedInfo_Children(children);
			workloadChartDataHost.setDiskHypervisor(hypervisor);
		} else if (workloadChartData instanceof WorkloadChartDataVM) {
			WorkloadChartDataVM workloadChartDataVM = (WorkloadChartDataVM)workloadChartData;
			workloadChartDataVM.setDiskMetricInfoEstimatedCapacity(metricInfoEstimatedCapacity);
			workloadChartDataVM.setDiskMetricInfoUsageRate(metricInfoUsage);
			workloadChartDataVM.setDiskMetricInfoWorkload(metricInfoWorkload);
			workloadChartDataVM.setDiskDtMin(dtMinUsage);
			workloadChartDataVM.setDiskDtMax(dtMaxUsage);
		}
	}
	
	/**
	 * Initializes the network metrics for the chart
	 * @param vmCommon
	 * @param vmResource - VMResource
	 * @param workloadChartData - WorkloadChartDataHost or WorkloadChartDataVM
	 * @param childEntityType - null denotes that no children are collected
	 */
	private static void initWorkloadChartData_Network(VMCommon vmCommon, VMResource vmResource, WorkloadChartData workloadChartData, EntityType childEntityType) {
		// Network capacity comes from the maximum observed rate in KBps, and it gates the section
		// as disk capacity does.
		MetricInfo metricInfoEstimatedCapacity = vmCommon.constructMetricInfoMain(vmResource.getMetric(NET_MAX_OBSERVED_KBPS.key), MetricUnit.KBPs, null);
		if (metricInfoEstimatedCapacity == null || metricInfoEstimatedCapacity.getCurrentValue() == null) {
			return;
		}
		// NET_USAGE_AVG is used both for the resource's own usage and for each child row.
		MetricInfo metricInfoUsage = vmCommon.constructMetricInfoMain(vmResource.getMetric(NET_USAGE_AVG.key), MetricUnit.KBPs, null);
		MetricInfo metricInfoWorkload = vmCommon.constructMetricInfoMain(vmResource.getMetric(NET_WORKLOAD.key), MetricUnit.PERCENT, null);
		Double dtMinUsage = null;
		Double dtMaxUsage = null;
		if (metricInfoUsage != null) {
			dtMinUsage = metricInfoUsage.getDtMin();
			dtMaxUsage = metricInfoUsage.getDtMax();
		}
		
		// Network computes no hypervisor value; otherwise its child handling matches the disk
		// helper.
		Collection<Entity> children = null;
		if (childEntityType != null) {
			children = new ArrayList<Entity>();
			for (VMResource child : vmResource.getChildren() ) {
				if (child.isOff() || child.getEntityType() != childEntityType)
					continue;
				MetricDetail childNetUsageAvg = child.getMetric(NET_USAGE_AVG.key);
				MetricDetail childNetWorkload = child.getMetric(NET_WORKLOAD.key);
	            // A child is listed only when its usage has a current value; its workload metric
	            // is attached without a check.
	            if (childNetUsageAvg!=null && childNetUsageAvg.getValue()!=null) {
					Entity entity = new Entity(child.getId(), child.getName(), child.getEntityType(), child.getLeaf(), !vmCommon.checkPermissions(child));
		            entity.setMetricInfo(vmCommon.constructMetricInfoMain(childNetUsageAvg, MetricUnit.KBPs, null));
		            entity.setDependentMetricInfo(vmCommon.constructMetricInfoMain(childNetWorkload, MetricUnit.PERCENT, null));
		            entity.setMetricType(MetricType.NET_USAGE);
		            entity.setParentEntity(new Entity(vmResource.getId(), vmResource.getName(), vmResource.getEntityType(), vmResource.getLeaf(), !vmCommon.checkPermissions(vmResource)));
					setBaseMetric(entity, vmCommon, child);
		            children.add(entity);
	            }
			}
		}
		// The same class-based choice of setters as disk, without the hypervisor value.
		if (workloadChartData instanceof WorkloadChartDataHost) {
			WorkloadChartDataHost workloadChartDataHost = (WorkloadChartDataHost)workloadChartData;
			workloadChartDataHost.setNetworkMetricInfoEstimatedCapacity_Self(metricInfoEstimatedCapacity);
			workloadChartDataHost.setNetworkMetricInfoUsageRate_Self(metricInfoUsage);
			workloadChartDataHost.setNetworkMetricInfoWorkload_Self(metricInfoWorkload);
			workloadChartDataHost.setNetworkDtMin_Self(dtMinUsage);
			workloadChartDataHost.setNetworkDtMax_Self(dtMaxUsage);
			workloadChartDataHost.setNetworkStackedInfo_Children(children);
		} else if (workloadChartData instanceof WorkloadChartDataVM) {
			WorkloadChartDataVM workloadChartDataVM = (WorkloadChartDataVM)workloadChartData;
			workloadChartDataVM.setNetworkMetricInfoEstimatedCapacity(metricInfoEstimatedCapacity);
			workloadChartDataVM.setNetworkMetricInfoUsageRate(metricInfoUsage);
			workloadChartDataVM.setNetworkMetricInfoWorkload(metricInfoWorkload);
			workloadChartDataVM.setNetworkDtMin(dtMinUsage);
			workloadChartDataVM.setNetworkDtMax(dtMaxUsage);
		}
	}
	
	/**
	 * Initializes the workloadChartDataVM cpu metrics for the chart.
	 * @param vmCommon
	 * @param vmResource - VM
	 * @param workloadChartDataVM
	 */
	private static void initVMWorkloadChartData_CPU(VMCommon vmCommon, VMResource vmResource, WorkloadChartDataVM workloadChartDataVM) {
		// The VM CPU section mirrors the host version without children or a hypervisor value, and
		// adds entitlement and effective limit.
		MetricInfo metricInfoConfigured = vmCommon.constructMetricInfoMain(vmResource.getMetric(CPU_PROVISIONED.key), MetricUnit.MHz, null);
		if (metricInfoConfigured == null || metricInfoConfigured.getCurrentValue() == null) {
			return;
		}
		MetricInfo metricInfoDemand = vmCommon.constructMetricInfoMain(vmResource.getMetric(CPU_DEMAND_MHZ.key), MetricUnit.MHz, null);
		MetricInfo metricInfoWorkload = vmCommon.constructMetricInfoMain(vmResource.getMetric(CPU_WORKLOAD.key), MetricUnit.PERCENT, null);
		MetricInfo metricInfoUsage = vmCommon.constructMetricInfoMain(vmResource.getMetric(CPU_USAGEMHZ_AVG.key), MetricUnit.MHz, null);
		MetricInfo metricInfoEntitlement = vmCommon.constructMetricInfoMain(vmResource.getMetric(CPU_ENTITLEMENT.key), MetricUnit.MHz, null);
		// Reserved capacity for a VM is read from VM_CPU_RESERVED, not the CPU_RESERVEDCAPACITY
		// key used for hosts.
		MetricInfo metricInfoReserved = vmCommon.constructMetricInfoMain(vmResource.getMetric(VM_CPU_RESERVED.key), MetricUnit.MHz, null);
		MetricInfo metricInfoLimit = vmCommon.constructMetricInfoMain(vmResource.getMetric(CPU_EFFECTIVE_LIMIT.key), MetricUnit.MHz, null);
		// Though named for usage, these bounds are taken from the demand metric.
		Double dtMinUsage = null;
		Double dtMaxUsage = null;
		if (metricInfoDemand != null) {
			dtMinUsage = metricInfoDemand.getDtMin();
			dtMaxUsage = metricInfoDemand.getDtMax();
		}
		
		workloadChartDataVM.setCpuMetricInfoConfigured(metricInfoConfigured);
		workloadChartDataVM.setCpuMetricInfoDemand(metricInfoDemand);
		workloadChartDataVM.setCpuMetricInfoWorkload(metricInfoWorkload);
		workloadChartDataVM.setCpuMetricInfoUsage(metricInfoUsage);
		workloadChartDataVM.setCpuMetricInfoEntitlement(metricInfoEntitlement);
		workloadChartDataVM.setCpuMetricInfoReserved(metricInfoReserved);
		workloadChartDataVM.setCpuMetricInfoLimit(metricInfoLimit);
		workloadChartDataVM.setCpuDtMin(dtMinUsage);
		workloadChartDataVM.setCpuDtMax(dtMaxUsage);
	}

	/**
	 * Initializes the workloadChartDataVM virtual memory metrics for the chart.
	 * @param vmCommon
	 * @param vmResource - VM
	 * @param workloadChartDataVM
	 */
	private static void initVMWorkloadChartData_MemoryVirtual(VMCommon vmCommon, VMResource vmResource, WorkloadChartDataVM workloadChartDataVM) {
		// Virtual memory reads the MEM_GUEST_* keys and is gated on guest provisioned memory; the
		// physical section below uses MEM_HOST_* keys for the same roles.
		MetricInfo metricInfoConfigured = vmCommon.constructMetricInfoMain(vmResource.getMetric(MEM_GUEST_PROVISIONED.key), MetricUnit.MB, VMConstants.MEM_CONVERSION);
	  	if (metricInfoConfigured == null || metricInfoConfigured.getCurrentValue() == null) {
	  		return;
	  	}
		MetricInfo metricInfoDemand = vmCommon.constructMetricInfoMain(vmResource.getMetric(MEM_GUEST_DEMAND.key), MetricUnit.MB, VMConstants.MEM_CONVERSION);
		MetricInfo metricInfoWorkload = vmCommon.constructMetricInfoMain(vmResource.getMetric(MEM_GUEST_WORKLOAD.key), MetricUnit.PERCENT,  null);
		MetricInfo metricInfoUsage = vmCommon.constructMetricInfoMain(vmResource.getMetric(MEM_GUEST_USAGE.key), MetricUnit.MB, VMConstants.MEM_CONVERSION);
		MetricInfo metricInfoEntitlement = vmCommon.constructMetricInfoMain(vmResource.getMetric(MEM_GUEST_ENTITLEMENT.key), MetricUnit.MB, VMConstants.MEM_CONVERSION);
		// Bounds come from guest demand and stay null when it is absent.
		Double dtMinUsage = null;
		Double dtMaxUsage = null;
		if (metricInfoDemand != null) {
			dtMinUsage = metricInfoDemand.getDtMin();
			dtMaxUsage = metricInfoDemand.getDtMax();
		}
		workloadChartDataVM.setMemoryVirtualMetricInfoConfigured(metricInfoConfigured);
		workloadChartDataVM.setMemoryVirtualMetricInfoDemand(metricInfoDemand);
		workloadChartDataVM.setMemoryVirtualMetricInfoWorkload(metricInfoWorkload);
		workloadChartDataVM.setMemoryVirtualMetricInfoUsage(metricInfoUsage);
		workloadChartDataVM.setMemoryVirtualMetricInfoEntitlement(metricInfoEntitlement);
		workloadChartDataVM.setMemoryVirtualDtMin(dtMinUsage);
		workloadChartDataVM.setMemoryVirtualDtMax(dtMaxUsage);
	}
	
	/**
	 * Initializes the workloadChartDataVM physical memory metrics for the chart.
	 * @param vmCommon
	 * @param vmResource - VM
	 * @param workloadChartDataVM
	 */
	private static void initVMWorkloadChartData_MemoryPhysical(VMCommon vmCommon, VMResource vmResource, WorkloadChartDataVM workloadChartDataVM) {
		// Physical memory starts from the same guest provisioned metric as the virtual section,
		// but the section is gated on the derived max usage below, not on this metric directly.
		MetricInfo metricInfoConfigured = vmCommon.constructMetricInfoMain(vmResource.getMetric(MEM_GUEST_PROVISIONED.key), MetricUnit.MB, VMConstants.MEM_CONVERSION);
		MetricInfo metricInfoOverhead = null;
		// Two overhead sources are read. The first is preferred whenever constructMetricInfoMain
		// returns an object for it, even one without a current value; only a null result falls
		// back to HOST_MEM_OVERHEAD.
		MetricInfo metricInfoOverhead4_1Above = vmCommon.constructMetricInfoMain(vmResource.getMetric(VMConstants.VMMetrics.MEM_OVERHEAD_MAX_AVERAGE.key), MetricUnit.MB, VMConstants.MEM_CONVERSION);
		MetricInfo metricInfoOverhead4_1Below = vmCommon.constructMetricInfoMain(vmResource.getMetric(HOST_MEM_OVERHEAD.key), MetricUnit.MB, VMConstants.MEM_CONVERSION);
		
		if (metricInfoOverhead4_1Above != null) {
			metricInfoOverhead = metricInfoOverhead4_1Above;
		} else {
			metricInfoOverhead = metricInfoOverhead4_1Below;
		}
		
		MetricInfo metricInfoMaxUsage = null;
		if (metricInfoConfigured != null && metricInfoConfigured.getCurrentValue() != null) {
			// Max usage is a new MetricInfo copied field by field from the configured metric, so
			// adding overhead below leaves the configured metric's own value unchanged.
			metricInfoMaxUsage = new MetricInfo(metricInfoConfigured.getAttrkeyId(), metricInfoConfigured.getMetricName(), metricInfoConfigured.getMetricFullName(), metricInfoConfigured.getCurrentValue(), 
				metricInfoConfigured.getEntityState(), metricInfoConfigured.getMetricUnit(), metricInfoConfigured.getEventClass(), metricInfoConfigured.getEventSubClass());
			if (metricInfoOverhead != null && metricInfoOverhead.getCurrentValue() != null) {
				// Max usage is configured plus overhead, e.g. 8192 MB configured with 150 MB
				// overhead gives 8342 MB; when the chosen overhead has no value it equals the
				// configured value.
				metricInfoMaxUsage.setCurrentValue(metricInfoMaxUsage.getCurrentValue() + metricInfoOverhead.getCurrentValue());
			}
		}
		// Max usage is null exactly when configured had no current value, and then the whole
		// physical section is skipped.
		if (metricInfoMaxUsage == null || metricInfoMaxUsage.getCurrentValue() == null) {
			return;
		}
		MetricInfo metricInfoDemand = vmCommon.constructMetricInfoMain(vmResource.getMetric(MEM_HOST_DEMAND.key), MetricUnit.MB, VMConstants.MEM_CONVERSION);
		MetricInfo metricInfoWorkload = vmCommon.constructMetricInfoMain(vmResource.getMetric(MEM_HOST_WORKLOAD.key), MetricUnit.PERCENT,  null);
		MetricInfo metricInfoUsage = vmCommon.constructMetricInfoMain(vmResource.getMetric(MEM_HOST_USAGE.key), MetricUnit.MB, VMConstants.MEM_CONVERSION);
		MetricInfo metricInfoEntitlement = vmCommon.constructMetricInfoMain(vmResource.getMetric(MEM_HOST_ENTITLEMENT.key), MetricUnit.MB, VMConstants.MEM_CONVERSION);
		MetricInfo metricInfoReserved = vmCommon.constructMetricInfoMain(vmResource.getMetric(VM_MEM_RESERVATION_USED.key), MetricUnit.MB, VMConstants.MEM_CONVERSION);
		
		// The limit combines the effective limit with the average overhead from
		// VM_MEM_OVERHEAD_AVERAGE, a key separate from the overhead chosen above.
		MetricInfo metricInfoEffectiveLimit = vmCommon.constructMetricInfoMain(vmResource.getMetric(MEM_EFFECTIVE_LIMIT.key), MetricUnit.MB, VMConstants.MEM_CONVERSION);
		MetricInfo metricInfoOverheadAverage = vmCommon.constructMetricInfoMain(vmResource.getMetric(VM_MEM_OVERHEAD_AVERAGE.key), MetricUnit.MB, VMConstants.MEM_CONVERSION);
		MetricInfo metricInfoLimit = null;
		// When both objects exist, the effective-limit object itself becomes the limit and its
		// current value is overwritten, e.g. a 4096 MB limit plus 120 MB overhead becomes 4216 MB.
		// If only one of the two values is present, that value is used; if neither is, the value
		// becomes null.
		if (metricInfoEffectiveLimit != null && metricInfoOverheadAverage != null) {
			metricInfoLimit = metricInfoEffectiveLimit;
			Double metricInfoEffectiveLimitValue = metricInfoEffectiveLimit.getCurrentValue();
			Double metricInfoOverheadValue = metricInfoOverheadAverage.getCurrentValue();
			Double metricInfoLimitValue = null;
			if (metricInfoEffectiveLimitValue != null && metricInfoOverheadValue != null) {
				metricInfoLimitValue = metricInfoEffectiveLimitValue + metricInfoOverheadValue;
			} else if (metricInfoEffectiveLimitValue != null) {
				metricInfoLimitValue = metricInfoEffectiveLimitValue;
			} else if (metricInfoOverheadValue != null){
				metricInfoLimitValue = metricInfoOverheadValue;
			}
			// Because metricInfoLimit refers to the effective-limit object, that object now
			// carries the combined value.
			metricInfoLimit.setCurrentValue(metricInfoLimitValue);
		} else if (metricInfoEffectiveLimit != null) {
			metricInfoLimit = metricInfoEffectiveLimit;
		} else if (metricInfoOverheadAverage != null) {
			metricInfoLimit = metricInfoOverheadAverage;
		}
		// Bounds come from host demand, matching the host memory helper.
		Double dtMinUsage = null;
		Double dtMaxUsage = null;
		if (metricInfoDemand != null) {
			dtMinUsage = metricInfoDemand.getDtMin();
			dtMaxUsage = metricInfoDemand.getDtMax();
		}
		// Configured is stored as read, without the overhead that max usage includes.
		workloadChartDataVM.setMemoryPhysicalMetricInfoConfigured(metricInfoConfigured);
		workloadChartDataVM.setMemoryPhysicalMetricInfoMaxUsage(metricInfoMaxUsage);
		workloadChartDataVM.setMemoryPhysicalMetricInfoOverhead(metricInfoOverhead);
		workloadChartDataVM.setMemoryPhysicalMetricInfoDemand(metricInfoDemand);
		workloadChartDataVM.setMemoryPhysicalMetricInfoWorkload(metricInfoWorkload);
		workloadChartDataVM.setMemoryPhysicalMetricInfoUsage(metricInfoUsage);
		workloadChartDataVM.setMemoryPhysicalMetricInfoEntitlement(metricInfoEntitlement);
		workloadChartDataVM.setMemoryPhysicalMetricInfoReserved(metricInfoReserved);
		workloadChartDataVM.setMemoryPhysicalMetricInfoLimit(metricInfoLimit);
		workloadChartDataVM.setMemoryPhysicalDtMin(dtMinUsage);
		workloadChartDataVM.setMemoryPhysicalDtMax(dtMaxUsage);
	}
	
	/**
	 * Initializes workloadChartDataDS for Space bar chart
	 *  DATASTORE_CAPACITY_TOTAL, DATASTORE_CAPACITY_USED,
	 */
	private static void initDSWorkloadChartData_Space(VMCommon vmCommon, VMResource vmResource, WorkloadChartDataDS workloadChartDataDS) {
		// Space figures are in GB with no conversion argument; total capacity gates the space
		// section.
		MetricInfo metricInfoCapacity = vmCommon.constructMetricInfoMain(vmResource.getMetric(DATASTORE_CAPACITY_TOTAL.key), MetricUnit.GB, null);
		if (metricInfoCapacity == null || metricInfoCapacity.getCurrentValue() == null) 
			return;
		MetricInfo metricInfoUsed = vmCommon.constructMetricInfoMain(vmResource.getMetric(DATASTORE_CAPACITY_USED.key), MetricUnit.GB, null);
		// Shared space is stored once for the datastore, while each VM row below shows that VM's
		// not-shared space.
		MetricInfo metricInfoShared = vmCommon.constructMetricInfoMain(vmResource.getMetric(DATASTORE_DISKSPACE_SHARED.key), MetricUnit.GB, null);
		Collection<Entity> children = new ArrayList<Entity>();
		// Rows come from the datastore's parents, not its children, and only parents of type VM
		// are kept. Unlike the host helpers, VMs that are off are not skipped, and a missing
		// metric does not drop the row.
		for (VMResource parent : vmResource.getParents() ) {
			if (parent.getEntityType().equals(EntityType.VM)) {
				MetricDetail parentDiskUsageAvg = parent.getMetric(DATASTORE_DISKSPACE_NOTSHARED.key);
				MetricDetail metricDetailWorkload = parent.getMetric(DISK_WORKLOAD.key);
				// The last argument again negates checkPermissions, here for the parent VM.
				Entity entity = new Entity(parent.getId(), parent.getName(), parent.getEntityType(), parent.getLeaf(), !vmCommon.checkPermissions(parent));
		        entity.setMetricInfo(vmCommon.constructMetricInfoMain(parentDiskUsageAvg, MetricUnit.GB, null));
		        entity.setDependentMetricInfo(vmCommon.constructMetricInfoMain(metricDetailWorkload, MetricUnit.PERCENT, null));
		        entity.setMetricType(MetricType.DISK_USED);
		        // The datastore is set as the parent entity of each VM row, although the VM was
		        // found among the datastore's parents.
		        entity.setParentEntity(new Entity(vmResource.getId(), vmResource.getName(), vmResource.getEntityType(), vmResource.getLeaf(), !vmCommon.checkPermissions(vmResource)));
		        // Base metrics are read from the VM, not from the datastore.
		        setBaseMetric(entity, vmCommon, parent);
		        children.add(entity);				
			}
		}
		workloadChartDataDS.setSpaceHostMetricInfoCapacity(metricInfoCapacity);
		workloadChartDataDS.setSpaceHostMetricInfoUsed(metricInfoUsed);
		workloadChartDataDS.setDatastoreShared(metricInfoShared);
		workloadChartDataDS.setSpaceStackedInfoVMs(children);
	}
	
	/**
	 * Initializes workloadChartDataDS for IOPS bar chart
	 *  DATASTORE_NUMBERREADAVERAGED, DATASTORE_NUMBERWRITEAVERAGED
	 */
	private static void initDSWorkloadChartData_IOPs(VMCommon vmCommon, VMResource vmResource, WorkloadChartDataDS workloadChartDataDS) {
		// Read and write capacities are read up front; each then gates only its own half, so one
		// half can be filled while the other stays unset.
		MetricInfo metricInfoEstimatedCapacityRead = vmCommon.constructMetricInfoMain(vmResource.getMetric(DATASTORE_MAXOBSERVED_NUMBERREAD.key), MetricUnit.IOPs, null);
		MetricInfo metricInfoEstimatedCapacityWrite = vmCommon.constructMetricInfoMain(vmResource.getMetric(DATASTORE_MAXOBSERVED_NUMBERWRITE.key), MetricUnit.IOPs, null);
		
		if (metricInfoEstimatedCapacityRead != null && metricInfoEstimatedCapacityRead.getCurrentValue() != null) {
			// Average read counts are fetched only after their gate passes, and the DtMin and
			// DtMax bounds come from them.
			MetricInfo metricInfoReadIOPs = vmCommon.constructMetricInfoMain(vmResource.getMetric(DATASTORE_NUMBERREADAVERAGED.key), MetricUnit.IOPs, null);
			Double dtMinReadIOPs = null;
			Double dtMaxReadIOPs = null;
			if (metricInfoReadIOPs != null) {
				dtMinReadIOPs = metricInfoReadIOPs.getDtMin();
				dtMaxReadIOPs = metricInfoReadIOPs.getDtMax();
			}
			workloadChartDataDS.setIopsReadMetricInfoCapacity(metricInfoEstimatedCapacityRead);
			workloadChartDataDS.setIopsReadMetricInfoReadPerSec(metricInfoReadIOPs);
			workloadChartDataDS.setIopsReadDtMin(dtMinReadIOPs);
			workloadChartDataDS.setIopsReadDtMax(dtMaxReadIOPs);
		}
		
		if (metricInfoEstimatedCapacityWrite != null && metricInfoEstimatedCapacityWrite.getCurrentValue() != null) {
			// The write half repeats the read logic with the write keys and write setters.
			MetricInfo metricInfoWriteIOPs = vmCommon.constructMetricInfoMain(vmResource.getMetric(DATASTORE_NUMBERWRITEAVERAGED.key), MetricUnit.IOPs, null);
			Double dtMinWriteIOPs = null;
			Double dtMaxWriteIOPs = null;
			if (metricInfoWriteIOPs != null) {
				dtMinWriteIOPs = metricInfoWriteIOPs.getDtMin();
				dtMaxWriteIOPs = metricInfoWriteIOPs.getDtMax();
			}
			workloadChartDataDS.setIopsWriteMetricInfoCapacity(metricInfoEstimatedCapacityWrite);
			workloadChartDataDS.setIopsWriteMetricInfoWritePerSec(metricInfoWriteIOPs);
			workloadChartDataDS.setIopsWriteDtMin(dtMinWriteIOPs);
			workloadChartDataDS.setIopsWriteDtMax(dtMaxWriteIOPs);
		}
	}
	
	/**
	 * Initializes workloadChartDataDS for throughput bar chart
	 *  DATASTORE_READ_AVERAGE, DATASTORE_WRITE_AVERAGE
	 */
	private static void initDSWorkloadChartData_Throughput(VMCommon vmCommon, VMResource vmResource, WorkloadChartDataDS workloadChartDataDS) {
		// Throughput follows the same read and write split as IOPS, in KBps, with maximum observed
		// read and write rates as the gates.
		MetricInfo metricInfoEstimatedCapacityRead = vmCommon.constructMetricInfoMain(vmResource.getMetric(DATASTORE_MAXOBSERVED_READ.key), MetricUnit.KBPs, null);
		MetricInfo metricInfoEstimatedCapacityWrite = vmCommon.constructMetricInfoMain(vmResource.getMetric(DATASTORE_MAXOBSERVED_WRITE.key), MetricUnit.KBPs, null);
		if (metricInfoEstimatedCapacityRead != null && metricInfoEstimatedCapacityRead.getCurrentValue() != null) {
			MetricInfo metricInfoReadThroughput = vmCommon.constructMetricInfoMain(vmResource.getMetric(DATASTORE_READ_AVERAGE.key), MetricUnit.KBPs, null);
			Double dtMinReadThroughput = null;
			Double dtMaxReadThroughput = null;
			if (metricInfoReadThroughput != null) {
				dtMinReadThroughput = metricInfoReadThroughput.getDtMin();
				dtMaxReadThroughput = metricInfoReadThroughput.getDtMax();
			}
			workloadChartDataDS.setThroughputReadMetricInfoCapacity(metricInfoEstimatedCapacityRead);
			workloadChartDataDS.setThroughputReadMetricInfoReadThroughput(metricInfoReadThroughput);
			workloadChartDataDS.setThroughputReadDtMin(dtMinReadThroughput);
			workloadChartDataDS.setThroughputReadDtMax(dtMaxReadThroughput);
		}
		if (metricInfoEstimatedCapacityWrite != null && metricInfoEstimatedCapacityWrite.getCurrentValue() != null) {
			// Average write throughput is read only when the write capacity has a value.
			MetricInfo metricInfoWriteThroughput = vmCommon.constructMetricInfoMain(vmResource.getMetric(DATASTORE_WRITE_AVERAGE.key), MetricUnit.KBPs, null);
			Double dtMinWriteThroughput = null;
			Double dtMaxWriteThroughput = null;
			if (metricInfoWriteThroughput != null) {
				dtMinWriteThroughput = metricInfoWriteThroughput.getDtMin();
				dtMaxWriteThroughput = metricInfoWriteThroughput.getDtMax();
			}
			workloadChartDataDS.setThroughputWriteMetricInfoCapacity(metricInfoEstimatedCapacityWrite);
			workloadChartDataDS.setThroughputWriteMetricInfoWriteThroughput(metricInfoWriteThroughput);
			workloadChartDataDS.setThroughputWriteDtMin(dtMinWriteThroughput);
			workloadChartDataDS.setThroughputWriteDtMax(dtMaxWriteThroughput);
		} 		
	}
	
	/**
	 * Initialize workloadChartDataDS for latency bar chart
	 *  DATASTORE_TOTALREADLATENCY_AVERAGE, DATASTORE_TOTALWRITELATENCY_AVERAGE
	 */
	private static void initDSWorkloadChartData_Latency(VMCommon vmCommon, VMResource vmResource, WorkloadChartDataDS workloadChartDataDS) {
		// Latency is gated on maximum observed latency in ms, stored through the MaxObserved
		// setters rather than as a capacity; otherwise it follows the same split as IOPS.
		MetricInfo metricInfoMaxObservedRead = vmCommon.constructMetricInfoMain(vmResource.getMetric(DATASTORE_MAXOBSERVED_READLATENCY.key), MetricUnit.Ms, null);
		MetricInfo metricInfoMaxObservedWrite = vmCommon.constructMetricInfoMain(vmResource.getMetric(DATASTORE_MAXOBSERVED_WRITELATENCY.key), MetricUnit.Ms, null);
		if (metricInfoMaxObservedRead != null && metricInfoMaxObservedRead.getCurrentValue() != null) {
			MetricInfo metricInfoReadLatency = vmCommon.constructMetricInfoMain(vmResource.getMetric(DATASTORE_TOTALREADLATENCY_AVERAGE.key), MetricUnit.Ms, null);
			Double dtMinReadLatency = null;
			Double dtMaxReadLatency = null;
			if (metricInfoReadLatency != null) {
				dtMinReadLatency = metricInfoReadLatency.getDtMin();
				dtMaxReadLatency = metricInfoReadLatency.getDtMax();
			}
			workloadChartDataDS.setLatencyReadMetricInfoMaxObserved(metricInfoMaxObservedRead);
			workloadChartDataDS.setLatencyReadMetricInfoReadLatency(metricInfoReadLatency);
			workloadChartDataDS.setLatencyReadDtMin(dtMinReadLatency);
			workloadChartDataDS.setLatencyReadDtMax(dtMaxReadLatency);
		}
		
		if (metricInfoMaxObservedWrite != null && metricInfoMaxObservedWrite.getCurrentValue() != null) {
			// The write half fetches average total write latency and stores its bounds only after
			// its own gate passes.
			MetricInfo metricInfoWriteLatency = vmCommon.constructMetricInfoMain(vmResource.getMetric(DATASTORE_TOTALWRITELATENCY_AVERAGE.key), MetricUnit.Ms, null);
			Double dtMinWriteLatency = null;
			Double dtMaxWriteLatency = null;
			if (metricInfoWriteLatency != null) {
				dtMinWriteLatency = metricInfoWriteLatency.getDtMin();
				dtMaxWriteLatency = metricInfoWriteLatency.getDtMax();
			}
			workloadChartDataDS.setLatencyWriteMetricInfoMaxObserved(metricInfoMaxObservedWrite);
			workloadChartDataDS.setLatencyWriteMetricInfoWriteLatency(metricInfoWriteLatency);
			workloadChartDataDS.setLatencyWriteDtMin(dtMinWriteLatency);
			workloadChartDataDS.setLatencyWriteDtMax(dtMaxWriteLatency);
		}		
	}
	
	/**
	 * For an ESX resource, returns usage minus VM usage, the same formula as in the memory helper.
	 * For any other type, the loop over children changes nothing, so null is returned.
	 */
	private Double getHypervisorMemory(VMCommon vmCommon, VMResource vmResource) {
		Double hypervisor = null;
		if (vmResource.getEntityType().equals(EntityType.ESX)) {
			MetricInfo metricInfoUsage = vmCommon.constructMetricInfoMain(vmResource.getMetric(MEM_HOST_USAGE.key), MetricUnit.MB, VMConstants.MEM_CONVERSION);
			MetricInfo metricInfoUsageVM = vmCommon.constructMetricInfoMain(vmResource.getMetric(MEM_HOST_USAGE_VM.key), MetricUnit.MB, VMConstants.MEM_CONVERSION);
			if (metricInfoUsage != null && metricInfoUsage.getCurrentValue() != null && metricInfoUsageVM != null && metricInfoUsageVM.getCurrentValue() != null) {
				hypervisor = metricInfoUsage.getCurrentValue() - metricInfoUsageVM.getCurrentValue();
			}
		} else {
			for (VMResource child : vmResource.getChildren()) {
				if (child.isOff())
					continue;
			}
		}
		return hypervisor;
	}
	
	/**
	 * For an ESX resource, returns the average CPU usage in MHz without subtracting child demand,
	 * unlike the calculation in the CPU helper; other types get null.
	 */
	private Double getHypervisorCPU(VMCommon vmCommon, VMResource vmResource) {
		Double hypervisor = null;
		if (vmResource.getEntityType().equals(EntityType.ESX)) {
			MetricInfo metricInfoUsage = vmCommon.constructMetricInfoMain(vmResource.getMetric(CPU_USAGEMHZ_AVG.key), MetricUnit.MHz, null);
			if (metricInfoUsage != null && metricInfoUsage.getCurrentValue() != null) {
				hypervisor = metricInfoUsage.getCurrentValue();
			}
		} else {
			for (VMResource child : vmResource.getChildren()) {
				if (child.isOff())
					continue;
			}
		}
		return hypervisor;
	}

	/**
	 * Attaches to the row the values of every base metric listed by VMUtils.getBasemetrics(), read
	 * through VMCommon.getMetricValues from the given resource: the child for host rows and the
	 * parent VM for datastore rows.
	 */
	private static void setBaseMetric(Entity entity, VMCommon vmCommon, VMResource child) {
		entity.setBaseMetricInfos(vmCommon.getMetricValues(child, VMUtils.getBasemetrics().values()));		
	}
}
