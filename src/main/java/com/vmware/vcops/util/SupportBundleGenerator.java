package com.vmware.vcops.util;

import com.galvarex.alive.common.controller.CollectorStateResult;
import com.galvarex.alive.common.controller.SupportBundle;
import com.galvarex.alive.common.hibernate.AdminLog;
import com.galvarex.alive.common.hibernate.HibernateUtil;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.common.util.CompressionUtils;
import com.galvarex.alive.common.util.LocalizedFormatter;
import com.galvarex.alive.common.util.LocalizedFormatterVariable;
import com.galvarex.alive.rmi.VcopsControlClient;
import com.galvarex.alive.ui.util.WebConstants;
import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.util.CommandExecutor;
import com.galvarex.alive.util.MiscUtils;
import com.galvarex.alive.vm.DataRetrieverClient;
import com.galvarex.alive.vm.util.AlertInfo;
import com.galvarex.alive.vm.util.AlertList;
import com.vmware.vcops.util.exception.SupportBundleGeneratorException;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.exec.OS;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.hibernate.Session;

public class SupportBundleGenerator {
    private static final Logger logger = Logger.getLogger(SupportBundleGenerator.class);
    
    /**
     * Time out in miliseconds for processing all of the responses from remote Collectors
     * for SupportBundle requests. This should be higher than the time out for the processing
     * of a response from a remote Collector as an upper bound on the total amount of time
     * spent.
     */
    private static final long TIMEOUT_FOR_PROCESSING_ALL_REMOTE_COLLECTOR_RESPONSES = 1000 * 60 * 15; // 15 minutes
    
    /**
     * Time out in miliseconds for processing a response for a single remote Collector for
     * SupportBundle requests.
     */
    private static final long TIMEOUT_FOR_PROCESSING_ONE_REMOTE_COLLECTOR_RESPONSE = 1000 * 60 * 10; // 10 minutes
    
    /**
     * File that will be written to in the SupportBundle zip file when using the
     * addSupportBundlesFromRemoteCollectors method to retrieve SupportBundles
     * from all of the remote Collectors. Whenever there is an error processing
     * the SupportBundle response from any of the remote Collectors one or more messages
     * will be written to this file using the writeErrorMessage method.
     */
    private static final String ERROR_FILE_NAME_IN_ZIP = "RemoteCollectorSupportBundleErrors.log";

    private final String SYSTEM_DUMP_SCRIPT_UNIX = WebConstants.ALIVE_BASE_CONF_DIR + "/install/gensystemlogs.sh";
    private final String SYSTEM_DUMP_SCRIPT_WINDOWS = null;
    private String SYSTEM_DUMP_SCRIPT;

    protected LocalizedFormatter formatter = null;

    private static final String SYSTEM_LOG_DIR_UNIX = "/var/log/";

    private static final String WEB_SERVER_CONF = "web-server/conf";
    private static final String WEB_SERVER_ENTERPRISE_CONF= "web-server-enterprise/conf";
    private static final String WEB_SERVER_ADMIN_CONF = "web-server-admin/conf";

    private String dirDelim = File.separator;
    
    private static final HashSet<String> exclusionSet = new HashSet<String>();

    static {
	// Format for keys is relativePath=fileName
        exclusionSet.add(WEB_SERVER_CONF + "=catalina.properties");
	exclusionSet.add(WEB_SERVER_CONF + "=server.xml");
        exclusionSet.add(WEB_SERVER_ENTERPRISE_CONF + "=catalina.properties");
        exclusionSet.add(WEB_SERVER_ENTERPRISE_CONF + "=server.xml");
        exclusionSet.add(WEB_SERVER_ADMIN_CONF + "=catalina.properties");
        exclusionSet.add(WEB_SERVER_ADMIN_CONF + "=server.xml");
        exclusionSet.add(SYSTEM_LOG_DIR_UNIX.substring(1, SYSTEM_LOG_DIR_UNIX.length()-1) + "=sudolog");
    }

    public SupportBundleGenerator() {
        if (OS.isFamilyWindows())
            SYSTEM_DUMP_SCRIPT = SYSTEM_DUMP_SCRIPT_WINDOWS;
        else
            SYSTEM_DUMP_SCRIPT = SYSTEM_DUMP_SCRIPT_UNIX;
    }

    protected LocalizedFormatter getFormatter() {
        if (formatter == null) {
            formatter = LocalizedFormatterVariable.get();
        }
        return formatter;
    }

    private String getAlertTypeInfo(int alertType, Integer alertSubType, String infoKey) throws Exception {
        return WebUtils.getAlertTypeInfo(alertType, alertSubType, infoKey);
    }

