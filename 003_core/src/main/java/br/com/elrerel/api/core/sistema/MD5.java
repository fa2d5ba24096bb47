/*
 * Hashes text, taken as UTF-8 bytes, or a whole file's contents with MD5, and returns the digest
 * as 32 uppercase hex digits; both public methods pass their bytes to one private helper.
 */
package br.com.elrerel.api.core.sistema;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 em hexadecimal maiúsculo com 32 caracteres.
 */
public class MD5 {

	/**
	 * Uses UTF-8 explicitly, so the hash does not depend on the platform's default charset.
	 */
	public static String getMd5String(String texto) throws NoSuchAlgorithmException {
		return getMd5(texto.getBytes(StandardCharsets.UTF_8));
	}

	public static String getMd5File(File file) throws NoSuchAlgorithmException, IOException {
		// Reads the whole file into memory at once.
		return getMd5(Files.readAllBytes(file.toPath()));
	}

	private static String getMd5(byte[] dados) throws NoSuchAlgorithmException {
		// Signum 1 keeps the number non-negative even when the first digest byte has its high bit
		// set.
		BigInteger hash = new BigInteger(1, MessageDigest.getInstance("MD5").digest(dados));
		// %032X restores leading zeros: a digest starting with byte 0x0A would otherwise print
		// only 31 digits.
		return String.format("%032X", hash);
	}
}
