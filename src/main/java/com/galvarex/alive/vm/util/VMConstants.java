/*
 * Collects the fixed strings, unit factors, format patterns and enums that the VM code shares:
 * resource kind names, power-state prefixes, metric keys and attribute keys. Metric keys are
 * pipe-separated paths, and instance-scoped ones start with an AttrKindGroup key such as "disk:"
 * followed by an instance name such as ALL_INSTANCES. VMAttrKinds holds the attribute names that
 * end such keys, one set per group. VMState.fromStateCode and DiskTab.fromCode turn integer codes
 * back into enum constants, each with its own mapping and its own handling of unexpected input.
 */
package com.galvarex.alive.vm.util;

/**
 * Has only static members and nested enums, which are implicitly static, so everything is reached
 * through the class name, as in VMConstants.VMState.RUNNING.
 */
public class VMConstants {

	/**
	 * Placed after an AttrKindGroup key to name the aggregate instance: "disk:" plus this text is
	 * the prefix of several VMMetrics keys. Those keys spell the text out rather than building it
	 * from this constant, so changing this value leaves them as they are.
	 */
	public static final String ALL_INSTANCES = "Aggregate of all instances";

	public final static String VM_ADAPTER_KIND = "VMWARE";
	public final static String CIQ_ADAPTER_KIND = "CIQAdapter";
	public final static String VC_VERSION_FIELD_NAME = "VcVersion";
	/**
	 * Compared as exact strings, so case and spacing matter; this kind name contains a space and
	 * ends with Instance.
	 */
	public static final String KIND_VC = "VMwareAdapter Instance";
	public static final String KIND_VM = "VirtualMachine";
	public static final String KIND_HOST = "HostSystem";
	public static final String KIND_CLUSTER = "ClusterComputeResource";
	public static final String KIND_RESPOOL = "ResourcePool";
	public static final String KIND_DC = "Datacenter";
	public static final String KIND_FOLDER = "Folder";
	public static final String KIND_DATASTORE = "Datastore";
	/**
	 * KIND_WORLD and WORLD_RESOURCE_NAME hold the same text but are separate constants, so
	 * changing one does not change the other.
	 */
	public static final String KIND_WORLD = "World";
	public static final String KIND_ENTITY_STATUS = "VM Entity Status";
	public static final String WORLD_RESOURCE_NAME = "World";

	/**
	 * Each power-state prefix ends with its only colon, so a prefixed value can be split back into
	 * state and remainder at the first colon; RES_POWERED_ON_PREFIX + "vm-1" is "PoweredOn:vm-1".
	 */
	public static final String RES_POWERED_NONEXIST_PREFIX = "NotExisting:";
	public static final String RES_POWERED_ON_PREFIX = "PoweredOn:";
	public static final String RES_POWERED_OFF_PREFIX = "PoweredOff:";
	public static final String RES_POWERED_TEMPLATE_PREFIX = "Template:";

	/**
	 * AGGREGATE_ALL_INSTANCES is a prefix of ALL_INSTANCES, so a startsWith test with it also
	 * matches the full aggregate name. The title form keeps a trailing space so text can be
	 * appended directly: "Aggregate " + "disk" gives "Aggregate disk".
	 */
	public static final String AGGREGATE_ALL_INSTANCES = "Aggregate of all";
	public static final String AGGREGATE_ALL_INSTANCES_TITLE = "Aggregate ";

	/**
	 * Used as divisors: 2048 divided by MEM_CONVERSION gives 2, one binary unit step up. With
	 * CPU_CONVERSION, 3500 MHz gives 3.5 GHz only in floating point; integer division gives 3.
	 */
	public static final int MEM_CONVERSION = 1024;
	public static final int CPU_CONVERSION = 1000; /* from mhz to ghz, by 1000 */

	/**
	 * Patterns for String.format with a floating-point argument: %.0f rounds half up to a whole
	 * number and %% prints a literal percent sign, so FORMAT_PERCENT with 42.6 yields "43 %" and
	 * FORMAT_GB with 12.4 yields "12 GB". Passing an Integer instead throws
	 * IllegalFormatConversionException.
	 */
	public static final String FORMAT_DECIMAL = "%.0f";
	public static final String FORMAT_PERCENT = "%.0f %%";
	public static final String FORMAT_MS = "%.0f Ms";
	public static final String FORMAT_GB = "%.0f GB";
	public static final String FORMAT_MB = "%.0f MB";
	public static final String FORMAT_GHZ = "%.0f GHz";
	public static final String FORMAT_MHZ = "%.0f MHz";

	/**
	 * Power states, each with an intValue; fromStateCode reads codes on its own mapping and never
	 * returns NOTEXISTS or TEMPLATE.
	 */
	public enum VMState {

		RUNNING (1),
		OFF (2),
		UNKNOWN(0),
		NOTEXISTS(-1),
		TEMPLATE(-2);

