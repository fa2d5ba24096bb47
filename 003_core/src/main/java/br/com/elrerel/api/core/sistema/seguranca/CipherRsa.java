package br.com.elrerel.api.core.sistema.seguranca;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.xml.bind.DatatypeConverter;

/**
 * Holds an RSA key pair. By default encrypt uses the private key and decrypt uses the public key;
 * inverseKey swaps both.
 */
public class CipherRsa {
	/**
	 * Used unless a constructor or setAlgoritimo supplies another transformation. With NoPadding
	 * the input may not be longer than the modulus, and each output block is the modulus length,
	 * e.g. a 2048-bit key gives 256 bytes.
	 */
	private String algoritimo = "RSA/ECB/NoPadding";
	private PublicKey publicKey;
	private PrivateKey privateKey;
	/**
	 * false: encrypt with privateKey, decrypt with publicKey. true: encrypt with publicKey,
	 * decrypt with privateKey.
	 */
	private boolean inverseKey = false;
	
	public CipherRsa(String algoritimo, PublicKey publicKey) {
		this(algoritimo, publicKey, null);
	}
	
	public CipherRsa(String algoritimo, PrivateKey privateKey) {
		this(algoritimo, null, privateKey);
	}
	
	public CipherRsa(PublicKey publicKey) {
		this(publicKey, null);
	}
	
	public CipherRsa(PrivateKey privateKey) {
		// Only the private key is set, so with inverseKey false only encrypt has a key to use.
		this.privateKey = privateKey;
	}
	
	public CipherRsa(PublicKey publicKey, PrivateKey privateKey) {
		this.publicKey = publicKey;
		this.privateKey = privateKey;
	}
	public CipherRsa(String modulusHexa, String privateExponentHexa, String publicExponentHexa) throws NoSuchAlgorithmException, InvalidKeySpecException {
		// All three values are hexadecimal text with no prefix, passed as modulus, private
		// exponent, public exponent.
		this(KeyFactory.getKeypairRSA(modulusHexa, privateExponentHexa, publicExponentHexa));
	}
	
	public CipherRsa(KeyPair keyPair) throws NoSuchAlgorithmException, InvalidKeySpecException {
		this.setKeyPair(keyPair);
	}
	
	/**
	 * Construtor para iniciar criptografia usando RSA om uma chave publica ou privada
	 * @param modulusHexa
	 * @param exponentHexa
	 * @param publicExponent
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 */
	public  CipherRsa(String modulusHexa, String exponentHexa, boolean publicExponent) throws NoSuchAlgorithmException, InvalidKeySpecException{
		// Only one key slot is filled; the other stays null.
		if(publicExponent)
			this.setPublicKey(modulusHexa, exponentHexa);
		else
			this.setPrivateKey(modulusHexa, exponentHexa);
	}
	
	public CipherRsa(String algoritimo, PublicKey publicKey, PrivateKey privateKey) {
		this.algoritimo = algoritimo;
		this.publicKey = publicKey;
		this.privateKey = privateKey;
	}
	/**
	 * Algoritimo RSA/ECB/NoPadding
	 * @param string
	 * @return
	 * @throws InvalidKeyException
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 */
	public String encrypt(String string) throws InvalidKeyException,
			NoSuchPaddingException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException {
		// Input bytes come from the platform default charset. ISO-8859-1 maps each output byte to
		// one char (0-255), which decrypt(String) reverses byte for byte.
		return new String(encrypt(string.getBytes()), StandardCharsets.ISO_8859_1);
	}

