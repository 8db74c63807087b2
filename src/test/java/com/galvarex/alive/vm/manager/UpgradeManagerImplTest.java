/*
 * Runs one full upgrade in a single test. Two OlderInstallation servers are started on addresses
 * of one random 127.x.y net, the upgrade runs from them, and the test then checks the progress
 * report, the service logs, the copied files and the copied database rows. Before starting, it
 * records the highest AdminLog and cm_admin_settings ids and the counts of the two copied rows.
 * The checks therefore compare differences, and cleanup deletes only rows added after that point.
 * Cleanup runs in nested finally blocks, so env.tearDown and the restoring of the kept files still
 * run when an earlier cleanup step throws.
 */
package com.galvarex.alive.vm.manager;

import static com.galvarex.alive.vm.InsertedRows.id;
import static com.galvarex.alive.vm.InsertedRows.inDb;
import static com.galvarex.alive.vm.InsertedRows.update;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import com.galvarex.alive.stubs.OlderInstallation;
import com.galvarex.alive.util.VCOpsApiSpringContext;
import com.galvarex.alive.vm.InsertedRows;
import com.galvarex.alive.vm.manager.RegistrationManager.ServerType;
import com.galvarex.alive.vm.manager.RegistrationManager.SourceServerDetails;
import com.galvarex.alive.vm.util.ProgressReport;
import com.galvarex.alive.vm.util.TaskInfo;
import com.galvarex.alive.vm.util.TaskInfo.TaskStatus;

/**
 * The upgrade job, through UpgradeManagerImpl and its upgrade-spring-context.xml, from a CIQ 1.5.1
 * and a 1.0 installation (stand-ins started here on port 22 of two loopback addresses) on a server
 * in the state PreRegistration, with the host's parts of stubs/appliance/setup.sh in place (the
 * admin tool, /data, root's key pair): from validation to the registration with the manager
 * stand-in. The copied data, rows and settings files are removed or restored afterwards.
 */
public class UpgradeManagerImplTest {

    /**
     * Counts the global (vc_id NULL) setting of type 11 with value 6. It is counted before and
     * after the run, so matching rows that already exist do not affect the check.
     */
    private static final String COPIED_SETTING = "SELECT count(*) FROM cm_admin_settings WHERE setting_type = 11 "
            + "AND setting_value = '6' AND vc_id IS NULL";
    /**
     * Counts the AdminLog row expected from the upgrade, also compared as a difference between
     * before and after.
     */
    private static final String COPIED_LOG = "SELECT count(*) FROM AdminLog WHERE DESCRIPTION = 'Collection started'";