		/**
		 * Held as a boxed Integer, so == between two such values compares references; compare with
		 * equals or intValue().
		 */
		public final Integer intValue;

		VMState(Integer intValue) {
			this.intValue = intValue;
		}

		/**
		 * Maps 1 to RUNNING and 0 to OFF; null and every other code, including 2, -1 and -2, give
		 * UNKNOWN. Tracing fromStateCode(OFF.intValue) passes 2 and yields UNKNOWN, so intValue
		 * cannot be fed back here to get the same constant.
		 */
		public static VMState fromStateCode(Integer stateCode) {
			// The null check must come first, because intValue() on a null Integer throws
			// NullPointerException.
			if (stateCode != null) {
				if (stateCode.intValue() == 1) {
					return RUNNING;
				} else if (stateCode.intValue() == 0) {
					return OFF;
				}
			}
			return UNKNOWN;
		}
	}

	/**
	 * Disk tabs, each with a numeric code and the entity types it applies to; DATASTORES and LUNS
	 * list several types, while VDISK and HBAS list one each.
	 */
	public enum DiskTab {

		VDISK(0, new EntityType[]{EntityType.VM}),
		DATASTORES(1, new EntityType[]{EntityType.VM, EntityType.ESX, EntityType.CLUSTER, EntityType.DATA_CENTER, EntityType.VIRTUAL_CENTER, EntityType.WORLD}),
		LUNS(2, new EntityType[]{EntityType.DATASTORE, EntityType.VM, EntityType.ESX, EntityType.CLUSTER, EntityType.DATA_CENTER, EntityType.VIRTUAL_CENTER, EntityType.WORLD}),
		HBAS(3, new EntityType[]{EntityType.ESX});

		public final Integer intValue;
		public final EntityType[] entityTypes;

		DiskTab(Integer intValue, EntityType[] entityTypes) {
			this.intValue = intValue;
			this.entityTypes = entityTypes;
		}

		/**
		 * Requires a non-null code, since stateCode.intValue() is called unchecked and null throws
		 * NullPointerException. Codes 0, 1 and 2 give VDISK, DATASTORES and LUNS, which match
		 * their intValue; any other value, such as 3, -1 or 99, falls through to HBAS.
		 */
		public static DiskTab fromCode(Integer stateCode) {
			if (stateCode.intValue() == 1) {
				return DATASTORES;
			} else if (stateCode.intValue() == 0) {
				return VDISK;
			} else if (stateCode.intValue() == 2) {
				return LUNS;
			} else {
				return HBAS;
			}
		}

		public Integer getIntValue() {
			return intValue;
		}

		/**
		 * Returns the enum's own array, not a copy, and enum constants are shared across the JVM,
		 * so a caller writing into it would change what every later caller sees.
		 */
		public EntityType[] getEntityTypes() {
			return entityTypes;
		}
	}

	/**
	 * These constants carry no data; only their names and declaration order tell them apart, so
	 * reordering them changes ordinal() and compareTo results.
	 */
	public enum VMMetricCategory {
		IO,
		CPU,
		MEMORY,
		WORKLOAD,
		CAPACITY,
		HEALTH,
		NET,
		POWER,
		COUNT,
		STORAGE;
	}

	/**
	 * Seven outcomes: OK and six other values, so a success test needs only a comparison with OK.
	 */
	public enum EntityAppendStatus {
		OK,
		NO_PERMISSION,
		ENTITY_TYPE_MISMATCH,
		ENTITY_TYPE_EXLUDED,
		ENTITY_NOT_EXISTS,
		SEARCH_MISMATCH,
		METRIC_STATE_MISMATCH;
	}

	/**
	 * Group keys end with a colon and go in front of an instance name: DISK.key + ALL_INSTANCES +
	 * "|" + VMAttrKinds.VM_DISK_READ_THROURHPUT.key gives "disk:Aggregate of all
	 * instances|read_average", the same text as VMMetrics.VM_IO_READ.
	 */
	public enum AttrKindGroup {
		DISK("disk:"),
		NET("net:"),
		DEVICES("devices:"),
		VIRTUALDISK("virtualDisk:"),
		DATASTORE("datastore:"),
		STORAGEADAPTER("storageAdapter:"),
		/**
		 * Java allows the trailing comma before this semicolon, so a constant can be added above
		 * it without editing the line before.
		 */
		;

		public final String key;

		AttrKindGroup(String key) {
			this.key = key;
		}
	}

