/*
 * Runs commands and moves files on a remote host over one SSH session opened as root with a
 * password. The constructor connects the session, each operation opens its own exec or SFTP
 * channel on it and closes that channel before returning, and cleanup disconnects the session, so
 * cleanup belongs after the last call. copyDirectory chains the other pieces: it checks the remote
 * path over SFTP, zips it remotely with executeCommand, fetches the archive with copyFile, deletes
 * the remote archive and unzips it locally in a child process. Failures are logged and raised as
 * SSHException.
 */
package com.galvarex.alive.vm.manager;

import com.galvarex.alive.common.security.Classified;
import com.galvarex.alive.vm.manager.exception.SSHException;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpATTRS;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.Random;

import org.apache.log4j.Logger;

public class SSHClient {

    private final static Logger logger = Logger.getLogger(SSHClient.class);

    /**
     * Connected once in the constructor and shared by every operation; nothing here reconnects it
     * after cleanup.
     */
    private Session session;

    /**
     * -r recurses into subdirectories and -j stores only file names, so the archive holds a flat
     * list of files with no directory paths.
     */
    private final String ZIP_COMMAND    = "/usr/bin/zip -rj";
    /**
     * -o makes unzip overwrite existing files without prompting, which a non-interactive child
     * process needs.
     */
    private final String UNZIP_COMMAND  = "/usr/bin/unzip -o";

    public SSHClient(String hostname, @Classified String password) throws
            SSHException {
        JSch jsch;
        try {
            jsch = new JSch();
            session = jsch.getSession("root", hostname);
            session.setPassword(password);
            Properties config = new Properties();
            // Turns off host key checking, so connect accepts a host whose key is not in a
            // known-hosts list.
            config.put("StrictHostKeyChecking", "no");
            session.setConfig(config);
            session.connect();
        } catch (Exception e) {
            String msg = "Failed to create SSHClient: " + e;
            logger.error(msg);
            throw new SSHException(msg, e);
        }
    }

    public void cleanup() {
        if (session != null){
            session.disconnect();
        }
    }

    /**
     * @param source
     * @param destination
     * @throws SSHException
     */
    public void copyFile(String source, String destination) throws SSHException{
        ChannelSftp channel = null;
        try{
            File destFile = new File(destination);
            // An existing local file is removed first, and a directory at the destination is
            // rejected, because the destination must name a file.
            if (destFile.isFile()){
                destFile.delete();
            } else if (destFile.isDirectory()) {
                String msg = "Destination for copy should be a file";
                logger.error(msg);
                throw new SSHException(msg);
            }
            File destParent = destFile.getParentFile();
            if (!destParent.exists()){
                // Missing parent directories are created so the SFTP get has somewhere to write.
                destParent.mkdirs();
            }
            channel = (ChannelSftp)session.openChannel("sftp");
            channel.connect();
            channel.get(source, destination);
        } catch (Exception e){
            String msg = "Failed to copy remote " + source + " to local "
                         + destination +  ": " + e;
            logger.error(msg);
            throw new SSHException(msg, e);
        } finally {
            // The per-call channel is closed on success and on failure; the session stays open.
            if (channel != null && channel.isConnected()){
                channel.disconnect();
            }
        }
    }

    /**
     * @param source
     * @param destination
     * @throws SSHException
     */
    public void putFile(String source, String destination) throws SSHException{
        ChannelSftp channel = null;
        try{
            File sourceFile = new File(source);
            // The local source must be an existing regular file; the remote destination is not
            // checked before put.
            if (!sourceFile.exists() || !sourceFile.isFile()){
                String msg = source + " does not exist or is not a file";
                logger.error(msg);
                throw new SSHException(msg);
            }
            channel = (ChannelSftp)session.openChannel("sftp");
            channel.connect();
            channel.put(source, destination);
        } catch (Exception e){
            String msg = "Failed to copy local " + source + " to remote "
                         + destination +  ": " + e;
            logger.error(msg);
            throw new SSHException(msg, e);
        } finally {
            if (channel != null && channel.isConnected()){
                channel.disconnect();
            }
        }
    }

