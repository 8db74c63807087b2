package com.galvarex.alive.common.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * The rules stored secrets rely on: a value decrypts back to itself, the same value always
 * encrypts the same way (users are looked up by their encrypted password), and the stored form is
 * not the clear text. Uses the key file of the settings folder ($ALIVE_BASE).
 */
public class EncryptTest {

    @Test
    public void roundTripIsDeterministicAndHidesTheText() {
        // The non-ASCII letter checks that characters beyond ASCII survive the round trip.
        String secret = "pässword 1!";
        String encrypted = Encrypt.encrypt(secret);

        assertEquals(secret, Encrypt.decrypt(encrypted));
        // Encrypting again must give the same text. A random salt or IV would break looking users
        // up by their encrypted password.
        assertEquals(encrypted, Encrypt.encrypt(secret));
        assertFalse(encrypted.contains(secret));
        assertFalse(encrypted.equals(Encrypt.encrypt("password 2!")));
    }
}
