/*
 * Round-trips a 17-byte JSON message through AesCipher with a 16-byte key and IV. It checks the
 * ciphertext length, that decryption restores the bytes, and that a different key ends in a
 * padding failure.
 */
package utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;

import javax.crypto.BadPaddingException;

import org.junit.Test;

public class AesCipherTest {

    private static final byte[] IV = "fedcba9876543210".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] OTHER_KEY = "abcdef0123456789".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void decryptReversesEncryptAndAWrongKeyFails() throws Exception {
        byte[] plain = "{\"event\":\"login\"}".getBytes(StandardCharsets.UTF_8);

        byte[] encrypted = AesCipher.encrypt(IV, KEY, plain);

        assertEquals(32, encrypted.length); // 17 bytes padded to two blocks
        assertArrayEquals(plain, AesCipher.decrypt(IV, KEY, encrypted));
        // Decrypting with the other key gives bytes whose padding does not check out, so the
        // cipher throws BadPaddingException instead of returning data.
        assertThrows(BadPaddingException.class, () -> AesCipher.decrypt(IV, OTHER_KEY, encrypted));
    }
}
