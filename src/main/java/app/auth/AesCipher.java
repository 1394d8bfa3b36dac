/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and returns the ciphertext as Base64 text.
 * The constructor turns a string into a 16-byte key, and each encrypt call then pairs that key
 * with the IV held in the iv field, so the constructor's key is fixed for every call.
 */
package app.auth;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	public Key key;
	
	public String iv = "q0p498djfhu28fja";

	public AesCipher(String key) throws UnsupportedEncodingException {

		// Bytes that are not copied stay zero, so a short key is padded with zeros. For example, a
		// 5-byte key fills bytes 0 to 4 and leaves 11 zeros, which still gives a 128-bit AES key.
		byte[] keyBytes = new byte[16];

		byte[] b = key.getBytes("UTF-8");
		int len = b.length;

		// only the first 16 bytes of the key are used
		if (len > keyBytes.length) {
			len = keyBytes.length;
		}

		System.arraycopy(b, 0, keyBytes, 0, len);
		SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");

		this.key = keySpec;
	}

	public String encrypt(String str) throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException,
			InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		// A new Cipher is created on every call, so encrypt keeps no cipher state between calls.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

		IvParameterSpec IvParameterSpec = new IvParameterSpec(iv.getBytes());
		cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec);

		byte[] encrypted = cipher.doFinal(str.getBytes("UTF-8"));

		byte[] codecEncoded = org.apache.commons.codec.binary.Base64
				.encodeBase64(encrypted);

		return new String(codecEncoded);
	}
	
}
