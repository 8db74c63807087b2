/*
 * Exercises support bundle creation and deletion through StrutsSupportBundleGenerator against a
 * started retrieval environment. One-time setup inserts an alert row and an action-log entry is
 * saved per test, so both can be found in the bundle. The bundle's zip entries are read as text
 * and checked: settings, process list, the escaped action log, and the alerts CSV parsed field by
 * field. A second test checks that a local-only bundle is refused and that a "../" name given for
 * deletion leaves a file outside the folder alone. Cleanup runs in finally blocks and in stop.
 */
package com.vmware.vcops.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galvarex.alive.common.hibernate.AdminLog;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.common.hibernate.dao.VoidAction;
import com.galvarex.alive.common.util.LocalizedFormatter;
import com.galvarex.alive.ui.util.WebConstants;
import com.galvarex.alive.vm.InsertedRows;
import com.galvarex.alive.vm.RetrievalTestEnvironment;
import com.vmware.vcops.util.exception.SupportBundleGeneratorException;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.mock.web.MockHttpSession;

/**
 * Builds a support bundle of this (non-appliance) node the way the web layer does, with the
 * formatter of the user's session, and checks its entries; the bundle lands in the product's
 * support folder (/data/vcops/support/, made by stubs/appliance/setup.sh) and is deleted again,
 * the action log is written into the shipped home/base/user/log, and the system dump script
 * (home/base/user/conf/install/gensystemlogs.sh) writes this machine's facts. Needs the schema:
 * bash .ci/db. A host-added system alert is inserted for the alerts CSV and deleted afterwards.
 */
public class SupportBundleGeneratorTest {

    /**
     * Shared by both tests: set in start and handed back to RetrievalTestEnvironment.stop when the
     * class ends.
     */
    private static ClassPathXmlApplicationContext context;
    /**
     * Keeps track of the rows inserted in start so that stop can delete them again.
     */
    private static final InsertedRows rows = new InsertedRows();
    /**
     * Fixed start time of the inserted alert, in epoch milliseconds; its cancel time is 60000 ms
     * (one minute) later.
     */
    private static final long START = 1796912460000L;
    /**
     * Info text of the inserted alert; the bundle test finds its CSV row by matching field 9 to
     * this exact string, quotes included.
     */
    private static final String INFO = "esx-01.localdomain added, by \"administrator\"";

    @BeforeClass
    public static void start() throws Exception {
        context = RetrievalTestEnvironment.start();
        InsertedRows.inDb(new InsertedRows.Work() {
            public void run(Connection c) throws Exception {
                // One system alert for resource 5 whose times derive from START and whose Info is
                // INFO.
                rows.insert(c, "Alert", "AlertID", "INSERT INTO Alert (RESOURCE_ID, StartTimeUTC, UpdateTimeUTC, CancelTimeUTC, "
                        + "AlertLevel, Type, SubType, Info) VALUES (5, ?, ?, ?, 1, 9, 5, ?)", START, START, START + 60000L, INFO);
            }
        });
    }

    @AfterClass
    public static void stop() throws Exception {
        // The finally stops the environment even when deleting the inserted rows throws.
        try {
            InsertedRows.inDb(new InsertedRows.Work() {
                public void run(Connection c) throws Exception {
                    rows.delete(c);
                }
            });
        } finally {
            RetrievalTestEnvironment.stop(context);
        }
    }

    /**
     * Each call builds a new generator over a new mock session, so the tests share no session
     * state.
     */
    private static StrutsSupportBundleGenerator generator() {
        MockHttpSession session = new MockHttpSession();
        session.setAttribute("localizedFormatter", new LocalizedFormatter());
        return new StrutsSupportBundleGenerator(session);
    }

    /**
     * Saves one action-log entry in its own transaction and returns the id read after save, for
     * deleteAdminLog.
     */
    private static Integer saveAdminLog(final String description) throws Exception {
        final CommonBaseDAO dao = new CommonBaseDAO();
        return dao.executeInTransaction(new com.galvarex.alive.common.hibernate.dao.Action<Integer>() {
            public Integer execute() throws Exception {
                AdminLog log = new AdminLog();
                log.setTimestamp(System.currentTimeMillis());
                log.setDescription(description);
                dao.save(log);
                return log.getAdminLogId();
            }
        });
    }

    /**
     * Looks the entry up by id and deletes it in its own transaction; called from a finally block.
     */
    private static void deleteAdminLog(final Integer id) throws Exception {
        final CommonBaseDAO dao = new CommonBaseDAO();
        dao.executeInTransaction(new VoidAction() {
            @Override
            public void executeVoid() throws Exception {
                dao.delete(dao.findByPK(AdminLog.class, id));
            }
        });
    }

