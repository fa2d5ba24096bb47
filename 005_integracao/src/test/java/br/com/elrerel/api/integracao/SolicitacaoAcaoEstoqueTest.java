/*
 * Tests stock action requests built from an order item. Each factory must produce a fixed
 * semicolon-separated line, and parsing that line must give back the same line and action. A
 * custom separator must also work, and lines with the wrong number of fields, or empty, must parse
 * to null. The item and its unit are dynamic proxies backed by maps, so only the getters the
 * request reads need values.
 */
package br.com.elrerel.api.integracao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.com.elrerel.api.integracao.servidorviking.viking.modelo.estoque.AcaoEstoque;
import br.com.elrerel.api.integracao.servidorviking.viking.modelo.estoque.SolicitacaoAcaoEstoque;
import br.com.elrerel.api.integracao.servidorviking.viking.modelo.estoque.SolicitacaoEstoqueIdentificacao;
import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;
import br.com.elrerel.api.negocio.modelo.dominio.IProdutoUnidade;

import java.lang.reflect.Proxy;
import java.util.Map;

import org.junit.Test;

public class SolicitacaoAcaoEstoqueTest {

	/** O item do pedido e a unidade que o chamador entrega, so com o que a solicitacao le. */
	@SuppressWarnings("unchecked")
	private static <T> T objeto(Class<T> tipo, Map<String, Object> valores) {
		// The handler returns the map entry for the method name, so any other method returns null.
		// A primitive-returning method missing from the map would fail when unboxing that null.
		return (T) Proxy.newProxyInstance(tipo.getClassLoader(), new Class<?>[] { tipo }, (proxy, metodo, args) -> valores.get(metodo.getName()));
	}

	private static final IItemPedido ITEM = objeto(IItemPedido.class, Map.of("getProdutoCodigo", 4711, "getQuantidade", 6.0,
			"getProdutoUnidade", objeto(IProdutoUnidade.class, Map.of("getUnidade", "CX", "getQuantidade", 12, "getFatorEstoque", 12.0))));

	/**
	 * The constructor takes order number, serial, user and salesperson, but the lines below start
	 * with serial, user, salesperson and then order number.
	 */
	private static final SolicitacaoEstoqueIdentificacao IDENTIFICACAO = new SolicitacaoEstoqueIdentificacao(321, "SER-9", "ana", 10);

	@Test
	public void solicitacoesDoItemViramCsvEVoltam() {
		SolicitacaoAcaoEstoque[] solicitacoes = {
				SolicitacaoAcaoEstoque.getAcaoEstoqueReservar(false, ITEM, IDENTIFICACAO, "5102"),
				SolicitacaoAcaoEstoque.getAcaoEstoqueReservar(true, ITEM, IDENTIFICACAO, "5102"),
				SolicitacaoAcaoEstoque.getAcaoEstoqueEstornar(ITEM, IDENTIFICACAO, "5102"),
				SolicitacaoAcaoEstoque.getAcaoEstoqueEstornoReserva(ITEM, IDENTIFICACAO, 2.0, "") };
		// After the action come the product, two quantities, the factor, the unit, the unit
		// quantity and the operation nature. ESTORNA puts 6.0 in the second quantity slot, and
		// ESTORNA_RESERVA keeps 6.0 first with 2.0 second. An empty nature still leaves the
		// trailing separator.
		String[] csv = {
				"SER-9;ana;10;321;RESERVA;4711;6.0;0.0;12.0;CX;12;5102",
				"SER-9;ana;10;321;RESERVA_FORCADA;4711;6.0;0.0;12.0;CX;12;5102",
				"SER-9;ana;10;321;ESTORNA;4711;0.0;6.0;12.0;CX;12;5102",
				"SER-9;ana;10;321;ESTORNA_RESERVA;4711;6.0;2.0;12.0;CX;12;" };
		for (int i = 0; i < csv.length; i++) {
			assertEquals(csv[i], solicitacoes[i].getCsvSolicitacao());
			SolicitacaoAcaoEstoque lida = SolicitacaoAcaoEstoque.getSolicitacaoAcaoEstoque(csv[i]);
			assertEquals(csv[i], lida.getCsvSolicitacao());
			assertEquals(solicitacoes[i].getAcaoEstoque(), lida.getAcaoEstoque());
		}
		// The pipe is passed escaped as \\|. The trailing empty field still comes back as an empty
		// string, not null.
		SolicitacaoAcaoEstoque lida = SolicitacaoAcaoEstoque.getSolicitacaoAcaoEstoque(csv[3].replace(';', '|'), "\\|");
		assertEquals(AcaoEstoque.ESTORNA_RESERVA, lida.getAcaoEstoque());
		assertEquals("SER-9", lida.getSolicitacaoEstoqueIdentificacao().getSerialViking());
		assertEquals(321, lida.getSolicitacaoEstoqueIdentificacao().getNumeroPedidoViking());
		assertEquals(4711, lida.getProdutoCodigo());
		assertEquals(2.0, lida.getQuantidadeEstornar(), 0);
		assertEquals(12.0, lida.getUnidadeFatorEstoque(), 0);
		assertEquals("CX", lida.getUnidade());
		assertEquals("", lida.getNaturezaOperacaoCodigo());
	}

	@Test
	public void linhaComOutroNumeroDeCamposOuVazia() {
		// Lines with 11 or 13 fields are rejected; the accepted lines above have exactly 12.
		assertNull(SolicitacaoAcaoEstoque.getSolicitacaoAcaoEstoque("SER-9;ana;10;321;RESERVA;4711;6.0;0.0;12.0;CX;12"));
		assertNull(SolicitacaoAcaoEstoque.getSolicitacaoAcaoEstoque("SER-9;ana;10;321;RESERVA;4711;6.0;0.0;12.0;CX;12;5102;x"));
		assertNull(SolicitacaoAcaoEstoque.getSolicitacaoAcaoEstoque(""));
	}
}
