/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, using a key and IV built
 * once per instance. encrypt returns the raw cipher bytes, while decrypt expects those bytes as a
 * hex string, two characters per byte, so a caller must hex-encode encrypt's output to get it
 * back.
 */
package mig.app.galleryv2;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC over text: encrypt gives the cipher bytes, decrypt takes them as a hex string.
 */
public class MCrypt {
	private final IvParameterSpec ivspec = new IvParameterSpec("fedcba9876543210".getBytes());
	private final SecretKeySpec keyspec = new SecretKeySpec("0123456789abcdef".getBytes(), "AES");

	public byte[] encrypt(String text) throws Exception {
		if (text == null || text.length() == 0)
			throw new Exception("Empty string");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
		return cipher.doFinal(text.getBytes("UTF-8"));
	}

	public byte[] decrypt(String hex) throws Exception {
		if (hex == null || hex.length() == 0)
			throw new Exception("Empty string");
		// The length is halved and rounded down, so an odd final hex character is dropped; "0a1"
		// gives one byte, 0x0a. A character that is not hex makes parseInt throw.
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
		return cipher.doFinal(data);
	}
}
