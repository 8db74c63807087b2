package com.vmware.vcops.api.alerts.badges.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galvarex.alive.common.hibernate.HibernateUtil;
import com.galvarex.alive.rmi.ContextWithRecordingController;
import com.galvarex.alive.vm.DataRetriever;
import com.galvarex.alive.vm.DataRetrieverClient;
import com.galvarex.alive.vm.RetrievalTestEnvironment;
import com.vmware.vcops.alerts.badges.Badge;
import com.vmware.vcops.alerts.badges.BadgeThresholdSettings;
import com.vmware.vcops.common.hibernate.dao.AlertBadgeDAO;
import com.vmware.vcops.util.CriticalityLevel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.hibernate.Session;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.springframework.security.context.SecurityContextHolder;

/**
 * The badge thresholds of virtual machines: the defaults when none are stored, and a save that
 * turns the changed levels of a child badge into threshold rows of its metric in the shipped "All
 * Attributes" package of virtual machines (not of other kinds), at the alert levels of
 * CriticalityLevel, in one transaction that is rolled back; and the save through the DataRetriever
 * of the context by a signed-in administrator, read back and handed to the controller (a
 * recording one), then undone (needs the shipped data: bash .ci/db).
 */
public class DefaultBadgeThresholdServiceTest {

    /** The attribute of a badge metric in the "All Attributes" package of a resource kind. */
    private static final String ATTRIBUTE = "select a.ATTRIB_ID from Attribute a"
            + " inner join AttributePackage p on (p.ATTRPKG_ID = a.ATTRPKG_ID and p.NAME = 'All Attributes')"
            + " inner join ResourceKind k on (k.RESKND_ID = p.RESKND_ID)"
            + " inner join ResourceKindAttribute b on (b.RKATTRIB_ID = a.RKATTRIB_ID)"
            + " inner join ResourceKindAttributeGroup g on (g.RESKINDATTRGRP_ID = b.RESKINDATTRGRP_ID)"
            + " where k.RESKND_KEY = ? and g.RKATTRIBGROUP_KEY || '|' || b.RKATTRIB_KEY = ?";

    /** The application's context, with a controller that records the calls it gets. */
    @ClassRule
    public static final ContextWithRecordingController controller = new ContextWithRecordingController();

    /**
     * Each test works in one session whose transaction rollBack always rolls back, so the deletes
     * and threshold rows written here never persist.
     */
    private Session session;
    private AlertBadgeDAO dao;
    private final DefaultBadgeThresholdService service = new DefaultBadgeThresholdService();

    @Before
    public void openTransaction() {
        session = HibernateUtil.openSession();
        session.beginTransaction();
        // The DAO shares the session, so its writes fall in the same transaction that rollBack
        // undoes.
        dao = new AlertBadgeDAO(session);
    }

    /** The attribute of the badge's metric in the package of the resource kind. */
    private int attribute(String resourceKind, Badge badge) {
        // uniqueResult returns null when the kind has no such attribute, and intValue then throws
        // a NullPointerException instead of returning a value.
        return ((Number) session.createSQLQuery(ATTRIBUTE).setString(0, resourceKind).setString(1, badge.getMetricKey())
                .uniqueResult()).intValue();
    }

    @After
    public void rollBack() {
        session.getTransaction().rollback();
        session.close();
    }

    /** The threshold of the attribute at the level, or null when it has none. */
    private Integer threshold(int attribute, CriticalityLevel level) {
        // A level with no row gives null; this is how a disabled level shows.
        return (Integer) session.createSQLQuery("select CompareValue from AttributeHardThreshold"
                + " where ATTRIB_ID = ? and CriticalLevelId = ?")
                .setInteger(0, attribute).setInteger(1, level.getId()).uniqueResult();
    }