	/**
	 * Keys are not unique across constants: HOST_CPU_ALLOC and VM_CPU_ALLOC share
	 * "cpu|capacity_entitlement", and CLUSTER_DISK_COMMANDS_SUM, HOST_DISK_COMMANDS and
	 * VM_IO_COMMANDS share one disk key. Enum.valueOf still tells them apart by name, but a lookup
	 * from key string back to constant cannot.
	 */
	public enum VMMetrics {
		WORKLOAD_INDICATOR("summary|workload_indicator"),
		/**
		 * Badge keys come from the enum of the same name in another package. It must be fully
		 * qualified because the simple name VMConstants here means this class, and these keys
		 * follow any change to that enum's metricKey values.
		 */
		HEALTH(com.galvarex.alive.common.dataobject.vm.VMConstants.BadgeMetricEnum.HEALTH.metricKey),
		WORKLOAD(com.galvarex.alive.common.dataobject.vm.VMConstants.BadgeMetricEnum.WORKLOAD.metricKey),
		ANOMALIES(com.galvarex.alive.common.dataobject.vm.VMConstants.BadgeMetricEnum.ANOMALY.metricKey),
		FAULTS(com.galvarex.alive.common.dataobject.vm.VMConstants.BadgeMetricEnum.FAULT.metricKey),
		RISK(com.galvarex.alive.common.dataobject.vm.VMConstants.BadgeMetricEnum.RISK.metricKey),
		TIME_REMAINING_CAPIQ(com.galvarex.alive.common.dataobject.vm.VMConstants.BadgeMetricEnum.TIME_REMAINING_CAPIQ.metricKey),
		TIME_REMAINING_STANDARD(com.galvarex.alive.common.dataobject.vm.VMConstants.BadgeMetricEnum.TIME_REMAINING_STANDARD.metricKey),
		CAPACITY(com.galvarex.alive.common.dataobject.vm.VMConstants.BadgeMetricEnum.CAPACITY_REMAINING.metricKey),
		STRESS(com.galvarex.alive.common.dataobject.vm.VMConstants.BadgeMetricEnum.STRESS.metricKey),
		EFFICIENCY(com.galvarex.alive.common.dataobject.vm.VMConstants.BadgeMetricEnum.EFFICIENCY.metricKey),
		WASTE(com.galvarex.alive.common.dataobject.vm.VMConstants.BadgeMetricEnum.WASTE.metricKey),
		DENSITY(com.galvarex.alive.common.dataobject.vm.VMConstants.BadgeMetricEnum.DENSITY.metricKey),

		STRESS_COUNTDISTINCT_HOSTSCLUSTEERS("stress|countDistinct|saHostsAndClusters"),
		STRESS_COUNTDISTINCT_VM("stress|countDistinct|vm"),
		STRESS_PCT_CPU("stress|percent|cpu"),
		STRESS_PCT_MEM("stress|percent|mem"),
		DEPLOYED_COUNT_VM("deployed|count|vm"),
		POWERED_COUNT_VM("powered|count|vm"),

		CAPREMAINING_COUNT_VM("capacityRemaining|count|vm"),
		CAPREMAINING_COUNT_VM_CPU("capacityRemaining|count|vm|cpu"),
		CAPREMAINING_COUNT_VM_CPU_DEMAND("capacityRemaining|count|vm|cpu|demand"),
		CAPREMAINING_COUNT_VM_CPU_RESERVATION("capacityRemaining|count|vm|cpu|reservation"),
		/**
		 * This memory count ends in "memory" while its demand and reservation siblings use "mem",
		 * so those child keys cannot be built by appending to this parent key; the cpu keys, by
		 * contrast, do extend their parent.
		 */
		CAPREMAINING_COUNT_VM_MEM("capacityRemaining|count|vm|memory"),
		CAPREMAINING_COUNT_VM_MEM_DEMAND("capacityRemaining|count|vm|mem|demand"),
		CAPREMAINING_COUNT_VM_MEM_RESERVATION("capacityRemaining|count|vm|mem|reservation"),
		CAPREMAINING_COUNT_VM_DISKSPACE("capacityRemaining|count|vm|diskSpace"),
		CAPREMAINING_COUNT_VM_DISK("capacityRemaining|count|vm|diskIO"),
		CAPREMAINING_COUNT_VM_DISK_READ("capacityRemaining|count|vm|diskIO|read"),
		CAPREMAINING_COUNT_VM_DISK_WRITE("capacityRemaining|count|vm|diskIO|write"),
		CAPREMAINING_COUNT_VM_DISK_READLOPS("capacityRemaining|count|vm|diskIO|readlops"),
		CAPREMAINING_COUNT_VM_DISK_WRITELOPS("capacityRemaining|count|vm|diskIO|writelops"),
		CAPREMAINING_COUNT_VM_NET("capacityRemaining|count|vm|net"),
		PLANNING_USAGEPCT_CPU("planning|usagePctTrend|cpu"),
		PLANNING_USAGEPCT_CPU_DEMAND("planning|usagePctTrend|cpu|demand"),
		PLANNING_USAGEPCT_CPU_RESERVATION("planning|usagePctTrend|cpu|reservation"),
		TIMEREMAINING_SCORE_CPU("timeRemaining|score|cpu"),
		TIMEREMAINING_CPU("timeRemaining|cpu"),
		PLANNING_USAGEPCT_MEM("planning|usagePctTrend|mem"),
		PLANNING_USAGEPCT_MEM_DEMAND("planning|usagePctTrend|mem|demand"),
		PLANNING_USAGEPCT_MEM_RESERVATION("planning|usagePctTrend|mem|reservation"),
		TIMEREMAINING_SCORE_MEM("timeRemaining|score|mem"),
		TIMEREMAINING_MEM("timeRemaining|mem"),
		PLANNING_USAGEPCT_DISKSPACE("planning|usagePctTrend|diskSpace"),
		TIMEREMAINING_SCORE_DISKSPACE("timeRemaining|score|diskSpace"),
		TIMEREMAINING_DISKSPACE("timeRemaining|diskSpace"),
		PLANNING_USAGEPCT_DISK("planning|usagePctTrend|diskIO"),
		TIMEREMAINING_SCORE_DISK("timeRemaining|score|diskIO"),
		TIMEREMAINING_DISK("timeRemaining|diskIO"),
		PLANNING_USAGEPCT_NET("planning|usagePctTrend|net"),
		TIMEREMAINING_SCORE_NET("timeRemaining|score|net"),
		TIMEREMAINING_NET("timeRemaining|net"),

