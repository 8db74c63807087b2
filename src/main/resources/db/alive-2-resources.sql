-- Resources, kinds, attributes, alarms and alerts of the main database.
-- Table and column names follow the SQL, HQL and mappings of the code (unquoted, so case-insensitive).
-- Loaded after alive-1-base.sql (users, languages, collectors, credentials).

-- Adapter kinds and their resource kinds
CREATE TABLE AdapterKind (
    ADAPTER_KIND_ID serial PRIMARY KEY,
    ADAPTER_KEY varchar(255) NOT NULL UNIQUE,
    NAME_ID integer,
    VERSION_NUM integer
);

CREATE TABLE Localized_Name (
    NAME_ID integer NOT NULL,
    ADAPTER_KIND_ID integer NOT NULL,
    LANG_ID integer NOT NULL,
    NAME varchar(1024),
    PRIMARY KEY (NAME_ID, ADAPTER_KIND_ID, LANG_ID)
);

CREATE TABLE DataType (
    DATATYPE_ID serial PRIMARY KEY,
    NAME varchar(64) NOT NULL
);

CREATE TABLE EnumValue (
    ENUMVAL_ID serial PRIMARY KEY,
    ENUM_ID integer NOT NULL,
    VALUE varchar(255),
    DEFVAL boolean
);

CREATE TABLE SMPackage (
    Id serial PRIMARY KEY,
    Name varchar(255) NOT NULL
);

CREATE TABLE SuperMetric (
    ID serial PRIMARY KEY,
    NAME varchar(255) NOT NULL
);

CREATE TABLE SMPkgEntry (
    Id serial PRIMARY KEY,
    SMPackageId integer NOT NULL,
    SMId integer NOT NULL,
    UseDTLow integer,
    UseDTHigh integer,
    UseHardThreshold integer,
    DT_TYPE varchar(64)
);

CREATE TABLE ResourceKind (
    RESKND_ID serial PRIMARY KEY,
    RESKND_KEY varchar(255) NOT NULL,
    ADAPTER_KIND_ID integer NOT NULL,
    NAME_ID integer,
    TYPE integer,
    SUBTYPE integer,
    ICON varchar(255),
    SHOW_TAG boolean,
    DT_ENABLED boolean,
    EARLY_WARNING_ALERT_ENABLED boolean,
    DYNAMIC boolean,
    ATTRPKG_ID integer,
    SMPackageId integer
);
CREATE INDEX resourcekind_adapter_idx ON ResourceKind (ADAPTER_KIND_ID);

CREATE TABLE ResourceKindCredMap (
    RESKND_ID integer NOT NULL,
    CREDKIND_ID integer NOT NULL,
    PRIMARY KEY (RESKND_ID, CREDKIND_ID)
);

CREATE TABLE ResourceKindIdent (
    RKIDENT_ID serial PRIMARY KEY,
    RKIDENT_KEY varchar(255) NOT NULL,
    RESKND_ID integer NOT NULL,
    ADAPTER_KIND_ID integer,
    NAME_ID integer,
    DATATYPE_ID integer,
    DEFAULT_VALUE varchar(1024),
    LENGTH integer,
    REQUIRED boolean,
    ENUM_ID integer,
    DISPLAY_ORDER integer
);

CREATE TABLE ResourceKindAttributeGroup (
    RESKINDATTRGRP_ID serial PRIMARY KEY,
    RKATTRIBGROUP_KEY varchar(255) NOT NULL,
    RESKND_ID integer,
    ADAPTER_KIND_ID integer,
    PARENT_RESKINDATTRGRP_ID integer,
    NAME_ID integer,
    TYPE integer
);

CREATE TABLE ResourceKindAttribute (
    RKATTRIB_ID serial PRIMARY KEY,
    RKATTRIB_KEY varchar(255) NOT NULL,
    RESKND_ID integer NOT NULL,
    ADAPTER_KIND_ID integer,
    RESKINDATTRGRP_ID integer,
    NAME_ID integer,
    DATATYPE_ID integer,
    DT_TYPE varchar(64)
);

CREATE TABLE AttributePackage (
    ATTRPKG_ID serial PRIMARY KEY,
    NAME varchar(255) NOT NULL,
    RESKND_ID integer NOT NULL
);

