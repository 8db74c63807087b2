-- Database rows of the sample environment of the analytics and controller stand-ins.
-- Generated from stubs/data/sample-environment.json by com.galvarex.alive.stubs.SampleEnvironment; do not edit by hand.
-- Load after the schema (src/main/resources/db/alive-*.sql) into the main database.

INSERT INTO Collector (COLL_ID, NAME, TYPE) VALUES (1, 'Local Collector', 3) ON CONFLICT (COLL_ID) DO NOTHING;

INSERT INTO AdapterKind (ADAPTER_KIND_ID, ADAPTER_KEY, NAME_ID, VERSION_NUM) VALUES (1, 'VMWARE', 1, 3);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 1, 1, LANG_ID, 'Virtualisation Adapter' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO AdapterKind (ADAPTER_KIND_ID, ADAPTER_KEY, NAME_ID, VERSION_NUM) VALUES (2, 'CIQAdapter', 2, 1);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 2, 2, LANG_ID, 'Capacity Adapter' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO AdapterKind (ADAPTER_KIND_ID, ADAPTER_KEY, NAME_ID, VERSION_NUM) VALUES (3, 'vCenter Operations Adapter', 3, 1);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 3, 3, LANG_ID, 'vCenter Operations' FROM Language WHERE LANG_CODE = 'en';

INSERT INTO ResourceKind (RESKND_ID, RESKND_KEY, ADAPTER_KIND_ID, NAME_ID, TYPE, ICON, SHOW_TAG, DT_ENABLED, DYNAMIC, ATTRPKG_ID) VALUES (1, 'World', 1, 4, NULL, 'world.png', true, true, false, 1);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 4, 1, LANG_ID, 'World' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKind (RESKND_ID, RESKND_KEY, ADAPTER_KIND_ID, NAME_ID, TYPE, ICON, SHOW_TAG, DT_ENABLED, DYNAMIC, ATTRPKG_ID) VALUES (2, 'VMwareAdapter Instance', 1, 5, 7, 'vc.png', true, true, false, 2);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 5, 1, LANG_ID, 'Virtualisation Manager' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKind (RESKND_ID, RESKND_KEY, ADAPTER_KIND_ID, NAME_ID, TYPE, ICON, SHOW_TAG, DT_ENABLED, DYNAMIC, ATTRPKG_ID) VALUES (3, 'Datacenter', 1, 6, NULL, 'datacenter.png', true, true, false, 3);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 6, 1, LANG_ID, 'Datacenter' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKind (RESKND_ID, RESKND_KEY, ADAPTER_KIND_ID, NAME_ID, TYPE, ICON, SHOW_TAG, DT_ENABLED, DYNAMIC, ATTRPKG_ID) VALUES (4, 'ClusterComputeResource', 1, 7, NULL, 'cluster.png', true, true, false, 4);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 7, 1, LANG_ID, 'Cluster Compute Resource' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKind (RESKND_ID, RESKND_KEY, ADAPTER_KIND_ID, NAME_ID, TYPE, ICON, SHOW_TAG, DT_ENABLED, DYNAMIC, ATTRPKG_ID) VALUES (5, 'HostSystem', 1, 8, NULL, 'host.png', true, true, false, 5);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 8, 1, LANG_ID, 'Host System' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKind (RESKND_ID, RESKND_KEY, ADAPTER_KIND_ID, NAME_ID, TYPE, ICON, SHOW_TAG, DT_ENABLED, DYNAMIC, ATTRPKG_ID) VALUES (6, 'VirtualMachine', 1, 9, NULL, 'vm.png', true, true, false, 6);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 9, 1, LANG_ID, 'Virtual Machine' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKind (RESKND_ID, RESKND_KEY, ADAPTER_KIND_ID, NAME_ID, TYPE, ICON, SHOW_TAG, DT_ENABLED, DYNAMIC, ATTRPKG_ID) VALUES (7, 'Datastore', 1, 10, NULL, 'datastore.png', true, true, false, 7);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 10, 1, LANG_ID, 'Datastore' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKind (RESKND_ID, RESKND_KEY, ADAPTER_KIND_ID, NAME_ID, TYPE, ICON, SHOW_TAG, DT_ENABLED, DYNAMIC, ATTRPKG_ID) VALUES (8, 'VM Entity Status', 1, 11, NULL, NULL, true, true, false, 8);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 11, 1, LANG_ID, 'VM Entity Status' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKind (RESKND_ID, RESKND_KEY, ADAPTER_KIND_ID, NAME_ID, TYPE, ICON, SHOW_TAG, DT_ENABLED, DYNAMIC, ATTRPKG_ID) VALUES (9, 'CIQAdapter Instance', 2, 12, 7, NULL, true, true, false, 9);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 12, 2, LANG_ID, 'Capacity Adapter Instance' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKind (RESKND_ID, RESKND_KEY, ADAPTER_KIND_ID, NAME_ID, TYPE, ICON, SHOW_TAG, DT_ENABLED, DYNAMIC, ATTRPKG_ID) VALUES (10, 'BusinessService', 3, 13, 2, NULL, true, true, false, 10);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 13, 3, LANG_ID, 'Application' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKind (RESKND_ID, RESKND_KEY, ADAPTER_KIND_ID, NAME_ID, TYPE, ICON, SHOW_TAG, DT_ENABLED, DYNAMIC, ATTRPKG_ID) VALUES (11, 'Tier', 3, 14, 3, NULL, true, true, false, 11);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 14, 3, LANG_ID, 'Tier' FROM Language WHERE LANG_CODE = 'en';

INSERT INTO DataType (DATATYPE_ID, NAME) VALUES (1, 'string');
INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, DATATYPE_ID, REQUIRED, DISPLAY_ORDER) VALUES (1, 'VCURL', 2, 1, 15, 1, true, 0);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 15, 1, LANG_ID, 'VCURL' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, DATATYPE_ID, REQUIRED, DISPLAY_ORDER) VALUES (2, 'AUTODISCOVERY', 2, 1, 16, 1, true, 1);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 16, 1, LANG_ID, 'AUTODISCOVERY' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, DATATYPE_ID, REQUIRED, DISPLAY_ORDER) VALUES (3, 'PROCESSCHANGEEVENTS', 2, 1, 17, 1, true, 2);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 17, 1, LANG_ID, 'PROCESSCHANGEEVENTS' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, DATATYPE_ID, REQUIRED, DISPLAY_ORDER) VALUES (4, 'VMEntityObjectID', 3, 1, 18, 1, true, 0);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 18, 1, LANG_ID, 'VMEntityObjectID' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, DATATYPE_ID, REQUIRED, DISPLAY_ORDER) VALUES (5, 'VMEntityVCID', 3, 1, 19, 1, true, 1);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 19, 1, LANG_ID, 'VMEntityVCID' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, DATATYPE_ID, REQUIRED, DISPLAY_ORDER) VALUES (6, 'VMEntityObjectID', 4, 1, 20, 1, true, 0);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 20, 1, LANG_ID, 'VMEntityObjectID' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, DATATYPE_ID, REQUIRED, DISPLAY_ORDER) VALUES (7, 'VMEntityVCID', 4, 1, 21, 1, true, 1);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 21, 1, LANG_ID, 'VMEntityVCID' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, DATATYPE_ID, REQUIRED, DISPLAY_ORDER) VALUES (8, 'VMEntityObjectID', 5, 1, 22, 1, true, 0);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 22, 1, LANG_ID, 'VMEntityObjectID' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, DATATYPE_ID, REQUIRED, DISPLAY_ORDER) VALUES (9, 'VMEntityVCID', 5, 1, 23, 1, true, 1);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 23, 1, LANG_ID, 'VMEntityVCID' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, DATATYPE_ID, REQUIRED, DISPLAY_ORDER) VALUES (10, 'VMEntityObjectID', 6, 1, 24, 1, true, 0);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 24, 1, LANG_ID, 'VMEntityObjectID' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, DATATYPE_ID, REQUIRED, DISPLAY_ORDER) VALUES (11, 'VMEntityVCID', 6, 1, 25, 1, true, 1);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 25, 1, LANG_ID, 'VMEntityVCID' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, DATATYPE_ID, REQUIRED, DISPLAY_ORDER) VALUES (12, 'VMEntityObjectID', 7, 1, 26, 1, true, 0);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 26, 1, LANG_ID, 'VMEntityObjectID' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, DATATYPE_ID, REQUIRED, DISPLAY_ORDER) VALUES (13, 'VMEntityVCID', 7, 1, 27, 1, true, 1);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 27, 1, LANG_ID, 'VMEntityVCID' FROM Language WHERE LANG_CODE = 'en';

INSERT INTO CredentialKind (CREDKIND_ID, ADAPTER_KIND_ID) VALUES (1, 1);
INSERT INTO CredentialKindField (CREDKINDFIELD_ID, CREDKIND_ID, CREDKINDFIELD_KEY, PASSWORD, ADAPTER_KIND_ID, NAME_ID, DISPLAY_ORDER) VALUES (1, 1, 'USER', false, 1, 28, 0);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 28, 1, LANG_ID, 'User Name' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO CredentialKindField (CREDKINDFIELD_ID, CREDKIND_ID, CREDKINDFIELD_KEY, PASSWORD, ADAPTER_KIND_ID, NAME_ID, DISPLAY_ORDER) VALUES (2, 1, 'PASSWORD', true, 1, 29, 1);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 29, 1, LANG_ID, 'Password' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindCredMap (RESKND_ID, CREDKIND_ID) VALUES (2, 1);
INSERT INTO Credential (CRED_ID, NAME, CREDKIND_ID) VALUES (1, 'VMWARE_credential1', 1);
INSERT INTO CredentialField (CRED_ID, CREDKINDFIELD_ID, STRINGVAL) VALUES (1, 2, 'W3P5BWqFSyYnaN+K6+7ApnXzbJ93j6KEboifNJgmZVk=');
INSERT INTO CredentialField (CRED_ID, CREDKINDFIELD_ID, STRINGVAL) VALUES (1, 1, 'administrator');
INSERT INTO Credential (CRED_ID, NAME, CREDKIND_ID) VALUES (2, 'VCAdminCredentials2', 1);
INSERT INTO CredentialField (CRED_ID, CREDKINDFIELD_ID, STRINGVAL) VALUES (2, 2, 'W3P5BWqFSyYnaN+K6+7ApnXzbJ93j6KEboifNJgmZVk=');
INSERT INTO CredentialField (CRED_ID, CREDKINDFIELD_ID, STRINGVAL) VALUES (2, 1, 'administrator');

INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, CRED_ID, TYPE, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED, ATTRPKG_ID) VALUES (1, 'World', 1, NULL, NULL, NULL, true, 5, false, 1);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, CRED_ID, TYPE, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED, ATTRPKG_ID) VALUES (2, 'VC-1', 2, 1, 1, 7, true, 5, false, 2);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, CRED_ID, TYPE, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED, ATTRPKG_ID) VALUES (3, 'DC-1', 3, NULL, NULL, NULL, true, 5, false, 3);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, CRED_ID, TYPE, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED, ATTRPKG_ID) VALUES (4, 'Cluster-1', 4, NULL, NULL, NULL, true, 5, false, 4);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, CRED_ID, TYPE, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED, ATTRPKG_ID) VALUES (5, 'esx-01.localdomain', 5, NULL, NULL, NULL, true, 5, false, 5);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, CRED_ID, TYPE, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED, ATTRPKG_ID) VALUES (6, 'esx-02.localdomain', 5, NULL, NULL, NULL, true, 5, false, 5);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, CRED_ID, TYPE, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED, ATTRPKG_ID) VALUES (7, 'datastore-01', 7, NULL, NULL, NULL, true, 5, false, 7);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, CRED_ID, TYPE, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED, ATTRPKG_ID) VALUES (8, 'datastore-02', 7, NULL, NULL, NULL, true, 5, false, 7);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, CRED_ID, TYPE, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED, ATTRPKG_ID) VALUES (9, 'PoweredOn:VC-1', 8, NULL, NULL, NULL, true, 5, false, 8);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, CRED_ID, TYPE, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED, ATTRPKG_ID) VALUES (10, 'PoweredOff:VC-1', 8, NULL, NULL, NULL, true, 5, false, 8);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, CRED_ID, TYPE, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED, ATTRPKG_ID) VALUES (11, 'web-01', 6, NULL, NULL, NULL, true, 5, false, 6);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, CRED_ID, TYPE, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED, ATTRPKG_ID) VALUES (12, 'db-01', 6, NULL, NULL, NULL, true, 5, false, 6);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, CRED_ID, TYPE, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED, ATTRPKG_ID) VALUES (13, 'app-01', 6, NULL, NULL, NULL, true, 5, false, 6);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, CRED_ID, TYPE, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED, ATTRPKG_ID) VALUES (14, 'test-01', 6, NULL, NULL, NULL, true, 5, false, 6);

INSERT INTO ResourceIdentifier (RESOURCE_ID, RKIDENT_ID, STRINGVAL) VALUES (2, 2, 'true');
INSERT INTO ResourceIdentifier (RESOURCE_ID, RKIDENT_ID, STRINGVAL) VALUES (2, 1, 'https://localhost/sdk');
INSERT INTO ResourceIdentifier (RESOURCE_ID, RKIDENT_ID, STRINGVAL) VALUES (2, 3, 'true');
INSERT INTO ResourceIdentifier (RESOURCE_ID, RKIDENT_ID, STRINGVAL) VALUES (3, 5, '4f3c2a10-7d1e-4b8a-9c55-0a1b2c3d4e01');
INSERT INTO ResourceIdentifier (RESOURCE_ID, RKIDENT_ID, STRINGVAL) VALUES (3, 4, 'datacenter-2');
INSERT INTO ResourceIdentifier (RESOURCE_ID, RKIDENT_ID, STRINGVAL) VALUES (4, 7, '4f3c2a10-7d1e-4b8a-9c55-0a1b2c3d4e01');
INSERT INTO ResourceIdentifier (RESOURCE_ID, RKIDENT_ID, STRINGVAL) VALUES (4, 6, 'domain-c7');
INSERT INTO ResourceIdentifier (RESOURCE_ID, RKIDENT_ID, STRINGVAL) VALUES (5, 9, '4f3c2a10-7d1e-4b8a-9c55-0a1b2c3d4e01');
INSERT INTO ResourceIdentifier (RESOURCE_ID, RKIDENT_ID, STRINGVAL) VALUES (5, 8, 'host-9');
INSERT INTO ResourceIdentifier (RESOURCE_ID, RKIDENT_ID, STRINGVAL) VALUES (6, 9, '4f3c2a10-7d1e-4b8a-9c55-0a1b2c3d4e01');
INSERT INTO ResourceIdentifier (RESOURCE_ID, RKIDENT_ID, STRINGVAL) VALUES (6, 8, 'host-11');
INSERT INTO ResourceIdentifier (RESOURCE_ID, RKIDENT_ID, STRINGVAL) VALUES (7, 13, '4f3c2a10-7d1e-4b8a-9c55-0a1b2c3d4e01');
INSERT INTO ResourceIdentifier (RESOURCE_ID, RKIDENT_ID, STRINGVAL) VALUES (7, 12, 'datastore-10');
INSERT INTO ResourceIdentifier (RESOURCE_ID, RKIDENT_ID, STRINGVAL) VALUES (8, 13, '4f3c2a10-7d1e-4b8a-9c55-0a1b2c3d4e01');
INSERT INTO ResourceIdentifier (RESOURCE_ID, RKIDENT_ID, STRINGVAL) VALUES (8, 12, 'datastore-12');
INSERT INTO ResourceIdentifier (RESOURCE_ID, RKIDENT_ID, STRINGVAL) VALUES (11, 11, '4f3c2a10-7d1e-4b8a-9c55-0a1b2c3d4e01');
INSERT INTO ResourceIdentifier (RESOURCE_ID, RKIDENT_ID, STRINGVAL) VALUES (11, 10, 'vm-20');
INSERT INTO ResourceIdentifier (RESOURCE_ID, RKIDENT_ID, STRINGVAL) VALUES (12, 11, '4f3c2a10-7d1e-4b8a-9c55-0a1b2c3d4e01');
INSERT INTO ResourceIdentifier (RESOURCE_ID, RKIDENT_ID, STRINGVAL) VALUES (12, 10, 'vm-21');
INSERT INTO ResourceIdentifier (RESOURCE_ID, RKIDENT_ID, STRINGVAL) VALUES (13, 11, '4f3c2a10-7d1e-4b8a-9c55-0a1b2c3d4e01');
INSERT INTO ResourceIdentifier (RESOURCE_ID, RKIDENT_ID, STRINGVAL) VALUES (13, 10, 'vm-22');
INSERT INTO ResourceIdentifier (RESOURCE_ID, RKIDENT_ID, STRINGVAL) VALUES (14, 11, '4f3c2a10-7d1e-4b8a-9c55-0a1b2c3d4e01');
INSERT INTO ResourceIdentifier (RESOURCE_ID, RKIDENT_ID, STRINGVAL) VALUES (14, 10, 'vm-23');

INSERT INTO ResourceMap (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID) VALUES (1, 2);
INSERT INTO ResourceMap (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID) VALUES (2, 3);
INSERT INTO ResourceMap (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID) VALUES (3, 4);
INSERT INTO ResourceMap (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID) VALUES (3, 7);
INSERT INTO ResourceMap (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID) VALUES (3, 8);
INSERT INTO ResourceMap (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID) VALUES (4, 5);
INSERT INTO ResourceMap (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID) VALUES (4, 6);
INSERT INTO ResourceMap (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID) VALUES (5, 7);
INSERT INTO ResourceMap (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID) VALUES (5, 11);
INSERT INTO ResourceMap (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID) VALUES (5, 12);
INSERT INTO ResourceMap (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID) VALUES (6, 7);
INSERT INTO ResourceMap (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID) VALUES (6, 8);
INSERT INTO ResourceMap (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID) VALUES (6, 13);
INSERT INTO ResourceMap (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID) VALUES (6, 14);
INSERT INTO ResourceMap (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID) VALUES (9, 11);
INSERT INTO ResourceMap (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID) VALUES (9, 12);
INSERT INTO ResourceMap (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID) VALUES (9, 13);
INSERT INTO ResourceMap (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID) VALUES (10, 14);
INSERT INTO ResourceMap (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID) VALUES (11, 7);
INSERT INTO ResourceMap (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID) VALUES (12, 7);
INSERT INTO ResourceMap (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID) VALUES (13, 8);
INSERT INTO ResourceMap (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID) VALUES (14, 8);

INSERT INTO AdapterResourceMap (PARENT_ID, CHILD_ID, STATE) VALUES (2, 3, 1);
INSERT INTO AdapterResourceMap (PARENT_ID, CHILD_ID, STATE) VALUES (2, 4, 1);
INSERT INTO AdapterResourceMap (PARENT_ID, CHILD_ID, STATE) VALUES (2, 7, 1);
INSERT INTO AdapterResourceMap (PARENT_ID, CHILD_ID, STATE) VALUES (2, 8, 1);
INSERT INTO AdapterResourceMap (PARENT_ID, CHILD_ID, STATE) VALUES (2, 5, 1);
INSERT INTO AdapterResourceMap (PARENT_ID, CHILD_ID, STATE) VALUES (2, 6, 1);
INSERT INTO AdapterResourceMap (PARENT_ID, CHILD_ID, STATE) VALUES (2, 11, 1);
INSERT INTO AdapterResourceMap (PARENT_ID, CHILD_ID, STATE) VALUES (2, 12, 1);
INSERT INTO AdapterResourceMap (PARENT_ID, CHILD_ID, STATE) VALUES (2, 13, 1);
INSERT INTO AdapterResourceMap (PARENT_ID, CHILD_ID, STATE) VALUES (2, 14, 1);
INSERT INTO AdapterResourceMap (PARENT_ID, CHILD_ID, STATE) VALUES (2, 9, 1);
INSERT INTO AdapterResourceMap (PARENT_ID, CHILD_ID, STATE) VALUES (2, 10, 1);
INSERT INTO AdapterResourceMap (PARENT_ID, CHILD_ID, STATE) VALUES (2, 1, 1);

INSERT INTO ResourceTag (TAG_ID, RESOURCE_ID) VALUES ('VMwareAdapter Instance:VC-1', 2);
INSERT INTO ResourceTag (TAG_ID, RESOURCE_ID) VALUES ('VMwareAdapter Instance:VC-1', 3);
INSERT INTO ResourceTag (TAG_ID, RESOURCE_ID) VALUES ('VMwareAdapter Instance:VC-1', 4);
INSERT INTO ResourceTag (TAG_ID, RESOURCE_ID) VALUES ('VMwareAdapter Instance:VC-1', 7);
INSERT INTO ResourceTag (TAG_ID, RESOURCE_ID) VALUES ('VMwareAdapter Instance:VC-1', 8);
INSERT INTO ResourceTag (TAG_ID, RESOURCE_ID) VALUES ('VMwareAdapter Instance:VC-1', 5);
INSERT INTO ResourceTag (TAG_ID, RESOURCE_ID) VALUES ('VMwareAdapter Instance:VC-1', 6);
INSERT INTO ResourceTag (TAG_ID, RESOURCE_ID) VALUES ('VMwareAdapter Instance:VC-1', 11);
INSERT INTO ResourceTag (TAG_ID, RESOURCE_ID) VALUES ('VMwareAdapter Instance:VC-1', 12);
INSERT INTO ResourceTag (TAG_ID, RESOURCE_ID) VALUES ('VMwareAdapter Instance:VC-1', 13);
INSERT INTO ResourceTag (TAG_ID, RESOURCE_ID) VALUES ('VMwareAdapter Instance:VC-1', 14);
INSERT INTO ResourceTag (TAG_ID, RESOURCE_ID) VALUES ('VMwareAdapter Instance:VC-1', 9);
INSERT INTO ResourceTag (TAG_ID, RESOURCE_ID) VALUES ('VMwareAdapter Instance:VC-1', 10);
INSERT INTO ResourceTag (TAG_ID, RESOURCE_ID) VALUES ('VMwareAdapter Instance:VC-1', 1);

INSERT INTO UILocalizedWord (DescriptionNameID, Reason) VALUES (1, 'Storage connectivity fault');
INSERT INTO SymtomType (SymTypeID, Classification, SubClassification, DescriptionNameID, Icon) VALUES (1, 3, 1, 1, 'fault.png');
INSERT INTO Symtom (SymtomID, SymTypeID, ATTRKEY_ID) VALUES (1, 1, 4);
INSERT INTO UILocalizedWord (DescriptionNameID, Reason) VALUES (2, 'Network redundancy fault');
INSERT INTO SymtomType (SymTypeID, Classification, SubClassification, DescriptionNameID, Icon) VALUES (2, 3, 2, 2, 'fault.png');
INSERT INTO Symtom (SymtomID, SymTypeID, ATTRKEY_ID) VALUES (2, 2, 4);
INSERT INTO UILocalizedWord (DescriptionNameID, Reason) VALUES (3, 'Host connectivity fault');
INSERT INTO SymtomType (SymTypeID, Classification, SubClassification, DescriptionNameID, Icon) VALUES (3, 3, 3, 3, 'fault.png');
INSERT INTO Symtom (SymtomID, SymTypeID, ATTRKEY_ID) VALUES (3, 3, 4);
INSERT INTO Alert (AlertID, RESOURCE_ID, ATTRKEY_ID, StartTimeUTC, UpdateTimeUTC, CancelTimeUTC, AlertLevel, ControlState, Type, SubType, Info, HealthHistoryID) VALUES (1, 11, 100, (extract(epoch from now()) * 1000)::bigint - 108000000, (extract(epoch from now()) * 1000)::bigint - 108000000, NULL, 4, 0, 10, 8, 'CPU workload of the virtual machine is above its threshold', 1);
INSERT INTO ResourceHealthHistoryRow (HealthHistoryID, PARENT_RESOURCE_ID, CHILD_RESOURCE_ID, health) VALUES (1, 5, NULL, 73);
INSERT INTO ResourceHealthHistoryRow (HealthHistoryID, PARENT_RESOURCE_ID, CHILD_RESOURCE_ID, health) VALUES (1, NULL, 7, 86);
INSERT INTO Alert (AlertID, RESOURCE_ID, ATTRKEY_ID, StartTimeUTC, UpdateTimeUTC, CancelTimeUTC, AlertLevel, ControlState, Type, SubType, Info, HealthHistoryID) VALUES (2, 12, NULL, (extract(epoch from now()) * 1000)::bigint - 72000000, (extract(epoch from now()) * 1000)::bigint - 72000000, NULL, 3, 0, 10, 10, 'The virtual machine lost access to its datastore', 2);
INSERT INTO ResourceHealthHistoryRow (HealthHistoryID, PARENT_RESOURCE_ID, CHILD_RESOURCE_ID, health) VALUES (2, 5, NULL, 85);
INSERT INTO ResourceHealthHistoryRow (HealthHistoryID, PARENT_RESOURCE_ID, CHILD_RESOURCE_ID, health) VALUES (2, NULL, 7, 75);
INSERT INTO Alarm (AlarmID, RESOURCE_ID, ATTRKEY_ID, SymtomID, StartTimeUTC, UpdateTimeUTC, CancelTimeUTC, AlarmLevel, MessageInfo) VALUES (2, 12, NULL, 1, (extract(epoch from now()) * 1000)::bigint - 72000000, (extract(epoch from now()) * 1000)::bigint - 72000000, NULL, 3, 'Lost access to datastore-01');
INSERT INTO FaultAlarmInfo (FaultAlarmInfoID, AlarmID, EventSource, EventObjName, EventName, EventStatus) VALUES (2, 2, 'VC-1', 'db-01', 'Lost access to datastore-01', 'red');
INSERT INTO AlertMap (AlertMapID, AlertID, AlarmID, SymptomID, IsTrigger) VALUES (2, 2, 2, 1, 1);
INSERT INTO Alert (AlertID, RESOURCE_ID, ATTRKEY_ID, StartTimeUTC, UpdateTimeUTC, CancelTimeUTC, AlertLevel, ControlState, Type, SubType, Info, HealthHistoryID) VALUES (3, 6, NULL, (extract(epoch from now()) * 1000)::bigint - 43200000, (extract(epoch from now()) * 1000)::bigint - 43200000, NULL, 2, 0, 10, 10, 'The host lost network uplink redundancy', 3);
INSERT INTO ResourceHealthHistoryRow (HealthHistoryID, PARENT_RESOURCE_ID, CHILD_RESOURCE_ID, health) VALUES (3, 4, NULL, 80);
INSERT INTO ResourceHealthHistoryRow (HealthHistoryID, PARENT_RESOURCE_ID, CHILD_RESOURCE_ID, health) VALUES (3, NULL, 7, 72);
INSERT INTO ResourceHealthHistoryRow (HealthHistoryID, PARENT_RESOURCE_ID, CHILD_RESOURCE_ID, health) VALUES (3, NULL, 8, 73);
INSERT INTO ResourceHealthHistoryRow (HealthHistoryID, PARENT_RESOURCE_ID, CHILD_RESOURCE_ID, health) VALUES (3, NULL, 13, 78);
INSERT INTO ResourceHealthHistoryRow (HealthHistoryID, PARENT_RESOURCE_ID, CHILD_RESOURCE_ID, health) VALUES (3, NULL, 14, 74);
INSERT INTO Alarm (AlarmID, RESOURCE_ID, ATTRKEY_ID, SymtomID, StartTimeUTC, UpdateTimeUTC, CancelTimeUTC, AlarmLevel, MessageInfo) VALUES (3, 6, NULL, 2, (extract(epoch from now()) * 1000)::bigint - 43200000, (extract(epoch from now()) * 1000)::bigint - 43200000, NULL, 2, 'Lost uplink redundancy on vmnic0');
INSERT INTO FaultAlarmInfo (FaultAlarmInfoID, AlarmID, EventSource, EventObjName, EventName, EventStatus) VALUES (3, 3, 'VC-1', 'esx-02.localdomain', 'Lost uplink redundancy on vmnic0', 'yellow');
INSERT INTO AlertMap (AlertMapID, AlertID, AlarmID, SymptomID, IsTrigger) VALUES (3, 3, 3, 2, 1);
INSERT INTO Alert (AlertID, RESOURCE_ID, ATTRKEY_ID, StartTimeUTC, UpdateTimeUTC, CancelTimeUTC, AlertLevel, ControlState, Type, SubType, Info, HealthHistoryID) VALUES (4, 5, NULL, (extract(epoch from now()) * 1000)::bigint - 172800000, (extract(epoch from now()) * 1000)::bigint - 172800000, (extract(epoch from now()) * 1000)::bigint - 144000000, 3, 0, 10, 10, 'The host lost its connection to the manager', 4);
INSERT INTO ResourceHealthHistoryRow (HealthHistoryID, PARENT_RESOURCE_ID, CHILD_RESOURCE_ID, health) VALUES (4, 4, NULL, 82);
INSERT INTO ResourceHealthHistoryRow (HealthHistoryID, PARENT_RESOURCE_ID, CHILD_RESOURCE_ID, health) VALUES (4, NULL, 7, 86);
INSERT INTO ResourceHealthHistoryRow (HealthHistoryID, PARENT_RESOURCE_ID, CHILD_RESOURCE_ID, health) VALUES (4, NULL, 11, 70);
INSERT INTO ResourceHealthHistoryRow (HealthHistoryID, PARENT_RESOURCE_ID, CHILD_RESOURCE_ID, health) VALUES (4, NULL, 12, 73);
INSERT INTO Alarm (AlarmID, RESOURCE_ID, ATTRKEY_ID, SymtomID, StartTimeUTC, UpdateTimeUTC, CancelTimeUTC, AlarmLevel, MessageInfo) VALUES (4, 5, NULL, 3, (extract(epoch from now()) * 1000)::bigint - 172800000, (extract(epoch from now()) * 1000)::bigint - 172800000, (extract(epoch from now()) * 1000)::bigint - 144000000, 3, 'Host connection lost');
INSERT INTO FaultAlarmInfo (FaultAlarmInfoID, AlarmID, EventSource, EventObjName, EventName, EventStatus) VALUES (4, 4, 'VC-1', 'esx-01.localdomain', 'Host connection lost', 'red');
INSERT INTO AlertMap (AlertMapID, AlertID, AlarmID, SymptomID, IsTrigger) VALUES (4, 4, 4, 3, 1);
INSERT INTO Alert (AlertID, RESOURCE_ID, ATTRKEY_ID, StartTimeUTC, UpdateTimeUTC, CancelTimeUTC, AlertLevel, ControlState, Type, SubType, Info, HealthHistoryID) VALUES (5, 7, 501, (extract(epoch from now()) * 1000)::bigint - 259200000, (extract(epoch from now()) * 1000)::bigint - 259200000, NULL, 2, 0, 11, 11, 'The disk space of the datastore runs out within a year', 5);
INSERT INTO ResourceHealthHistoryRow (HealthHistoryID, PARENT_RESOURCE_ID, CHILD_RESOURCE_ID, health) VALUES (5, 3, NULL, 92);
INSERT INTO ResourceHealthHistoryRow (HealthHistoryID, PARENT_RESOURCE_ID, CHILD_RESOURCE_ID, health) VALUES (5, 5, NULL, 86);
INSERT INTO ResourceHealthHistoryRow (HealthHistoryID, PARENT_RESOURCE_ID, CHILD_RESOURCE_ID, health) VALUES (5, 6, NULL, 74);
INSERT INTO ResourceHealthHistoryRow (HealthHistoryID, PARENT_RESOURCE_ID, CHILD_RESOURCE_ID, health) VALUES (5, 11, NULL, 79);
INSERT INTO ResourceHealthHistoryRow (HealthHistoryID, PARENT_RESOURCE_ID, CHILD_RESOURCE_ID, health) VALUES (5, 12, NULL, 70);
INSERT INTO Alert (AlertID, RESOURCE_ID, ATTRKEY_ID, StartTimeUTC, UpdateTimeUTC, CancelTimeUTC, AlertLevel, ControlState, Type, SubType, Info, HealthHistoryID) VALUES (6, 13, 732, (extract(epoch from now()) * 1000)::bigint - 345600000, (extract(epoch from now()) * 1000)::bigint - 345600000, NULL, 1, 0, 11, 13, 'The virtual machine is under CPU stress at peak hours', 6);
INSERT INTO ResourceHealthHistoryRow (HealthHistoryID, PARENT_RESOURCE_ID, CHILD_RESOURCE_ID, health) VALUES (6, 6, NULL, 71);
INSERT INTO ResourceHealthHistoryRow (HealthHistoryID, PARENT_RESOURCE_ID, CHILD_RESOURCE_ID, health) VALUES (6, NULL, 8, 85);

