/*
 * Static helpers: a request signature as hex SHA-256 over method, url and body, plus Base64
 * encoding and decoding of UTF-8 text for request and reply bodies.
 */
package app.core.security.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The request signing and the body encoding agreed with the app's server.
 * Signature (header X-Encrypt): lowercase hex SHA-256 of "METHOD\nurl\nbody". Encoded bodies: Base64
 * of their UTF-8 text.
 */
public class HeaderStore {

    /** Takes SdkConfig.addTrackParam's extra headers; no request of this app sends them, so none is kept. */
    public static void addHeader(String key, String value) {
    }

    /**
     * The arguments arrive url first, but the hashed text starts with the method: "POST\n" + url +
     * "\n" + body. The 32-byte digest gives 64 hex characters.
     */
    public static String encryptHeader(String url, String method, String body) {
        try {
            StringBuilder hex = new StringBuilder();
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((method + "\n" + url + "\n" + body).getBytes(StandardCharsets.UTF_8));
            for (byte b : digest) {
                // %02x formats a negative byte as its unsigned value, so -1 becomes "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String text) {
        // NO_WRAP keeps the output on one line; "hi" encodes to "aGk=".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decrypt(String body) {
        // DEFAULT decoding also accepts text with line breaks; invalid Base64 throws
        // IllegalArgumentException.
        return new String(Base64.decode(body, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
