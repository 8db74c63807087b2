package com.galvarex.alive.common.security;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.log4j.Logger;

/**
 * The SSL socket factory of the connections to the virtualisation managers when certificate
 * checking is on (named by class name in VcConnection). A server is trusted when the JDK trusts
 * its certificate or when the certificate is in the application's trust store (see
 * SecurityCertificateUtil); the trust store is read again whenever its file changes, so a
 * certificate trusted at run time takes effect without a restart. Sockets opened to a host name
 * also check that the certificate was issued for that name.
 */
public class DynamicJSSESocketFactory extends SSLSocketFactory {

    private static final Logger logger = Logger.getLogger(DynamicJSSESocketFactory.class);

    private final SSLSocketFactory delegate;

    /**
     * Creates a factory whose sockets trust the JDK's and the application's certificates.
     */
    public DynamicJSSESocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // No key managers are given, so no client certificate is offered.
            context.init(null, new TrustManager[] {new DynamicTrustManager()}, null);
            delegate = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Turned into an unchecked exception because callers that look the factory up by class
            // name cannot handle a checked one.
            throw new IllegalStateException("Cannot set up SSL: " + e.getMessage(), e);
        }
    }

    /**
     * Returns a new factory; callers that look socket factories up by class name call this.
     */
    public static SocketFactory getDefault() {
        // Each call builds its own trust manager, with its own reload state.
        return new DynamicJSSESocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        return delegate.createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return checkHost(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return checkHost(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return checkHost(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        // Only an address is known here, so no host name check is set.
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }

    /**
     * Makes the handshake check that the server's certificate names the host connected to.
     */
    private static Socket checkHost(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket ssl = (SSLSocket) socket;
            SSLParameters parameters = ssl.getSSLParameters();
            // "HTTPS" makes the handshake check the certificate against the host name. This must
            // be set before the handshake starts, which is why it is set on the new socket before
            // it is returned.
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            ssl.setSSLParameters(parameters);
        }
        return socket;
    }

    /**
     * Trusts a server chain when the JDK's trust manager or the one of the application's trust
     * store accepts it; the latter is rebuilt when the trust store file changes.
     */
    static class DynamicTrustManager implements X509TrustManager {

        private final X509TrustManager jdkTrustManager;
        private X509TrustManager storeTrustManager = null;
        private long storeModified = -1L;
        private String storePath = null;

        DynamicTrustManager() throws GeneralSecurityException {
            // A null key store makes the factory use the JDK's default trust store.
            jdkTrustManager = trustManagerOf(null);
        }

        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Client chains are checked only against the JDK's certificates.
            jdkTrustManager.checkClientTrusted(chain, authType);
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                jdkTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException jdkRefusal) {
                X509TrustManager store = getStoreTrustManager();
                if (store == null) {
                    // With no store, the JDK's exception is passed on so the caller sees its
                    // reason.
                    throw jdkRefusal;
                }
                // When the store also refuses, its exception is the one thrown, not the JDK's.
                store.checkServerTrusted(chain, authType);
            }
        }

        public X509Certificate[] getAcceptedIssuers() {
            X509Certificate[] jdk = jdkTrustManager.getAcceptedIssuers();
            X509TrustManager store = getStoreTrustManager();
            if (store == null) {
                return jdk;
            }
            X509Certificate[] own = store.getAcceptedIssuers();
            X509Certificate[] all = new X509Certificate[jdk.length + own.length];
            System.arraycopy(jdk, 0, all, 0, jdk.length);
            System.arraycopy(own, 0, all, jdk.length, own.length);
            return all;
        }

        /**
         * Returns the trust manager of the application's trust store, reading the store again
         * when its file has changed; null when there is no store or it cannot be read.
         */
        private synchronized X509TrustManager getStoreTrustManager() {
            File file = SecurityCertificateUtil.getTrustStoreFile();
            // A missing trust store file counts as -1, so the store is read again when the file
            // appears or disappears, not only when its time stamp changes.
            long modified = file.isFile() ? file.lastModified() : -1L;
            // A change of the configured path also forces a new read, even when both files carry
            // the same time stamp.
            if (modified != storeModified || !file.getPath().equals(storePath)) {
                storeModified = modified;
                storePath = file.getPath();
                // The old manager is dropped before reading, so a failed read leaves no store
                // trust. The new time stamp is already kept, so the read is not tried again until
                // the file changes.
                storeTrustManager = null;
                try {
                    KeyStore store = SecurityCertificateUtil.loadTrustStore();
                    // An empty store gives no manager, so a chain the JDK refuses fails with the
                    // JDK's own exception.
                    if (store != null && store.size() > 0) {
                        storeTrustManager = trustManagerOf(store);
                    }
                } catch (Exception e) {
                    logger.error("Cannot read the trust store " + file.getPath() + ": " + e.getMessage());
                }
            }
            return storeTrustManager;
        }

        private static X509TrustManager trustManagerOf(KeyStore store) throws GeneralSecurityException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(store);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            throw new GeneralSecurityException("No X509 trust manager available");
        }
    }
}