	/**
	 * Algoritimo RSA/ECB/NoPadding
	 * @param bytes
	 * @return
	 * @throws InvalidKeyException
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 */
	public byte[] encrypt(byte[] bytes) throws InvalidKeyException,
			NoSuchPaddingException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException {

		Cipher cipher = Cipher.getInstance(algoritimo);
		// Must stay the opposite of decrypt's choice so that one instance with the same inverseKey
		// round-trips its own output.
		Key key = inverseKey?publicKey:privateKey;
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(bytes);
	}
	
	
	/**
	 * Algoritimo RSA/ECB/NoPadding
	 * @param bytes
	 * @return
	 * @throws InvalidKeyException
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 */
	public String encryptReturnHexa(byte[] bytes) throws InvalidKeyException,
			NoSuchPaddingException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException {

		byte[] cripto = encrypt(bytes);
		// Uppercase hex, two chars per byte, e.g. a 256-byte block becomes 512 chars.
		return DatatypeConverter.printHexBinary(cripto);
	}

	/**
	 * Algoritimo RSA/ECB/NoPadding
	 * @param bytes
	 * @return
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws IOException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 */
	public byte[] decrypt(byte[] bytes) throws NoSuchPaddingException,
			NoSuchAlgorithmException, InvalidKeyException, IOException,
			BadPaddingException, IllegalBlockSizeException {

		Cipher cipher = Cipher.getInstance(algoritimo);
		// Mirror of encrypt's key choice.
		Key key = inverseKey?privateKey:publicKey;
		cipher.init(Cipher.DECRYPT_MODE,key);
		return cipher.doFinal(bytes);
	}

	/**
	 * Algoritimo RSA/ECB/NoPadding
	 * @param string
	 * @return
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws IOException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 */
	public String decrypt(String string) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, IOException, BadPaddingException, IllegalBlockSizeException{
		// ISO-8859-1 undoes the char-per-byte mapping of encrypt(String); the result is decoded
		// with the platform default charset, as encrypt encoded it.
		return new String(decrypt(string.getBytes(StandardCharsets.ISO_8859_1)));
	}
	
	
	/**
	 * Algoritimo RSA/ECB/NoPadding
	 * @param stringHexa
	 * @return
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws IOException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 */
	public byte[] decryptFromHexa(String stringHexa) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, IOException, BadPaddingException, IllegalBlockSizeException{
		// parseHexBinary throws IllegalArgumentException on odd length or non-hex characters.
		return decrypt(DatatypeConverter.parseHexBinary(stringHexa));
	}
	
	/**
	 * Algoritimo RSA/ECB/NoPadding
	 * @param stringHexa
	 * @return
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws IOException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 */
	public String decryptFromHexaToHexa(String stringHexa) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, IOException, BadPaddingException, IllegalBlockSizeException{
		byte[] decry = decrypt(DatatypeConverter.parseHexBinary(stringHexa));
		return DatatypeConverter.printHexBinary(decry);
	}
	
	/**
	 * Replaces both keys; a null keyPair throws NullPointerException.
	 */
	public void setKeyPair(KeyPair keyPair) {
		this.publicKey = keyPair.getPublic();
		this.privateKey = keyPair.getPrivate();
	}
	
	/**
	 * Each encrypt/decrypt looks the transformation up again, so an unknown name fails only at the
	 * next call.
	 */
	public void setAlgoritimo(String algoritimo) {
		this.algoritimo = algoritimo;
	}

	public void setPublicKey(String modulusHexa, String publicExponentHexa) throws NoSuchAlgorithmException, InvalidKeySpecException {
		this.publicKey = KeyFactory.getPublicKeyRSA(modulusHexa, publicExponentHexa);
	}
	
	public void setPublicKey(PublicKey publicKey) {
		this.publicKey = publicKey;
	}

	public void setPrivateKey(String modulusHexa, String privateExponentHexa) throws NoSuchAlgorithmException, InvalidKeySpecException {
		this.privateKey = KeyFactory.getPrivateKeyRSA(modulusHexa, privateExponentHexa);
	}
	
	public void setPrivateKey(PrivateKey privateKey) {
		this.privateKey = privateKey;
	}

	public boolean isInverseKey() {
		return inverseKey;
	}

	public void setInverseKey(boolean inverseKey) {
		this.inverseKey = inverseKey;
	}

}
