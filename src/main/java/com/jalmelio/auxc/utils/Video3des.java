package com.jalmelio.auxc.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Triple-DES of a text, keyed by another text (the box's ANDROID_ID); the result is Base64 text.
 */
public class Video3des {

    /**
     * The IV comes from the key text alone, so the same text and key always give the same output.
     */
    private static final String ALGORITHM = "DESede/CBC/PKCS5Padding";

    public static String encrypt(String plainText, String key) {
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plainText.getBytes("UTF-8"));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a null text or key, gives null instead of an exception.
            return null;
        }
    }

    /**
     * @return the plain text, or null when the text does not decrypt with this key
     */
    public static String decrypt(String encryptText, String key) {
        try {
            // Input must be Base64 without line breaks, as encrypt writes it. A wrong key usually
            // fails the padding check, which gives null.
            byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(encryptText, Base64.NO_WRAP));
            return new String(data, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // 24 key bytes and 8 iv bytes taken from the SHA-256 of the key text
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        // Bytes 0 to 23 of the 32-byte digest form the key and bytes 24 to 31 the IV, so the two
        // never overlap.
        cipher.init(mode,
                SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(Arrays.copyOf(digest, 24))),
                new IvParameterSpec(Arrays.copyOfRange(digest, 24, 32)));
        return cipher;
    }
}
