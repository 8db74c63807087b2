/*
 * Moves data from one or two source appliances (CIQ, VCOps10Std, or a VCOps50_VM1 and VCOps50_VM2
 * pair) onto this appliance, then registers it with VC. Both entry points first clear stale
 * progress and error files, build a weighted ProgressMonitor and validate the request. Validation
 * also sets the upgrade* flags. They then enter UpgradeInProgress. upgrade runs upgradeCommon in
 * this process, while upgradeNonBlocking passes the request to the vcops-admin command.
 * upgradeCommon stops local services, runs one UpgradeThread per source in parallel, applies
 * post-upgrade fixes, restarts services, rebuilds the Spring context and registers with VC.
 * Failures go through handleUpgradeExceptionNoRethrow, which sets UpgradeFailed and writes the
 * error file.
 */
package com.galvarex.alive.vm.manager;

import com.galvarex.alive.common.exception.VcException;
import com.galvarex.alive.common.security.Encrypt;
import com.galvarex.alive.util.MiscUtils;
import com.galvarex.alive.vm.manager.RegistrationManager.REG_STATUS;
import com.galvarex.alive.vm.manager.RegistrationManager.ServerType;
import com.galvarex.alive.vm.manager.RegistrationManager.SourceServerDetails;
import com.galvarex.alive.vm.manager.exception.CompositeException;
import com.galvarex.alive.vm.manager.exception.CopyConfigFailedException;
import com.galvarex.alive.vm.manager.exception.DatabaseImportFailedException;
import com.galvarex.alive.vm.manager.exception.DatabaseUpgradeFailedException;
import com.galvarex.alive.vm.manager.exception.DatabaseVerificationFailedException;
import com.galvarex.alive.vm.manager.exception.DiskSpaceAvailCheckFailedException;
import com.galvarex.alive.vm.manager.exception.DiskUsageCheckFailedException;
import com.galvarex.alive.vm.manager.exception.FsdbImportFailedException;
import com.galvarex.alive.vm.manager.exception.InsufficientSpaceException;
import com.galvarex.alive.vm.manager.exception.InvalidDetailsException;
import com.galvarex.alive.vm.manager.exception.InvalidSourceCombinationException;
import com.galvarex.alive.vm.manager.exception.InvalidStateException;
import com.galvarex.alive.vm.manager.exception.JavaExecException;
import com.galvarex.alive.vm.manager.exception.SSHException;
import com.galvarex.alive.vm.manager.exception.ServerTypeValidationFailedException;
import com.galvarex.alive.vm.manager.exception.ServiceStateChangeFailedException;
import com.galvarex.alive.vm.manager.exception.SourceConnectivityException;
import com.galvarex.alive.vm.manager.exception.TrustSetupFailedException;
import com.galvarex.alive.vm.manager.exception.UpgradeFailedException;
import com.galvarex.alive.vm.manager.exception.UpgradeFailedException.Reason;
import com.galvarex.alive.vm.manager.exception.UpgradeInvocationFailedException;
import com.galvarex.alive.vm.util.ProgressMonitor;
import com.galvarex.alive.vm.util.ProgressReport;
import com.galvarex.alive.vm.util.TaskInfo;
import com.galvarex.alive.vm.util.TaskInfo.TaskStatus;
import com.galvarex.alive.vm.util.exception.ProgressUnavailableException;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import org.apache.log4j.Logger;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Keeps the state of one upgrade run in instance fields: the progress monitor, the source-type
 * flags and the Spring-provided managers. Each upgrade call overwrites these fields. The inner
 * UpgradeThread workers reach them through the enclosing instance.
 */
public class UpgradeManagerImpl implements UpgradeManager {
    private static final Logger logger = Logger.getLogger(UpgradeManagerImpl.class);
    /**
     * Resolved once, at class load, from the ALIVE_BASE system property. If that property is
     * unset, string concatenation turns the null into the literal text "null", so every derived
     * path starts with "null".
     */
    private static final String ALIVE_BASE_INSTALL = System.getProperty("ALIVE_BASE") + File.separator + "install";
    private static final String ALIVE_BASE_USER_CONF = System.getProperty("ALIVE_BASE") + File.separator + "user" + File.separator + "conf";
    /**
     * Scripts for copying configuration live under the upgrade directory. Scripts for database
     * work live under dbupgrade, in separate alive and ciq subdirectories.
     */
    private static final String ALIVE_BASE_UPGRADE = ALIVE_BASE_USER_CONF + File.separator + "upgrade";
    private static final String ALIVE_BASE_DBUPGRADE = ALIVE_BASE_USER_CONF + File.separator + "dbupgrade";
    private static final String ALIVE_BASE_ALIVE_DBUPGRADE = ALIVE_BASE_DBUPGRADE + File.separator + "alive";
    private static final String ALIVE_BASE_CIQ_DBUPGRADE = ALIVE_BASE_DBUPGRADE + File.separator + "ciq";

    private static final String STATE_FILE = ALIVE_BASE_INSTALL + File.separator + "statemarker";
    /**
     * handleUpgradeExceptionNoRethrow writes one failure message per line to this file.
     * cleanUpStaleUpgradeProgressFiles deletes it before a new run.
     */
    private static final String UPGRADE_ERROR_FILE = ALIVE_BASE_INSTALL + File.separator + "upgradeerror";
    /**
     * Backing file for every ProgressMonitor built here. getUpgradeProgress rereads it on each
     * call, so progress that another instance or process writes is also visible.
     */
    private static final String UPGRADE_PROGRESS_FILE = ALIVE_BASE_INSTALL + File.separator + "upgradeprogress";

    /**
     * getVcUuid reads the VC UUID from the second line of this file.
     */
    private static final String VC_UUID_FILE = ALIVE_BASE_USER_CONF + File.separator + "vc_uuid";

    /**
     * Runs locally under sudo through setupTrust. It receives the source host, the source root
     * password and the path of a public key file.
     */
    private static final String SETUP_TRUST_SCRIPT = ALIVE_BASE_USER_CONF + File.separator + "install" + File.separator + "setuptrust.sh";
    private static final String CIQ_COPY_CONFIG_SCRIPT = ALIVE_BASE_UPGRADE + File.separator + "ciq-copy-config.sh";
    private static final String ALIVE_COPY_CONFIG_SCRIPT = ALIVE_BASE_UPGRADE + File.separator + "alive-copy-config.sh";
    private static final String CIQ_DB_COPY_SCRIPT = ALIVE_BASE_CIQ_DBUPGRADE + File.separator + "ciqdb-src2dest.sh";
    /**
     * Doubles as a marker file: validateSourceService lists this path on a claimed VCOps 5.0
     * source to confirm the source type.
     */
    private static final String CIQ_DB_MIGRATE_SCRIPT = ALIVE_BASE_CIQ_DBUPGRADE + File.separator + "dbupgrade.sh";
    private static final String ALIVE_DB_COPY_SCRIPT = ALIVE_BASE_ALIVE_DBUPGRADE + File.separator + "alivedb-src2dest.sh";
    private static final String ALIVE_FSDB_COPY_SCRIPT = ALIVE_BASE_ALIVE_DBUPGRADE + File.separator + "alive-copy-fsdb.sh";
    private static final String ALIVE_DB_MIGRATE_SCRIPT = ALIVE_BASE_ALIVE_DBUPGRADE + File.separator + "dbupgrade.sh";
    private static final String ALIVE_ADMIN_PASS_SCRIPT = ALIVE_BASE_ALIVE_DBUPGRADE + File.separator + "alive_admin_pass.sh";
    private static final String ADD_UUID_SCRIPT = ALIVE_BASE_ALIVE_DBUPGRADE + File.separator + "add_vcuuid_to_resource.sh";
    private static final String ALIVE_RM_METRICS_SCRIPT = ALIVE_BASE_ALIVE_DBUPGRADE + File.separator + "remove-metrics.sh";
    private static final String REMOVE_HARD_THRESHOLD_SCRIPT = ALIVE_BASE_ALIVE_DBUPGRADE + File.separator + "remove-hard-threshold.sh";
    private static final String CLEAN_VM_ENTITY_SCRIPT = ALIVE_BASE_ALIVE_DBUPGRADE + File.separator + "cleanduplicatetags.sh";
    private static final String COPY_SMTP_SCRIPT = ALIVE_BASE_ALIVE_DBUPGRADE + File.separator + "copysmtp.sh";
    private static final String MIGRATE_EMAIL_PLUGIN_SETTINGS = ALIVE_BASE_ALIVE_DBUPGRADE + File.separator + "upgrade_email_plugins.sh";
    private static final String MIGRATE_KEY_SCRIPT = ALIVE_BASE_UPGRADE + File.separator + "migratekey.sh";
    /**
     * checkdb.sh and checkdb.sql are copied to /tmp on each checked source and run there by
     * verifyDatabaseState.
     */
    private static final String CHECKDB_SCRIPT = ALIVE_BASE_ALIVE_DBUPGRADE + File.separator + "checkdb.sh";
    private static final String CHECKDB_SQL_SCRIPT = ALIVE_BASE_ALIVE_DBUPGRADE + File.separator + "checkdb.sql";
    /**
     * A local file. logMessageToFile appends timestamped database-check results to it.
     */
    private static final String CHECKDB_LOG_FILE = "/var/log/vmware/checkdb.log";

    /**
     * Null until createProgressMonitor runs. Every UpgradeThread and ProgressMonitorThread writes
     * task progress through this same instance.
     */
    private ProgressMonitor progressMonitor = null;
    /**
     * The four flags are set only by validateUpgradeSourceCombination. upgradeCommon reads them to
     * decide on the VM1 stop and restart, SMTP normalization and key migration.
     */
    boolean upgradeCIQ = false;
    boolean upgradeVCOps10 = false;
    boolean upgradeVCOps50_VM1 = false;
    boolean upgradeVCOps50_VM2 = false;
    /**
     * setupAppContext replaces this context. registrationManager and adminSystemManager are
     * fetched from it, so both are swapped whenever the context is rebuilt.
     */
    private ClassPathXmlApplicationContext appContext = null;
    private RegistrationManager registrationManager = null;
    private AdminSystemManager adminSystemManager = null;

    /**
     * Loads the Spring context at construction. adminSystemManager is therefore ready for the
     * state checks that every upgrade call makes first.
     */
    public UpgradeManagerImpl () {
        setupAppContext();
    }

