// Stand-in for the app's backend: undoes the app's AesCipher (AES/CBC/PKCS5, fixed IV, Base64).
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The key literals are the ones each calling screen passes to AesCipher. */
public final class Aes {
    public static final String LOGIN = "REPLACE_WITH_KEY";
    public static final String SIGN_UP = "AES_KEY_16_CHARS";
    public static final String RESET_PASSWORD = "YOUR_16_CHAR_KEY";
    public static final String VISION = "AES_KEY_PLACEHOLDER";

    private static final byte[] IV = "q0p498djfhu28fja".getBytes(StandardCharsets.US_ASCII);

    private Aes() {
    }

    private static Cipher cipher(int mode, String keyLiteral) throws Exception {
        // first 16 UTF-8 bytes of the literal, zero-padded, as AesCipher does
        byte[] key = Arrays.copyOf(keyLiteral.getBytes(StandardCharsets.UTF_8), 16);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(IV));
        return c;
    }

    /** The plain text, or null when the value is not a ciphertext made with this key. */
    public static String decrypt(String keyLiteral, String base64) {
        if (base64 == null || base64.isEmpty()) return null;
        try {
            byte[] plain = cipher(Cipher.DECRYPT_MODE, keyLiteral).doFinal(Base64.getMimeDecoder().decode(base64));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Same output as the app's AesCipher.encrypt, for clients and tests that play the app's part. */
    public static String encrypt(String keyLiteral, String plain) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, keyLiteral).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
