/*
 * Covers small helpers: number, date and document formatting in Conversao, the rounding modes,
 * text cleanup in StringUtil, grouping in ListUtil, address text, system names, the bit-packed
 * unique number from Numeracao, Price installments and geographic distance. Each test asserts
 * fixed examples, including edge cases such as null, empty or overlong input.
 */
package br.com.elrerel.api.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import br.com.elrerel.api.core.sistema.Conversao;
import br.com.elrerel.api.core.sistema.Matematica;
import br.com.elrerel.api.core.sistema.NomeSistema;
import br.com.elrerel.api.core.sistema.Numeracao;
import br.com.elrerel.api.core.sistema.TipoArredondamento;

/** Roda com -Duser.language=pt -Duser.country=BR (surefire da raiz). */
public class UtilitariosTest {

	@Test
	public void conversaoFormataConverteEArredonda() {
		assertEquals("1.234,50", Conversao.formatarValor2(1234.5));
		assertEquals(1234.56, Conversao.converterStringParaDouble("1.234,56"), 0);
		// 76.975 is not exactly representable as a double, so this checks that arredondar still
		// gives 76.98.
		assertEquals(76.98, Conversao.arredondar(76.975, 2), 0);
		assertEquals(1.23, Conversao.truncar(1.239, 2), 0);
		// ARREDONDA rounds 1.235 up to 1.24, TRUNCA cuts 1.239 down to 1.23, and NENHUM leaves the
		// value as it is.
		assertEquals(1.24, TipoArredondamento.ARREDONDA.aplicar(1.235, 2), 0);
		assertEquals(1.23, TipoArredondamento.TRUNCA.aplicar(1.239, 2), 0);
		assertEquals(1.239, TipoArredondamento.NENHUM.aplicar(1.239, 2), 0);
		assertEquals("07/10/2015", Conversao.formatarDataDDMMAAAA(Conversao.converterStringParaDate("07/10/2015", Conversao.FORMATO_DATA)));
		// An unparseable date gives null, not an exception.
		assertNull(Conversao.converterStringParaDate("xx", Conversao.FORMATO_DATA));
		assertEquals("123.456.789-01", Conversao.formatarCpf("12345678901"));
		// A 13-digit CNPJ is padded to 14 digits with a leading zero before the mask is applied.
		assertEquals("01.234.567/0001-99", Conversao.formatarCnpj("1234567000199"));
		assertEquals("00012", Conversao.formatarZeroEsquerda(12, 5));
		// Text is padded on the left up to the size; longer text is cut to its first characters,
		// so "abcdef" with 3 gives "abc".
		assertEquals("000a|b", Conversao.formatarZeroEsquerda("a|b", 6));
		assertEquals("abc", Conversao.formatarZeroEsquerda("abcdef", 3));
		Date hoje = new Date(0);
		// somarDiasData returns a new date two days later and leaves its argument unchanged.
		assertEquals(Conversao.DIA_EM_MILISEGUNDOS * 2, Conversao.somarDiasData(hoje, 2).getTime());
		assertEquals(0, hoje.getTime());
	}

	@Test
	public void stringUtilLimpaTexto() {
		assertEquals("a-b+c=d", StringUtil.removerCaracteresInvalidos("a-b+c=d"));
		// Characters such as ~ ` < > are removed, while - + = are kept, as the line above shows.
		assertEquals("Acao", StringUtil.removerCaracteresInvalidos("Acao~`<>"));
		assertEquals("Acao", StringUtil.removerAcentos("Ação"));
		// A newline and a run of tabs each become one space; the pipe stays.
		assertEquals("a b|c d", StringUtil.removerQuebraLinha("a\nb|c\t\td"));
		assertEquals("123", StringUtil.extrarDigitos("1a2-3"));
		assertTrue(StringUtil.isValida(" x "));
		assertTrue(!StringUtil.isValida("   "));
		// Input with no letters gives an empty soundex code.
		assertEquals("", StringUtil.soundex("!!!"));
	}

	/**
	 * A minimal Agrupavel whose grouping code is the int it was built with.
	 */
	static class Item implements Agrupavel {
		final int codigo;

