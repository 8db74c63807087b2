/*
 * Before each test, the stored rows of both settings are deleted and their values kept, and the
 * controller's recorded calls are cleared. After each test, the security context and the
 * time-remaining flag are reset, and each setting gets back its earlier row or none. Tests sign in
 * with chosen privileges, call the save and get methods of DataRetriever, and count the reload
 * calls the recording controller got. storedValue reads the table directly, so a test can see what
 * a call wrote or refused to write.
 */
package com.galvarex.alive.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galvarex.alive.common.hibernate.GlobalSettings;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.common.hibernate.dao.GlobalSettingsDAO;
import com.galvarex.alive.rmi.ContextWithRecordingController;
import com.galvarex.alive.ui.util.WebConstants;
import com.galvarex.alive.util.Action;
import com.galvarex.alive.util.DBUtils;
import com.galvarex.alive.util.VoidAction;
import com.vmware.vcops.alerts.badges.AlertGenerationSettings;
import com.vmware.vcops.alerts.badges.Badge;
import com.vmware.vcops.common.CiqGlobalSettings;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.springframework.security.context.SecurityContextHolder;

/**
 * The alert generation settings and the CIQ global settings that DataRetrieverImpl2 keeps in
 * GlobalSettings: round trips for an administrator, the controller told to reload them (a
 * recording one), defaults when nothing is stored and the refusal for other users. The stored
 * rows of both settings are put back after each test (needs the schema: bash .ci/db).
 */
public class GlobalSettingsJobsTest {

    /**
     * These are the names of the two GlobalSettings rows the tests touch. Both hooks loop over
     * this array.
     */
    private static final String[] FIELDS = {"alertGenerationSettings", "ciq_global_settings"};

    /** The application's context, with a controller that records the calls it gets. */
    @ClassRule
    public static final ContextWithRecordingController controller = new ContextWithRecordingController();

    /**
     * This holds the values found before the test, by field. A field missing here had no row and
     * gets none back after the test.
     */
    private final Map<String, String> savedValues = new HashMap<String, String>();
    /**
     * The CIQ save in the test changes this static flag in WebConstants, so its earlier value is
     * kept here and put back after each test.
     */
    private boolean standardCalcType;
    private DataRetriever dataRetriever;

    @Before
    public void clearSettings() throws Exception {
        dataRetriever = DataRetrieverClient.getDataRetriever();
        standardCalcType = WebConstants.isTimeRemainingStandardCalcType();
        DBUtils.executeVoid(new VoidAction() {
            @Override
            public void executeVoid(CommonBaseDAO dao) {
                for (String field : FIELDS) {
                    GlobalSettings setting = new GlobalSettingsDAO(dao.getHbSession()).getGlobalSettingByName(field);
                    if (setting != null) {
                        savedValues.put(field, setting.getFieldValue());
                        // Deleting the rows gives every test the case where nothing is stored.
                        dao.getHbSession().delete(setting);
                    }
                }
            }
        });
        // This drops calls recorded by earlier tests, so each test counts only its own calls.
        controller.clear();
    }

    @After
    public void restoreSettings() throws Exception {
        // This clears any user a test signed in, so none carries over to the next test.
        SecurityContextHolder.clearContext();
        WebConstants.setTimeRemainingStandardCalcType(standardCalcType);
        DBUtils.executeVoid(new VoidAction() {
            @Override
            public void executeVoid(CommonBaseDAO dao) {
                for (String field : FIELDS) {
                    GlobalSettingsDAO settings = new GlobalSettingsDAO(dao.getHbSession());
                    GlobalSettings setting = settings.getGlobalSettingByName(field);
                    if (setting != null) {
                        dao.getHbSession().delete(setting);
                        // The flush sends the delete before the same name is written again below,
                        // so the old row is gone first.
                        dao.getHbSession().flush();
                    }
                    if (savedValues.containsKey(field)) {
                        settings.setGlobalSettingByName(field, savedValues.get(field));
                    }
                }
            }
        });
    }

    /** Signs in a user of the manager with the given privileges, as the web layer does. */
    private static void signIn(String... privileges) {
        RetrievalTestEnvironment.signIn("settings-test", null, true, privileges);
    }