INSERT INTO AdminLog (ADMINLOG_ID, TIMESTAMP, DESCRIPTION) VALUES (1, (extract(epoch from now()) * 1000)::bigint - 2422800000, 'Registered with https://localhost/sdk');
INSERT INTO AdminLog (ADMINLOG_ID, TIMESTAMP, DESCRIPTION) VALUES (2, (extract(epoch from now()) * 1000)::bigint - 2419200000, 'Collection started');
INSERT INTO AdminLog (ADMINLOG_ID, TIMESTAMP, DESCRIPTION) VALUES (3, (extract(epoch from now()) * 1000)::bigint - 7200000, 'Unregistered from https://localhost/sdk');

INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (1, 'badge|health');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (2, 'badge|workload');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (3, 'badge|anomaly');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (4, 'badge|fault');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (5, 'badge|risk');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (6, 'badge|timeRemaining');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (7, 'badge|timeRemaining_standard');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (8, 'badge|capacityRemaining');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (9, 'badge|stress');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (10, 'badge|efficiency');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (11, 'badge|waste');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (12, 'badge|density');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (20, 'badge|alert_count_critical');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (21, 'badge|alert_count_immediate');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (22, 'badge|alert_count_warning');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (23, 'badge|alert_count_info');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (24, 'System Attributes|health');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (25, 'System Attributes|total_alarms');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (30, 'summary|total_number_vcenters');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (31, 'summary|total_number_vms');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (32, 'summary|total_number_hosts');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (33, 'summary|total_number_clusters');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (34, 'summary|total_number_datacenters');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (35, 'summary|total_number_datastores');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (36, 'summary|number_datastore');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (37, 'summary|number_running_vms');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (38, 'summary|number_running_hosts');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (39, 'deployed|count|vm');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (40, 'powered|count|vm');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (41, 'deployed|countDistinct|vm');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (42, 'powered|countDistinct|vm');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (43, 'waste|countDistinct|vmPoweredOff');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (44, 'devices:Aggregate of all instances|number_running_vms');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (45, 'devices:Aggregate of all instances|number_running_hosts');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (50, 'summary|avg_vm_density');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (51, 'summary|avg_vm_cpu');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (52, 'summary|avg_vm_mem');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (53, 'summary|workload_indicator');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (54, 'summary|running');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (55, 'sys|poweredOn');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (56, 'summary|cpu_shares');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (57, 'summary|mem_shares');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (58, 'summary|version');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (59, 'summary|guest|ipAddress');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (100, 'cpu|workload');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (101, 'cpu|usage_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (102, 'cpu|usagemhz_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (103, 'cpu|demandmhz');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (104, 'cpu|capacity_contentionPct');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (105, 'cpu|capacity_demandUsablePct');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (106, 'cpu|capacity_usable');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (107, 'cpu|wait');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (108, 'cpu|capacity_contention');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (109, 'cpu|iowait');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (110, 'cpu|capacity_usagepct_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (111, 'cpu|capacity_provisioned');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (112, 'cpu|dynamic_entitlement');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (113, 'cpu|reservedCapacity_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (114, 'cpu|effective_limit');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (115, 'cpu|capacity_entitlement');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (116, 'cpu|reservation');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (117, 'cpu|limit');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (118, 'cpu|corecount_provisioned');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (200, 'mem|workload');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (201, 'mem|usage_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (202, 'mem|active_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (203, 'mem|vmmemctl_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (204, 'mem|sysUsage_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (205, 'mem|host_usagePct');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (206, 'mem|host_demand');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (207, 'mem|host_demand_for_aggregation');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (208, 'mem|host_provisioned');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (209, 'mem|host_usable');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (210, 'mem|host_usage');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (211, 'mem|host_contentionPct');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (212, 'mem|host_dynamic_entitlement');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (213, 'mem|host_usageVM');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (214, 'mem|host_workload');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (215, 'mem|physical_provisioned');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (216, 'mem|guest_usage');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (217, 'mem|guest_provisioned');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (218, 'mem|guest_dynamic_entitlement');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (219, 'mem|guest_demand');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (220, 'mem|guest_workload');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (221, 'mem|reservedCapacity_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (222, 'mem|effective_limit');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (223, 'mem|overheadMax_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (224, 'mem|machine_entitlement');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (225, 'mem|consumed_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (226, 'mem|overhead_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (227, 'mem|host_reservation');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (228, 'mem|reservation_used');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (229, 'mem|host_limit');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (300, 'disk|workload');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (301, 'disk|commandsAveraged_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (302, 'disk|usage_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (303, 'disk|totalLatency_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (304, 'disk|estimatedIOCapacity');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (305, 'disk|usage_capacity');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (306, 'disk|commandsAveraged_demand');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (310, 'disk:Aggregate of all instances|read_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (311, 'disk:Aggregate of all instances|write_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (312, 'disk:Aggregate of all instances|commands_summation');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (313, 'disk:Aggregate of all instances|totalLatency_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (314, 'disk:Aggregate of all instances|numberRead_summation');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (315, 'disk:Aggregate of all instances|numberWrite_summation');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (316, 'disk:Aggregate of all instances|deviceLatency_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (317, 'disk:Aggregate of all instances|commandsAveraged_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (318, 'disk:Aggregate of all instances|commandsAborted_summation');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (320, 'disk:naa.6000|read_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (321, 'disk:naa.6000|write_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (322, 'disk:naa.6000|commands_summation');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (323, 'disk:naa.6000|numberReadAveraged_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (324, 'disk:naa.6000|numberWriteAveraged_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (325, 'disk:naa.6000|totalReadLatency_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (326, 'disk:naa.6000|totalWriteLatency_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (330, 'datastore:datastore-01|numberReadAveraged_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (331, 'datastore:datastore-01|numberWriteAveraged_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (332, 'datastore:datastore-01|read_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (333, 'datastore:datastore-01|write_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (334, 'datastore:datastore-01|totalReadLatency_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (335, 'datastore:datastore-01|totalWriteLatency_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (340, 'virtualDisk:scsi0:0|numberReadAveraged_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (341, 'virtualDisk:scsi0:0|numberWriteAveraged_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (342, 'virtualDisk:scsi0:0|read_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (343, 'virtualDisk:scsi0:0|write_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (344, 'virtualDisk:scsi0:0|totalReadLatency_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (345, 'virtualDisk:scsi0:0|totalWriteLatency_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (346, 'virtualDisk:Aggregate of all instances|commandsAveraged_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (347, 'virtualDisk:Aggregate of all instances|usage');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (348, 'virtualDisk:Aggregate of all instances|totalLatency');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (350, 'storageAdapter:vmhba1|numberReadAveraged_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (351, 'storageAdapter:vmhba1|numberWriteAveraged_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (352, 'storageAdapter:vmhba1|read_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (353, 'storageAdapter:vmhba1|write_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (354, 'storageAdapter:vmhba1|totalReadLatency_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (355, 'storageAdapter:vmhba1|totalWriteLatency_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (356, 'storage|usage_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (400, 'net|workload');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (401, 'net|usage_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (402, 'net|droppedPct');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (403, 'net|host_entitlement');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (404, 'net|host_usage');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (405, 'net|estimatedCapacity');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (406, 'net|usage_capacity');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (407, 'net|maxObserved_KBps');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (408, 'net|received_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (409, 'net|transmitted_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (410, 'net:Aggregate of all instances|droppedPct');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (411, 'net:Aggregate of all instances|received_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (412, 'net:Aggregate of all instances|transmitted_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (413, 'net:Aggregate of all instances|packetsRxPerSec');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (414, 'net:Aggregate of all instances|packetsTxPerSec');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (415, 'net:Aggregate of all instances|packetsRx_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (416, 'net:Aggregate of all instances|packetsTx_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (417, 'net:Aggregate of all instances|packetsRx_summation');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (418, 'net:Aggregate of all instances|packetsTx_summation');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (420, 'net:physical|received_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (421, 'net:physical|transmitted_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (422, 'net:physical|packetRx_summation');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (423, 'net:physical|packetTx_summation');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (424, 'net:physical|usage_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (425, 'net:physical|droppedPct');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (430, 'net:vmnic0|received_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (431, 'net:vmnic0|transmitted_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (432, 'net:vmnic0|packetsRxPerSec');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (433, 'net:vmnic0|packetsTxPerSec');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (434, 'net:4000|received_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (435, 'net:4000|transmitted_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (436, 'net:4000|packetsRxPerSec');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (437, 'net:4000|packetsTxPerSec');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (500, 'capacity|total_capacity');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (501, 'capacity|used_space');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (502, 'capacity|available_space');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (503, 'capacity|provisioned');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (504, 'capacity|workload');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (505, 'capacity|contention');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (506, 'diskspace|used');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (507, 'diskspace|provisioned');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (508, 'diskspace|shared');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (509, 'diskspace|notshared');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (510, 'datastore|totalLatency');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (511, 'datastore|unused_snapshot_waste');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (512, 'datastore|unused_template_waste');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (513, 'datastore|poweredoff_vm_used');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (514, 'datastore|maxObservedNumberRead');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (515, 'datastore|maxObservedRead');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (516, 'datastore|maxObservedReadLatency');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (517, 'datastore|maxObservedNumberWrite');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (518, 'datastore|maxObservedWrite');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (519, 'datastore|maxObservedWriteLatency');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (520, 'datastore|maxObserved_NumberRead');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (521, 'datastore|maxObserved_Read');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (522, 'datastore|maxObserved_ReadLatency');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (523, 'datastore|maxObserved_NumberWrite');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (524, 'datastore|maxObserved_Write');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (525, 'datastore|maxObserved_WriteLatency');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (530, 'devices:Aggregate of all instances|usage_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (531, 'devices:Aggregate of all instances|commands_summation');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (532, 'devices:Aggregate of all instances|numberReadAveraged_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (533, 'devices:Aggregate of all instances|read_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (534, 'devices:Aggregate of all instances|totalReadLatency_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (535, 'devices:Aggregate of all instances|numberWriteAveraged_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (536, 'devices:Aggregate of all instances|write_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (537, 'devices:Aggregate of all instances|totalWriteLatency_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (540, 'devices:naa.6000|read_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (541, 'devices:naa.6000|write_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (542, 'devices:naa.6000|numberReadAveraged_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (543, 'devices:naa.6000|numberWriteAveraged_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (544, 'devices:naa.6000|totalReadLatency_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (545, 'devices:naa.6000|totalWriteLatency_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (550, 'clusterServices|effectivecpu_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (551, 'clusterServices|effectivemem_average');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (600, 'capacityRemaining|count|vm');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (601, 'capacityRemaining|count|vm|cpu');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (602, 'capacityRemaining|count|vm|cpu|demand');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (603, 'capacityRemaining|count|vm|cpu|reservation');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (604, 'capacityRemaining|count|vm|memory');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (605, 'capacityRemaining|count|vm|mem|demand');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (606, 'capacityRemaining|count|vm|mem|reservation');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (607, 'capacityRemaining|count|vm|diskSpace');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (608, 'capacityRemaining|count|vm|diskIO');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (609, 'capacityRemaining|count|vm|diskIO|read');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (610, 'capacityRemaining|count|vm|diskIO|write');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (611, 'capacityRemaining|count|vm|diskIO|readlops');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (612, 'capacityRemaining|count|vm|diskIO|writelops');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (613, 'capacityRemaining|count|vm|net');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (620, 'planning|usagePctTrend|cpu');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (621, 'planning|usagePctTrend|cpu|demand');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (622, 'planning|usagePctTrend|cpu|reservation');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (623, 'planning|usagePctTrend|mem');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (624, 'planning|usagePctTrend|mem|demand');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (625, 'planning|usagePctTrend|mem|reservation');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (626, 'planning|usagePctTrend|diskSpace');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (627, 'planning|usagePctTrend|diskIO');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (628, 'planning|usagePctTrend|net');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (630, 'timeRemaining|cpu');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (631, 'timeRemaining|mem');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (632, 'timeRemaining|diskSpace');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (633, 'timeRemaining|diskIO');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (634, 'timeRemaining|net');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (635, 'timeRemaining|score|cpu');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (636, 'timeRemaining|score|mem');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (637, 'timeRemaining|score|diskSpace');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (638, 'timeRemaining|score|diskIO');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (639, 'timeRemaining|score|net');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (640, 'planning|capacityUsable|vcpu');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (641, 'planning|capacityUsable|mem');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (642, 'planning|capacityUsable|diskSpace');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (643, 'planning|capacityProvisioned|vcpu');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (644, 'planning|capacityProvisioned|mem');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (645, 'planning|capacityProvisioned|diskSpace');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (700, 'density|ratio|vm2host');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (701, 'density|ratio|vcpu2pcpu');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (702, 'density|ratio|vmem2pmem');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (703, 'density|ratioOptimal|vm2host');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (704, 'density|ratioOptimal|vcpu2pcpu');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (705, 'density|ratioOptimal|vmem2pmem');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (710, 'waste|vcpu|total');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (711, 'waste|diskSpace|total');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (712, 'waste|mem|total');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (713, 'waste|percent|vcpu');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (714, 'waste|percent|mem');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (715, 'waste|percent|diskSpace');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (716, 'waste|countDistinct|vmIdleOrOversized');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (717, 'waste|countDistinct|vmIdle');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (718, 'waste|countDistinct|vmOversized');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (719, 'waste|countDistinct|vmOversized|cpu');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (720, 'waste|countDistinct|vmOversized|mem');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (721, 'waste|countDistinct|snapshotUnused');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (722, 'waste|countDistinct|vm');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (723, 'optimal|countDistinct|vm');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (730, 'stress|countDistinct|saHostsAndClusters');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (731, 'stress|countDistinct|vm');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (732, 'stress|percent|cpu');
INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (733, 'stress|percent|mem');

INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 30, 1, LANG_ID, 'Badge' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 31, 1, LANG_ID, 'System Attributes' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 32, 1, LANG_ID, 'Summary' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 33, 1, LANG_ID, 'Deployed' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 34, 1, LANG_ID, 'Count' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 35, 1, LANG_ID, 'Powered On' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 36, 1, LANG_ID, 'Distinct Count' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 37, 1, LANG_ID, 'Waste' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 38, 1, LANG_ID, 'CPU' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 39, 1, LANG_ID, 'Memory' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 40, 1, LANG_ID, 'Disk' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 41, 1, LANG_ID, 'Storage' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 42, 1, LANG_ID, 'Network' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 43, 1, LANG_ID, 'Capacity Remaining' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 44, 1, LANG_ID, 'Virtual Machines' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 45, 1, LANG_ID, 'Disk I/O' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 46, 1, LANG_ID, 'Planning' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 47, 1, LANG_ID, 'Usage Trend (%)' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 48, 1, LANG_ID, 'Time Remaining' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 49, 1, LANG_ID, 'Score' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 50, 1, LANG_ID, 'Usable Capacity' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 51, 1, LANG_ID, 'Provisioned Capacity' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 52, 1, LANG_ID, 'Density' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 53, 1, LANG_ID, 'Ratio' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 54, 1, LANG_ID, 'Optimal Ratio' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 55, 1, LANG_ID, 'vCPU' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 56, 1, LANG_ID, 'Disk Space' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 57, 1, LANG_ID, 'Percent' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 58, 1, LANG_ID, 'vmOversized' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 59, 1, LANG_ID, 'Optimal' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 60, 1, LANG_ID, 'Stress' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 61, 1, LANG_ID, 'Cluster Services' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 62, 1, LANG_ID, 'System' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 63, 1, LANG_ID, 'Datastore' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 64, 1, LANG_ID, 'Storage Adapter' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 65, 1, LANG_ID, 'guest' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 66, 1, LANG_ID, 'Virtual Disk' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 67, 1, LANG_ID, 'Devices' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 68, 1, LANG_ID, 'Capacity' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 69, 1, LANG_ID, 'Disk Space' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindAttributeGroup (RESKINDATTRGRP_ID, RKATTRIBGROUP_KEY, RESKND_ID, ADAPTER_KIND_ID, PARENT_RESKINDATTRGRP_ID, NAME_ID, TYPE) VALUES
    (1, 'badge', 1, 1, null, 30, null), (2, 'System Attributes', 1, 1, null, 31, 2), (3, 'summary', 1, 1, null, 32, null), (4, 'deployed', 1, 1, null, 33, null),
    (5, 'count', 1, 1, 4, 34, null), (6, 'powered', 1, 1, null, 35, null), (7, 'count', 1, 1, 6, 34, null), (8, 'countDistinct', 1, 1, 4, 36, null),
    (9, 'countDistinct', 1, 1, 6, 36, null), (10, 'waste', 1, 1, null, 37, null), (11, 'countDistinct', 1, 1, 10, 36, null), (12, 'cpu', 1, 1, null, 38, null),
    (13, 'mem', 1, 1, null, 39, null), (14, 'disk', 1, 1, null, 40, null), (15, 'storage', 1, 1, null, 41, null), (16, 'net', 1, 1, null, 42, null),
    (17, 'capacityRemaining', 1, 1, null, 43, null), (18, 'count', 1, 1, 17, 34, null), (19, 'vm', 1, 1, 18, 44, null), (20, 'cpu', 1, 1, 19, 38, null),
    (21, 'mem', 1, 1, 19, 39, null), (22, 'diskIO', 1, 1, 19, 45, null), (23, 'planning', 1, 1, null, 46, null), (24, 'usagePctTrend', 1, 1, 23, 47, null),
    (25, 'cpu', 1, 1, 24, 38, null), (26, 'mem', 1, 1, 24, 39, null), (27, 'timeRemaining', 1, 1, null, 48, null), (28, 'score', 1, 1, 27, 49, null),
    (29, 'capacityUsable', 1, 1, 23, 50, null), (30, 'capacityProvisioned', 1, 1, 23, 51, null), (31, 'density', 1, 1, null, 52, null), (32, 'ratio', 1, 1, 31, 53, null),
    (33, 'ratioOptimal', 1, 1, 31, 54, null), (34, 'vcpu', 1, 1, 10, 55, null), (35, 'diskSpace', 1, 1, 10, 56, null), (36, 'mem', 1, 1, 10, 39, null),
    (37, 'percent', 1, 1, 10, 57, null), (38, 'vmOversized', 1, 1, 11, 58, null), (39, 'optimal', 1, 1, null, 59, null), (40, 'countDistinct', 1, 1, 39, 36, null),
    (41, 'stress', 1, 1, null, 60, null), (42, 'countDistinct', 1, 1, 41, 36, null), (43, 'percent', 1, 1, 41, 57, null), (44, 'badge', 2, 1, null, 30, null),
    (45, 'System Attributes', 2, 1, null, 31, 2), (46, 'summary', 2, 1, null, 32, null), (47, 'deployed', 2, 1, null, 33, null), (48, 'count', 2, 1, 47, 34, null),
    (49, 'powered', 2, 1, null, 35, null), (50, 'count', 2, 1, 49, 34, null), (51, 'countDistinct', 2, 1, 47, 36, null), (52, 'countDistinct', 2, 1, 49, 36, null),
    (53, 'waste', 2, 1, null, 37, null), (54, 'countDistinct', 2, 1, 53, 36, null), (55, 'cpu', 2, 1, null, 38, null), (56, 'mem', 2, 1, null, 39, null),
    (57, 'disk', 2, 1, null, 40, null), (58, 'storage', 2, 1, null, 41, null), (59, 'net', 2, 1, null, 42, null), (60, 'capacityRemaining', 2, 1, null, 43, null),
    (61, 'count', 2, 1, 60, 34, null), (62, 'vm', 2, 1, 61, 44, null), (63, 'cpu', 2, 1, 62, 38, null), (64, 'mem', 2, 1, 62, 39, null),
    (65, 'diskIO', 2, 1, 62, 45, null), (66, 'planning', 2, 1, null, 46, null), (67, 'usagePctTrend', 2, 1, 66, 47, null), (68, 'cpu', 2, 1, 67, 38, null),
    (69, 'mem', 2, 1, 67, 39, null), (70, 'timeRemaining', 2, 1, null, 48, null), (71, 'score', 2, 1, 70, 49, null), (72, 'capacityUsable', 2, 1, 66, 50, null),
    (73, 'capacityProvisioned', 2, 1, 66, 51, null), (74, 'density', 2, 1, null, 52, null), (75, 'ratio', 2, 1, 74, 53, null), (76, 'ratioOptimal', 2, 1, 74, 54, null),
    (77, 'vcpu', 2, 1, 53, 55, null), (78, 'diskSpace', 2, 1, 53, 56, null), (79, 'mem', 2, 1, 53, 39, null), (80, 'percent', 2, 1, 53, 57, null),
    (81, 'vmOversized', 2, 1, 54, 58, null), (82, 'optimal', 2, 1, null, 59, null), (83, 'countDistinct', 2, 1, 82, 36, null), (84, 'stress', 2, 1, null, 60, null),
    (85, 'countDistinct', 2, 1, 84, 36, null), (86, 'percent', 2, 1, 84, 57, null), (87, 'badge', 3, 1, null, 30, null), (88, 'System Attributes', 3, 1, null, 31, 2),
    (89, 'summary', 3, 1, null, 32, null), (90, 'deployed', 3, 1, null, 33, null), (91, 'count', 3, 1, 90, 34, null), (92, 'powered', 3, 1, null, 35, null),
    (93, 'count', 3, 1, 92, 34, null), (94, 'countDistinct', 3, 1, 90, 36, null), (95, 'countDistinct', 3, 1, 92, 36, null), (96, 'waste', 3, 1, null, 37, null),
    (97, 'countDistinct', 3, 1, 96, 36, null), (98, 'cpu', 3, 1, null, 38, null), (99, 'mem', 3, 1, null, 39, null), (100, 'disk', 3, 1, null, 40, null),
    (101, 'storage', 3, 1, null, 41, null), (102, 'net', 3, 1, null, 42, null), (103, 'capacityRemaining', 3, 1, null, 43, null), (104, 'count', 3, 1, 103, 34, null),
    (105, 'vm', 3, 1, 104, 44, null), (106, 'cpu', 3, 1, 105, 38, null), (107, 'mem', 3, 1, 105, 39, null), (108, 'diskIO', 3, 1, 105, 45, null),
    (109, 'planning', 3, 1, null, 46, null), (110, 'usagePctTrend', 3, 1, 109, 47, null), (111, 'cpu', 3, 1, 110, 38, null), (112, 'mem', 3, 1, 110, 39, null),
    (113, 'timeRemaining', 3, 1, null, 48, null), (114, 'score', 3, 1, 113, 49, null), (115, 'capacityUsable', 3, 1, 109, 50, null), (116, 'capacityProvisioned', 3, 1, 109, 51, null),
    (117, 'density', 3, 1, null, 52, null), (118, 'ratio', 3, 1, 117, 53, null), (119, 'ratioOptimal', 3, 1, 117, 54, null), (120, 'vcpu', 3, 1, 96, 55, null),
    (121, 'diskSpace', 3, 1, 96, 56, null), (122, 'mem', 3, 1, 96, 39, null), (123, 'percent', 3, 1, 96, 57, null), (124, 'vmOversized', 3, 1, 97, 58, null),
    (125, 'optimal', 3, 1, null, 59, null), (126, 'countDistinct', 3, 1, 125, 36, null), (127, 'stress', 3, 1, null, 60, null), (128, 'countDistinct', 3, 1, 127, 36, null),
    (129, 'percent', 3, 1, 127, 57, null), (130, 'badge', 4, 1, null, 30, null), (131, 'System Attributes', 4, 1, null, 31, 2), (132, 'summary', 4, 1, null, 32, null),
    (133, 'deployed', 4, 1, null, 33, null), (134, 'count', 4, 1, 133, 34, null), (135, 'powered', 4, 1, null, 35, null), (136, 'count', 4, 1, 135, 34, null),
    (137, 'countDistinct', 4, 1, 133, 36, null), (138, 'countDistinct', 4, 1, 135, 36, null), (139, 'waste', 4, 1, null, 37, null), (140, 'countDistinct', 4, 1, 139, 36, null),
    (141, 'cpu', 4, 1, null, 38, null), (142, 'mem', 4, 1, null, 39, null), (143, 'disk', 4, 1, null, 40, null), (144, 'storage', 4, 1, null, 41, null),
    (145, 'net', 4, 1, null, 42, null), (146, 'clusterServices', 4, 1, null, 61, null), (147, 'capacityRemaining', 4, 1, null, 43, null), (148, 'count', 4, 1, 147, 34, null),
    (149, 'vm', 4, 1, 148, 44, null), (150, 'cpu', 4, 1, 149, 38, null), (151, 'mem', 4, 1, 149, 39, null), (152, 'diskIO', 4, 1, 149, 45, null),
    (153, 'planning', 4, 1, null, 46, null), (154, 'usagePctTrend', 4, 1, 153, 47, null), (155, 'cpu', 4, 1, 154, 38, null), (156, 'mem', 4, 1, 154, 39, null),
    (157, 'timeRemaining', 4, 1, null, 48, null), (158, 'score', 4, 1, 157, 49, null), (159, 'capacityUsable', 4, 1, 153, 50, null), (160, 'capacityProvisioned', 4, 1, 153, 51, null),
    (161, 'density', 4, 1, null, 52, null), (162, 'ratio', 4, 1, 161, 53, null), (163, 'ratioOptimal', 4, 1, 161, 54, null), (164, 'vcpu', 4, 1, 139, 55, null),
    (165, 'diskSpace', 4, 1, 139, 56, null), (166, 'mem', 4, 1, 139, 39, null), (167, 'percent', 4, 1, 139, 57, null), (168, 'vmOversized', 4, 1, 140, 58, null),
    (169, 'optimal', 4, 1, null, 59, null), (170, 'countDistinct', 4, 1, 169, 36, null), (171, 'stress', 4, 1, null, 60, null), (172, 'countDistinct', 4, 1, 171, 36, null),
    (173, 'percent', 4, 1, 171, 57, null), (174, 'badge', 5, 1, null, 30, null), (175, 'System Attributes', 5, 1, null, 31, 2), (176, 'summary', 5, 1, null, 32, null),
    (177, 'deployed', 5, 1, null, 33, null), (178, 'count', 5, 1, 177, 34, null), (179, 'powered', 5, 1, null, 35, null), (180, 'count', 5, 1, 179, 34, null),
    (181, 'countDistinct', 5, 1, 177, 36, null), (182, 'countDistinct', 5, 1, 179, 36, null), (183, 'waste', 5, 1, null, 37, null), (184, 'countDistinct', 5, 1, 183, 36, null),
    (185, 'sys', 5, 1, null, 62, null), (186, 'cpu', 5, 1, null, 38, null), (187, 'mem', 5, 1, null, 39, null), (188, 'disk', 5, 1, null, 40, null),
    (189, 'datastore', 5, 1, null, 63, null), (190, 'storageAdapter', 5, 1, null, 64, null), (191, 'storage', 5, 1, null, 41, null), (192, 'net', 5, 1, null, 42, null),
    (193, 'capacityRemaining', 5, 1, null, 43, null), (194, 'count', 5, 1, 193, 34, null), (195, 'vm', 5, 1, 194, 44, null), (196, 'cpu', 5, 1, 195, 38, null),
    (197, 'mem', 5, 1, 195, 39, null), (198, 'diskIO', 5, 1, 195, 45, null), (199, 'planning', 5, 1, null, 46, null), (200, 'usagePctTrend', 5, 1, 199, 47, null),
    (201, 'cpu', 5, 1, 200, 38, null), (202, 'mem', 5, 1, 200, 39, null), (203, 'timeRemaining', 5, 1, null, 48, null), (204, 'score', 5, 1, 203, 49, null),
    (205, 'capacityUsable', 5, 1, 199, 50, null), (206, 'capacityProvisioned', 5, 1, 199, 51, null), (207, 'density', 5, 1, null, 52, null), (208, 'ratio', 5, 1, 207, 53, null),
    (209, 'ratioOptimal', 5, 1, 207, 54, null), (210, 'vcpu', 5, 1, 183, 55, null), (211, 'diskSpace', 5, 1, 183, 56, null), (212, 'mem', 5, 1, 183, 39, null),
    (213, 'percent', 5, 1, 183, 57, null), (214, 'vmOversized', 5, 1, 184, 58, null), (215, 'optimal', 5, 1, null, 59, null), (216, 'countDistinct', 5, 1, 215, 36, null),
    (217, 'stress', 5, 1, null, 60, null), (218, 'countDistinct', 5, 1, 217, 36, null), (219, 'percent', 5, 1, 217, 57, null), (220, 'badge', 6, 1, null, 30, null),
    (221, 'System Attributes', 6, 1, null, 31, 2), (222, 'summary', 6, 1, null, 32, null), (223, 'sys', 6, 1, null, 62, null), (224, 'guest', 6, 1, 222, 65, null),
    (225, 'cpu', 6, 1, null, 38, null), (226, 'mem', 6, 1, null, 39, null), (227, 'disk', 6, 1, null, 40, null), (228, 'datastore', 6, 1, null, 63, null),
    (229, 'virtualDisk', 6, 1, null, 66, null), (230, 'storage', 6, 1, null, 41, null), (231, 'net', 6, 1, null, 42, null), (232, 'planning', 6, 1, null, 46, null),
    (233, 'usagePctTrend', 6, 1, 232, 47, null), (234, 'cpu', 6, 1, 233, 38, null), (235, 'mem', 6, 1, 233, 39, null), (236, 'timeRemaining', 6, 1, null, 48, null),
    (237, 'score', 6, 1, 236, 49, null), (238, 'stress', 6, 1, null, 60, null), (239, 'percent', 6, 1, 238, 57, null), (240, 'badge', 7, 1, null, 30, null),
    (241, 'System Attributes', 7, 1, null, 31, 2), (242, 'summary', 7, 1, null, 32, null), (243, 'deployed', 7, 1, null, 33, null), (244, 'count', 7, 1, 243, 34, null),
    (245, 'powered', 7, 1, null, 35, null), (246, 'count', 7, 1, 245, 34, null), (247, 'countDistinct', 7, 1, 243, 36, null), (248, 'countDistinct', 7, 1, 245, 36, null),
    (249, 'waste', 7, 1, null, 37, null), (250, 'countDistinct', 7, 1, 249, 36, null), (251, 'devices', 7, 1, null, 67, null), (252, 'disk', 7, 1, null, 40, null),
    (253, 'capacity', 7, 1, null, 68, null), (254, 'diskspace', 7, 1, null, 69, null), (255, 'datastore', 7, 1, null, 63, null), (256, 'planning', 7, 1, null, 46, null),
    (257, 'usagePctTrend', 7, 1, 256, 47, null), (258, 'timeRemaining', 7, 1, null, 48, null), (259, 'score', 7, 1, 258, 49, null);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 70, 1, LANG_ID, 'Health' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 71, 1, LANG_ID, 'Workload' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 72, 1, LANG_ID, 'Anomalies' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 73, 1, LANG_ID, 'Faults' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 74, 1, LANG_ID, 'Risk' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 75, 1, LANG_ID, 'Time Remaining (Standard)' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 76, 1, LANG_ID, 'Efficiency' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 77, 1, LANG_ID, 'Critical Alerts' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 78, 1, LANG_ID, 'Immediate Alerts' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 79, 1, LANG_ID, 'Warning Alerts' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 80, 1, LANG_ID, 'Info Alerts' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 81, 1, LANG_ID, 'Total Anomalies' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 82, 1, LANG_ID, 'total_number_vcenters' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 83, 1, LANG_ID, 'Total Virtual Machines' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 84, 1, LANG_ID, 'Total Hosts' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 85, 1, LANG_ID, 'total_number_clusters' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 86, 1, LANG_ID, 'total_number_datacenters' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 87, 1, LANG_ID, 'total_number_datastores' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 88, 1, LANG_ID, 'Running Virtual Machines' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 89, 1, LANG_ID, 'number_running_hosts' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 90, 1, LANG_ID, 'vmPoweredOff' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 91, 1, LANG_ID, 'avg_vm_density' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 92, 1, LANG_ID, 'avg_vm_cpu' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 93, 1, LANG_ID, 'avg_vm_mem' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 94, 1, LANG_ID, 'workload_indicator' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 95, 1, LANG_ID, 'Usage (%)' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 96, 1, LANG_ID, 'Usage (MHz)' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 97, 1, LANG_ID, 'Demand (MHz)' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 98, 1, LANG_ID, 'capacity_contentionPct' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 99, 1, LANG_ID, 'capacity_demandUsablePct' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 100, 1, LANG_ID, 'capacity_usable' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 101, 1, LANG_ID, 'wait' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 102, 1, LANG_ID, 'capacity_contention' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 103, 1, LANG_ID, 'iowait' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 104, 1, LANG_ID, 'Capacity Usage (%)' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 105, 1, LANG_ID, 'capacity_provisioned' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 106, 1, LANG_ID, 'dynamic_entitlement' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 107, 1, LANG_ID, 'reservedCapacity_average' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 108, 1, LANG_ID, 'effective_limit' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 109, 1, LANG_ID, 'capacity_entitlement' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 110, 1, LANG_ID, 'Active (KB)' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 111, 1, LANG_ID, 'vmmemctl_average' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 112, 1, LANG_ID, 'sysUsage_average' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 113, 1, LANG_ID, 'Host Usage (%)' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 114, 1, LANG_ID, 'host_demand' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 115, 1, LANG_ID, 'host_demand_for_aggregation' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 116, 1, LANG_ID, 'host_provisioned' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 117, 1, LANG_ID, 'host_usable' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 118, 1, LANG_ID, 'host_usage' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 119, 1, LANG_ID, 'host_contentionPct' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 120, 1, LANG_ID, 'host_dynamic_entitlement' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 121, 1, LANG_ID, 'host_usageVM' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 122, 1, LANG_ID, 'host_workload' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 123, 1, LANG_ID, 'physical_provisioned' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 124, 1, LANG_ID, 'guest_usage' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 125, 1, LANG_ID, 'guest_provisioned' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 126, 1, LANG_ID, 'guest_dynamic_entitlement' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 127, 1, LANG_ID, 'guest_demand' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 128, 1, LANG_ID, 'guest_workload' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 129, 1, LANG_ID, 'overheadMax_average' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 130, 1, LANG_ID, 'machine_entitlement' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 131, 1, LANG_ID, 'Consumed (KB)' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 132, 1, LANG_ID, 'overhead_average' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 133, 1, LANG_ID, 'commandsAveraged_average' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 134, 1, LANG_ID, 'Total Latency (ms)' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 135, 1, LANG_ID, 'estimatedIOCapacity' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 136, 1, LANG_ID, 'usage_capacity' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 137, 1, LANG_ID, 'commandsAveraged_demand' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 138, 1, LANG_ID, 'Read Rate (KBps)' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 139, 1, LANG_ID, 'Write Rate (KBps)' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 140, 1, LANG_ID, 'commands_summation' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 141, 1, LANG_ID, 'numberRead_summation' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 142, 1, LANG_ID, 'numberWrite_summation' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 143, 1, LANG_ID, 'deviceLatency_average' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 144, 1, LANG_ID, 'commandsAborted_summation' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 145, 1, LANG_ID, 'numberReadAveraged_average' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 146, 1, LANG_ID, 'numberWriteAveraged_average' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 147, 1, LANG_ID, 'totalReadLatency_average' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 148, 1, LANG_ID, 'totalWriteLatency_average' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 149, 1, LANG_ID, 'Packets Dropped (%)' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 150, 1, LANG_ID, 'host_entitlement' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 151, 1, LANG_ID, 'estimatedCapacity' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 152, 1, LANG_ID, 'maxObserved_KBps' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 153, 1, LANG_ID, 'Data Receive Rate (KBps)' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 154, 1, LANG_ID, 'Data Transmit Rate (KBps)' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 155, 1, LANG_ID, 'packetsRxPerSec' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 156, 1, LANG_ID, 'packetsTxPerSec' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 157, 1, LANG_ID, 'packetsRx_average' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 158, 1, LANG_ID, 'packetsTx_average' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 159, 1, LANG_ID, 'packetsRx_summation' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 160, 1, LANG_ID, 'packetsTx_summation' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 161, 1, LANG_ID, 'demand' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 162, 1, LANG_ID, 'reservation' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 163, 1, LANG_ID, 'memory' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 164, 1, LANG_ID, 'read' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 165, 1, LANG_ID, 'write' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 166, 1, LANG_ID, 'readlops' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 167, 1, LANG_ID, 'writelops' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 168, 1, LANG_ID, 'vm2host' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 169, 1, LANG_ID, 'vcpu2pcpu' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 170, 1, LANG_ID, 'vmem2pmem' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 171, 1, LANG_ID, 'Total' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 172, 1, LANG_ID, 'vmIdleOrOversized' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 173, 1, LANG_ID, 'vmIdle' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 174, 1, LANG_ID, 'snapshotUnused' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 175, 1, LANG_ID, 'saHostsAndClusters' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 176, 1, LANG_ID, 'Version' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 177, 1, LANG_ID, 'packetRx_summation' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 178, 1, LANG_ID, 'packetTx_summation' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 179, 1, LANG_ID, 'effectivecpu_average' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 180, 1, LANG_ID, 'effectivemem_average' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 181, 1, LANG_ID, 'number_datastore' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 182, 1, LANG_ID, 'Running' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 183, 1, LANG_ID, 'Powered On' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 184, 1, LANG_ID, 'corecount_provisioned' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 185, 1, LANG_ID, 'cpu_shares' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 186, 1, LANG_ID, 'mem_shares' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 187, 1, LANG_ID, 'IP Address' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 188, 1, LANG_ID, 'limit' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 189, 1, LANG_ID, 'host_reservation' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 190, 1, LANG_ID, 'reservation_used' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 191, 1, LANG_ID, 'host_limit' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 192, 1, LANG_ID, 'usage' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 193, 1, LANG_ID, 'totalLatency' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 194, 1, LANG_ID, 'Total Capacity (GB)' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 195, 1, LANG_ID, 'Used Space (GB)' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 196, 1, LANG_ID, 'Available Space (GB)' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 197, 1, LANG_ID, 'provisioned' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 198, 1, LANG_ID, 'contention' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 199, 1, LANG_ID, 'used' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 200, 1, LANG_ID, 'shared' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 201, 1, LANG_ID, 'notshared' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 202, 1, LANG_ID, 'unused_snapshot_waste' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 203, 1, LANG_ID, 'unused_template_waste' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 204, 1, LANG_ID, 'poweredoff_vm_used' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 205, 1, LANG_ID, 'maxObservedNumberRead' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 206, 1, LANG_ID, 'maxObservedRead' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 207, 1, LANG_ID, 'maxObservedReadLatency' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 208, 1, LANG_ID, 'maxObservedNumberWrite' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 209, 1, LANG_ID, 'maxObservedWrite' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 210, 1, LANG_ID, 'maxObservedWriteLatency' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 211, 1, LANG_ID, 'maxObserved_NumberRead' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 212, 1, LANG_ID, 'maxObserved_Read' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 213, 1, LANG_ID, 'maxObserved_ReadLatency' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 214, 1, LANG_ID, 'maxObserved_NumberWrite' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 215, 1, LANG_ID, 'maxObserved_Write' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 216, 1, LANG_ID, 'maxObserved_WriteLatency' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindAttribute (RKATTRIB_ID, RKATTRIB_KEY, RESKND_ID, ADAPTER_KIND_ID, RESKINDATTRGRP_ID, NAME_ID) VALUES
    (1, 'health', 1, 1, 1, 70), (2, 'workload', 1, 1, 1, 71), (3, 'anomaly', 1, 1, 1, 72), (4, 'fault', 1, 1, 1, 73),
    (5, 'risk', 1, 1, 1, 74), (6, 'timeRemaining', 1, 1, 1, 48), (7, 'timeRemaining_standard', 1, 1, 1, 75), (8, 'capacityRemaining', 1, 1, 1, 43),
    (9, 'stress', 1, 1, 1, 60), (10, 'efficiency', 1, 1, 1, 76), (11, 'waste', 1, 1, 1, 37), (12, 'density', 1, 1, 1, 52),
    (13, 'alert_count_critical', 1, 1, 1, 77), (14, 'alert_count_immediate', 1, 1, 1, 78), (15, 'alert_count_warning', 1, 1, 1, 79), (16, 'alert_count_info', 1, 1, 1, 80),
    (17, 'health', 1, 1, 2, 70), (18, 'total_alarms', 1, 1, 2, 81), (19, 'total_number_vcenters', 1, 1, 3, 82), (20, 'total_number_vms', 1, 1, 3, 83),
    (21, 'total_number_hosts', 1, 1, 3, 84), (22, 'total_number_clusters', 1, 1, 3, 85), (23, 'total_number_datacenters', 1, 1, 3, 86), (24, 'total_number_datastores', 1, 1, 3, 87),
    (25, 'number_running_vms', 1, 1, 3, 88), (26, 'number_running_hosts', 1, 1, 3, 89), (27, 'vm', 1, 1, 5, 44), (28, 'vm', 1, 1, 7, 44),
    (29, 'vm', 1, 1, 8, 44), (30, 'vm', 1, 1, 9, 44), (31, 'vmPoweredOff', 1, 1, 11, 90), (32, 'avg_vm_density', 1, 1, 3, 91),
    (33, 'avg_vm_cpu', 1, 1, 3, 92), (34, 'avg_vm_mem', 1, 1, 3, 93), (35, 'workload_indicator', 1, 1, 3, 94), (36, 'workload', 1, 1, 12, 71),
    (37, 'usage_average', 1, 1, 12, 95), (38, 'usagemhz_average', 1, 1, 12, 96), (39, 'demandmhz', 1, 1, 12, 97), (40, 'capacity_contentionPct', 1, 1, 12, 98),
    (41, 'capacity_demandUsablePct', 1, 1, 12, 99), (42, 'capacity_usable', 1, 1, 12, 100), (43, 'wait', 1, 1, 12, 101), (44, 'capacity_contention', 1, 1, 12, 102),
    (45, 'iowait', 1, 1, 12, 103), (46, 'capacity_usagepct_average', 1, 1, 12, 104), (47, 'capacity_provisioned', 1, 1, 12, 105), (48, 'dynamic_entitlement', 1, 1, 12, 106),
    (49, 'reservedCapacity_average', 1, 1, 12, 107), (50, 'effective_limit', 1, 1, 12, 108), (51, 'capacity_entitlement', 1, 1, 12, 109), (52, 'workload', 1, 1, 13, 71),
    (53, 'usage_average', 1, 1, 13, 95), (54, 'active_average', 1, 1, 13, 110), (55, 'vmmemctl_average', 1, 1, 13, 111), (56, 'sysUsage_average', 1, 1, 13, 112),
    (57, 'host_usagePct', 1, 1, 13, 113), (58, 'host_demand', 1, 1, 13, 114), (59, 'host_demand_for_aggregation', 1, 1, 13, 115), (60, 'host_provisioned', 1, 1, 13, 116),
    (61, 'host_usable', 1, 1, 13, 117), (62, 'host_usage', 1, 1, 13, 118), (63, 'host_contentionPct', 1, 1, 13, 119), (64, 'host_dynamic_entitlement', 1, 1, 13, 120),
    (65, 'host_usageVM', 1, 1, 13, 121), (66, 'host_workload', 1, 1, 13, 122), (67, 'physical_provisioned', 1, 1, 13, 123), (68, 'guest_usage', 1, 1, 13, 124),
    (69, 'guest_provisioned', 1, 1, 13, 125), (70, 'guest_dynamic_entitlement', 1, 1, 13, 126), (71, 'guest_demand', 1, 1, 13, 127), (72, 'guest_workload', 1, 1, 13, 128),
    (73, 'reservedCapacity_average', 1, 1, 13, 107), (74, 'effective_limit', 1, 1, 13, 108), (75, 'overheadMax_average', 1, 1, 13, 129), (76, 'machine_entitlement', 1, 1, 13, 130),
    (77, 'consumed_average', 1, 1, 13, 131), (78, 'overhead_average', 1, 1, 13, 132), (79, 'workload', 1, 1, 14, 71), (80, 'commandsAveraged_average', 1, 1, 14, 133),
    (81, 'usage_average', 1, 1, 14, 95), (82, 'totalLatency_average', 1, 1, 14, 134), (83, 'estimatedIOCapacity', 1, 1, 14, 135), (84, 'usage_capacity', 1, 1, 14, 136),
    (85, 'commandsAveraged_demand', 1, 1, 14, 137), (86, 'read_average', 1, 1, 14, 138), (87, 'write_average', 1, 1, 14, 139), (88, 'commands_summation', 1, 1, 14, 140),
    (89, 'numberRead_summation', 1, 1, 14, 141), (90, 'numberWrite_summation', 1, 1, 14, 142), (91, 'deviceLatency_average', 1, 1, 14, 143), (92, 'commandsAborted_summation', 1, 1, 14, 144),
    (93, 'numberReadAveraged_average', 1, 1, 14, 145), (94, 'numberWriteAveraged_average', 1, 1, 14, 146), (95, 'totalReadLatency_average', 1, 1, 14, 147), (96, 'totalWriteLatency_average', 1, 1, 14, 148),
    (97, 'usage_average', 1, 1, 15, 95), (98, 'workload', 1, 1, 16, 71), (99, 'usage_average', 1, 1, 16, 95), (100, 'droppedPct', 1, 1, 16, 149),
    (101, 'host_entitlement', 1, 1, 16, 150), (102, 'host_usage', 1, 1, 16, 118), (103, 'estimatedCapacity', 1, 1, 16, 151), (104, 'usage_capacity', 1, 1, 16, 136),
    (105, 'maxObserved_KBps', 1, 1, 16, 152), (106, 'received_average', 1, 1, 16, 153), (107, 'transmitted_average', 1, 1, 16, 154), (108, 'packetsRxPerSec', 1, 1, 16, 155),
    (109, 'packetsTxPerSec', 1, 1, 16, 156), (110, 'packetsRx_average', 1, 1, 16, 157), (111, 'packetsTx_average', 1, 1, 16, 158), (112, 'packetsRx_summation', 1, 1, 16, 159),
    (113, 'packetsTx_summation', 1, 1, 16, 160), (114, 'vm', 1, 1, 18, 44), (115, 'cpu', 1, 1, 19, 38), (116, 'demand', 1, 1, 20, 161),
    (117, 'reservation', 1, 1, 20, 162), (118, 'memory', 1, 1, 19, 163), (119, 'demand', 1, 1, 21, 161), (120, 'reservation', 1, 1, 21, 162),
    (121, 'diskSpace', 1, 1, 19, 56), (122, 'diskIO', 1, 1, 19, 45), (123, 'read', 1, 1, 22, 164), (124, 'write', 1, 1, 22, 165),
    (125, 'readlops', 1, 1, 22, 166), (126, 'writelops', 1, 1, 22, 167), (127, 'net', 1, 1, 19, 42), (128, 'cpu', 1, 1, 24, 38),
    (129, 'demand', 1, 1, 25, 161), (130, 'reservation', 1, 1, 25, 162), (131, 'mem', 1, 1, 24, 39), (132, 'demand', 1, 1, 26, 161),
    (133, 'reservation', 1, 1, 26, 162), (134, 'diskSpace', 1, 1, 24, 56), (135, 'diskIO', 1, 1, 24, 45), (136, 'net', 1, 1, 24, 42),
    (137, 'cpu', 1, 1, 27, 38), (138, 'mem', 1, 1, 27, 39), (139, 'diskSpace', 1, 1, 27, 56), (140, 'diskIO', 1, 1, 27, 45),
    (141, 'net', 1, 1, 27, 42), (142, 'cpu', 1, 1, 28, 38), (143, 'mem', 1, 1, 28, 39), (144, 'diskSpace', 1, 1, 28, 56),
    (145, 'diskIO', 1, 1, 28, 45), (146, 'net', 1, 1, 28, 42), (147, 'vcpu', 1, 1, 29, 55), (148, 'mem', 1, 1, 29, 39),
    (149, 'diskSpace', 1, 1, 29, 56), (150, 'vcpu', 1, 1, 30, 55), (151, 'mem', 1, 1, 30, 39), (152, 'diskSpace', 1, 1, 30, 56),
    (153, 'vm2host', 1, 1, 32, 168), (154, 'vcpu2pcpu', 1, 1, 32, 169), (155, 'vmem2pmem', 1, 1, 32, 170), (156, 'vm2host', 1, 1, 33, 168),
    (157, 'vcpu2pcpu', 1, 1, 33, 169), (158, 'vmem2pmem', 1, 1, 33, 170), (159, 'total', 1, 1, 34, 171), (160, 'total', 1, 1, 35, 171),
    (161, 'total', 1, 1, 36, 171), (162, 'vcpu', 1, 1, 37, 55), (163, 'mem', 1, 1, 37, 39), (164, 'diskSpace', 1, 1, 37, 56),
    (165, 'vmIdleOrOversized', 1, 1, 11, 172), (166, 'vmIdle', 1, 1, 11, 173), (167, 'vmOversized', 1, 1, 11, 58), (168, 'cpu', 1, 1, 38, 38),
    (169, 'mem', 1, 1, 38, 39), (170, 'snapshotUnused', 1, 1, 11, 174), (171, 'vm', 1, 1, 11, 44), (172, 'vm', 1, 1, 40, 44),
    (173, 'saHostsAndClusters', 1, 1, 42, 175), (174, 'vm', 1, 1, 42, 44), (175, 'cpu', 1, 1, 43, 38), (176, 'mem', 1, 1, 43, 39),
    (177, 'health', 2, 1, 44, 70), (178, 'workload', 2, 1, 44, 71), (179, 'anomaly', 2, 1, 44, 72), (180, 'fault', 2, 1, 44, 73),
    (181, 'risk', 2, 1, 44, 74), (182, 'timeRemaining', 2, 1, 44, 48), (183, 'timeRemaining_standard', 2, 1, 44, 75), (184, 'capacityRemaining', 2, 1, 44, 43),
    (185, 'stress', 2, 1, 44, 60), (186, 'efficiency', 2, 1, 44, 76), (187, 'waste', 2, 1, 44, 37), (188, 'density', 2, 1, 44, 52),
    (189, 'alert_count_critical', 2, 1, 44, 77), (190, 'alert_count_immediate', 2, 1, 44, 78), (191, 'alert_count_warning', 2, 1, 44, 79), (192, 'alert_count_info', 2, 1, 44, 80),
    (193, 'health', 2, 1, 45, 70), (194, 'total_alarms', 2, 1, 45, 81), (195, 'total_number_vms', 2, 1, 46, 83), (196, 'total_number_hosts', 2, 1, 46, 84),
    (197, 'total_number_clusters', 2, 1, 46, 85), (198, 'total_number_datacenters', 2, 1, 46, 86), (199, 'total_number_datastores', 2, 1, 46, 87), (200, 'number_running_vms', 2, 1, 46, 88),
    (201, 'number_running_hosts', 2, 1, 46, 89), (202, 'vm', 2, 1, 48, 44), (203, 'vm', 2, 1, 50, 44), (204, 'vm', 2, 1, 51, 44),
    (205, 'vm', 2, 1, 52, 44), (206, 'vmPoweredOff', 2, 1, 54, 90), (207, 'avg_vm_density', 2, 1, 46, 91), (208, 'avg_vm_cpu', 2, 1, 46, 92),
    (209, 'avg_vm_mem', 2, 1, 46, 93), (210, 'workload_indicator', 2, 1, 46, 94), (211, 'version', 2, 1, 46, 176), (212, 'workload', 2, 1, 55, 71),
    (213, 'usage_average', 2, 1, 55, 95), (214, 'usagemhz_average', 2, 1, 55, 96), (215, 'demandmhz', 2, 1, 55, 97), (216, 'capacity_contentionPct', 2, 1, 55, 98),
    (217, 'capacity_demandUsablePct', 2, 1, 55, 99), (218, 'capacity_usable', 2, 1, 55, 100), (219, 'wait', 2, 1, 55, 101), (220, 'capacity_contention', 2, 1, 55, 102),
    (221, 'iowait', 2, 1, 55, 103), (222, 'capacity_usagepct_average', 2, 1, 55, 104), (223, 'capacity_provisioned', 2, 1, 55, 105), (224, 'dynamic_entitlement', 2, 1, 55, 106),
    (225, 'reservedCapacity_average', 2, 1, 55, 107), (226, 'effective_limit', 2, 1, 55, 108), (227, 'capacity_entitlement', 2, 1, 55, 109), (228, 'workload', 2, 1, 56, 71),
    (229, 'usage_average', 2, 1, 56, 95), (230, 'active_average', 2, 1, 56, 110), (231, 'vmmemctl_average', 2, 1, 56, 111), (232, 'sysUsage_average', 2, 1, 56, 112),
    (233, 'host_usagePct', 2, 1, 56, 113), (234, 'host_demand', 2, 1, 56, 114), (235, 'host_demand_for_aggregation', 2, 1, 56, 115), (236, 'host_provisioned', 2, 1, 56, 116),
    (237, 'host_usable', 2, 1, 56, 117), (238, 'host_usage', 2, 1, 56, 118), (239, 'host_contentionPct', 2, 1, 56, 119), (240, 'host_dynamic_entitlement', 2, 1, 56, 120),
    (241, 'host_usageVM', 2, 1, 56, 121), (242, 'host_workload', 2, 1, 56, 122), (243, 'physical_provisioned', 2, 1, 56, 123), (244, 'guest_usage', 2, 1, 56, 124),
    (245, 'guest_provisioned', 2, 1, 56, 125), (246, 'guest_dynamic_entitlement', 2, 1, 56, 126), (247, 'guest_demand', 2, 1, 56, 127), (248, 'guest_workload', 2, 1, 56, 128),
    (249, 'reservedCapacity_average', 2, 1, 56, 107), (250, 'effective_limit', 2, 1, 56, 108), (251, 'overheadMax_average', 2, 1, 56, 129), (252, 'machine_entitlement', 2, 1, 56, 130),
    (253, 'consumed_average', 2, 1, 56, 131), (254, 'overhead_average', 2, 1, 56, 132), (255, 'workload', 2, 1, 57, 71), (256, 'commandsAveraged_average', 2, 1, 57, 133),
    (257, 'usage_average', 2, 1, 57, 95), (258, 'totalLatency_average', 2, 1, 57, 134), (259, 'estimatedIOCapacity', 2, 1, 57, 135), (260, 'usage_capacity', 2, 1, 57, 136),
    (261, 'commandsAveraged_demand', 2, 1, 57, 137), (262, 'read_average', 2, 1, 57, 138), (263, 'write_average', 2, 1, 57, 139), (264, 'commands_summation', 2, 1, 57, 140),
    (265, 'numberRead_summation', 2, 1, 57, 141), (266, 'numberWrite_summation', 2, 1, 57, 142), (267, 'deviceLatency_average', 2, 1, 57, 143), (268, 'commandsAborted_summation', 2, 1, 57, 144),
    (269, 'numberReadAveraged_average', 2, 1, 57, 145), (270, 'numberWriteAveraged_average', 2, 1, 57, 146), (271, 'totalReadLatency_average', 2, 1, 57, 147), (272, 'totalWriteLatency_average', 2, 1, 57, 148),
    (273, 'usage_average', 2, 1, 58, 95), (274, 'workload', 2, 1, 59, 71), (275, 'usage_average', 2, 1, 59, 95), (276, 'droppedPct', 2, 1, 59, 149),
    (277, 'host_entitlement', 2, 1, 59, 150), (278, 'host_usage', 2, 1, 59, 118), (279, 'estimatedCapacity', 2, 1, 59, 151), (280, 'usage_capacity', 2, 1, 59, 136),
    (281, 'maxObserved_KBps', 2, 1, 59, 152), (282, 'received_average', 2, 1, 59, 153), (283, 'transmitted_average', 2, 1, 59, 154), (284, 'packetsRxPerSec', 2, 1, 59, 155),
    (285, 'packetsTxPerSec', 2, 1, 59, 156), (286, 'packetsRx_average', 2, 1, 59, 157), (287, 'packetsTx_average', 2, 1, 59, 158), (288, 'packetsRx_summation', 2, 1, 59, 159),
    (289, 'packetsTx_summation', 2, 1, 59, 160), (290, 'vm', 2, 1, 61, 44), (291, 'cpu', 2, 1, 62, 38), (292, 'demand', 2, 1, 63, 161),
    (293, 'reservation', 2, 1, 63, 162), (294, 'memory', 2, 1, 62, 163), (295, 'demand', 2, 1, 64, 161), (296, 'reservation', 2, 1, 64, 162),
    (297, 'diskSpace', 2, 1, 62, 56), (298, 'diskIO', 2, 1, 62, 45), (299, 'read', 2, 1, 65, 164), (300, 'write', 2, 1, 65, 165),
    (301, 'readlops', 2, 1, 65, 166), (302, 'writelops', 2, 1, 65, 167), (303, 'net', 2, 1, 62, 42), (304, 'cpu', 2, 1, 67, 38),
    (305, 'demand', 2, 1, 68, 161), (306, 'reservation', 2, 1, 68, 162), (307, 'mem', 2, 1, 67, 39), (308, 'demand', 2, 1, 69, 161),
    (309, 'reservation', 2, 1, 69, 162), (310, 'diskSpace', 2, 1, 67, 56), (311, 'diskIO', 2, 1, 67, 45), (312, 'net', 2, 1, 67, 42),
    (313, 'cpu', 2, 1, 70, 38), (314, 'mem', 2, 1, 70, 39), (315, 'diskSpace', 2, 1, 70, 56), (316, 'diskIO', 2, 1, 70, 45),
    (317, 'net', 2, 1, 70, 42), (318, 'cpu', 2, 1, 71, 38), (319, 'mem', 2, 1, 71, 39), (320, 'diskSpace', 2, 1, 71, 56),
    (321, 'diskIO', 2, 1, 71, 45), (322, 'net', 2, 1, 71, 42), (323, 'vcpu', 2, 1, 72, 55), (324, 'mem', 2, 1, 72, 39),
    (325, 'diskSpace', 2, 1, 72, 56), (326, 'vcpu', 2, 1, 73, 55), (327, 'mem', 2, 1, 73, 39), (328, 'diskSpace', 2, 1, 73, 56),
    (329, 'vm2host', 2, 1, 75, 168), (330, 'vcpu2pcpu', 2, 1, 75, 169), (331, 'vmem2pmem', 2, 1, 75, 170), (332, 'vm2host', 2, 1, 76, 168),
    (333, 'vcpu2pcpu', 2, 1, 76, 169), (334, 'vmem2pmem', 2, 1, 76, 170), (335, 'total', 2, 1, 77, 171), (336, 'total', 2, 1, 78, 171),
    (337, 'total', 2, 1, 79, 171), (338, 'vcpu', 2, 1, 80, 55), (339, 'mem', 2, 1, 80, 39), (340, 'diskSpace', 2, 1, 80, 56),
    (341, 'vmIdleOrOversized', 2, 1, 54, 172), (342, 'vmIdle', 2, 1, 54, 173), (343, 'vmOversized', 2, 1, 54, 58), (344, 'cpu', 2, 1, 81, 38),
    (345, 'mem', 2, 1, 81, 39), (346, 'snapshotUnused', 2, 1, 54, 174), (347, 'vm', 2, 1, 54, 44), (348, 'vm', 2, 1, 83, 44),
    (349, 'saHostsAndClusters', 2, 1, 85, 175), (350, 'vm', 2, 1, 85, 44), (351, 'cpu', 2, 1, 86, 38), (352, 'mem', 2, 1, 86, 39),
    (353, 'health', 3, 1, 87, 70), (354, 'workload', 3, 1, 87, 71), (355, 'anomaly', 3, 1, 87, 72), (356, 'fault', 3, 1, 87, 73),
    (357, 'risk', 3, 1, 87, 74), (358, 'timeRemaining', 3, 1, 87, 48), (359, 'timeRemaining_standard', 3, 1, 87, 75), (360, 'capacityRemaining', 3, 1, 87, 43),
    (361, 'stress', 3, 1, 87, 60), (362, 'efficiency', 3, 1, 87, 76), (363, 'waste', 3, 1, 87, 37), (364, 'density', 3, 1, 87, 52),
    (365, 'alert_count_critical', 3, 1, 87, 77), (366, 'alert_count_immediate', 3, 1, 87, 78), (367, 'alert_count_warning', 3, 1, 87, 79), (368, 'alert_count_info', 3, 1, 87, 80),
    (369, 'health', 3, 1, 88, 70), (370, 'total_alarms', 3, 1, 88, 81), (371, 'total_number_vms', 3, 1, 89, 83), (372, 'total_number_hosts', 3, 1, 89, 84),
    (373, 'total_number_clusters', 3, 1, 89, 85), (374, 'total_number_datastores', 3, 1, 89, 87), (375, 'number_running_vms', 3, 1, 89, 88), (376, 'number_running_hosts', 3, 1, 89, 89),
    (377, 'vm', 3, 1, 91, 44), (378, 'vm', 3, 1, 93, 44), (379, 'vm', 3, 1, 94, 44), (380, 'vm', 3, 1, 95, 44),
    (381, 'vmPoweredOff', 3, 1, 97, 90), (382, 'avg_vm_density', 3, 1, 89, 91), (383, 'avg_vm_cpu', 3, 1, 89, 92), (384, 'avg_vm_mem', 3, 1, 89, 93),
    (385, 'workload_indicator', 3, 1, 89, 94), (386, 'workload', 3, 1, 98, 71), (387, 'usage_average', 3, 1, 98, 95), (388, 'usagemhz_average', 3, 1, 98, 96),
    (389, 'demandmhz', 3, 1, 98, 97), (390, 'capacity_contentionPct', 3, 1, 98, 98), (391, 'capacity_demandUsablePct', 3, 1, 98, 99), (392, 'capacity_usable', 3, 1, 98, 100),
    (393, 'wait', 3, 1, 98, 101), (394, 'capacity_contention', 3, 1, 98, 102), (395, 'iowait', 3, 1, 98, 103), (396, 'capacity_usagepct_average', 3, 1, 98, 104),
    (397, 'capacity_provisioned', 3, 1, 98, 105), (398, 'dynamic_entitlement', 3, 1, 98, 106), (399, 'reservedCapacity_average', 3, 1, 98, 107), (400, 'effective_limit', 3, 1, 98, 108),
    (401, 'capacity_entitlement', 3, 1, 98, 109), (402, 'workload', 3, 1, 99, 71), (403, 'usage_average', 3, 1, 99, 95), (404, 'active_average', 3, 1, 99, 110),
    (405, 'vmmemctl_average', 3, 1, 99, 111), (406, 'sysUsage_average', 3, 1, 99, 112), (407, 'host_usagePct', 3, 1, 99, 113), (408, 'host_demand', 3, 1, 99, 114),
    (409, 'host_demand_for_aggregation', 3, 1, 99, 115), (410, 'host_provisioned', 3, 1, 99, 116), (411, 'host_usable', 3, 1, 99, 117), (412, 'host_usage', 3, 1, 99, 118),
    (413, 'host_contentionPct', 3, 1, 99, 119), (414, 'host_dynamic_entitlement', 3, 1, 99, 120), (415, 'host_usageVM', 3, 1, 99, 121), (416, 'host_workload', 3, 1, 99, 122),
    (417, 'physical_provisioned', 3, 1, 99, 123), (418, 'guest_usage', 3, 1, 99, 124), (419, 'guest_provisioned', 3, 1, 99, 125), (420, 'guest_dynamic_entitlement', 3, 1, 99, 126),
    (421, 'guest_demand', 3, 1, 99, 127), (422, 'guest_workload', 3, 1, 99, 128), (423, 'reservedCapacity_average', 3, 1, 99, 107), (424, 'effective_limit', 3, 1, 99, 108),
    (425, 'overheadMax_average', 3, 1, 99, 129), (426, 'machine_entitlement', 3, 1, 99, 130), (427, 'consumed_average', 3, 1, 99, 131), (428, 'overhead_average', 3, 1, 99, 132),
    (429, 'workload', 3, 1, 100, 71), (430, 'commandsAveraged_average', 3, 1, 100, 133), (431, 'usage_average', 3, 1, 100, 95), (432, 'totalLatency_average', 3, 1, 100, 134),
    (433, 'estimatedIOCapacity', 3, 1, 100, 135), (434, 'usage_capacity', 3, 1, 100, 136), (435, 'commandsAveraged_demand', 3, 1, 100, 137), (436, 'read_average', 3, 1, 100, 138),
    (437, 'write_average', 3, 1, 100, 139), (438, 'commands_summation', 3, 1, 100, 140), (439, 'numberRead_summation', 3, 1, 100, 141), (440, 'numberWrite_summation', 3, 1, 100, 142),
    (441, 'deviceLatency_average', 3, 1, 100, 143), (442, 'commandsAborted_summation', 3, 1, 100, 144), (443, 'numberReadAveraged_average', 3, 1, 100, 145), (444, 'numberWriteAveraged_average', 3, 1, 100, 146),
    (445, 'totalReadLatency_average', 3, 1, 100, 147), (446, 'totalWriteLatency_average', 3, 1, 100, 148), (447, 'usage_average', 3, 1, 101, 95), (448, 'workload', 3, 1, 102, 71),
    (449, 'usage_average', 3, 1, 102, 95), (450, 'droppedPct', 3, 1, 102, 149), (451, 'host_entitlement', 3, 1, 102, 150), (452, 'host_usage', 3, 1, 102, 118),
    (453, 'estimatedCapacity', 3, 1, 102, 151), (454, 'usage_capacity', 3, 1, 102, 136), (455, 'maxObserved_KBps', 3, 1, 102, 152), (456, 'received_average', 3, 1, 102, 153),
    (457, 'transmitted_average', 3, 1, 102, 154), (458, 'packetsRxPerSec', 3, 1, 102, 155), (459, 'packetsTxPerSec', 3, 1, 102, 156), (460, 'packetsRx_average', 3, 1, 102, 157),
    (461, 'packetsTx_average', 3, 1, 102, 158), (462, 'packetsRx_summation', 3, 1, 102, 159), (463, 'packetsTx_summation', 3, 1, 102, 160), (464, 'vm', 3, 1, 104, 44),
    (465, 'cpu', 3, 1, 105, 38), (466, 'demand', 3, 1, 106, 161), (467, 'reservation', 3, 1, 106, 162), (468, 'memory', 3, 1, 105, 163),
    (469, 'demand', 3, 1, 107, 161), (470, 'reservation', 3, 1, 107, 162), (471, 'diskSpace', 3, 1, 105, 56), (472, 'diskIO', 3, 1, 105, 45),
    (473, 'read', 3, 1, 108, 164), (474, 'write', 3, 1, 108, 165), (475, 'readlops', 3, 1, 108, 166), (476, 'writelops', 3, 1, 108, 167),
    (477, 'net', 3, 1, 105, 42), (478, 'cpu', 3, 1, 110, 38), (479, 'demand', 3, 1, 111, 161), (480, 'reservation', 3, 1, 111, 162),
    (481, 'mem', 3, 1, 110, 39), (482, 'demand', 3, 1, 112, 161), (483, 'reservation', 3, 1, 112, 162), (484, 'diskSpace', 3, 1, 110, 56),
    (485, 'diskIO', 3, 1, 110, 45), (486, 'net', 3, 1, 110, 42), (487, 'cpu', 3, 1, 113, 38), (488, 'mem', 3, 1, 113, 39),
    (489, 'diskSpace', 3, 1, 113, 56), (490, 'diskIO', 3, 1, 113, 45), (491, 'net', 3, 1, 113, 42), (492, 'cpu', 3, 1, 114, 38),
    (493, 'mem', 3, 1, 114, 39), (494, 'diskSpace', 3, 1, 114, 56), (495, 'diskIO', 3, 1, 114, 45), (496, 'net', 3, 1, 114, 42),
    (497, 'vcpu', 3, 1, 115, 55), (498, 'mem', 3, 1, 115, 39), (499, 'diskSpace', 3, 1, 115, 56), (500, 'vcpu', 3, 1, 116, 55),
    (501, 'mem', 3, 1, 116, 39), (502, 'diskSpace', 3, 1, 116, 56), (503, 'vm2host', 3, 1, 118, 168), (504, 'vcpu2pcpu', 3, 1, 118, 169),
    (505, 'vmem2pmem', 3, 1, 118, 170), (506, 'vm2host', 3, 1, 119, 168), (507, 'vcpu2pcpu', 3, 1, 119, 169), (508, 'vmem2pmem', 3, 1, 119, 170),
    (509, 'total', 3, 1, 120, 171), (510, 'total', 3, 1, 121, 171), (511, 'total', 3, 1, 122, 171), (512, 'vcpu', 3, 1, 123, 55),
    (513, 'mem', 3, 1, 123, 39), (514, 'diskSpace', 3, 1, 123, 56), (515, 'vmIdleOrOversized', 3, 1, 97, 172), (516, 'vmIdle', 3, 1, 97, 173),
    (517, 'vmOversized', 3, 1, 97, 58), (518, 'cpu', 3, 1, 124, 38), (519, 'mem', 3, 1, 124, 39), (520, 'snapshotUnused', 3, 1, 97, 174),
    (521, 'vm', 3, 1, 97, 44), (522, 'vm', 3, 1, 126, 44), (523, 'saHostsAndClusters', 3, 1, 128, 175), (524, 'vm', 3, 1, 128, 44),
    (525, 'cpu', 3, 1, 129, 38), (526, 'mem', 3, 1, 129, 39), (527, 'health', 4, 1, 130, 70), (528, 'workload', 4, 1, 130, 71),
    (529, 'anomaly', 4, 1, 130, 72), (530, 'fault', 4, 1, 130, 73), (531, 'risk', 4, 1, 130, 74), (532, 'timeRemaining', 4, 1, 130, 48),
    (533, 'timeRemaining_standard', 4, 1, 130, 75), (534, 'capacityRemaining', 4, 1, 130, 43), (535, 'stress', 4, 1, 130, 60), (536, 'efficiency', 4, 1, 130, 76),
    (537, 'waste', 4, 1, 130, 37), (538, 'density', 4, 1, 130, 52), (539, 'alert_count_critical', 4, 1, 130, 77), (540, 'alert_count_immediate', 4, 1, 130, 78),
    (541, 'alert_count_warning', 4, 1, 130, 79), (542, 'alert_count_info', 4, 1, 130, 80), (543, 'health', 4, 1, 131, 70), (544, 'total_alarms', 4, 1, 131, 81),
    (545, 'total_number_vms', 4, 1, 132, 83), (546, 'total_number_hosts', 4, 1, 132, 84), (547, 'total_number_datastores', 4, 1, 132, 87), (548, 'number_running_vms', 4, 1, 132, 88),
    (549, 'number_running_hosts', 4, 1, 132, 89), (550, 'vm', 4, 1, 134, 44), (551, 'vm', 4, 1, 136, 44), (552, 'vm', 4, 1, 137, 44),
    (553, 'vm', 4, 1, 138, 44), (554, 'vmPoweredOff', 4, 1, 140, 90), (555, 'avg_vm_density', 4, 1, 132, 91), (556, 'avg_vm_cpu', 4, 1, 132, 92),
    (557, 'avg_vm_mem', 4, 1, 132, 93), (558, 'workload_indicator', 4, 1, 132, 94), (559, 'workload', 4, 1, 141, 71), (560, 'usage_average', 4, 1, 141, 95),
    (561, 'usagemhz_average', 4, 1, 141, 96), (562, 'demandmhz', 4, 1, 141, 97), (563, 'capacity_contentionPct', 4, 1, 141, 98), (564, 'capacity_demandUsablePct', 4, 1, 141, 99),
    (565, 'capacity_usable', 4, 1, 141, 100), (566, 'wait', 4, 1, 141, 101), (567, 'capacity_contention', 4, 1, 141, 102), (568, 'iowait', 4, 1, 141, 103),
    (569, 'capacity_usagepct_average', 4, 1, 141, 104), (570, 'capacity_provisioned', 4, 1, 141, 105), (571, 'dynamic_entitlement', 4, 1, 141, 106), (572, 'reservedCapacity_average', 4, 1, 141, 107),
    (573, 'effective_limit', 4, 1, 141, 108), (574, 'capacity_entitlement', 4, 1, 141, 109), (575, 'workload', 4, 1, 142, 71), (576, 'usage_average', 4, 1, 142, 95),
    (577, 'active_average', 4, 1, 142, 110), (578, 'vmmemctl_average', 4, 1, 142, 111), (579, 'sysUsage_average', 4, 1, 142, 112), (580, 'host_usagePct', 4, 1, 142, 113),
    (581, 'host_demand', 4, 1, 142, 114), (582, 'host_demand_for_aggregation', 4, 1, 142, 115), (583, 'host_provisioned', 4, 1, 142, 116), (584, 'host_usable', 4, 1, 142, 117),
    (585, 'host_usage', 4, 1, 142, 118), (586, 'host_contentionPct', 4, 1, 142, 119), (587, 'host_dynamic_entitlement', 4, 1, 142, 120), (588, 'host_usageVM', 4, 1, 142, 121),
    (589, 'host_workload', 4, 1, 142, 122), (590, 'physical_provisioned', 4, 1, 142, 123), (591, 'guest_usage', 4, 1, 142, 124), (592, 'guest_provisioned', 4, 1, 142, 125),
    (593, 'guest_dynamic_entitlement', 4, 1, 142, 126), (594, 'guest_demand', 4, 1, 142, 127), (595, 'guest_workload', 4, 1, 142, 128), (596, 'reservedCapacity_average', 4, 1, 142, 107),
    (597, 'effective_limit', 4, 1, 142, 108), (598, 'overheadMax_average', 4, 1, 142, 129), (599, 'machine_entitlement', 4, 1, 142, 130), (600, 'consumed_average', 4, 1, 142, 131),
    (601, 'overhead_average', 4, 1, 142, 132), (602, 'workload', 4, 1, 143, 71), (603, 'commandsAveraged_average', 4, 1, 143, 133), (604, 'usage_average', 4, 1, 143, 95),
    (605, 'totalLatency_average', 4, 1, 143, 134), (606, 'estimatedIOCapacity', 4, 1, 143, 135), (607, 'usage_capacity', 4, 1, 143, 136), (608, 'commandsAveraged_demand', 4, 1, 143, 137),
    (609, 'read_average', 4, 1, 143, 138), (610, 'write_average', 4, 1, 143, 139), (611, 'commands_summation', 4, 1, 143, 140), (612, 'numberRead_summation', 4, 1, 143, 141),
    (613, 'numberWrite_summation', 4, 1, 143, 142), (614, 'deviceLatency_average', 4, 1, 143, 143), (615, 'commandsAborted_summation', 4, 1, 143, 144), (616, 'numberReadAveraged_average', 4, 1, 143, 145),
    (617, 'numberWriteAveraged_average', 4, 1, 143, 146), (618, 'totalReadLatency_average', 4, 1, 143, 147), (619, 'totalWriteLatency_average', 4, 1, 143, 148), (620, 'usage_average', 4, 1, 144, 95),
    (621, 'workload', 4, 1, 145, 71), (622, 'usage_average', 4, 1, 145, 95), (623, 'droppedPct', 4, 1, 145, 149), (624, 'host_entitlement', 4, 1, 145, 150),
    (625, 'host_usage', 4, 1, 145, 118), (626, 'estimatedCapacity', 4, 1, 145, 151), (627, 'usage_capacity', 4, 1, 145, 136), (628, 'maxObserved_KBps', 4, 1, 145, 152),
    (629, 'received_average', 4, 1, 145, 153), (630, 'transmitted_average', 4, 1, 145, 154), (631, 'packetsRxPerSec', 4, 1, 145, 155), (632, 'packetsTxPerSec', 4, 1, 145, 156),
    (633, 'packetsRx_average', 4, 1, 145, 157), (634, 'packetsTx_average', 4, 1, 145, 158), (635, 'packetsRx_summation', 4, 1, 145, 159), (636, 'packetsTx_summation', 4, 1, 145, 160),
    (637, 'packetRx_summation', 4, 1, 145, 177), (638, 'packetTx_summation', 4, 1, 145, 178), (639, 'effectivecpu_average', 4, 1, 146, 179), (640, 'effectivemem_average', 4, 1, 146, 180),
    (641, 'vm', 4, 1, 148, 44), (642, 'cpu', 4, 1, 149, 38), (643, 'demand', 4, 1, 150, 161), (644, 'reservation', 4, 1, 150, 162),
    (645, 'memory', 4, 1, 149, 163), (646, 'demand', 4, 1, 151, 161), (647, 'reservation', 4, 1, 151, 162), (648, 'diskSpace', 4, 1, 149, 56),
    (649, 'diskIO', 4, 1, 149, 45), (650, 'read', 4, 1, 152, 164), (651, 'write', 4, 1, 152, 165), (652, 'readlops', 4, 1, 152, 166),
    (653, 'writelops', 4, 1, 152, 167), (654, 'net', 4, 1, 149, 42), (655, 'cpu', 4, 1, 154, 38), (656, 'demand', 4, 1, 155, 161),
    (657, 'reservation', 4, 1, 155, 162), (658, 'mem', 4, 1, 154, 39), (659, 'demand', 4, 1, 156, 161), (660, 'reservation', 4, 1, 156, 162),
    (661, 'diskSpace', 4, 1, 154, 56), (662, 'diskIO', 4, 1, 154, 45), (663, 'net', 4, 1, 154, 42), (664, 'cpu', 4, 1, 157, 38),
    (665, 'mem', 4, 1, 157, 39), (666, 'diskSpace', 4, 1, 157, 56), (667, 'diskIO', 4, 1, 157, 45), (668, 'net', 4, 1, 157, 42),
    (669, 'cpu', 4, 1, 158, 38), (670, 'mem', 4, 1, 158, 39), (671, 'diskSpace', 4, 1, 158, 56), (672, 'diskIO', 4, 1, 158, 45),
    (673, 'net', 4, 1, 158, 42), (674, 'vcpu', 4, 1, 159, 55), (675, 'mem', 4, 1, 159, 39), (676, 'diskSpace', 4, 1, 159, 56),
    (677, 'vcpu', 4, 1, 160, 55), (678, 'mem', 4, 1, 160, 39), (679, 'diskSpace', 4, 1, 160, 56), (680, 'vm2host', 4, 1, 162, 168),
    (681, 'vcpu2pcpu', 4, 1, 162, 169), (682, 'vmem2pmem', 4, 1, 162, 170), (683, 'vm2host', 4, 1, 163, 168), (684, 'vcpu2pcpu', 4, 1, 163, 169),
    (685, 'vmem2pmem', 4, 1, 163, 170), (686, 'total', 4, 1, 164, 171), (687, 'total', 4, 1, 165, 171), (688, 'total', 4, 1, 166, 171),
    (689, 'vcpu', 4, 1, 167, 55), (690, 'mem', 4, 1, 167, 39), (691, 'diskSpace', 4, 1, 167, 56), (692, 'vmIdleOrOversized', 4, 1, 140, 172),
    (693, 'vmIdle', 4, 1, 140, 173), (694, 'vmOversized', 4, 1, 140, 58), (695, 'cpu', 4, 1, 168, 38), (696, 'mem', 4, 1, 168, 39),
    (697, 'snapshotUnused', 4, 1, 140, 174), (698, 'vm', 4, 1, 140, 44), (699, 'vm', 4, 1, 170, 44), (700, 'saHostsAndClusters', 4, 1, 172, 175),
    (701, 'vm', 4, 1, 172, 44), (702, 'cpu', 4, 1, 173, 38), (703, 'mem', 4, 1, 173, 39), (704, 'health', 5, 1, 174, 70),
    (705, 'workload', 5, 1, 174, 71), (706, 'anomaly', 5, 1, 174, 72), (707, 'fault', 5, 1, 174, 73), (708, 'risk', 5, 1, 174, 74),
    (709, 'timeRemaining', 5, 1, 174, 48), (710, 'timeRemaining_standard', 5, 1, 174, 75), (711, 'capacityRemaining', 5, 1, 174, 43), (712, 'stress', 5, 1, 174, 60),
    (713, 'efficiency', 5, 1, 174, 76), (714, 'waste', 5, 1, 174, 37), (715, 'density', 5, 1, 174, 52), (716, 'alert_count_critical', 5, 1, 174, 77),
    (717, 'alert_count_immediate', 5, 1, 174, 78), (718, 'alert_count_warning', 5, 1, 174, 79), (719, 'alert_count_info', 5, 1, 174, 80), (720, 'health', 5, 1, 175, 70),
    (721, 'total_alarms', 5, 1, 175, 81), (722, 'total_number_vms', 5, 1, 176, 83), (723, 'total_number_datastores', 5, 1, 176, 87), (724, 'number_datastore', 5, 1, 176, 181),
    (725, 'number_running_vms', 5, 1, 176, 88), (726, 'vm', 5, 1, 178, 44), (727, 'vm', 5, 1, 180, 44), (728, 'vm', 5, 1, 181, 44),
    (729, 'vm', 5, 1, 182, 44), (730, 'vmPoweredOff', 5, 1, 184, 90), (731, 'workload_indicator', 5, 1, 176, 94), (732, 'running', 5, 1, 176, 182),
    (733, 'poweredOn', 5, 1, 185, 183), (734, 'workload', 5, 1, 186, 71), (735, 'usage_average', 5, 1, 186, 95), (736, 'usagemhz_average', 5, 1, 186, 96),
    (737, 'demandmhz', 5, 1, 186, 97), (738, 'capacity_contentionPct', 5, 1, 186, 98), (739, 'capacity_demandUsablePct', 5, 1, 186, 99), (740, 'capacity_usable', 5, 1, 186, 100),
    (741, 'wait', 5, 1, 186, 101), (742, 'capacity_contention', 5, 1, 186, 102), (743, 'iowait', 5, 1, 186, 103), (744, 'capacity_usagepct_average', 5, 1, 186, 104),
    (745, 'capacity_provisioned', 5, 1, 186, 105), (746, 'dynamic_entitlement', 5, 1, 186, 106), (747, 'reservedCapacity_average', 5, 1, 186, 107), (748, 'effective_limit', 5, 1, 186, 108),
    (749, 'capacity_entitlement', 5, 1, 186, 109), (750, 'corecount_provisioned', 5, 1, 186, 184), (751, 'workload', 5, 1, 187, 71), (752, 'usage_average', 5, 1, 187, 95),
    (753, 'active_average', 5, 1, 187, 110), (754, 'vmmemctl_average', 5, 1, 187, 111), (755, 'sysUsage_average', 5, 1, 187, 112), (756, 'host_usagePct', 5, 1, 187, 113),
    (757, 'host_demand', 5, 1, 187, 114), (758, 'host_demand_for_aggregation', 5, 1, 187, 115), (759, 'host_provisioned', 5, 1, 187, 116), (760, 'host_usable', 5, 1, 187, 117),
    (761, 'host_usage', 5, 1, 187, 118), (762, 'host_contentionPct', 5, 1, 187, 119), (763, 'host_dynamic_entitlement', 5, 1, 187, 120), (764, 'host_usageVM', 5, 1, 187, 121),
    (765, 'host_workload', 5, 1, 187, 122), (766, 'physical_provisioned', 5, 1, 187, 123), (767, 'guest_usage', 5, 1, 187, 124), (768, 'guest_provisioned', 5, 1, 187, 125),
    (769, 'guest_dynamic_entitlement', 5, 1, 187, 126), (770, 'guest_demand', 5, 1, 187, 127), (771, 'guest_workload', 5, 1, 187, 128), (772, 'reservedCapacity_average', 5, 1, 187, 107),
    (773, 'effective_limit', 5, 1, 187, 108), (774, 'overheadMax_average', 5, 1, 187, 129), (775, 'machine_entitlement', 5, 1, 187, 130), (776, 'consumed_average', 5, 1, 187, 131),
    (777, 'overhead_average', 5, 1, 187, 132), (778, 'workload', 5, 1, 188, 71), (779, 'commandsAveraged_average', 5, 1, 188, 133), (780, 'usage_average', 5, 1, 188, 95),
    (781, 'totalLatency_average', 5, 1, 188, 134), (782, 'estimatedIOCapacity', 5, 1, 188, 135), (783, 'usage_capacity', 5, 1, 188, 136), (784, 'commandsAveraged_demand', 5, 1, 188, 137),
    (785, 'read_average', 5, 1, 188, 138), (786, 'write_average', 5, 1, 188, 139), (787, 'commands_summation', 5, 1, 188, 140), (788, 'numberRead_summation', 5, 1, 188, 141),
    (789, 'numberWrite_summation', 5, 1, 188, 142), (790, 'deviceLatency_average', 5, 1, 188, 143), (791, 'commandsAborted_summation', 5, 1, 188, 144), (792, 'numberReadAveraged_average', 5, 1, 188, 145),
    (793, 'numberWriteAveraged_average', 5, 1, 188, 146), (794, 'totalReadLatency_average', 5, 1, 188, 147), (795, 'totalWriteLatency_average', 5, 1, 188, 148), (796, 'numberReadAveraged_average', 5, 1, 189, 145),
    (797, 'numberWriteAveraged_average', 5, 1, 189, 146), (798, 'read_average', 5, 1, 189, 138), (799, 'write_average', 5, 1, 189, 139), (800, 'totalReadLatency_average', 5, 1, 189, 147),
    (801, 'totalWriteLatency_average', 5, 1, 189, 148), (802, 'numberReadAveraged_average', 5, 1, 190, 145), (803, 'numberWriteAveraged_average', 5, 1, 190, 146), (804, 'read_average', 5, 1, 190, 138),
    (805, 'write_average', 5, 1, 190, 139), (806, 'totalReadLatency_average', 5, 1, 190, 147), (807, 'totalWriteLatency_average', 5, 1, 190, 148), (808, 'usage_average', 5, 1, 191, 95),
    (809, 'workload', 5, 1, 192, 71), (810, 'usage_average', 5, 1, 192, 95), (811, 'droppedPct', 5, 1, 192, 149), (812, 'host_entitlement', 5, 1, 192, 150),
    (813, 'host_usage', 5, 1, 192, 118), (814, 'estimatedCapacity', 5, 1, 192, 151), (815, 'usage_capacity', 5, 1, 192, 136), (816, 'maxObserved_KBps', 5, 1, 192, 152),
    (817, 'received_average', 5, 1, 192, 153), (818, 'transmitted_average', 5, 1, 192, 154), (819, 'packetsRxPerSec', 5, 1, 192, 155), (820, 'packetsTxPerSec', 5, 1, 192, 156),
    (821, 'packetsRx_average', 5, 1, 192, 157), (822, 'packetsTx_average', 5, 1, 192, 158), (823, 'packetsRx_summation', 5, 1, 192, 159), (824, 'packetsTx_summation', 5, 1, 192, 160),
    (825, 'packetRx_summation', 5, 1, 192, 177), (826, 'packetTx_summation', 5, 1, 192, 178), (827, 'vm', 5, 1, 194, 44), (828, 'cpu', 5, 1, 195, 38),
    (829, 'demand', 5, 1, 196, 161), (830, 'reservation', 5, 1, 196, 162), (831, 'memory', 5, 1, 195, 163), (832, 'demand', 5, 1, 197, 161),
    (833, 'reservation', 5, 1, 197, 162), (834, 'diskSpace', 5, 1, 195, 56), (835, 'diskIO', 5, 1, 195, 45), (836, 'read', 5, 1, 198, 164),
    (837, 'write', 5, 1, 198, 165), (838, 'readlops', 5, 1, 198, 166), (839, 'writelops', 5, 1, 198, 167), (840, 'net', 5, 1, 195, 42),
    (841, 'cpu', 5, 1, 200, 38), (842, 'demand', 5, 1, 201, 161), (843, 'reservation', 5, 1, 201, 162), (844, 'mem', 5, 1, 200, 39),
    (845, 'demand', 5, 1, 202, 161), (846, 'reservation', 5, 1, 202, 162), (847, 'diskSpace', 5, 1, 200, 56), (848, 'diskIO', 5, 1, 200, 45),
    (849, 'net', 5, 1, 200, 42), (850, 'cpu', 5, 1, 203, 38), (851, 'mem', 5, 1, 203, 39), (852, 'diskSpace', 5, 1, 203, 56),
    (853, 'diskIO', 5, 1, 203, 45), (854, 'net', 5, 1, 203, 42), (855, 'cpu', 5, 1, 204, 38), (856, 'mem', 5, 1, 204, 39),
    (857, 'diskSpace', 5, 1, 204, 56), (858, 'diskIO', 5, 1, 204, 45), (859, 'net', 5, 1, 204, 42), (860, 'vcpu', 5, 1, 205, 55),
    (861, 'mem', 5, 1, 205, 39), (862, 'diskSpace', 5, 1, 205, 56), (863, 'vcpu', 5, 1, 206, 55), (864, 'mem', 5, 1, 206, 39),
    (865, 'diskSpace', 5, 1, 206, 56), (866, 'vm2host', 5, 1, 208, 168), (867, 'vcpu2pcpu', 5, 1, 208, 169), (868, 'vmem2pmem', 5, 1, 208, 170),
    (869, 'vm2host', 5, 1, 209, 168), (870, 'vcpu2pcpu', 5, 1, 209, 169), (871, 'vmem2pmem', 5, 1, 209, 170), (872, 'total', 5, 1, 210, 171),
    (873, 'total', 5, 1, 211, 171), (874, 'total', 5, 1, 212, 171), (875, 'vcpu', 5, 1, 213, 55), (876, 'mem', 5, 1, 213, 39),
    (877, 'diskSpace', 5, 1, 213, 56), (878, 'vmIdleOrOversized', 5, 1, 184, 172), (879, 'vmIdle', 5, 1, 184, 173), (880, 'vmOversized', 5, 1, 184, 58),
    (881, 'cpu', 5, 1, 214, 38), (882, 'mem', 5, 1, 214, 39), (883, 'snapshotUnused', 5, 1, 184, 174), (884, 'vm', 5, 1, 184, 44),
    (885, 'vm', 5, 1, 216, 44), (886, 'saHostsAndClusters', 5, 1, 218, 175), (887, 'vm', 5, 1, 218, 44), (888, 'cpu', 5, 1, 219, 38),
    (889, 'mem', 5, 1, 219, 39), (890, 'health', 6, 1, 220, 70), (891, 'workload', 6, 1, 220, 71), (892, 'anomaly', 6, 1, 220, 72),
    (893, 'fault', 6, 1, 220, 73), (894, 'risk', 6, 1, 220, 74), (895, 'timeRemaining', 6, 1, 220, 48), (896, 'timeRemaining_standard', 6, 1, 220, 75),
    (897, 'capacityRemaining', 6, 1, 220, 43), (898, 'stress', 6, 1, 220, 60), (899, 'efficiency', 6, 1, 220, 76), (900, 'waste', 6, 1, 220, 37),
    (901, 'density', 6, 1, 220, 52), (902, 'alert_count_critical', 6, 1, 220, 77), (903, 'alert_count_immediate', 6, 1, 220, 78), (904, 'alert_count_warning', 6, 1, 220, 79),
    (905, 'alert_count_info', 6, 1, 220, 80), (906, 'health', 6, 1, 221, 70), (907, 'total_alarms', 6, 1, 221, 81), (908, 'number_datastore', 6, 1, 222, 181),
    (909, 'workload_indicator', 6, 1, 222, 94), (910, 'running', 6, 1, 222, 182), (911, 'poweredOn', 6, 1, 223, 183), (912, 'cpu_shares', 6, 1, 222, 185),
    (913, 'mem_shares', 6, 1, 222, 186), (914, 'ipAddress', 6, 1, 224, 187), (915, 'workload', 6, 1, 225, 71), (916, 'usage_average', 6, 1, 225, 95),
    (917, 'usagemhz_average', 6, 1, 225, 96), (918, 'demandmhz', 6, 1, 225, 97), (919, 'capacity_contentionPct', 6, 1, 225, 98), (920, 'capacity_demandUsablePct', 6, 1, 225, 99),
    (921, 'capacity_usable', 6, 1, 225, 100), (922, 'wait', 6, 1, 225, 101), (923, 'capacity_contention', 6, 1, 225, 102), (924, 'iowait', 6, 1, 225, 103),
    (925, 'capacity_usagepct_average', 6, 1, 225, 104), (926, 'capacity_provisioned', 6, 1, 225, 105), (927, 'dynamic_entitlement', 6, 1, 225, 106), (928, 'reservedCapacity_average', 6, 1, 225, 107),
    (929, 'effective_limit', 6, 1, 225, 108), (930, 'capacity_entitlement', 6, 1, 225, 109), (931, 'reservation', 6, 1, 225, 162), (932, 'limit', 6, 1, 225, 188),
    (933, 'corecount_provisioned', 6, 1, 225, 184), (934, 'workload', 6, 1, 226, 71), (935, 'usage_average', 6, 1, 226, 95), (936, 'active_average', 6, 1, 226, 110),
    (937, 'vmmemctl_average', 6, 1, 226, 111), (938, 'sysUsage_average', 6, 1, 226, 112), (939, 'host_usagePct', 6, 1, 226, 113), (940, 'host_demand', 6, 1, 226, 114),
    (941, 'host_demand_for_aggregation', 6, 1, 226, 115), (942, 'host_provisioned', 6, 1, 226, 116), (943, 'host_usable', 6, 1, 226, 117), (944, 'host_usage', 6, 1, 226, 118),
    (945, 'host_contentionPct', 6, 1, 226, 119), (946, 'host_dynamic_entitlement', 6, 1, 226, 120), (947, 'host_usageVM', 6, 1, 226, 121), (948, 'host_workload', 6, 1, 226, 122),
    (949, 'physical_provisioned', 6, 1, 226, 123), (950, 'guest_usage', 6, 1, 226, 124), (951, 'guest_provisioned', 6, 1, 226, 125), (952, 'guest_dynamic_entitlement', 6, 1, 226, 126),
    (953, 'guest_demand', 6, 1, 226, 127), (954, 'guest_workload', 6, 1, 226, 128), (955, 'reservedCapacity_average', 6, 1, 226, 107), (956, 'effective_limit', 6, 1, 226, 108),
    (957, 'overheadMax_average', 6, 1, 226, 129), (958, 'machine_entitlement', 6, 1, 226, 130), (959, 'consumed_average', 6, 1, 226, 131), (960, 'overhead_average', 6, 1, 226, 132),
    (961, 'host_reservation', 6, 1, 226, 189), (962, 'reservation_used', 6, 1, 226, 190), (963, 'host_limit', 6, 1, 226, 191), (964, 'workload', 6, 1, 227, 71),
    (965, 'commandsAveraged_average', 6, 1, 227, 133), (966, 'usage_average', 6, 1, 227, 95), (967, 'totalLatency_average', 6, 1, 227, 134), (968, 'estimatedIOCapacity', 6, 1, 227, 135),
    (969, 'usage_capacity', 6, 1, 227, 136), (970, 'commandsAveraged_demand', 6, 1, 227, 137), (971, 'read_average', 6, 1, 227, 138), (972, 'write_average', 6, 1, 227, 139),
    (973, 'commands_summation', 6, 1, 227, 140), (974, 'numberRead_summation', 6, 1, 227, 141), (975, 'numberWrite_summation', 6, 1, 227, 142), (976, 'deviceLatency_average', 6, 1, 227, 143),
    (977, 'commandsAborted_summation', 6, 1, 227, 144), (978, 'numberReadAveraged_average', 6, 1, 227, 145), (979, 'numberWriteAveraged_average', 6, 1, 227, 146), (980, 'totalReadLatency_average', 6, 1, 227, 147),
    (981, 'totalWriteLatency_average', 6, 1, 227, 148), (982, 'numberReadAveraged_average', 6, 1, 228, 145), (983, 'numberWriteAveraged_average', 6, 1, 228, 146), (984, 'read_average', 6, 1, 228, 138),
    (985, 'write_average', 6, 1, 228, 139), (986, 'totalReadLatency_average', 6, 1, 228, 147), (987, 'totalWriteLatency_average', 6, 1, 228, 148), (988, 'numberReadAveraged_average', 6, 1, 229, 145),
    (989, 'numberWriteAveraged_average', 6, 1, 229, 146), (990, 'read_average', 6, 1, 229, 138), (991, 'write_average', 6, 1, 229, 139), (992, 'totalReadLatency_average', 6, 1, 229, 147),
    (993, 'totalWriteLatency_average', 6, 1, 229, 148), (994, 'commandsAveraged_average', 6, 1, 229, 133), (995, 'usage', 6, 1, 229, 192), (996, 'totalLatency', 6, 1, 229, 193),
    (997, 'usage_average', 6, 1, 230, 95), (998, 'workload', 6, 1, 231, 71), (999, 'usage_average', 6, 1, 231, 95), (1000, 'droppedPct', 6, 1, 231, 149),
    (1001, 'host_entitlement', 6, 1, 231, 150), (1002, 'host_usage', 6, 1, 231, 118), (1003, 'estimatedCapacity', 6, 1, 231, 151), (1004, 'usage_capacity', 6, 1, 231, 136),
    (1005, 'maxObserved_KBps', 6, 1, 231, 152), (1006, 'received_average', 6, 1, 231, 153), (1007, 'transmitted_average', 6, 1, 231, 154), (1008, 'packetsRxPerSec', 6, 1, 231, 155),
    (1009, 'packetsTxPerSec', 6, 1, 231, 156), (1010, 'packetsRx_average', 6, 1, 231, 157), (1011, 'packetsTx_average', 6, 1, 231, 158), (1012, 'packetsRx_summation', 6, 1, 231, 159),
    (1013, 'packetsTx_summation', 6, 1, 231, 160), (1014, 'cpu', 6, 1, 233, 38), (1015, 'demand', 6, 1, 234, 161), (1016, 'mem', 6, 1, 233, 39),
    (1017, 'demand', 6, 1, 235, 161), (1018, 'diskSpace', 6, 1, 233, 56), (1019, 'cpu', 6, 1, 236, 38), (1020, 'mem', 6, 1, 236, 39),
    (1021, 'diskSpace', 6, 1, 236, 56), (1022, 'cpu', 6, 1, 237, 38), (1023, 'mem', 6, 1, 237, 39), (1024, 'diskSpace', 6, 1, 237, 56),
    (1025, 'cpu', 6, 1, 239, 38), (1026, 'mem', 6, 1, 239, 39), (1027, 'health', 7, 1, 240, 70), (1028, 'workload', 7, 1, 240, 71),
    (1029, 'anomaly', 7, 1, 240, 72), (1030, 'fault', 7, 1, 240, 73), (1031, 'risk', 7, 1, 240, 74), (1032, 'timeRemaining', 7, 1, 240, 48),
    (1033, 'timeRemaining_standard', 7, 1, 240, 75), (1034, 'capacityRemaining', 7, 1, 240, 43), (1035, 'stress', 7, 1, 240, 60), (1036, 'efficiency', 7, 1, 240, 76),
    (1037, 'waste', 7, 1, 240, 37), (1038, 'density', 7, 1, 240, 52), (1039, 'alert_count_critical', 7, 1, 240, 77), (1040, 'alert_count_immediate', 7, 1, 240, 78),
    (1041, 'alert_count_warning', 7, 1, 240, 79), (1042, 'alert_count_info', 7, 1, 240, 80), (1043, 'health', 7, 1, 241, 70), (1044, 'total_alarms', 7, 1, 241, 81),
    (1045, 'total_number_vms', 7, 1, 242, 83), (1046, 'total_number_hosts', 7, 1, 242, 84), (1047, 'total_number_clusters', 7, 1, 242, 85), (1048, 'number_running_vms', 7, 1, 242, 88),
    (1049, 'vm', 7, 1, 244, 44), (1050, 'vm', 7, 1, 246, 44), (1051, 'vm', 7, 1, 247, 44), (1052, 'vm', 7, 1, 248, 44),
    (1053, 'vmPoweredOff', 7, 1, 250, 90), (1054, 'number_running_vms', 7, 1, 251, 88), (1055, 'number_running_hosts', 7, 1, 251, 89), (1056, 'workload', 7, 1, 252, 71),
    (1057, 'total_capacity', 7, 1, 253, 194), (1058, 'used_space', 7, 1, 253, 195), (1059, 'available_space', 7, 1, 253, 196), (1060, 'provisioned', 7, 1, 253, 197),
    (1061, 'workload', 7, 1, 253, 71), (1062, 'contention', 7, 1, 253, 198), (1063, 'used', 7, 1, 254, 199), (1064, 'provisioned', 7, 1, 254, 197),
    (1065, 'shared', 7, 1, 254, 200), (1066, 'notshared', 7, 1, 254, 201), (1067, 'totalLatency', 7, 1, 255, 193), (1068, 'unused_snapshot_waste', 7, 1, 255, 202),
    (1069, 'unused_template_waste', 7, 1, 255, 203), (1070, 'poweredoff_vm_used', 7, 1, 255, 204), (1071, 'maxObservedNumberRead', 7, 1, 255, 205), (1072, 'maxObservedRead', 7, 1, 255, 206),
    (1073, 'maxObservedReadLatency', 7, 1, 255, 207), (1074, 'maxObservedNumberWrite', 7, 1, 255, 208), (1075, 'maxObservedWrite', 7, 1, 255, 209), (1076, 'maxObservedWriteLatency', 7, 1, 255, 210),
    (1077, 'maxObserved_NumberRead', 7, 1, 255, 211), (1078, 'maxObserved_Read', 7, 1, 255, 212), (1079, 'maxObserved_ReadLatency', 7, 1, 255, 213), (1080, 'maxObserved_NumberWrite', 7, 1, 255, 214),
    (1081, 'maxObserved_Write', 7, 1, 255, 215), (1082, 'maxObserved_WriteLatency', 7, 1, 255, 216), (1083, 'usage_average', 7, 1, 251, 95), (1084, 'commands_summation', 7, 1, 251, 140),
    (1085, 'numberReadAveraged_average', 7, 1, 251, 145), (1086, 'read_average', 7, 1, 251, 138), (1087, 'totalReadLatency_average', 7, 1, 251, 147), (1088, 'numberWriteAveraged_average', 7, 1, 251, 146),
    (1089, 'write_average', 7, 1, 251, 139), (1090, 'totalWriteLatency_average', 7, 1, 251, 148), (1091, 'diskSpace', 7, 1, 257, 56), (1092, 'diskIO', 7, 1, 257, 45),
    (1093, 'diskSpace', 7, 1, 258, 56), (1094, 'diskIO', 7, 1, 258, 45), (1095, 'diskSpace', 7, 1, 259, 56), (1096, 'diskIO', 7, 1, 259, 45);

INSERT INTO AttributePackage (ATTRPKG_ID, NAME, RESKND_ID) VALUES (1, 'All Attributes', 1);
INSERT INTO AttributePackage (ATTRPKG_ID, NAME, RESKND_ID) VALUES (2, 'All Attributes', 2);
INSERT INTO AttributePackage (ATTRPKG_ID, NAME, RESKND_ID) VALUES (3, 'All Attributes', 3);
INSERT INTO AttributePackage (ATTRPKG_ID, NAME, RESKND_ID) VALUES (4, 'All Attributes', 4);
INSERT INTO AttributePackage (ATTRPKG_ID, NAME, RESKND_ID) VALUES (5, 'All Attributes', 5);
INSERT INTO AttributePackage (ATTRPKG_ID, NAME, RESKND_ID) VALUES (6, 'All Attributes', 6);
INSERT INTO AttributePackage (ATTRPKG_ID, NAME, RESKND_ID) VALUES (7, 'All Attributes', 7);
INSERT INTO AttributePackage (ATTRPKG_ID, NAME, RESKND_ID) VALUES (8, 'All Attributes', 8);
INSERT INTO AttributePackage (ATTRPKG_ID, NAME, RESKND_ID) VALUES (9, 'All Attributes', 9);
INSERT INTO AttributePackage (ATTRPKG_ID, NAME, RESKND_ID) VALUES (10, 'All Attributes', 10);
INSERT INTO AttributePackage (ATTRPKG_ID, NAME, RESKND_ID) VALUES (11, 'All Attributes', 11);
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 2, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 2, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 2, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 3, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 3, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 3, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 4, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 4, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 4, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 6, CriticalLevelId, 25 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 6, CriticalLevelId, 50 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 6, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 8, CriticalLevelId, 25 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 8, CriticalLevelId, 50 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 8, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 9, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 9, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 9, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 11, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 11, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 11, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 12, CriticalLevelId, 25 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 12, CriticalLevelId, 50 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 12, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 178, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 178, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 178, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 179, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 179, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 179, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 180, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 180, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 180, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 182, CriticalLevelId, 25 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 182, CriticalLevelId, 50 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 182, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 184, CriticalLevelId, 25 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 184, CriticalLevelId, 50 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 184, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 185, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 185, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 185, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 187, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 187, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 187, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 188, CriticalLevelId, 25 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 188, CriticalLevelId, 50 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 188, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 354, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 354, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 354, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 355, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 355, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 355, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 356, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 356, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 356, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 358, CriticalLevelId, 25 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 358, CriticalLevelId, 50 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 358, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 360, CriticalLevelId, 25 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 360, CriticalLevelId, 50 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 360, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 361, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 361, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 361, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 363, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 363, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 363, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 364, CriticalLevelId, 25 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 364, CriticalLevelId, 50 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 364, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 528, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 528, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 528, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 529, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 529, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 529, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 530, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 530, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 530, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 532, CriticalLevelId, 25 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 532, CriticalLevelId, 50 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 532, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 534, CriticalLevelId, 25 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 534, CriticalLevelId, 50 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 534, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 535, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 535, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 535, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 537, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 537, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 537, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 538, CriticalLevelId, 25 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 538, CriticalLevelId, 50 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 538, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 705, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 705, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 705, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 706, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 706, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 706, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 707, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 707, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 707, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 709, CriticalLevelId, 25 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 709, CriticalLevelId, 50 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 709, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 711, CriticalLevelId, 25 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 711, CriticalLevelId, 50 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 711, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 712, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 712, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 712, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 714, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 714, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 714, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 715, CriticalLevelId, 25 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 715, CriticalLevelId, 50 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 715, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 891, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 891, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 891, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 892, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 892, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 892, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 893, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 893, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 893, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 895, CriticalLevelId, 25 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 895, CriticalLevelId, 50 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 895, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 897, CriticalLevelId, 25 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 897, CriticalLevelId, 50 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 897, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 898, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 898, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 898, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 900, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 900, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 900, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 901, CriticalLevelId, 25 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 901, CriticalLevelId, 50 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 901, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 1028, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 1028, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 1028, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 1029, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 1029, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 1029, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 1030, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 1030, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 1030, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 1032, CriticalLevelId, 25 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 1032, CriticalLevelId, 50 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 1032, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 1034, CriticalLevelId, 25 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 1034, CriticalLevelId, 50 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 1034, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 1035, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 1035, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 1035, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 1037, CriticalLevelId, 95 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 1037, CriticalLevelId, 85 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 1037, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 1038, CriticalLevelId, 25 FROM CriticalLevel WHERE Message = 'critical';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 1038, CriticalLevelId, 50 FROM CriticalLevel WHERE Message = 'immediate';
INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT 1038, CriticalLevelId, 75 FROM CriticalLevel WHERE Message = 'warning';
INSERT INTO Attribute (ATTRIB_ID, ATTRPKG_ID, RKATTRIB_ID, UseDTLow, UseDTHigh, UseHardThreshold) VALUES
    (1, 1, 1, 1, 1, 0), (2, 1, 2, 1, 1, 1), (3, 1, 3, 1, 1, 1), (4, 1, 4, 1, 1, 1), (5, 1, 5, 1, 1, 0), (6, 1, 6, 1, 1, 1), (7, 1, 7, 1, 1, 0), (8, 1, 8, 1, 1, 1),
    (9, 1, 9, 1, 1, 1), (10, 1, 10, 1, 1, 0), (11, 1, 11, 1, 1, 1), (12, 1, 12, 1, 1, 1), (13, 1, 13, 0, 0, 0), (14, 1, 14, 0, 0, 0), (15, 1, 15, 0, 0, 0), (16, 1, 16, 0, 0, 0),
    (17, 1, 17, 0, 0, 0), (18, 1, 18, 0, 0, 0), (19, 1, 19, 0, 0, 0), (20, 1, 20, 0, 0, 0), (21, 1, 21, 0, 0, 0), (22, 1, 22, 0, 0, 0), (23, 1, 23, 0, 0, 0), (24, 1, 24, 0, 0, 0),
    (25, 1, 25, 0, 0, 0), (26, 1, 26, 0, 0, 0), (27, 1, 27, 0, 0, 0), (28, 1, 28, 0, 0, 0), (29, 1, 29, 0, 0, 0), (30, 1, 30, 0, 0, 0), (31, 1, 31, 0, 0, 0), (32, 1, 32, 0, 0, 0),
    (33, 1, 33, 0, 0, 0), (34, 1, 34, 0, 0, 0), (35, 1, 35, 0, 0, 0), (36, 1, 36, 0, 0, 0), (37, 1, 37, 0, 0, 0), (38, 1, 38, 0, 0, 0), (39, 1, 39, 0, 0, 0), (40, 1, 40, 0, 0, 0),
    (41, 1, 41, 0, 0, 0), (42, 1, 42, 0, 0, 0), (43, 1, 43, 0, 0, 0), (44, 1, 44, 0, 0, 0), (45, 1, 45, 0, 0, 0), (46, 1, 46, 0, 0, 0), (47, 1, 47, 0, 0, 0), (48, 1, 48, 0, 0, 0),
    (49, 1, 49, 0, 0, 0), (50, 1, 50, 0, 0, 0), (51, 1, 51, 0, 0, 0), (52, 1, 52, 0, 0, 0), (53, 1, 53, 0, 0, 0), (54, 1, 54, 0, 0, 0), (55, 1, 55, 0, 0, 0), (56, 1, 56, 0, 0, 0),
    (57, 1, 57, 0, 0, 0), (58, 1, 58, 0, 0, 0), (59, 1, 59, 0, 0, 0), (60, 1, 60, 0, 0, 0), (61, 1, 61, 0, 0, 0), (62, 1, 62, 0, 0, 0), (63, 1, 63, 0, 0, 0), (64, 1, 64, 0, 0, 0),
    (65, 1, 65, 0, 0, 0), (66, 1, 66, 0, 0, 0), (67, 1, 67, 0, 0, 0), (68, 1, 68, 0, 0, 0), (69, 1, 69, 0, 0, 0), (70, 1, 70, 0, 0, 0), (71, 1, 71, 0, 0, 0), (72, 1, 72, 0, 0, 0),
    (73, 1, 73, 0, 0, 0), (74, 1, 74, 0, 0, 0), (75, 1, 75, 0, 0, 0), (76, 1, 76, 0, 0, 0), (77, 1, 77, 0, 0, 0), (78, 1, 78, 0, 0, 0), (79, 1, 79, 0, 0, 0), (80, 1, 80, 0, 0, 0),
    (81, 1, 81, 0, 0, 0), (82, 1, 82, 0, 0, 0), (83, 1, 83, 0, 0, 0), (84, 1, 84, 0, 0, 0), (85, 1, 85, 0, 0, 0), (86, 1, 86, 0, 0, 0), (87, 1, 87, 0, 0, 0), (88, 1, 88, 0, 0, 0),
    (89, 1, 89, 0, 0, 0), (90, 1, 90, 0, 0, 0), (91, 1, 91, 0, 0, 0), (92, 1, 92, 0, 0, 0), (93, 1, 93, 0, 0, 0), (94, 1, 94, 0, 0, 0), (95, 1, 95, 0, 0, 0), (96, 1, 96, 0, 0, 0),
    (97, 1, 97, 0, 0, 0), (98, 1, 98, 0, 0, 0), (99, 1, 99, 0, 0, 0), (100, 1, 100, 0, 0, 0), (101, 1, 101, 0, 0, 0), (102, 1, 102, 0, 0, 0), (103, 1, 103, 0, 0, 0), (104, 1, 104, 0, 0, 0),
    (105, 1, 105, 0, 0, 0), (106, 1, 106, 0, 0, 0), (107, 1, 107, 0, 0, 0), (108, 1, 108, 0, 0, 0), (109, 1, 109, 0, 0, 0), (110, 1, 110, 0, 0, 0), (111, 1, 111, 0, 0, 0), (112, 1, 112, 0, 0, 0),
    (113, 1, 113, 0, 0, 0), (114, 1, 114, 0, 0, 0), (115, 1, 115, 0, 0, 0), (116, 1, 116, 0, 0, 0), (117, 1, 117, 0, 0, 0), (118, 1, 118, 0, 0, 0), (119, 1, 119, 0, 0, 0), (120, 1, 120, 0, 0, 0),
    (121, 1, 121, 0, 0, 0), (122, 1, 122, 0, 0, 0), (123, 1, 123, 0, 0, 0), (124, 1, 124, 0, 0, 0), (125, 1, 125, 0, 0, 0), (126, 1, 126, 0, 0, 0), (127, 1, 127, 0, 0, 0), (128, 1, 128, 0, 0, 0),
    (129, 1, 129, 0, 0, 0), (130, 1, 130, 0, 0, 0), (131, 1, 131, 0, 0, 0), (132, 1, 132, 0, 0, 0), (133, 1, 133, 0, 0, 0), (134, 1, 134, 0, 0, 0), (135, 1, 135, 0, 0, 0), (136, 1, 136, 0, 0, 0),
    (137, 1, 137, 0, 0, 0), (138, 1, 138, 0, 0, 0), (139, 1, 139, 0, 0, 0), (140, 1, 140, 0, 0, 0), (141, 1, 141, 0, 0, 0), (142, 1, 142, 0, 0, 0), (143, 1, 143, 0, 0, 0), (144, 1, 144, 0, 0, 0),
    (145, 1, 145, 0, 0, 0), (146, 1, 146, 0, 0, 0), (147, 1, 147, 0, 0, 0), (148, 1, 148, 0, 0, 0), (149, 1, 149, 0, 0, 0), (150, 1, 150, 0, 0, 0), (151, 1, 151, 0, 0, 0), (152, 1, 152, 0, 0, 0),
    (153, 1, 153, 0, 0, 0), (154, 1, 154, 0, 0, 0), (155, 1, 155, 0, 0, 0), (156, 1, 156, 0, 0, 0), (157, 1, 157, 0, 0, 0), (158, 1, 158, 0, 0, 0), (159, 1, 159, 0, 0, 0), (160, 1, 160, 0, 0, 0),
    (161, 1, 161, 0, 0, 0), (162, 1, 162, 0, 0, 0), (163, 1, 163, 0, 0, 0), (164, 1, 164, 0, 0, 0), (165, 1, 165, 0, 0, 0), (166, 1, 166, 0, 0, 0), (167, 1, 167, 0, 0, 0), (168, 1, 168, 0, 0, 0),
    (169, 1, 169, 0, 0, 0), (170, 1, 170, 0, 0, 0), (171, 1, 171, 0, 0, 0), (172, 1, 172, 0, 0, 0), (173, 1, 173, 0, 0, 0), (174, 1, 174, 0, 0, 0), (175, 1, 175, 0, 0, 0), (176, 1, 176, 0, 0, 0),
    (177, 2, 177, 1, 1, 0), (178, 2, 178, 1, 1, 1), (179, 2, 179, 1, 1, 1), (180, 2, 180, 1, 1, 1), (181, 2, 181, 1, 1, 0), (182, 2, 182, 1, 1, 1), (183, 2, 183, 1, 1, 0), (184, 2, 184, 1, 1, 1),
    (185, 2, 185, 1, 1, 1), (186, 2, 186, 1, 1, 0), (187, 2, 187, 1, 1, 1), (188, 2, 188, 1, 1, 1), (189, 2, 189, 0, 0, 0), (190, 2, 190, 0, 0, 0), (191, 2, 191, 0, 0, 0), (192, 2, 192, 0, 0, 0),
    (193, 2, 193, 0, 0, 0), (194, 2, 194, 0, 0, 0), (195, 2, 195, 0, 0, 0), (196, 2, 196, 0, 0, 0), (197, 2, 197, 0, 0, 0), (198, 2, 198, 0, 0, 0), (199, 2, 199, 0, 0, 0), (200, 2, 200, 0, 0, 0),
    (201, 2, 201, 0, 0, 0), (202, 2, 202, 0, 0, 0), (203, 2, 203, 0, 0, 0), (204, 2, 204, 0, 0, 0), (205, 2, 205, 0, 0, 0), (206, 2, 206, 0, 0, 0), (207, 2, 207, 0, 0, 0), (208, 2, 208, 0, 0, 0),
    (209, 2, 209, 0, 0, 0), (210, 2, 210, 0, 0, 0), (211, 2, 211, 0, 0, 0), (212, 2, 212, 0, 0, 0), (213, 2, 213, 0, 0, 0), (214, 2, 214, 0, 0, 0), (215, 2, 215, 0, 0, 0), (216, 2, 216, 0, 0, 0),
    (217, 2, 217, 0, 0, 0), (218, 2, 218, 0, 0, 0), (219, 2, 219, 0, 0, 0), (220, 2, 220, 0, 0, 0), (221, 2, 221, 0, 0, 0), (222, 2, 222, 0, 0, 0), (223, 2, 223, 0, 0, 0), (224, 2, 224, 0, 0, 0),
    (225, 2, 225, 0, 0, 0), (226, 2, 226, 0, 0, 0), (227, 2, 227, 0, 0, 0), (228, 2, 228, 0, 0, 0), (229, 2, 229, 0, 0, 0), (230, 2, 230, 0, 0, 0), (231, 2, 231, 0, 0, 0), (232, 2, 232, 0, 0, 0),
    (233, 2, 233, 0, 0, 0), (234, 2, 234, 0, 0, 0), (235, 2, 235, 0, 0, 0), (236, 2, 236, 0, 0, 0), (237, 2, 237, 0, 0, 0), (238, 2, 238, 0, 0, 0), (239, 2, 239, 0, 0, 0), (240, 2, 240, 0, 0, 0),
    (241, 2, 241, 0, 0, 0), (242, 2, 242, 0, 0, 0), (243, 2, 243, 0, 0, 0), (244, 2, 244, 0, 0, 0), (245, 2, 245, 0, 0, 0), (246, 2, 246, 0, 0, 0), (247, 2, 247, 0, 0, 0), (248, 2, 248, 0, 0, 0),
    (249, 2, 249, 0, 0, 0), (250, 2, 250, 0, 0, 0), (251, 2, 251, 0, 0, 0), (252, 2, 252, 0, 0, 0), (253, 2, 253, 0, 0, 0), (254, 2, 254, 0, 0, 0), (255, 2, 255, 0, 0, 0), (256, 2, 256, 0, 0, 0),
    (257, 2, 257, 0, 0, 0), (258, 2, 258, 0, 0, 0), (259, 2, 259, 0, 0, 0), (260, 2, 260, 0, 0, 0), (261, 2, 261, 0, 0, 0), (262, 2, 262, 0, 0, 0), (263, 2, 263, 0, 0, 0), (264, 2, 264, 0, 0, 0),
    (265, 2, 265, 0, 0, 0), (266, 2, 266, 0, 0, 0), (267, 2, 267, 0, 0, 0), (268, 2, 268, 0, 0, 0), (269, 2, 269, 0, 0, 0), (270, 2, 270, 0, 0, 0), (271, 2, 271, 0, 0, 0), (272, 2, 272, 0, 0, 0),
    (273, 2, 273, 0, 0, 0), (274, 2, 274, 0, 0, 0), (275, 2, 275, 0, 0, 0), (276, 2, 276, 0, 0, 0), (277, 2, 277, 0, 0, 0), (278, 2, 278, 0, 0, 0), (279, 2, 279, 0, 0, 0), (280, 2, 280, 0, 0, 0),
    (281, 2, 281, 0, 0, 0), (282, 2, 282, 0, 0, 0), (283, 2, 283, 0, 0, 0), (284, 2, 284, 0, 0, 0), (285, 2, 285, 0, 0, 0), (286, 2, 286, 0, 0, 0), (287, 2, 287, 0, 0, 0), (288, 2, 288, 0, 0, 0),
    (289, 2, 289, 0, 0, 0), (290, 2, 290, 0, 0, 0), (291, 2, 291, 0, 0, 0), (292, 2, 292, 0, 0, 0), (293, 2, 293, 0, 0, 0), (294, 2, 294, 0, 0, 0), (295, 2, 295, 0, 0, 0), (296, 2, 296, 0, 0, 0),
    (297, 2, 297, 0, 0, 0), (298, 2, 298, 0, 0, 0), (299, 2, 299, 0, 0, 0), (300, 2, 300, 0, 0, 0), (301, 2, 301, 0, 0, 0), (302, 2, 302, 0, 0, 0), (303, 2, 303, 0, 0, 0), (304, 2, 304, 0, 0, 0),
    (305, 2, 305, 0, 0, 0), (306, 2, 306, 0, 0, 0), (307, 2, 307, 0, 0, 0), (308, 2, 308, 0, 0, 0), (309, 2, 309, 0, 0, 0), (310, 2, 310, 0, 0, 0), (311, 2, 311, 0, 0, 0), (312, 2, 312, 0, 0, 0),
    (313, 2, 313, 0, 0, 0), (314, 2, 314, 0, 0, 0), (315, 2, 315, 0, 0, 0), (316, 2, 316, 0, 0, 0), (317, 2, 317, 0, 0, 0), (318, 2, 318, 0, 0, 0), (319, 2, 319, 0, 0, 0), (320, 2, 320, 0, 0, 0),
    (321, 2, 321, 0, 0, 0), (322, 2, 322, 0, 0, 0), (323, 2, 323, 0, 0, 0), (324, 2, 324, 0, 0, 0), (325, 2, 325, 0, 0, 0), (326, 2, 326, 0, 0, 0), (327, 2, 327, 0, 0, 0), (328, 2, 328, 0, 0, 0),
    (329, 2, 329, 0, 0, 0), (330, 2, 330, 0, 0, 0), (331, 2, 331, 0, 0, 0), (332, 2, 332, 0, 0, 0), (333, 2, 333, 0, 0, 0), (334, 2, 334, 0, 0, 0), (335, 2, 335, 0, 0, 0), (336, 2, 336, 0, 0, 0),
    (337, 2, 337, 0, 0, 0), (338, 2, 338, 0, 0, 0), (339, 2, 339, 0, 0, 0), (340, 2, 340, 0, 0, 0), (341, 2, 341, 0, 0, 0), (342, 2, 342, 0, 0, 0), (343, 2, 343, 0, 0, 0), (344, 2, 344, 0, 0, 0),
    (345, 2, 345, 0, 0, 0), (346, 2, 346, 0, 0, 0), (347, 2, 347, 0, 0, 0), (348, 2, 348, 0, 0, 0), (349, 2, 349, 0, 0, 0), (350, 2, 350, 0, 0, 0), (351, 2, 351, 0, 0, 0), (352, 2, 352, 0, 0, 0),
    (353, 3, 353, 1, 1, 0), (354, 3, 354, 1, 1, 1), (355, 3, 355, 1, 1, 1), (356, 3, 356, 1, 1, 1), (357, 3, 357, 1, 1, 0), (358, 3, 358, 1, 1, 1), (359, 3, 359, 1, 1, 0), (360, 3, 360, 1, 1, 1),
    (361, 3, 361, 1, 1, 1), (362, 3, 362, 1, 1, 0), (363, 3, 363, 1, 1, 1), (364, 3, 364, 1, 1, 1), (365, 3, 365, 0, 0, 0), (366, 3, 366, 0, 0, 0), (367, 3, 367, 0, 0, 0), (368, 3, 368, 0, 0, 0),
    (369, 3, 369, 0, 0, 0), (370, 3, 370, 0, 0, 0), (371, 3, 371, 0, 0, 0), (372, 3, 372, 0, 0, 0), (373, 3, 373, 0, 0, 0), (374, 3, 374, 0, 0, 0), (375, 3, 375, 0, 0, 0), (376, 3, 376, 0, 0, 0),
    (377, 3, 377, 0, 0, 0), (378, 3, 378, 0, 0, 0), (379, 3, 379, 0, 0, 0), (380, 3, 380, 0, 0, 0), (381, 3, 381, 0, 0, 0), (382, 3, 382, 0, 0, 0), (383, 3, 383, 0, 0, 0), (384, 3, 384, 0, 0, 0),
    (385, 3, 385, 0, 0, 0), (386, 3, 386, 0, 0, 0), (387, 3, 387, 0, 0, 0), (388, 3, 388, 0, 0, 0), (389, 3, 389, 0, 0, 0), (390, 3, 390, 0, 0, 0), (391, 3, 391, 0, 0, 0), (392, 3, 392, 0, 0, 0),
    (393, 3, 393, 0, 0, 0), (394, 3, 394, 0, 0, 0), (395, 3, 395, 0, 0, 0), (396, 3, 396, 0, 0, 0), (397, 3, 397, 0, 0, 0), (398, 3, 398, 0, 0, 0), (399, 3, 399, 0, 0, 0), (400, 3, 400, 0, 0, 0),
    (401, 3, 401, 0, 0, 0), (402, 3, 402, 0, 0, 0), (403, 3, 403, 0, 0, 0), (404, 3, 404, 0, 0, 0), (405, 3, 405, 0, 0, 0), (406, 3, 406, 0, 0, 0), (407, 3, 407, 0, 0, 0), (408, 3, 408, 0, 0, 0),
    (409, 3, 409, 0, 0, 0), (410, 3, 410, 0, 0, 0), (411, 3, 411, 0, 0, 0), (412, 3, 412, 0, 0, 0), (413, 3, 413, 0, 0, 0), (414, 3, 414, 0, 0, 0), (415, 3, 415, 0, 0, 0), (416, 3, 416, 0, 0, 0),
    (417, 3, 417, 0, 0, 0), (418, 3, 418, 0, 0, 0), (419, 3, 419, 0, 0, 0), (420, 3, 420, 0, 0, 0), (421, 3, 421, 0, 0, 0), (422, 3, 422, 0, 0, 0), (423, 3, 423, 0, 0, 0), (424, 3, 424, 0, 0, 0),
    (425, 3, 425, 0, 0, 0), (426, 3, 426, 0, 0, 0), (427, 3, 427, 0, 0, 0), (428, 3, 428, 0, 0, 0), (429, 3, 429, 0, 0, 0), (430, 3, 430, 0, 0, 0), (431, 3, 431, 0, 0, 0), (432, 3, 432, 0, 0, 0),
    (433, 3, 433, 0, 0, 0), (434, 3, 434, 0, 0, 0), (435, 3, 435, 0, 0, 0), (436, 3, 436, 0, 0, 0), (437, 3, 437, 0, 0, 0), (438, 3, 438, 0, 0, 0), (439, 3, 439, 0, 0, 0), (440, 3, 440, 0, 0, 0),
    (441, 3, 441, 0, 0, 0), (442, 3, 442, 0, 0, 0), (443, 3, 443, 0, 0, 0), (444, 3, 444, 0, 0, 0), (445, 3, 445, 0, 0, 0), (446, 3, 446, 0, 0, 0), (447, 3, 447, 0, 0, 0), (448, 3, 448, 0, 0, 0),
    (449, 3, 449, 0, 0, 0), (450, 3, 450, 0, 0, 0), (451, 3, 451, 0, 0, 0), (452, 3, 452, 0, 0, 0), (453, 3, 453, 0, 0, 0), (454, 3, 454, 0, 0, 0), (455, 3, 455, 0, 0, 0), (456, 3, 456, 0, 0, 0),
    (457, 3, 457, 0, 0, 0), (458, 3, 458, 0, 0, 0), (459, 3, 459, 0, 0, 0), (460, 3, 460, 0, 0, 0), (461, 3, 461, 0, 0, 0), (462, 3, 462, 0, 0, 0), (463, 3, 463, 0, 0, 0), (464, 3, 464, 0, 0, 0),
    (465, 3, 465, 0, 0, 0), (466, 3, 466, 0, 0, 0), (467, 3, 467, 0, 0, 0), (468, 3, 468, 0, 0, 0), (469, 3, 469, 0, 0, 0), (470, 3, 470, 0, 0, 0), (471, 3, 471, 0, 0, 0), (472, 3, 472, 0, 0, 0),
    (473, 3, 473, 0, 0, 0), (474, 3, 474, 0, 0, 0), (475, 3, 475, 0, 0, 0), (476, 3, 476, 0, 0, 0), (477, 3, 477, 0, 0, 0), (478, 3, 478, 0, 0, 0), (479, 3, 479, 0, 0, 0), (480, 3, 480, 0, 0, 0),
    (481, 3, 481, 0, 0, 0), (482, 3, 482, 0, 0, 0), (483, 3, 483, 0, 0, 0), (484, 3, 484, 0, 0, 0), (485, 3, 485, 0, 0, 0), (486, 3, 486, 0, 0, 0), (487, 3, 487, 0, 0, 0), (488, 3, 488, 0, 0, 0),
    (489, 3, 489, 0, 0, 0), (490, 3, 490, 0, 0, 0), (491, 3, 491, 0, 0, 0), (492, 3, 492, 0, 0, 0), (493, 3, 493, 0, 0, 0), (494, 3, 494, 0, 0, 0), (495, 3, 495, 0, 0, 0), (496, 3, 496, 0, 0, 0),
    (497, 3, 497, 0, 0, 0), (498, 3, 498, 0, 0, 0), (499, 3, 499, 0, 0, 0), (500, 3, 500, 0, 0, 0), (501, 3, 501, 0, 0, 0), (502, 3, 502, 0, 0, 0), (503, 3, 503, 0, 0, 0), (504, 3, 504, 0, 0, 0),
    (505, 3, 505, 0, 0, 0), (506, 3, 506, 0, 0, 0), (507, 3, 507, 0, 0, 0), (508, 3, 508, 0, 0, 0), (509, 3, 509, 0, 0, 0), (510, 3, 510, 0, 0, 0), (511, 3, 511, 0, 0, 0), (512, 3, 512, 0, 0, 0),
    (513, 3, 513, 0, 0, 0), (514, 3, 514, 0, 0, 0), (515, 3, 515, 0, 0, 0), (516, 3, 516, 0, 0, 0), (517, 3, 517, 0, 0, 0), (518, 3, 518, 0, 0, 0), (519, 3, 519, 0, 0, 0), (520, 3, 520, 0, 0, 0),
    (521, 3, 521, 0, 0, 0), (522, 3, 522, 0, 0, 0), (523, 3, 523, 0, 0, 0), (524, 3, 524, 0, 0, 0), (525, 3, 525, 0, 0, 0), (526, 3, 526, 0, 0, 0), (527, 4, 527, 1, 1, 0), (528, 4, 528, 1, 1, 1),
    (529, 4, 529, 1, 1, 1), (530, 4, 530, 1, 1, 1), (531, 4, 531, 1, 1, 0), (532, 4, 532, 1, 1, 1), (533, 4, 533, 1, 1, 0), (534, 4, 534, 1, 1, 1), (535, 4, 535, 1, 1, 1), (536, 4, 536, 1, 1, 0),
    (537, 4, 537, 1, 1, 1), (538, 4, 538, 1, 1, 1), (539, 4, 539, 0, 0, 0), (540, 4, 540, 0, 0, 0), (541, 4, 541, 0, 0, 0), (542, 4, 542, 0, 0, 0), (543, 4, 543, 0, 0, 0), (544, 4, 544, 0, 0, 0),
    (545, 4, 545, 0, 0, 0), (546, 4, 546, 0, 0, 0), (547, 4, 547, 0, 0, 0), (548, 4, 548, 0, 0, 0), (549, 4, 549, 0, 0, 0), (550, 4, 550, 0, 0, 0), (551, 4, 551, 0, 0, 0), (552, 4, 552, 0, 0, 0),
    (553, 4, 553, 0, 0, 0), (554, 4, 554, 0, 0, 0), (555, 4, 555, 0, 0, 0), (556, 4, 556, 0, 0, 0), (557, 4, 557, 0, 0, 0), (558, 4, 558, 0, 0, 0), (559, 4, 559, 0, 0, 0), (560, 4, 560, 0, 0, 0),
    (561, 4, 561, 0, 0, 0), (562, 4, 562, 0, 0, 0), (563, 4, 563, 0, 0, 0), (564, 4, 564, 0, 0, 0), (565, 4, 565, 0, 0, 0), (566, 4, 566, 0, 0, 0), (567, 4, 567, 0, 0, 0), (568, 4, 568, 0, 0, 0),
    (569, 4, 569, 0, 0, 0), (570, 4, 570, 0, 0, 0), (571, 4, 571, 0, 0, 0), (572, 4, 572, 0, 0, 0), (573, 4, 573, 0, 0, 0), (574, 4, 574, 0, 0, 0), (575, 4, 575, 0, 0, 0), (576, 4, 576, 0, 0, 0),
    (577, 4, 577, 0, 0, 0), (578, 4, 578, 0, 0, 0), (579, 4, 579, 0, 0, 0), (580, 4, 580, 0, 0, 0), (581, 4, 581, 0, 0, 0), (582, 4, 582, 0, 0, 0), (583, 4, 583, 0, 0, 0), (584, 4, 584, 0, 0, 0),
    (585, 4, 585, 0, 0, 0), (586, 4, 586, 0, 0, 0), (587, 4, 587, 0, 0, 0), (588, 4, 588, 0, 0, 0), (589, 4, 589, 0, 0, 0), (590, 4, 590, 0, 0, 0), (591, 4, 591, 0, 0, 0), (592, 4, 592, 0, 0, 0),
    (593, 4, 593, 0, 0, 0), (594, 4, 594, 0, 0, 0), (595, 4, 595, 0, 0, 0), (596, 4, 596, 0, 0, 0), (597, 4, 597, 0, 0, 0), (598, 4, 598, 0, 0, 0), (599, 4, 599, 0, 0, 0), (600, 4, 600, 0, 0, 0),
    (601, 4, 601, 0, 0, 0), (602, 4, 602, 0, 0, 0), (603, 4, 603, 0, 0, 0), (604, 4, 604, 0, 0, 0), (605, 4, 605, 0, 0, 0), (606, 4, 606, 0, 0, 0), (607, 4, 607, 0, 0, 0), (608, 4, 608, 0, 0, 0),
    (609, 4, 609, 0, 0, 0), (610, 4, 610, 0, 0, 0), (611, 4, 611, 0, 0, 0), (612, 4, 612, 0, 0, 0), (613, 4, 613, 0, 0, 0), (614, 4, 614, 0, 0, 0), (615, 4, 615, 0, 0, 0), (616, 4, 616, 0, 0, 0),
    (617, 4, 617, 0, 0, 0), (618, 4, 618, 0, 0, 0), (619, 4, 619, 0, 0, 0), (620, 4, 620, 0, 0, 0), (621, 4, 621, 0, 0, 0), (622, 4, 622, 0, 0, 0), (623, 4, 623, 0, 0, 0), (624, 4, 624, 0, 0, 0),
    (625, 4, 625, 0, 0, 0), (626, 4, 626, 0, 0, 0), (627, 4, 627, 0, 0, 0), (628, 4, 628, 0, 0, 0), (629, 4, 629, 0, 0, 0), (630, 4, 630, 0, 0, 0), (631, 4, 631, 0, 0, 0), (632, 4, 632, 0, 0, 0),
    (633, 4, 633, 0, 0, 0), (634, 4, 634, 0, 0, 0), (635, 4, 635, 0, 0, 0), (636, 4, 636, 0, 0, 0), (637, 4, 637, 0, 0, 0), (638, 4, 638, 0, 0, 0), (639, 4, 639, 0, 0, 0), (640, 4, 640, 0, 0, 0),
    (641, 4, 641, 0, 0, 0), (642, 4, 642, 0, 0, 0), (643, 4, 643, 0, 0, 0), (644, 4, 644, 0, 0, 0), (645, 4, 645, 0, 0, 0), (646, 4, 646, 0, 0, 0), (647, 4, 647, 0, 0, 0), (648, 4, 648, 0, 0, 0),
    (649, 4, 649, 0, 0, 0), (650, 4, 650, 0, 0, 0), (651, 4, 651, 0, 0, 0), (652, 4, 652, 0, 0, 0), (653, 4, 653, 0, 0, 0), (654, 4, 654, 0, 0, 0), (655, 4, 655, 0, 0, 0), (656, 4, 656, 0, 0, 0),
    (657, 4, 657, 0, 0, 0), (658, 4, 658, 0, 0, 0), (659, 4, 659, 0, 0, 0), (660, 4, 660, 0, 0, 0), (661, 4, 661, 0, 0, 0), (662, 4, 662, 0, 0, 0), (663, 4, 663, 0, 0, 0), (664, 4, 664, 0, 0, 0),
    (665, 4, 665, 0, 0, 0), (666, 4, 666, 0, 0, 0), (667, 4, 667, 0, 0, 0), (668, 4, 668, 0, 0, 0), (669, 4, 669, 0, 0, 0), (670, 4, 670, 0, 0, 0), (671, 4, 671, 0, 0, 0), (672, 4, 672, 0, 0, 0),
    (673, 4, 673, 0, 0, 0), (674, 4, 674, 0, 0, 0), (675, 4, 675, 0, 0, 0), (676, 4, 676, 0, 0, 0), (677, 4, 677, 0, 0, 0), (678, 4, 678, 0, 0, 0), (679, 4, 679, 0, 0, 0), (680, 4, 680, 0, 0, 0),
    (681, 4, 681, 0, 0, 0), (682, 4, 682, 0, 0, 0), (683, 4, 683, 0, 0, 0), (684, 4, 684, 0, 0, 0), (685, 4, 685, 0, 0, 0), (686, 4, 686, 0, 0, 0), (687, 4, 687, 0, 0, 0), (688, 4, 688, 0, 0, 0),
    (689, 4, 689, 0, 0, 0), (690, 4, 690, 0, 0, 0), (691, 4, 691, 0, 0, 0), (692, 4, 692, 0, 0, 0), (693, 4, 693, 0, 0, 0), (694, 4, 694, 0, 0, 0), (695, 4, 695, 0, 0, 0), (696, 4, 696, 0, 0, 0),
    (697, 4, 697, 0, 0, 0), (698, 4, 698, 0, 0, 0), (699, 4, 699, 0, 0, 0), (700, 4, 700, 0, 0, 0), (701, 4, 701, 0, 0, 0), (702, 4, 702, 0, 0, 0), (703, 4, 703, 0, 0, 0), (704, 5, 704, 1, 1, 0),
    (705, 5, 705, 1, 1, 1), (706, 5, 706, 1, 1, 1), (707, 5, 707, 1, 1, 1), (708, 5, 708, 1, 1, 0), (709, 5, 709, 1, 1, 1), (710, 5, 710, 1, 1, 0), (711, 5, 711, 1, 1, 1), (712, 5, 712, 1, 1, 1),
    (713, 5, 713, 1, 1, 0), (714, 5, 714, 1, 1, 1), (715, 5, 715, 1, 1, 1), (716, 5, 716, 0, 0, 0), (717, 5, 717, 0, 0, 0), (718, 5, 718, 0, 0, 0), (719, 5, 719, 0, 0, 0), (720, 5, 720, 0, 0, 0),
    (721, 5, 721, 0, 0, 0), (722, 5, 722, 0, 0, 0), (723, 5, 723, 0, 0, 0), (724, 5, 724, 0, 0, 0), (725, 5, 725, 0, 0, 0), (726, 5, 726, 0, 0, 0), (727, 5, 727, 0, 0, 0), (728, 5, 728, 0, 0, 0),
    (729, 5, 729, 0, 0, 0), (730, 5, 730, 0, 0, 0), (731, 5, 731, 0, 0, 0), (732, 5, 732, 0, 0, 0), (733, 5, 733, 0, 0, 0), (734, 5, 734, 0, 0, 0), (735, 5, 735, 0, 0, 0), (736, 5, 736, 0, 0, 0),
    (737, 5, 737, 0, 0, 0), (738, 5, 738, 0, 0, 0), (739, 5, 739, 0, 0, 0), (740, 5, 740, 0, 0, 0), (741, 5, 741, 0, 0, 0), (742, 5, 742, 0, 0, 0), (743, 5, 743, 0, 0, 0), (744, 5, 744, 0, 0, 0),
    (745, 5, 745, 0, 0, 0), (746, 5, 746, 0, 0, 0), (747, 5, 747, 0, 0, 0), (748, 5, 748, 0, 0, 0), (749, 5, 749, 0, 0, 0), (750, 5, 750, 0, 0, 0), (751, 5, 751, 0, 0, 0), (752, 5, 752, 0, 0, 0),
    (753, 5, 753, 0, 0, 0), (754, 5, 754, 0, 0, 0), (755, 5, 755, 0, 0, 0), (756, 5, 756, 0, 0, 0), (757, 5, 757, 0, 0, 0), (758, 5, 758, 0, 0, 0), (759, 5, 759, 0, 0, 0), (760, 5, 760, 0, 0, 0),
    (761, 5, 761, 0, 0, 0), (762, 5, 762, 0, 0, 0), (763, 5, 763, 0, 0, 0), (764, 5, 764, 0, 0, 0), (765, 5, 765, 0, 0, 0), (766, 5, 766, 0, 0, 0), (767, 5, 767, 0, 0, 0), (768, 5, 768, 0, 0, 0),
    (769, 5, 769, 0, 0, 0), (770, 5, 770, 0, 0, 0), (771, 5, 771, 0, 0, 0), (772, 5, 772, 0, 0, 0), (773, 5, 773, 0, 0, 0), (774, 5, 774, 0, 0, 0), (775, 5, 775, 0, 0, 0), (776, 5, 776, 0, 0, 0),
    (777, 5, 777, 0, 0, 0), (778, 5, 778, 0, 0, 0), (779, 5, 779, 0, 0, 0), (780, 5, 780, 0, 0, 0), (781, 5, 781, 0, 0, 0), (782, 5, 782, 0, 0, 0), (783, 5, 783, 0, 0, 0), (784, 5, 784, 0, 0, 0),
    (785, 5, 785, 0, 0, 0), (786, 5, 786, 0, 0, 0), (787, 5, 787, 0, 0, 0), (788, 5, 788, 0, 0, 0), (789, 5, 789, 0, 0, 0), (790, 5, 790, 0, 0, 0), (791, 5, 791, 0, 0, 0), (792, 5, 792, 0, 0, 0),
    (793, 5, 793, 0, 0, 0), (794, 5, 794, 0, 0, 0), (795, 5, 795, 0, 0, 0), (796, 5, 796, 0, 0, 0), (797, 5, 797, 0, 0, 0), (798, 5, 798, 0, 0, 0), (799, 5, 799, 0, 0, 0), (800, 5, 800, 0, 0, 0),
    (801, 5, 801, 0, 0, 0), (802, 5, 802, 0, 0, 0), (803, 5, 803, 0, 0, 0), (804, 5, 804, 0, 0, 0), (805, 5, 805, 0, 0, 0), (806, 5, 806, 0, 0, 0), (807, 5, 807, 0, 0, 0), (808, 5, 808, 0, 0, 0),
    (809, 5, 809, 0, 0, 0), (810, 5, 810, 0, 0, 0), (811, 5, 811, 0, 0, 0), (812, 5, 812, 0, 0, 0), (813, 5, 813, 0, 0, 0), (814, 5, 814, 0, 0, 0), (815, 5, 815, 0, 0, 0), (816, 5, 816, 0, 0, 0),
    (817, 5, 817, 0, 0, 0), (818, 5, 818, 0, 0, 0), (819, 5, 819, 0, 0, 0), (820, 5, 820, 0, 0, 0), (821, 5, 821, 0, 0, 0), (822, 5, 822, 0, 0, 0), (823, 5, 823, 0, 0, 0), (824, 5, 824, 0, 0, 0),
    (825, 5, 825, 0, 0, 0), (826, 5, 826, 0, 0, 0), (827, 5, 827, 0, 0, 0), (828, 5, 828, 0, 0, 0), (829, 5, 829, 0, 0, 0), (830, 5, 830, 0, 0, 0), (831, 5, 831, 0, 0, 0), (832, 5, 832, 0, 0, 0),
    (833, 5, 833, 0, 0, 0), (834, 5, 834, 0, 0, 0), (835, 5, 835, 0, 0, 0), (836, 5, 836, 0, 0, 0), (837, 5, 837, 0, 0, 0), (838, 5, 838, 0, 0, 0), (839, 5, 839, 0, 0, 0), (840, 5, 840, 0, 0, 0),
    (841, 5, 841, 0, 0, 0), (842, 5, 842, 0, 0, 0), (843, 5, 843, 0, 0, 0), (844, 5, 844, 0, 0, 0), (845, 5, 845, 0, 0, 0), (846, 5, 846, 0, 0, 0), (847, 5, 847, 0, 0, 0), (848, 5, 848, 0, 0, 0),
    (849, 5, 849, 0, 0, 0), (850, 5, 850, 0, 0, 0), (851, 5, 851, 0, 0, 0), (852, 5, 852, 0, 0, 0), (853, 5, 853, 0, 0, 0), (854, 5, 854, 0, 0, 0), (855, 5, 855, 0, 0, 0), (856, 5, 856, 0, 0, 0),
    (857, 5, 857, 0, 0, 0), (858, 5, 858, 0, 0, 0), (859, 5, 859, 0, 0, 0), (860, 5, 860, 0, 0, 0), (861, 5, 861, 0, 0, 0), (862, 5, 862, 0, 0, 0), (863, 5, 863, 0, 0, 0), (864, 5, 864, 0, 0, 0),
    (865, 5, 865, 0, 0, 0), (866, 5, 866, 0, 0, 0), (867, 5, 867, 0, 0, 0), (868, 5, 868, 0, 0, 0), (869, 5, 869, 0, 0, 0), (870, 5, 870, 0, 0, 0), (871, 5, 871, 0, 0, 0), (872, 5, 872, 0, 0, 0),
    (873, 5, 873, 0, 0, 0), (874, 5, 874, 0, 0, 0), (875, 5, 875, 0, 0, 0), (876, 5, 876, 0, 0, 0), (877, 5, 877, 0, 0, 0), (878, 5, 878, 0, 0, 0), (879, 5, 879, 0, 0, 0), (880, 5, 880, 0, 0, 0),
    (881, 5, 881, 0, 0, 0), (882, 5, 882, 0, 0, 0), (883, 5, 883, 0, 0, 0), (884, 5, 884, 0, 0, 0), (885, 5, 885, 0, 0, 0), (886, 5, 886, 0, 0, 0), (887, 5, 887, 0, 0, 0), (888, 5, 888, 0, 0, 0),
    (889, 5, 889, 0, 0, 0), (890, 6, 890, 1, 1, 0), (891, 6, 891, 1, 1, 1), (892, 6, 892, 1, 1, 1), (893, 6, 893, 1, 1, 1), (894, 6, 894, 1, 1, 0), (895, 6, 895, 1, 1, 1), (896, 6, 896, 1, 1, 0),
    (897, 6, 897, 1, 1, 1), (898, 6, 898, 1, 1, 1), (899, 6, 899, 1, 1, 0), (900, 6, 900, 1, 1, 1), (901, 6, 901, 1, 1, 1), (902, 6, 902, 0, 0, 0), (903, 6, 903, 0, 0, 0), (904, 6, 904, 0, 0, 0),
    (905, 6, 905, 0, 0, 0), (906, 6, 906, 0, 0, 0), (907, 6, 907, 0, 0, 0), (908, 6, 908, 0, 0, 0), (909, 6, 909, 0, 0, 0), (910, 6, 910, 0, 0, 0), (911, 6, 911, 0, 0, 0), (912, 6, 912, 0, 0, 0),
    (913, 6, 913, 0, 0, 0), (914, 6, 914, 0, 0, 0), (915, 6, 915, 0, 0, 0), (916, 6, 916, 0, 0, 0), (917, 6, 917, 0, 0, 0), (918, 6, 918, 0, 0, 0), (919, 6, 919, 0, 0, 0), (920, 6, 920, 0, 0, 0),
    (921, 6, 921, 0, 0, 0), (922, 6, 922, 0, 0, 0), (923, 6, 923, 0, 0, 0), (924, 6, 924, 0, 0, 0), (925, 6, 925, 0, 0, 0), (926, 6, 926, 0, 0, 0), (927, 6, 927, 0, 0, 0), (928, 6, 928, 0, 0, 0),
    (929, 6, 929, 0, 0, 0), (930, 6, 930, 0, 0, 0), (931, 6, 931, 0, 0, 0), (932, 6, 932, 0, 0, 0), (933, 6, 933, 0, 0, 0), (934, 6, 934, 0, 0, 0), (935, 6, 935, 0, 0, 0), (936, 6, 936, 0, 0, 0),
    (937, 6, 937, 0, 0, 0), (938, 6, 938, 0, 0, 0), (939, 6, 939, 0, 0, 0), (940, 6, 940, 0, 0, 0), (941, 6, 941, 0, 0, 0), (942, 6, 942, 0, 0, 0), (943, 6, 943, 0, 0, 0), (944, 6, 944, 0, 0, 0),
    (945, 6, 945, 0, 0, 0), (946, 6, 946, 0, 0, 0), (947, 6, 947, 0, 0, 0), (948, 6, 948, 0, 0, 0), (949, 6, 949, 0, 0, 0), (950, 6, 950, 0, 0, 0), (951, 6, 951, 0, 0, 0), (952, 6, 952, 0, 0, 0),
    (953, 6, 953, 0, 0, 0), (954, 6, 954, 0, 0, 0), (955, 6, 955, 0, 0, 0), (956, 6, 956, 0, 0, 0), (957, 6, 957, 0, 0, 0), (958, 6, 958, 0, 0, 0), (959, 6, 959, 0, 0, 0), (960, 6, 960, 0, 0, 0),
    (961, 6, 961, 0, 0, 0), (962, 6, 962, 0, 0, 0), (963, 6, 963, 0, 0, 0), (964, 6, 964, 0, 0, 0), (965, 6, 965, 0, 0, 0), (966, 6, 966, 0, 0, 0), (967, 6, 967, 0, 0, 0), (968, 6, 968, 0, 0, 0),
    (969, 6, 969, 0, 0, 0), (970, 6, 970, 0, 0, 0), (971, 6, 971, 0, 0, 0), (972, 6, 972, 0, 0, 0), (973, 6, 973, 0, 0, 0), (974, 6, 974, 0, 0, 0), (975, 6, 975, 0, 0, 0), (976, 6, 976, 0, 0, 0),
    (977, 6, 977, 0, 0, 0), (978, 6, 978, 0, 0, 0), (979, 6, 979, 0, 0, 0), (980, 6, 980, 0, 0, 0), (981, 6, 981, 0, 0, 0), (982, 6, 982, 0, 0, 0), (983, 6, 983, 0, 0, 0), (984, 6, 984, 0, 0, 0),
    (985, 6, 985, 0, 0, 0), (986, 6, 986, 0, 0, 0), (987, 6, 987, 0, 0, 0), (988, 6, 988, 0, 0, 0), (989, 6, 989, 0, 0, 0), (990, 6, 990, 0, 0, 0), (991, 6, 991, 0, 0, 0), (992, 6, 992, 0, 0, 0),
    (993, 6, 993, 0, 0, 0), (994, 6, 994, 0, 0, 0), (995, 6, 995, 0, 0, 0), (996, 6, 996, 0, 0, 0), (997, 6, 997, 0, 0, 0), (998, 6, 998, 0, 0, 0), (999, 6, 999, 0, 0, 0), (1000, 6, 1000, 0, 0, 0),
    (1001, 6, 1001, 0, 0, 0), (1002, 6, 1002, 0, 0, 0), (1003, 6, 1003, 0, 0, 0), (1004, 6, 1004, 0, 0, 0), (1005, 6, 1005, 0, 0, 0), (1006, 6, 1006, 0, 0, 0), (1007, 6, 1007, 0, 0, 0), (1008, 6, 1008, 0, 0, 0),
    (1009, 6, 1009, 0, 0, 0), (1010, 6, 1010, 0, 0, 0), (1011, 6, 1011, 0, 0, 0), (1012, 6, 1012, 0, 0, 0), (1013, 6, 1013, 0, 0, 0), (1014, 6, 1014, 0, 0, 0), (1015, 6, 1015, 0, 0, 0), (1016, 6, 1016, 0, 0, 0),
    (1017, 6, 1017, 0, 0, 0), (1018, 6, 1018, 0, 0, 0), (1019, 6, 1019, 0, 0, 0), (1020, 6, 1020, 0, 0, 0), (1021, 6, 1021, 0, 0, 0), (1022, 6, 1022, 0, 0, 0), (1023, 6, 1023, 0, 0, 0), (1024, 6, 1024, 0, 0, 0),
    (1025, 6, 1025, 0, 0, 0), (1026, 6, 1026, 0, 0, 0), (1027, 7, 1027, 1, 1, 0), (1028, 7, 1028, 1, 1, 1), (1029, 7, 1029, 1, 1, 1), (1030, 7, 1030, 1, 1, 1), (1031, 7, 1031, 1, 1, 0), (1032, 7, 1032, 1, 1, 1),
    (1033, 7, 1033, 1, 1, 0), (1034, 7, 1034, 1, 1, 1), (1035, 7, 1035, 1, 1, 1), (1036, 7, 1036, 1, 1, 0), (1037, 7, 1037, 1, 1, 1), (1038, 7, 1038, 1, 1, 1), (1039, 7, 1039, 0, 0, 0), (1040, 7, 1040, 0, 0, 0),
    (1041, 7, 1041, 0, 0, 0), (1042, 7, 1042, 0, 0, 0), (1043, 7, 1043, 0, 0, 0), (1044, 7, 1044, 0, 0, 0), (1045, 7, 1045, 0, 0, 0), (1046, 7, 1046, 0, 0, 0), (1047, 7, 1047, 0, 0, 0), (1048, 7, 1048, 0, 0, 0),
    (1049, 7, 1049, 0, 0, 0), (1050, 7, 1050, 0, 0, 0), (1051, 7, 1051, 0, 0, 0), (1052, 7, 1052, 0, 0, 0), (1053, 7, 1053, 0, 0, 0), (1054, 7, 1054, 0, 0, 0), (1055, 7, 1055, 0, 0, 0), (1056, 7, 1056, 0, 0, 0),
    (1057, 7, 1057, 0, 0, 0), (1058, 7, 1058, 0, 0, 0), (1059, 7, 1059, 0, 0, 0), (1060, 7, 1060, 0, 0, 0), (1061, 7, 1061, 0, 0, 0), (1062, 7, 1062, 0, 0, 0), (1063, 7, 1063, 0, 0, 0), (1064, 7, 1064, 0, 0, 0),
    (1065, 7, 1065, 0, 0, 0), (1066, 7, 1066, 0, 0, 0), (1067, 7, 1067, 0, 0, 0), (1068, 7, 1068, 0, 0, 0), (1069, 7, 1069, 0, 0, 0), (1070, 7, 1070, 0, 0, 0), (1071, 7, 1071, 0, 0, 0), (1072, 7, 1072, 0, 0, 0),
    (1073, 7, 1073, 0, 0, 0), (1074, 7, 1074, 0, 0, 0), (1075, 7, 1075, 0, 0, 0), (1076, 7, 1076, 0, 0, 0), (1077, 7, 1077, 0, 0, 0), (1078, 7, 1078, 0, 0, 0), (1079, 7, 1079, 0, 0, 0), (1080, 7, 1080, 0, 0, 0),
    (1081, 7, 1081, 0, 0, 0), (1082, 7, 1082, 0, 0, 0), (1083, 7, 1083, 0, 0, 0), (1084, 7, 1084, 0, 0, 0), (1085, 7, 1085, 0, 0, 0), (1086, 7, 1086, 0, 0, 0), (1087, 7, 1087, 0, 0, 0), (1088, 7, 1088, 0, 0, 0),
    (1089, 7, 1089, 0, 0, 0), (1090, 7, 1090, 0, 0, 0), (1091, 7, 1091, 0, 0, 0), (1092, 7, 1092, 0, 0, 0), (1093, 7, 1093, 0, 0, 0), (1094, 7, 1094, 0, 0, 0), (1095, 7, 1095, 0, 0, 0), (1096, 7, 1096, 0, 0, 0);

INSERT INTO ResourceAttributeKey (RESOURCE_ID, ATTRKEY_ID, RKATTRIB_ID) VALUES
    (1, 1, 1), (1, 2, 2), (1, 3, 3), (1, 4, 4), (1, 5, 5), (1, 6, 6), (1, 7, 7), (1, 8, 8),
    (1, 9, 9), (1, 10, 10), (1, 11, 11), (1, 12, 12), (1, 20, 13), (1, 21, 14), (1, 22, 15), (1, 23, 16),
    (1, 24, 17), (1, 25, 18), (1, 30, 19), (1, 31, 20), (1, 32, 21), (1, 33, 22), (1, 34, 23), (1, 35, 24),
    (1, 37, 25), (1, 38, 26), (1, 39, 27), (1, 40, 28), (1, 41, 29), (1, 42, 30), (1, 43, 31), (1, 50, 32),
    (1, 51, 33), (1, 52, 34), (1, 53, 35), (1, 100, 36), (1, 101, 37), (1, 102, 38), (1, 103, 39), (1, 104, 40),
    (1, 105, 41), (1, 106, 42), (1, 107, 43), (1, 108, 44), (1, 109, 45), (1, 110, 46), (1, 111, 47), (1, 112, 48),
    (1, 113, 49), (1, 114, 50), (1, 115, 51), (1, 200, 52), (1, 201, 53), (1, 202, 54), (1, 203, 55), (1, 204, 56),
    (1, 205, 57), (1, 206, 58), (1, 207, 59), (1, 208, 60), (1, 209, 61), (1, 210, 62), (1, 211, 63), (1, 212, 64),
    (1, 213, 65), (1, 214, 66), (1, 215, 67), (1, 216, 68), (1, 217, 69), (1, 218, 70), (1, 219, 71), (1, 220, 72),
    (1, 221, 73), (1, 222, 74), (1, 223, 75), (1, 224, 76), (1, 225, 77), (1, 226, 78), (1, 300, 79), (1, 301, 80),
    (1, 302, 81), (1, 303, 82), (1, 304, 83), (1, 305, 84), (1, 306, 85), (1, 310, 86), (1, 311, 87), (1, 312, 88),
    (1, 313, 82), (1, 314, 89), (1, 315, 90), (1, 316, 91), (1, 317, 80), (1, 318, 92), (1, 320, 86), (1, 321, 87),
    (1, 322, 88), (1, 323, 93), (1, 324, 94), (1, 325, 95), (1, 326, 96), (1, 356, 97), (1, 400, 98), (1, 401, 99),
    (1, 402, 100), (1, 403, 101), (1, 404, 102), (1, 405, 103), (1, 406, 104), (1, 407, 105), (1, 408, 106), (1, 409, 107),
    (1, 410, 100), (1, 411, 106), (1, 412, 107), (1, 413, 108), (1, 414, 109), (1, 415, 110), (1, 416, 111), (1, 417, 112),
    (1, 418, 113), (1, 600, 114), (1, 601, 115), (1, 602, 116), (1, 603, 117), (1, 604, 118), (1, 605, 119), (1, 606, 120),
    (1, 607, 121), (1, 608, 122), (1, 609, 123), (1, 610, 124), (1, 611, 125), (1, 612, 126), (1, 613, 127), (1, 620, 128),
    (1, 621, 129), (1, 622, 130), (1, 623, 131), (1, 624, 132), (1, 625, 133), (1, 626, 134), (1, 627, 135), (1, 628, 136),
    (1, 630, 137), (1, 631, 138), (1, 632, 139), (1, 633, 140), (1, 634, 141), (1, 635, 142), (1, 636, 143), (1, 637, 144),
    (1, 638, 145), (1, 639, 146), (1, 640, 147), (1, 641, 148), (1, 642, 149), (1, 643, 150), (1, 644, 151), (1, 645, 152),
    (1, 700, 153), (1, 701, 154), (1, 702, 155), (1, 703, 156), (1, 704, 157), (1, 705, 158), (1, 710, 159), (1, 711, 160),
    (1, 712, 161), (1, 713, 162), (1, 714, 163), (1, 715, 164), (1, 716, 165), (1, 717, 166), (1, 718, 167), (1, 719, 168),
    (1, 720, 169), (1, 721, 170), (1, 722, 171), (1, 723, 172), (1, 730, 173), (1, 731, 174), (1, 732, 175), (1, 733, 176);
INSERT INTO ResourceAttributeKey (RESOURCE_ID, ATTRKEY_ID, RKATTRIB_ID) VALUES
    (2, 1, 177), (2, 2, 178), (2, 3, 179), (2, 4, 180), (2, 5, 181), (2, 6, 182), (2, 7, 183), (2, 8, 184),
    (2, 9, 185), (2, 10, 186), (2, 11, 187), (2, 12, 188), (2, 20, 189), (2, 21, 190), (2, 22, 191), (2, 23, 192),
    (2, 24, 193), (2, 25, 194), (2, 31, 195), (2, 32, 196), (2, 33, 197), (2, 34, 198), (2, 35, 199), (2, 37, 200),
    (2, 38, 201), (2, 39, 202), (2, 40, 203), (2, 41, 204), (2, 42, 205), (2, 43, 206), (2, 50, 207), (2, 51, 208),
    (2, 52, 209), (2, 53, 210), (2, 58, 211), (2, 100, 212), (2, 101, 213), (2, 102, 214), (2, 103, 215), (2, 104, 216),
    (2, 105, 217), (2, 106, 218), (2, 107, 219), (2, 108, 220), (2, 109, 221), (2, 110, 222), (2, 111, 223), (2, 112, 224),
    (2, 113, 225), (2, 114, 226), (2, 115, 227), (2, 200, 228), (2, 201, 229), (2, 202, 230), (2, 203, 231), (2, 204, 232),
    (2, 205, 233), (2, 206, 234), (2, 207, 235), (2, 208, 236), (2, 209, 237), (2, 210, 238), (2, 211, 239), (2, 212, 240),
    (2, 213, 241), (2, 214, 242), (2, 215, 243), (2, 216, 244), (2, 217, 245), (2, 218, 246), (2, 219, 247), (2, 220, 248),
    (2, 221, 249), (2, 222, 250), (2, 223, 251), (2, 224, 252), (2, 225, 253), (2, 226, 254), (2, 300, 255), (2, 301, 256),
    (2, 302, 257), (2, 303, 258), (2, 304, 259), (2, 305, 260), (2, 306, 261), (2, 310, 262), (2, 311, 263), (2, 312, 264),
    (2, 313, 258), (2, 314, 265), (2, 315, 266), (2, 316, 267), (2, 317, 256), (2, 318, 268), (2, 320, 262), (2, 321, 263),
    (2, 322, 264), (2, 323, 269), (2, 324, 270), (2, 325, 271), (2, 326, 272), (2, 356, 273), (2, 400, 274), (2, 401, 275),
    (2, 402, 276), (2, 403, 277), (2, 404, 278), (2, 405, 279), (2, 406, 280), (2, 407, 281), (2, 408, 282), (2, 409, 283),
    (2, 410, 276), (2, 411, 282), (2, 412, 283), (2, 413, 284), (2, 414, 285), (2, 415, 286), (2, 416, 287), (2, 417, 288),
    (2, 418, 289), (2, 600, 290), (2, 601, 291), (2, 602, 292), (2, 603, 293), (2, 604, 294), (2, 605, 295), (2, 606, 296),
    (2, 607, 297), (2, 608, 298), (2, 609, 299), (2, 610, 300), (2, 611, 301), (2, 612, 302), (2, 613, 303), (2, 620, 304),
    (2, 621, 305), (2, 622, 306), (2, 623, 307), (2, 624, 308), (2, 625, 309), (2, 626, 310), (2, 627, 311), (2, 628, 312),
    (2, 630, 313), (2, 631, 314), (2, 632, 315), (2, 633, 316), (2, 634, 317), (2, 635, 318), (2, 636, 319), (2, 637, 320),
    (2, 638, 321), (2, 639, 322), (2, 640, 323), (2, 641, 324), (2, 642, 325), (2, 643, 326), (2, 644, 327), (2, 645, 328),
    (2, 700, 329), (2, 701, 330), (2, 702, 331), (2, 703, 332), (2, 704, 333), (2, 705, 334), (2, 710, 335), (2, 711, 336),
    (2, 712, 337), (2, 713, 338), (2, 714, 339), (2, 715, 340), (2, 716, 341), (2, 717, 342), (2, 718, 343), (2, 719, 344),
    (2, 720, 345), (2, 721, 346), (2, 722, 347), (2, 723, 348), (2, 730, 349), (2, 731, 350), (2, 732, 351), (2, 733, 352);
INSERT INTO ResourceAttributeKey (RESOURCE_ID, ATTRKEY_ID, RKATTRIB_ID) VALUES
    (3, 1, 353), (3, 2, 354), (3, 3, 355), (3, 4, 356), (3, 5, 357), (3, 6, 358), (3, 7, 359), (3, 8, 360),
    (3, 9, 361), (3, 10, 362), (3, 11, 363), (3, 12, 364), (3, 20, 365), (3, 21, 366), (3, 22, 367), (3, 23, 368),
    (3, 24, 369), (3, 25, 370), (3, 31, 371), (3, 32, 372), (3, 33, 373), (3, 35, 374), (3, 37, 375), (3, 38, 376),
    (3, 39, 377), (3, 40, 378), (3, 41, 379), (3, 42, 380), (3, 43, 381), (3, 50, 382), (3, 51, 383), (3, 52, 384),
    (3, 53, 385), (3, 100, 386), (3, 101, 387), (3, 102, 388), (3, 103, 389), (3, 104, 390), (3, 105, 391), (3, 106, 392),
    (3, 107, 393), (3, 108, 394), (3, 109, 395), (3, 110, 396), (3, 111, 397), (3, 112, 398), (3, 113, 399), (3, 114, 400),
    (3, 115, 401), (3, 200, 402), (3, 201, 403), (3, 202, 404), (3, 203, 405), (3, 204, 406), (3, 205, 407), (3, 206, 408),
    (3, 207, 409), (3, 208, 410), (3, 209, 411), (3, 210, 412), (3, 211, 413), (3, 212, 414), (3, 213, 415), (3, 214, 416),
    (3, 215, 417), (3, 216, 418), (3, 217, 419), (3, 218, 420), (3, 219, 421), (3, 220, 422), (3, 221, 423), (3, 222, 424),
    (3, 223, 425), (3, 224, 426), (3, 225, 427), (3, 226, 428), (3, 300, 429), (3, 301, 430), (3, 302, 431), (3, 303, 432),
    (3, 304, 433), (3, 305, 434), (3, 306, 435), (3, 310, 436), (3, 311, 437), (3, 312, 438), (3, 313, 432), (3, 314, 439),
    (3, 315, 440), (3, 316, 441), (3, 317, 430), (3, 318, 442), (3, 320, 436), (3, 321, 437), (3, 322, 438), (3, 323, 443),
    (3, 324, 444), (3, 325, 445), (3, 326, 446), (3, 356, 447), (3, 400, 448), (3, 401, 449), (3, 402, 450), (3, 403, 451),
    (3, 404, 452), (3, 405, 453), (3, 406, 454), (3, 407, 455), (3, 408, 456), (3, 409, 457), (3, 410, 450), (3, 411, 456),
    (3, 412, 457), (3, 413, 458), (3, 414, 459), (3, 415, 460), (3, 416, 461), (3, 417, 462), (3, 418, 463), (3, 600, 464),
    (3, 601, 465), (3, 602, 466), (3, 603, 467), (3, 604, 468), (3, 605, 469), (3, 606, 470), (3, 607, 471), (3, 608, 472),
    (3, 609, 473), (3, 610, 474), (3, 611, 475), (3, 612, 476), (3, 613, 477), (3, 620, 478), (3, 621, 479), (3, 622, 480),
    (3, 623, 481), (3, 624, 482), (3, 625, 483), (3, 626, 484), (3, 627, 485), (3, 628, 486), (3, 630, 487), (3, 631, 488),
    (3, 632, 489), (3, 633, 490), (3, 634, 491), (3, 635, 492), (3, 636, 493), (3, 637, 494), (3, 638, 495), (3, 639, 496),
    (3, 640, 497), (3, 641, 498), (3, 642, 499), (3, 643, 500), (3, 644, 501), (3, 645, 502), (3, 700, 503), (3, 701, 504),
    (3, 702, 505), (3, 703, 506), (3, 704, 507), (3, 705, 508), (3, 710, 509), (3, 711, 510), (3, 712, 511), (3, 713, 512),
    (3, 714, 513), (3, 715, 514), (3, 716, 515), (3, 717, 516), (3, 718, 517), (3, 719, 518), (3, 720, 519), (3, 721, 520),
    (3, 722, 521), (3, 723, 522), (3, 730, 523), (3, 731, 524), (3, 732, 525), (3, 733, 526);
INSERT INTO ResourceAttributeKey (RESOURCE_ID, ATTRKEY_ID, RKATTRIB_ID) VALUES
    (4, 1, 527), (4, 2, 528), (4, 3, 529), (4, 4, 530), (4, 5, 531), (4, 6, 532), (4, 7, 533), (4, 8, 534),
    (4, 9, 535), (4, 10, 536), (4, 11, 537), (4, 12, 538), (4, 20, 539), (4, 21, 540), (4, 22, 541), (4, 23, 542),
    (4, 24, 543), (4, 25, 544), (4, 31, 545), (4, 32, 546), (4, 35, 547), (4, 37, 548), (4, 38, 549), (4, 39, 550),
    (4, 40, 551), (4, 41, 552), (4, 42, 553), (4, 43, 554), (4, 50, 555), (4, 51, 556), (4, 52, 557), (4, 53, 558),
    (4, 100, 559), (4, 101, 560), (4, 102, 561), (4, 103, 562), (4, 104, 563), (4, 105, 564), (4, 106, 565), (4, 107, 566),
    (4, 108, 567), (4, 109, 568), (4, 110, 569), (4, 111, 570), (4, 112, 571), (4, 113, 572), (4, 114, 573), (4, 115, 574),
    (4, 200, 575), (4, 201, 576), (4, 202, 577), (4, 203, 578), (4, 204, 579), (4, 205, 580), (4, 206, 581), (4, 207, 582),
    (4, 208, 583), (4, 209, 584), (4, 210, 585), (4, 211, 586), (4, 212, 587), (4, 213, 588), (4, 214, 589), (4, 215, 590),
    (4, 216, 591), (4, 217, 592), (4, 218, 593), (4, 219, 594), (4, 220, 595), (4, 221, 596), (4, 222, 597), (4, 223, 598),
    (4, 224, 599), (4, 225, 600), (4, 226, 601), (4, 300, 602), (4, 301, 603), (4, 302, 604), (4, 303, 605), (4, 304, 606),
    (4, 305, 607), (4, 306, 608), (4, 310, 609), (4, 311, 610), (4, 312, 611), (4, 313, 605), (4, 314, 612), (4, 315, 613),
    (4, 316, 614), (4, 317, 603), (4, 318, 615), (4, 320, 609), (4, 321, 610), (4, 322, 611), (4, 323, 616), (4, 324, 617),
    (4, 325, 618), (4, 326, 619), (4, 356, 620), (4, 400, 621), (4, 401, 622), (4, 402, 623), (4, 403, 624), (4, 404, 625),
    (4, 405, 626), (4, 406, 627), (4, 407, 628), (4, 408, 629), (4, 409, 630), (4, 410, 623), (4, 411, 629), (4, 412, 630),
    (4, 413, 631), (4, 414, 632), (4, 415, 633), (4, 416, 634), (4, 417, 635), (4, 418, 636), (4, 420, 629), (4, 421, 630),
    (4, 422, 637), (4, 423, 638), (4, 424, 622), (4, 425, 623), (4, 550, 639), (4, 551, 640), (4, 600, 641), (4, 601, 642),
    (4, 602, 643), (4, 603, 644), (4, 604, 645), (4, 605, 646), (4, 606, 647), (4, 607, 648), (4, 608, 649), (4, 609, 650),
    (4, 610, 651), (4, 611, 652), (4, 612, 653), (4, 613, 654), (4, 620, 655), (4, 621, 656), (4, 622, 657), (4, 623, 658),
    (4, 624, 659), (4, 625, 660), (4, 626, 661), (4, 627, 662), (4, 628, 663), (4, 630, 664), (4, 631, 665), (4, 632, 666),
    (4, 633, 667), (4, 634, 668), (4, 635, 669), (4, 636, 670), (4, 637, 671), (4, 638, 672), (4, 639, 673), (4, 640, 674),
    (4, 641, 675), (4, 642, 676), (4, 643, 677), (4, 644, 678), (4, 645, 679), (4, 700, 680), (4, 701, 681), (4, 702, 682),
    (4, 703, 683), (4, 704, 684), (4, 705, 685), (4, 710, 686), (4, 711, 687), (4, 712, 688), (4, 713, 689), (4, 714, 690),
    (4, 715, 691), (4, 716, 692), (4, 717, 693), (4, 718, 694), (4, 719, 695), (4, 720, 696), (4, 721, 697), (4, 722, 698),
    (4, 723, 699), (4, 730, 700), (4, 731, 701), (4, 732, 702), (4, 733, 703);
INSERT INTO ResourceAttributeKey (RESOURCE_ID, ATTRKEY_ID, RKATTRIB_ID) VALUES
    (5, 1, 704), (5, 2, 705), (5, 3, 706), (5, 4, 707), (5, 5, 708), (5, 6, 709), (5, 7, 710), (5, 8, 711),
    (5, 9, 712), (5, 10, 713), (5, 11, 714), (5, 12, 715), (5, 20, 716), (5, 21, 717), (5, 22, 718), (5, 23, 719),
    (5, 24, 720), (5, 25, 721), (5, 31, 722), (5, 35, 723), (5, 36, 724), (5, 37, 725), (5, 39, 726), (5, 40, 727),
    (5, 41, 728), (5, 42, 729), (5, 43, 730), (5, 53, 731), (5, 54, 732), (5, 55, 733), (5, 100, 734), (5, 101, 735),
    (5, 102, 736), (5, 103, 737), (5, 104, 738), (5, 105, 739), (5, 106, 740), (5, 107, 741), (5, 108, 742), (5, 109, 743),
    (5, 110, 744), (5, 111, 745), (5, 112, 746), (5, 113, 747), (5, 114, 748), (5, 115, 749), (5, 118, 750), (5, 200, 751),
    (5, 201, 752), (5, 202, 753), (5, 203, 754), (5, 204, 755), (5, 205, 756), (5, 206, 757), (5, 207, 758), (5, 208, 759),
    (5, 209, 760), (5, 210, 761), (5, 211, 762), (5, 212, 763), (5, 213, 764), (5, 214, 765), (5, 215, 766), (5, 216, 767),
    (5, 217, 768), (5, 218, 769), (5, 219, 770), (5, 220, 771), (5, 221, 772), (5, 222, 773), (5, 223, 774), (5, 224, 775),
    (5, 225, 776), (5, 226, 777), (5, 300, 778), (5, 301, 779), (5, 302, 780), (5, 303, 781), (5, 304, 782), (5, 305, 783),
    (5, 306, 784), (5, 310, 785), (5, 311, 786), (5, 312, 787), (5, 313, 781), (5, 314, 788), (5, 315, 789), (5, 316, 790),
    (5, 317, 779), (5, 318, 791), (5, 320, 785), (5, 321, 786), (5, 322, 787), (5, 323, 792), (5, 324, 793), (5, 325, 794),
    (5, 326, 795), (5, 330, 796), (5, 331, 797), (5, 332, 798), (5, 333, 799), (5, 334, 800), (5, 335, 801), (5, 350, 802),
    (5, 351, 803), (5, 352, 804), (5, 353, 805), (5, 354, 806), (5, 355, 807), (5, 356, 808), (5, 400, 809), (5, 401, 810),
    (5, 402, 811), (5, 403, 812), (5, 404, 813), (5, 405, 814), (5, 406, 815), (5, 407, 816), (5, 408, 817), (5, 409, 818),
    (5, 410, 811), (5, 411, 817), (5, 412, 818), (5, 413, 819), (5, 414, 820), (5, 415, 821), (5, 416, 822), (5, 417, 823),
    (5, 418, 824), (5, 420, 817), (5, 421, 818), (5, 422, 825), (5, 423, 826), (5, 424, 810), (5, 425, 811), (5, 430, 817),
    (5, 431, 818), (5, 432, 819), (5, 433, 820), (5, 600, 827), (5, 601, 828), (5, 602, 829), (5, 603, 830), (5, 604, 831),
    (5, 605, 832), (5, 606, 833), (5, 607, 834), (5, 608, 835), (5, 609, 836), (5, 610, 837), (5, 611, 838), (5, 612, 839),
    (5, 613, 840), (5, 620, 841), (5, 621, 842), (5, 622, 843), (5, 623, 844), (5, 624, 845), (5, 625, 846), (5, 626, 847),
    (5, 627, 848), (5, 628, 849), (5, 630, 850), (5, 631, 851), (5, 632, 852), (5, 633, 853), (5, 634, 854), (5, 635, 855),
    (5, 636, 856), (5, 637, 857), (5, 638, 858), (5, 639, 859), (5, 640, 860), (5, 641, 861), (5, 642, 862), (5, 643, 863),
    (5, 644, 864), (5, 645, 865), (5, 700, 866), (5, 701, 867), (5, 702, 868), (5, 703, 869), (5, 704, 870), (5, 705, 871),
    (5, 710, 872), (5, 711, 873), (5, 712, 874), (5, 713, 875), (5, 714, 876), (5, 715, 877), (5, 716, 878), (5, 717, 879),
    (5, 718, 880), (5, 719, 881), (5, 720, 882), (5, 721, 883), (5, 722, 884), (5, 723, 885), (5, 730, 886), (5, 731, 887),
    (5, 732, 888), (5, 733, 889);
INSERT INTO ResourceAttributeKey (RESOURCE_ID, ATTRKEY_ID, RKATTRIB_ID) VALUES
    (6, 1, 704), (6, 2, 705), (6, 3, 706), (6, 4, 707), (6, 5, 708), (6, 6, 709), (6, 7, 710), (6, 8, 711),
    (6, 9, 712), (6, 10, 713), (6, 11, 714), (6, 12, 715), (6, 20, 716), (6, 21, 717), (6, 22, 718), (6, 23, 719),
    (6, 24, 720), (6, 25, 721), (6, 31, 722), (6, 35, 723), (6, 36, 724), (6, 37, 725), (6, 39, 726), (6, 40, 727),
    (6, 41, 728), (6, 42, 729), (6, 43, 730), (6, 53, 731), (6, 54, 732), (6, 55, 733), (6, 100, 734), (6, 101, 735),
    (6, 102, 736), (6, 103, 737), (6, 104, 738), (6, 105, 739), (6, 106, 740), (6, 107, 741), (6, 108, 742), (6, 109, 743),
    (6, 110, 744), (6, 111, 745), (6, 112, 746), (6, 113, 747), (6, 114, 748), (6, 115, 749), (6, 118, 750), (6, 200, 751),
    (6, 201, 752), (6, 202, 753), (6, 203, 754), (6, 204, 755), (6, 205, 756), (6, 206, 757), (6, 207, 758), (6, 208, 759),
    (6, 209, 760), (6, 210, 761), (6, 211, 762), (6, 212, 763), (6, 213, 764), (6, 214, 765), (6, 215, 766), (6, 216, 767),
    (6, 217, 768), (6, 218, 769), (6, 219, 770), (6, 220, 771), (6, 221, 772), (6, 222, 773), (6, 223, 774), (6, 224, 775),
    (6, 225, 776), (6, 226, 777), (6, 300, 778), (6, 301, 779), (6, 302, 780), (6, 303, 781), (6, 304, 782), (6, 305, 783),
    (6, 306, 784), (6, 310, 785), (6, 311, 786), (6, 312, 787), (6, 313, 781), (6, 314, 788), (6, 315, 789), (6, 316, 790),
    (6, 317, 779), (6, 318, 791), (6, 320, 785), (6, 321, 786), (6, 322, 787), (6, 323, 792), (6, 324, 793), (6, 325, 794),
    (6, 326, 795), (6, 330, 796), (6, 331, 797), (6, 332, 798), (6, 333, 799), (6, 334, 800), (6, 335, 801), (6, 350, 802),
    (6, 351, 803), (6, 352, 804), (6, 353, 805), (6, 354, 806), (6, 355, 807), (6, 356, 808), (6, 400, 809), (6, 401, 810),
    (6, 402, 811), (6, 403, 812), (6, 404, 813), (6, 405, 814), (6, 406, 815), (6, 407, 816), (6, 408, 817), (6, 409, 818),
    (6, 410, 811), (6, 411, 817), (6, 412, 818), (6, 413, 819), (6, 414, 820), (6, 415, 821), (6, 416, 822), (6, 417, 823),
    (6, 418, 824), (6, 420, 817), (6, 421, 818), (6, 422, 825), (6, 423, 826), (6, 424, 810), (6, 425, 811), (6, 430, 817),
    (6, 431, 818), (6, 432, 819), (6, 433, 820), (6, 600, 827), (6, 601, 828), (6, 602, 829), (6, 603, 830), (6, 604, 831),
    (6, 605, 832), (6, 606, 833), (6, 607, 834), (6, 608, 835), (6, 609, 836), (6, 610, 837), (6, 611, 838), (6, 612, 839),
    (6, 613, 840), (6, 620, 841), (6, 621, 842), (6, 622, 843), (6, 623, 844), (6, 624, 845), (6, 625, 846), (6, 626, 847),
    (6, 627, 848), (6, 628, 849), (6, 630, 850), (6, 631, 851), (6, 632, 852), (6, 633, 853), (6, 634, 854), (6, 635, 855),
    (6, 636, 856), (6, 637, 857), (6, 638, 858), (6, 639, 859), (6, 640, 860), (6, 641, 861), (6, 642, 862), (6, 643, 863),
    (6, 644, 864), (6, 645, 865), (6, 700, 866), (6, 701, 867), (6, 702, 868), (6, 703, 869), (6, 704, 870), (6, 705, 871),
    (6, 710, 872), (6, 711, 873), (6, 712, 874), (6, 713, 875), (6, 714, 876), (6, 715, 877), (6, 716, 878), (6, 717, 879),
    (6, 718, 880), (6, 719, 881), (6, 720, 882), (6, 721, 883), (6, 722, 884), (6, 723, 885), (6, 730, 886), (6, 731, 887),
    (6, 732, 888), (6, 733, 889);
INSERT INTO ResourceAttributeKey (RESOURCE_ID, ATTRKEY_ID, RKATTRIB_ID) VALUES
    (7, 1, 1027), (7, 2, 1028), (7, 3, 1029), (7, 4, 1030), (7, 5, 1031), (7, 6, 1032), (7, 7, 1033), (7, 8, 1034),
    (7, 9, 1035), (7, 10, 1036), (7, 11, 1037), (7, 12, 1038), (7, 20, 1039), (7, 21, 1040), (7, 22, 1041), (7, 23, 1042),
    (7, 24, 1043), (7, 25, 1044), (7, 31, 1045), (7, 32, 1046), (7, 33, 1047), (7, 37, 1048), (7, 39, 1049), (7, 40, 1050),
    (7, 41, 1051), (7, 42, 1052), (7, 43, 1053), (7, 44, 1054), (7, 45, 1055), (7, 300, 1056), (7, 500, 1057), (7, 501, 1058),
    (7, 502, 1059), (7, 503, 1060), (7, 504, 1061), (7, 505, 1062), (7, 506, 1063), (7, 507, 1064), (7, 508, 1065), (7, 509, 1066),
    (7, 510, 1067), (7, 511, 1068), (7, 512, 1069), (7, 513, 1070), (7, 514, 1071), (7, 515, 1072), (7, 516, 1073), (7, 517, 1074),
    (7, 518, 1075), (7, 519, 1076), (7, 520, 1077), (7, 521, 1078), (7, 522, 1079), (7, 523, 1080), (7, 524, 1081), (7, 525, 1082),
    (7, 530, 1083), (7, 531, 1084), (7, 532, 1085), (7, 533, 1086), (7, 534, 1087), (7, 535, 1088), (7, 536, 1089), (7, 537, 1090),
    (7, 540, 1086), (7, 541, 1089), (7, 542, 1085), (7, 543, 1088), (7, 544, 1087), (7, 545, 1090), (7, 626, 1091), (7, 627, 1092),
    (7, 632, 1093), (7, 633, 1094), (7, 637, 1095), (7, 638, 1096);
INSERT INTO ResourceAttributeKey (RESOURCE_ID, ATTRKEY_ID, RKATTRIB_ID) VALUES
    (8, 1, 1027), (8, 2, 1028), (8, 3, 1029), (8, 4, 1030), (8, 5, 1031), (8, 6, 1032), (8, 7, 1033), (8, 8, 1034),
    (8, 9, 1035), (8, 10, 1036), (8, 11, 1037), (8, 12, 1038), (8, 20, 1039), (8, 21, 1040), (8, 22, 1041), (8, 23, 1042),
    (8, 24, 1043), (8, 25, 1044), (8, 31, 1045), (8, 32, 1046), (8, 33, 1047), (8, 37, 1048), (8, 39, 1049), (8, 40, 1050),
    (8, 41, 1051), (8, 42, 1052), (8, 43, 1053), (8, 44, 1054), (8, 45, 1055), (8, 300, 1056), (8, 500, 1057), (8, 501, 1058),
    (8, 502, 1059), (8, 503, 1060), (8, 504, 1061), (8, 505, 1062), (8, 506, 1063), (8, 507, 1064), (8, 508, 1065), (8, 509, 1066),
    (8, 510, 1067), (8, 511, 1068), (8, 512, 1069), (8, 513, 1070), (8, 514, 1071), (8, 515, 1072), (8, 516, 1073), (8, 517, 1074),
    (8, 518, 1075), (8, 519, 1076), (8, 520, 1077), (8, 521, 1078), (8, 522, 1079), (8, 523, 1080), (8, 524, 1081), (8, 525, 1082),
    (8, 530, 1083), (8, 531, 1084), (8, 532, 1085), (8, 533, 1086), (8, 534, 1087), (8, 535, 1088), (8, 536, 1089), (8, 537, 1090),
    (8, 540, 1086), (8, 541, 1089), (8, 542, 1085), (8, 543, 1088), (8, 544, 1087), (8, 545, 1090), (8, 626, 1091), (8, 627, 1092),
    (8, 632, 1093), (8, 633, 1094), (8, 637, 1095), (8, 638, 1096);
INSERT INTO ResourceAttributeKey (RESOURCE_ID, ATTRKEY_ID, RKATTRIB_ID) VALUES
    (11, 1, 890), (11, 2, 891), (11, 3, 892), (11, 4, 893), (11, 5, 894), (11, 6, 895), (11, 7, 896), (11, 8, 897),
    (11, 9, 898), (11, 10, 899), (11, 11, 900), (11, 12, 901), (11, 20, 902), (11, 21, 903), (11, 22, 904), (11, 23, 905),
    (11, 24, 906), (11, 25, 907), (11, 36, 908), (11, 53, 909), (11, 54, 910), (11, 55, 911), (11, 56, 912), (11, 57, 913),
    (11, 59, 914), (11, 100, 915), (11, 101, 916), (11, 102, 917), (11, 103, 918), (11, 104, 919), (11, 105, 920), (11, 106, 921),
    (11, 107, 922), (11, 108, 923), (11, 109, 924), (11, 110, 925), (11, 111, 926), (11, 112, 927), (11, 113, 928), (11, 114, 929),
    (11, 115, 930), (11, 116, 931), (11, 117, 932), (11, 118, 933), (11, 200, 934), (11, 201, 935), (11, 202, 936), (11, 203, 937),
    (11, 204, 938), (11, 205, 939), (11, 206, 940), (11, 207, 941), (11, 208, 942), (11, 209, 943), (11, 210, 944), (11, 211, 945),
    (11, 212, 946), (11, 213, 947), (11, 214, 948), (11, 215, 949), (11, 216, 950), (11, 217, 951), (11, 218, 952), (11, 219, 953),
    (11, 220, 954), (11, 221, 955), (11, 222, 956), (11, 223, 957), (11, 224, 958), (11, 225, 959), (11, 226, 960), (11, 227, 961),
    (11, 228, 962), (11, 229, 963), (11, 300, 964), (11, 301, 965), (11, 302, 966), (11, 303, 967), (11, 304, 968), (11, 305, 969),
    (11, 306, 970), (11, 310, 971), (11, 311, 972), (11, 312, 973), (11, 313, 967), (11, 314, 974), (11, 315, 975), (11, 316, 976),
    (11, 317, 965), (11, 318, 977), (11, 320, 971), (11, 321, 972), (11, 322, 973), (11, 323, 978), (11, 324, 979), (11, 325, 980),
    (11, 326, 981), (11, 330, 982), (11, 331, 983), (11, 332, 984), (11, 333, 985), (11, 334, 986), (11, 335, 987), (11, 340, 988),
    (11, 341, 989), (11, 342, 990), (11, 343, 991), (11, 344, 992), (11, 345, 993), (11, 346, 994), (11, 347, 995), (11, 348, 996),
    (11, 356, 997), (11, 400, 998), (11, 401, 999), (11, 402, 1000), (11, 403, 1001), (11, 404, 1002), (11, 405, 1003), (11, 406, 1004),
    (11, 407, 1005), (11, 408, 1006), (11, 409, 1007), (11, 410, 1000), (11, 411, 1006), (11, 412, 1007), (11, 413, 1008), (11, 414, 1009),
    (11, 415, 1010), (11, 416, 1011), (11, 417, 1012), (11, 418, 1013), (11, 434, 1006), (11, 435, 1007), (11, 436, 1008), (11, 437, 1009),
    (11, 620, 1014), (11, 621, 1015), (11, 623, 1016), (11, 624, 1017), (11, 626, 1018), (11, 630, 1019), (11, 631, 1020), (11, 632, 1021),
    (11, 635, 1022), (11, 636, 1023), (11, 637, 1024), (11, 732, 1025), (11, 733, 1026);
INSERT INTO ResourceAttributeKey (RESOURCE_ID, ATTRKEY_ID, RKATTRIB_ID) VALUES
    (12, 1, 890), (12, 2, 891), (12, 3, 892), (12, 4, 893), (12, 5, 894), (12, 6, 895), (12, 7, 896), (12, 8, 897),
    (12, 9, 898), (12, 10, 899), (12, 11, 900), (12, 12, 901), (12, 20, 902), (12, 21, 903), (12, 22, 904), (12, 23, 905),
    (12, 24, 906), (12, 25, 907), (12, 36, 908), (12, 53, 909), (12, 54, 910), (12, 55, 911), (12, 56, 912), (12, 57, 913),
    (12, 59, 914), (12, 100, 915), (12, 101, 916), (12, 102, 917), (12, 103, 918), (12, 104, 919), (12, 105, 920), (12, 106, 921),
    (12, 107, 922), (12, 108, 923), (12, 109, 924), (12, 110, 925), (12, 111, 926), (12, 112, 927), (12, 113, 928), (12, 114, 929),
    (12, 115, 930), (12, 116, 931), (12, 117, 932), (12, 118, 933), (12, 200, 934), (12, 201, 935), (12, 202, 936), (12, 203, 937),
    (12, 204, 938), (12, 205, 939), (12, 206, 940), (12, 207, 941), (12, 208, 942), (12, 209, 943), (12, 210, 944), (12, 211, 945),
    (12, 212, 946), (12, 213, 947), (12, 214, 948), (12, 215, 949), (12, 216, 950), (12, 217, 951), (12, 218, 952), (12, 219, 953),
    (12, 220, 954), (12, 221, 955), (12, 222, 956), (12, 223, 957), (12, 224, 958), (12, 225, 959), (12, 226, 960), (12, 227, 961),
    (12, 228, 962), (12, 229, 963), (12, 300, 964), (12, 301, 965), (12, 302, 966), (12, 303, 967), (12, 304, 968), (12, 305, 969),
    (12, 306, 970), (12, 310, 971), (12, 311, 972), (12, 312, 973), (12, 313, 967), (12, 314, 974), (12, 315, 975), (12, 316, 976),
    (12, 317, 965), (12, 318, 977), (12, 320, 971), (12, 321, 972), (12, 322, 973), (12, 323, 978), (12, 324, 979), (12, 325, 980),
    (12, 326, 981), (12, 330, 982), (12, 331, 983), (12, 332, 984), (12, 333, 985), (12, 334, 986), (12, 335, 987), (12, 340, 988),
    (12, 341, 989), (12, 342, 990), (12, 343, 991), (12, 344, 992), (12, 345, 993), (12, 346, 994), (12, 347, 995), (12, 348, 996),
    (12, 356, 997), (12, 400, 998), (12, 401, 999), (12, 402, 1000), (12, 403, 1001), (12, 404, 1002), (12, 405, 1003), (12, 406, 1004),
    (12, 407, 1005), (12, 408, 1006), (12, 409, 1007), (12, 410, 1000), (12, 411, 1006), (12, 412, 1007), (12, 413, 1008), (12, 414, 1009),
    (12, 415, 1010), (12, 416, 1011), (12, 417, 1012), (12, 418, 1013), (12, 434, 1006), (12, 435, 1007), (12, 436, 1008), (12, 437, 1009),
    (12, 620, 1014), (12, 621, 1015), (12, 623, 1016), (12, 624, 1017), (12, 626, 1018), (12, 630, 1019), (12, 631, 1020), (12, 632, 1021),
    (12, 635, 1022), (12, 636, 1023), (12, 637, 1024), (12, 732, 1025), (12, 733, 1026);
INSERT INTO ResourceAttributeKey (RESOURCE_ID, ATTRKEY_ID, RKATTRIB_ID) VALUES
    (13, 1, 890), (13, 2, 891), (13, 3, 892), (13, 4, 893), (13, 5, 894), (13, 6, 895), (13, 7, 896), (13, 8, 897),
    (13, 9, 898), (13, 10, 899), (13, 11, 900), (13, 12, 901), (13, 20, 902), (13, 21, 903), (13, 22, 904), (13, 23, 905),
    (13, 24, 906), (13, 25, 907), (13, 36, 908), (13, 53, 909), (13, 54, 910), (13, 55, 911), (13, 56, 912), (13, 57, 913),
    (13, 59, 914), (13, 100, 915), (13, 101, 916), (13, 102, 917), (13, 103, 918), (13, 104, 919), (13, 105, 920), (13, 106, 921),
    (13, 107, 922), (13, 108, 923), (13, 109, 924), (13, 110, 925), (13, 111, 926), (13, 112, 927), (13, 113, 928), (13, 114, 929),
    (13, 115, 930), (13, 116, 931), (13, 117, 932), (13, 118, 933), (13, 200, 934), (13, 201, 935), (13, 202, 936), (13, 203, 937),
    (13, 204, 938), (13, 205, 939), (13, 206, 940), (13, 207, 941), (13, 208, 942), (13, 209, 943), (13, 210, 944), (13, 211, 945),
    (13, 212, 946), (13, 213, 947), (13, 214, 948), (13, 215, 949), (13, 216, 950), (13, 217, 951), (13, 218, 952), (13, 219, 953),
    (13, 220, 954), (13, 221, 955), (13, 222, 956), (13, 223, 957), (13, 224, 958), (13, 225, 959), (13, 226, 960), (13, 227, 961),
    (13, 228, 962), (13, 229, 963), (13, 300, 964), (13, 301, 965), (13, 302, 966), (13, 303, 967), (13, 304, 968), (13, 305, 969),
    (13, 306, 970), (13, 310, 971), (13, 311, 972), (13, 312, 973), (13, 313, 967), (13, 314, 974), (13, 315, 975), (13, 316, 976),
    (13, 317, 965), (13, 318, 977), (13, 320, 971), (13, 321, 972), (13, 322, 973), (13, 323, 978), (13, 324, 979), (13, 325, 980),
    (13, 326, 981), (13, 330, 982), (13, 331, 983), (13, 332, 984), (13, 333, 985), (13, 334, 986), (13, 335, 987), (13, 340, 988),
    (13, 341, 989), (13, 342, 990), (13, 343, 991), (13, 344, 992), (13, 345, 993), (13, 346, 994), (13, 347, 995), (13, 348, 996),
    (13, 356, 997), (13, 400, 998), (13, 401, 999), (13, 402, 1000), (13, 403, 1001), (13, 404, 1002), (13, 405, 1003), (13, 406, 1004),
    (13, 407, 1005), (13, 408, 1006), (13, 409, 1007), (13, 410, 1000), (13, 411, 1006), (13, 412, 1007), (13, 413, 1008), (13, 414, 1009),
    (13, 415, 1010), (13, 416, 1011), (13, 417, 1012), (13, 418, 1013), (13, 434, 1006), (13, 435, 1007), (13, 436, 1008), (13, 437, 1009),
    (13, 620, 1014), (13, 621, 1015), (13, 623, 1016), (13, 624, 1017), (13, 626, 1018), (13, 630, 1019), (13, 631, 1020), (13, 632, 1021),
    (13, 635, 1022), (13, 636, 1023), (13, 637, 1024), (13, 732, 1025), (13, 733, 1026);
INSERT INTO ResourceAttributeKey (RESOURCE_ID, ATTRKEY_ID, RKATTRIB_ID) VALUES
    (14, 1, 890), (14, 2, 891), (14, 3, 892), (14, 4, 893), (14, 5, 894), (14, 6, 895), (14, 7, 896), (14, 8, 897),
    (14, 9, 898), (14, 10, 899), (14, 11, 900), (14, 12, 901), (14, 20, 902), (14, 21, 903), (14, 22, 904), (14, 23, 905),
    (14, 24, 906), (14, 25, 907), (14, 36, 908), (14, 53, 909), (14, 54, 910), (14, 55, 911), (14, 56, 912), (14, 57, 913),
    (14, 100, 915), (14, 101, 916), (14, 102, 917), (14, 103, 918), (14, 104, 919), (14, 105, 920), (14, 106, 921), (14, 107, 922),
    (14, 108, 923), (14, 109, 924), (14, 110, 925), (14, 111, 926), (14, 112, 927), (14, 113, 928), (14, 114, 929), (14, 115, 930),
    (14, 116, 931), (14, 117, 932), (14, 118, 933), (14, 200, 934), (14, 201, 935), (14, 202, 936), (14, 203, 937), (14, 204, 938),
    (14, 205, 939), (14, 206, 940), (14, 207, 941), (14, 208, 942), (14, 209, 943), (14, 210, 944), (14, 211, 945), (14, 212, 946),
    (14, 213, 947), (14, 214, 948), (14, 215, 949), (14, 216, 950), (14, 217, 951), (14, 218, 952), (14, 219, 953), (14, 220, 954),
    (14, 221, 955), (14, 222, 956), (14, 223, 957), (14, 224, 958), (14, 225, 959), (14, 226, 960), (14, 227, 961), (14, 228, 962),
    (14, 229, 963), (14, 300, 964), (14, 301, 965), (14, 302, 966), (14, 303, 967), (14, 304, 968), (14, 305, 969), (14, 306, 970),
    (14, 310, 971), (14, 311, 972), (14, 312, 973), (14, 313, 967), (14, 314, 974), (14, 315, 975), (14, 316, 976), (14, 317, 965),
    (14, 318, 977), (14, 320, 971), (14, 321, 972), (14, 322, 973), (14, 323, 978), (14, 324, 979), (14, 325, 980), (14, 326, 981),
    (14, 330, 982), (14, 331, 983), (14, 332, 984), (14, 333, 985), (14, 334, 986), (14, 335, 987), (14, 340, 988), (14, 341, 989),
    (14, 342, 990), (14, 343, 991), (14, 344, 992), (14, 345, 993), (14, 346, 994), (14, 347, 995), (14, 348, 996), (14, 356, 997),
    (14, 400, 998), (14, 401, 999), (14, 402, 1000), (14, 403, 1001), (14, 404, 1002), (14, 405, 1003), (14, 406, 1004), (14, 407, 1005),
    (14, 408, 1006), (14, 409, 1007), (14, 410, 1000), (14, 411, 1006), (14, 412, 1007), (14, 413, 1008), (14, 414, 1009), (14, 415, 1010),
    (14, 416, 1011), (14, 417, 1012), (14, 418, 1013), (14, 434, 1006), (14, 435, 1007), (14, 436, 1008), (14, 437, 1009), (14, 620, 1014),
    (14, 621, 1015), (14, 623, 1016), (14, 624, 1017), (14, 626, 1018), (14, 630, 1019), (14, 631, 1020), (14, 632, 1021), (14, 635, 1022),
    (14, 636, 1023), (14, 637, 1024), (14, 732, 1025), (14, 733, 1026);

SELECT setval(pg_get_serial_sequence('adapterkind', 'adapter_kind_id'), (SELECT max(ADAPTER_KIND_ID) FROM AdapterKind));
SELECT setval(pg_get_serial_sequence('resourcekind', 'resknd_id'), (SELECT max(RESKND_ID) FROM ResourceKind));
SELECT setval(pg_get_serial_sequence('resourcekindident', 'rkident_id'), (SELECT max(RKIDENT_ID) FROM ResourceKindIdent));
SELECT setval(pg_get_serial_sequence('datatype', 'datatype_id'), (SELECT max(DATATYPE_ID) FROM DataType));
SELECT setval(pg_get_serial_sequence('credentialkind', 'credkind_id'), (SELECT max(CREDKIND_ID) FROM CredentialKind));
SELECT setval(pg_get_serial_sequence('credentialkindfield', 'credkindfield_id'), (SELECT max(CREDKINDFIELD_ID) FROM CredentialKindField));
SELECT setval(pg_get_serial_sequence('credential', 'cred_id'), (SELECT max(CRED_ID) FROM Credential));
SELECT setval(pg_get_serial_sequence('aliveresource', 'resource_id'), (SELECT max(RESOURCE_ID) FROM AliveResource));
SELECT setval(pg_get_serial_sequence('attributekey', 'attrkey_id'), (SELECT max(ATTRKEY_ID) FROM AttributeKey));
SELECT setval(pg_get_serial_sequence('resourcekindattributegroup', 'reskindattrgrp_id'), (SELECT max(RESKINDATTRGRP_ID) FROM ResourceKindAttributeGroup));
SELECT setval(pg_get_serial_sequence('resourcekindattribute', 'rkattrib_id'), (SELECT max(RKATTRIB_ID) FROM ResourceKindAttribute));
SELECT setval(pg_get_serial_sequence('attributepackage', 'attrpkg_id'), (SELECT max(ATTRPKG_ID) FROM AttributePackage));
SELECT setval(pg_get_serial_sequence('attribute', 'attrib_id'), (SELECT max(ATTRIB_ID) FROM Attribute));
SELECT setval(pg_get_serial_sequence('collector', 'coll_id'), (SELECT max(COLL_ID) FROM Collector));
SELECT setval(pg_get_serial_sequence('alarm', 'alarmid'), (SELECT max(AlarmID) FROM Alarm));
SELECT setval(pg_get_serial_sequence('faultalarminfo', 'faultalarminfoid'), (SELECT max(FaultAlarmInfoID) FROM FaultAlarmInfo));
SELECT setval(pg_get_serial_sequence('alert', 'alertid'), (SELECT max(AlertID) FROM Alert));
SELECT setval(pg_get_serial_sequence('alertmap', 'alertmapid'), (SELECT max(AlertMapID) FROM AlertMap));
SELECT setval(pg_get_serial_sequence('symtomtype', 'symtypeid'), (SELECT max(SymTypeID) FROM SymtomType));
SELECT setval(pg_get_serial_sequence('symtom', 'symtomid'), (SELECT max(SymtomID) FROM Symtom));
SELECT setval(pg_get_serial_sequence('adminlog', 'adminlog_id'), (SELECT max(ADMINLOG_ID) FROM AdminLog));
