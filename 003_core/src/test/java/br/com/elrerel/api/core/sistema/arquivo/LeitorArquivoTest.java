/*
 * Tests how LeitorArquivo.extrairObjetoArquivoDelimitado reads fixed-position lines into
 * FileTeste. One test runs an existing sample line; the other builds a line whose first 50
 * positions are blank.
 */
package br.com.elrerel.api.core.sistema.arquivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import br.com.elrerel.api.core.sistema.teste.FileTeste;
import br.com.elrerel.api.core.sistema.teste.TesteLeituraLinhaDelimitada;

public class LeitorArquivoTest {

	@Test
	public void linhaDoPrimeiroCommit() throws Exception {
		new TesteLeituraLinhaDelimitada().testLinha();
	}

	@Test
	public void camposEmBrancoDecimalEBooleano() throws Exception {
		// campos em branco ficam vazios; valor com separador decimal nao e dividido; booleano por texto
		FileTeste outro = LeitorArquivo.extrairObjetoArquivoDelimitado(
				String.format("%50s", "") + "12,5 3102015FULANO ", FileTeste.class);
		// String.format("%50s", "") yields 50 spaces, so every field that lies before position 50
		// reads blank and stays null.
		assertNull(outro.getNome());
		assertNull(outro.getDate());
		// "12,5" is read with the default comma separator.
		assertEquals(12.5, outro.getValor(), 0);
		assertEquals(31, outro.getDiaNiver());
		assertFalse(outro.isLegal());
		assertTrue(outro.isPessoaLinda());
	}
}