    /**
     * Creates a support bundle, stores it in corresponding directory, and returns
     * absolute path of the created file.
     * 
     * @param localOnly create support bundle only for the local node
     * @return path of the created file
     * @throws SupportBundleGeneratorException if any error happens
     */
    public String doCreateSupportBundle(boolean localOnly) throws SupportBundleGeneratorException {
        // The final folder and the temp folder are created first. Every bundle is built in temp
        // and renamed into the final folder only when complete, so a partial zip never appears in
        // the listing.
        createSupportBundleFolder();
        new File(WebConstants.ALIVE_SUPPORT_BUNDLE_FOLDER_PATH_TEMP).mkdirs();

        try {
            // here check if the current configuration is of cluster first
            boolean isMultiVA = (MiscUtils.isVAConfiguration() && MiscUtils.isMultiVAConfiguration());
            if (!isMultiVA) {
                if (localOnly) {
                    String msg = "Invalid Option Specified for a specified for a single VA / non-VA environment";
                    logger.error(msg);
                    throw new SupportBundleGeneratorException(msg);
                }
                // single node vApp or windows installation
                return doCreateSupportBundleForLocalVA(true);
            }

            if (localOnly) {
                // cluster
                return doCreateSupportBundleForLocalVA(true);
            }

            // create the zip file for currentVA using existint API.
            // send request to other VA to zip the supportbundle to some standard location
            // scp/putfile the remote VA file to current VA.
            String vmIdentity = MiscUtils.getVMIdentity();
            String remoteVMIdentity = null;
            // Only a two-node pair is handled: the peer is VM_2 unless this node is VM_1. Any
            // identity other than VM_1 is treated as VM_2.
            if (vmIdentity.equalsIgnoreCase("VM_1")) {
                remoteVMIdentity = "VM_2";
            } else {
                remoteVMIdentity = "VM_1";
            }

            String zipFileLoc = null;
            Date currDate = new Date();
            LocalizedFormatter formatter = getFormatter();
            String date = formatter.format(currDate, "yyyy.MM.dd'-'HH:mm:ssZ");
            // Colons and '+' from the time and zone offset are replaced so the name is valid as a
            // file name. For example, "2020.01.02-03:04:05+0100" becomes
            // "2020.01.02-03-04-05-0100".
            date = date.replace(':', '-').replace('+', '-');
            zipFileLoc = WebConstants.ALIVE_SUPPORT_BUNDLE_FOLDER_PATH_TEMP + "vApp-VCOpsSupport-" + date + ".zip";
            ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFileLoc));
            File source = null;
            File destination = null;

            try {
                // Passing false leaves the local bundle in the temp folder, so it can be renamed
                // to "<vmIdentity>.zip" and nested inside the combined zip.
                String zip1 = doCreateSupportBundleForLocalVA(false);
                source = new File(zip1);
                destination = new File(WebConstants.ALIVE_SUPPORT_BUNDLE_FOLDER_PATH_TEMP + vmIdentity + ".zip");
                // The renameTo result is not checked. If it fails, addZipEntry reads a destination
                // that does not exist.
                source.renameTo(destination);
                source = null;
                CompressionUtils.addZipEntry(destination, WebConstants.ALIVE_SUPPORT_BUNDLE_FOLDER_PATH_TEMP, null, zos);
                zos.flush();
                zos.closeEntry();
            } catch (Throwable e) {
                logger.error("Unable to generate Support bundle for local VM", e);
                // ensure to start over with a new stream, to prevent data loss
                try {
                    File tmpZipFile = new File(zipFileLoc);
                    if (tmpZipFile.exists()) {
                        tmpZipFile.delete();
                    }
                    zos = new ZipOutputStream(new FileOutputStream(zipFileLoc));
                    if (source != null) {
                        source.delete();
                    }
                } catch (Exception ee) {
                    logger.debug("Error deleting source file", ee);
                } // ignore inner exception
                source = null;
            } finally {
                if (destination != null) {
                    try {
                        destination.delete();
                    } catch (Exception e) {
                        logger.debug("Error deleting destination file", e);
                    }// ignore inner exception
                }
                destination = null;
            }

            // get the other VM support bundle using gen support script
            try {
                // A remote failure is only logged. The combined zip is still produced with
                // whatever local content it holds.
                String zip2 = doCreateSupportBundleForRemoteVA(vmIdentity);
                destination = new File(zip2);

                CompressionUtils.addZipEntry(destination, WebConstants.ALIVE_SUPPORT_BUNDLE_FOLDER_PATH_TEMP, null, zos);

                zos.flush();
                zos.closeEntry();
            } catch (Throwable e) {
                logger.error("Unable to generate Support bundle for remote VM", e);
            } finally {
                // ignore exception for the destination file removal
                if (destination != null) {
                    try {
                        destination.delete();
                    } catch (Exception e) {
                    }
                }
            }

            zos.flush();
            zos.close();

            // The combined zip is moved from temp to the final folder under the same name, and the
            // returned path points at the final location.
            File lvasupportBundle = new File(WebConstants.ALIVE_SUPPORT_BUNDLE_FOLDER_PATH_TEMP, "vApp-VCOpsSupport-" + date + ".zip");
            lvasupportBundle.renameTo(new File(WebConstants.ALIVE_SUPPORT_BUNDLE_FOLDER_PATH, "vApp-VCOpsSupport-" + date + ".zip"));
            zipFileLoc = WebConstants.ALIVE_SUPPORT_BUNDLE_FOLDER_PATH + "vApp-VCOpsSupport-" + date + ".zip";

