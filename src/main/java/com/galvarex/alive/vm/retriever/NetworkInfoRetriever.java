/*
 * Fetches network details for an entity. It builds regex filters for metric keys per resource
 * kind, asks VcopsDataClient for the entity's related resources with those metrics, and turns the
 * reply into a VMResource through EntityRetriever. That resource is handed to the shared
 * VMDetailInfoUtil: VM and ESX entities get per-resource network rows, while cluster and
 * data-center entities get aggregated rows. Any other entity type, or a null reply, yields null.
 */
package com.galvarex.alive.vm.retriever;

import com.galvarex.alive.common.communication.ResourceDetail;
import com.galvarex.alive.rmi.VcopsDataClient;
import com.galvarex.alive.vm.DataRetrieverImpl2;
import com.galvarex.alive.vm.Entity;
import com.galvarex.alive.vm.VMResource;
import com.galvarex.alive.vm.util.EntityType;
import com.galvarex.alive.vm.util.NetworkInfoList;
import com.galvarex.alive.vm.util.VMConstants;
import com.galvarex.alive.vm.util.VMDetailInfoUtil;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

public class NetworkInfoRetriever extends RetrieverBase {
	
	public NetworkInfoRetriever(DataRetrieverImpl2 dataRetriever) {
    	super(dataRetriever);
	}

	public NetworkInfoList getDetailInfoNetworks(Entity entity, Integer start, Integer limit, boolean avg) throws RemoteException {
		NetworkInfoList result = null;
		// The comparator makes membership tests in this set ignore letter case.
		Set<String> excludeKinds = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		excludeKinds.add(EntityType.VM.getResourceKind());
		// Maps each resource kind to the patterns its metric keys are matched against; only the
		// ESX and VM kinds get an entry.
		Map<String, Set<Pattern>> metricPatterns = new HashMap<String, Set<Pattern>>();
		// match only NET metric groups with instances
		Pattern netGroupInstancedPattern = Pattern.compile(Pattern.quote(VMConstants.AttrKindGroup.NET.key) + ".+\\|.+");
		// match only NET metric groups without instances
		Pattern netGroupNoneInstancedPattern = Pattern.compile("net\\|.+");
		// match only BADGE metric group
		Pattern badgeGroupPattern = Pattern.compile("badge\\|.+");
		Set<Pattern> esxMetricPatterns = new HashSet<Pattern>();
		metricPatterns.put(EntityType.ESX.getResourceKind(), esxMetricPatterns);
		esxMetricPatterns.add(netGroupInstancedPattern);
		esxMetricPatterns.add(netGroupNoneInstancedPattern);
		// Badge metrics are requested for ESX hosts only, not for VMs.
		esxMetricPatterns.add(badgeGroupPattern);
		Set<Pattern> vmMetricPatterns = new HashSet<Pattern>();
		metricPatterns.put(EntityType.VM.getResourceKind(), vmMetricPatterns);
		vmMetricPatterns.add(netGroupInstancedPattern);
		vmMetricPatterns.add(netGroupNoneInstancedPattern);
		ResourceDetail resourceDetail = VcopsDataClient.getResourceRelationshipsByKeys(entity.getId(), metricPatterns, 0, 10, excludeKinds);
		if (resourceDetail != null) {
			VMDetailInfoUtil detailInfoUtil = dataRetriever.getDetailInfoUtil();
			EntityRetriever entityRetriever = new EntityRetriever(dataRetriever);
			VMResource vmResource = entityRetriever.constructVMResource(resourceDetail, true, 1, 5);
			// The avg flag is used only on this per-resource path; the aggregated call below takes
			// no such flag.
			if (EntityType.VM.equals(entity.getEntityType()) || EntityType.ESX.equals(entity.getEntityType())) {
				result = detailInfoUtil.getDetailInfoNetworks(vmResource, start, limit, avg);
			}
			else if (EntityType.CLUSTER.equals(entity.getEntityType()) || EntityType.DATA_CENTER.equals(entity.getEntityType())) {
				result = detailInfoUtil.getDetailInfoNetworksAgg(vmResource, start, limit);
			}
		}
		return result;
	}

}
