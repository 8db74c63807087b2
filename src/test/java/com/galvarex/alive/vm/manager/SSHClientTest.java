/*
 * Starts one Apache SSHD server for the whole class on port 22 of a random loopback address, and
 * each test points an SSHClient at it. The server accepts only user root with PASSWORD. Each
 * command the server receives runs through /bin/sh -c, so shell syntax such as ; and exit works.
 * The SFTP subsystem is added only when its factory class is on the classpath; the sftp flag
 * records this and gates the copy test. Each test opens its own client and calls cleanup in
 * finally, and the server is stopped once after all tests.
 */
package com.galvarex.alive.vm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galvarex.alive.vm.manager.exception.SSHException;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.auth.password.PasswordAuthenticator;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.command.CommandFactory;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.session.ServerSession;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.apache.sshd.server.subsystem.SubsystemFactory;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the remote jobs of the upgrade's SSH client (commands with their output and exit status,
 * file copies both ways) against an SSH server started in the test. The client always connects
 * to port 22 as root, so the server listens on port 22 of a random loopback address; binding it
 * needs root, and the tests are skipped without it.
 */
public class SSHClientTest {

    /**
     * The only password the authenticator accepts, and only together with the user name root.
     */
    private static final String PASSWORD = "root-secret";

    private static SshServer sshd;
    private static String host;
    /**
     * True when the SFTP factory loaded. While it is false the copy test is skipped, and the main
     * test expects a different message in the output.
     */
    private static boolean sftp;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        Random random = new Random();
        host = "127." + (1 + random.nextInt(250)) + "." + random.nextInt(250) + "." + (2 + random.nextInt(250));
        sshd = SshServer.setUpDefaultServer();
        sshd.setHost(host);
        sshd.setPort(22);
        // The host key is generated by the provider instead of being read from a fixture file.
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sshd.setPasswordAuthenticator(new PasswordAuthenticator() {
            public boolean authenticate(String user, String password, ServerSession session) {
                return "root".equals(user) && PASSWORD.equals(password);
            }
        });
        sshd.setCommandFactory(new CommandFactory() {
            public Command createCommand(ChannelSession channel, String command) throws IOException {
                // Each command string runs as its own /bin/sh -c process, so the shell's exit
                // status, such as 3 from "exit 3", is what the client receives.
                return new ProcessShellFactory(command, "/bin/sh", "-c", command).createShell(channel);
            }
        });
        try {
            // file copies go over SFTP, whose server side is in sshd-sftp
            Object factory = Class.forName("org.apache.sshd.sftp.server.SftpSubsystemFactory").newInstance();
            sshd.setSubsystemFactories(Collections.singletonList((SubsystemFactory) factory));
            sftp = true;
        } catch (ClassNotFoundException e) {
            sftp = false;
        }
        try {
            // Binding port 22 needs root. On an IOException the server is set to null and
            // assumeNoException marks the class's tests as skipped rather than failed.
            sshd.start();
        } catch (IOException e) {
            sshd = null;
            Assume.assumeNoException("port 22 of a loopback address cannot be bound", e);
        }
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // sshd is null when start failed, and then there is nothing to stop.
        if (sshd != null) {
            sshd.stop(true);
        }
    }

    @Test
    public void commandOutputIsReturnedAndFailureCarriesExitCode() throws Exception {
        SSHClient client = new SSHClient(host, PASSWORD);
        try {
            StringBuffer space = new StringBuffer();
            // The output lines are joined without their line breaks, so the two echoes must give
            // 5242880KB.
            client.executeCommand("echo 5242880; echo KB", space);
            assertEquals("5242880KB", space.toString());

            StringBuffer output = new StringBuffer();
            try {
                // The command prints before it fails, and the exception must carry both the exit
                // code 3 and that printed text.
                client.executeCommand("echo partial; exit 3", output);
                fail("a non-zero exit status must fail the command");
            } catch (SSHException e) {
                assertEquals(3, e.getExitCode());
                assertEquals("partial", e.getCommandError());
            }
        } finally {
            client.cleanup();
        }
    }

    @Test
    public void filesAreCopiedBothWays() throws Exception {
        Assume.assumeTrue("needs the SFTP server of sshd-sftp", sftp);
        File local = folder.newFile("checkdb.sql");
        // The content ends with a newline, so the round trip also checks that the final line break
        // survives the copy.
        FileUtils.writeStringToFile(local, "select 1;\n", "UTF-8");
        File remote = new File(folder.newFolder("remote"), "checkdb.sql");
        // The back directory has not been created, yet the test expects copyFile to write this
        // file there.
        File back = new File(folder.getRoot(), "back/copy.sql");

        SSHClient client = new SSHClient(host, PASSWORD);
        try {
            // The server runs on this host, so the "remote" path is a real file here that the test
            // can set up and inspect.
            client.putFile(local.getAbsolutePath(), remote.getAbsolutePath());
            client.copyFile(remote.getAbsolutePath(), back.getAbsolutePath());
            assertEquals("select 1;\n", FileUtils.readFileToString(back, "UTF-8"));
            try {
                // Points at a local file that was never created; the test expects the SSHException
                // to carry exit code -1.
                client.putFile(new File(folder.getRoot(), "missing").getAbsolutePath(), remote.getAbsolutePath());
                fail("a missing local file must not be copied");
            } catch (SSHException expected) {
                assertEquals(-1, expected.getExitCode());
            }
        } finally {
            client.cleanup();
        }
    }

    /**
     * The command-line try-out run a second time on a host: its "mkdir /tmp/foo" fails, and its JVM
     * must still end (the SSH session's thread would keep it alive).
     */
    @Test
    public void mainEndsAfterAFailedCommand() throws Exception {
        File foo = new File("/tmp/foo");
        File foobar = new File("/tmp/foobar.txt");
        // The try-out uses /tmp/foo and /tmp/foobar.txt. The test creates /tmp/foo beforehand so
        // the try-out's mkdir fails, and it records what already existed so that cleanup removes
        // only what this run created.
        boolean madeFoo = foo.mkdir();
        boolean hadFoobar = foobar.exists();
        File output = new File(folder.getRoot(), "main.out");
        // Runs SSHClient's main in a separate JVM with this JVM's java binary and classpath, so a
        // thread left running there cannot hang the test JVM. All its output goes to main.out.
        Process main = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                System.getProperty("java.class.path"), SSHClient.class.getName(), host, PASSWORD)
                .directory(folder.getRoot()).redirectErrorStream(true).redirectOutput(output).start();
        try {
            // waitFor returns false if the child JVM is still running after 30 seconds, which is
            // the hang this test looks for.
            boolean ended = main.waitFor(30, TimeUnit.SECONDS);
            String printed = FileUtils.readFileToString(output, "UTF-8");
            assertTrue(printed, ended);
            // exitValue is reached only when ended is true, because the assertion before it fails
            // first otherwise. A non-zero status shows main reported the failed mkdir.
            assertTrue(printed, main.exitValue() != 0);
            // The message that must appear depends on whether the server offers SFTP.
            assertTrue(printed, printed.contains(sftp ? "Creating directory" : "Copying file"));
            assertFalse(new File(folder.getRoot(), "dirtest").exists());
        } finally {
            // Kills the child JVM in every case, including after a timeout, before the /tmp
            // entries are cleaned up.
            main.destroyForcibly();
            if (madeFoo) {
                FileUtils.deleteDirectory(foo);
            }
            if (!hadFoobar) {
                foobar.delete();
            }
        }
    }

    @Test
    public void wrongPasswordIsRefused() {
        try {
            // The constructor itself connects and signs in, so a wrong password fails here, and
            // the SSHException must wrap a JSch exception as its cause.
            new SSHClient(host, "not-" + PASSWORD);
            fail("the server must refuse a wrong password");
        } catch (SSHException e) {
            assertTrue(e.getCause() instanceof com.jcraft.jsch.JSchException);
        }
    }
}
