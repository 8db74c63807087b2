/*
 * Runs against the context held by the class rule and the shipped adapter instance VC-1, which is
 * resource 2. Each call looks the ConfigurationManager up again through its client. The tests
 * cover the adapter kind pairs and the paging of instances, where the total ignores the page. They
 * also cover credential fields read and saved, the instance saved in place, and the JSON strings
 * for kind relations and edit info, which are checked by substring.
 */
package com.galvarex.alive.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;

import com.galvarex.alive.rmi.ContextWithRecordingController;
import com.galvarex.alive.vm.util.AdapterInstanceInfo;
import com.galvarex.alive.vm.util.AdapterInstanceInfoList;
import com.galvarex.alive.vm.util.AdapterKindInfo;
import com.galvarex.alive.vm.util.CredentialInfo;
import com.galvarex.alive.vm.util.ResourceInfo;
import com.galvarex.alive.vm.util.ResourceInfoList;

/**
 * Adapter kinds, adapter instances, their credentials and the resources they collect through the
 * ConfigurationManager of the Spring context, on the shipped adapter instance VC-1 (needs the
 * schema: bash .ci/db).
 */
public class ConfigurationManagerAdapterInstancesTest {

    /**
     * This rule provides the application context for the whole class. The controller calls it
     * records are not checked in this class.
     */
    @ClassRule
    public static final ContextWithRecordingController CONTEXT = new ContextWithRecordingController();

    private static ConfigurationManager manager() {
        return ConfigurationManagerClient.getConfigurationManager();
    }

    @Test
    public void adapterKindsAndPagesOfTheirInstances() throws Exception {
        List<String> kinds = new ArrayList<String>();
        for (AdapterKindInfo kind : manager().getAdapterKindInfos()) {
            kinds.add(kind.getAdapterKindId() + ":" + kind.getResourceKindId());
        }
        assertEquals("[1:2, 2:9]", kinds.toString());

        // This asks for adapter kind 1 and resource kind 2 with no paging or sorting. VC-1 is the
        // only instance.
        AdapterInstanceInfoList all = manager().getAdapterInstanceInfoList(1, 1, null, null, null, null);
        assertEquals(1, all.getTotalCount());
        AdapterInstanceInfo vc = all.getAdapterInstanceInfo().get(0);
        assertEquals("VC-1 1 1", vc.getName() + " " + vc.getCredentialId() + " " + vc.getCredentialKindId());
        // a page after the last still counts every instance
        AdapterInstanceInfoList second = manager().getAdapterInstanceInfoList(1, 1, 1, 10, "adapterInstanceName", "asc");
        assertTrue(second.getAdapterInstanceInfo().isEmpty());
        assertEquals(1, second.getTotalCount());
    }

    @Test
    public void credentialsAreReadAndTheInstanceSavedInPlace() throws Exception {
        Map<String, String> credential = new HashMap<String, String>();
        // Credential 2's fields are keyed as credentialField_ plus the field id, the form the save
        // below takes them in.
        for (CredentialInfo field : manager().getCredentialInfos(2)) {
            credential.put("credentialField_" + field.getCredKindFieldId(), field.getCredFieldValue());
        }
        assertEquals("administrator", credential.get("credentialField_1"));
        assertEquals("admin123", credential.get("credentialField_2"));

        Map<String, String> admin = new HashMap<String, String>();
        // Saving under the name VCAdminCredentials2 returns the existing id 2 rather than a new
        // one. It also fills the map passed in, here with the stored PASSWORD.
        assertEquals(Integer.valueOf(2), manager().saveOrUpdateCredentials(1, "VCAdminCredentials2", admin));
        assertEquals("admin123", admin.get("PASSWORD"));

        Map<String, String> identifiers = new HashMap<String, String>();
        identifiers.put("resourceIdentifier_1", "https://localhost/sdk");
        identifiers.put("resourceIdentifier_2", "true");
        identifiers.put("resourceIdentifier_3", "true");
        ResourceInfo vc = manager().getResourceInfo(2);
        vc.setName("VC-1");
        // Saving VC-1 keeps its id 2 instead of creating another instance. It also sets the
        // credential kind on the ResourceInfo object passed in.
        assertEquals(Integer.valueOf(2), manager().saveAdapterInstance(vc, identifiers, credential));
        assertEquals(Integer.valueOf(1), vc.getCredentialKindId());
    }

    @Test
    public void identifiersOfTheInstanceKindAndResourcesOfTheInstance() throws Exception {
        String relations = manager().getResourceKindRelations(2);
        // The JSON is matched as raw text, so the key order and spacing in the output are part of
        // what this test expects.
        assertTrue(relations, relations.contains("\"rkidentKey\":\"VCURL\",\"hidden\":false,\"defaultValue\":\"\","
                + "\"identifierName\":\"VCURL\",\"dataType\":\"string\""));
        assertTrue(relations, relations.contains("\"resourceKindCredentials\":[[2,\"VCAdminCredentials2\"],[1,\"VMWARE_credential1\"]]"));
        String edit = manager().getResourceEditInfo(2);
        assertTrue(edit, edit.contains("\"defaults\":{\"collectorId\":1,\"adapterKindId\":1,\"resourceKindId\":2,\"resourceKindCredentialId\":1,"
                + "\"attributePackageId\":2,"));
        assertTrue(edit, edit.contains("\"rkidentId_1\":{\"stringval\":\"https://localhost/sdk\"}"));

        // the virtual machines of VC-1, the second page of two
        ResourceInfoList vms = manager().getResourceInfoList(2, 4, 2, 6, "resourceId", "asc");
        assertEquals(4, vms.getTotalCount());
        List<String> names = new ArrayList<String>();
        for (ResourceInfo vm : vms.getResourceInfoList()) {
            names.add(vm.getName() + " of " + vm.getCollectorName() + " " + vm.getAdapterKindName());
        }
        assertEquals("[app-01 of VC-1 Virtualisation Adapter, test-01 of VC-1 Virtualisation Adapter]", names.toString());
    }
}
