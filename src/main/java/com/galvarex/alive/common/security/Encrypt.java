package com.galvarex.alive.common.security;

import com.galvarex.alive.util.MiscUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;

/**
 * Encrypts the secrets the application stores (passwords of users, servers and mail accounts)
 * with AES and a key kept in a key file.
 * <p>
 * The key file is named by the system property ENCRYPT_KEY_FILE, by default
 * $ALIVE_BASE/user/conf/encrypt.key; it holds the 16-byte key as 32 hex digits or as Base64
 * (lines starting with '#' are comments). Two keys are derived from it with HMAC-SHA256: one for
 * AES, one for the initialisation vector.
 * <p>
 * The encryption is deterministic, because stored passwords are looked up by their encrypted
 * form: the initialisation vector is the HMAC of the text, so the same text always gives the same
 * result while different texts get different vectors. The result is Base64 of vector plus
 * AES/CBC cipher text. Decryption recomputes the HMAC and refuses text that was not made with
 * this key.
 */
public class Encrypt {

    private static final Logger logger = Logger.getLogger(Encrypt.class);

    /** System property naming the key file. */
    public static final String KEY_FILE_PROPERTY = "ENCRYPT_KEY_FILE";

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int KEY_LENGTH = 16;
    private static final int IV_LENGTH = 16;

    /**
     * Null until init has run. ensureKey tests only aesKey, so init sets both keys in the same
     * call.
     */
    private static SecretKeySpec aesKey = null;
    private static SecretKeySpec ivKey = null;

    private Encrypt() {
    }

    /**
     * (Re)reads the key from the key file. encrypt and decrypt do this on first use; call it again
     * after the key file has changed.
     *
     * @throws IllegalStateException when the key file is missing or holds no valid key
     */
    public static synchronized void init() {
        init(getKeyFile());
    }

    /**
     * (Re)reads the key from the given key file.
     *
     * @throws IllegalStateException when the key file is missing or holds no valid key
     */
    public static synchronized void init(File keyFile) {
        // readKey throws before either field is assigned, so a key file that cannot be read leaves
        // the keys already in use unchanged.
        byte[] key = readKey(keyFile);
        try {
            aesKey = new SecretKeySpec(derive(key, "aes"), "AES");
            ivKey = new SecretKeySpec(derive(key, "iv"), "HmacSHA256");
        } finally {
            // The master key bytes are wiped once both keys are derived, and also when derivation
            // throws. Only the derived keys stay in the fields.
            Arrays.fill(key, (byte) 0);
        }
        logger.debug("Encryption key read from " + keyFile.getPath());
    }

