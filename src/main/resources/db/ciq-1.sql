-- The CIQ database that util/CiqDBUtil reads and writes through $CIQ_HOME/cm.properties.
-- cm_admin_settings holds the admin settings of the CIQ side, each under a setting type (0 manager
-- URL, 1 user, 2 password, 3 SSL file name, 6 evaluation licence number, 7 registration status,
-- 8 connector status, 11 open DB partitions, 12 SMS collector status, 13 licence capacity type,
-- 15 manager version): the global value has vc_id null, the value of one manager its vc_id.
-- cm_virtual_centers numbers the registered managers by UUID.

CREATE SEQUENCE seq_cm_virtual_centers;

CREATE TABLE cm_virtual_centers (
    vc_id integer PRIMARY KEY DEFAULT nextval('seq_cm_virtual_centers'),
    uuid varchar(255)
);
CREATE INDEX cm_virtual_centers_uuid_idx ON cm_virtual_centers (uuid);

CREATE TABLE cm_admin_settings (
    admin_setting_id serial PRIMARY KEY,
    setting_type integer NOT NULL,
    setting_value varchar(4000),
    vc_id integer REFERENCES cm_virtual_centers (vc_id)
);
CREATE INDEX cm_admin_settings_type_idx ON cm_admin_settings (setting_type, vc_id);