		Item(int codigo) {
			this.codigo = codigo;
		}

		@Override
		public Integer getCodigoAgrupamento() {
			return codigo;
		}
	}

	@Test
	public void listaEnderecoENomeSistema() {
		Item a = new Item(1), b = new Item(2), c = new Item(1);
		HashMap<Integer, List<Item>> grupos = ListUtil.agruparPorCodigo(Arrays.asList(a, b, c));
		// Each group keeps the input order: a comes before c.
		assertEquals(Arrays.asList(a, c), grupos.get(1));
		assertEquals(Arrays.asList(b), grupos.get(2));
		// A null list gives null, not an empty map.
		assertNull(ListUtil.agruparPorCodigo(null));

		assertEquals("Rua A, 10 - Centro, Campinas - SP 13000-000",
				EnderecoUtil.getDescricaoEndereco(" Rua A ", "10", "Centro", "Campinas", "SP", "13000-000"));
		// Null or empty parts are dropped along with their separators; the trailing space remains
		// when there is no postal code.
		assertEquals("Campinas - SP ", EnderecoUtil.getDescricaoEndereco(null, "", null, "Campinas", "SP", null));

		assertEquals("GUARDIAN", NomeSistema.getNome(1));
		assertEquals("SPACE ECOMMERCE WEB API", NomeSistema.getNome(8001));
		// An unknown code gives null.
		assertNull(NomeSistema.getNome(9));
	}

	@Test
	public void numeracaoUnicaCresceEUsaHoraDe24h() {
		int antes = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int primeiro = Numeracao.ObterNumeracaoUnica();
		int depois = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Bits 12 to 16 hold the hour, and five bits are enough for 0 to 23; checking against the
		// hour read both before and after covers a call made as the hour changes.
		int hora = (primeiro >> 12) & 0x1F;
		assertTrue("hora " + hora, hora == antes || hora == depois);
		int segundo = Numeracao.ObterNumeracaoUnica();
		// Successive numbers must strictly increase.
		assertTrue(segundo > primeiro);
		assertTrue(Numeracao.ObterNumeracaoUnica() > segundo);

		// dia, mes e ano (2 digitos) em campos proprios, sem um sobrepor o outro
		int dataAntes = dataNaNumeracao(Calendar.getInstance());
		// Shifting right by 17 keeps only the date bits, which dataNaNumeracao rebuilds.
		int data = Numeracao.ObterNumeracaoUnica() >> 17;
		assertTrue(data + " " + dataAntes, data == dataAntes || data == dataNaNumeracao(Calendar.getInstance()));
	}

	private static int dataNaNumeracao(Calendar c) {
		// The day goes from bit 9 up, the zero-based month (0 to 11) takes 4 bits from bit 5, and
		// the two-digit year is reduced mod 32 to fit 5 bits; for example, day 7, month index 9
		// and year 15 give 3584 + 288 + 15 = 3887.
		return (c.get(Calendar.DAY_OF_MONTH) << 9) | (c.get(Calendar.MONTH) << 5) | (c.get(Calendar.YEAR) % 100 % 32);
	}

	@Test
	public void parcelaEDistancia() {
		// 1000 at 1% a period over 12 installments gives about 88.85 under the Price formula.
		assertEquals(88.85, Matematica.calcularValorParcelaPrice(1000, 1, 12), 0.005);
		// Zero interest becomes an even split: 1000 / 4 = 250.
		assertEquals(250, Matematica.calcularValorParcelaPrice(1000, 0, 4), 0);
		// Sao Paulo -> Rio de Janeiro, cerca de 360 km
		double metros = GeoLocalizacao.getDistancia(-23.5505, -46.6333, -22.9068, -43.1729);
		// The result is in metres; the 10 km tolerance absorbs differences in earth radius and in
		// the formula.
		assertEquals(360_000, metros, 10_000);
		// Identical points must give exactly zero.
		assertEquals(0, GeoLocalizacao.getDistancia(-23.5, -46.6, -23.5, -46.6), 0);
	}
}
