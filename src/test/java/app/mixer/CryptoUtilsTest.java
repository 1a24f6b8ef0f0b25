package app.mixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/** decrypt against text encrypted here with the file's own (placeholder) key. */
public class CryptoUtilsTest {
    /**
     * This uses the same key as CryptoUtils, so the test keeps no stored ciphertext. "AES" alone
     * takes the provider's default mode and padding.
     */
    static String encryptToHex(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CryptoUtils.key, "AES"));
        StringBuilder hex = new StringBuilder();
        // Each byte gives two lowercase hex digits; a byte of -1 gives "ff".
        for (byte b : cipher.doFinal(text.getBytes())) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    @Test
    public void hexInPlainTextOut() throws Exception {
        String hex = encryptToHex("http://127.0.0.1/config");
        assertEquals("http://127.0.0.1/config", CryptoUtils.decrypt(hex));
        // Upper-case hex decrypts the same as lower-case.
        assertEquals("http://127.0.0.1/config", CryptoUtils.decrypt(hex.toUpperCase()));
        // An odd trailing character is dropped before decrypting.
        assertEquals("http://127.0.0.1/config", CryptoUtils.decrypt(hex + "7"));
    }

    @Test
    public void malformedInputFails() throws Exception {
        // "abc" pads to one 16-byte block, which is 32 hex digits. Dropping the first two leaves
        // 30 digits, or 15 bytes.
        String hex = encryptToHex("abc");
        // A pair that is not hex fails with NumberFormatException before any decryption.
        assertThrows(NumberFormatException.class, () -> CryptoUtils.decrypt("zz" + hex.substring(2)));
        // Whole bytes that are not a whole AES block do not decrypt.
        assertThrows(IllegalBlockSizeException.class, () -> CryptoUtils.decrypt(hex.substring(2)));
    }
}
