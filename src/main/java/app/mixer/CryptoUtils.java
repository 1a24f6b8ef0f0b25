/*
 * Turns a hex string into bytes, decrypts them with AES under the static key and returns the
 * plaintext as a String; decrypt chains hexToBytes, decryptBytes and the String constructor.
 */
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

    public static String decrypt(String hexCipherText) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The decrypted bytes become text in the platform default charset.
        return new String(decryptBytes(hexToBytes(hexCipherText)));
    }

    public static byte[] decryptBytes(byte[] cipherBytes) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        // Only the algorithm is named, so mode and padding come from the provider's default
        // transformation; the cipher bytes must match that default or doFinal throws.
        Cipher instance = Cipher.getInstance("AES");
        instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
        return instance.doFinal(cipherBytes);
    }

    public static byte[] hexToBytes(String hexText) {
        // An odd length drops the last character, because the integer division sizes the array
        // from whole pairs only.
        byte[] decodedBytes = new byte[(hexText.length() / 2)];
        for (int i = 0; i < decodedBytes.length; i++) {
            int hexOffset = i * 2;
            // Each pair is parsed in base 16: "4aff" gives 0x4a = 74 and 0xff = 255, which the
            // byte cast stores as -1. A non-hex pair throws NumberFormatException.
            decodedBytes[i] = (byte) Integer.valueOf(hexText.substring(hexOffset, hexOffset + 2), 16).intValue();
        }
        return decodedBytes;
    }
}