    /**
     * This reads the row straight from the database, bypassing the retriever. It returns null when
     * no row exists.
     */
    private static String storedValue(final String field) throws Exception {
        return DBUtils.executeAction(new Action<String>() {
            @Override
            public String execute(CommonBaseDAO dao) {
                GlobalSettings setting = new GlobalSettingsDAO(dao.getHbSession()).getGlobalSettingByName(field);
                return setting == null ? null : setting.getFieldValue();
            }
        });
    }

    @Test
    public void alertGenerationSettingsRoundTripForAnAdministrator() throws Exception {
        // nothing stored: every badge generates alerts
        assertEquals(EnumSet.allOf(Badge.class), dataRetriever.getAlertGenerationSettings().getEnabledBadges());

        // The read above worked with no user signed in. The save needs the admin privilege.
        signIn("System.View", "Global.com.vmware.vcopsAdmin");
        AlertGenerationSettings settings = new AlertGenerationSettings();
        settings.setAlertGenerationEnabled(Badge.WORKLOAD, false);
        settings.setAlertGenerationEnabled(Badge.STRESS, false);
        dataRetriever.saveAlertGenerationSettings(settings);

        // The whole settings object must come back equal, with WORKLOAD and STRESS still disabled.
        assertEquals(settings, dataRetriever.getAlertGenerationSettings());
        // One save produces exactly one reload call.
        assertEquals(Arrays.asList("reloadAlertGenerationSettings"), controller.calls());

        // no badge at all is a setting too
        AlertGenerationSettings none = new AlertGenerationSettings();
        for (Badge badge : Badge.values()) {
            none.setAlertGenerationEnabled(badge, false);
        }
        dataRetriever.saveAlertGenerationSettings(none);
        // A setting with every badge disabled is stored and read back as empty. It does not fall
        // back to the all-enabled result of an empty store.
        assertTrue(dataRetriever.getAlertGenerationSettings().getEnabledBadges().isEmpty());
    }

    @Test
    public void ciqSettingsStartFromStoredDefaultsAndRoundTrip() throws Exception {
        CiqGlobalSettings defaults = dataRetriever.getCiqGlobalSettings();
        // With no row stored, the getter returns an object equal to a new CiqGlobalSettings.
        assertEquals(new CiqGlobalSettings(), defaults);
        // the defaults are stored and sent to the controller on first read
        assertNotNull(storedValue("ciq_global_settings"));
        assertEquals(Arrays.asList("reloadCiqGlobalSettings"), controller.calls());
        dataRetriever.getCiqGlobalSettings();
        // The second read finds the stored row and sends no further reload, so the count stays at
        // 1.
        assertEquals(1, controller.calls().size());

        signIn("Global.com.vmware.vcopsAdmin");
        CiqGlobalSettings settings = new CiqGlobalSettings();
        settings.setForecastMethod(CiqGlobalSettings.ForecastMethod.EXPONENTIAL);
        settings.setForecastDays(90);
        settings.setUseHighAvailability(false);
        settings.setReservation(CiqGlobalSettings.Reservation.DEMAND_AND_RESERVATION);
        settings.setTimeRemainingCalcType(CiqGlobalSettings.TimeRemainingCalculationType.FORECAST);
        dataRetriever.saveCiqGlobalSettings(settings);

        assertEquals(settings, dataRetriever.getCiqGlobalSettings());
        // Saving with the FORECAST calculation type turns the standard calc flag off.
        assertFalse(WebConstants.isTimeRemainingStandardCalcType());
        // The count is two: one reload from the first read and one from the save.
        assertEquals(2, controller.calls().size());
    }

    @Test
    public void savesAreRefusedToUsersWithoutAdminPrivileges() throws Exception {
        // This user has the view privilege but not the admin one.
        signIn("System.View");
        AlertGenerationSettings settings = new AlertGenerationSettings();
        settings.setAlertGenerationEnabled(Badge.FAULT, false);
        try {
            dataRetriever.saveAlertGenerationSettings(settings);
            fail("alert generation settings saved without admin privileges");
        } catch (RuntimeException expected) {
            // refused
        }
        // No user at all is signed in for the CIQ save.
        SecurityContextHolder.clearContext();
        try {
            dataRetriever.saveCiqGlobalSettings(new CiqGlobalSettings());
            fail("CIQ settings saved without a user");
        } catch (RuntimeException expected) {
            // refused
        }
        // Neither refused save stored a row or reached the controller.
        assertNull(storedValue("alertGenerationSettings"));
        assertNull(storedValue("ciq_global_settings"));
        assertTrue(controller.calls().isEmpty());
    }
}
