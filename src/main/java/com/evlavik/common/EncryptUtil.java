/*
 * DES encryption with a Base64 text wrapper, plus an MD5 hex digest. encryptDES and decryptDES
 * reverse each other when given the same key.
 */
package com.evlavik.common;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 加密工具：DES（DES/ECB/PKCS5Padding，密文以Base64文本传输）、MD5
 */
public class EncryptUtil {

	private static final String DES_TRANSFORMATION = "DES/ECB/PKCS5Padding";

	/**
	 * DES加密，返回密文的Base64文本（US-ASCII字节）
	 */
	public static byte[] encryptDES(byte[] data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(DES_TRANSFORMATION);
		// DESKeySpec takes the first 8 bytes of the key's UTF-8 form, so a key shorter than 8
		// bytes fails with InvalidKeyException.
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		return Base64.getEncoder().encodeToString(cipher.doFinal(data)).getBytes("US-ASCII");
	}

	/**
	 * DES解密，入参为密文的Base64文本字节
	 */
	public static byte[] decryptDES(byte[] data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(DES_TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		// The MIME decoder skips line breaks and other characters outside the Base64 alphabet, so
		// wrapped Base64 text still decodes.
		return cipher.doFinal(Base64.getMimeDecoder().decode(data));
	}

	/**
	 * MD5摘要，小写十六进制
	 */
	public static String Md5(String s) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			// Masking with 0xff keeps signed bytes positive; byte -1 becomes "ff". The result is
			// always 32 characters.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