    /**
     * Confirms that a source is complete and reachable over SSH as root. For VCOps50_VM1 and
     * VCOps50_VM2 it also confirms the source type by checking for the marker script. CIQ and
     * VCOps10Std sources pass on connectivity alone.
     */
    @Override
    public void validateSourceService(SourceServerDetails details)
            throws InvalidDetailsException {
        // Rejects a missing hostname, root password or service type before any SSH connection is
        // tried.
        if ((details == null) ||
            (details.getHostname() == null) ||
            (details.getRootpassword() == null) ||
            (details.getServiceType() == null)) {
            String msg = "One or more required server details parameters are missing.";
            logger.error(msg);
            throw new InvalidDetailsException(msg);
        }

        try {
            SSHClient client = new SSHClient(details.getHostname(), details.getRootpassword());
            ServerType type = details.getServiceType();
            if (type == ServerType.VCOps50_VM1 || type == ServerType.VCOps50_VM2) {
                try {
                    // make sure the marker file is present
                    client.executeCommand("ls " + CIQ_DB_MIGRATE_SCRIPT);
                } catch (SSHException e) {
                    logger.error("Marker file cannot be found. " + details.getHostname() + " is not a VCOps 5.0 source");
                    throw new ServerTypeValidationFailedException(details.getHostname(), details.getServiceType());
                }
            }

            client.cleanup();
        } catch (SSHException e) {
            logger.error("Cannot connect to " + details.getHostname() + " with the given credentials", e);
            throw new SourceConnectivityException(details.getHostname(), details.getServiceType());
        }
    }

    /**
     * Sets the upgrade* fields as a side effect; later steps in upgradeCommon and
     * createProgressMonitor branch on them. The fields are cleared at the start of each call, so
     * only the given sources set them.
     */
    private void validateUpgradeSourceCombination(List<SourceServerDetails> services)
            throws InvalidDetailsException {
        upgradeCIQ = false;
        upgradeVCOps10 = false;
        upgradeVCOps50_VM1 = false;
        upgradeVCOps50_VM2 = false;
        // Duplicate types only set the same flag again, so a list such as [CIQ, CIQ] passes these
        // checks.
        for (SourceServerDetails service : services) {
            switch (service.getServiceType()) {
            case CIQ:
                upgradeCIQ = true;
                break;

            case VCOps10Std:
                upgradeVCOps10 = true;
                break;

            case VCOps50_VM1:
                upgradeVCOps50_VM1 = true;
                break;

            case VCOps50_VM2:
                upgradeVCOps50_VM2 = true;
                break;

            default:
                break;
            }
        }
        // Examples: [VM1, VM2] passes. [VM1, CIQ] fails here, because VM2 is missing, before the
        // mixing check below is reached.
        if ((upgradeVCOps50_VM1 && !upgradeVCOps50_VM2)
            || (upgradeVCOps50_VM2 && !upgradeVCOps50_VM1)) {
            throw new InvalidDetailsException("Details of two VMs are needed to upgrade from VCOps 5.0");
        }

        if (upgradeVCOps50_VM1 && (upgradeCIQ || upgradeVCOps10)) {
            final ServerType[] serverTypes = new ServerType[2];
            serverTypes[0] = ServerType.VCOps50_VM1;
            // When both CIQ and VCOps10Std are present, CIQ is the one named in the error.
            serverTypes[1] = upgradeCIQ ? ServerType.CIQ : ServerType.VCOps10Std;
            throw new InvalidSourceCombinationException("VCOps 5.0 cannot be upgraded together with " + (upgradeCIQ ? "CIQ" : "VCOps 1.0"),
                                                        serverTypes);
        }
    }

    /**
     * Prefixes the message with the current date in brackets and ends it with a newline. It
     * appends through the synchronized saveFile.
     */
    private void logMessageToFile(String filename,
                                  String message) {
        StringBuilder sb = new StringBuilder("[").append(new Date()).append("] ").
            append(message).append("\n");
        saveFile(filename, sb.toString(), true);
    }

    //check the validity of the source databases before the upgrade starts
    private void verifyDatabaseState(List<SourceServerDetails> servers) throws DatabaseVerificationFailedException {

        for (SourceServerDetails server : servers) {
            if ((server.getServiceType() != ServerType.VCOps10Std) && (server.getServiceType() != ServerType.VCOps50_VM2)) {
                continue;
            }

            // Only the file names are kept, so both files land directly in /tmp on the source,
            // whatever their local directories.
            String remoteCommand = "/tmp/" + new File(CHECKDB_SCRIPT).getName();
            String remoteFile = "/tmp/" +  new File(CHECKDB_SQL_SCRIPT).getName();
            SSHClient client = null;
            try {
                client = new SSHClient(server.getHostname(), server.getRootpassword());
                client.putFile(CHECKDB_SCRIPT, remoteCommand);
                // Both files are copied to /tmp on the source, the script made executable and run,
                // and removed again in the finally block even if the run fails.
                client.executeCommand("chmod 755 " + remoteCommand);
                client.putFile(CHECKDB_SQL_SCRIPT, remoteFile);
                client.executeCommand("chmod 644 " + remoteFile);
                StringBuffer output = new StringBuffer();
                // The check's output goes to both the logger and the local checkdb log, whether or
                // not it reports a problem.
                client.executeCommand(remoteCommand, output);
                String msg = "Database state verification output for " + server.getHostname() + ": " + output.toString();
                logger.info(msg);
                // log it to the checkdb log file as well
                logMessageToFile(CHECKDB_LOG_FILE, msg);
            } catch (SSHException e) {
                String msg = "Database state verification failed for " + server.getServiceType() + " at " + server.getHostname() + ". Refer to VMware KB 2010144 for fixing this problem.";
                logger.error(msg, e);
                // log the command error to the checkdb log file as well before throwing
                String commandError = e.getCommandError();
                if (commandError != null) {
                    msg = "Database state verification failed for " + server.getHostname() + ": " + commandError;
                    logger.error(msg);
                    logMessageToFile(CHECKDB_LOG_FILE, msg);
                }
                throw new DatabaseVerificationFailedException(msg, server.getServiceType(), server.getHostname(), e);
            } finally {
                // Runs on success and failure. An error from the remote rm is ignored so that it
                // cannot replace the verification result, and the SSH session is always closed.
                if (client != null) {
                    try {
                        client.executeCommand("rm " + remoteCommand + " " + remoteFile);
                    } catch (SSHException e) {
                        // ignore
                    }
                    client.cleanup();
                }
            }
        }
    }

    /**
     * Checks run in this order: source count of one or two, server state, source combination
     * (which sets the flags), reachability of each source, disk space (which also stores each
     * source's data size), VC connection, and finally the database check. The database check runs
     * scripts on the sources, so it runs only once every earlier check has passed.
     */
    @Override
    public void validateUpgradeInfo(VCRegistrationInfo vcRegistrationInfo,
                                    List<SourceServerDetails> services)
            throws InvalidDetailsException, InvalidStateException, InsufficientSpaceException, VcException, DatabaseVerificationFailedException, DiskUsageCheckFailedException, DiskSpaceAvailCheckFailedException {
        // Three or more sources are rejected outright, since no accepted combination has more than
        // two.
        if ((services == null) || (services.size() == 0) || (services.size() > 2)) {
            String msg = "Invalid parameters passed in for upgrade";
            logger.error(msg);
            throw new InvalidDetailsException(msg);
        }

        ServerState state = adminSystemManager.getServerState();
        // Allows a fresh server or a retry after a failed upgrade. Any other state, including an
        // upgrade already running, is refused.
        if ((state != ServerState.PreRegistration) && (state != ServerState.UpgradeFailed)) {
            String msg = "Server cannot be upgraded while in the state " + state;
            logger.error(msg);
            throw new InvalidStateException(msg, state);
        }

        validateUpgradeSourceCombination(services);

        for (SourceServerDetails service : services) {
            validateSourceService(service);
        }

        checkDiskSpace(services);
        registrationManager.testVCConnection(vcRegistrationInfo);

        // verify the database of the source before we even start the upgrade process
        verifyDatabaseState(services);
    }

    /**
     * The progress monitor is built before validation because validation failures are recorded
     * through handleUpgradeExceptionNoRethrow, which sets the monitor's overall status. After
     * UpgradeInProgress is set, the work goes to the vcops-admin command instead of running here.
     */
    @Override
    public void upgradeNonBlocking(VCRegistrationInfo vcRegistrationInfo,
                                   List<SourceServerDetails> services)
            throws InvalidDetailsException, InvalidStateException,
                   UpgradeInvocationFailedException, DiskSpaceAvailCheckFailedException,
                   DiskUsageCheckFailedException, InsufficientSpaceException,
                   VcException, DatabaseVerificationFailedException {
        cleanUpStaleUpgradeProgressFiles();
        createProgressMonitor(services);
        validateInputForNonBlockingUpgrade(vcRegistrationInfo, services);
        enterUpgradeInProgressState(progressMonitor);
        executeUpgradeCliCommand(vcRegistrationInfo, services);
    }

    /**
     * Same sequence as upgradeNonBlocking, but the upgrade runs in the calling thread.
     * validateInput turns every validation failure into UpgradeFailedException or VcException.
     */
    @Override
    public void upgrade(VCRegistrationInfo vcRegistrationInfo,
                        List<SourceServerDetails> services)
            throws DiskUsageCheckFailedException, UpgradeFailedException, VcException {
        cleanUpStaleUpgradeProgressFiles();
        createProgressMonitor(services);
        validateInput(vcRegistrationInfo, services);
        enterUpgradeInProgressState(progressMonitor);
        upgradeCommon(vcRegistrationInfo, services);
    }