    @Test
    public void upgradeFromTwoOlderInstallationsEndsRegistered() throws Exception {
        Random random = new Random();
        String net = "127." + (1 + random.nextInt(250)) + "." + random.nextInt(250) + ".";
        OlderInstallation ciq = new OlderInstallation(net + "2", new File("stubs/data/installations/ciq-1.5.1"));
        OlderInstallation vcops = new OlderInstallation(net + "3", new File("stubs/data/installations/vcops-1.0"));
        ManagerTestEnvironment env = new ManagerTestEnvironment();
        KeptFiles files = new KeptFiles();
        File install = new File(System.getProperty("ALIVE_BASE"), "install");
        // KeptFiles saves these two files now, and files.restore() in the innermost finally puts
        // them back, so the run leaves them as they were.
        files.keep(new File(install, "upgradeprogress"));
        files.keep(new File(install, "upgradeerror"));
        // A final array, so the anonymous Work in the cleanup can read these values. Because of
        // coalesce, an empty table gives 0, and every later id then counts as new.
        final int[] before = {maxId("AdminLog", "ADMINLOG_ID"), ManagerTestEnvironment.ciq(
                "SELECT coalesce(max(admin_setting_id), 0) FROM cm_admin_settings")};
        int settingsBefore = ManagerTestEnvironment.ciq(COPIED_SETTING);
        int logBefore = count(COPIED_LOG);
        VCRegistrationInfo info = env.info(ManagerTestEnvironment.ADMIN_PASSWORD);
        // Set only after upgrade() returns, so the cleanup unregisters only when the upgrade got
        // that far.
        RegistrationManager registered = null;
        env.setUp();
        try {
            ciq.start();
            vcops.start();
            // The upgrade starts from the PreRegistration state, and a successful run must leave
            // Operational in this same file.
            Files.write(new File(install, "statemarker").toPath(), "PreRegistration\n".getBytes("UTF-8"));
            // One source for each server started above, each paired with its server type.
            List<SourceServerDetails> sources = Arrays.asList(
                    new SourceServerDetails(net + "2", "ciq-root-151", ServerType.CIQ),
                    new SourceServerDetails(net + "3", "vcops-root-10", ServerType.VCOps10Std));

            UpgradeManagerImpl upgrade = new UpgradeManagerImpl();
            upgrade.upgrade(info, sources);
            // Fetched after the upgrade so that the cleanup can unregister the manager the upgrade
            // registered.
            registered = (RegistrationManager) VCOpsApiSpringContext.getBean("registrationManager");

            ProgressReport report = upgrade.getUpgradeProgress();
            assertEquals(TaskStatus.Success, report.overallStatus);
            // The report must hold 18 tasks, and each must have succeeded. The task id is the
            // assertion message, so a failure names the task.
            assertEquals(18, report.tasks.size());
            for (TaskInfo task : report.tasks) {
                assertEquals(task.getTaskId(), TaskStatus.Success, task.getStatus());
            }
            // (?s) lets .* match across lines; each log must end with a stop line followed by a
            // start line.
            assertTrue(log(ciq).matches("(?s).* ciq stop\n.* ciq start\n"));
            assertTrue(log(vcops).matches("(?s).* alive stop\n.* alive start\n"));
            assertTrue(new File("/data/upgrade/CIQ/conf/ciq.properties").isFile());
            assertTrue(new File("/data/upgrade/VCOps10Std/fsdb/vm-20/cpu.data").isFile());
            // Each database must hold exactly one more matching row than before the run.
            assertEquals(settingsBefore + 1, ManagerTestEnvironment.ciq(COPIED_SETTING));
            assertEquals(logBefore + 1, count(COPIED_LOG));
            assertEquals("Operational", new String(Files.readAllBytes(new File(install, "statemarker").toPath()), "UTF-8").trim());
        } finally {
            try {
                if (registered != null) {
                    registered.unregisterVC(info);
                }
                ciq.stop();
                vcops.stop();
                FileUtils.deleteDirectory(new File("/data/upgrade/CIQ"));
                FileUtils.deleteDirectory(new File("/data/upgrade/VCOps10Std"));
                // Deletes only global settings above the id recorded before the run, so older rows
                // and rows tied to a manager are kept.
                ManagerTestEnvironment.ciq("DELETE FROM cm_admin_settings WHERE admin_setting_id > ? AND vc_id IS NULL", before[1]);
                inDb(new InsertedRows.Work() {
                    public void run(Connection c) throws Exception {
                        update(c, "DELETE FROM AdminLog WHERE ADMINLOG_ID > ?", before[0]);
                    }
                });
            } finally {
                env.tearDown();
                files.restore();
            }
        }
    }

    private static String log(OlderInstallation installation) throws Exception {
        // Reads var/log/service.log under the installation's root as UTF-8 text for the regex
        // checks.
        return FileUtils.readFileToString(new File(installation.getRoot(), "var/log/service.log"), "UTF-8");
    }

    private static int maxId(String table, String column) throws Exception {
        // table and column go into the SQL text itself; they come only from calls within this
        // class.
        return count("SELECT coalesce(max(" + column + "), 0) FROM " + table);
    }

    /**
     * Runs one single-value query inside inDb and passes the result out through a one-element
     * array, because the anonymous Work cannot assign a local variable.
     */
    private static int count(final String sql) throws Exception {
        final int[] result = new int[1];
        inDb(new InsertedRows.Work() {
            public void run(Connection c) throws Exception {
                result[0] = id(c, sql).intValue();
            }
        });
        return result[0];
    }
}
