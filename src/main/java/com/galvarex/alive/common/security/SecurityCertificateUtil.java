package com.galvarex.alive.common.security;

import com.galvarex.alive.common.exception.VcException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.log4j.Logger;

/**
 * Certificates of the servers the application connects to over SSL (the virtualisation
 * managers). Besides the certificates the JDK trusts, the application trusts those in its own
 * trust store: the PKCS12 file that SystemPropertyInitializer names in javax.net.ssl.trustStore
 * ($USER_CONF/truststore), with the password of javax.net.ssl.trustStorePassword (the file holds
 * public certificates only).
 * DynamicJSSESocketFactory reads that trust store, and reads it again whenever it changes.
 */
public class SecurityCertificateUtil {

    private static final Logger logger = Logger.getLogger(SecurityCertificateUtil.class);

    /** System property naming the trust store file. */
    public static final String TRUSTSTORE_FILE_PROPERTY = "javax.net.ssl.trustStore";
    /** System property holding the trust store password. */
    public static final String TRUSTSTORE_PASSWORD_PROPERTY = "javax.net.ssl.trustStorePassword";

    private static final int DEFAULT_HTTPS_PORT = 443;
    private static final int CONNECT_TIMEOUT_MILLIS = 10000;

    private SecurityCertificateUtil() {
    }

    /**
     * Turns the failure of a connection to the server at the given URL into the exception the
     * callers report. When the failure comes from a certificate that is not trusted, the result is
     * an UntrustedCertificateException holding the certificate the server presents (fetched again
     * over SSL) and its thumbprint; otherwise the failure itself when it is a VcException, or a
     * VcException wrapping it.
     */
    public static VcException wrapException(String url, Exception ex) {
        // An exception that is already wrapped passes through, so the certificate is not fetched a
        // second time.
        if (ex instanceof UntrustedCertificateException) {
            return (UntrustedCertificateException) ex;
        }
        // Tested before the VcException check, so a VcException caused by a certificate failure
        // still becomes an UntrustedCertificateException.
        if (isCertificateProblem(ex)) {
            X509Certificate certificate = null;
            try {
                X509Certificate[] chain = getServerCertificates(url);
                if (chain != null && chain.length > 0) {
                    certificate = chain[0];
                }
            } catch (Exception e) {
                // A failed fetch is only logged. The result then has a null certificate and
                // thumbprint and keeps the original failure as its cause.
                logger.info("Cannot fetch the certificate of " + url + ": " + e.getMessage());
            }
            String thumbprint = (certificate != null) ? getThumbprint(certificate) : null;
            return new UntrustedCertificateException(url, certificate, thumbprint, ex);
        }
        if (ex instanceof VcException) {
            return (VcException) ex;
        }
        // ex may be null, and then the message ends with "failed".
        String message = (ex != null && ex.getMessage() != null) ? ": " + ex.getMessage() : "";
        return new VcException("Connecting to " + url + " failed" + message, ex);
    }

    /**
     * Tells whether a failure, or one of its causes, is a certificate that could not be verified.
     */
    public static boolean isCertificateProblem(Throwable t) {
        // Keyed by identity so that a cycle in the cause chain ends the walk instead of looping
        // forever.
        Map<Throwable, Boolean> seen = new IdentityHashMap<Throwable, Boolean>();
        while (t != null && !seen.containsKey(t)) {
            seen.put(t, Boolean.TRUE);
            if (t instanceof CertificateException || t instanceof CertPathValidatorException
                    || t instanceof CertPathBuilderException || t instanceof SSLPeerUnverifiedException) {
                return true;
            }
            t = t.getCause();
        }
        return false;
    }

