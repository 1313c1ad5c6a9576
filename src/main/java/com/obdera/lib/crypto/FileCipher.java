/*
 * Encrypts and decrypts files with AES/CBC/PKCS5Padding under a key derived from a text. An
 * encrypted file is a 16-byte random IV followed by the ciphertext. decrypt reads that IV back
 * before decrypting. Both public methods report failure by returning false and deleting the output
 * file. Neither closes the stream they are given beyond their own file streams.
 */
package com.obdera.lib.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 以密钥(设备号)对文件做AES加解密;加密文件以16字节IV开头
 */
public class FileCipher {

	private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
		// The first 16 bytes of SHA-256 over the UTF-8 key text form an AES-128 key, so any key
		// text gives a valid length.
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(iv));
		return cipher;
	}

	private static void transform(Cipher cipher, InputStream in, OutputStream out) throws Exception {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			// update can return null while less than one 16-byte block is buffered; that data is
			// kept inside the cipher.
			byte[] part = cipher.update(buf, 0, n);
			if (part != null)
				out.write(part);
		}
		// doFinal adds padding when encrypting, or strips and checks it when decrypting. A wrong
		// key usually fails here and ends up in the caller's catch.
		out.write(cipher.doFinal());
	}

	public static boolean encrypt(InputStream in, File out, String key) {
		try {
			byte[] iv = new byte[16];
			// A fresh IV for each file, so encrypting the same input twice gives different output.
			new SecureRandom().nextBytes(iv);
			FileOutputStream fos = new FileOutputStream(out);
			try {
				fos.write(iv);
				transform(cipher(Cipher.ENCRYPT_MODE, key, iv), in, fos);
			} finally {
				fos.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			out.delete();
			return false;
		}
	}

	public static boolean decrypt(File in, File out, String key) {
		try {
			FileInputStream fis = new FileInputStream(in);
			FileOutputStream fos = null;
			try {
				byte[] iv = new byte[16];
				// A file shorter than 16 bytes returns false before the output file is created.
				if (fis.read(iv) != 16)
					return false;
				fos = new FileOutputStream(out);
				transform(cipher(Cipher.DECRYPT_MODE, key, iv), fis, fos);
			} finally {
				fis.close();
				if (fos != null)
					fos.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			out.delete();
			return false;
		}
	}
}
