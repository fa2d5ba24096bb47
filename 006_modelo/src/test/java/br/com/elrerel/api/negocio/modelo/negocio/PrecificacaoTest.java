package br.com.elrerel.api.negocio.modelo.negocio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;
import br.com.elrerel.api.negocio.modelo.dominio.IOferta;
import br.com.elrerel.api.negocio.modelo.dominio.IProdutoUnidade;
import br.com.elrerel.api.negocio.modelo.dominio.Ikit;
import br.com.elrerel.api.negocio.modelo.dominio.produto.PrecoVenda;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMinimoProdutoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMinimoVendedorExcecao;

public class PrecificacaoTest {

	@Test
	public void calculaPrecoSugeridoComTabelaIndicesLimitesOfertaEKit() {
		Cenario c = new Cenario();
		// Condition index 1.1 takes effect only after the negotiation is reapplied: table 10
		// becomes 11, and the limits become 9.9 and 13.2.
		Dominio.definir(c.condicao, "fatorSaldo", 1.1);
		c.gerente.alterarNegociacaoPrecificacao();
		PrecoVenda preco = c.precificacao.obterPrecoVendaSugerido(1, "UN", 1, null, true);
		assertEquals(11, preco.getPrecoSugerido(), 0.001);
		assertEquals(11, preco.getPrecoTabela(), 0.001);
		assertEquals(9.9, preco.getValorPrecoMinimo(), 0.001);
		assertEquals(13.2, preco.getValorPrecoMaximo(), 0.001);
		// sem minimo/maximo na tabela: o proprio preco
		assertEquals(33, c.precificacao.obterPrecoVendaSugerido(2, "UN", 1, null, false).getValorPrecoMinimo(), 0.001);
		// caixa com 12: fator de estoque da unidade
		IProdutoUnidade caixa = Dominio.novo(IProdutoUnidade.class, "unidade", "CX", "fatorEstoque", 12, "fatorVenda", 1);
		// A box of 12 is priced per stock unit: 11 x 12 = 132.
		assertEquals(132, c.precificacao.obterPrecoVendaSugerido(1, caixa, null, false).getPrecoVenda(), 0.001);

		// oferta: preco, numero e desconto maximo da oferta, indice de oferta da condicao
		c.ofertas.add(Dominio.novo(IOferta.class, "numero", 55, "produtoCodigo", 3, "precoBaseCodigo", 1, "precoOferta", 8, "descontoMaximo", 5));
		// Offer price 8 with a 5% maximum discount gives a minimum of 8 x 0.95 = 7.6; the table
		// price shown is 10.
		PrecoVenda oferta = c.precificacao.obterPrecoVendaSugerido(3, "UN", 1, null, true);
		assertEquals(55, oferta.getNumeroOferta());
		assertEquals(8, oferta.getPrecoVenda(), 0.001);
		assertEquals(10, oferta.getPrecoTabela(), 0.001);
		assertEquals(7.6, oferta.getValorPrecoMinimo(), 0.001);
		// A product with no price and no offer yields null, not a zero price.
		assertNull(c.precificacao.obterPrecoVendaSugerido(99, "UN", 1, null, true));
		// oferta retirada: o refresh a tira do cache e vale o preco de tabela
		c.ofertas.clear();
		// The same product after the offer list empties falls back to the indexed table price 11,
		// with offer number 0.
		PrecoVenda semOferta = c.precificacao.obterPrecoVendaSugerido(3, "UN", 1, null, true);
		assertEquals(0, semOferta.getNumeroOferta());
		assertEquals(11, semOferta.getPrecoVenda(), 0.001);

		// kit de preco fixo: soma dos itens pelo preco do kit, com os indices da negociacao
		Ikit kit = GerentePedidoTest.kit(c, 50, 30);
		// Kit price is 2 x 11 + 33 = 55.
		PrecoVenda precoKit = c.precificacao.obterPrecoVendaSugeridoKit(kit);
		assertEquals(55, precoKit.getPrecoVenda(), 0.001);
		assertEquals(64.9, precoKit.getPrecoTabela(), 0.001);
		// limites do kit pela quantidade de cada item (2 x 11 + 33), como o preco de venda: nao ficam abaixo dele
		assertEquals(55, precoKit.getValorPrecoMinimo(), 0.001);
		assertEquals(55, precoKit.getValorPrecoMaximo(), 0.001);
		// The kit keeps the same PrecoVenda instance that was returned, not a copy.
		assertSame(precoKit, Dominio.valor(kit, "precoVenda"));
	}

