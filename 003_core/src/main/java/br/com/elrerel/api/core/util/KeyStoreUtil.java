/*
 * Loads private key entries for digital certificates from a PKCS12 file, from the Windows personal
 * store, or from a PKCS11 smart card. For a file, criarKeyStore loads the store, getAliasAlvo
 * picks the alias, and getEntry reads the key with the same password. The Windows path reads the
 * given alias from the SunMSCAPI store. The inner card class builds a PKCS11 provider from inline
 * configuration produced by defaultConfig and caches the resulting KeyStore.
 */
package br.com.elrerel.api.core.util;

import br.com.elrerel.api.core.sistema.excecao.SpaceExcecao;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.Security;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.text.MessageFormat;
import java.util.Enumeration;


/**
 * Classe com foco em virtual KeyStorage Certificados Digitais
 */
public class KeyStoreUtil {

	public static KeyStore.PrivateKeyEntry getPrivateKeyEntryPKCS12(File keyStoreFile, String senha) throws NoSuchAlgorithmException, CertificateException,
			KeyStoreException, NoSuchProviderException, IOException, SpaceExcecao, UnrecoverableEntryException {
		// Fixes the type to pkcs12 and the provider to SunJSSE, and passes no alias, so
		// getAliasAlvo must find the single entry in the store.
		return getPrivateKeyEntry(keyStoreFile, senha, "pkcs12", "SunJSSE", null);
	}

	public static KeyStore.PrivateKeyEntry getPrivateKeyEntryPKCS12(File keyStoreFile, String senha, String aliasCertificado) throws NoSuchAlgorithmException,
			CertificateException, KeyStoreException, NoSuchProviderException, IOException, SpaceExcecao, UnrecoverableEntryException {
		return getPrivateKeyEntry(keyStoreFile, senha, "pkcs12", "SunJSSE", aliasCertificado);
	}

	/**
	 * 
	 * @param keyStoreFile
	 * @param senha
	 * @param tipo
	 *            - Ex.: pkcs12
	 * @param provedor
	 *            - Ex.: SunJSSE
	 * @param aliasCertificado - Caso vazio será encontrar o PrivateKeyEntry do KeyStorage
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 * @throws KeyStoreException
	 * @throws NoSuchProviderException
	 * @throws IOException
	 * @throws SpaceExcecao
	 * @throws UnrecoverableEntryException
	 */
	public static KeyStore.PrivateKeyEntry getPrivateKeyEntry(File keyStoreFile, String senha, String tipo, String provedor, String aliasCertificado) throws NoSuchAlgorithmException,
			CertificateException, KeyStoreException, NoSuchProviderException, IOException, SpaceExcecao, UnrecoverableEntryException {
		KeyStore store = criarKeyStore(keyStoreFile, senha, tipo, provedor);
		String aliasCertificadoAlvo =  getAliasAlvo(keyStoreFile, store, aliasCertificado);
		// The same password unlocks both the store and the entry; getEntry returns null for an
		// unknown alias, and the cast throws ClassCastException if the entry is not a private key.
		return (KeyStore.PrivateKeyEntry) store.getEntry(aliasCertificadoAlvo, new KeyStore.PasswordProtection(senha.toCharArray()));
	}
	
	private static String getAliasAlvo(File keyStoreFile,KeyStore store, String aliasCertificadoAlvo) throws KeyStoreException, SpaceExcecao {
		// Without a usable alias, every alias is enumerated; the loop leaves the last one in
		// aliasCertificadoAlvo and records each one as |alias| for the error message.
		if (!StringUtil.isValida(aliasCertificadoAlvo)) {
			Enumeration<String> aliases = store.aliases();
			StringBuilder sbAlias = new StringBuilder();
			int count = 0;
			while (aliases.hasMoreElements()) {
				aliasCertificadoAlvo = aliases.nextElement();
				sbAlias.append("|").append(aliasCertificadoAlvo).append("|");
				count++;
			}
			// Example: aliases a and b give a count of 2 and a message listing |a||b|; with one
			// alias, that alias is returned, and with none the argument comes back unchanged.
			if (count > 1) {
				throw new SpaceExcecao(MessageFormat.format("Existe diveros certificados ({0}) no Key Store {1} sao eles: {2}", count, 
						keyStoreFile.getAbsolutePath(), sbAlias.toString()));
			}
			return aliasCertificadoAlvo;
		}
		return aliasCertificadoAlvo;
	}