CREATE TABLE Attribute (
    ATTRIB_ID serial PRIMARY KEY,
    ATTRPKG_ID integer NOT NULL,
    RKATTRIB_ID integer NOT NULL,
    UseDTLow integer,
    UseDTHigh integer,
    UseHardThreshold integer,
    DT_TYPE varchar(64)
);

-- Resources
CREATE TABLE MaintenanceSchedule (
    MAINTENANCE_SCHEDULE_ID serial PRIMARY KEY,
    NAME varchar(255)
);

CREATE TABLE Tier (
    TIER_ID serial PRIMARY KEY,
    NAME varchar(255),
    RANK integer
);

CREATE TABLE AliveResource (
    RESOURCE_ID serial PRIMARY KEY,
    NAME varchar(1024) NOT NULL,
    RESKND_ID integer NOT NULL,
    COLLECTOR_ID integer,
    CRED_ID integer,
    ATTRPKG_ID integer,
    SMPackageId integer,
    MAINTENANCE_SCHEDULE_ID integer,
    INFORMATION varchar(4000),
    FLAG integer,
    DT_ENABLED boolean,
    MONITORING_INTERVAL integer,
    LAST_MAINTAIN_TIME bigint,
    MAINTAIN_UNTIL bigint,
    TYPE integer,
    SUBTYPE integer,
    LATITUDE double precision,
    LONGITUDE double precision,
    CURRENT_HEALTH integer,
    BUSSVC_ID integer,
    TIER_ID integer,
    CREATION_TIME bigint,
    EARLY_WARNING_ALERT_ENABLED boolean
);
CREATE INDEX aliveresource_reskind_idx ON AliveResource (RESKND_ID);

CREATE TABLE ResourceIdentifier (
    RESIDENT_ID serial PRIMARY KEY,
    RESOURCE_ID integer NOT NULL,
    RKIDENT_ID integer NOT NULL,
    STRINGVAL varchar(4000)
);

-- Adapter instance (PARENT_ID) to collected resource (CHILD_ID)
CREATE TABLE AdapterResourceMap (
    ID serial PRIMARY KEY,
    PARENT_ID integer NOT NULL,
    CHILD_ID integer,
    STATE integer
);

-- Resource relationships (parent to child)
CREATE TABLE ResourceMap (
    PARENT_RESOURCE_ID integer NOT NULL,
    CHILD_RESOURCE_ID integer NOT NULL,
    PRIMARY KEY (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID)
);
CREATE INDEX resourcemap_child_idx ON ResourceMap (CHILD_RESOURCE_ID);

-- Tags (TAG_ID strings) attached to resources
CREATE TABLE ResourceTag (
    TAG_ID varchar(255) NOT NULL,
    RESOURCE_ID integer NOT NULL,
    PRIMARY KEY (TAG_ID, RESOURCE_ID)
);

-- Metric keys
CREATE TABLE AttributeKey (
    ATTRKEY_ID serial PRIMARY KEY,
    ATTR_KEY varchar(1024) NOT NULL
);
CREATE INDEX attributekey_key_idx ON AttributeKey (ATTR_KEY);

CREATE TABLE ResourceAttributeKey (
    RESOURCE_ID integer NOT NULL,
    ATTRKEY_ID integer NOT NULL,
    RKATTRIB_ID integer,
    PRIMARY KEY (RESOURCE_ID, ATTRKEY_ID)
);

CREATE TABLE ResourceGlobalKey (
    ResourceId integer NOT NULL,
    AttrKeyId integer NOT NULL,
    SuperMetricId integer,
    PRIMARY KEY (ResourceId, AttrKeyId)
);

CREATE TABLE StringValue (
    ID serial PRIMARY KEY,
    STRVAL varchar(4000)
);

-- Symptoms and their texts
CREATE TABLE UILocalizedWord (
    DescriptionNameID integer PRIMARY KEY,
    Reason varchar(1024)
);

CREATE TABLE SymtomType (
    SymTypeID serial PRIMARY KEY,
    Classification integer,
    SubClassification integer,
    DescriptionNameID integer,
    Icon varchar(255)
);

