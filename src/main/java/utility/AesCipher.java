/*
 * Encrypts and decrypts whole byte arrays with AES in CBC mode with PKCS5 padding. Each call
 * builds a fresh Cipher from the given IV and raw key bytes, so decrypt reverses encrypt only with
 * the same IV and key.
 */
package utility;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    public static byte[] encrypt(byte[] vector, byte[] key, byte[] plaintext)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        IvParameterSpec vec = new IvParameterSpec(vector);
        // The key must be 16, 24 or 32 bytes and the IV 16 bytes; other sizes make init throw.
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, vec);
        // Padding always adds 1 to 16 bytes, so 20 bytes of plaintext give 32 bytes out, and 16
        // bytes give 32.
        return cipher.doFinal(plaintext);
    }

    public static byte[] decrypt(byte[] vector, byte[] key, byte[] encrypted)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        IvParameterSpec vec = new IvParameterSpec(vector);
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, vec);
        // Input whose length is not a multiple of 16 throws IllegalBlockSizeException; a wrong key
        // or damaged data usually fails the padding check with BadPaddingException.
        return cipher.doFinal(encrypted);
    }
}