    /**
     * Runs the upgrade from the given sources and registers VCOps with VC afterwards
     * @param vcRegistrationInfo VC registration info required to restart VCOps services
     * @param services source from which the data must be upgraded. This will be either CIQ or CIQ + VCOps or VCOps
     */
    public void upgradeCommon(VCRegistrationInfo vcRegistrationInfo,
                        List<SourceServerDetails> services)
            throws DiskUsageCheckFailedException, UpgradeFailedException, VcException {
        // True from the shutdown attempt until VC registration succeeds. The outer catch restarts
        // local services only while this is true.
        boolean stoppedLocalService = false;

        // Reached when a caller goes straight to upgradeCommon. No validation runs on this path,
        // so the upgrade* flags keep their current values, all false on a fresh instance, and the
        // 5.0 branches below are skipped.
        if (progressMonitor == null) {
            createProgressMonitor(services);
            enterUpgradeInProgressState(progressMonitor);
        }

        try {
            progressMonitor.updateProgress("vcops.upgrade.stopservices", 0, TaskStatus.Running);
            stoppedLocalService = true;
            logger.info("Shutting down local services prior to upgrade");
            shutdownServices();
            progressMonitor.updateProgress("vcops.upgrade.stopservices", 100, TaskStatus.Success);
        } catch (JavaExecException e) {
            progressMonitor.updateProgress("vcops.upgrade.stopservices", 100, TaskStatus.Error);
            String msg = "Cannot shutdown local services before upgrade.";
            handleUpgradeException(msg, new ServiceStateChangeFailedException("UI VM", ServerType.VCOps50_VM1, "stop", e));
        }

        // Measures each source's /data usage again and stores it on the details.
        // ProgressMonitorThread passes that value to the progress script. This step is outside the
        // main try block, so local services are restarted here by hand before failing.
        try {
            fillDataSizesOfServices(services);
        } catch (DiskUsageCheckFailedException e) {
            restartLocalServicesQuietly();
            handleUpgradeException("Error while determining data size of upgrade sources", e);
        }


        //whether the remote service was stopped here and must be started again
        boolean startRemoteService = false;
        //variable to store the VCOps50_VM1 service details
        SourceServerDetails vcops50Service = null;

        // For a 5.0 pair, VCOps50_VM1 is stopped here, before any worker starts, if it is running.
        // startRemoteService then records that this method must start it again, either after the
        // post-upgrade steps or in the outer catch.
        if (upgradeVCOps50_VM1 && upgradeVCOps50_VM2) {

            for (SourceServerDetails service : services) {
                //check if remote vc5 still running
                if (service.getServiceType() == ServerType.VCOps50_VM1) {
                    vcops50Service = service;
                    try {
                        boolean running = isRemoteServiceRunning(service);
                        if(running) {
                            logger.info("Stopping remote service on " + service.getHostname());
                            stopRemoteServices(service);
                            startRemoteService = true;
                        }
                    } catch (SSHException e) {
                        String msg = "Error while checking status or stopping remote service on " + service.getHostname();
                        logger.error(msg);
                        // Still outside the main try block, so local services are restarted
                        // explicitly before the failure is recorded and thrown.
                        restartLocalServicesQuietly();
                        handleUpgradeException(msg, new ServiceStateChangeFailedException(service.getHostname(), service.getServiceType(),
                                                                   "stop", e));
                    }
                }
            }

        }//end if vc5.0 VM1 and VM2

        try {

            // All threads start before any join, so the sources are copied in parallel. Workers do
            // not throw. Each keeps its exception for getErrorDetails, and the errors are gathered
            // after every thread has been joined.
            List<UpgradeThread> thrList = new ArrayList<UpgradeThread>();
            for (SourceServerDetails service : services) {
                UpgradeThread thr = new UpgradeThread(service, vcRegistrationInfo, progressMonitor);
                thrList.add(thr);
                thr.start();
            }

            List<Exception> exceptions = new ArrayList<Exception>();
            for (UpgradeThread thr : thrList) {
                try {
                    thr.join();
                    if (thr.getErrorDetails() != null) {
                        Exception exception = thr.getErrorDetails();
                        logger.error("Error upgrading from source " + thr.serverDetails.getHostname() + ": " + exception.getMessage());
                        exceptions.add(exception);
                    }
                } catch (InterruptedException e) {
                    logger.error("Interrupted while waiting for upgrader to finish: " + e.getMessage());
                }
            }

            // A single error is rethrown as it is, so handleUpgradeException can keep an
            // UpgradeFailedException or VcException type. Several errors are wrapped in a
            // CompositeException, which the error handler expands into one error-file line each.
            if (exceptions.size() == 1) {
                throw exceptions.get(0);
            } else if (exceptions.size() > 1) {
                throw new CompositeException(exceptions);
            }
            logger.info("VCOps upgrade from sources completed successfully. Performing post-upgrade fixups");
            progressMonitor.updateProgress("vcops.upgrade.postupgrade", 0, TaskStatus.Running);

            // normalize smtp when upgrading from VCOPS 10 and CIQ
            if (!(upgradeVCOps50_VM1 || upgradeVCOps50_VM2)) {
                //normalize smtp settings in both alive and ciq database
                boolean inMigratePluginStep = false;
                // inMigratePluginStep tells which script failed. If copysmtp.sh fails, the flag is
                // still false and the SMTP_NORMALIZATION_FAILED reason is used. If it succeeded
                // and the email plugin script then fails, EMAIL_SETTINGS_MIGRATION_FAILED is used.
                try {
                    String[] command = {"sudo", COPY_SMTP_SCRIPT};
                    StringBuffer out = new StringBuffer();
                    logger.debug("Normalizing SMTP settings in Alive and CIQ databases");
                    execLocal(command, out);
                    logger.info("smtp upgrade success! Now migrating email plugin settings");
                    inMigratePluginStep = true;
                    execLocal(new String[]{"sudo", MIGRATE_EMAIL_PLUGIN_SETTINGS}, new StringBuffer());
                    logger.info("email plugin settings updated successfully!");
                } catch (Exception e) {
                    // if any of the above scripts ( smtp or email plugin settings upgrade ) fail, then upgrade fails
                    progressMonitor.updateProgress("vcops.upgrade.postupgrade", 100, TaskStatus.Error);
                    String msg = "Error while normalizing SMTP settings in Alive and CIQ databases.";
                    if (inMigratePluginStep) {
                        msg = "Error while trying to migrate email plugin settings.";
                    }
                    logger.error(msg, e);
                    throw new UpgradeFailedException(msg, e,
                            (inMigratePluginStep ? UpgradeFailedException.Reason.EMAIL_SETTINGS_MIGRATION_FAILED :
                                    UpgradeFailedException.Reason.SMTP_NORMALIZATION_FAILED));
                }
            }//end if

            //bring up remote vcops services
            progressMonitor.updateProgress("vcops.upgrade.postupgrade", 25, TaskStatus.Running);
            // Starts the VCOps50_VM1 source that this method stopped earlier. The flag is cleared
            // after a successful start, and also before the throw just below, so the outer catch
            // does not try to start it a second time.
            if (startRemoteService) {
                if (vcops50Service == null) {
                    progressMonitor.updateProgress("vcops.upgrade.postupgrade", 100, TaskStatus.Error);
                    String msg = "Cannot start remote source VCOps 5.0 service. Service details unavailable";
                    logger.error(msg);
                    startRemoteService = false;
                    throw new UpgradeFailedException(msg);
                }
                try {
                    startRemoteServices(vcops50Service);
                    startRemoteService = false;
                } catch (SSHException e) {
                    progressMonitor.updateProgress("vcops.upgrade.postupgrade", 100, TaskStatus.Error);
                    throw new ServiceStateChangeFailedException(vcops50Service.getHostname(), vcops50Service.getServiceType(),
                                               "start", e);
                }
            }

            // copy key if upgrading from vc5
            progressMonitor.updateProgress("vcops.upgrade.postupgrade", 75, TaskStatus.Running);
            // Runs only for a 5.0 pair, after VM1 has been started again. The key script runs
            // locally without sudo and is given the VM1 hostname.
            if (upgradeVCOps50_VM1 && upgradeVCOps50_VM2) {
                //for vc 5 remote is already available here
                if (vcops50Service == null) {
                    progressMonitor.updateProgress("vcops.upgrade.postupgrade", 100, TaskStatus.Error);
                    String msg = "Cannot access remote source VCOps 5.0 service. Service details unavailable";
                    logger.error(msg);
                    throw new UpgradeFailedException(msg, UpgradeFailedException.Reason.KEY_MIGRATION_FAILED);
                }
                logger.info("Migrating key from " + vcops50Service.getHostname());
                String[] shellCommand = {MIGRATE_KEY_SCRIPT, vcops50Service.getHostname()};
                StringBuffer out = new StringBuffer();
                try {
                    execLocal(shellCommand, out);
                } catch (Exception e) {
                    progressMonitor.updateProgress("vcops.upgrade.postupgrade", 100, TaskStatus.Error);
                    String msg = "Error migrating key from " + vcops50Service.getHostname();
                    logger.error(msg, e);
                    throw new UpgradeFailedException(msg, e, UpgradeFailedException.Reason.KEY_MIGRATION_FAILED);
                }
            }
            progressMonitor.updateProgress("vcops.upgrade.postupgrade", 100, TaskStatus.Success);
            //end upgrade

            // Need to bring up local services
            try {
                // A failure here leaves stoppedLocalService true, so the outer catch tries to
                // start local services once more.
                progressMonitor.updateProgress("vcops.upgrade.startservices", 0, TaskStatus.Running);
                logger.info("Starting local services after upgrade");
                startServices();
                progressMonitor.updateProgress("vcops.upgrade.startservices", 100, TaskStatus.Success);
            } catch (JavaExecException e) {
                progressMonitor.updateProgress("vcops.upgrade.startservices", 100, TaskStatus.Error);
                throw new ServiceStateChangeFailedException("UI VM", ServerType.VCOps50_VM1, "start", e);
            }

        // Runs Encrypt.init and then builds a new Spring context. Both managers are replaced, so
        // registerVC and any later state change use the new beans.
        try { // re-initialize the application context
            logger.info("Closing and reinitializing context");
            initEncryptAndSetupAppContext();
        } catch (Exception e) {
            String msg = "Error re-initializing app context for registration";
            logger.error(msg, e);
            throw new UpgradeFailedException(msg, e, UpgradeFailedException.Reason.APP_CONTEXT_INIT_FAILED);
        }
         // register with VC
        logger.info("Registering VCOps with VC");
        try {
            progressMonitor.updateProgress("vcops.upgrade.registerVc", 0, TaskStatus.Running);
            // A non-success status raises UpgradeFailedException. The inner catch rethrows that
            // exception unchanged and wraps any other exception with the VC_REGISTRATION_FAILED
            // reason. Both cases then fall through to the outer catch.
            REG_STATUS regStatus = registrationManager.registerVC(vcRegistrationInfo);
            if (regStatus != REG_STATUS.SUCCESS) {
                progressMonitor.updateProgress("vcops.upgrade.registerVc", 100, TaskStatus.Error);
                throw new UpgradeFailedException("Error while registering to VC " + vcRegistrationInfo.name, UpgradeFailedException.Reason.VC_REGISTRATION_FAILED);
            }
            progressMonitor.updateProgress("vcops.upgrade.registerVc", 100, TaskStatus.Success);
            }  catch (Exception e) {
            progressMonitor.updateProgress("vcops.upgrade.registerVc", 100, TaskStatus.Error);
            if (e instanceof UpgradeFailedException) {
                throw e;
            } else {
                throw new UpgradeFailedException(e, UpgradeFailedException.Reason.VC_REGISTRATION_FAILED);
            }
        }
        // Cleared only after registration succeeds, so any earlier failure still triggers a local
        // restart.
        stoppedLocalService = false;
        progressMonitor.setOverallStatus(TaskStatus.Success);
        } catch (Exception e) {
            // restart the remote source service if it was stopped here
            if (startRemoteService && (vcops50Service != null)) {
                try {
                    startRemoteServices(vcops50Service);
                } catch (SSHException se) {
                    logger.error("Could not start remote source VCOps 5.0 at " + vcops50Service.getHostname() + ": " + se);
                }
            }
            // restart the local services that were shut down before the upgrade
            if (stoppedLocalService) {
                try {
                    progressMonitor.updateProgress("vcops.upgrade.startservices", 0, TaskStatus.Running);
                    startServices();
                } catch (JavaExecException je) {
                    progressMonitor.updateProgress("vcops.upgrade.startservices", 100, TaskStatus.Error);
                    logger.error("Could not start local service. " + je);
                }
                progressMonitor.updateProgress("vcops.upgrade.startservices", 100, TaskStatus.Success);
            }
            handleUpgradeException("Upgrade operation failed. ", e);
        }

    }

