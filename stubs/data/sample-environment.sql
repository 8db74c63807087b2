-- Database rows of the sample environment of the analytics and controller stand-ins.
-- Generated from stubs/data/sample-environment.json by com.galvarex.alive.stubs.SampleEnvironment; do not edit by hand.
-- Load after the schema (src/main/resources/db/alive-*.sql) into the main database.

INSERT INTO Collector (COLL_ID, NAME, TYPE) VALUES (1, 'Local Collector', 3) ON CONFLICT (COLL_ID) DO NOTHING;

INSERT INTO AdapterKind (ADAPTER_KIND_ID, ADAPTER_KEY, NAME_ID) VALUES (1, 'VMWARE', 1);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 1, 1, LANG_ID, 'Virtualisation Adapter' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO AdapterKind (ADAPTER_KIND_ID, ADAPTER_KEY, NAME_ID) VALUES (2, 'CIQAdapter', 2);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 2, 2, LANG_ID, 'Capacity Adapter' FROM Language WHERE LANG_CODE = 'en';

INSERT INTO ResourceKind (RESKND_ID, RESKND_KEY, ADAPTER_KIND_ID, NAME_ID, ICON, SHOW_TAG, DT_ENABLED, DYNAMIC) VALUES (1, 'World', 1, 3, 'world.png', true, true, false);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 3, 1, LANG_ID, 'World' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKind (RESKND_ID, RESKND_KEY, ADAPTER_KIND_ID, NAME_ID, ICON, SHOW_TAG, DT_ENABLED, DYNAMIC) VALUES (2, 'VMwareAdapter Instance', 1, 4, 'vc.png', true, true, false);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 4, 1, LANG_ID, 'Virtualisation Manager' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKind (RESKND_ID, RESKND_KEY, ADAPTER_KIND_ID, NAME_ID, ICON, SHOW_TAG, DT_ENABLED, DYNAMIC) VALUES (3, 'Datacenter', 1, 5, 'datacenter.png', true, true, false);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 5, 1, LANG_ID, 'Datacenter' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKind (RESKND_ID, RESKND_KEY, ADAPTER_KIND_ID, NAME_ID, ICON, SHOW_TAG, DT_ENABLED, DYNAMIC) VALUES (4, 'ClusterComputeResource', 1, 6, 'cluster.png', true, true, false);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 6, 1, LANG_ID, 'Cluster Compute Resource' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKind (RESKND_ID, RESKND_KEY, ADAPTER_KIND_ID, NAME_ID, ICON, SHOW_TAG, DT_ENABLED, DYNAMIC) VALUES (5, 'HostSystem', 1, 7, 'host.png', true, true, false);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 7, 1, LANG_ID, 'Host System' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKind (RESKND_ID, RESKND_KEY, ADAPTER_KIND_ID, NAME_ID, ICON, SHOW_TAG, DT_ENABLED, DYNAMIC) VALUES (6, 'VirtualMachine', 1, 8, 'vm.png', true, true, false);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 8, 1, LANG_ID, 'Virtual Machine' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKind (RESKND_ID, RESKND_KEY, ADAPTER_KIND_ID, NAME_ID, ICON, SHOW_TAG, DT_ENABLED, DYNAMIC) VALUES (7, 'Datastore', 1, 9, 'datastore.png', true, true, false);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 9, 1, LANG_ID, 'Datastore' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKind (RESKND_ID, RESKND_KEY, ADAPTER_KIND_ID, NAME_ID, ICON, SHOW_TAG, DT_ENABLED, DYNAMIC) VALUES (8, 'VM Entity Status', 1, 10, NULL, true, true, false);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 10, 1, LANG_ID, 'VM Entity Status' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKind (RESKND_ID, RESKND_KEY, ADAPTER_KIND_ID, NAME_ID, ICON, SHOW_TAG, DT_ENABLED, DYNAMIC) VALUES (9, 'CIQAdapter Instance', 2, 11, NULL, true, true, false);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 11, 2, LANG_ID, 'Capacity Adapter Instance' FROM Language WHERE LANG_CODE = 'en';

INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, REQUIRED, DISPLAY_ORDER) VALUES (1, 'VCURL', 2, 1, 12, true, 0);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 12, 1, LANG_ID, 'VCURL' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, REQUIRED, DISPLAY_ORDER) VALUES (2, 'AUTODISCOVERY', 2, 1, 13, true, 1);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 13, 1, LANG_ID, 'AUTODISCOVERY' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, REQUIRED, DISPLAY_ORDER) VALUES (3, 'PROCESSCHANGEEVENTS', 2, 1, 14, true, 2);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 14, 1, LANG_ID, 'PROCESSCHANGEEVENTS' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, REQUIRED, DISPLAY_ORDER) VALUES (4, 'VMEntityObjectID', 3, 1, 15, true, 0);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 15, 1, LANG_ID, 'VMEntityObjectID' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, REQUIRED, DISPLAY_ORDER) VALUES (5, 'VMEntityVCID', 3, 1, 16, true, 1);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 16, 1, LANG_ID, 'VMEntityVCID' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, REQUIRED, DISPLAY_ORDER) VALUES (6, 'VMEntityObjectID', 4, 1, 17, true, 0);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 17, 1, LANG_ID, 'VMEntityObjectID' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, REQUIRED, DISPLAY_ORDER) VALUES (7, 'VMEntityVCID', 4, 1, 18, true, 1);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 18, 1, LANG_ID, 'VMEntityVCID' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, REQUIRED, DISPLAY_ORDER) VALUES (8, 'VMEntityObjectID', 5, 1, 19, true, 0);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 19, 1, LANG_ID, 'VMEntityObjectID' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, REQUIRED, DISPLAY_ORDER) VALUES (9, 'VMEntityVCID', 5, 1, 20, true, 1);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 20, 1, LANG_ID, 'VMEntityVCID' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, REQUIRED, DISPLAY_ORDER) VALUES (10, 'VMEntityObjectID', 6, 1, 21, true, 0);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 21, 1, LANG_ID, 'VMEntityObjectID' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, REQUIRED, DISPLAY_ORDER) VALUES (11, 'VMEntityVCID', 6, 1, 22, true, 1);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 22, 1, LANG_ID, 'VMEntityVCID' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, REQUIRED, DISPLAY_ORDER) VALUES (12, 'VMEntityObjectID', 7, 1, 23, true, 0);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 23, 1, LANG_ID, 'VMEntityObjectID' FROM Language WHERE LANG_CODE = 'en';
INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, REQUIRED, DISPLAY_ORDER) VALUES (13, 'VMEntityVCID', 7, 1, 24, true, 1);
INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT 24, 1, LANG_ID, 'VMEntityVCID' FROM Language WHERE LANG_CODE = 'en';

INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED) VALUES (1, 'World', 1, NULL, true, 5, false);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED) VALUES (2, 'VC-1', 2, 1, true, 5, false);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED) VALUES (3, 'DC-1', 3, NULL, true, 5, false);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED) VALUES (4, 'Cluster-1', 4, NULL, true, 5, false);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED) VALUES (5, 'esx-01.localdomain', 5, NULL, true, 5, false);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED) VALUES (6, 'esx-02.localdomain', 5, NULL, true, 5, false);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED) VALUES (7, 'datastore-01', 7, NULL, true, 5, false);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED) VALUES (8, 'datastore-02', 7, NULL, true, 5, false);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED) VALUES (9, 'PoweredOn:VC-1', 8, NULL, true, 5, false);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED) VALUES (10, 'PoweredOff:VC-1', 8, NULL, true, 5, false);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED) VALUES (11, 'web-01', 6, NULL, true, 5, false);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED) VALUES (12, 'db-01', 6, NULL, true, 5, false);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED) VALUES (13, 'app-01', 6, NULL, true, 5, false);
INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED) VALUES (14, 'test-01', 6, NULL, true, 5, false);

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

INSERT INTO Alert (AlertID, RESOURCE_ID, ATTRKEY_ID, StartTimeUTC, UpdateTimeUTC, CancelTimeUTC, AlertLevel, ControlState, Type, SubType, Info) VALUES (1, 11, 100, (extract(epoch from now()) * 1000)::bigint - 108000000, (extract(epoch from now()) * 1000)::bigint - 108000000, NULL, 4, 0, 10, 8, 'CPU workload of the virtual machine is above its threshold');
INSERT INTO Alert (AlertID, RESOURCE_ID, ATTRKEY_ID, StartTimeUTC, UpdateTimeUTC, CancelTimeUTC, AlertLevel, ControlState, Type, SubType, Info) VALUES (2, 12, NULL, (extract(epoch from now()) * 1000)::bigint - 72000000, (extract(epoch from now()) * 1000)::bigint - 72000000, NULL, 3, 0, 10, 10, 'The virtual machine lost access to its datastore');
INSERT INTO Alarm (AlarmID, RESOURCE_ID, ATTRKEY_ID, StartTimeUTC, UpdateTimeUTC, CancelTimeUTC, AlarmLevel, MessageInfo) VALUES (2, 12, NULL, (extract(epoch from now()) * 1000)::bigint - 72000000, (extract(epoch from now()) * 1000)::bigint - 72000000, NULL, 3, 'Lost access to datastore-01');
INSERT INTO FaultAlarmInfo (FaultAlarmInfoID, AlarmID, EventSource, EventObjName, EventName, EventStatus) VALUES (2, 2, 'VC-1', 'db-01', 'Lost access to datastore-01', 'red');
INSERT INTO AlertMap (AlertMapID, AlertID, AlarmID, IsTrigger) VALUES (2, 2, 2, 1);
INSERT INTO Alert (AlertID, RESOURCE_ID, ATTRKEY_ID, StartTimeUTC, UpdateTimeUTC, CancelTimeUTC, AlertLevel, ControlState, Type, SubType, Info) VALUES (3, 6, NULL, (extract(epoch from now()) * 1000)::bigint - 43200000, (extract(epoch from now()) * 1000)::bigint - 43200000, NULL, 2, 0, 10, 10, 'The host lost network uplink redundancy');
INSERT INTO Alarm (AlarmID, RESOURCE_ID, ATTRKEY_ID, StartTimeUTC, UpdateTimeUTC, CancelTimeUTC, AlarmLevel, MessageInfo) VALUES (3, 6, NULL, (extract(epoch from now()) * 1000)::bigint - 43200000, (extract(epoch from now()) * 1000)::bigint - 43200000, NULL, 2, 'Lost uplink redundancy on vmnic0');
INSERT INTO FaultAlarmInfo (FaultAlarmInfoID, AlarmID, EventSource, EventObjName, EventName, EventStatus) VALUES (3, 3, 'VC-1', 'esx-02.localdomain', 'Lost uplink redundancy on vmnic0', 'yellow');
INSERT INTO AlertMap (AlertMapID, AlertID, AlarmID, IsTrigger) VALUES (3, 3, 3, 1);
INSERT INTO Alert (AlertID, RESOURCE_ID, ATTRKEY_ID, StartTimeUTC, UpdateTimeUTC, CancelTimeUTC, AlertLevel, ControlState, Type, SubType, Info) VALUES (4, 5, NULL, (extract(epoch from now()) * 1000)::bigint - 172800000, (extract(epoch from now()) * 1000)::bigint - 172800000, (extract(epoch from now()) * 1000)::bigint - 144000000, 3, 0, 10, 10, 'The host lost its connection to the manager');
INSERT INTO Alarm (AlarmID, RESOURCE_ID, ATTRKEY_ID, StartTimeUTC, UpdateTimeUTC, CancelTimeUTC, AlarmLevel, MessageInfo) VALUES (4, 5, NULL, (extract(epoch from now()) * 1000)::bigint - 172800000, (extract(epoch from now()) * 1000)::bigint - 172800000, (extract(epoch from now()) * 1000)::bigint - 144000000, 3, 'Host connection lost');
INSERT INTO FaultAlarmInfo (FaultAlarmInfoID, AlarmID, EventSource, EventObjName, EventName, EventStatus) VALUES (4, 4, 'VC-1', 'esx-01.localdomain', 'Host connection lost', 'red');
INSERT INTO AlertMap (AlertMapID, AlertID, AlarmID, IsTrigger) VALUES (4, 4, 4, 1);
INSERT INTO Alert (AlertID, RESOURCE_ID, ATTRKEY_ID, StartTimeUTC, UpdateTimeUTC, CancelTimeUTC, AlertLevel, ControlState, Type, SubType, Info) VALUES (5, 7, 501, (extract(epoch from now()) * 1000)::bigint - 259200000, (extract(epoch from now()) * 1000)::bigint - 259200000, NULL, 2, 0, 11, 11, 'The disk space of the datastore runs out within a year');
INSERT INTO Alert (AlertID, RESOURCE_ID, ATTRKEY_ID, StartTimeUTC, UpdateTimeUTC, CancelTimeUTC, AlertLevel, ControlState, Type, SubType, Info) VALUES (6, 13, 732, (extract(epoch from now()) * 1000)::bigint - 345600000, (extract(epoch from now()) * 1000)::bigint - 345600000, NULL, 1, 0, 11, 13, 'The virtual machine is under CPU stress at peak hours');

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