    public void executeCommand(String command) throws SSHException {
        // Output goes into a throwaway buffer, so callers of this overload learn only whether the
        // exit status was zero.
        executeCommand(command, new StringBuffer());
    }

    /**
     * @param command
     * @param result - Contains the output of the given command
     * @throws SSHException
     */
    public void executeCommand(String command, StringBuffer result) throws SSHException{
        ChannelExec channel = null;
        try{
            channel=(ChannelExec)session.openChannel("exec");
            channel.setCommand(command);

            // The input stream is taken before connect so it is attached when the command starts
            // writing output.
            InputStreamReader isr = new InputStreamReader(channel.getInputStream());
            channel.connect();

            BufferedReader br = new BufferedReader(isr);
            String line = null;
            while((line = br.readLine()) != null) {
                // Lines are appended without separators, so output a, newline, b ends up as "ab";
                // main relies on this when it compares ls output to a path.
                result.append(line);
            }
            //Exit status cannot be gotten until the channel is closed
            while(true) {
                // Reaching the end of the output does not mean the channel has closed, so this
                // polls once a second until it has.
                if (channel.isClosed()) {
                    break;
                }
                Thread.sleep(1000);
            }

            int exitStatus = channel.getExitStatus();
            if (exitStatus != 0) {
                String msg = "Command exited with a non zero exit status: " + exitStatus;
                logger.error(msg);
                // The exception carries both the exit status and the output collected so far.
                throw new SSHException(msg, exitStatus, result.toString());
            }
        } catch (SSHException e) {
            // Rethrown unchanged so the exit status and output are not hidden inside another
            // wrapper.
            throw e;
        } catch (Exception e) {
            String msg = "Failed to execute remote command. " + e;
            logger.error(msg);
            throw new SSHException(msg, e);
        } finally {
            if(channel != null && channel.isConnected()) {
                channel.disconnect();
            }
        }
    }

    /**
     * Copy the contens of the directory at sourceDirectory to destinationDirectory.
     * First, the directory is zippped up on remote machine, copied locally and unzipped.
     * @param sourceDirectory
     * @param destinationDirectory
     * @throws SSHException
     */
    public void copyDirectory(String sourceDirectory,
                              String destinationDirectory) throws SSHException {
        //First, check if sourceDirectory exists, and is a directory
        ChannelSftp sftpChannel = null;
        try {
            sftpChannel = (ChannelSftp) session.openChannel("sftp");
            sftpChannel.connect();
            // stat throws if the remote path does not exist; that case and the not-a-directory
            // case both leave through the catch below.
            SftpATTRS attributes = sftpChannel.stat(sourceDirectory);
            if (!attributes.isDir()){
                String msg = "Remote source " + sourceDirectory + " is not a directory";
                logger.error(msg);
                throw new SSHException(msg);
            }
            logger.debug("Remote source " + sourceDirectory + " is a directory");
        } catch (Exception e) {
            // Wraps every failure, including the not-a-directory SSHException above, in a new
            // SSHException.
            throw new SSHException(e);
        } finally {
            if (sftpChannel != null && sftpChannel.isConnected()){
                sftpChannel.disconnect();
            }
        }
        Random rand = new Random();
        int randomInt = rand.nextInt();
        // nextInt may be negative, so a name such as sftptemp-123.zip is possible; the random part
        // makes clashes between calls unlikely.
        String zipFileName = "sftptemp" + randomInt + ".zip";
        String zipSourcePath = "/tmp/" + zipFileName;
        // The source path goes through shellQuote so spaces or quotes in it reach zip as one
        // argument; because of -j, /tmp/foo/sub/a.txt is stored as a.txt.
        String zipDirectoryCmd =  ZIP_COMMAND + " "
                                  + zipSourcePath + " "
                                  + shellQuote(sourceDirectory);
        //Zip up source directory to a temp zip file: zipSourcePath
        executeCommand(zipDirectoryCmd);
        //Copy remote zipSourcePath to a local path
        ///tmp will not work on Windows. Use the platform dependent tmp directory
        //by qualifying the file name with the system tmp directory path
        String zipDestPath = System.getProperty("java.io.tmpdir")
                             + File.separator + zipFileName;
        logger.debug("Copying remote " + zipSourcePath + " to local " + zipDestPath);
        try {
            // The remote archive is removed in the finally block whether or not the fetch
            // succeeded.
            copyFile(zipSourcePath, zipDestPath);
        } catch (SSHException e) {
            throw e;
        } finally {
            //Delete the temp zip file on remote machine
            executeCommand("rm " + zipSourcePath);
        }
        File destDir = new File(destinationDirectory);
        // The local destination may already exist only as a directory; otherwise it is created
        // along with its parents.
        if (destDir.exists()){
            if (!destDir.isDirectory()){
                String msg = "Destination " + destinationDirectory + " exists and is not a directory";
                logger.error(msg);
                throw new SSHException(msg);
            }
        } else {
            destDir.mkdirs();
        }
        int returnStatus = 0;
        String unzipDirectoryCmd = UNZIP_COMMAND
                                    + " " + zipDestPath;
        try {
            // unzip runs locally with destDir as its working directory, so entries are extracted
            // there; a null environment inherits this JVM's environment.
            Process unzipProcess = Runtime.getRuntime().exec(unzipDirectoryCmd,
                                                             null,
                                                             destDir);
            BufferedReader unzipOutput = new BufferedReader(
                    new InputStreamReader(unzipProcess.getInputStream()));
            // The output is drained so the child cannot block on a full pipe before it exits.
            while (unzipOutput.readLine() != null) {
                // discard per-file progress output
            }
            unzipOutput.close();
            // waitFor returns unzip's exit code, which is checked below after the local archive
            // has been deleted.
            returnStatus = unzipProcess.waitFor();
        } catch (Exception e) {
            String msg = "Error while unzipping archive " + zipDestPath + ": " + e;
            logger.error(msg);
            throw new SSHException(msg, e);
        } finally {
            // Delete the copied zip file.
            File localZip = new File(zipDestPath);
            // The fetched archive is deleted whether unzip succeeded, failed or could not start.
            localZip.delete();
        }
        if (returnStatus != 0){
        	String msg = "Unzip of directory archive " + zipDestPath
                         + " failed with error code " + returnStatus;
            logger.error(msg);
            throw new SSHException(msg);
        }
    }

