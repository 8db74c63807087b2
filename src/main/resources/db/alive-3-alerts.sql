-- Alert classes of com.vmware.vcops: the reference rows their alert queries join on and the
-- notification rules of the email plugin. Loaded after alive-2-resources.sql, which holds the
-- alert, alarm, symptom and root cause tables.

-- Criticality levels of alerts (table CriticalLevel of alive-2, joined on Alert.AlertLevel by
-- every alert listing), 0 none up to 4 critical as in com.vmware.vcops.util.CriticalityLevel.
INSERT INTO CriticalLevel (CriticalLevelId, Message) VALUES
    (0, 'none'), (1, 'info'), (2, 'warning'), (3, 'immediate'), (4, 'critical')
    ON CONFLICT DO NOTHING;

-- Notification rules of the email plugin instances (EmailRulesServiceImpl,
-- CommonBaseDAO.getRulePluginId): which alerts are mailed to whom.
CREATE TABLE NotificationRule (
    RuleId serial PRIMARY KEY,
    PluginInstanceId integer NOT NULL,
    Name varchar(255),
    Recipients varchar(2048),
    ResourceId integer,
    AlertType integer,
    MinCriticality integer
);
CREATE INDEX notificationrule_instance_idx ON NotificationRule (PluginInstanceId);