INSERT INTO ResourceAttributeKey (RESOURCE_ID, ATTRKEY_ID) VALUES
    (1, 1), (1, 2), (1, 3), (1, 4), (1, 5), (1, 6), (1, 7), (1, 8), (1, 9), (1, 10),
    (1, 11), (1, 12), (1, 20), (1, 21), (1, 22), (1, 23), (1, 24), (1, 25), (1, 30), (1, 31),
    (1, 32), (1, 33), (1, 34), (1, 35), (1, 37), (1, 38), (1, 39), (1, 40), (1, 41), (1, 42),
    (1, 43), (1, 50), (1, 51), (1, 52), (1, 53), (1, 100), (1, 101), (1, 102), (1, 103), (1, 104),
    (1, 105), (1, 106), (1, 107), (1, 108), (1, 109), (1, 110), (1, 111), (1, 112), (1, 113), (1, 114),
    (1, 115), (1, 200), (1, 201), (1, 202), (1, 203), (1, 204), (1, 205), (1, 206), (1, 207), (1, 208),
    (1, 209), (1, 210), (1, 211), (1, 212), (1, 213), (1, 214), (1, 215), (1, 216), (1, 217), (1, 218),
    (1, 219), (1, 220), (1, 221), (1, 222), (1, 223), (1, 224), (1, 225), (1, 226), (1, 300), (1, 301),
    (1, 302), (1, 303), (1, 304), (1, 305), (1, 306), (1, 310), (1, 311), (1, 312), (1, 313), (1, 314),
    (1, 315), (1, 316), (1, 317), (1, 318), (1, 320), (1, 321), (1, 322), (1, 323), (1, 324), (1, 325),
    (1, 326), (1, 356), (1, 400), (1, 401), (1, 402), (1, 403), (1, 404), (1, 405), (1, 406), (1, 407),
    (1, 408), (1, 409), (1, 410), (1, 411), (1, 412), (1, 413), (1, 414), (1, 415), (1, 416), (1, 417),
    (1, 418), (1, 600), (1, 601), (1, 602), (1, 603), (1, 604), (1, 605), (1, 606), (1, 607), (1, 608),
    (1, 609), (1, 610), (1, 611), (1, 612), (1, 613), (1, 620), (1, 621), (1, 622), (1, 623), (1, 624),
    (1, 625), (1, 626), (1, 627), (1, 628), (1, 630), (1, 631), (1, 632), (1, 633), (1, 634), (1, 635),
    (1, 636), (1, 637), (1, 638), (1, 639), (1, 640), (1, 641), (1, 642), (1, 643), (1, 644), (1, 645),
    (1, 700), (1, 701), (1, 702), (1, 703), (1, 704), (1, 705), (1, 710), (1, 711), (1, 712), (1, 713),
    (1, 714), (1, 715), (1, 716), (1, 717), (1, 718), (1, 719), (1, 720), (1, 721), (1, 722), (1, 723),
    (1, 730), (1, 731), (1, 732), (1, 733);
