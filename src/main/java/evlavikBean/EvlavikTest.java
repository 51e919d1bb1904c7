/*
 * Client-side codec: comEncry builds a request body and comDescry reverses a reply, both through
 * the private des, gzip and gunzip helpers applied in mirrored order.
 */
package evlavikBean;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 与服务器之间的报文格式: Base64文本( DES( gzip( UTF-8 JSON ) ) ),
 * 密钥与服务端 Do.DES_SECRET_KEY 相同, DES/ECB/PKCS5Padding。
 */
public class EvlavikTest {

	private static final String DES_SECRET_KEY = "YOUR_KEY";
	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
	/**
	 * Used both for the JSON text and for the Base64 text.
	 */
	private static final String CHARSET = "UTF-8";

	/**
	 * 请求加密: JSON → gzip → DES → Base64 文本, 返回文本的字节
	 */
	public static byte[] comEncry(String json) {
		try {
			byte[] compressed = gzip(json.getBytes(CHARSET));
			byte[] encrypted = des(Cipher.ENCRYPT_MODE, compressed);
			// NO_WRAP keeps the Base64 on one line; for example 20 compressed bytes pad to 24
			// encrypted bytes, which become 32 Base64 characters.
			return Base64.encodeToString(encrypted, Base64.NO_WRAP).getBytes(CHARSET);
		} catch (Exception e) {
			// Every failure is rethrown unchecked, so callers handle no checked exceptions.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 回复解密: Base64 文本 → DES 解密 → 解压, 返回 UTF-8 JSON 的字节。
	 * 不是密文的回复(服务端加密失败时直接回 JSON)原样返回。
	 */
	public static byte[] comDescry(String reply) {
		// null becomes empty and surrounding whitespace is trimmed; the fallback below returns
		// this same trimmed text.
		String text = reply == null ? "" : reply.trim();
		try {
			byte[] encrypted = Base64.decode(text, Base64.DEFAULT);
			byte[] compressed = des(Cipher.DECRYPT_MODE, encrypted);
			return gunzip(compressed);
		} catch (Exception e) {
			// Reached on any failure in Base64 decoding, DES or gunzip.
			try {
				return text.getBytes(CHARSET);
			} catch (UnsupportedEncodingException e1) {
				return text.getBytes();
			}
		}
	}

	private static byte[] des(int mode, byte[] data) throws Exception {
		// DESKeySpec uses the first 8 key bytes and throws if fewer are given; ECB needs no IV, so
		// init takes only the mode and key.
		DESKeySpec keySpec = new DESKeySpec(DES_SECRET_KEY.getBytes(CHARSET));
		SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, key);
		return cipher.doFinal(data);
	}

	private static byte[] gzip(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(data);
		// close must come before toByteArray because it writes the gzip trailer; without it the
		// output is cut short.
		gzip.close();
		return out.toByteArray();
	}

	private static byte[] gunzip(byte[] data) throws IOException {
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		// read returns -1 at end of stream; a 0 return simply loops again.
		while ((n = in.read(buffer)) >= 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