		DENSITY_RATIO_VM2HOST("density|ratio|vm2host"),
		DENSITY_RATIO_VCPU2PCPU("density|ratio|vcpu2pcpu"),
		DENSITY_RATIO_VMEM2PMEM("density|ratio|vmem2pmem"),
		DENSITY_RATIO_OPTIMAL_VM2HOST("density|ratioOptimal|vm2host"),
		DENSITY_RATIO_OPTIMAL_VCPU2PCPU("density|ratioOptimal|vcpu2pcpu"),
		DENSITY_RATIO_OPTIMAL_VMEM2PMEM("density|ratioOptimal|vmem2pmem"),

		WASTE_VCPU_TOTAL("waste|vcpu|total"),
		WASTE_DISKSPACE_TOTAL("waste|diskSpace|total"),
		WASTE_MEM_TOTAL("waste|mem|total"),
		WASTE_PERCENT_VCPU("waste|percent|vcpu"),
		WASTE_PERCENT_MEM("waste|percent|mem"),
		WASTE_PERCENT_DISKSPACE("waste|percent|diskSpace"),

		POWERED_COUNTDISTINCT_VM("powered|countDistinct|vm"),
		DEPLOYED_COUNTDISTINCT_VM("deployed|countDistinct|vm"),
		WASTE_COUNTDISTINCT_VMIDLEOROVERSIZED("waste|countDistinct|vmIdleOrOversized"),
		PLANING_CAPACITYUSABLE_VCPU("planning|capacityUsable|vcpu"),
		PLANING_CAPACITYUSABLE_MEM("planning|capacityUsable|mem"),
		PLANING_CAPACITYUSABLE_DISKSPACE("planning|capacityUsable|diskSpace"),
		PLANING_CAPACITYPROVISIONED_VCPU("planning|capacityProvisioned|vcpu"),
		PLANING_CAPACITYPROVISIONED_MEM("planning|capacityProvisioned|mem"),
		PLANING_CAPACITYPROVISIONED_DISKSPACE("planning|capacityProvisioned|diskSpace"),
		WASTE_COUNTDISTINCT_VMIDLE("waste|countDistinct|vmIdle"),
		WASTE_COUNTDISTINCT_OVERSIZED_VM_COUNT("waste|countDistinct|vmOversized"),
		WASTE_COUNTDISTINCT_VMOVERSIZED_CPU("waste|countDistinct|vmOversized|cpu"),
		WASTE_COUNTDISTINCT_VMOVERSIZED_MEM("waste|countDistinct|vmOversized|mem"),
		WASTE_COUNTDISTINCT_VMPOWEREDOFF("waste|countDistinct|vmPoweredOff"),
		WASTE_COUNTDISTINCT_SNAPSHOTUNUSED("waste|countDistinct|snapshotUnused"),
		WASTE_COUNTDISTINCT_VM("waste|countDistinct|vm"),
		OPTIMAL_COUNTDISTINCT_VM("optimal|countDistinct|vm"),