INSERT INTO ResourceAttributeKey (RESOURCE_ID, ATTRKEY_ID) VALUES
    (2, 1), (2, 2), (2, 3), (2, 4), (2, 5), (2, 6), (2, 7), (2, 8), (2, 9), (2, 10),
    (2, 11), (2, 12), (2, 20), (2, 21), (2, 22), (2, 23), (2, 24), (2, 25), (2, 31), (2, 32),
    (2, 33), (2, 34), (2, 35), (2, 37), (2, 38), (2, 39), (2, 40), (2, 41), (2, 42), (2, 43),
    (2, 50), (2, 51), (2, 52), (2, 53), (2, 58), (2, 100), (2, 101), (2, 102), (2, 103), (2, 104),
    (2, 105), (2, 106), (2, 107), (2, 108), (2, 109), (2, 110), (2, 111), (2, 112), (2, 113), (2, 114),
    (2, 115), (2, 200), (2, 201), (2, 202), (2, 203), (2, 204), (2, 205), (2, 206), (2, 207), (2, 208),
    (2, 209), (2, 210), (2, 211), (2, 212), (2, 213), (2, 214), (2, 215), (2, 216), (2, 217), (2, 218),
    (2, 219), (2, 220), (2, 221), (2, 222), (2, 223), (2, 224), (2, 225), (2, 226), (2, 300), (2, 301),
    (2, 302), (2, 303), (2, 304), (2, 305), (2, 306), (2, 310), (2, 311), (2, 312), (2, 313), (2, 314),
    (2, 315), (2, 316), (2, 317), (2, 318), (2, 320), (2, 321), (2, 322), (2, 323), (2, 324), (2, 325),
    (2, 326), (2, 356), (2, 400), (2, 401), (2, 402), (2, 403), (2, 404), (2, 405), (2, 406), (2, 407),
    (2, 408), (2, 409), (2, 410), (2, 411), (2, 412), (2, 413), (2, 414), (2, 415), (2, 416), (2, 417),
    (2, 418), (2, 600), (2, 601), (2, 602), (2, 603), (2, 604), (2, 605), (2, 606), (2, 607), (2, 608),
    (2, 609), (2, 610), (2, 611), (2, 612), (2, 613), (2, 620), (2, 621), (2, 622), (2, 623), (2, 624),
    (2, 625), (2, 626), (2, 627), (2, 628), (2, 630), (2, 631), (2, 632), (2, 633), (2, 634), (2, 635),
    (2, 636), (2, 637), (2, 638), (2, 639), (2, 640), (2, 641), (2, 642), (2, 643), (2, 644), (2, 645),
    (2, 700), (2, 701), (2, 702), (2, 703), (2, 704), (2, 705), (2, 710), (2, 711), (2, 712), (2, 713),
    (2, 714), (2, 715), (2, 716), (2, 717), (2, 718), (2, 719), (2, 720), (2, 721), (2, 722), (2, 723),
    (2, 730), (2, 731), (2, 732), (2, 733);
INSERT INTO ResourceAttributeKey (RESOURCE_ID, ATTRKEY_ID) VALUES
    (3, 1), (3, 2), (3, 3), (3, 4), (3, 5), (3, 6), (3, 7), (3, 8), (3, 9), (3, 10),
    (3, 11), (3, 12), (3, 20), (3, 21), (3, 22), (3, 23), (3, 24), (3, 25), (3, 31), (3, 32),
    (3, 33), (3, 35), (3, 37), (3, 38), (3, 39), (3, 40), (3, 41), (3, 42), (3, 43), (3, 50),
    (3, 51), (3, 52), (3, 53), (3, 100), (3, 101), (3, 102), (3, 103), (3, 104), (3, 105), (3, 106),
    (3, 107), (3, 108), (3, 109), (3, 110), (3, 111), (3, 112), (3, 113), (3, 114), (3, 115), (3, 200),
    (3, 201), (3, 202), (3, 203), (3, 204), (3, 205), (3, 206), (3, 207), (3, 208), (3, 209), (3, 210),
    (3, 211), (3, 212), (3, 213), (3, 214), (3, 215), (3, 216), (3, 217), (3, 218), (3, 219), (3, 220),
    (3, 221), (3, 222), (3, 223), (3, 224), (3, 225), (3, 226), (3, 300), (3, 301), (3, 302), (3, 303),
    (3, 304), (3, 305), (3, 306), (3, 310), (3, 311), (3, 312), (3, 313), (3, 314), (3, 315), (3, 316),
    (3, 317), (3, 318), (3, 320), (3, 321), (3, 322), (3, 323), (3, 324), (3, 325), (3, 326), (3, 356),
    (3, 400), (3, 401), (3, 402), (3, 403), (3, 404), (3, 405), (3, 406), (3, 407), (3, 408), (3, 409),
    (3, 410), (3, 411), (3, 412), (3, 413), (3, 414), (3, 415), (3, 416), (3, 417), (3, 418), (3, 600),
    (3, 601), (3, 602), (3, 603), (3, 604), (3, 605), (3, 606), (3, 607), (3, 608), (3, 609), (3, 610),
    (3, 611), (3, 612), (3, 613), (3, 620), (3, 621), (3, 622), (3, 623), (3, 624), (3, 625), (3, 626),
    (3, 627), (3, 628), (3, 630), (3, 631), (3, 632), (3, 633), (3, 634), (3, 635), (3, 636), (3, 637),
    (3, 638), (3, 639), (3, 640), (3, 641), (3, 642), (3, 643), (3, 644), (3, 645), (3, 700), (3, 701),
    (3, 702), (3, 703), (3, 704), (3, 705), (3, 710), (3, 711), (3, 712), (3, 713), (3, 714), (3, 715),
    (3, 716), (3, 717), (3, 718), (3, 719), (3, 720), (3, 721), (3, 722), (3, 723), (3, 730), (3, 731),
    (3, 732), (3, 733);
