/*
 * A package-private helper that delegates to the JDK standard Base64 encoder.
 */
package br.com.elrerel.api.conexao;

class Base64 {
	static String encodeBytes(byte[] bytes) {
		return java.util.Base64.getEncoder().encodeToString(bytes);
	}
}
