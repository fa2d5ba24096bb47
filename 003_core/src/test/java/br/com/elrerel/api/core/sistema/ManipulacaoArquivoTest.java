/*
 * Tests the ManipulacaoArquivo file utilities in a temporary folder. They cover copying with the
 * timestamp kept and overwriting controlled, the MD5 of a file, and zip creation and extraction
 * with and without a password, for single files, file lists and whole folder trees with
 * exclusions. Each test starts from a fresh origem folder holding a.txt, whose accented text
 * exposes charset mistakes, and b.txt. Error cases must surface as exceptions or a false result.
 */
package br.com.elrerel.api.core.sistema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ManipulacaoArquivoTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	private File origem;
	private File a;
	private File b;

	/**
	 * Runs before every test, and TemporaryFolder gives each test a new root, so tests share no
	 * files.
	 */
	@Before
	public void criarArquivos() throws IOException {
		origem = pasta.newFolder("origem");
		a = escrever(new File(origem, "a.txt"), "conteudo de a ção");
		b = escrever(new File(origem, "b.txt"), "conteudo de b");
	}

	private static File escrever(File arquivo, String texto) throws IOException {
		// Creates missing parent folders, which lets tests write into subfolders such as
		// sub/c.txt.
		arquivo.getParentFile().mkdirs();
		Files.write(arquivo.toPath(), texto.getBytes(StandardCharsets.UTF_8));
		return arquivo;
	}

	private static String ler(File arquivo) throws IOException {
		// Decodes as UTF-8, as escrever encodes, so accented content compares equal.
		return new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void copiarEMd5() throws Exception {
		File destino = new File(pasta.getRoot(), "copia.txt");
		// A fixed, arbitrary time proves that copiar carries over the modification time rather
		// than both files just being recent.
		a.setLastModified(1_000_000_000_000L);
		ManipulacaoArquivo.copiar(a, destino, true);
		assertEquals("conteudo de a ção", ler(destino));
		assertEquals(a.lastModified(), destino.lastModified());

		File abc = escrever(new File(pasta.getRoot(), "abc.txt"), "abc");
		// The expected digest is 32 uppercase hex digits.
		assertEquals("900150983CD24FB0D6963F7D28E17F72", ManipulacaoArquivo.getMD5(abc.getPath()));
		try {
			// A folder given as the source must fail with IOException.
			ManipulacaoArquivo.copiar(origem, destino, true);
			fail("pasta copiada como arquivo");
		} catch (IOException esperado) {
		}
		try {
			// With false as the third argument, an existing destination must raise IOException and
			// keep its content, which the assertion below checks.
			ManipulacaoArquivo.copiar(b, destino, false);
			fail("destino existente sobrescrito");
		} catch (IOException esperado) {
		}
		assertEquals("conteudo de a ção", ler(destino));
	}

	@Test
	public void zipComESemSenha() throws Exception {
		File zip = new File(pasta.getRoot(), "a.zip");
		// Password-protected zip of one file; extracting with a wrong password must throw.
		ManipulacaoArquivo.compactar(a, zip, "s3nh@");
		File saida = new File(pasta.getRoot(), "a-saida.txt");
		ManipulacaoArquivo.descompactar(zip, saida, "s3nh@");
		assertEquals("conteudo de a ção", ler(saida));
		try {
			ManipulacaoArquivo.descompactar(zip, new File(pasta.getRoot(), "errada.txt"), "errada");
			fail("senha errada aceita");
		} catch (Exception esperado) {
		}

		File zipAberto = new File(pasta.getRoot(), "aberto.zip");
		// The overloads without a password; descompactarTodos is expected to write the entry under
		// its own name inside the target folder.
		ManipulacaoArquivo.compactar(b, zipAberto);
		File pastaAberta = pasta.newFolder("aberta");
		ManipulacaoArquivo.descompactarTodos(zipAberto, pastaAberta);
		assertEquals("conteudo de b", ler(new File(pastaAberta, "b.txt")));
	}

	@Test
	public void zipDeVariosArquivos() throws Exception {
		File zip = new File(pasta.getRoot(), "todos.zip");
		// Zips the whole folder with a password; both files come back under their own names.
		ManipulacaoArquivo.compactarTodos(origem, zip, "senha");
		File saida = pasta.newFolder("todos");
		ManipulacaoArquivo.descompactarTodos(zip, saida, "senha");
		assertEquals("conteudo de a ção", ler(new File(saida, "a.txt")));
		assertEquals("conteudo de b", ler(new File(saida, "b.txt")));

		File zipAberto = new File(pasta.getRoot(), "todos-aberto.zip");
		// Here the zip comes first, followed by the files as varargs.
		ManipulacaoArquivo.compactarTodos(zipAberto, a, b);
		File saidaAberta = pasta.newFolder("todos-aberto");
		// The extraction target is given as a path string.
		ManipulacaoArquivo.descompactar(zipAberto, saidaAberta.getPath());
		assertEquals("conteudo de b", ler(new File(saidaAberta, "b.txt")));
	}

	@Test
	public void zipDePastaComSubpastaEExcecoes() throws Exception {
		escrever(new File(origem, "sub/c.txt"), "conteudo de c");
		escrever(new File(origem, "sub/ignorar.log"), "nao");
		File zip = new File(pasta.getRoot(), "pasta.zip");
		// Exclusion by file name applies inside subfolders too, and true reports success.
		assertTrue(ManipulacaoArquivo.compactarPasta(origem, zip, "ignorar.log"));

		File saida = pasta.newFolder("pasta");
		// descompactarPasta also takes names to skip: b.txt is in the zip but must not be written.
		ManipulacaoArquivo.descompactarPasta(zip, saida, "b.txt");
		assertEquals("conteudo de c", ler(new File(saida, "sub/c.txt")));
		assertEquals("conteudo de a ção", ler(new File(saida, "a.txt")));
		assertFalse(new File(saida, "b.txt").exists());
		assertFalse(new File(saida, "sub/ignorar.log").exists());
		// A missing source folder yields false instead of an exception.
		assertFalse(ManipulacaoArquivo.compactarPasta(new File(pasta.getRoot(), "nao-existe"), zip));

		// zip cortado nos dados da primeira entrada (p.ex. download interrompido): o erro chega a quem chamou
		Files.write(zip.toPath(), Arrays.copyOf(Files.readAllBytes(zip.toPath()), 40));
		try {
			// The truncation must reach the caller as IOException, not be swallowed.
			ManipulacaoArquivo.descompactarTodos(zip, pasta.newFolder("truncado"));
			fail("zip truncado descompactado sem erro");
		} catch (IOException esperado) {
		}
	}
}