INSERT INTO ResourceAttributeKey (RESOURCE_ID, ATTRKEY_ID) VALUES
    (4, 1), (4, 2), (4, 3), (4, 4), (4, 5), (4, 6), (4, 7), (4, 8), (4, 9), (4, 10),
    (4, 11), (4, 12), (4, 20), (4, 21), (4, 22), (4, 23), (4, 24), (4, 25), (4, 31), (4, 32),
    (4, 35), (4, 37), (4, 38), (4, 39), (4, 40), (4, 41), (4, 42), (4, 43), (4, 50), (4, 51),
    (4, 52), (4, 53), (4, 100), (4, 101), (4, 102), (4, 103), (4, 104), (4, 105), (4, 106), (4, 107),
    (4, 108), (4, 109), (4, 110), (4, 111), (4, 112), (4, 113), (4, 114), (4, 115), (4, 200), (4, 201),
    (4, 202), (4, 203), (4, 204), (4, 205), (4, 206), (4, 207), (4, 208), (4, 209), (4, 210), (4, 211),
    (4, 212), (4, 213), (4, 214), (4, 215), (4, 216), (4, 217), (4, 218), (4, 219), (4, 220), (4, 221),
    (4, 222), (4, 223), (4, 224), (4, 225), (4, 226), (4, 300), (4, 301), (4, 302), (4, 303), (4, 304),
    (4, 305), (4, 306), (4, 310), (4, 311), (4, 312), (4, 313), (4, 314), (4, 315), (4, 316), (4, 317),
    (4, 318), (4, 320), (4, 321), (4, 322), (4, 323), (4, 324), (4, 325), (4, 326), (4, 356), (4, 400),
    (4, 401), (4, 402), (4, 403), (4, 404), (4, 405), (4, 406), (4, 407), (4, 408), (4, 409), (4, 410),
    (4, 411), (4, 412), (4, 413), (4, 414), (4, 415), (4, 416), (4, 417), (4, 418), (4, 420), (4, 421),
    (4, 422), (4, 423), (4, 424), (4, 425), (4, 550), (4, 551), (4, 600), (4, 601), (4, 602), (4, 603),
    (4, 604), (4, 605), (4, 606), (4, 607), (4, 608), (4, 609), (4, 610), (4, 611), (4, 612), (4, 613),
    (4, 620), (4, 621), (4, 622), (4, 623), (4, 624), (4, 625), (4, 626), (4, 627), (4, 628), (4, 630),
    (4, 631), (4, 632), (4, 633), (4, 634), (4, 635), (4, 636), (4, 637), (4, 638), (4, 639), (4, 640),
    (4, 641), (4, 642), (4, 643), (4, 644), (4, 645), (4, 700), (4, 701), (4, 702), (4, 703), (4, 704),
    (4, 705), (4, 710), (4, 711), (4, 712), (4, 713), (4, 714), (4, 715), (4, 716), (4, 717), (4, 718),
    (4, 719), (4, 720), (4, 721), (4, 722), (4, 723), (4, 730), (4, 731), (4, 732), (4, 733);
INSERT INTO ResourceAttributeKey (RESOURCE_ID, ATTRKEY_ID) VALUES
    (5, 1), (5, 2), (5, 3), (5, 4), (5, 5), (5, 6), (5, 7), (5, 8), (5, 9), (5, 10),
    (5, 11), (5, 12), (5, 20), (5, 21), (5, 22), (5, 23), (5, 24), (5, 25), (5, 31), (5, 35),
    (5, 36), (5, 37), (5, 39), (5, 40), (5, 41), (5, 42), (5, 43), (5, 53), (5, 54), (5, 55),
    (5, 100), (5, 101), (5, 102), (5, 103), (5, 104), (5, 105), (5, 106), (5, 107), (5, 108), (5, 109),
    (5, 110), (5, 111), (5, 112), (5, 113), (5, 114), (5, 115), (5, 118), (5, 200), (5, 201), (5, 202),
    (5, 203), (5, 204), (5, 205), (5, 206), (5, 207), (5, 208), (5, 209), (5, 210), (5, 211), (5, 212),
    (5, 213), (5, 214), (5, 215), (5, 216), (5, 217), (5, 218), (5, 219), (5, 220), (5, 221), (5, 222),
    (5, 223), (5, 224), (5, 225), (5, 226), (5, 300), (5, 301), (5, 302), (5, 303), (5, 304), (5, 305),
    (5, 306), (5, 310), (5, 311), (5, 312), (5, 313), (5, 314), (5, 315), (5, 316), (5, 317), (5, 318),
    (5, 320), (5, 321), (5, 322), (5, 323), (5, 324), (5, 325), (5, 326), (5, 330), (5, 331), (5, 332),
    (5, 333), (5, 334), (5, 335), (5, 350), (5, 351), (5, 352), (5, 353), (5, 354), (5, 355), (5, 356),
    (5, 400), (5, 401), (5, 402), (5, 403), (5, 404), (5, 405), (5, 406), (5, 407), (5, 408), (5, 409),
    (5, 410), (5, 411), (5, 412), (5, 413), (5, 414), (5, 415), (5, 416), (5, 417), (5, 418), (5, 420),
    (5, 421), (5, 422), (5, 423), (5, 424), (5, 425), (5, 430), (5, 431), (5, 432), (5, 433), (5, 600),
    (5, 601), (5, 602), (5, 603), (5, 604), (5, 605), (5, 606), (5, 607), (5, 608), (5, 609), (5, 610),
    (5, 611), (5, 612), (5, 613), (5, 620), (5, 621), (5, 622), (5, 623), (5, 624), (5, 625), (5, 626),
    (5, 627), (5, 628), (5, 630), (5, 631), (5, 632), (5, 633), (5, 634), (5, 635), (5, 636), (5, 637),
    (5, 638), (5, 639), (5, 640), (5, 641), (5, 642), (5, 643), (5, 644), (5, 645), (5, 700), (5, 701),
    (5, 702), (5, 703), (5, 704), (5, 705), (5, 710), (5, 711), (5, 712), (5, 713), (5, 714), (5, 715),
    (5, 716), (5, 717), (5, 718), (5, 719), (5, 720), (5, 721), (5, 722), (5, 723), (5, 730), (5, 731),
    (5, 732), (5, 733);
