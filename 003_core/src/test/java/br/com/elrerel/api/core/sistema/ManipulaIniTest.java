/*
 * Tests ManipulaIni against a real file. Opening the file is expected to rewrite it: PASSWD gets
 * encrypted, EXECUTAVEL is copied into [General] and a malformed section header is repaired. Every
 * setValor must then persist, so that a fresh instance reads the changes back. A second test
 * starts from a file that does not exist yet.
 */
package br.com.elrerel.api.core.sistema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ManipulaIniTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void lerEGravarIni() throws Exception {
		File ini = pasta.newFile("space.ini");
		// PASSWD2 comes first so that only the exact key is encrypted; [Vazia] has no keys and
		// "Mal]" lacks its opening bracket.
		Files.write(ini.toPath(), Arrays.asList("[Data]", "PASSWD2=outra", "PASSWD=segredo", "EXECUTAVEL=space.exe",
				"[Vazia]", "Mal]", "NOME=x"));

		ManipulaIni manipula = new ManipulaIni(ini);

		// a senha foi cifrada, EXECUTAVEL copiado para [General] e a secao "Mal]" corrigida, tudo no arquivo
		List<String> linhas = Files.readAllLines(ini.toPath());
		String senha = manipula.getValor("Data", "PASSWD");
		assertTrue(senha, senha.startsWith("$$") && senha.endsWith("$$"));
		// The stored form is $$ + criptografar86(password, 33) + $$; cutting two characters from
		// each end gives back the ciphertext.
		assertEquals("segredo", Criptografia.descriptografar86(senha.substring(2, senha.length() - 2), 33));
		assertEquals("outra", manipula.getValor("Data", "PASSWD2"));
		assertTrue(linhas.contains("PASSWD=" + senha));
		assertTrue(linhas.contains("[Mal]"));
		// The section may be given with its brackets and the key in lower case.
		assertEquals("space.exe", manipula.getValor("[General]", "executavel"));
		// Only sections whose names start with the prefix are returned, with their brackets.
		assertEquals(Arrays.asList("[Data]"), manipula.getSessoesIniciam("Data"));

		// PASSWD is expected at position 2 under [Data]; -1 means that either the key or the
		// section is missing.
		assertEquals(2, manipula.getIndece("Data", "PASSWD"));
		assertEquals(-1, manipula.getIndece("Data", "AUSENTE"));
		assertEquals(-1, manipula.getIndece("Inexistente", "PASSWD"));

		// These calls cover replacing a key and adding one to an existing section, to an empty
		// section and to a new section.
		manipula.setValor("Data", "EXECUTAVEL", "novo.exe");
		manipula.setValor("Data", "USUARIO", "ana");
		manipula.setValor("Vazia", "CHAVE", "v");
		manipula.setValor("Nova", "K", "1");

		ManipulaIni relido = new ManipulaIni(ini);
		assertEquals("novo.exe", relido.getValor("Data", "EXECUTAVEL"));
		assertEquals("ana", relido.getValor("Data", "USUARIO"));
		assertEquals("v", relido.getValor("Vazia", "CHAVE"));
		assertEquals("x", relido.getValor("Mal", "NOME"));
		assertEquals("1", relido.getValor("Nova", "K"));
		// Reopening must not encrypt the already encrypted password a second time.
		assertEquals(senha, relido.getValor("Data", "PASSWD"));
		// NOME sits under the repaired [Mal], which follows [Vazia], so it is not found under
		// [Vazia].
		assertNull(relido.getValor("Vazia", "NOME"));
	}

	@Test
	public void iniAindaInexistente() throws Exception {
		File ini = new File(pasta.getRoot(), "novo.ini");
		ManipulaIni manipula = new ManipulaIni(ini);
		// A missing file reads as null, and the first setValor creates it.
		assertNull(manipula.getValor("General", "EXECUTAVEL"));
		manipula.setValor("General", "EXECUTAVEL", "space.exe");
		assertEquals("space.exe", new ManipulaIni(ini).getValor("General", "EXECUTAVEL"));
	}
}
