package com.galvarex.alive.common.security;

import com.galvarex.alive.common.exception.VcException;

import java.security.cert.X509Certificate;

/**
 * A connection to a server failed because the server's certificate is not trusted. Carries the
 * server's address and, when it could be fetched, its certificate and the certificate's SHA-1
 * thumbprint, so the user can check it and choose to trust it.
 */
public class UntrustedCertificateException extends VcException {

    private static final long serialVersionUID = -3024870313771452165L;

    private final X509Certificate certificate;
    private final String thumbprint;

    /**
     * Creates the exception for the given server, with the certificate it presented (null when
     * unknown) and the failure that revealed it.
     */
    public UntrustedCertificateException(String serverUrl, X509Certificate certificate, String thumbprint,
            Throwable cause) {
        // The thumbprint appears in the message only when known. It is not recomputed here, and
        // wrapException passes the one of the certificate.
        super("The certificate of " + serverUrl + " is not trusted"
                + (thumbprint != null ? " (SHA-1 thumbprint " + thumbprint + ")" : ""), serverUrl, cause);
        // Either field may be null when the certificate could not be fetched.
        this.certificate = certificate;
        this.thumbprint = thumbprint;
    }

    /**
     * Returns the certificate the server presented, or null when unknown.
     */
    public X509Certificate getCertificate() {
        return certificate;
    }

    /**
     * Returns the SHA-1 thumbprint of the server's certificate, or null when unknown.
     */
    public String getThumbprint() {
        return thumbprint;
    }
}