	public static KeyStore criarKeyStore(File keyStoreFile, String senha, String tipo, String provedor) throws NoSuchAlgorithmException,
			CertificateException, IOException, KeyStoreException, NoSuchProviderException {
		// The stream is opened before the try, so a missing file throws before anything needs
		// closing; the finally block closes the stream even if load fails, for example on a wrong
		// password.
		FileInputStream stream = new FileInputStream(keyStoreFile);
		try {
			KeyStore store = KeyStore.getInstance(tipo, provedor);
			store.load(stream, senha.toCharArray());
			return store;
		} finally {
			stream.close();
		}
	}
	
	public static KeyStore.PrivateKeyEntry getPrivateKeyEntryWindows(String aliasCertificado, String senha) throws NoSuchAlgorithmException, CertificateException,
	KeyStoreException, NoSuchProviderException, IOException, SpaceExcecao, UnrecoverableEntryException {
		KeyStore keyStore = getKeyStoreWindows();
		return (KeyStore.PrivateKeyEntry) keyStore.getEntry(aliasCertificado, new KeyStore.PasswordProtection(senha.toCharArray()));
	}
	
	public static KeyStore getKeyStoreWindows() throws KeyStoreException, NoSuchProviderException,
	NoSuchAlgorithmException, CertificateException, IOException {
		KeyStore keyStore = KeyStore.getInstance("Windows-MY", "SunMSCAPI");
		// A KeyStore must be loaded before use; SunMSCAPI reads the Windows-MY store itself, so no
		// stream or password is passed.
		keyStore.load(null, null);
		return keyStore;
	}

	
	
	/**
	 * This is a non-static inner class, so an instance needs an enclosing KeyStoreUtil;
	 * setSenhaCertificado must be called before criarCertificado.
	 */
	public class CertificadoDigitalA3Cartao {

		private String senhaCertificado;

		private KeyStore ks;

		public void criarCertificado() {
			try {
				String senhaDoCertificadoDoCliente = senhaCertificado;
				char[] pin = senhaDoCertificadoDoCliente.toCharArray();

				ks = instanceOfA3(senhaDoCertificadoDoCliente);
				// Loading with the PIN logs into the card; any exception in this block is printed
				// and not rethrown, so ks may remain unloaded.
				ks.load(null, pin);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public KeyStore instanceOfA3(String pin) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {

			if (ks == null) {
				String arquivoCacertsGeradoParaCadaEstado = new StringBuilder(String.valueOf(System.getProperty("user.dir"))).append("/NFeCacerts").toString();

				// These properties change JSSE key and trust store settings for the whole JVM,
				// pointing the trust store at NFeCacerts under the working directory.
				System.setProperty("javax.net.ssl.keyStore", "NONE");
				System.setProperty("javax.net.ssl.keyStoreType", "PKCS11");
				System.setProperty("javax.net.ssl.keyStoreProvider", "SunPKCS11-SmartCard");
				System.setProperty("javax.net.ssl.trustStoreType", "JKS");
				System.setProperty("javax.net.ssl.trustStore", arquivoCacertsGeradoParaCadaEstado);
				
				// The leading -- makes SunPKCS11 treat the argument as inline configuration text
				// instead of a file path.
				Provider p = Security.getProvider("SunPKCS11").configure("--" + new String(leitorGemPC_Perto().readAllBytes(), "UTF-8"));

				Security.addProvider(p);
				ks = KeyStore.getInstance("pkcs11", p);

			}
			return ks;
		}
		
		
		

		public String getSenhaCertificado() {
			return senhaCertificado;
		}

		public void setSenhaCertificado(String senhaCertificado) {
			this.senhaCertificado = senhaCertificado;
		}
	}
	
	public static InputStream leitorGemPC_Perto() throws UnsupportedEncodingException {
		return defaultConfig("SmartCard", "c:/windows/system32/aetpkss1.dll");
	}
	
	private static InputStream defaultConfig(String name, String library) throws UnsupportedEncodingException {
		StringBuilder conf = new StringBuilder();
		// Each setting is written as key = value on its own line, and instanceOfA3 decodes the
		// UTF-8 bytes back into a string.
		conf.append("name = ").append(name).append("\n\r");
		conf.append("library = ").append(library).append("\n\r");
		return new ByteArrayInputStream(conf.toString().getBytes("UTF-8"));
	}
}