		//CPU
		CPU_WORKLOAD("cpu|workload"),
		CPU_USAGE_AVG("cpu|usage_average"),
		CPU_USAGEMHZ_AVG("cpu|usagemhz_average"),
		CPU_DEMAND_MHZ("cpu|demandmhz"),
		CPU_CAPACITY_CONTENTION_PCT("cpu|capacity_contentionPct"),
		CPU_CAPACITY_DEMAND_USABLEPCT("cpu|capacity_demandUsablePct"),
		CPU_CAPACITY_USABLE("cpu|capacity_usable"),
		CPU_WAIT("cpu|wait"),
		CPU_CONTENTION("cpu|capacity_contention"),
		CPU_IO_WAIT("cpu|iowait"),
		CPU_USAGEPCT_AVG("cpu|capacity_usagepct_average"),
		CPU_PROVISIONED("cpu|capacity_provisioned"),
		CPU_ENTITLEMENT("cpu|dynamic_entitlement"),
		CPU_RESERVEDCAPACITY("cpu|reservedCapacity_average"),
		CPU_EFFECTIVE_LIMIT("cpu|effective_limit"),

		//mem
		MEM_WORKLOAD("mem|workload"),
		MEM_USAGE_AVG("mem|usage_average"),
		MEM_ACTIVE_AVG("mem|active_average"),
		MEM_VMCTL_AVG("mem|vmmemctl_average"),
		MEM_SYS_USAGE_AVG("mem|sysUsage_average"),
		MEM_HOST_USAGEPCT("mem|host_usagePct"),
		MEM_HOST_DEMAND("mem|host_demand"),
		MEM_HOST_DEMAND_FOR_AGGREGATION("mem|host_demand_for_aggregation"),
		MEM_HOST_PROVISIONED("mem|host_provisioned"),
		MEM_HOST_USABLE("mem|host_usable"),
		MEM_HOST_USAGE("mem|host_usage"),
		MEM_HOST_CONTENTION_PCT("mem|host_contentionPct"),
		MEM_HOST_ENTITLEMENT("mem|host_dynamic_entitlement"),
		MEM_HOST_USAGE_VM("mem|host_usageVM"),
		MEM_HOST_WORKLOAD("mem|host_workload"),
		MEM_PHYSICAL_PROVISIONED("mem|physical_provisioned"),
		MEM_GUEST_USAGE("mem|guest_usage"),
		MEM_GUEST_PROVISIONED("mem|guest_provisioned"),
		MEM_GUEST_ENTITLEMENT("mem|guest_dynamic_entitlement"),
		MEM_GUEST_DEMAND("mem|guest_demand"),
		MEM_GUEST_WORKLOAD("mem|guest_workload"),
		MEM_RESERVEDCAPACITY("mem|reservedCapacity_average"),
		MEM_EFFECTIVE_LIMIT("mem|effective_limit"),
		MEM_OVERHEAD_MAX_AVERAGE("mem|overheadMax_average"),

		// summary metrics

		SUMMARY_TOTAL_NUMBER_VCENTERS("summary|total_number_vcenters"),
		SUMMARY_TOTAL_NUMBER_VMS("summary|total_number_vms"),
		SUMMARY_TOTAL_NUMBER_HOSTS("summary|total_number_hosts"),
		SUMMARY_TOTAL_NUMBER_CLUSTERS("summary|total_number_clusters"),
		SUMMARY_TOTAL_NUMBER_DATACENTERS("summary|total_number_datacenters"),
		SUMMARY_TOTAL_NUMBER_DATASTORES("summary|total_number_datastores"),
		SUMMARY_NUMBER_DATASTORE("summary|number_datastore"),
		SUMMARY_NUMBER_RUNNING_VMS("summary|number_running_vms"),
		SUMMARY_NUMBER_RUNNING_HOSTS("summary|number_running_hosts"),
		SUMMARY_AVG_VM_DENSITY("summary|avg_vm_density"),
		SUMMARY_AVG_VM_CPU("summary|avg_vm_cpu"),
		SUMMARY_AVG_VM_MEM("summary|avg_vm_mem"),


		// cluster metrics
		CLUSTER_EFFECTIVE_CPU_AVG("clusterServices|effectivecpu_average"),
		CLUSTER_EFFECTIVE_MEM_AVG("clusterServices|effectivemem_average"),
		CLUSTER_DISK_READ_AVG("disk:Aggregate of all instances|read_average"),
		CLUSTER_DISK_WRITE_AVG("disk:Aggregate of all instances|write_average"),
		CLUSTER_DISK_COMMANDS_SUM("disk:Aggregate of all instances|commands_summation"),
		CLUSTER_DISK_LATENCY_AVG("disk:Aggregate of all instances|totalLatency_average"),
		/**
		 * These network keys use the instance name physical in place of ALL_INSTANCES, so they
		 * differ from the NET_ALL_INST_ keys below only in that segment.
		 */
		CLUSTER_NET_RECV_AVG("net:physical|received_average"),
		CLUSTER_NET_TRANS_AVG("net:physical|transmitted_average"),
		CLUSTER_NET_PACKETS_RX("net:physical|packetRx_summation"),
		CLUSTER_NET_PACKETS_TX("net:physical|packetTx_summation"),