    @Test
    public void defaultsServeReadsButASaveNeedsStoredSettings() {
        // Deleting the stored setting inside the rolled-back transaction leaves only the defaults
        // for the read, and the shipped row comes back afterwards.
        session.createSQLQuery("delete from GlobalSettings where fieldName = ?")
                .setString(0, AlertBadgeDAO.VM_THRESHOLDS_SETTING).executeUpdate();
        BadgeThresholdSettings defaults = service.getThresholdSettingsFromDb(dao, true, true);
        assertEquals(new BadgeThresholdSettings.Values(Badge.HEALTH, 75, false, 50, false, 25, false),
                defaults.getValuesOfBadge(Badge.HEALTH));
        assertEquals(new BadgeThresholdSettings.Values(Badge.WORKLOAD, 75, false, 85, false, 95, false),
                defaults.getValuesOfBadge(Badge.WORKLOAD));
        // The defaults hold every badge, not just the two checked above.
        assertEquals(Badge.values().length, defaults.getAllBadgeValues().size());
        try {
            // With no stored settings the save throws IllegalStateException and stores nothing,
            // which the next assertion confirms.
            service.saveThresholdSettings(defaults, dao);
            fail("saved over settings that were never stored");
        } catch (IllegalStateException expected) {
            // nothing to compare with
        }
        assertNull(dao.loadThresholdSettings(true));
    }

    @Test
    public void changedLevelsOfAChildBadgeBecomeThresholdRowsAndTheSettingsAreStored() {
        // Both attributes are looked up first so the rows of both kinds can be checked after the
        // save.
        int vmAttribute = attribute("VirtualMachine", Badge.WORKLOAD);
        int hostAttribute = attribute("HostSystem", Badge.WORKLOAD);
        // the shipped settings are the defaults
        assertEquals(AlertBadgeDAO.getDefaultBadgeThresholdSettings(true).getAllBadgeValues(), dao.loadThresholdSettings(true).getAllBadgeValues());

        // critical changed, immediate disabled, warning kept
        BadgeThresholdSettings changed = new BadgeThresholdSettings(true);
        changed.setValuesOfBadge(Badge.WORKLOAD, 75, false, 85, true, 90, false);
        Map<Integer, Set<Integer>> resources = service.saveThresholdSettings(changed, dao);

        // Only the entry under key 6 is asserted, with the values the shipped data gives.
        assertEquals(new HashSet<Integer>(Arrays.asList(11, 12, 13, 14)), resources.get(Integer.valueOf(6)));
        // The default critical value of 95 becomes 90; the disabled immediate level loses its row
        // rather than keeping 85.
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
        // The immediate level, enabled again at 80, gets a new row.
        assertEquals(Integer.valueOf(80), threshold(vmAttribute, CriticalityLevel.IMMEDIATE));
        // A save equal to the stored settings returns null, not an empty map.
        assertNull(service.saveThresholdSettings(changed, dao));
    }

    @Test
    public void savedThresholdsReadBackAndTheControllerLoadsThem() throws Exception {
        DataRetriever retriever = DataRetrieverClient.getDataRetriever();
        // The retriever's save runs as this signed-in user, who holds the admin privilege.
        RetrievalTestEnvironment.signIn("badge-admin", Integer.valueOf(1), false, "Global.com.vmware.vcopsAdmin");
        // The shipped settings are read first so the finally block can restore them, because the
        // retriever's save is not undone by this test's rollback.
        BadgeThresholdSettings shipped = retriever.getBadgeThresholdSettings(true);
        BadgeThresholdSettings changed = new BadgeThresholdSettings(true);
        changed.setValuesOfBadge(Badge.STRESS, 70, false, 80, false, 90, false);
        // Clearing here means only the calls of this save are counted.
        controller.clear();
        try {
            retriever.saveBadgeThresholdSettings(changed);
            BadgeThresholdSettings read = retriever.getBadgeThresholdSettings(true);
            assertEquals(changed.getValuesOfBadge(Badge.STRESS), read.getValuesOfBadge(Badge.STRESS));
            assertEquals(shipped.getValuesOfBadge(Badge.DENSITY), read.getValuesOfBadge(Badge.DENSITY));
            // The row is read through this test's own session, not through the retriever.
            assertEquals(Integer.valueOf(80), threshold(attribute("VirtualMachine", Badge.STRESS), CriticalityLevel.IMMEDIATE));
            // the resources of every "All Attributes" package, by package
            assertEquals(1, controller.calls().size());
            String call = controller.calls().get(0);
            // The call text is a map's toString; the space before and the comma after mean this
            // entry is neither the first nor the last.
            assertTrue(call, call.startsWith("loadAttributeThresholds[{") && call.contains(" 6=[11, 12, 13, 14],"));
        } finally {
            // The restore and the clearing of this thread's security context run even when an
            // assertion fails.
            retriever.saveBadgeThresholdSettings(shipped);
            SecurityContextHolder.clearContext();
        }
    }
}