INSERT INTO ResourceAttributeKey (RESOURCE_ID, ATTRKEY_ID) VALUES
    (6, 1), (6, 2), (6, 3), (6, 4), (6, 5), (6, 6), (6, 7), (6, 8), (6, 9), (6, 10),
    (6, 11), (6, 12), (6, 20), (6, 21), (6, 22), (6, 23), (6, 24), (6, 25), (6, 31), (6, 35),
    (6, 36), (6, 37), (6, 39), (6, 40), (6, 41), (6, 42), (6, 43), (6, 53), (6, 54), (6, 55),
    (6, 100), (6, 101), (6, 102), (6, 103), (6, 104), (6, 105), (6, 106), (6, 107), (6, 108), (6, 109),
    (6, 110), (6, 111), (6, 112), (6, 113), (6, 114), (6, 115), (6, 118), (6, 200), (6, 201), (6, 202),
    (6, 203), (6, 204), (6, 205), (6, 206), (6, 207), (6, 208), (6, 209), (6, 210), (6, 211), (6, 212),
    (6, 213), (6, 214), (6, 215), (6, 216), (6, 217), (6, 218), (6, 219), (6, 220), (6, 221), (6, 222),
    (6, 223), (6, 224), (6, 225), (6, 226), (6, 300), (6, 301), (6, 302), (6, 303), (6, 304), (6, 305),
    (6, 306), (6, 310), (6, 311), (6, 312), (6, 313), (6, 314), (6, 315), (6, 316), (6, 317), (6, 318),
    (6, 320), (6, 321), (6, 322), (6, 323), (6, 324), (6, 325), (6, 326), (6, 330), (6, 331), (6, 332),
    (6, 333), (6, 334), (6, 335), (6, 350), (6, 351), (6, 352), (6, 353), (6, 354), (6, 355), (6, 356),
    (6, 400), (6, 401), (6, 402), (6, 403), (6, 404), (6, 405), (6, 406), (6, 407), (6, 408), (6, 409),
    (6, 410), (6, 411), (6, 412), (6, 413), (6, 414), (6, 415), (6, 416), (6, 417), (6, 418), (6, 420),
    (6, 421), (6, 422), (6, 423), (6, 424), (6, 425), (6, 430), (6, 431), (6, 432), (6, 433), (6, 600),
    (6, 601), (6, 602), (6, 603), (6, 604), (6, 605), (6, 606), (6, 607), (6, 608), (6, 609), (6, 610),
    (6, 611), (6, 612), (6, 613), (6, 620), (6, 621), (6, 622), (6, 623), (6, 624), (6, 625), (6, 626),
    (6, 627), (6, 628), (6, 630), (6, 631), (6, 632), (6, 633), (6, 634), (6, 635), (6, 636), (6, 637),
    (6, 638), (6, 639), (6, 640), (6, 641), (6, 642), (6, 643), (6, 644), (6, 645), (6, 700), (6, 701),
    (6, 702), (6, 703), (6, 704), (6, 705), (6, 710), (6, 711), (6, 712), (6, 713), (6, 714), (6, 715),
    (6, 716), (6, 717), (6, 718), (6, 719), (6, 720), (6, 721), (6, 722), (6, 723), (6, 730), (6, 731),
    (6, 732), (6, 733);
INSERT INTO ResourceAttributeKey (RESOURCE_ID, ATTRKEY_ID) VALUES
    (7, 1), (7, 2), (7, 3), (7, 4), (7, 5), (7, 6), (7, 7), (7, 8), (7, 9), (7, 10),
    (7, 11), (7, 12), (7, 20), (7, 21), (7, 22), (7, 23), (7, 24), (7, 25), (7, 31), (7, 32),
    (7, 33), (7, 37), (7, 39), (7, 40), (7, 41), (7, 42), (7, 43), (7, 44), (7, 45), (7, 300),
    (7, 500), (7, 501), (7, 502), (7, 503), (7, 504), (7, 505), (7, 506), (7, 507), (7, 508), (7, 509),
    (7, 510), (7, 511), (7, 512), (7, 513), (7, 514), (7, 515), (7, 516), (7, 517), (7, 518), (7, 519),
    (7, 520), (7, 521), (7, 522), (7, 523), (7, 524), (7, 525), (7, 530), (7, 531), (7, 532), (7, 533),
    (7, 534), (7, 535), (7, 536), (7, 537), (7, 540), (7, 541), (7, 542), (7, 543), (7, 544), (7, 545),
    (7, 626), (7, 627), (7, 632), (7, 633), (7, 637), (7, 638);
INSERT INTO ResourceAttributeKey (RESOURCE_ID, ATTRKEY_ID) VALUES
    (8, 1), (8, 2), (8, 3), (8, 4), (8, 5), (8, 6), (8, 7), (8, 8), (8, 9), (8, 10),
    (8, 11), (8, 12), (8, 20), (8, 21), (8, 22), (8, 23), (8, 24), (8, 25), (8, 31), (8, 32),
    (8, 33), (8, 37), (8, 39), (8, 40), (8, 41), (8, 42), (8, 43), (8, 44), (8, 45), (8, 300),
    (8, 500), (8, 501), (8, 502), (8, 503), (8, 504), (8, 505), (8, 506), (8, 507), (8, 508), (8, 509),
    (8, 510), (8, 511), (8, 512), (8, 513), (8, 514), (8, 515), (8, 516), (8, 517), (8, 518), (8, 519),
    (8, 520), (8, 521), (8, 522), (8, 523), (8, 524), (8, 525), (8, 530), (8, 531), (8, 532), (8, 533),
    (8, 534), (8, 535), (8, 536), (8, 537), (8, 540), (8, 541), (8, 542), (8, 543), (8, 544), (8, 545),
    (8, 626), (8, 627), (8, 632), (8, 633), (8, 637), (8, 638);