CREATE TABLE Symtom (
    SymtomID serial PRIMARY KEY,
    SymTypeID integer NOT NULL,
    ATTRKEY_ID integer
);

-- Alarms (anomalies)
CREATE TABLE Alarm (
    AlarmID serial PRIMARY KEY,
    RESOURCE_ID integer NOT NULL,
    ATTRKEY_ID integer,
    SymtomID integer,
    StartTimeUTC bigint,
    UpdateTimeUTC bigint,
    CancelTimeUTC bigint,
    AlarmLevel integer,
    MessageInfo varchar(4000),
    IsFalsePositive integer
);
CREATE INDEX alarm_resource_idx ON Alarm (RESOURCE_ID);

CREATE TABLE FaultAlarmInfo (
    FaultAlarmInfoID serial PRIMARY KEY,
    AlarmID integer NOT NULL,
    EventSource varchar(1024),
    EventObjName varchar(1024),
    EventName varchar(1024),
    EventStatus varchar(255)
);

-- Alerts
CREATE TABLE CriticalLevel (
    CriticalLevelId integer PRIMARY KEY,
    Message varchar(255)
);

CREATE TABLE AlertStatus (
    AlertStatusId integer PRIMARY KEY,
    Status varchar(255)
);

CREATE TABLE Alert (
    AlertID serial PRIMARY KEY,
    RESOURCE_ID integer NOT NULL,
    ATTRKEY_ID integer,
    StartTimeUTC bigint,
    UpdateTimeUTC bigint,
    CancelTimeUTC bigint,
    SuspendUntilUTC bigint,
    AlertLevel integer,
    StatusID integer,
    ControlState integer,
    Type integer,
    SubType integer,
    Info varchar(4000),
    CurrentHandler_UserId integer,
    HealthHistoryID integer,
    ViolationHistoryID integer,
    RootCauseID integer
);
CREATE INDEX alert_resource_idx ON Alert (RESOURCE_ID);

CREATE TABLE AlertMap (
    AlertMapID serial PRIMARY KEY,
    AlertID integer NOT NULL,
    AlarmID integer NOT NULL,
    SymptomID integer,
    IsTrigger integer,
    Probability double precision,
    PredictionTime integer
);

-- Who handles an alert; the open row has no endTime
CREATE TABLE AlertControl (
    AlertControlID serial PRIMARY KEY,
    AlertID integer NOT NULL,
    userId integer,
    ControlState integer,
    Comments varchar(4000),
    startTime bigint,
    endTime bigint
);

CREATE TABLE MetricViolationHistoryRow (
    ViolationHistoryID integer NOT NULL,
    RESOURCE_ID integer NOT NULL,
    CHILD_RESOURCE_ID integer,
    ATTRKEY_ID integer,
    SymptomID integer,
    CriticalLevelId integer,
    ViolationType integer,
    IsTrigger integer,
    KPI integer,
    Rank integer
);

CREATE TABLE ResourceHealthHistoryRow (
    HealthHistoryID integer NOT NULL,
    PARENT_RESOURCE_ID integer,
    CHILD_RESOURCE_ID integer,
    health integer
);

CREATE TABLE RootCauseItem (
    RootCauseItemID serial PRIMARY KEY,
    RESOURCE_ID_AFFECTED integer,
    rank integer,
    leadingTime bigint
);

CREATE TABLE RootCauseRow (
    RootCauseRowId serial PRIMARY KEY,
    RootCauseID integer NOT NULL,
    SymptomId integer NOT NULL,
    affectSize double precision,
    RootCauseItemID integer
);

-- Hard thresholds of attributes in attribute packages, one per criticality level
CREATE TABLE AttributeHardThreshold (
    ATTRIB_ID integer NOT NULL,
    CriticalLevelId integer NOT NULL,
    CompareValue integer,
    PRIMARY KEY (ATTRIB_ID, CriticalLevelId)
);

-- Criticality levels of alerts and thresholds
INSERT INTO CriticalLevel (CriticalLevelId, Message) VALUES (0, 'none'), (1, 'info'), (2, 'warning'), (3, 'immediate'), (4, 'critical');