    /**
     * Used on failure paths that lie outside the main try block. A start error is only logged, so
     * the failure that triggered the restart is the one reported.
     */
    private void restartLocalServicesQuietly() {
        try {
            startServices();
        } catch (JavaExecException je) {
            logger.error("Could not start local service. " + je);
        }
    }

    /**
     * Builds a new monitor from the progress file on each call instead of using the in-memory
     * field. The report therefore reflects whatever was last written to the file.
     */
    @Override
    public ProgressReport getUpgradeProgress()
            throws ProgressUnavailableException {
        // Reloading the file to get the latest progress.
        ProgressMonitor progressMonitor = new ProgressMonitor(UPGRADE_PROGRESS_FILE);
        return progressMonitor.getProgress();
    }

    /**
     * Encrypt is initialized before the context is built, so beans created during context startup
     * see the initialized state.
     */
    private void initEncryptAndSetupAppContext() throws Exception {
        Encrypt.init();
        setupAppContext();
    }

    /**
     * Closes any previous context before loading upgrade-spring-context.xml again. The two
     * managers are looked up by bean name and cast to their interfaces, so a bean of another type
     * raises ClassCastException.
     */
    private void setupAppContext() {
        // Close previous context if we had one
        if (appContext != null) {
            appContext.close();
        }
        appContext = new ClassPathXmlApplicationContext(new String[] {"upgrade-spring-context.xml"});
        setRegistrationManager((RegistrationManager)appContext.getBean("registrationManager"));
        setAdminSystemManager((AdminSystemManager)appContext.getBean("adminSystemManager"));
    }

    private void setRegistrationManager(RegistrationManager regMgr) {
        registrationManager = regMgr;
    }

    private void setAdminSystemManager(AdminSystemManager adminMgr) {
        adminSystemManager = adminMgr;
    }
    /**
     * Builds the vcops-admin upgrade command line from the VC details and credentials. It adds
     * --ciqHost/--ciqRootPassword for a CIQ source and --vcOpsHost/--vcOpsRootPassword for a
     * VCOps10Std source. Other source types add no flags. For example, [CIQ a, VCOps10Std b] gives
     * ... --ciqHost a --ciqRootPassword p1 --vcOpsHost b --vcOpsRootPassword p2 --noblock 1 --api.
     */
    private  void executeUpgradeCliCommand(VCRegistrationInfo vcRegistrationInfo, List<SourceServerDetails> services)
            throws UpgradeInvocationFailedException {

        StringBuffer out = new StringBuffer();


        List<String> shellCommand = new ArrayList<String>();
        shellCommand.add("/usr/local/bin/vcops-admin");
        shellCommand.add("upgrade");
        shellCommand.add("--vc-name");
        shellCommand.add(vcRegistrationInfo.name);
        shellCommand.add("--vc-server");
        shellCommand.add(vcRegistrationInfo.url);
        shellCommand.add("--user");
        shellCommand.add(vcRegistrationInfo.username);
        shellCommand.add("--password");
        shellCommand.add(vcRegistrationInfo.password);
        shellCommand.add("--collection-user");
        shellCommand.add(vcRegistrationInfo.collectionUsername);
        shellCommand.add("--collection-password");
        shellCommand.add(vcRegistrationInfo.collectionPassword);
        for (SourceServerDetails sourceServer : services) {
            if (sourceServer.getServiceType().equals(ServerType.CIQ)) {
                shellCommand.add("--ciqHost");
                shellCommand.add(sourceServer.getHostname());
                shellCommand.add("--ciqRootPassword");
                shellCommand.add(sourceServer.getRootpassword());
            }else
            if (sourceServer.getServiceType().equals(ServerType.VCOps10Std)) {
                shellCommand.add("--vcOpsHost");
                shellCommand.add(sourceServer.getHostname());
                shellCommand.add("--vcOpsRootPassword");
                shellCommand.add(sourceServer.getRootpassword());
            }
        }
        shellCommand.add("--noblock");
        shellCommand.add("1");
        shellCommand.add("--api");



        // The one-slot array only supplies the element type. The list is longer than one element,
        // so toArray allocates a new array of the full size.
        String [] strArray = new String[1];
        try {
            execLocal(shellCommand.toArray(strArray), out);
        } catch (JavaExecException e) {
            String msg = "Cannot invoke upgrade operation asynchronously.";
            logger.error(msg, e);
            handleUpgradeExceptionNoRethrow(msg, e);
            throw new UpgradeInvocationFailedException(msg, e);
        }

    }

    /**
     * Get the disk space used by the /data partition of the source in MB
     * @param server
     * @return
     * @throws DiskUsageCheckFailedException
     */
    private int getDataSizeMBOfService(SourceServerDetails server) throws DiskUsageCheckFailedException {
        // df -Pk reports sizes in 1 KB blocks, and the third column is the used space. The output
        // must be a single number. No matching line, or several lines containing /data, makes
        // Integer.valueOf throw NumberFormatException, which is not turned into
        // DiskUsageCheckFailedException.
        String command = "df -Pk | grep '/data' | awk '{print $3}'";
        try {
            SSHClient client = new SSHClient(server.getHostname(), server.getRootpassword());
            StringBuffer space = new StringBuffer();
            client.executeCommand(command, space);
            client.cleanup();

            int spaceKB = Integer.valueOf(space.toString().trim());
            // Integer division truncates. For example, 5242880 KB gives 5120 MB, and 2047 KB gives
            // 1 MB.
            return spaceKB/1024;
        } catch (SSHException e) {
            logger.error("Error while getting disk usage information from " + server.getHostname(), e);
            throw new DiskUsageCheckFailedException(server.getHostname(), server.getServiceType(), e);
        }
    }

    /**
     * Overwrites the sizes that checkDiskSpace stored during validation with fresh readings taken
     * just before the copy.
     */
    private void fillDataSizesOfServices(List<SourceServerDetails> services)
            throws DiskUsageCheckFailedException {
        for (SourceServerDetails server : services) {
            int dataSize = getDataSizeMBOfService(server);
            server.setDataSizeMB(dataSize);
        }
    }

    /**
     * Check that the /data partition has more free space than required
     * @throws DiskSpaceAvailCheckFailedException
     * @throws InsufficientSpaceException
     */
    private void checkDiskSpaceRequirement(long requirementMB, boolean checkRemote) throws DiskSpaceAvailCheckFailedException, InsufficientSpaceException {
        // The fourth df column is the available space in KB. Locally, the pipeline needs /bin/sh
        // -c to be interpreted. Remotely, it is passed as one string to execRemote on
        // secondvm-internal.
        String actualCommand = "df -Pk | grep '/data' | awk '{print $4}'"; // available space
        String shellCommand[] = checkRemote ? new String[] {actualCommand} : new String[] {"/bin/sh", "-c", actualCommand};
        String host = checkRemote ? "Analytics VM" : "UI VM";
        StringBuffer availableSpace = new StringBuffer();

        try {
            runShellCommand(checkRemote, shellCommand, availableSpace);
        }catch (JavaExecException e) {
            throw new DiskSpaceAvailCheckFailedException("Cannot get disk space availability information for " + host,
                    host, "/data", e);
        }

        long totalAvailableMB = Long.valueOf(availableSpace.toString().trim())/1024;
        // The free space must be strictly greater than the requirement. For example, needing 20480
        // MB with exactly 20480 MB free fails. The free figure is truncated to whole MB first.
        if (requirementMB >= totalAvailableMB) {
            throw new InsufficientSpaceException(host, "/data", requirementMB, totalAvailableMB);
        }
    }

    /**
     * Each source needs its used /data size plus a 10240 MB buffer. CIQ and VCOps50_VM1 count
     * toward this VM's requirement, and all other types toward the second VM's. Each measured size
     * is also stored on its source details.
     */
    private void checkDiskSpace(List<SourceServerDetails> services) throws DiskUsageCheckFailedException, DiskSpaceAvailCheckFailedException, InsufficientSpaceException {
        long totalUsedKB = 0;
        final long BUFFER_MB = 10240;
        long vm1RequirementMB = 0;
        long vm2RequirementMB = 0;

        for (SourceServerDetails server : services) {
            int dataSizeMB = getDataSizeMBOfService(server);
            server.setDataSizeMB(dataSizeMB);

            if ((server.getServiceType() == ServerType.CIQ) || (server.getServiceType() == ServerType.VCOps50_VM1)) {
                vm1RequirementMB = (dataSizeMB + BUFFER_MB);
            } else {
                vm2RequirementMB = (dataSizeMB + BUFFER_MB);
            }
        }

        boolean isMultiVA = false;
        try {
            isMultiVA = MiscUtils.isMultiVAConfiguration();
        } catch (JavaExecException e) {
            throw new DiskSpaceAvailCheckFailedException("Cannot determine if this is a multi-VA configuration", "UI VM", "/data", e);
        }

        // Example for a single VA: CIQ at 3000 MB plus VCOps10Std at 5000 MB needs 13240 + 15240 =
        // 28480 MB free on the local /data. In a multi-VA setup, each side is checked on its own
        // VM, and a side with no source (requirement 0) is skipped.
        if (!isMultiVA) {
            // single VA: all source data goes to this VM
            vm1RequirementMB += vm2RequirementMB;
            checkDiskSpaceRequirement(vm1RequirementMB, false);
        } else {
            if (vm1RequirementMB > 0) {
                checkDiskSpaceRequirement(vm1RequirementMB, false);
            }
            if (vm2RequirementMB > 0) {
                checkDiskSpaceRequirement(vm2RequirementMB, true);
            }
        }
    }