INSERT INTO ResourceAttributeKey (RESOURCE_ID, ATTRKEY_ID) VALUES
    (11, 1), (11, 2), (11, 3), (11, 4), (11, 5), (11, 6), (11, 7), (11, 8), (11, 9), (11, 10),
    (11, 11), (11, 12), (11, 20), (11, 21), (11, 22), (11, 23), (11, 24), (11, 25), (11, 36), (11, 53),
    (11, 54), (11, 55), (11, 56), (11, 57), (11, 59), (11, 100), (11, 101), (11, 102), (11, 103), (11, 104),
    (11, 105), (11, 106), (11, 107), (11, 108), (11, 109), (11, 110), (11, 111), (11, 112), (11, 113), (11, 114),
    (11, 115), (11, 116), (11, 117), (11, 118), (11, 200), (11, 201), (11, 202), (11, 203), (11, 204), (11, 205),
    (11, 206), (11, 207), (11, 208), (11, 209), (11, 210), (11, 211), (11, 212), (11, 213), (11, 214), (11, 215),
    (11, 216), (11, 217), (11, 218), (11, 219), (11, 220), (11, 221), (11, 222), (11, 223), (11, 224), (11, 225),
    (11, 226), (11, 227), (11, 228), (11, 229), (11, 300), (11, 301), (11, 302), (11, 303), (11, 304), (11, 305),
    (11, 306), (11, 310), (11, 311), (11, 312), (11, 313), (11, 314), (11, 315), (11, 316), (11, 317), (11, 318),
    (11, 320), (11, 321), (11, 322), (11, 323), (11, 324), (11, 325), (11, 326), (11, 330), (11, 331), (11, 332),
    (11, 333), (11, 334), (11, 335), (11, 340), (11, 341), (11, 342), (11, 343), (11, 344), (11, 345), (11, 346),
    (11, 347), (11, 348), (11, 356), (11, 400), (11, 401), (11, 402), (11, 403), (11, 404), (11, 405), (11, 406),
    (11, 407), (11, 408), (11, 409), (11, 410), (11, 411), (11, 412), (11, 413), (11, 414), (11, 415), (11, 416),
    (11, 417), (11, 418), (11, 434), (11, 435), (11, 436), (11, 437), (11, 620), (11, 621), (11, 623), (11, 624),
    (11, 626), (11, 630), (11, 631), (11, 632), (11, 635), (11, 636), (11, 637), (11, 732), (11, 733);
INSERT INTO ResourceAttributeKey (RESOURCE_ID, ATTRKEY_ID) VALUES
    (12, 1), (12, 2), (12, 3), (12, 4), (12, 5), (12, 6), (12, 7), (12, 8), (12, 9), (12, 10),
    (12, 11), (12, 12), (12, 20), (12, 21), (12, 22), (12, 23), (12, 24), (12, 25), (12, 36), (12, 53),
    (12, 54), (12, 55), (12, 56), (12, 57), (12, 59), (12, 100), (12, 101), (12, 102), (12, 103), (12, 104),
    (12, 105), (12, 106), (12, 107), (12, 108), (12, 109), (12, 110), (12, 111), (12, 112), (12, 113), (12, 114),
    (12, 115), (12, 116), (12, 117), (12, 118), (12, 200), (12, 201), (12, 202), (12, 203), (12, 204), (12, 205),
    (12, 206), (12, 207), (12, 208), (12, 209), (12, 210), (12, 211), (12, 212), (12, 213), (12, 214), (12, 215),
    (12, 216), (12, 217), (12, 218), (12, 219), (12, 220), (12, 221), (12, 222), (12, 223), (12, 224), (12, 225),
    (12, 226), (12, 227), (12, 228), (12, 229), (12, 300), (12, 301), (12, 302), (12, 303), (12, 304), (12, 305),
    (12, 306), (12, 310), (12, 311), (12, 312), (12, 313), (12, 314), (12, 315), (12, 316), (12, 317), (12, 318),
    (12, 320), (12, 321), (12, 322), (12, 323), (12, 324), (12, 325), (12, 326), (12, 330), (12, 331), (12, 332),
    (12, 333), (12, 334), (12, 335), (12, 340), (12, 341), (12, 342), (12, 343), (12, 344), (12, 345), (12, 346),
    (12, 347), (12, 348), (12, 356), (12, 400), (12, 401), (12, 402), (12, 403), (12, 404), (12, 405), (12, 406),
    (12, 407), (12, 408), (12, 409), (12, 410), (12, 411), (12, 412), (12, 413), (12, 414), (12, 415), (12, 416),
    (12, 417), (12, 418), (12, 434), (12, 435), (12, 436), (12, 437), (12, 620), (12, 621), (12, 623), (12, 624),
    (12, 626), (12, 630), (12, 631), (12, 632), (12, 635), (12, 636), (12, 637), (12, 732), (12, 733);