    /**
     * Connects to the server at the given URL (a URL such as "https://host:port/sdk", or a host
     * name; the port is 443 unless the URL gives one) and returns the certificate chain it
     * presents, the server's own certificate first, without checking it.
     */
    public static X509Certificate[] getServerCertificates(String url) throws IOException, GeneralSecurityException {
        String host = url;
        int port = DEFAULT_HTTPS_PORT;
        // Accepted forms are a URL with a scheme, "host:port", or a bare host. The pattern
        // excludes slashes, colons and brackets in the host part, so an IPv6 literal or a path
        // without a scheme is used whole as the host.
        if (url != null && url.contains("://")) {
            URI uri = URI.create(url.trim());
            host = uri.getHost();
            // getPort is -1 when the URL gives no port, and then 443 stays. A URI without a
            // parsable host gives a null host, which fails the check below.
            if (uri.getPort() > 0) {
                port = uri.getPort();
            }
        } else if (url != null && url.trim().matches("[^:/\\[\\]]+:\\d+")) {
            int colon = url.trim().lastIndexOf(':');
            host = url.trim().substring(0, colon);
            port = Integer.parseInt(url.trim().substring(colon + 1));
        }
        if (host == null || host.trim().length() == 0) {
            throw new IOException("No host in " + url);
        }
        host = host.trim();

        ChainCapture capture = new ChainCapture();
        SSLContext context = SSLContext.getInstance("TLS");
        // No key managers and the default random source are used. The only trust manager records
        // the chain and rejects nothing.
        context.init(null, new TrustManager[] {capture}, null);
        Socket socket = new Socket();
        try {
            // Connecting is bounded to 10 s. The read timeout that follows also bounds each read
            // of the handshake to 10 s.
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MILLIS);
            socket.setSoTimeout(CONNECT_TIMEOUT_MILLIS);
            // The host name and port are passed on for the handshake. autoClose true makes closing
            // ssl close the plain socket too. The outer finally covers failures before ssl exists.
            SSLSocket ssl = (SSLSocket) context.getSocketFactory().createSocket(socket, host, port, true);
            try {
                ssl.startHandshake();
            } finally {
                ssl.close();
            }
        } finally {
            socket.close();
        }
        return capture.chain;
    }

    /**
     * Returns the SHA-1 thumbprint of a certificate as upper-case hex pairs separated by colons.
     */
    public static String getThumbprint(Certificate certificate) {
        try {
            // SHA-1 over the DER encoding gives 20 bytes, which print as 59 characters: 40 hex
            // digits and 19 colons.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(certificate.getEncoded());
            StringBuilder sb = new StringBuilder(digest.length * 3);
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                // The mask keeps negative bytes at two digits, for example -1 prints as FF.
                sb.append(String.format("%02X", digest[i] & 0xFF));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Cannot compute the thumbprint: " + e.getMessage(), e);
        }
    }

    /**
     * Returns the application's trust store file named by the settings.
     */
    public static File getTrustStoreFile() {
        String path = System.getProperty(TRUSTSTORE_FILE_PROPERTY);
        if (path == null || path.trim().length() == 0) {
            // Unlike the key file, a missing ALIVE_BASE falls back to the working directory.
            String base = System.getProperty("ALIVE_BASE", ".");
            path = base + File.separator + "user" + File.separator + "conf" + File.separator + "truststore";
        }
        return new File(path.trim());
    }

    /**
     * Reads the application's trust store; null when the file does not exist.
     */
    static KeyStore loadTrustStore() throws IOException, GeneralSecurityException {
        File file = getTrustStoreFile();
        // A missing path or a directory gives null, and then only the JDK's certificates apply.
        if (!file.isFile()) {
            return null;
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(file);
        try {
            store.load(in, getTrustStorePassword());
        } finally {
            in.close();
        }
        return store;
    }

    private static char[] getTrustStorePassword() {
        return System.getProperty(TRUSTSTORE_PASSWORD_PROPERTY, "TRUSTSTORE_PASSWORD").toCharArray();
    }

    /**
     * Accepts any server chain and keeps it, to show the user a certificate before it is trusted.
     * Used only to fetch certificates, never for a connection that carries data.
     */
    private static class ChainCapture implements X509TrustManager {
        private X509Certificate[] chain;

        public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            // Only server chains are captured. A client chain is always refused.
            throw new CertificateException("Client certificates are not checked here");
        }

        public void checkServerTrusted(X509Certificate[] certs, String authType) {
            this.chain = certs;
        }

        public X509Certificate[] getAcceptedIssuers() {
            // Advertises no issuers, so no particular client certificate is asked for.
            return new X509Certificate[0];
        }
    }
}