    /**
     * Returns the encrypted form of the text as printable Base64; null gives null. The same text
     * always gives the same result.
     *
     * @throws IllegalStateException when no key can be read
     */
    public static String encrypt(String plainText) {
        if (plainText == null) {
            return null;
        }
        ensureKey();
        try {
            byte[] plain = plainText.getBytes(UTF8);
            // The vector is the first 16 of the 32 HMAC-SHA256 bytes of the text. Equal texts get
            // equal vectors and so equal output, which lookup by encrypted form needs.
            byte[] iv = Arrays.copyOf(hmac(ivKey, plain), IV_LENGTH);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain);
            // Layout is 16 vector bytes, then the cipher text. A 5-byte text pads to one 16-byte
            // block, giving 32 bytes, which is 44 Base64 characters.
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Encryption failed: " + e.getMessage(), e);
        }
    }

    /**
     * Returns the text that encrypt turned into the given value; null gives null.
     *
     * @throws IllegalArgumentException when the value was not made by encrypt with this key
     * @throws IllegalStateException when no key can be read
     */
    public static String decrypt(String encryptedText) {
        if (encryptedText == null) {
            return null;
        }
        ensureKey();
        byte[] data;
        try {
            // Surrounding whitespace is ignored. Invalid Base64 throws from the decoder and is
            // reported as "Not an encrypted value".
            data = Base64.getDecoder().decode(encryptedText.trim());
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("Not an encrypted value", e);
        }
        // A value needs the vector plus at least one AES block, and its cipher text must be a
        // whole number of 16-byte blocks. Shorter or ragged input is rejected before the cipher
        // sees it.
        if (data.length < IV_LENGTH + 16 || (data.length - IV_LENGTH) % 16 != 0) {
            throw new IllegalArgumentException("Not an encrypted value");
        }
        byte[] iv = Arrays.copyOfRange(data, 0, IV_LENGTH);
        byte[] plain;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey, new IvParameterSpec(iv));
            plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            // A wrong key or altered data usually shows up here as bad padding, but not always.
            throw new IllegalArgumentException("Not an encrypted value, or another key", e);
        }
        byte[] expectedIv;
        try {
            expectedIv = Arrays.copyOf(hmac(ivKey, plain), IV_LENGTH);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Decryption failed: " + e.getMessage(), e);
        }
        // The recomputed HMAC catches what still decrypted with valid padding under a wrong key or
        // from altered data. isEqual compares without stopping at the first difference.
        if (!MessageDigest.isEqual(iv, expectedIv)) {
            throw new IllegalArgumentException("Not an encrypted value, or another key");
        }
        return new String(plain, UTF8);
    }

    /**
     * Returns the key file named by the settings.
     */
    static File getKeyFile() {
        String path = System.getProperty(KEY_FILE_PROPERTY);
        // A blank property counts as unset. With no ALIVE_BASE either there is no default key
        // file, so this fails.
        if (path == null || path.trim().length() == 0) {
            String base = System.getProperty("ALIVE_BASE");
            if (base == null) {
                throw new IllegalStateException("Neither " + KEY_FILE_PROPERTY + " nor ALIVE_BASE is set");
            }
            path = base + File.separator + "user" + File.separator + "conf" + File.separator + "encrypt.key";
        }
        return new File(path.trim());
    }

    /**
     * Synchronized so that concurrent first calls read the key file only once.
     */
    private static synchronized void ensureKey() {
        if (aesKey == null) {
            init();
        }
    }

    /**
     * Reads the 16-byte key from the file: 32 hex digits or Base64, on the first line that is not
     * empty and not a comment.
     */
    private static byte[] readKey(File keyFile) {
        String text = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(keyFile), UTF8));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() > 0 && !line.startsWith("#")) {
                    text = line;
                    break;
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the key file " + keyFile.getPath() + ": " + e.getMessage(), e);
        } finally {
            MiscUtils.closeNoThrow(reader);
        }
        if (text == null) {
            throw new IllegalStateException("The key file " + keyFile.getPath() + " holds no key");
        }
        byte[] key;
        try {
            // The hex test must come first. Any 32 hex digits are also valid Base64, which would
            // decode to 24 bytes and fail the length check.
            if (text.matches("[0-9a-fA-F]{" + (2 * KEY_LENGTH) + "}")) {
                key = parseHex(text);
            } else {
                key = Base64.getDecoder().decode(text);
            }
        } catch (RuntimeException e) {
            throw new IllegalStateException("The key file " + keyFile.getPath() + " holds no valid key", e);
        }
        // The Base64 form of a 16-byte key is 24 characters ending in "==".
        if (key.length != KEY_LENGTH) {
            throw new IllegalStateException("The key in " + keyFile.getPath() + " is not " + KEY_LENGTH + " bytes long");
        }
        return key;
    }

    private static byte[] parseHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static byte[] derive(byte[] masterKey, String purpose) {
        try {
            byte[] derived = hmac(new SecretKeySpec(masterKey, "HmacSHA256"), purpose.getBytes(UTF8));
            // HMAC-SHA256 gives 32 bytes, and the first 16 form the AES-128 key. The labels "aes"
            // and "iv" make the two derived keys differ.
            return Arrays.copyOf(derived, KEY_LENGTH);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Cannot derive keys: " + e.getMessage(), e);
        }
    }

    private static byte[] hmac(SecretKeySpec key, byte[] data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(key);
        return mac.doFinal(data);
    }
}
