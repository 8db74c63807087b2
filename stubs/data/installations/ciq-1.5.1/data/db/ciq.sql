-- Database content of the CIQ 1.5.1 installation (stand-in of an older installation): its global
-- admin setting of open database partitions.
INSERT INTO cm_admin_settings (setting_type, setting_value) VALUES (11, '6');