            return zipFileLoc;

        } catch (Exception e) {
            logger.error("Error generating support bundle.", e);
            throw new SupportBundleGeneratorException(e);
        }
    }

    /**
     * Creates support bundle for remote vApp.
     * 
     * @param vmIdentity identity of the local VM (VM_1 or VM_2)
     * @return path to the created support bundle
     * @throws Exception
     */
    private String doCreateSupportBundleForRemoteVA(String vmIdentity) throws Exception {
        // scp the remote va bundle
        // remove the file
        String remoteVAHost = null;
        String remoteVAIdent = null;

        if (vmIdentity.equalsIgnoreCase("VM_1")) {
            remoteVAHost = "secondvm-internal";
            remoteVAIdent = "VM_2";

        } else {
            remoteVAHost = "firstvm-internal";
            remoteVAIdent = "VM_1";
        }
        String localFile = WebConstants.ALIVE_SUPPORT_BUNDLE_FOLDER_PATH_TEMP + remoteVAIdent + ".zip";

        String remoteFile = null;
        StringBuffer output = new StringBuffer();

        try {
            // The remote script's standard output is taken as the remote zip path. No trimming is
            // done here, so any extra output or trailing newline becomes part of the path passed
            // to scp.
            MiscUtils.execRemote(remoteVAHost, new String[] { "sh -c '/usr/lib/vmware-vcops/user/conf/support/gensupport.sh'" }, output);

            // TODO: check the error code for other failure nodes
            remoteFile = output.toString();
            output.setLength(0);
            // The bundle is copied over scp as user admin into the temp folder as
            // "<remoteIdent>.zip", which is the path this method returns.
            MiscUtils.execLocal(new String[] { "scp", "admin@" + remoteVAHost + ":" + remoteFile, localFile }, output);
            // remote file exists and it is returning zip location

            output.setLength(0);
        } catch (Throwable e) {
            try {
                File lFile = new File(localFile);
                if (lFile.exists()) {
                    lFile.delete();
                }
            } catch(Exception ee) {
                // ignore exceptions
                logger.debug("Error deleting local copy of support bundle from VM2", ee);
            }
            // The cause is wrapped so the caller logs it as a remote-VM failure. The partly copied
            // local file has already been removed.
            throw new Exception(e);
        } finally {
            // The remote file is removed whenever the script produced a path, even if the copy
            // failed. This keeps files from piling up on the peer.
            if (remoteFile != null) { // cleanup remote file.
                MiscUtils.execRemote(remoteVAHost, new String[] { "rm", remoteFile }, output);
            }
        }
        return localFile;
    }

    private List<AdminLog> getAdminLog (int startPosition, int count, boolean ascending) throws Exception {
        Session hbSession = null;
        try {
            hbSession = HibernateUtil.getSessionFactory().openSession();
            CommonBaseDAO commonBaseDAO = new CommonBaseDAO(hbSession);

            String hql = "select a from AdminLog a order by a.timestamp " + (ascending?"asc":"desc");

            // A count of zero or less means no paging, so every AdminLog row is returned.
            if (count > 0) {
                return commonBaseDAO.execute(hql, null, startPosition, count);
            } else {
                return commonBaseDAO.execute(hql, null);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (hbSession != null) {
                hbSession.close();
            }
        }
    }

    private String doCreateSupportBundleForLocalVA(boolean createInTemp) throws Exception {
        String zipFileLoc = null;
        Date currDate = new Date();
        LocalizedFormatter formatter = getFormatter();
        String date = formatter.format(currDate, "yyyy.MM.dd'-'HH:mm:ssZ");
        date = date.replace(':', '-').replace('+', '-');
        zipFileLoc = WebConstants.ALIVE_SUPPORT_BUNDLE_FOLDER_PATH_TEMP + "VCOpsSupport-" + date + ".zip";
        String errMsg = "";

        String actionFileName = WebConstants.ALIVE_BASE_LOG_DIR + File.separator + "action.log";
        File adminlogFile = new File(actionFileName);
        // action.log is rewritten from the AdminLog table in ascending time order and collected
        // with the log folder. It is deleted again only after the zip closes successfully, so it
        // stays on disk if bundling throws.
        Writer fileWriter = new BufferedWriter(new FileWriter(adminlogFile));
        List<AdminLog> adminLogList = getAdminLog(0, 0, true);
        if (adminLogList != null) {
            for (AdminLog adminLog : adminLogList) {
                String timeFormmated = formatter.format(adminLog.getTimestamp(), "yyyy-MM-dd HH:mm:ss,S");
                // Each line is HTML-escaped and then JavaScript-escaped, so descriptions with
                // quotes or newlines stay on one line.
                fileWriter.write(StringEscapeUtils.escapeJavaScript(WebUtils.escapeHtml(timeFormmated + " - " + adminLog.getDescription())) + "\n");
            }
        }
        fileWriter.flush();
        fileWriter.close();
        try {
            ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFileLoc));
            String localFolder = "local" + File.separator;
            Map<String, String> dirMap = getLogDirs();
            Set<String> keys = dirMap.keySet();
            for (String key: keys) {
                // Keys and values use '/' in properties and are converted to the platform
                // separator. The key is the folder name inside the zip under "local/"; the value
                // is the path on disk.
                String zipDirPath = key.replace('/', File.separatorChar);
                String dirPath = dirMap.get(key).replace('/', File.separatorChar);
                String absoluteDir = null;
                File dir = new File(dirPath);
                
                if (dir.isAbsolute()) {
                    absoluteDir = dirPath;
                } else {
                    // Relative paths are resolved against ALIVE_BASE.
                    absoluteDir = WebConstants.ALIVE_BASE + File.separator + dirPath;
                    dir = new File(absoluteDir);
                }
                
                if (dir.isDirectory()) {
                    List<File> fileList = CompressionUtils.expandDirectoryItems(absoluteDir, true);
                    if (fileList != null) {
                        for (ListIterator fileIter = fileList.listIterator(); fileIter.hasNext();) {
                            String fileName = ((File) fileIter.next()).getName();
                            String exclusionCheckKey;
                            // Every file whose name begins with "sudolog" shares one exclusion
                            // key, so rotated copies are dropped too. Exclusion only matches when
                            // the map key equals the relative path used in exclusionSet, for
                            // example "var/log=sudolog".
                            if (fileName.startsWith("sudolog")) {
                                exclusionCheckKey = key + "=sudolog";
                            } else {
                                exclusionCheckKey = key + "=" + fileName;
                            }
                            
                            if (exclusionSet.contains(exclusionCheckKey)) {
                                fileIter.remove();
                            }
                        }
                    }
                    CompressionUtils.addZipEntries(zos, fileList, absoluteDir, localFolder + zipDirPath);
                } else {
                    File zipDirBase = new File(zipDirPath);
                    String zipPrefix = zipDirBase.getParent() != null ? localFolder
                            + zipDirBase.getParent() : localFolder;
                    CompressionUtils.addZipEntry(dir, dir.getParent(), zipPrefix, zos);
                }
            }

            File sysEnvDumpDir = null;
            try {
                sysEnvDumpDir = createSystemSupportFiles();
                if (sysEnvDumpDir != null) {
                    String sysEnvDumpDirPath = sysEnvDumpDir.getAbsolutePath();
                    List<File> syslogConf = CompressionUtils.expandDirectoryItems(sysEnvDumpDirPath, true);
                    // This throws if expandDirectoryItems returns null. The catch below logs it,
                    // and the temp folder is still deleted.
                    if (!syslogConf.isEmpty()) {
                        CompressionUtils.addZipEntries(zos, syslogConf, sysEnvDumpDirPath, localFolder + "sysenv");
                    }
                }
            } catch (Exception e) {
                logger.error("Error creating system support files", e);
            } finally {
                if (sysEnvDumpDir != null) {
                    FileUtils.deleteDirectory(sysEnvDumpDir);
                }
            }
            
            addMetricGraphSnapshots(zos);

            try {
                // Failure to collect alerts is logged and the bundle goes on without the CSV.
                addAdminAlerts(zos);
            } catch (Exception e) {
                logger.error("Cannot add admin alerts. " + e.getMessage());
            }

            addPluginsConfFolders(WebConstants.ANALYTICS_PLUGINS_DIR, localFolder
                    + "analytics" + File.separator + "plugins", zos);
            addPluginsConfFolders(WebConstants.COLLECTOR_ADAPTERS_DIR, localFolder
                    + "collector" + File.separator + "adapters", zos);
            // Remote Collector bundles are added last, after every local entry, because their
            // threads write to the same zos under the mutex.
            addSupportBundlesFromRemoteCollectors(zos);
            zos.close();
            
            if (adminlogFile.exists()) {
                if (!adminlogFile.delete()) {
                    logger.error("Can not delete file " + actionFileName);
                }
            } else {
                logger.error(actionFileName + " file doesn not exist to be deleted");
            }
        } catch(Exception e) {
            errMsg = "Error while trying to create new Support Bundle.";
            logger.warn(errMsg, e);
            throw e;
        }
        // true means a standalone bundle, which is moved to the final folder. false leaves it in
        // temp for the cluster path to wrap.
        if (createInTemp) {
            File lvasupportBundle = new File(WebConstants.ALIVE_SUPPORT_BUNDLE_FOLDER_PATH_TEMP, "VCOpsSupport-" + date + ".zip");
            lvasupportBundle.renameTo(new File(WebConstants.ALIVE_SUPPORT_BUNDLE_FOLDER_PATH, "VCOpsSupport-" + date + ".zip"));
            zipFileLoc = WebConstants.ALIVE_SUPPORT_BUNDLE_FOLDER_PATH + "VCOpsSupport-" + date + ".zip";
        }
        return zipFileLoc;
    }

    private Map<String, String> getLogDirs() {
        Map<String, String> logDirMap = new HashMap<String, String>();
        try {
            String fileName = WebConstants.ALIVE_BASE_CONF_DIR + File.separator + "diagnosticFolders.properties";
            PropertiesConfiguration props = new PropertiesConfiguration();
            // If the properties file is missing or unreadable, the defaults below are used. On
            // success, the default folders are not merged in.
            props.load(fileName);
            Iterator<String> iter = props.getKeys();
            while (iter.hasNext()) {
                String key = iter.next();
                logDirMap.put(key, props.getString(key));
            }
        } catch (Exception e) {
            logger.info("diagnosticFolders.properties not found. Using default folder locations.");
            logDirMap.put("conf", WebConstants.ALIVE_BASE_CONF_DIR);
            logDirMap.put("log", WebConstants.ALIVE_BASE_LOG_DIR);
            logDirMap.put(WEB_SERVER_CONF, WebConstants.TOMCAT_CONF_DIR);
            logDirMap.put("web-server/log", WebConstants.TOMCAT_LOG_DIR);
            logDirMap.put("mq/conf", WebConstants.MQ_CONF_DIR);
            
            if (!OS.isFamilyWindows()) {
                // The key is "/var/log/" with its leading and trailing slashes stripped,
                // "var/log", which matches the sudolog exclusion key.
                logDirMap.put(SYSTEM_LOG_DIR_UNIX.substring(1, SYSTEM_LOG_DIR_UNIX.length() - 1), SYSTEM_LOG_DIR_UNIX);
            }
        }
        return logDirMap;
    }

    /**
     * Writes the administrative alerts as a CSV entry into the given zip stream.
     * 
     * @param zos
     * @throws Exception
     */
    private void addAdminAlerts(ZipOutputStream zos) throws Exception {
        String localFolder = "local" + File.separator;
        String[] csvFields = { "Alert Id", "Critical Level", "Alert Type", "Start Time", "Cancel Time", "Duration", "Alert Status", "Resource Name", "Resource Kind Name", "Info" };
        Map<String, List<String>> typesMap = new HashMap<String, List<String>>();
        List<String> typeVals = new ArrayList<String>();
        typeVals.add("5"); // Alert.ALERTSUBTYPE_ADD_HOST
        typeVals.add("6"); // Alert.ALERTSUBTYPE_REMOVE_HOST
        typesMap.put("9", typeVals); // Alert.ALERTTYPE_SYSTEM
        // Only system alerts of subtypes add and remove host are read, newest first, capped at
        // 1000 rows starting at 0.
        AlertList allAdminAlerts = DataRetrieverClient.getDataRetriever().getAlertList(null, null, null, null, null, null, null, null, typesMap, null, false, null, null, null, "", new String[] { "StartTimeUTC" }, new String[] { "DESC" }, 0, 1000);
        zos.putNextEntry(new ZipEntry(localFolder + "AdministrativeAlerts.csv"));
        // The writer is flushed but never closed, because closing it would close zos as well.
        OutputStreamWriter writer = new OutputStreamWriter(zos, System.getProperty("file.encoding"));
        // write out header
        for (int i = 0; i < csvFields.length; i++) {
            if (i > 0)
                writer.write(",");
            if (csvFields[i] != null) // sanity check
                writer.write(csvFields[i]);
            else
                writer.write("NO HEADER");
        }
        writer.write("\n");
        // write out content
        if (allAdminAlerts != null) {
            for (AlertInfo alertInfo : allAdminAlerts.getAlertInfoList()) {
                Object field0 = alertInfo.getAlertId();
                Object field1 = alertInfo.getCriticalLevelMsg();
                Object field2 = alertInfo.getType();
                Object field3 = alertInfo.getSubType();
                Object field4 = alertInfo.getStartTimeUTC();
                Object field5 = alertInfo.getCancelTimeUTC();
                Object field6 = alertInfo.getDuration();
                Object field7 = alertInfo.getAlertStatusName();
                Object field8 = alertInfo.getEntityResourceName();
                Object field9 = alertInfo.getEntityResourceKindName();
                Object field10 = alertInfo.getInfo();
                // Values with a comma, quote or line break (the short times have a comma) are
                // quoted as CSV quotes them.
                writer.write(((field0 == null) ? "" : field0.toString()));
                writer.write(",");
                writer.write(((field1 == null) ? "" : StringEscapeUtils.escapeCsv(field1.toString())));
                writer.write(",");
                // If type or subtype is missing, a fixed label is written instead of a lookup.
                writer.write(StringEscapeUtils.escapeCsv("Administrative (" + ((field2 == null) || (field3 == null) ? "System or Environment" : getAlertTypeInfo(Integer.parseInt(field2.toString()), Integer.parseInt(field3.toString()), "name")) + ")"));
                writer.write(",");
                writer.write(((field4 == null) ? "" : StringEscapeUtils.escapeCsv(formatter.formatShort(Long.parseLong(field4.toString()), true))));
                writer.write(",");
                writer.write(((field5 == null) ? "" : StringEscapeUtils.escapeCsv(formatter.formatShort(Long.parseLong(field5.toString()), true))));
                writer.write(",");
                writer.write(((field6 == null) ? "" : StringEscapeUtils.escapeCsv(CommonBaseDAO.getDuration(Long.parseLong(field6.toString()), null, null, null))));
                writer.write(",");
                writer.write(((field7 == null) ? "" : StringEscapeUtils.escapeCsv(field7.toString())));
                writer.write(",");
                writer.write(((field8 == null) ? "" : StringEscapeUtils.escapeCsv(field8.toString())));
                writer.write(",");
                writer.write(((field9 == null) ? "" : StringEscapeUtils.escapeCsv(field9.toString())));
                writer.write(",");
                writer.write(((field10 == null) ? "" : StringEscapeUtils.escapeCsv(field10.toString())));
                writer.write("\n");
            }
        }
        writer.flush();
        zos.flush();
        zos.closeEntry();
    }

    private File createSystemSupportFiles() throws Exception {
        if (SYSTEM_DUMP_SCRIPT == null) {
            return null;
        }

        File tempDir = createTempDirectory();
        // A nonzero exit is only logged. The temp folder is still returned and zipped with
        // whatever the script wrote. On Windows no script is set and null is returned.
        int res = CommandExecutor.executeSync(SYSTEM_DUMP_SCRIPT, new String[] { tempDir.getAbsolutePath() }, WebConstants.ALIVE_SUPPORT_BUNDLE_FOLDER_PATH);
        if (res != 0) {
            logger.warn("Could not execute system dump script " + SYSTEM_DUMP_SCRIPT + ", result = " + res);
        }
        return tempDir;
    }

    private static File createTempDirectory() throws Exception {
        // A unique temp file is created, then replaced with a directory of the same name, so the
        // directory gets a collision-free name.
        final File temp = File.createTempFile("temp", Long.toString(System.currentTimeMillis()));
        if (!temp.delete()) {
            throw new IOException("Could not delete temp file: " + temp.getAbsolutePath());
        }
        if (!temp.mkdir()) {
            throw new IOException("Could not create temp directory: " + temp.getAbsolutePath());
        }
        return temp;
    }
    
    public void doDeleteSupportBundles(String[] fileNames) throws Exception {
        String errMsg = "";
        for (String fileName : fileNames) {
	        try {
	            String filePath = WebConstants.ALIVE_SUPPORT_BUNDLE_FOLDER_PATH + dirDelim + fileName;
	            // Names are rejected if their canonical path leaves the bundle folder, for example
	            // "../x". A rejected name is logged and skipped; the loop continues. The filePath
	            // null test never fires because concatenation never yields null.
	            if (filePath == null || !isInsideSupportBundleFolder(new File(filePath))) {
	                errMsg = "Error while trying to delete support bundle. Invalid file name: " + fileName;
	                logger.warn(errMsg);
	            } else {
	                File file = new File(filePath);
	                if (file.exists()) {
	                    file.delete();
	                }
	            }
	        } catch (Exception exp) {
	            errMsg = "Error while trying to delete support bundle.";
	            logger.warn(errMsg, exp);
	            throw exp;
	        }
        }
    }

    private boolean isInsideSupportBundleFolder(File file) throws IOException {
        String basePath = new File(WebConstants.ALIVE_SUPPORT_BUNDLE_FOLDER_PATH).getCanonicalPath();
        // A separator is appended so that a sibling such as "bundles2" does not pass a prefix
        // check against "bundles". The folder itself also fails, since its path lacks the trailing
        // separator.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

    private boolean createSupportBundleFolder() {
	File supportBundleFolder = new File(WebConstants.ALIVE_SUPPORT_BUNDLE_FOLDER_PATH);
	return supportBundleFolder.mkdirs();
    }

    /**
     * Only the "conf" and "work" subfolders of each plugin folder are zipped. Any error stops the
     * rest of the walk and is only logged.
     */
    private void addPluginsConfFolders(String parentPath, String parentFolderName, ZipOutputStream zos) {
        try {
            File folder = new File(parentPath);
            if (folder != null) {
                String[] files = folder.list();
                if (files != null) {
                    for (String fileName : files) {
                        File newFile = new File(parentPath + File.separator + fileName);
                        if (newFile.isDirectory()) {
                            File confFolder = new File(parentPath + File.separator + fileName + File.separator + "conf");
                            if (confFolder != null && confFolder.isDirectory()) {
                                List<File> confItems = CompressionUtils.expandDirectoryItems(parentPath + File.separator + fileName + File.separator + "conf", true);
                                CompressionUtils.addZipEntries(zos, confItems, parentPath + File.separator + fileName + File.separator + "conf", parentFolderName + File.separator + fileName + File.separator + "conf");
                            }
                            File workFolder = new File(parentPath + File.separator + fileName + File.separator + "work");
                            if (workFolder != null && workFolder.isDirectory()) {
                                List<File> workItems = CompressionUtils.expandDirectoryItems(parentPath + File.separator + fileName + File.separator + "work", true);
                                CompressionUtils.addZipEntries(zos, workItems, parentPath + File.separator + fileName + File.separator + "work", parentFolderName + File.separator + fileName + File.separator + "work");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("Error while adding analytics plugins config files to new support bundle, message = " + e.getMessage());
        }
    }
    
    protected void addMetricGraphSnapshots(ZipOutputStream zos) throws Exception {
        // no-op by default; subclasses may add snapshots
    }

    /**
     * For each Collector in the up state makes a request to the Collector to return a
     * SupportBundle and adds the contents to the provided ZipOutputStream. This method
     * returns after every call to {@link #RetrieveSupportBundleFromRemoteCollectorRunnable run}
     * has terminated which should occur after every Collector has returned a response, timed out, or
     * {@link #TIMEOUT_FOR_PROCESSING_ALL_REMOTE_COLLECTOR_RESPONSES} has expired. This method
     * is synchronous while making multiple requests to the Collectors in parallel for improved performance.
     * If there is an error retrieving the Support Bundle from any of the remote Collectors a failure message
     * appended to the entry with the name: {@link #ERROR_FILE_NAME_IN_ZIP}.
     * 
     * @param zos The ZipOutputStream to add contents to.
     */
    private void addSupportBundlesFromRemoteCollectors(ZipOutputStream zos) {
	Collection<CollectorStateResult> collectorsInUpState = VcopsControlClient.getCollectorsInUpState();
	Set<Integer> collectorsProcessed = Collections.synchronizedSet(new HashSet<Integer>());
	Semaphore mutex = new Semaphore(1);
	List<Thread> workers = new ArrayList<Thread>();
	
	for (CollectorStateResult collectorState : collectorsInUpState) {
	    // Collector type 3 is treated as local. Its id is marked processed at once so the wait
	    // loop's count can reach the total without a thread for it.
	    if (collectorState.getType() != null && collectorState.getType() == 3) {
		// Local CollectorType so add it to the set of Collectors processed and don't add an entry for it
		collectorsProcessed.add(collectorState.getCollectorId());
	    } else {
		// One thread per remote Collector so the blocking requests run in parallel. All threads
		// share the same zos, mutex and collectorsProcessed set.
		Thread worker = new Thread(new RetrieveSupportBundleFromRemoteCollectorRunnable(collectorState.getCollectorId(), zos, mutex, collectorsProcessed));
		workers.add(worker);
		worker.start();
	    }
	}
	
	long waitStartTime = System.currentTimeMillis();
	
	// Loops until every up-state Collector id is in collectorsProcessed; local Collectors count as
	// processed at once, and each worker thread adds its own id. collectorsProcessed is a
	// synchronized set shared with those threads. On the overall timeout the method waits for
	// every worker thread to end before returning, so none writes to zos after the caller closes it.
	while (collectorsProcessed.size() < collectorsInUpState.size()) {
	    // Overall cap of 15 minutes, which is larger than the 10 minute cap a single Collector
	    // request gets, so a slow Collector times out on its own first.
	    if (System.currentTimeMillis() - waitStartTime > TIMEOUT_FOR_PROCESSING_ALL_REMOTE_COLLECTOR_RESPONSES) {
		writeErrorMessage("Timed out while processing Support Bundle for remote Collectors.", zos, mutex);
		for (Thread worker : workers) {
		    while (worker.isAlive()) {
			try {
			    worker.join();
			} catch (InterruptedException e) {
			    logger.error("Unexpected InterruptedException while waiting for a remote Collector SupportBundle thread to end.", e);
			}
		    }
		}
		return;
	    } else {
		try {
		    // Wait if some threads are still processing remote Collector SupportBundle response
		    Thread.sleep(2000);
		} catch (InterruptedException e) {
		    logger.error(String.format("Unexpected InterruptedException while waiting for responses to SupportBundle "
			    + "requests from the remote collectors with collector ids: %s. "
			    + "Already processed responses from the following collectors when received InterruptedException: %s.",
			    collectorsInUpState.toString(), collectorsProcessed.toString()), e);
		}
	    }
	}
    }
    
    /**
     * Makes a request to the Collector with collector id {@link #collectorId} to return a SupportBundle
     * and adds the contents to the ZipOutputStream {@link #zos}. This class makes a blocking call to the
     * Collector in order to get the SupportBundle response; it should be run in parallel to minimize the
     * time to get responses from all of the remote Collectors. Ensure that the {@link #collectorsProcessed}
     * is not modified outside of this {@link #RetrieveSupportBundleFromRemoteCollectorRunnable}. This
     * allows for ensuring that all of the responses from every remote Collector have been processed to ensure
     * that the producer of the update to {@link #collectorsProcessed} can make a decision to send a responds
     * to a calling API.
     */
    private static final class RetrieveSupportBundleFromRemoteCollectorRunnable implements Runnable {
	final int collectorId;
	final ZipOutputStream zos;
	final Semaphore mutex;
	final Set<Integer> collectorsProcessed;

	/**
	 * @see {@link #RetrieveSupportBundleFromRemoteCollectorRunnable}
	 * @param collectorId
	 *            Id of Collector from which to make a SupportBundle request.
	 * @param zos
	 *            A ZipOutputStream that will have all of the contents from the SupportBundle
	 *            for the Collector with id {@link #collectorId} added as well as an entry
	 *            for {@link #ERROR_FILE_NAME_IN_ZIP} if there is an error processing the
	 *            SupportBundle response.
	 * @param mutex
	 *            A semaphore used to ensure that only one thread is writing to
	 *            the ZipOutputStream {@link #zos} at any one point in time.
	 *            Before adding the contents for a SupportBundle or writing an
	 *            error message to {@link #zos} the following code should be run:
	 * 
	 *            <pre>
	 *            mutex.acquire(); 
	 *              // Critical Code Section:
	 *            mutex.release();
	 *            </pre>
	 *            
	 * @param collectorsProcessed
	 *            A set were the collector id of the Collector {@link #collectorId} will be added
	 *            to the set at the end of this {@link #RetrieveSupportBundleFromRemoteCollectorRunnable run}.
	 */
	public RetrieveSupportBundleFromRemoteCollectorRunnable(int collectorId, ZipOutputStream zos, Semaphore mutex, Set<Integer> collectorsProcessed) {
	    this.collectorId = collectorId;
	    this.zos = zos;
	    this.mutex = mutex;
	    this.collectorsProcessed = collectorsProcessed;
	}

	/**
	 * Makes a request to the Collector with collector id {@link #collectorId} to return a SupportBundle
	 * and adds the contents to the ZipOutputStream {@link #zos}. This method makes a blocking call to the
	 * Collector in order to get the SupportBundle response; it should be run in parallel to minimize the
	 * time to get responses from all of the remote Collectors. After the response is received or it timed
	 * out the collector id is added to the {@link #collectorsProcessed} which allows for ensuring that
	 * every thread that calls this run method has finished processing its associated remote Collector's
	 * SupportBundle response where if {@link #collectorId} is in the set of
	 * {@link #collectorsProcessed} then this thread's associated remote Collector's SupportBundle response
	 * has been processed and added to a {@link #zos}. Once all threads have finished calling
	 * {@link #run} for their associated remote Collector then the responsibility of least
	 * one thread has completed.
	 */
	@Override
	public void run() {
	    // The entry form the remote Collector SupportBundle
	    SupportBundle supportBundle = VcopsControlClient.getSupportBundle(collectorId,
		    TIMEOUT_FOR_PROCESSING_ONE_REMOTE_COLLECTOR_RESPONSE);
	    // Each outcome (timed out, failed, or copied) must end with collectorId added to
	    // collectorsProcessed. Otherwise the waiting loop only ends on the overall timeout.
	    if (supportBundle.isTimedOut()) {
		String errMsg = String.format("Could not retrieve SupportBundle from the collector with id '%s'.", collectorId);
		errMsg += " Wait for response timed out.";
		logger.error(errMsg);
		writeErrorMessage(errMsg, zos, mutex);
		collectorsProcessed.add(collectorId);
		return;
	    } else if (supportBundle.isFailed()) {
		String errMsg = String.format("Could not retrieve SupportBundle from the collector with id '%s'. "
			    + "Response failed: %s", collectorId, supportBundle.getErrorMsg());
		logger.error(errMsg);
		writeErrorMessage(errMsg, zos, mutex);
		collectorsProcessed.add(collectorId);
		return;
	    }
	    
	    // The whole bundle is held in memory as bytes and re-streamed entry by entry into the
	    // shared zip.
	    ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(supportBundle.getZipBytes()));
	    try {
		// The mutex is held for the whole copy of this Collector's entries. ZipOutputStream allows
		// only one open entry at a time, so interleaving with other threads would corrupt the
		// archive.
		mutex.acquire();
		try {
		    ZipEntry zipEntry;
		    while ((zipEntry = zis.getNextEntry()) != null) {
	                // A fresh ZipEntry with only the name is used, so sizes and CRC are recomputed
	                // by zos instead of copied from the source entry. Entry names are kept as the
	                // Collector sent them, so a name already in zos makes putNextEntry throw and
	                // the remaining entries of this bundle are skipped.
	                ZipEntry newZipEntry = new ZipEntry(zipEntry.getName());
	                zos.putNextEntry(newZipEntry);
	
	                // Write the contents
	                int size = 0;
	                byte[] buffer = new byte[4096];
	                while ((size = zis.read(buffer)) > 0) {
	                    zos.write(buffer, 0, size);
	                }
	                zos.closeEntry();
	                zis.closeEntry();
		    }
	        } catch (Exception e) {
	            logger.error(String.format("Unexpected Exception writing Support Bundle for "
			    + "Collector with id '%s' to the ZipOutsreamStream the following message", collectorId), e);
	        }
	    } catch (InterruptedException e) {
		logger.error(String.format("Unexpected InterruptedException while waiting to acquire mutex in order "
			+ "to write Support Bundle for Collector with id '%s' to the ZipOutsreamStream the following message",
			collectorId), e);
	    } finally {
		// This release also runs when acquire was interrupted, which adds a permit that was never
		// taken and lets two writers in later.
		mutex.release();
	    }
	    
	    collectorsProcessed.add(collectorId);
	}
    }

    /**
     * Writes a special error message to the entry in {@link zos} with name {@link #ERROR_FILE_NAME_IN_ZIP}.
     * 
     * @param message
     * @param zos A ZipOutputStream to add an entry with name {@link #ERROR_FILE_NAME_IN_ZIP} and write
     * the message to.
     * @param mutex A semaphore that protects the critical section of writing this error message.
     */
    private static void writeErrorMessage(String message, ZipOutputStream zos, Semaphore mutex) {
	try {
	    mutex.acquire();
	    // Every error message opens another entry with this same name. The second and later calls
	    // fail in putNextEntry with a duplicate-entry exception, so only the first message reaches
	    // the zip and the rest appear only in the log.
	    ZipEntry newZipEntry = new ZipEntry(ERROR_FILE_NAME_IN_ZIP);
	    try {
		zos.putNextEntry(newZipEntry);
		zos.write(message.getBytes());
		zos.write(System.getProperty("line.separator").getBytes());
		zos.closeEntry();
	    } catch (IOException e) {
		// Should never happen when writing an error to the ZipOutsreamStream
		logger.error(String.format("Could not write error message to %s in Support Bundle zip file.", ERROR_FILE_NAME_IN_ZIP), e);
	    }
	} catch (InterruptedException e) {
		// Should never happen while waiting to get the lock on the mutex
		logger.error(String.format("Unexpected InterruptedException while waiting to acquire mutex "
			+ "in order to write to the ZipOutsreamStream the following message: %s", message), e);
	} finally {
	    // This release runs even if acquire was interrupted, which raises the permit count above
	    // one.
	    mutex.release();
	}
    }

    public static class FileInfo {
        private final String name;
        private final List<FileInfo> fileInfos;

        public FileInfo(String name) {
            this.name = name;
            this.fileInfos = new ArrayList<FileInfo>();
        }

        public String getName() {
            return name;
        }

        public List<FileInfo> getFileInfos() {
            return fileInfos;
        }

        /**
         * Inserts the path nodes[index..] into a tree, reusing existing children with equal names,
         * so duplicate paths add nothing. For example, ["a","b"] then ["a","c"] gives a with
         * children b and c. It returns at once on null nodes or an index out of range.
         */
        public static void addFileInfo(List<FileInfo> fileInfoList, String nodes[], int index) {
            if (nodes == null || index < 0 || index >= nodes.length) {
                return;
            }

            FileInfo fileInfo = null;
            String name = nodes[index];
            for (FileInfo fi : fileInfoList) {
                if (fi.name.equals(name)) {
                    fileInfo = fi;
                    break;
                }
            }
            if (fileInfo == null) {
                fileInfo = new FileInfo(name);
                fileInfoList.add(fileInfo);
            }
            addFileInfo(fileInfo.fileInfos, nodes, index+1);
        }
    };
}
