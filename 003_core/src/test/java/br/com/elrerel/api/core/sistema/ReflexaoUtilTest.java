/*
 * Checks ReflexaoUtil.copiarObjeto, which copies values through getters and setters either into a
 * new instance of a class or into an existing target. The nested SemConstrutorPadrao has only a
 * constructor taking an int, so creating it reflectively is expected to fail.
 */
package br.com.elrerel.api.core.sistema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

import br.com.elrerel.api.core.sistema.auditoria.Log;
import br.com.elrerel.api.core.sistema.teste.FileTeste;

public class ReflexaoUtilTest {

	public static class SemConstrutorPadrao {
		public SemConstrutorPadrao(int x) {
		}
	}

	@Test
	public void copiarObjetoPorGettersESetters() {
		Date data = new Date(0);
		FileTeste fonte = new FileTeste("Ana", "123", data, 9.5, 3, true, 2020, true);

		// The copy must carry every field type of FileTeste: text, date, double, int and boolean.
		FileTeste copia = ReflexaoUtil.copiarObjeto(fonte, FileTeste.class);
		assertEquals("Ana", copia.getNome());
		assertEquals("123", copia.getCpf());
		assertEquals(data, copia.getDate());
		assertEquals(9.5, copia.getValor(), 0);
		assertEquals(3, copia.getDiaNiver());
		assertEquals(2020, copia.getAno());
		// booleanos expostos por isXxx tambem sao copiados
		assertTrue(copia.isLegal());
		assertTrue(copia.isPessoaLinda());

		FileTeste alvo = new FileTeste();
		ReflexaoUtil.copiarObjeto(fonte, alvo);
		assertEquals("Ana", alvo.getNome());
		assertEquals(2020, alvo.getAno());
		assertTrue(alvo.isLegal());

		// With a Log passed in, that failure is expected to give null instead of an exception.
		assertNull(ReflexaoUtil.copiarObjeto(fonte, SemConstrutorPadrao.class, new Log()));
	}
}