	@Test
	public void negociacaoSemCondicaoOuSemTabelaCalculaPreco() {
		Cenario c = new Cenario();
		Dominio.definir(c.condicao, "fatorSaldo", 1.1);
		c.gerente.alterarNegociacaoPrecificacao();
		assertEquals(11, c.precificacao.obterPrecoVendaSugerido(1, "UN", 1, null, true).getPrecoVenda(), 0.001);
		// sem condicao: o indice da condicao anterior nao vale mais
		c.precificacao.alterarNegociacao(c.propriedade, c.cliente, c.tabela, null, c.forma, c.vendedor, null, 0, 0, c.natureza);
		// Without a condition, its 1.1 index is dropped, so the price returns to 10.
		assertEquals(10, c.precificacao.obterPrecoVendaSugerido(1, "UN", 1, null, true).getPrecoVenda(), 0.001);
		// sem tabela: natureza com acrescimo de entrega, unidade de varejo, kit de preco fixo
		Dominio.definir(c.natureza, "participaAcrescimoDespesaEntrega", true);
		Dominio.definir(c.parametros.getParametroVenda3(), "flagUtilizaPrecoVarejo", 1);
		c.precificacao.alterarNegociacao(c.propriedade, c.cliente, null, c.condicao, c.forma, c.vendedor, null, 0, 0, c.natureza);
		// With no table, the price still comes out at 11.
		assertEquals(11, c.precificacao.obterPrecoVendaSugerido(1, "UN", 1, null, true).getPrecoVenda(), 0.001);
		IProdutoUnidade varejo = Dominio.novo(IProdutoUnidade.class, "unidade", "UN", "fatorEstoque", 1, "fatorVenda", 1, "flagVarejo", 1);
		assertEquals(11, c.precificacao.obterPrecoVendaSugerido(1, varejo, null, false).getPrecoVenda(), 0.001);
		assertEquals(55, c.precificacao.obterPrecoVendaSugeridoKit(GerentePedidoTest.kit(c, 50, 30)).getPrecoVenda(), 0.001);
	}

	@Test
	public void validaPrecoNosLimitesPelaAutorizacaoDaSessao() throws Exception {
		Cenario c = new Cenario();
		IItemPedido item = c.item(c.produto1, 1, 8);
		// 8 is below the product minimum, so this throws until the session authorizes that alert.
		assertThrows(ItemPedidoPrecoMinimoProdutoExcecao.class, () -> c.precificacao.validarPrecoVenda(Cenario.SESSAO, item, 1, "UN", 1, 8, 0, 0, null));
		c.autorizacao.autorizar(Cenario.SESSAO, "alerta.pedido.item.preco.minimo.produto");
		c.precificacao.validarPrecoVenda(Cenario.SESSAO, item, 1, "UN", 1, 8, 0, 0, null);
		assertEquals(1, c.autorizacao.getAlertasAutorizados().size());
		// Authorization is per session: another session still throws.
		assertThrows(ItemPedidoPrecoMinimoProdutoExcecao.class, () -> c.precificacao.validarPrecoVenda(Cenario.SESSAO + 1, item, 1, "UN", 1, 8, 0, 0, null));
		// margem do vendedor (5%: minimo 9,50)
		Dominio.definir(c.vendedor, "margemNegociacaoAbaixo", 5);
		// The vendor margin of 5% on 10 gives a minimum of 9.50: 9.2 throws, 9.6 passes.
		assertThrows(ItemPedidoPrecoMinimoVendedorExcecao.class, () -> c.precificacao.validarPrecoVenda(Cenario.SESSAO, item, 1, "UN", 1, 9.2, 0, 0, null));
		c.precificacao.validarPrecoVenda(Cenario.SESSAO, item, 1, "UN", 1, 9.6, 0, 0, null);
		// produto sem preco nem oferta: nada a comparar
		c.precificacao.validarPrecoVenda(Cenario.SESSAO, item, 99, "UN", 1, 5, 0, 0, null);
	}
}
