-- Seed rows the product's main database ships with, each part in its own section. Loaded after
-- alive-1-base.sql, alive-2-resources.sql and alive-3-alerts.sql.

-- Badge thresholds and default alert notification plugins ---------------------------------------

-- The default badge threshold settings of virtual machines and of the other resources, as
-- AlertBadgeDAO.saveBadgeThresholdSettings writes them (BADGE:warning,disabled,immediate,disabled,
-- critical,disabled;...): 75/50/25 for the badges where less is bad, 75/85/95 for the others.
INSERT INTO GlobalSettings (fieldName, fieldValue)
    SELECT v.name, 'HEALTH:75,false,50,false,25,false;WORKLOAD:75,false,85,false,95,false;ANOMALY:75,false,85,false,95,false;'
        || 'FAULT:75,false,85,false,95,false;RISK:75,false,85,false,95,false;TIME_REMAINING:75,false,50,false,25,false;'
        || 'CAPACITY_REMAINING:75,false,50,false,25,false;STRESS:75,false,85,false,95,false;EFFICIENCY:75,false,50,false,25,false;'
        || 'WASTE:75,false,85,false,95,false;DENSITY:75,false,50,false,25,false'
    FROM (VALUES ('badgeThresholdSettings.vm'), ('badgeThresholdSettings.other')) v (name);

-- The e-mail and SNMP alert plugins and the settings their instances take (DefaultPluginServiceImpl).
INSERT INTO alerthandlerplugin (handlerkey) VALUES ('StandardEmailPlugin'), ('SNMP');
INSERT INTO alerthandleridentifierdescrip (alerthander_id, ahi_key)
    SELECT p.alerthander_id, v.ahi_key FROM alerthandlerplugin p, (VALUES ('SMTP_HOST'), ('SMTP_PORT'), ('IS_SECURE_CONNECTION'),
        ('IS_REQUIRES_AUTHETICATION'), ('SECURE_CONNECTION_TYPE'), ('USERNAME'), ('PASSWORD'), ('senderName'),
        ('senderEmailAddress'), ('is_plugin_enabled')) v (ahi_key)
    WHERE p.handlerkey = 'StandardEmailPlugin';
INSERT INTO alerthandleridentifierdescrip (alerthander_id, ahi_key)
    SELECT p.alerthander_id, v.ahi_key FROM alerthandlerplugin p, (VALUES ('destination_host'), ('community'), ('port'),
        ('is_plugin_enabled')) v (ahi_key)
    WHERE p.handlerkey = 'SNMP';

-- Administrator account ------------------------------------------------------------------------

-- The super-administrator account 'admin' with its default password 'admin' (the same as the
-- appliance's admin password), stored as Encrypt stores it under home/base/user/conf/encrypt.key.
INSERT INTO UserAccount (userName, password, firstName, description, isEnabled, isLocked, isSuperAdmin, pswdChangeState)
    VALUES ('admin', 'n8R5rNeVDbkNU4Fs3fBwcZSpd8km68GQ0qVJWwCO7qI=', 'admin', 'Super administrator', true, false, 1, false);

-- Product version ------------------------------------------------------------------------------

-- The installed product's version (major.minor.build, as aliveconfig.properties names it:
-- productVersion 5.0.0, buildNumber 000000), shown as the database version of the system summary.
INSERT INTO Version (major, minor, build) VALUES (5, 0, 0);