		// host metrics
		HOST_CPU_ALLOC("cpu|capacity_entitlement"),
		HOST_MEM_ALLOC("mem|machine_entitlement"),
		HOST_MEM_CONSUMED_AVG("mem|consumed_average"),
		HOST_MEM_OVERHEAD("mem|overhead_average"),
		/**
		 * HOST_DISK_LATENCY reads deviceLatency_average, whereas CLUSTER_DISK_LATENCY_AVG and
		 * DISK_ALL_INST_TOTAL_LATENCY_AVG both read totalLatency_average, under the same aggregate
		 * disk instance.
		 */
		HOST_DISK_NUM_READS("disk:Aggregate of all instances|numberRead_summation"),
		HOST_DISK_NUM_WRITES("disk:Aggregate of all instances|numberWrite_summation"),
		HOST_DISK_COMMANDS("disk:Aggregate of all instances|commands_summation"),
		HOST_DISK_LATENCY("disk:Aggregate of all instances|deviceLatency_average"),


		NET_WORKLOAD("net|workload"),
		NET_USAGE_AVG("net|usage_average"),
		NET_DROPPED_PCT("net|droppedPct"),
		NET_HOST_ENTITLEMENT("net|host_entitlement"),
		NET_HOST_USAGE("net|host_usage"),
		NET_ESTIMATEDCAPACITY("net|estimatedCapacity"),
		NET_USAGE_CAPACITY("net|usage_capacity"),
		NET_MAX_OBSERVED_KBPS("net|maxObserved_KBps"),
		NET_RECEIVED_AVG("net|received_average"),
		NET_TRANSMITTED_AVG("net|transmitted_average"),

		NET_ALL_INST_DROPPED_PCT("net:Aggregate of all instances|droppedPct"),
		NET_ALL_INST_RECV_AVG("net:Aggregate of all instances|received_average"),
		NET_ALL_INST_TRANS_AVG("net:Aggregate of all instances|transmitted_average"),
		NET_ALL_INST_PACKETS_RX_PERSEC("net:Aggregate of all instances|packetsRxPerSec"),
		NET_ALL_INST_PACKETS_TX_PERSEC("net:Aggregate of all instances|packetsTxPerSec"),
		NET_ALL_INST_PACKETS_RX_AVG("net:Aggregate of all instances|packetsRx_average"),
		NET_ALL_INST_PACKETS_TX_AVG("net:Aggregate of all instances|packetsTx_average"),
		NET_ALL_INST_PACKETS_RX("net:Aggregate of all instances|packetsRx_summation"),
		NET_ALL_INST_PACKETS_TX("net:Aggregate of all instances|packetsTx_summation"),

		NET_PHYSICAL_USAGE_AVG("net:physical|usage_average"),
		NET_PHYSICAL_DROPPED_PCT("net:physical|droppedPct"),



		DISK_COMMANDS_AVG("disk|commandsAveraged_average"),
		DISK_WORKLOAD("disk|workload"),
		DISK_USAGE_AVG("disk|usage_average"),
		DISK_TOTAL_LATENCY_AVG("disk|totalLatency_average"),
		DISK_ESTIMATED_IOCAPACITY("disk|estimatedIOCapacity"),
		DISK_USAGE_RATE_KBPS_CAPACITY("disk|usage_capacity"),
		DISK_COMMANDS_DEMAND("disk|commandsAveraged_demand"),

		DISK_ALL_INST_COMMANDS_AVG("disk:Aggregate of all instances|commandsAveraged_average"),
		DISK_ALL_INST_TOTAL_LATENCY_AVG("disk:Aggregate of all instances|totalLatency_average"),

		STORAGE_USAGE_AVERAGE("storage|usage_average"),

		VIRTUAL_DISK_COMMANDS_AVG("virtualDisk:Aggregate of all instances|commandsAveraged_average"),
		VIRTUAL_DISK_USAGE("virtualDisk:Aggregate of all instances|usage"),
		VIRTUAL_DISK_TOTAL_LATENCY("virtualDisk:Aggregate of all instances|totalLatency"),



		// vm metrics
		VM_CPU_ALLOC("cpu|capacity_entitlement"),
		VM_CPU_SHARES("summary|cpu_shares"),
		VM_MEM_ALLOC("mem|machine_entitlement"),
		VM_MEM_RESERVED("mem|host_reservation"),
		VM_MEM_RESERVATION_USED("mem|reservation_used"),
		VM_MEM_OVERHEAD_AVERAGE("mem|overhead_average"),
		VM_MEM_LIMIT("mem|host_limit"),
		VM_CPU_RESERVED("cpu|reservation"),
		VM_CPU_LIMIT("cpu|limit"),
		VM_MEM_SHARES("summary|mem_shares"),
		VM_NUM_CPU("cpu|corecount_provisioned"),
		VM_RUNNING("summary|running"),
		VM_IO_READ("disk:Aggregate of all instances|read_average"),
		VM_IO_WRITE("disk:Aggregate of all instances|write_average"),
		VM_IO_COMMANDS("disk:Aggregate of all instances|commands_summation"),
		VM_IO_CMDABORTED("disk:Aggregate of all instances|commandsAborted_summation"),


