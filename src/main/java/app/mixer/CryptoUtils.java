package app.mixer;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    // Placeholder: the real 16-byte AES key goes here.
    public static final byte[] key = {
        (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
        (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
        (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0
    };

    public static String decrypt(String str) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Hex text in, decrypted text out; the plaintext bytes are decoded with the platform
        // default charset.
        return new String(decryptBytes(hexToBytes(str)));
    }

    public static byte[] decryptBytes(byte[] bArr) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        // "AES" without a mode or padding takes the provider's default transformation, so
        // encryption must use the same one.
        Cipher instance = Cipher.getInstance("AES");
        instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
        // Input that does not decrypt cleanly under this key surfaces as BadPaddingException or
        // IllegalBlockSizeException.
        return instance.doFinal(bArr);
    }

    public static byte[] hexToBytes(String str) {
        // Two hex digits make one byte. An odd trailing character is dropped, and an empty string
        // gives an empty array.
        byte[] bArr = new byte[(str.length() / 2)];
        for (int i = 0; i < bArr.length; i++) {
            int i2 = i * 2;
            // "ff" parses to 255, and the byte cast wraps it to -1. A non-hex pair throws
            // NumberFormatException.
            bArr[i] = (byte) Integer.valueOf(str.substring(i2, i2 + 2), 16).intValue();
        }
        return bArr;
    }
}
