-- Users, groups, LDAP hosts, UI states and settings, languages, the action log, collectors,
-- credentials and alert handler plugins of the main database.
-- Table and column names follow the mappings (com/galvarex/alive/common/hibernate/*.hbm.xml) and
-- the SQL of the code; they are unquoted, so case-insensitive. Each id is a serial column whose
-- sequence (<table>_<column>_seq) the mapping's generator uses.
-- Loaded first; alive-2-resources.sql and alive-3-alerts.sql follow.

-- Languages of the localized names (Localized_Name.LANG_ID); 'en' is the default language.
CREATE TABLE Language (
    LANG_ID serial PRIMARY KEY,
    LANG_CODE varchar(16) NOT NULL UNIQUE
);
INSERT INTO Language (LANG_CODE) VALUES ('en');

-- Version of the installed product.
CREATE TABLE Version (
    versionId serial PRIMARY KEY,
    major integer,
    minor integer,
    build integer
);

-- Global settings: a value under a unique field name.
CREATE TABLE GlobalSettings (
    globalSettingsId serial PRIMARY KEY,
    fieldName varchar(255) NOT NULL UNIQUE,
    fieldValue text
);

-- Administrative action log.
CREATE TABLE AdminLog (
    ADMINLOG_ID serial PRIMARY KEY,
    TIMESTAMP bigint,
    DESCRIPTION text
);
CREATE INDEX adminlog_timestamp_idx ON AdminLog (TIMESTAMP);

-- LDAP hosts whose groups are imported; autoSync is 0 or 1.
CREATE TABLE Ldaphost (
    ldaphostId serial PRIMARY KEY,
    host varchar(255),
    port integer,
    baseDn varchar(1024),
    userName varchar(1024),
    password varchar(1024),
    ssl boolean NOT NULL DEFAULT false,
    ldapUserNameField varchar(255),
    groupSearch varchar(1024),
    userAttribute varchar(255),
    userSearch varchar(1024),
    userAttributeMatch varchar(255),
    additionalAttributes varchar(1024),
    autoSync integer
);

-- User groups and the LDAP groups (by DN) mapped onto them.
CREATE TABLE UserGroup (
    groupId serial PRIMARY KEY,
    name varchar(255) NOT NULL
);

CREATE TABLE LdaphostGroup (
    ldaphostGroupId serial PRIMARY KEY,
    ldaphostId integer NOT NULL REFERENCES Ldaphost (ldaphostId),
    groupId integer NOT NULL REFERENCES UserGroup (groupId),
    ldapGroup varchar(1024) NOT NULL
);

-- User accounts; isSuperAdmin is 0 or 1; password is null for accounts of the LDAP hosts and of
-- the virtualisation manager.
CREATE TABLE UserAccount (
    userId serial PRIMARY KEY,
    userName varchar(255) NOT NULL,
    password varchar(1024),
    firstName varchar(255),
    lastName varchar(255),
    description varchar(1024),
    domainName varchar(1024),
    isEnabled boolean,
    isLocked boolean,
    isSuperAdmin integer,
    pswdLastUpdateTime bigint,
    pswdChangeState boolean,
    ldaphostId integer REFERENCES Ldaphost (ldaphostId)
);
CREATE INDEX useraccount_username_idx ON UserAccount (userName);

CREATE TABLE UserAccountGroup (
    userAccountGroupId serial PRIMARY KEY,
    userId integer NOT NULL REFERENCES UserAccount (userId),
    groupId integer NOT NULL REFERENCES UserGroup (groupId)
);

-- UI preferences of a user account (additionalSettings is a JSON object).
CREATE TABLE UserAccountSetting (
    userAccountSettingId serial PRIMARY KEY,
    userId integer NOT NULL REFERENCES UserAccount (userId),
    colorScheme varchar(64),
    timePreference varchar(64),
    additionalSettings text,
    isWelcomeShown boolean,
    locale varchar(64),
    timeZone varchar(64)
);

-- UI states of a user account under a state key, and the defaults copied for a new account.
CREATE TABLE Uistate (
    uistateId serial PRIMARY KEY,
    userId integer NOT NULL REFERENCES UserAccount (userId),
    stateKey varchar(255) NOT NULL,
    state text
);
CREATE INDEX uistate_user_idx ON Uistate (userId, stateKey);

CREATE TABLE UistateDefault (
    uistateDefaultId serial PRIMARY KEY,
    stateKey varchar(255) NOT NULL,
    state text
);

-- Collectors running adapter instances (AliveResource.COLLECTOR_ID); TYPE 3 is the local one.
CREATE TABLE Collector (
    COLL_ID serial PRIMARY KEY,
    NAME varchar(255),
    TYPE integer
);

-- Credential kinds of an adapter kind (AdapterKind.ADAPTER_KIND_ID), their fields (names in
-- Localized_Name), named credentials (AliveResource.CRED_ID) and their field values.
CREATE TABLE CredentialKind (
    CREDKIND_ID serial PRIMARY KEY,
    ADAPTER_KIND_ID integer
);

CREATE TABLE CredentialKindField (
    CREDKINDFIELD_ID serial PRIMARY KEY,
    CREDKIND_ID integer NOT NULL REFERENCES CredentialKind (CREDKIND_ID),
    CREDKINDFIELD_KEY varchar(255) NOT NULL,
    PASSWORD boolean NOT NULL DEFAULT false,
    ADAPTER_KIND_ID integer,
    NAME_ID integer,
    DISPLAY_ORDER integer
);

CREATE TABLE Credential (
    CRED_ID serial PRIMARY KEY,
    NAME varchar(255),
    CREDKIND_ID integer REFERENCES CredentialKind (CREDKIND_ID)
);

CREATE TABLE CredentialField (
    CREDFLD_ID serial PRIMARY KEY,
    CRED_ID integer NOT NULL REFERENCES Credential (CRED_ID),
    CREDKINDFIELD_ID integer NOT NULL REFERENCES CredentialKindField (CREDKINDFIELD_ID),
    STRINGVAL varchar(4000)
);

-- Alert notification plugins (by handler key), the settings each takes, their configured
-- instances and the instances' setting values.
CREATE TABLE alerthandlerplugin (
    alerthander_id serial PRIMARY KEY,
    handlerkey varchar(255) NOT NULL UNIQUE
);

CREATE TABLE alerthandleridentifierdescrip (
    alerthandident_id serial PRIMARY KEY,
    alerthander_id integer NOT NULL REFERENCES alerthandlerplugin (alerthander_id),
    ahi_key varchar(255) NOT NULL
);

CREATE TABLE alerthandlerinstance (
    alerthanlderinstance_id serial PRIMARY KEY,
    alerthander_id integer REFERENCES alerthandlerplugin (alerthander_id),
    name varchar(255),
    status boolean
);

CREATE TABLE alerthandlerientifier (
    alerthandlerientifier_id serial PRIMARY KEY,
    alerthanlderinstance_id integer NOT NULL REFERENCES alerthandlerinstance (alerthanlderinstance_id),
    alerthandident_id integer REFERENCES alerthandleridentifierdescrip (alerthandident_id),
    stringval text,
    val double precision
);
