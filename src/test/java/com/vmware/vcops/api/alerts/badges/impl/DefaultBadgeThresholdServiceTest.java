package com.vmware.vcops.api.alerts.badges.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.galvarex.alive.common.hibernate.HibernateUtil;
import com.vmware.vcops.alerts.badges.Badge;
import com.vmware.vcops.alerts.badges.BadgeThresholdSettings;
import com.vmware.vcops.common.hibernate.dao.AlertBadgeDAO;
import com.vmware.vcops.util.CriticalityLevel;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The badge thresholds of virtual machines: the defaults when none are stored, and a save that
 * turns the changed levels of a child badge into threshold rows of its metric in the "All
 * Attributes" package of virtual machines (not of other kinds), at the alert levels of
 * CriticalityLevel. Works in one transaction that is rolled back (needs the schema: bash .ci/db).
 */
public class DefaultBadgeThresholdServiceTest {

    private Session session;
    private AlertBadgeDAO dao;
    private final DefaultBadgeThresholdService service = new DefaultBadgeThresholdService();
    private int vmPackage;
    private int vmAttribute;
    private int vm;
    private int hostAttribute;

    @Before
    public void insertPackages() {
        session = HibernateUtil.openSession();
        session.beginTransaction();
        dao = new AlertBadgeDAO(session);
        session.createSQLQuery("delete from GlobalSettings where fieldName = ?")
                .setString(0, AlertBadgeDAO.VM_THRESHOLDS_SETTING).executeUpdate();
        String prefix = "badge-" + UUID.randomUUID();
        int adapterKind = insert("insert into AdapterKind (ADAPTER_KEY) values (?)", prefix);
        int vmKind = insert("insert into ResourceKind (RESKND_KEY, ADAPTER_KIND_ID) values ('VirtualMachine', ?)", adapterKind);
        int hostKind = insert("insert into ResourceKind (RESKND_KEY, ADAPTER_KIND_ID) values ('HostSystem', ?)", adapterKind);
        vmPackage = insert("insert into AttributePackage (NAME, RESKND_ID) values ('All Attributes', ?)", vmKind);
        vmAttribute = workloadAttribute(vmKind, vmPackage);
        hostAttribute = workloadAttribute(hostKind,
                insert("insert into AttributePackage (NAME, RESKND_ID) values ('All Attributes', ?)", hostKind));
        vm = insert("insert into AliveResource (NAME, RESKND_ID, ATTRPKG_ID) values (?, ?, ?)", prefix, vmKind, vmPackage);
    }

    /** The badge|workload attribute of the package, with the default thresholds at each level. */
    private int workloadAttribute(int kind, int pkg) {
        int group = insert("insert into ResourceKindAttributeGroup (RKATTRIBGROUP_KEY, RESKND_ID) values ('badge', ?)", kind);
        int rkAttribute = insert("insert into ResourceKindAttribute (RKATTRIB_KEY, RESKND_ID, RESKINDATTRGRP_ID)"
                + " values ('workload', ?, ?)", kind, group);
        int attribute = insert("insert into Attribute (ATTRPKG_ID, RKATTRIB_ID) values (?, ?)", pkg, rkAttribute);
        int[][] thresholds = {{CriticalityLevel.WARNING.getId(), 75}, {CriticalityLevel.IMMEDIATE.getId(), 85},
            {CriticalityLevel.CRITICAL.getId(), 95}};
        for (int[] threshold : thresholds) {
            insert("insert into AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) values (?, ?, ?)",
                    attribute, threshold[0], threshold[1]);
        }
        return attribute;
    }

    private int insert(String sql, Object... values) {
        SQLQuery query = session.createSQLQuery(sql);
        for (int i = 0; i < values.length; i++) {
            query.setParameter(i, values[i]);
        }
        query.executeUpdate();
        return ((Number) session.createSQLQuery("select lastval()").uniqueResult()).intValue();
    }

    @After
    public void rollBack() {
        session.getTransaction().rollback();
        session.close();
    }

    /** The threshold of the attribute at the level, or null when it has none. */
    private Integer threshold(int attribute, CriticalityLevel level) {
        return (Integer) session.createSQLQuery("select CompareValue from AttributeHardThreshold"
                + " where ATTRIB_ID = ? and CriticalLevelId = ?")
                .setInteger(0, attribute).setInteger(1, level.getId()).uniqueResult();
    }

    @Test
    public void defaultsServeReadsButASaveNeedsStoredSettings() {
        BadgeThresholdSettings defaults = service.getThresholdSettingsFromDb(dao, true, true);
        assertEquals(new BadgeThresholdSettings.Values(Badge.HEALTH, 75, false, 50, false, 25, false),
                defaults.getValuesOfBadge(Badge.HEALTH));
        assertEquals(new BadgeThresholdSettings.Values(Badge.WORKLOAD, 75, false, 85, false, 95, false),
                defaults.getValuesOfBadge(Badge.WORKLOAD));
        assertEquals(Badge.values().length, defaults.getAllBadgeValues().size());
        try {
            service.saveThresholdSettings(defaults, dao);
            fail("saved over settings that were never stored");
        } catch (IllegalStateException expected) {
            // nothing to compare with
        }
        assertNull(dao.loadThresholdSettings(true));
    }

    @Test
    public void changedLevelsOfAChildBadgeBecomeThresholdRowsAndTheSettingsAreStored() {
        dao.saveBadgeThresholdSettings(AlertBadgeDAO.getDefaultBadgeThresholdSettings(true));

        // critical changed, immediate disabled, warning kept
        BadgeThresholdSettings changed = new BadgeThresholdSettings(true);
        changed.setValuesOfBadge(Badge.WORKLOAD, 75, false, 85, true, 90, false);
        Map<Integer, Set<Integer>> resources = service.saveThresholdSettings(changed, dao);

        assertEquals(Collections.singleton(Integer.valueOf(vm)), resources.get(Integer.valueOf(vmPackage)));
        assertEquals(Integer.valueOf(90), threshold(vmAttribute, CriticalityLevel.CRITICAL));
        assertNull(threshold(vmAttribute, CriticalityLevel.IMMEDIATE));
        assertEquals(Integer.valueOf(75), threshold(vmAttribute, CriticalityLevel.WARNING));
        // other kinds keep theirs
        assertEquals(Integer.valueOf(95), threshold(hostAttribute, CriticalityLevel.CRITICAL));
        assertEquals(Integer.valueOf(85), threshold(hostAttribute, CriticalityLevel.IMMEDIATE));

        // the badges left out keep their stored values
        BadgeThresholdSettings stored = dao.loadThresholdSettings(true);
        assertEquals(changed.getValuesOfBadge(Badge.WORKLOAD), stored.getValuesOfBadge(Badge.WORKLOAD));
        assertEquals(new BadgeThresholdSettings.Values(Badge.HEALTH, 75, false, 50, false, 25, false),
                stored.getValuesOfBadge(Badge.HEALTH));

        // enabling a level again creates its row; an unchanged save changes nothing
        changed.setValuesOfBadge(Badge.WORKLOAD, 75, false, 80, false, 90, false);
        service.saveThresholdSettings(changed, dao);
        assertEquals(Integer.valueOf(80), threshold(vmAttribute, CriticalityLevel.IMMEDIATE));
        assertNull(service.saveThresholdSettings(changed, dao));
    }
}