		// datastore metrics
		DATASTORE_CAPACITY_TOTAL("capacity|total_capacity"),
		DATASTORE_CAPACITY_FREE("capacity|available_space"),
		DATASTORE_CAPACITY_USED("capacity|used_space"),
		DATASTORE_DISKSPACE_VM_USED("diskspace|used"),
		DATASTORE_CAPACITY_PROVISIONED("capacity|provisioned"),
		DATASTORE_DISKSPACE_PROVISIONED("diskspace|provisioned"),
		DATASTORE_DISKSPACE_SHARED("diskspace|shared"),
		DATASTORE_DISKSPACE_NOTSHARED("diskspace|notshared"),
		/**
		 * The devices: keys use the DEVICES group prefix with the aggregate instance, while
		 * DATASTORE_TOTALLATENCY and the maxObserved keys sit directly under datastore| with no
		 * instance part.
		 */
		DATASTORE_USAGE_AVERAGE("devices:Aggregate of all instances|usage_average"),
		DATASTORE_TOTALLATENCY("datastore|totalLatency"),
		DATASTORE_SUMMATION("devices:Aggregate of all instances|commands_summation"),
		DATASTORE_NUMBER_RUNNING_VMS("devices:Aggregate of all instances|number_running_vms"),
		DATASTORE_NUMBER_RUNNING_HOSTS("devices:Aggregate of all instances|number_running_hosts"),
		DATASTORE_UNUSED_SNAPSHOT_WASTE("datastore|unused_snapshot_waste"),
		DATASTORE_UNUSED_TEMPLATE_WASTE("datastore|unused_template_waste"),
		DATASTORE_POWEREDOFF_VM_USED("datastore|poweredoff_vm_used"),
		/**
		 * The maxObserved keys exist in two spellings side by side, such as maxObservedRead and
		 * maxObserved_Read; they are distinct strings, and a value is found only under the one
		 * that matches exactly.
		 */
		DATASTORE_MAXOBSERVEDNUMBERREAD("datastore|maxObservedNumberRead"),
		DATASTORE_MAXOBSERVEDREAD("datastore|maxObservedRead"),
		DATASTORE_MAXOBSERVEDREADLATENCY("datastore|maxObservedReadLatency"),
		DATASTORE_MAXOBSERVEDNUMBERWRITE("datastore|maxObservedNumberWrite"),
		DATASTORE_MAXOBSERVEDWRITE("datastore|maxObservedWrite"),
		DATASTORE_MAXOBSERVEDWRITELATENCY("datastore|maxObservedWriteLatency"),
		DATASTORE_MAXOBSERVED_NUMBERREAD("datastore|maxObserved_NumberRead"),
		DATASTORE_MAXOBSERVED_READ("datastore|maxObserved_Read"),
		DATASTORE_MAXOBSERVED_READLATENCY("datastore|maxObserved_ReadLatency"),
		DATASTORE_MAXOBSERVED_NUMBERWRITE("datastore|maxObserved_NumberWrite"),
		DATASTORE_MAXOBSERVED_WRITE("datastore|maxObserved_Write"),
		DATASTORE_MAXOBSERVED_WRITELATENCY("datastore|maxObserved_WriteLatency"),
		DATASTORE_NUMBERREADAVERAGED("devices:Aggregate of all instances|numberReadAveraged_average"),
		DATASTORE_READ_AVERAGE("devices:Aggregate of all instances|read_average"),
		DATASTORE_TOTALREADLATENCY_AVERAGE("devices:Aggregate of all instances|totalReadLatency_average"),
		DATASTORE_NUMBERWRITEAVERAGED("devices:Aggregate of all instances|numberWriteAveraged_average"),
		DATASTORE_WRITE_AVERAGE("devices:Aggregate of all instances|write_average"),
		DATASTORE_TOTALWRITELATENCY_AVERAGE("devices:Aggregate of all instances|totalWriteLatency_average"),

		// ciq metrics from vm adapter
		CAPACITY_WORKLOAD("capacity|workload"),
		CAPACITY_CONTENTION("capacity|contention"),


		// others

		SYS_POWERED_ON("sys|poweredOn"),
		IP_ADDRESS("summary|guest|ipAddress"),
		VERSION("summary|version")
		;

		/**
		 * Assigned by the constructor from the declared string and compared as text, so the pipes,
		 * colons and case must match exactly.
		 */
		public String key;
		VMMetrics(String key) {
			this.key = key;
		}
	}

	// Attribute kinds of disk, network and storage instances, keyed within their group
	public enum VMAttrKinds {