    private void execLocal(String command[], StringBuffer output ) throws JavaExecException {
        MiscUtils.execLocal(command, output);
    }

    private void execRemote(String remoteHost, String command[], StringBuffer output) throws JavaExecException {
        MiscUtils.execRemote(remoteHost, command, output);
    }

    /**
     * Used by the VCOps steps with runRemote set in a multi-VA setup, so that work runs on
     * secondvm-internal instead of this VM.
     */
    private void runShellCommand(boolean runRemote, String[] shellCommand, StringBuffer out)
            throws JavaExecException {
        if (runRemote) {
            execRemote("secondvm-internal", shellCommand, out);
        } else {
            execLocal(shellCommand, out);
        }
    }

    /**
     * Go to UpgradeInProgress state and mark the upgrade as started in the progress monitor
     */
    private void enterUpgradeInProgressState(ProgressMonitor progressMonitor) {
        adminSystemManager.setServerState(ServerState.UpgradeInProgress);
        progressMonitor.updateProgress("vcops.upgrade.start", 100, TaskStatus.Success);
        progressMonitor.setOverallStatus(TaskStatus.Running);
    }

    /**
     * The fractions add up to 1.0, so the six tasks share exactly progressLimit. With 92, copydb
     * weighs 82.8 and each remaining task between 0.92 and 2.76.
     */
    private void addCiqUpgradeTasks(ProgressMonitor progressMonitor, double progressLimit) {
        progressMonitor.addTask(new TaskInfo("vcops.upgrade.ciq.prepare", 0.01 * progressLimit));
        progressMonitor.addTask(new TaskInfo("vcops.upgrade.ciq.stopservice", 0.02 * progressLimit));
        progressMonitor.addTask(new TaskInfo("vcops.upgrade.ciq.copyconfig", 0.02 * progressLimit));
        progressMonitor.addTask(new TaskInfo("vcops.upgrade.ciq.copydb", 0.9 * progressLimit));
        progressMonitor.addTask(new TaskInfo("vcops.upgrade.ciq.startservice", 0.02 * progressLimit));
        progressMonitor.addTask(new TaskInfo("vcops.upgrade.ciq.upgradedb", 0.03 * progressLimit));
    }

    /**
     * The fractions also add up to 1.0. With a limit of 46, as in a two-source run, copyfsdb
     * weighs 40.94 and copydb 2.3.
     */
    private void addVCOpsUpgradeTasks(ProgressMonitor progressMonitor, double progressLimit) {
        progressMonitor.addTask(new TaskInfo("vcops.upgrade.vcops.prepare", 0.01 * progressLimit));
        progressMonitor.addTask(new TaskInfo("vcops.upgrade.vcops.stopservice", 0.01 * progressLimit));
        progressMonitor.addTask(new TaskInfo("vcops.upgrade.vcops.copyconfig", 0.01 * progressLimit));
        progressMonitor.addTask(new TaskInfo("vcops.upgrade.vcops.copydb", 0.05 * progressLimit));
        progressMonitor.addTask(new TaskInfo("vcops.upgrade.vcops.copyfsdb", 0.89 * progressLimit));
        progressMonitor.addTask(new TaskInfo("vcops.upgrade.vcops.startservice", 0.01 * progressLimit));
        progressMonitor.addTask(new TaskInfo("vcops.upgrade.vcops.upgradedb", 0.02 * progressLimit));
    }

    /**
     * Does nothing while an upgrade is in progress, so the live progress file is not deleted by a
     * refused second request. File.delete reports failure through its return value, which is
     * ignored. The catch only covers exceptions such as SecurityException.
     */
    private void cleanUpStaleUpgradeProgressFiles() {
        // Delete previous upgrade progress, if any.
        ServerState state = adminSystemManager.getServerState();
        if (state == ServerState.UpgradeInProgress) {   // No need to delete progress file. Any attempt to upgrade when upgrade is in
                                                        // progress is prohibited.
            return;
        }
        try {
            File file = new File(UpgradeManagerImpl.UPGRADE_PROGRESS_FILE);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            logger.warn("Cannot delete stale progress file. You may see stale progress initially");
        }

        try {
            File file = new File(UPGRADE_ERROR_FILE);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            logger.warn("Cannot delete stale upgrade error file");
        }

    }

    /**
     * The task weights total 100: start 1, stop 1, per-source tasks 92, postupgrade 1,
     * startservices 2, registerVc 3. Two sources split the 92 as 46 and 46. For a 5.0 pair this
     * matches the workers, since VM1 reports ciq.* tasks and VM2 reports vcops.* tasks. A single
     * source of any other type adds no per-source tasks.
     */
    private void createProgressMonitor(List<SourceServerDetails> services) {
        // Construct progress monitor objects
        progressMonitor = new ProgressMonitor(UPGRADE_PROGRESS_FILE);
        progressMonitor.addTask(new TaskInfo("vcops.upgrade.start", 1));
        progressMonitor.addTask(new TaskInfo("vcops.upgrade.stopservices", 1));
        if (services.size() == 1) {
            if (services.get(0).getServiceType() == ServerType.CIQ) {
                addCiqUpgradeTasks(progressMonitor, 92);
            } else if (services.get(0).getServiceType() == ServerType.VCOps10Std) {
                addVCOpsUpgradeTasks(progressMonitor, 92);
            }
        } else {
            addCiqUpgradeTasks(progressMonitor, 46);   // 1.0 CIQ + VCOps upgrade
            addVCOpsUpgradeTasks(progressMonitor, 46);
        }
        progressMonitor.addTask(new TaskInfo("vcops.upgrade.postupgrade", 1));
        progressMonitor.addTask(new TaskInfo("vcops.upgrade.startservices", 2));
        progressMonitor.addTask(new TaskInfo("vcops.upgrade.registerVc", 3));
    }

    /**
     * Logs the exception, marks the upgrade as failed and rethrows it as VcException or UpgradeFailedException
     * @throws UpgradeFailedException
     * @throws VcException
     */
    private void handleUpgradeException(String msg, Exception e) throws UpgradeFailedException, VcException {
        handleUpgradeExceptionNoRethrow(msg, e);
        if (e instanceof VcException) {
            throw (VcException)e;
        } else if (e instanceof UpgradeFailedException) {
            throw (UpgradeFailedException)e;
        }
        throw new UpgradeFailedException(msg, e);
    }

    /**
     * Sets UpgradeFailed, writes the error file and sets the monitor's overall status to Error
     * with the exception list. The first message truncates the file and later ones append. A
     * CompositeException holding two worker errors therefore leaves exactly two lines.
     * progressMonitor must already exist.
     */
    private void handleUpgradeExceptionNoRethrow(String msg, Exception e) {
        logger.error(msg, e);
        adminSystemManager.setServerState(ServerState.UpgradeFailed);
        List<Exception> exceptions = null;
        if (e instanceof CompositeException) {
            CompositeException ae = (CompositeException)e;
            exceptions = ae.getExceptions();
        } else {
            exceptions = new ArrayList<Exception>(1);
            exceptions.add(e);
        }

        boolean first = true;
        for (Exception ex : exceptions) {
            saveFile(UPGRADE_ERROR_FILE, ex.getMessage() + "\n", !first);
            first = false;
        }
        progressMonitor.setOverallStatus(TaskStatus.Error, exceptions);
    }

    /**
     * Validates the upgrade input; a failure is recorded as upgrade failure and rethrown
     */
    private void validateInputForNonBlockingUpgrade(VCRegistrationInfo vcRegistrationInfo,
                                                    List<SourceServerDetails> services)
            throws InvalidDetailsException, InvalidStateException,
                    DiskUsageCheckFailedException, DiskSpaceAvailCheckFailedException,
                    InsufficientSpaceException, VcException, DatabaseVerificationFailedException {
        final String errorMsg = "Upgrade validation failed";
        try {
            validateUpgradeInfo(vcRegistrationInfo, services);
        } catch (InvalidDetailsException e) {
            handleUpgradeExceptionNoRethrow(errorMsg, e);
            throw e;
        } catch (InvalidStateException e) {
            handleUpgradeExceptionNoRethrow(errorMsg, e);
            throw e;
        } catch (DiskUsageCheckFailedException e) {
            handleUpgradeExceptionNoRethrow(errorMsg, e);
            throw e;
        } catch (DiskSpaceAvailCheckFailedException e) {
            handleUpgradeExceptionNoRethrow(errorMsg, e);
            throw e;
        } catch (InsufficientSpaceException e) {
            handleUpgradeExceptionNoRethrow(errorMsg, e);
            throw e;
        } catch (VcException e) {
            handleUpgradeExceptionNoRethrow(errorMsg, e);
            throw e;
        } catch (DatabaseVerificationFailedException e) {
            handleUpgradeExceptionNoRethrow(errorMsg, e);
            throw e;
        }
    }

    /**
     * Unlike the non-blocking variant, every exception type is funnelled through
     * handleUpgradeException, so callers see only UpgradeFailedException or VcException.
     */
    private void validateInput(VCRegistrationInfo vcRegistrationInfo,
                               List<SourceServerDetails> services)
            throws UpgradeFailedException, VcException {
        try {
            validateUpgradeInfo(vcRegistrationInfo, services);
        } catch (Exception e) {
            handleUpgradeException("Upgrade validation failed", e);
        }
    }

    /**
     * Runs statemarker.sh set <state> locally. A failure is only logged and never reaches the
     * caller.
     */
    private void saveServerState(String state) {
        final String SCRIPT = System.getProperty("ALIVE_BASE") + File.separator + "user" + File.separator
                + "conf" + File.separator + "install" + File.separator + "statemarker.sh";
        final String OPERATION = "set";

        try {
            String [] shellCommand = {SCRIPT, OPERATION, state};
            StringBuffer result = new StringBuffer();
            MiscUtils.execLocal(shellCommand, result);
        } catch (Exception e) {
            logger.error("Error while saving VC registration state: " + e);
        }
    }

