package com.lv.imanara.core.cipher;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CreateMd5 {

    /** Lowercase hex MD5 of the string's UTF-8 bytes; null for null. */
    public static String createDigest(String source) {
        if (source == null) {
            return null;
        }
        try {
            // Every Java platform must provide MD5, so this catch is not expected to run.
            return toHex(MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * AES (ECB, PKCS5 padding) of the id's UTF-8 bytes as lowercase hex, so it can go into a URL
     * as it is. Each key entry is one key byte; the key needs 16, 24 or 32 entries.
     */
    public static String createImanaraIdCipher(String imanaraId, int[] key) {
        byte[] keyBytes = new byte[key.length];
        for (int i = 0; i < key.length; i++) {
            // The cast keeps the low 8 bits: 255 becomes -1 and 256 becomes 0.
            keyBytes[i] = (byte) key[i];
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            // Padding rounds up to whole 16-byte blocks: a 5-byte id gives 32 hex characters, a
            // 16-byte id gives 64.
            return toHex(cipher.doFinal(imanaraId.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            // A key of the wrong length arrives here as InvalidKeyException.
            throw new IllegalArgumentException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // %x on a byte prints it unsigned, so -1 becomes "ff", always two digits.
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}