    private static String shellQuote(String value) {
        // Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
        // quote, reopen), so it's becomes 'it'\''s', one shell word with no expansion.
        return "'" + value.replace("'", "'\\''") + "'";
    }

    /**
     * Exercises the client against a live host: it creates a remote file, checks the ls output,
     * copies the file locally as foobar.txt, then builds /tmp/foo with two files and copies that
     * directory into ./dirtest.
     */
    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.out.println("Usage: java SSHClient hostname rootpassword");
            System.exit(1);
        }
        String hostname = args[0];
        String password = args[1];
        String remoteFile = "/tmp/foobar.txt";

        SSHClient sshClient = new SSHClient(hostname, password);
        // the session's thread keeps the JVM alive until it is disconnected, also after a failure
        try {
            System.out.println ("Creating remote file " + remoteFile);
            String command = "touch " + remoteFile;
            sshClient.executeCommand(command);

            StringBuffer result = new StringBuffer();
            command = "ls " + remoteFile;
            sshClient.executeCommand(command, result);
            // ls prints the single path on one line, and executeCommand drops line breaks, so an
            // exact match is expected.
            if (!result.toString().equals(remoteFile)){
                System.err.println("Incorrect result obtained for " + command);
                System.exit(1);
            }

            System.out.println ("Copying file " + remoteFile);
            File dest = new File("foobar.txt");
            sshClient.copyFile(remoteFile, dest.getAbsolutePath());

            System.out.println ("Creating directory");
            command = "mkdir /tmp/foo";
            sshClient.executeCommand(command);
            System.out.println ("Creating files inside dir");
            command = "touch /tmp/foo/a.txt /tmp/foo/b.txt";
            sshClient.executeCommand(command);

            File f = new File("dirtest");
            f.mkdir();
            System.out.println ("Copying directory");
            System.out.flush();
            sshClient.copyDirectory("/tmp/foo", f.getAbsolutePath());
        } finally {
            sshClient.cleanup();
        }
    }
}
