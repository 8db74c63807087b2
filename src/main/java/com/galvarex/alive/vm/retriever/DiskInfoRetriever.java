/*
 * Builds a paged, sorted list of disk information for an entity from the metrics of its related
 * resources. For ESX hosts, VMs and datastores it sets regular-expression patterns that select
 * disk-related metric keys, and asks for related resources matching them while passing VMs as the
 * excluded kind. From the returned detail it builds a VM resource and hands it to a disk formatter
 * chosen by the entity's type. The result is null when no detail comes back or the type is not VM,
 * ESX, cluster, data center or datastore.
 */
package com.galvarex.alive.vm.retriever;

import com.galvarex.alive.common.communication.ResourceDetail;
import com.galvarex.alive.rmi.VcopsDataClient;
import com.galvarex.alive.vm.CapacityUtil;
import com.galvarex.alive.vm.DataRetrieverImpl2;
import com.galvarex.alive.vm.Entity;
import com.galvarex.alive.vm.VMResource;
import com.galvarex.alive.vm.util.DiskInfoList;
import com.galvarex.alive.vm.util.EntityType;
import com.galvarex.alive.vm.util.OrderInfo;
import com.galvarex.alive.vm.util.SortOrder;
import com.galvarex.alive.vm.util.VMConstants;
import com.galvarex.alive.vm.util.VMDetailInfoUtil;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

public class DiskInfoRetriever extends RetrieverBase {

    public DiskInfoRetriever(DataRetrieverImpl2 dataRetriever) {
        super(dataRetriever);
    }

    public DiskInfoList getDetailInfoDisks(Entity entity, Integer start, Integer limit,
            OrderInfo orderInfo, SortOrder sortOrder, VMConstants.DiskTab tab) throws RemoteException {
        DiskInfoList result = null;
        // exclusion resource kind
        Set<String> excludeKinds = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        excludeKinds.add(EntityType.VM.getResourceKind());
        
        // define metric keys patterns to retrieve metrics from processor
        Map<String, Set<Pattern>> metricPatterns = new HashMap<String, Set<Pattern>>();
        // Each group key is quoted so that any regex characters in it match literally. The suffix
        // needs at least one character, a pipe, then at least one more character, so, matched
        // against a whole key, the group key followed by "a|b" matches, while the group key
        // followed only by "a" does not.
        Pattern datastoreGroupPattern = Pattern.compile(Pattern.quote(VMConstants.AttrKindGroup.DATASTORE.key) + ".+\\|.+");
        Pattern diskGroupPattern = Pattern.compile(Pattern.quote(VMConstants.AttrKindGroup.DISK.key) + ".+\\|.+");
        Pattern virtualDiskGroupPattern = Pattern.compile(Pattern.quote(VMConstants.AttrKindGroup.VIRTUALDISK.key) + ".+\\|.+");
        Pattern devicesGroupPattern = Pattern.compile(Pattern.quote(VMConstants.AttrKindGroup.DEVICES.key) + ".+\\|.+");
        Pattern storageAdapterGroupPattern = Pattern.compile(Pattern.quote(VMConstants.AttrKindGroup.STORAGEADAPTER.key) + ".+\\|.+");
        // The capacity and badge patterns use fixed prefixes instead of group constants. Only
        // datastores use them.
        Pattern capacityGroupPattern = Pattern.compile("capacity\\|.+");
        Pattern badgeGroupPattern = Pattern.compile("badge\\|.+");
        
        // ESX hosts get the datastore, disk and storage adapter groups, VMs get the datastore,
        // disk and virtual disk groups, and datastores get the devices, capacity and badge groups.
        // Pattern objects are shared between kinds.
        Set<Pattern> esxMetricPatterns = new HashSet<Pattern>();
        metricPatterns.put(EntityType.ESX.getResourceKind(), esxMetricPatterns);
        esxMetricPatterns.add(datastoreGroupPattern);
        esxMetricPatterns.add(diskGroupPattern);
        esxMetricPatterns.add(storageAdapterGroupPattern);
        
        Set<Pattern> vmMetricPatterns = new HashSet<Pattern>();
        metricPatterns.put(EntityType.VM.getResourceKind(), vmMetricPatterns);
        vmMetricPatterns.add(datastoreGroupPattern);
        vmMetricPatterns.add(diskGroupPattern);
        vmMetricPatterns.add(virtualDiskGroupPattern);
        
        Set<Pattern> datastoreMetricPatterns = new HashSet<Pattern>();
        metricPatterns.put(EntityType.DATASTORE.getResourceKind(), datastoreMetricPatterns);
        datastoreMetricPatterns.add(devicesGroupPattern);
        datastoreMetricPatterns.add(capacityGroupPattern);
        datastoreMetricPatterns.add(badgeGroupPattern);

        ResourceDetail resourceDetail = VcopsDataClient.getResourceRelationshipsByKeys(entity.getId(),
                metricPatterns, 0, 10, excludeKinds);

        // With no detail returned, result stays null.
        if (resourceDetail != null) {
            EntityRetriever r = new EntityRetriever(dataRetriever);
            VMDetailInfoUtil detailInfoUtil = dataRetriever.getDetailInfoUtil();
            CapacityUtil capacityUtil = dataRetriever.getCapacityUtil();
            VMResource vmResource = r.constructVMResource(resourceDetail, true, 1, 5);
            
            // VM and ESX use the per-disk formatter, cluster and data center use the aggregated
            // one, and datastores use their own. Any other type leaves result null.
            if (EntityType.VM.equals(entity.getEntityType()) ||
                    EntityType.ESX.equals(entity.getEntityType())) { // vm or esx
                result = detailInfoUtil.getDetailInfoDisks(vmResource, start, limit, orderInfo, sortOrder, tab, capacityUtil);                    
            } else if (EntityType.CLUSTER.equals(entity.getEntityType()) ||
                    EntityType.DATA_CENTER.equals(entity.getEntityType())) { // cluster or datacenter
                result = detailInfoUtil.getDetailInfoDisksAgg(vmResource, start, limit, orderInfo, sortOrder, tab, capacityUtil);                    
            } else if (EntityType.DATASTORE.equals(entity.getEntityType())) { // datastore
                result = detailInfoUtil.getDataStoreDetailInfoDisks(vmResource, start, limit, orderInfo, sortOrder, tab, capacityUtil);                    
            }
        }

        return result;
    }

}
