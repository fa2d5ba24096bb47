/*
 * Builds RSA keys for the platform crypto API from a modulus and exponents, given either as
 * hexadecimal strings or as BigInteger values, and generates new RSA key pairs of a chosen size.
 * Each hex overload parses its strings with radix 16, then hands them to the matching BigInteger
 * overload. That overload wraps the numbers in an RSA key spec and passes it to the platform RSA
 * key factory. CipherRsa calls the hex overloads from its constructors and key setters.
 */
package br.com.elrerel.api.core.sistema.seguranca;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

public class KeyFactory {
	/**
	 * Hex digits may be upper or lower case and may carry a leading minus sign. A string that is
	 * not hex raises NumberFormatException, and null raises NullPointerException, before any key
	 * is built.
	 */
	public static PrivateKey getPrivateKeyRSA(String modulusHexa,String privateExponentHexa) throws NoSuchAlgorithmException, InvalidKeySpecException{
		BigInteger modulus = new BigInteger(modulusHexa, 16);
		BigInteger privateExponent = new BigInteger(privateExponentHexa, 16);
		return getPrivateKeyRSA(modulus, privateExponent);
	}
	
	public static PublicKey getPublicKeyRSA(String modulusHexa,String publicExponentHexa) throws NoSuchAlgorithmException, InvalidKeySpecException{
		BigInteger modulus = new BigInteger(modulusHexa, 16);
		BigInteger publicExponent = new BigInteger(publicExponentHexa, 16);
		return getPublicKeyRSA(modulus, publicExponent);
	}
	
	public static PrivateKey getPrivateKeyRSA(BigInteger modulus, BigInteger privateExponent) throws NoSuchAlgorithmException, InvalidKeySpecException{
		// The full package name is needed because this class shadows the platform KeyFactory name.
		// A new factory instance is fetched on every call.
		java.security.KeyFactory keyFactory = java.security.KeyFactory.getInstance("RSA");
	    RSAPrivateKeySpec privateKeySpec = new RSAPrivateKeySpec(modulus, privateExponent);
	    return keyFactory.generatePrivate(privateKeySpec);
	}
	
	public static PublicKey getPublicKeyRSA(BigInteger modulus, BigInteger publicExponent) throws NoSuchAlgorithmException, InvalidKeySpecException{
		java.security.KeyFactory keyFactory = java.security.KeyFactory.getInstance("RSA");
	    RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(modulus, publicExponent);		
	    return keyFactory.generatePublic(publicKeySpec);
	}
	
	/**
	 * Note the parameter order: the private exponent comes second and the public exponent third,
	 * the same order the BigInteger overload uses.
	 */
	public static KeyPair getKeypairRSA(String modulusHexa,String privateExponentHexa,String publicExponentHexa) throws NoSuchAlgorithmException, InvalidKeySpecException{
		BigInteger modulus = new BigInteger(modulusHexa, 16);
		BigInteger publicExponent = new BigInteger(publicExponentHexa, 16);
		BigInteger privateExponent = new BigInteger(privateExponentHexa, 16);
		return getKeypairRSA(modulus, privateExponent, publicExponent);
	}
	
	/**
	 * Both specs share the one modulus. The returned KeyPair takes the public key first and the
	 * private key second.
	 */
	public static KeyPair getKeypairRSA(BigInteger modulus,BigInteger privateExponent,BigInteger publicExponent) throws NoSuchAlgorithmException, InvalidKeySpecException{
		java.security.KeyFactory keyFactory = java.security.KeyFactory.getInstance("RSA");
		
		RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(modulus, publicExponent);
		RSAPrivateKeySpec privateKeySpec = new RSAPrivateKeySpec(modulus, privateExponent);
		
		PrivateKey privateKey = keyFactory.generatePrivate(privateKeySpec);
		PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);
		
		return new KeyPair(publicKey,privateKey);
	}
	
	public static KeyPair generateKeyPairRSA(int keySize) throws NoSuchAlgorithmException {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// keySize is given in bits, for example 2048.
		generator.initialize(keySize);
		return generator.generateKeyPair();
	}
}