INSERT INTO ResourceAttributeKey (RESOURCE_ID, ATTRKEY_ID) VALUES
    (13, 1), (13, 2), (13, 3), (13, 4), (13, 5), (13, 6), (13, 7), (13, 8), (13, 9), (13, 10),
    (13, 11), (13, 12), (13, 20), (13, 21), (13, 22), (13, 23), (13, 24), (13, 25), (13, 36), (13, 53),
    (13, 54), (13, 55), (13, 56), (13, 57), (13, 59), (13, 100), (13, 101), (13, 102), (13, 103), (13, 104),
    (13, 105), (13, 106), (13, 107), (13, 108), (13, 109), (13, 110), (13, 111), (13, 112), (13, 113), (13, 114),
    (13, 115), (13, 116), (13, 117), (13, 118), (13, 200), (13, 201), (13, 202), (13, 203), (13, 204), (13, 205),
    (13, 206), (13, 207), (13, 208), (13, 209), (13, 210), (13, 211), (13, 212), (13, 213), (13, 214), (13, 215),
    (13, 216), (13, 217), (13, 218), (13, 219), (13, 220), (13, 221), (13, 222), (13, 223), (13, 224), (13, 225),
    (13, 226), (13, 227), (13, 228), (13, 229), (13, 300), (13, 301), (13, 302), (13, 303), (13, 304), (13, 305),
    (13, 306), (13, 310), (13, 311), (13, 312), (13, 313), (13, 314), (13, 315), (13, 316), (13, 317), (13, 318),
    (13, 320), (13, 321), (13, 322), (13, 323), (13, 324), (13, 325), (13, 326), (13, 330), (13, 331), (13, 332),
    (13, 333), (13, 334), (13, 335), (13, 340), (13, 341), (13, 342), (13, 343), (13, 344), (13, 345), (13, 346),
    (13, 347), (13, 348), (13, 356), (13, 400), (13, 401), (13, 402), (13, 403), (13, 404), (13, 405), (13, 406),
    (13, 407), (13, 408), (13, 409), (13, 410), (13, 411), (13, 412), (13, 413), (13, 414), (13, 415), (13, 416),
    (13, 417), (13, 418), (13, 434), (13, 435), (13, 436), (13, 437), (13, 620), (13, 621), (13, 623), (13, 624),
    (13, 626), (13, 630), (13, 631), (13, 632), (13, 635), (13, 636), (13, 637), (13, 732), (13, 733);
INSERT INTO ResourceAttributeKey (RESOURCE_ID, ATTRKEY_ID) VALUES
    (14, 1), (14, 2), (14, 3), (14, 4), (14, 5), (14, 6), (14, 7), (14, 8), (14, 9), (14, 10),
    (14, 11), (14, 12), (14, 20), (14, 21), (14, 22), (14, 23), (14, 24), (14, 25), (14, 36), (14, 53),
    (14, 54), (14, 55), (14, 56), (14, 57), (14, 100), (14, 101), (14, 102), (14, 103), (14, 104), (14, 105),
    (14, 106), (14, 107), (14, 108), (14, 109), (14, 110), (14, 111), (14, 112), (14, 113), (14, 114), (14, 115),
    (14, 116), (14, 117), (14, 118), (14, 200), (14, 201), (14, 202), (14, 203), (14, 204), (14, 205), (14, 206),
    (14, 207), (14, 208), (14, 209), (14, 210), (14, 211), (14, 212), (14, 213), (14, 214), (14, 215), (14, 216),
    (14, 217), (14, 218), (14, 219), (14, 220), (14, 221), (14, 222), (14, 223), (14, 224), (14, 225), (14, 226),
    (14, 227), (14, 228), (14, 229), (14, 300), (14, 301), (14, 302), (14, 303), (14, 304), (14, 305), (14, 306),
    (14, 310), (14, 311), (14, 312), (14, 313), (14, 314), (14, 315), (14, 316), (14, 317), (14, 318), (14, 320),
    (14, 321), (14, 322), (14, 323), (14, 324), (14, 325), (14, 326), (14, 330), (14, 331), (14, 332), (14, 333),
    (14, 334), (14, 335), (14, 340), (14, 341), (14, 342), (14, 343), (14, 344), (14, 345), (14, 346), (14, 347),
    (14, 348), (14, 356), (14, 400), (14, 401), (14, 402), (14, 403), (14, 404), (14, 405), (14, 406), (14, 407),
    (14, 408), (14, 409), (14, 410), (14, 411), (14, 412), (14, 413), (14, 414), (14, 415), (14, 416), (14, 417),
    (14, 418), (14, 434), (14, 435), (14, 436), (14, 437), (14, 620), (14, 621), (14, 623), (14, 624), (14, 626),
    (14, 630), (14, 631), (14, 632), (14, 635), (14, 636), (14, 637), (14, 732), (14, 733);

SELECT setval(pg_get_serial_sequence('adapterkind', 'adapter_kind_id'), (SELECT max(ADAPTER_KIND_ID) FROM AdapterKind));
SELECT setval(pg_get_serial_sequence('resourcekind', 'resknd_id'), (SELECT max(RESKND_ID) FROM ResourceKind));
SELECT setval(pg_get_serial_sequence('resourcekindident', 'rkident_id'), (SELECT max(RKIDENT_ID) FROM ResourceKindIdent));
SELECT setval(pg_get_serial_sequence('aliveresource', 'resource_id'), (SELECT max(RESOURCE_ID) FROM AliveResource));
SELECT setval(pg_get_serial_sequence('attributekey', 'attrkey_id'), (SELECT max(ATTRKEY_ID) FROM AttributeKey));
SELECT setval(pg_get_serial_sequence('collector', 'coll_id'), (SELECT max(COLL_ID) FROM Collector));
SELECT setval(pg_get_serial_sequence('alarm', 'alarmid'), (SELECT max(AlarmID) FROM Alarm));
SELECT setval(pg_get_serial_sequence('faultalarminfo', 'faultalarminfoid'), (SELECT max(FaultAlarmInfoID) FROM FaultAlarmInfo));
SELECT setval(pg_get_serial_sequence('alert', 'alertid'), (SELECT max(AlertID) FROM Alert));
SELECT setval(pg_get_serial_sequence('alertmap', 'alertmapid'), (SELECT max(AlertMapID) FROM AlertMap));