    //synchronized because it might be called from two threads
    private synchronized void saveFile(String file,
                                       String state,
                                       boolean append) {
        MiscUtils.saveFile(file, state, append);
    }

    /**
     * Runs "sudo -u admin vcops-admin <operation>" locally. A failure is logged with the operation
     * name and then rethrown unchanged.
     */
    private void localServiceStateChangeHelper(String operation)
            throws JavaExecException {
        List<String> shellCommand = new ArrayList<String>();
        shellCommand.add("sudo");
        shellCommand.add("-u");
        shellCommand.add("admin");
        shellCommand.add("/usr/local/bin/vcops-admin");
        shellCommand.add(operation);
        String [] command = new String[1];
        StringBuffer out = new StringBuffer();

        try {
            execLocal(shellCommand.toArray(command), out);
        } catch (JavaExecException e) {
            logger.error("Error invoking " + operation, e);
            throw e;
        }
    }

    /**
     * Shutdown local alive services
     * @throws JavaExecException If an exception occurs while trying to
     * stop the service.
     */
    public void shutdownServices() throws JavaExecException {
        localServiceStateChangeHelper("stop");
    }

    /**
     * Start Alive services locally
     * @throws JavaExecException If an exception occurs while trying to
     * start the service.
     */
    public void startServices() throws JavaExecException {
        localServiceStateChangeHelper("start");
    }

    /**
     * Restarts Services locally
     * @throws JavaExecException on an error
     */
    public void restartServices() throws JavaExecException {
        localServiceStateChangeHelper("restart");
    }

    /**
     * Runs the source's own service command followed by the operation over SSH, and returns what
     * the command printed. The session is closed in every case.
     */
    private String remoteServiceStateChangeHelper(SourceServerDetails service, String operation)
            throws SSHException {
        SSHClient sshClient = null;
        StringBuffer sb = new StringBuffer();
        try {
            sshClient = new SSHClient(service.getHostname(), service.getRootpassword());
            String command = service.getServiceCommand() + ' ' + operation;
            sshClient.executeCommand(command, sb);
            return sb.toString();
        } catch (SSHException e) {
            // A VCOps10Std status call may end with a non-zero exit code and still print its
            // status. Any exit code other than -1 is then treated as success, and whatever output
            // was collected is returned.
            if ((service.getServiceType() == ServerType.VCOps10Std) && operation.equals("status")
                    && (e.getExitCode() != -1)) {
                //specifically for vCOPS 1.0 status command returns a non-zero code but actually printed the output
                return sb.toString(); // We are ok in this case.
            }
            throw e;
        } finally {
            if (sshClient != null) {
                sshClient.cleanup();
            }
        }
    }

    /**
     * Bring up Alive services on the upgrade source
     * @param service Server details for the upgrade source
     * @throws SSHException
     */
    public void startRemoteServices(SourceServerDetails service) throws SSHException {
        logger.info("Starting remote " + service.getServiceType() + " services on " + service.getHostname());
        remoteServiceStateChangeHelper(service, "start");
    }

    /**
     * Shutdown Alive services on the upgrade source
     * @param service Server details for the upgrade source
     * @throws SSHException
     */
    public void stopRemoteServices(SourceServerDetails service) throws SSHException {
        logger.info("Stopping remote " + service.getServiceType() + " services on " + service.getHostname());
        remoteServiceStateChangeHelper(service, "stop");
    }

    /**
     * Check if remote services are running
     * @return true if the service status indicates alive is running, false otherwise
     * @throws SSHException
     */
    public boolean isRemoteServiceRunning(SourceServerDetails service) throws SSHException {
        // The output is trimmed before SourceServerDetails.isServiceRunning interprets it.
        String serviceStatus = remoteServiceStateChangeHelper(service, "status").trim();
        return service.isServiceRunning(serviceStatus);
    }

    /**
     * The script runs locally under sudo. trustFile is a local public key path; the caller may
     * point it at a copy fetched from the second VM.
     */
    private void setupTrust(SourceServerDetails serverDetails, String trustFile) throws JavaExecException {
        String[] shellCommand = {"sudo", SETUP_TRUST_SCRIPT, serverDetails.getHostname(),
            serverDetails.getRootpassword(), trustFile};
        StringBuffer out = new StringBuffer();
        execLocal(shellCommand, out);
    }

    /**
     * One worker per source. CIQ and VCOps50_VM1 run upgradeCIQ, and VCOps10Std and VCOps50_VM2
     * run upgradeVCOps. The worker never throws. It keeps its failure in errorDetails, which
     * upgradeCommon reads after join, and join makes that write visible to the joining thread.
     */
    private class UpgradeThread extends Thread {

        SourceServerDetails serverDetails;
        VCRegistrationInfo vcInfo;
        Exception errorDetails;
        ProgressMonitor progressMonitor;

        UpgradeThread(SourceServerDetails serverDetails, VCRegistrationInfo vcInfo, ProgressMonitor progressMonitor) {
            this.serverDetails = serverDetails;
            this.vcInfo = vcInfo;
            errorDetails = null;
            this.progressMonitor = progressMonitor;
        }

        /**
         * Catching Exception also captures runtime exceptions. An Error still ends the thread
         * without being recorded, and getErrorDetails then returns null.
         */
        public void run() {
            try {
                ServerType type = serverDetails.getServiceType();
                if (type.equals(ServerType.CIQ) || type.equals(ServerType.VCOps50_VM1)) {
                    upgradeCIQ();
                } else if (type.equals(ServerType.VCOps10Std) || type.equals(ServerType.VCOps50_VM2)) {
                    upgradeVCOps();
                }
                // Do nothing for other types. We would never get here
            } catch (Exception t) {
                logger.error("Error Upgrading VCOps:", t);
                errorDetails = t; // pass on the error to the parent thread
            }
        }

        /**
         * Polls dbmig-progress.sh every 5 seconds for a percentage and reports it as Running.
         * stopMonitor ends the loop after the current sleep, and the thread then writes 100 with
         * the chosen final status. Callers join for at most 5000 ms, so that last update may still
         * arrive after the join returns.
         */
        private class ProgressMonitorThread extends Thread {
            private final SourceServerDetails serverDetails;
            private final ProgressMonitor progressMonitor;
            private final String taskName;
            private boolean monitor;
            private final boolean monitorRemote;
            private final String PROGRESS_SCRIPT = ALIVE_BASE_ALIVE_DBUPGRADE + File.separator + "dbmig-progress.sh";

            private TaskStatus finalStatus = TaskStatus.Success;

            public ProgressMonitorThread(SourceServerDetails serverDetails, ProgressMonitor progressMonitor, String taskName, boolean monitorRemote) {
                this.serverDetails = serverDetails;
                this.progressMonitor = progressMonitor;
                this.taskName = taskName;
                this.monitor = true;
                this.monitorRemote = monitorRemote;
            }
            public void run() {
                // The script receives the source type name and the data size stored by
                // fillDataSizesOfServices.
                String[] shellCommand = {"sudo", PROGRESS_SCRIPT, serverDetails.getServiceType().name(),
                            Integer.toString(serverDetails.getDataSizeMB())};
                StringBuffer out = new StringBuffer();

                while (monitor) {
                    try {
                        // Runs on the second VM when monitorRemote is set, which matches the case
                        // where the copy being measured also runs there.
                        runShellCommand(monitorRemote, shellCommand, out);
                        int progress = Integer.valueOf(out.toString().trim());
                        // The buffer is reset only after a successful parse.
                        out.setLength(0);
                        logger.debug("Current progress of task " + taskName + " = " + progress);
                        progressMonitor.updateProgress(taskName, progress, TaskStatus.Running);
                    } catch (Exception e) {
                        logger.error("Error while checking " + (monitorRemote ? "remote" : "local") + " task progress", e);
                    }
                    try {
                        Thread.sleep(5000);
                    } catch (Exception e) {
                        logger.error("Error during sleep", e);
                    }
                }
                progressMonitor.updateProgress(taskName, 100, finalStatus);
            }

            public void stopMonitor(TaskStatus status) {
                this.monitor = false;
                this.finalStatus = status;
            }
        }


