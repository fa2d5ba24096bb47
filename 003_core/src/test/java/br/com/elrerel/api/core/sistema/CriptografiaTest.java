/*
 * Checks three parts of the cryptography helpers: the reversible criptografar86/descriptografar86
 * pair and its accepted parameter range, the user-dependent password hash, and CipherRsa built
 * from hex key parts of a KeyFactory key pair.
 */
package br.com.elrerel.api.core.sistema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import org.junit.Test;

import br.com.elrerel.api.core.sistema.seguranca.CipherRsa;
import br.com.elrerel.api.core.sistema.seguranca.KeyFactory;

public class CriptografiaTest {

	@Test
	public void criptografar86IdaEVolta() throws Exception {
		String texto = "Licença <ação> 123 çÇãõ!";
		String cifrado = Criptografia.criptografar86(texto, 40);
		assertNotEquals(texto, cifrado);
		// The round trip must bring back accents, cedillas and angle brackets unchanged.
		assertEquals(texto, Criptografia.descriptografar86(cifrado, 40));
		// descriptografarSenhaEmail is expected to undo criptografar86 with parameter 33.
		assertEquals("segredo", Criptografia.descriptografarSenhaEmail(Criptografia.criptografar86("segredo", 33)));
		// 32 and 64 lie just outside the accepted 33 to 63 range, so each call must throw.
		for (int parametro : new int[] { 32, 64 }) {
			try {
				Criptografia.criptografar86(texto, parametro);
				fail("parametro fora de 33-63 aceito: " + parametro);
			} catch (Exception esperado) {
			}
		}
	}

	@Test
	public void encriptarSenhaDependeDoUsuario() {
		String senha = Criptografia.encriptarSenha("abc123", "maria");
		// The output is always 15 characters; the next line expects a trailing space in the
		// password and the case of the user name to make no difference.
		assertEquals(15, senha.length());
		assertEquals(senha, Criptografia.encriptarSenha("abc123 ", "MARIA"));
		assertNotEquals(senha, Criptografia.encriptarSenha("abc123", "joao"));
		// The e-mail variant is expected to match the plain hash with the address cut to its first
		// 15 characters.
		assertEquals(Criptografia.encriptarSenha("x", "fulano.de.tal@e"),
				Criptografia.encriptarSenhaEMail("x", "fulano.de.tal@exemplo.com"));
	}

	@Test
	public void rsaComChavesDoKeyFactory() throws Exception {
		KeyPair gerado = KeyFactory.generateKeyPairRSA(1024);
		RSAPublicKey publica = (RSAPublicKey) gerado.getPublic();
		RSAPrivateKey privada = (RSAPrivateKey) gerado.getPrivate();
		// Modulus, private exponent and public exponent are passed as base-16 strings.
		CipherRsa rsa = new CipherRsa(publica.getModulus().toString(16), privada.getPrivateExponent().toString(16),
				publica.getPublicExponent().toString(16));

		byte[] mensagem = "pedido 42".getBytes("UTF-8");
		String cifrado = rsa.encryptReturnHexa(mensagem);
		// Compared as BigIntegers because the decrypted block may carry leading zero bytes.
		assertEquals(new BigInteger(1, mensagem), new BigInteger(1, rsa.decryptFromHexa(cifrado)));

		// chave invertida: cifra com a publica, decifra com a privada
		rsa.setInverseKey(true);
		String cifradoInverso = rsa.encryptReturnHexa(mensagem);
		// With inverted keys the ciphertext differs from the normal one, yet it still decrypts to
		// the same message.
		assertNotEquals(cifrado, cifradoInverso);
		assertEquals(new BigInteger(1, mensagem), new BigInteger(1, rsa.decryptFromHexa(cifradoInverso)));

		// texto cifrado pela sobrecarga String volta pela sobrecarga String (sem padding: zeros a esquerda)
		assertEquals("pedido 42", rsa.decrypt(rsa.encrypt("pedido 42")).trim());
	}
}
