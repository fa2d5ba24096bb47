/*
 * Tests loading PKCS12 files with KeyStoreUtil, using keystores made by the running JDK's keytool
 * in a temporary folder. With one entry the key can be read without an alias. After a second entry
 * is added, the alias is needed, and leaving it out must raise SpaceExcecao.
 */
package br.com.elrerel.api.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import br.com.elrerel.api.core.sistema.excecao.SpaceExcecao;

public class KeyStoreUtilTest {

	private static final String SENHA = "senha123";

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/**
	 * Runs keytool from java.home, so the test needs no separate tool on the path; a second run on
	 * the same store adds another alias.
	 */
	private static void gerarChave(File store, String alias) throws Exception {
		Process processo = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", alias, "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + alias, "-validity", "2",
				"-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", SENHA, "-keypass", SENHA)
				.redirectErrorStream(true).start();
		// Draining the merged output before waitFor keeps keytool from blocking on a full pipe;
		// exit code 0 means it succeeded.
		processo.getInputStream().readAllBytes();
		assertEquals(0, processo.waitFor());
	}

	@Test
	public void lerChavePrivadaDeUmPkcs12() throws Exception {
		File store = new File(pasta.getRoot(), "certificado.p12");
		gerarChave(store, "loja");

		KeyStore.PrivateKeyEntry entrada = KeyStoreUtil.getPrivateKeyEntryPKCS12(store, SENHA);
		assertEquals("RSA", entrada.getPrivateKey().getAlgorithm());
		// getName() returns the RFC 2253 form, here CN=loja.
		assertEquals("CN=loja", ((X509Certificate) entrada.getCertificate()).getSubjectX500Principal().getName());

		gerarChave(store, "filial");
		// The alias picks one entry out of the two.
		assertEquals("CN=filial", ((X509Certificate) KeyStoreUtil.getPrivateKeyEntryPKCS12(store, SENHA, "filial")
				.getCertificate()).getSubjectX500Principal().getName());
		try {
			KeyStoreUtil.getPrivateKeyEntryPKCS12(store, SENHA);
			fail("varios certificados sem alias");
		} catch (SpaceExcecao esperado) {
		}
	}
}