    /** The fields of one CSV line: separated by commas, a quoted field may hold commas and doubled quotes. */
    private static List<String> csvFields(String line) {
        // Example: a,"b,""c""",d gives [a, b,"c", d]; an empty line gives one empty field.
        List<String> fields = new ArrayList<String>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char ch = line.charAt(i);
            // A doubled quote inside a quoted field adds one literal quote and skips the second;
            // it is tested before the toggle below so it is not read as the field's end.
            if (quoted && ch == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                field.append(ch);
                i++;
            } else if (ch == '"') {
                quoted = !quoted;
            } else if (ch == ',' && !quoted) {
                fields.add(field.toString());
                field.setLength(0);
            } else {
                field.append(ch);
            }
        }
        // The last field has no comma after it, so n separating commas give n+1 fields.
        fields.add(field.toString());
        return fields;
    }

    /** The bundle's entries by name, with their text. */
    private static Map<String, String> read(File zip) throws Exception {
        Map<String, String> entries = new HashMap<String, String>();
        ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip));
        try {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                // IOUtils reads only up to the end of the current entry; an entry name that
                // repeats keeps the later text.
                entries.put(entry.getName(), IOUtils.toString(in, "UTF-8"));
            }
        } finally {
            in.close();
        }
        return entries;
    }

    @Test
    public void bundleHoldsSettingsActionLogAndAlertsAndCanBeDeleted() throws Exception {
        // A random tag makes the log line unique to this run, so the assertion cannot match an
        // older entry.
        String tag = "bundle-" + UUID.randomUUID();
        // The angle brackets and newline check escaping: the log must show &lt; and &gt; and a
        // backslash-n, with a real newline only at the end.
        Integer logId = saveAdminLog(tag + " added <esx-1>\nsecond line");
        File bundle = null;
        try {
            bundle = new File(generator().doCreateSupportBundle(false));
            assertEquals(new File(WebConstants.ALIVE_SUPPORT_BUNDLE_FOLDER_PATH), bundle.getParentFile());
            assertTrue(bundle.getName().startsWith("VCOpsSupport-"));
            // The bundle must not remain in the temporary folder once it is finished.
            assertFalse(new File(WebConstants.ALIVE_SUPPORT_BUNDLE_FOLDER_PATH_TEMP, bundle.getName()).exists());

            Map<String, String> entries = read(bundle);
            assertTrue(entries.containsKey("local/conf/rmi.properties"));
            assertTrue(entries.get("local/sysenv/processes.txt").contains("java"));
            assertTrue(entries.get("local/log/action.log").contains(tag + " added &lt;esx-1&gt;\\nsecond line\n"));
            // The header line fixes the column count, which must be 10; every data row must have
            // the same count.
            String[] csv = entries.get("local/AdministrativeAlerts.csv").split("\n");
            int columns = csvFields(csv[0]).size();
            assertEquals(10, columns);
            List<String> added = null;
            for (int i = 1; i < csv.length; i++) {
                List<String> row = csvFields(csv[i]);
                assertEquals(csv[i], columns, row.size());
                if (INFO.equals(row.get(9))) {
                    added = row;
                }
            }
            // the short times of this Java hold a comma, "12/12/26, 1:11 PM"
            assertEquals(new LocalizedFormatter().formatShort(START, true), added.get(3));
            assertEquals("esx-01.localdomain", added.get(7));
            // The action log goes into the bundle without being left behind in the base log
            // directory.
            assertFalse(new File(WebConstants.ALIVE_BASE_LOG_DIR, "action.log").exists());

            generator().doDeleteSupportBundles(new String[] {bundle.getName()});
            assertFalse(bundle.exists());
        } finally {
            // Removes the log entry and the bundle even when an assertion fails; delete does
            // nothing harmful if the bundle is already gone.
            deleteAdminLog(logId);
            if (bundle != null) {
                bundle.delete();
            }
        }
    }

    @Test
    public void localOnlyIsRefusedOutsideAClusterAndDeletionStaysInTheFolder() throws Exception {
        try {
            // True asks for a local-only bundle, which a single node must refuse with
            // SupportBundleGeneratorException.
            generator().doCreateSupportBundle(true);
            fail("a single node has no local-only bundle");
        } catch (SupportBundleGeneratorException expected) {
            // refused
        }
        // The file sits next to the support folder, in its parent directory, one level above the
        // bundles.
        File outside = new File(new File(WebConstants.ALIVE_SUPPORT_BUNDLE_FOLDER_PATH).getParentFile(),
                "outside-" + UUID.randomUUID() + ".zip");
        assertTrue(outside.createNewFile());
        try {
            // The "../" prefix names the outside file by a relative path; deletion must stay
            // within the folder, so the file has to survive.
            generator().doDeleteSupportBundles(new String[] {"../" + outside.getName()});
            assertTrue(outside.exists());
        } finally {
            outside.delete();
        }
    }
}
