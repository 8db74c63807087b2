package com.galvarex.alive.stubs;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.auth.password.PasswordAuthenticator;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.command.CommandFactory;
import org.apache.sshd.server.config.keys.AuthorizedKeysAuthenticator;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.session.ServerSession;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

/**
 * Stand-in for an older installation that the upgrade reaches over SSH (another machine on a real
 * site): an SSH server on port 22 of an address of this machine, for root with the password in the
 * installation's root.pw or a key of its .ssh/authorized_keys. The installation is a folder under
 * stubs/data/installations, copied to target/installations/ADDRESS at start; that copy is the
 * machine's own part: commands run in /bin/sh with it as working directory and HOME, so its data
 * partition is the folder "data" there, and with the installations' shared bin/ first on the PATH
 * (the service and df commands of the older installations). Files go over SFTP to this machine's
 * paths.
 */
public final class OlderInstallation {

    private static final Logger logger = Logger.getLogger(OlderInstallation.class);

    private final SshServer sshd = SshServer.setUpDefaultServer();
    private final File root;

    /**
     * Copies the installation in the folder data and makes it answer on port 22 of address.
     */
    public OlderInstallation(String address, File data) throws IOException {
        root = new File("target/installations", address).getAbsoluteFile();
        FileUtils.deleteDirectory(root);
        FileUtils.copyDirectory(data, root);
        final String password = FileUtils.readFileToString(new File(root, "root.pw"), "UTF-8").trim();
        final String prelude = "cd " + quote(root.getPath()) + " && HOME=" + quote(root.getPath()) + " PATH="
                + quote(new File(data.getAbsoluteFile().getParentFile(), "bin").getPath()) + ":$PATH && export HOME PATH && {\n";
        sshd.setHost(address);
        sshd.setPort(22);
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(new File(root, "host.key").toPath()));
        sshd.setPasswordAuthenticator(new PasswordAuthenticator() {
            public boolean authenticate(String user, String given, ServerSession session) {
                return "root".equals(user) && password.equals(given);
            }
        });
        sshd.setPublickeyAuthenticator(new AuthorizedKeysAuthenticator(new File(root, ".ssh/authorized_keys").toPath()));
        sshd.setCommandFactory(new CommandFactory() {
            public Command createCommand(ChannelSession channel, String command) throws IOException {
                logger.info(address + ": " + command);
                String inRoot = prelude + command + "\n}";
                return new ProcessShellFactory(inRoot, "/bin/sh", "-c", inRoot).createShell(channel);
            }
        });
        sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
    }

    public void start() throws IOException {
        sshd.start();
        logger.info("Older installation " + root.getName() + " listening on port 22");
    }

    public void stop() throws IOException {
        sshd.stop(true);
    }

    /** The machine's own folder: its data, run state and var/log/service.log. */
    public File getRoot() {
        return root;
    }

    private static String quote(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }

    /**
     * Starts one installation per argument ADDRESS=FOLDER (e.g.
     * 127.0.0.2=stubs/data/installations/ciq-1.5.1) and serves until stopped.
     */
    public static void main(String[] args) throws Exception {
        for (String arg : args) {
            int eq = arg.indexOf('=');
            new OlderInstallation(arg.substring(0, eq), new File(arg.substring(eq + 1))).start();
        }
        AnalyticsServer.waitForever();
    }
}