        /**
         * Implements CIQ Upgrade
         * @throws InvalidDetailsException
         * @throws TrustSetupFailedException
         * @throws ServiceStateChangeFailedException
         * @throws CopyConfigFailedException
         * @throws DatabaseImportFailedException
         * @throws DatabaseUpgradeFailedException
         */
        private void upgradeCIQ() throws  InvalidDetailsException, TrustSetupFailedException, ServiceStateChangeFailedException, CopyConfigFailedException, DatabaseImportFailedException, DatabaseUpgradeFailedException {
            String serverType = serverDetails.getServiceType().name();
            // Both the hostname and the root password are required. The service type is already
            // known, since run dispatched on it.
            if (!((serverDetails.getHostname() != null) && (serverDetails.getRootpassword() != null))) {
                String msg = serverType + " server details (hostname or password) missing. Cannot upgrade";
                logger.error(msg);
                throw new InvalidDetailsException(msg);
            }

            //whether the remote service was stopped here and must be started again
            boolean startRemoteService = false;

            try {
                logger.info("Starting CIQ upgrade from source " + serverDetails.getHostname());
                // set up trusted keys without prompting
                try {
                    progressMonitor.updateProgress("vcops.upgrade.ciq.prepare" , 0, TaskStatus.Running);
                    setupTrust(serverDetails, "/root/.ssh/id_rsa.pub");
                    progressMonitor.updateProgress("vcops.upgrade.ciq.prepare" , 100, TaskStatus.Success);
                } catch (JavaExecException e) {
                    progressMonitor.updateProgress("vcops.upgrade.ciq.prepare" , 100, TaskStatus.Error);
                    throw new TrustSetupFailedException(serverDetails.getHostname(), serverDetails.getServiceType(), e);
                }

                // Ensure that the source CIQ services are shutdown
                try {
                    progressMonitor.updateProgress("vcops.upgrade.ciq.stopservice" , 0, TaskStatus.Running);
                    // For VCOps50_VM1 in a 5.0 upgrade, upgradeCommon may already have stopped the
                    // service before this thread started.
                    boolean running = isRemoteServiceRunning(serverDetails);
                    if (running) {
                        stopRemoteServices(serverDetails);
                        startRemoteService = true;
                    }
                    progressMonitor.updateProgress("vcops.upgrade.ciq.stopservice" , 100, TaskStatus.Success);
                } catch (SSHException e) {
                    progressMonitor.updateProgress("vcops.upgrade.ciq.stopservice" , 100, TaskStatus.Error);
                    logger.error("Error getting service status or stopping source CIQ service at " + serverDetails.getHostname(), e);
                    throw new ServiceStateChangeFailedException(serverDetails.getHostname(),
                                                                serverDetails.getServiceType(),
                                                                "stop", e);
                }

                // Copy config files
                logger.info("Copying " + serverType + " config files");
                // The array is reused: element 1 is later swapped for CIQ_DB_COPY_SCRIPT, so the
                // database copy gets the same arguments (root, host, type name).
                String [] shellCommand = {"sudo", CIQ_COPY_CONFIG_SCRIPT, "root",
                                           serverDetails.getHostname(),
                                           serverDetails.getServiceType().name()};
                StringBuffer out = new StringBuffer();

                try {
                    progressMonitor.updateProgress("vcops.upgrade.ciq.copyconfig", 0 , TaskStatus.Running);
                    execLocal(shellCommand, out);
                    progressMonitor.updateProgress("vcops.upgrade.ciq.copyconfig", 100 , TaskStatus.Success);
                } catch (JavaExecException e) {
                    progressMonitor.updateProgress("vcops.upgrade.ciq.copyconfig", 100 , TaskStatus.Error);
                    logger.error("Error copying CIQ configuration files from " + serverDetails.getHostname(), e);
                    throw new CopyConfigFailedException(serverDetails.getHostname(), serverDetails.getServiceType(), e);
                }

                // Copy the database from source onto destination node
                shellCommand[1] = CIQ_DB_COPY_SCRIPT;
                // Polls locally (monitorRemote false), since the CIQ copy runs on this VM.
                ProgressMonitorThread progMon = new ProgressMonitorThread(serverDetails, progressMonitor, "vcops.upgrade.ciq.copydb", false);

                try {
                    progressMonitor.updateProgress("vcops.upgrade.ciq.copydb" , 0, TaskStatus.Running);
                    logger.info("Copying CIQ DB");
                    try {
                        // Failing to start the poller is only logged. The copy runs regardless,
                        // and the task is still marked complete by the poller's final update if it
                        // runs.
                        progMon.start(); // reporting progress is not critical. Do not handle errors in it
                    } catch (Exception e) {
                        logger.error("Cannot start progress monitoring thread. Fine grained progress update will not be available", e);
                    }
                    execLocal(shellCommand, out);
                    progMon.stopMonitor(TaskStatus.Success);
                } catch (JavaExecException e) {
                    logger.error("Error copying and restoring CIQ database", e);
                    progMon.stopMonitor(TaskStatus.Error);
                    throw new DatabaseImportFailedException(serverDetails.getHostname(), serverDetails.getServiceType(), e);
                } finally {
                    try {
                        // Bounded wait for the poller in both the success and failure cases, so a
                        // stuck poller cannot hold up the upgrade for more than 5 seconds.
                        progMon.join(5000);
                    } catch (Exception e) {
                        logger.error("Cannot reap progress monitor thread", e);
                    }
                }

                progressMonitor.updateProgress("vcops.upgrade.ciq.startservice" , 0, TaskStatus.Running);
                // Bring up the source system
                if (startRemoteService) {
                    try {
                        // Cleared before the start attempt, so a failed start here is not retried
                        // by the finally block.
                        startRemoteService = false;
                        startRemoteServices(serverDetails);
                    } catch (SSHException e) {
                        progressMonitor.updateProgress("vcops.upgrade.ciq.startservice" , 100, TaskStatus.Error);
                        logger.error("Error starting source CIQ service at " + serverDetails.getHostname(), e);
                        throw new ServiceStateChangeFailedException(serverDetails.getHostname(),
                                serverDetails.getServiceType(),
                                "start", e);
                    }
                }
                progressMonitor.updateProgress("vcops.upgrade.ciq.startservice" , 100, TaskStatus.Success);
            } finally {
                // Reached with the flag set only when an earlier step threw. A restart error is
                // only logged, and the original exception keeps propagating.
                if (startRemoteService) {
                    try {
                        progressMonitor.updateProgress("vcops.upgrade.ciq.startservice" , 0, TaskStatus.Running);
                        startRemoteServices(serverDetails);
                    } catch (SSHException e) {
                            progressMonitor.updateProgress("vcops.upgrade.ciq.startservice" , 100, TaskStatus.Error);
                        logger.error("Error starting source CIQ service at " + serverDetails.getHostname(), e);
                    }
                    progressMonitor.updateProgress("vcops.upgrade.ciq.startservice" , 100, TaskStatus.Success);
                }
            }

            // Upgrade the database layout
            try {
                // Runs after the try/finally, so by this point the source has already been
                // restarted. A migration failure does not touch the source.
                String [] shellCommand = {"sudo", CIQ_DB_MIGRATE_SCRIPT};
                StringBuffer out = new StringBuffer();
                progressMonitor.updateProgress("vcops.upgrade.ciq.upgradedb", 0, TaskStatus.Running);
                logger.info("Upgrading CIQ DB");
                execLocal(shellCommand, out);
                progressMonitor.updateProgress("vcops.upgrade.ciq.upgradedb", 100, TaskStatus.Success);
            } catch (JavaExecException e) {
                logger.error("Error upgrading the schema and data for CIQ database", e);
                progressMonitor.updateProgress("vcops.upgrade.ciq.upgradedb", 100, TaskStatus.Error);
                throw new DatabaseUpgradeFailedException("CIQ database upgrade failed on UI VM", "UI VM", e);
            }
        }

        /**
         * Wraps any failure of the VA check in UpgradeFailedException, which upgradeVCOps
         * declares.
         */
        private boolean isMultiVAConfiguration() throws UpgradeFailedException {
            try {
                return MiscUtils.isMultiVAConfiguration();
            } catch (Exception e) {
                String msg = "Error detecting the name of the VA";
                logger.error(msg, e);
                throw new UpgradeFailedException(msg, e);
            }
        }

        /**
         * Returns the second line of the VC UUID file, untrimmed. For lines "a", "b", "c" it
         * returns "b". A file with fewer than two lines raises an Exception. A missing file throws
         * FileNotFoundException before the scanner is closed.
         */
        String getVcUuid() throws Exception {
            Scanner fileScanner = new Scanner(new File(VC_UUID_FILE));
            String uuid = null;
            int lineNum = 0;
            while (fileScanner.hasNextLine() && (lineNum != 2)) {
                lineNum++;
                uuid = fileScanner.nextLine();
            }
            fileScanner.close();
            if (lineNum == 2) {
                return uuid;
            }
            throw new Exception("Cannot get VC UUID from file " + VC_UUID_FILE);
        }