		/**
		 * Attribute names repeat across groups: read_average appears under DISK, DEVICES,
		 * VIRTUALDISK, DATASTORE and STORAGEADAPTER. Only the pair of group and key is unique, and
		 * within each group every key appears once.
		 */
		VM_DISK_COMMANDS("commands_summation", AttrKindGroup.DISK),
		VM_DISK_READ_IO_COMMANDS("numberReadAveraged_average", AttrKindGroup.DISK),
		VM_DISK_WRITE_IO_COMMANDS("numberWriteAveraged_average", AttrKindGroup.DISK),
		VM_DISK_READ_THROURHPUT("read_average", AttrKindGroup.DISK),
		VM_DISK_WRITE_THROURHPUT("write_average", AttrKindGroup.DISK),
		VM_DISK_READ_LATENCY("totalReadLatency_average", AttrKindGroup.DISK),
		VM_DISK_WRITE_LATENCY("totalWriteLatency_average", AttrKindGroup.DISK),


		/**
		 * The NET packet keys are packetsRxPerSec and packetsTxPerSec, the same attribute names
		 * that follow the aggregate net instance in NET_ALL_INST_PACKETS_RX_PERSEC and
		 * NET_ALL_INST_PACKETS_TX_PERSEC, not their _summation or _average forms.
		 */
		VM_NET_PACKETS_RX("packetsRxPerSec", AttrKindGroup.NET),
		VM_NET_PACKETS_TX("packetsTxPerSec", AttrKindGroup.NET),
		VM_NET_RECV_AVG("received_average", AttrKindGroup.NET),
		VM_NET_TRANS_AVG("transmitted_average", AttrKindGroup.NET),

		DS_DEVICES_READ_AVERAGE("read_average", AttrKindGroup.DEVICES),
		DS_DEVICES_WRITE_AVERAGE("write_average", AttrKindGroup.DEVICES),
		DS_DEVICES_READ_REQ("numberReadAveraged_average", AttrKindGroup.DEVICES),
		DS_DEVICES_WRITE_REQ("numberWriteAveraged_average", AttrKindGroup.DEVICES),
		DS_DEVICES_TOTAL_READ_LATENCY("totalReadLatency_average", AttrKindGroup.DEVICES),
		DS_DEVICES_TOTAL_WRITE_LATENCY("totalWriteLatency_average", AttrKindGroup.DEVICES),
		
		VM_VIRTUALDISK_READ_REQ("numberReadAveraged_average", AttrKindGroup.VIRTUALDISK),
		VM_VIRTUALDISK_WRITE_REQ("numberWriteAveraged_average", AttrKindGroup.VIRTUALDISK),
		VM_VIRTUALDISK_READ_RATE("read_average", AttrKindGroup.VIRTUALDISK),
		VM_VIRTUALDISK_WRITE_RATE("write_average", AttrKindGroup.VIRTUALDISK),
		VM_VIRTUALDISK_READ_LATENCY("totalReadLatency_average", AttrKindGroup.VIRTUALDISK),
		VM_VIRTUALDISK_WRITE_LATENCY("totalWriteLatency_average", AttrKindGroup.VIRTUALDISK),	

		VM_DATASTORE_READ_REQ("numberReadAveraged_average", AttrKindGroup.DATASTORE),
		VM_DATASTORE_WRITE_REQ("numberWriteAveraged_average", AttrKindGroup.DATASTORE),
		VM_DATASTORE_READ_RATE("read_average", AttrKindGroup.DATASTORE),
		VM_DATASTORE_WRITE_RATE("write_average", AttrKindGroup.DATASTORE),
		VM_DATASTORE_READ_LATENCY("totalReadLatency_average", AttrKindGroup.DATASTORE),
		VM_DATASTORE_WRITE_LATENCY("totalWriteLatency_average", AttrKindGroup.DATASTORE),

		ESX_HBA_READ_REQ("numberReadAveraged_average", AttrKindGroup.STORAGEADAPTER),
		ESX_HBA_WRITE_REQ("numberWriteAveraged_average", AttrKindGroup.STORAGEADAPTER),
		ESX_HBA_READ_RATE("read_average", AttrKindGroup.STORAGEADAPTER),
		ESX_HBA_WRITE_RATE("write_average", AttrKindGroup.STORAGEADAPTER),
		ESX_HBA_READ_LATENCY("totalReadLatency_average", AttrKindGroup.STORAGEADAPTER),
		ESX_HBA_WRITE_LATENCY("totalWriteLatency_average", AttrKindGroup.STORAGEADAPTER),
		
		;

		/**
		 * Both fields are final and set only in the constructor; every declared constant passes a
		 * group, so group is never null for them.
		 */
		public final String key;
		public final AttrKindGroup group;

		VMAttrKinds(String key, AttrKindGroup group) {
			this.key = key;
			this.group = group;
		}
	}
}