        /**
         * Implements VCOps to VCOps upgrade
         * @throws InvalidDetailsException
         * @throws TrustSetupFailedException
         * @throws ServiceStateChangeFailedException
         * @throws CopyConfigFailedException
         * @throws DatabaseImportFailedException
         * @throws FsdbImportFailedException
         * @throws DatabaseUpgradeFailedException
         * @throws UpgradeFailedException
         */
        private void upgradeVCOps() throws InvalidDetailsException, TrustSetupFailedException, ServiceStateChangeFailedException, CopyConfigFailedException, DatabaseImportFailedException, FsdbImportFailedException, DatabaseUpgradeFailedException, UpgradeFailedException {
            if (!((serverDetails.getHostname() != null) && (serverDetails.getRootpassword() != null))) {
                String msg = "VCOps server details (hostname or password) missing. Cannot upgrade";
                logger.error(msg);
                throw new InvalidDetailsException(msg);
            }

            // Decides, for every script below, whether it runs locally or on secondvm-internal.
            // hostName only labels error messages.
            boolean isMultiVA = isMultiVAConfiguration();
            String hostName = (isMultiVA ? "Analytics VM" :  "UI VM");
            String aliveVaHostName = "secondvm-internal";

            boolean startRemoteService = false;
            // Holds the password read before the copy. It is set back to null once restored, and
            // the finally block restores it if it is still non-null. If the backup itself fails,
            // it stays null and nothing is restored.
            String adminPassword = null;
            try {
                progressMonitor.updateProgress("vcops.upgrade.vcops.prepare" , 0, TaskStatus.Running);
                logger.info("Starting VCOps Upgrade from source " + serverDetails.getHostname() + " on " + hostName);
                // Save the alive admin password now and restore it after db migration
                try {
                    StringBuffer out = new StringBuffer();
                    String[] shellCommand = {"sudo", ALIVE_ADMIN_PASS_SCRIPT, "get"};
                    runShellCommand(isMultiVA, shellCommand, out);
                    adminPassword = out.toString().trim();
                } catch(JavaExecException e) {
                    progressMonitor.updateProgress("vcops.upgrade.vcops.prepare" , 100, TaskStatus.Error);
                    logger.error("Error backing up admin credentials", e);
                    throw new UpgradeFailedException(e, Reason.ADMIN_PASS_BACKUP_FAILED);
                }

                // set up trusted keys without prompting
                try {
                    StringBuffer out = new StringBuffer();
                    String trustFile = "/root/.ssh/id_rsa.pub";
                    // In a multi-VA setup, the copy scripts run on the second VM, so the source
                    // must trust that VM's key. The key is fetched into local /tmp with scp,
                    // passed to setupTrust, and then removed.
                    if (isMultiVA) {
                        String tmpTrustFile = "/tmp/id_rsa.pub";
                        execLocal(new String[] {"sudo", "scp", "root@" + aliveVaHostName + ":" + trustFile, tmpTrustFile}, out);
                        setupTrust(serverDetails, tmpTrustFile);
                        execLocal(new String[] {"sudo", "rm", tmpTrustFile}, out);
                    } else {
                        setupTrust(serverDetails, trustFile);
                    }
                } catch (JavaExecException e) {
                    progressMonitor.updateProgress("vcops.upgrade.vcops.prepare" , 100, TaskStatus.Error);
                    logger.error("Error setting up trust with server " + serverDetails.getHostname(), e);
                    throw new TrustSetupFailedException(serverDetails.getHostname(), serverDetails.getServiceType(), e);
                }
                progressMonitor.updateProgress("vcops.upgrade.vcops.prepare" , 100, TaskStatus.Success);

                //the VCOps 5.0 VM2 source is not stopped here
                progressMonitor.updateProgress("vcops.upgrade.vcops.stopservice" , 0, TaskStatus.Running);
                // No status check or stop happens for VM2, so startRemoteService stays false and
                // neither block below starts VM2.
                if (serverDetails.getServiceType() != ServerType.VCOps50_VM2) {
                    try {
                        boolean running = isRemoteServiceRunning(serverDetails);
                        if(running) {
                            stopRemoteServices(serverDetails);
                            startRemoteService = true;
                        }
                    } catch (SSHException e) {
                        progressMonitor.updateProgress("vcops.upgrade.vcops.stopservice" , 100, TaskStatus.Error);
                        logger.error("Error stopping source VCOps service at " + serverDetails.getHostname(), e);
                        throw new ServiceStateChangeFailedException(serverDetails.getHostname(),
                                                                    serverDetails.getServiceType(),
                                                                    "stop", e);
                    }
                }
                progressMonitor.updateProgress("vcops.upgrade.vcops.stopservice" , 100, TaskStatus.Success);

                // The arguments are root, source host, VC URL and type name. Element 1 is later
                // swapped for ALIVE_DB_COPY_SCRIPT, so the database copy gets the same arguments.
                String [] shellCommand = {"sudo", ALIVE_COPY_CONFIG_SCRIPT,
                                          "root",
                                          serverDetails.getHostname(),
                                          vcInfo.url,
                                          serverDetails.getServiceType().name()};

                // Copy config files
                StringBuffer out = new StringBuffer();
                // out is shared by the following steps and keeps accumulating their output. None
                // of the steps reads it.
                try {
                    progressMonitor.updateProgress("vcops.upgrade.vcops.copyconfig", 0, TaskStatus.Running);
                    logger.info("Copying VCOps config files");
                    runShellCommand(isMultiVA, shellCommand, out);
                    progressMonitor.updateProgress("vcops.upgrade.vcops.copyconfig", 100, TaskStatus.Success);
                } catch (JavaExecException e) {
                    progressMonitor.updateProgress("vcops.upgrade.vcops.copyconfig", 100, TaskStatus.Error);
                    logger.error("Error copying VCOps configuration files from " + serverDetails.getHostname(), e);
                    throw new CopyConfigFailedException(serverDetails.getHostname(), serverDetails.getServiceType(), e);
                }

                // Copy the database from source onto destination node
                shellCommand[1] = ALIVE_DB_COPY_SCRIPT;

                try {
                    progressMonitor.updateProgress("vcops.upgrade.vcops.copydb", 0, TaskStatus.Running);
                    logger.info("Copying VCOps database");
                    runShellCommand(isMultiVA, shellCommand, out);
                    progressMonitor.updateProgress("vcops.upgrade.vcops.copydb", 100, TaskStatus.Success);
                } catch (JavaExecException e) {
                    logger.error("Error copying and restoring VCOps database", e);
                    progressMonitor.updateProgress("vcops.upgrade.vcops.copydb", 100, TaskStatus.Error);
                    throw new DatabaseImportFailedException(serverDetails.getHostname(), serverDetails.getServiceType(), e);
                }

                // Polls on the second VM in a multi-VA setup, where the FSDB copy itself runs.
                ProgressMonitorThread progMon = new ProgressMonitorThread(serverDetails, progressMonitor, "vcops.upgrade.vcops.copyfsdb", isMultiVA);
                try {
                    progressMonitor.updateProgress("vcops.upgrade.vcops.copyfsdb", 0, TaskStatus.Running);
                    logger.info("Copying VCOps FSDB");
                    try {
                        progMon.start(); // reporting progress is not critical. Do not handle errors in it
                    } catch (Exception e) {
                        logger.error("Cannot start progress monitoring thread", e);
                    }
                    // Runs without sudo. Its arguments are root, source host and type name.
                    String [] command = {ALIVE_FSDB_COPY_SCRIPT,
                                         "root",
                                         serverDetails.getHostname(),
                                         serverDetails.getServiceType().name()};
                    runShellCommand(isMultiVA, command, out);
                    progMon.stopMonitor(TaskStatus.Success);
                } catch (JavaExecException e) {
                    logger.error("Error copying VCOps FSDB", e);
                    progMon.stopMonitor(TaskStatus.Error);
                    throw new FsdbImportFailedException(serverDetails.getHostname(), serverDetails.getServiceType(), e);

                } finally {
                    try {
                        progMon.join(5000); // wait for 5 secs
                    } catch (Exception e) {
                        logger.error("Error while waiting for Alive fsdb copy progress monitoring thread");
                    }
                }
                progressMonitor.updateProgress("vcops.upgrade.vcops.startservice" , 0, TaskStatus.Running);
                // start the remote source only if service was running
                if (startRemoteService) {
                    try {
                    	// Cleared before the attempt, so a failed start is reported once and not
                    	// repeated in the finally block.
                    	startRemoteService = false;
                        startRemoteServices(serverDetails);
                    } catch (SSHException e) {
                        progressMonitor.updateProgress("vcops.upgrade.vcops.startservice" , 100, TaskStatus.Error);
                        logger.error("Error starting source VCOps service at " + serverDetails.getHostname(), e);
                        throw new ServiceStateChangeFailedException(serverDetails.getHostname(),
                                                                    serverDetails.getServiceType(),
                                                                    "start", e);
                    }
                }
                progressMonitor.updateProgress("vcops.upgrade.vcops.startservice" , 100, TaskStatus.Success);
                // The schema migration runs on the target VM after the source has been restarted,
                // so a failure here leaves the source running.
                try {
                    progressMonitor.updateProgress("vcops.upgrade.vcops.upgradedb", 0, TaskStatus.Running);
                    logger.info("Upgrading VCOps database");
                    runShellCommand(isMultiVA, new String[] {"sudo", ALIVE_DB_MIGRATE_SCRIPT}, out);
                    progressMonitor.updateProgress("vcops.upgrade.vcops.upgradedb", 100, TaskStatus.Success);
                } catch (JavaExecException e) {
                    logger.error("Error upgrading the schema and data for VCOps database", e);
                    progressMonitor.updateProgress("vcops.upgrade.vcops.upgradedb", 100, TaskStatus.Error);
                    throw new DatabaseUpgradeFailedException("VCOps database upgrade failed on " + hostName, hostName, e);
                }

                // We will restore the admin user password now
                try {
                    // The password is cleared only after a successful set. If the set fails, the
                    // finally block makes one more attempt with the same value.
                    runShellCommand(isMultiVA, new String[] {"sudo", ALIVE_ADMIN_PASS_SCRIPT, "set", adminPassword}, out);
                    adminPassword = null; // restored.  remove from memory
                } catch (Exception e) {
                    logger.error("Error restoring admin credentials", e);
                    throw new UpgradeFailedException(e, Reason.ADMIN_PASS_RESTORE_FAILED);
                }

            } finally {
                // Restart and password restore run only when an exception cut the normal path
                // short. Their own errors are logged, so the original exception keeps propagating.
                if (startRemoteService) {
                    try {
                        progressMonitor.updateProgress("vcops.upgrade.vcops.startservice" , 0, TaskStatus.Running);
                        startRemoteServices(serverDetails);
                    } catch (Exception e) {
                        progressMonitor.updateProgress("vcops.upgrade.vcops.startservice" , 100, TaskStatus.Error);
                        String msg = "Error starting source VCOps service at " + serverDetails.getHostname();
                        logger.error(msg, e);
                    }
                    progressMonitor.updateProgress("vcops.upgrade.vcops.startservice" , 100, TaskStatus.Success);
                }
                // if the admin password was not restored yet, try to restore it in case we had a failure
                if (adminPassword != null) {
                    try {
                        StringBuffer out = new StringBuffer();
                        runShellCommand(isMultiVA, new String[] {"sudo", ALIVE_ADMIN_PASS_SCRIPT, "set", adminPassword}, out);
                    } catch (JavaExecException e) {
                        String msg = "Error restoring admin credentials";
                        logger.error(msg, e);
                    }
                }
            }

            /***************************************  VCOPS 10 UPGRADE POST UPGRADE TASKS  ***************************************************/
            if (serverDetails.getServiceType() == ServerType.VCOps10Std) {

                // Add vcenter uuid to the database. We do this only for VCOps 1.0
                try {
                    String vcUuid = getVcUuid();
                    String[] shellCommand = {"sudo", ADD_UUID_SCRIPT, vcUuid};
                    StringBuffer out = new StringBuffer();
                    runShellCommand(isMultiVA, shellCommand, out);
                } catch (Exception e) {
                    String msg = "Error adding VC UUID as resource to database";
                    logger.error(msg, e);
                    throw new UpgradeFailedException(msg, e, UpgradeFailedException.Reason.ADD_UUID_FAILED);
                }
                try {
                    String [] shellCommand = {"sudo", ALIVE_RM_METRICS_SCRIPT};
                    StringBuffer out = new StringBuffer();
                    runShellCommand(isMultiVA, shellCommand, out);
                } catch (Exception e) {
                    String msg = "Error removing some metrics from database";
                    logger.error(msg, e);
                    throw new UpgradeFailedException(msg, e, UpgradeFailedException.Reason.REMOVE_METRICS_FAILED);
                }

                try {
                    String [] shellCommand = {"sudo", REMOVE_HARD_THRESHOLD_SCRIPT};
                    StringBuffer out = new StringBuffer();
                    runShellCommand(isMultiVA, shellCommand, out);
                } catch (Exception e) {
                    String msg = "Error removing hard thresholds from database";
                    logger.error(msg, e);
                    throw new UpgradeFailedException(msg, e, UpgradeFailedException.Reason.REMOVE_HT_FAILED);
                }
            }// end if VCOPS 1.0
            // Runs for every source that reaches upgradeVCOps, including VCOps50_VM2, after the
            // VCOps10Std-only steps.
            try {
                String [] shellCommand = {"sudo", CLEAN_VM_ENTITY_SCRIPT};
                StringBuffer out = new StringBuffer();
                runShellCommand(isMultiVA, shellCommand, out);
            } catch (Exception e) {
                String msg = "Error removing VM entity from database";
                logger.error(msg, e);
                throw new UpgradeFailedException(msg, e, UpgradeFailedException.Reason.REMOVE_VM_ENTITY_FAILED);
            }
        }

        /**
         * Null means the worker finished without an exception. It is meaningful only after the
         * thread has been joined.
         */
        public Exception getErrorDetails() {
            return errorDetails;
        }
    }
}
