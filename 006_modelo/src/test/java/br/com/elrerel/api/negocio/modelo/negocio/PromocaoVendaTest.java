/*
 * Checks PromocaoVenda's item and order promotion rules on a Cenario fixture. The nested Promocoes
 * answers both promotion queries from in-memory lists and fixes the stock factor at 1. Each test
 * fills those lists, builds the order through the Cenario's manager, and then runs the real
 * matching, choosing, validating and describing logic. The last test compares the SQL text built
 * by the static helpers, including the millisecond date form used for SpaceViking.
 */
package br.com.elrerel.api.negocio.modelo.negocio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;

import br.com.elrerel.api.negocio.modelo.dominio.ICliente;
import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;
import br.com.elrerel.api.negocio.modelo.dominio.IProduto;
import br.com.elrerel.api.negocio.modelo.dominio.IPromocao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPromocaoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoPromocaoExcecao;
import br.com.elrerel.api.negocio.sistema.IDSistema;

public class PromocaoVendaTest {

	/** A PromocaoVenda do chamador: suas consultas de promocoes. */
	static class Promocoes extends PromocaoVenda {
		private static final long serialVersionUID = 1L;
		/**
		 * Promotions handed back by the order query; each call returns a fresh copy, so a caller
		 * changing that list never alters these.
		 */
		final List<IPromocao> doPedido = new ArrayList<>();
		final List<IPromocao> doItem = new ArrayList<>();

		Promocoes(Cenario c) {
			super(c.dao, c.gerente);
		}

		@Override
		public double getFatorEstoquePadraoPromocao(IProduto produto, IPromocao promocao) {
			return 1;
		}

		/**
		 * Branch and date are ignored; the unchecked cast hands back the test's IPromocao objects
		 * under whatever E the caller asks for.
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected <E extends IPromocao> List<E> recuperarPromocoesPedido(int filialCodigo, Date dataEmissao) {
			return (List<E>) new ArrayList<>(doPedido);
		}

		/**
		 * The product is ignored too, so every item promotion comes back for any product;
		 * recuperarPromocoesAtingidasItem still drops the product-2 one, so that filter runs after
		 * this query.
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected <E extends IPromocao> List<E> recuperarPromocoesItem(int filialCodigo, Date dataEmissao, IProduto produto) {
			return (List<E>) new ArrayList<>(doItem);
		}
	}

	/**
	 * Builds a promotion with defaults, among them the physical-person flag and index 0.9;
	 * pedidoOuItem is 1 for order and 2 for item promotions in these tests. outros holds
	 * name/value pairs applied after the defaults, so they override them; an odd count fails on
	 * outros[i + 1].
	 */
	static IPromocao promocao(int numero, int pedidoOuItem, double quantidadeInicio, Object... outros) {
		IPromocao promocao = Dominio.novo(IPromocao.class, "numero", numero, "tipoPromocaoPedidoItem", pedidoOuItem, "flagPessoaFisica", 1,
				"flagInterna", 1, "flagExterna", 1, "quantidadeInicio", quantidadeInicio, "indiceNormal", 0.9, "tipoPromocaoItem", 1, "flagOpcaoQuantidade", 1);
		for (int i = 0; i < outros.length; i += 2) {
			Dominio.definir(promocao, (String) outros[i], outros[i + 1]);
		}
		return promocao;
	}

	@Test
	public void encontraEscolheValidaEDescrevePromocoesDoItem() throws Exception {
		Cenario c = new Cenario();
		Promocoes promocoes = new Promocoes(c);
		IPromocao aPartirDe2 = promocao(1, 2, 2, "produtoCodigo", 1);
		IPromocao aPartirDe5 = promocao(2, 2, 5, "produtoCodigo", 1, "atividadeCodigo", 3);
		promocoes.doItem.addAll(Arrays.asList(aPartirDe2, aPartirDe5, promocao(3, 2, 1, "produtoCodigo", 2)));
		// Product 1, quantity 6, price 9, already carrying the from-5 promotion.
		IItemPedido item = c.item(c.produto1, 6, 9, aPartirDe5);
		c.gerente.adicionarItem(item);

		List<IPromocao> atingidas = promocoes.recuperarPromocoesAtingidasItem(item);
		// Quantity 6 reaches both starts, 2 and 5, and the result keeps list order.
		assertEquals(Arrays.asList(aPartirDe2, aPartirDe5), atingidas);
		assertSame(aPartirDe5, promocoes.obterMelhorPromocaoItem(atingidas, item));
		// With quantity 3, only the from-2 promotion is reached.
		assertSame(aPartirDe2, promocoes.obterMelhorPromocaoItem(atingidas, c.produto1, 3, 1));
		promocoes.validarPromocaoItem(item);
		// Index 0.9 reads as a 10,00% discount; the start of 5 is written with three decimals.
		assertEquals("Desconto de 10,00% a partir de 5,000", promocoes.obterDescricaoPromocao(aPartirDe5, false));

		// outro cliente: pessoa juridica ou de outra atividade perde a promocao
		promocoes.validarPromocaoItens(c.cliente);
		// The promotions set flagPessoaFisica but no legal-person flag, so a type J client fails
		// even with activity 3. A physical person with activity 4 fails on the activity 3 the
		// item's promotion requires.
		ICliente empresa = Dominio.novo(ICliente.class, "codigo", 20, "tipoPessoa", "J", "atividadeCodigo", 3);
		assertThrows(ItemPedidoPromocaoExcecao.class, () -> promocoes.validarPromocaoItens(empresa));
		ICliente outraAtividade = Dominio.novo(ICliente.class, "codigo", 21, "tipoPessoa", "F", "atividadeCodigo", 4);
		assertThrows(ItemPedidoPromocaoExcecao.class, () -> promocoes.validarPromocaoItens(outraAtividade));

		// quantidade abaixo da inicial: a promocao do item nao vale mais
		c.gerente.alterarItem(c.item(c.produto1, 1, 9, aPartirDe5), OperacaoItem.ALTERAR);
		// The altered item, still first in the list, has quantity 1, below the start of 5.
		assertThrows(ItemPedidoPromocaoExcecao.class, () -> promocoes.validarPromocaoItem(c.gerente.getItensPedido().get(0)));
	}

	@Test
	public void promocoesDoPedidoPelaFaixaDeValorEPrazoDaPromocao() throws Exception {
		Cenario c = new Cenario();
		Promocoes promocoes = new Promocoes(c);
		c.gerente.adicionarItem(c.item(c.produto1, 2, 10));
		c.gerente.adicionarItem(c.item(c.produto2, 1, 30));
		IPromocao desde40 = promocao(9, 1, 0, "faixaValorInicio", 40);
		// The order totals 2 x 10 + 1 x 30 = 50, which reaches the start of 40 but not 100.
		promocoes.doPedido.addAll(Arrays.asList(desde40, promocao(10, 1, 0, "faixaValorInicio", 100)));
		assertEquals(Arrays.asList(desde40), promocoes.recuperarPromocoesAtingidasPedido());
		c.pedido.setPromocaoNumero(10);
		assertThrows(PedidoPromocaoExcecao.class, promocoes::validarPromocaoPedido);
		c.pedido.setPromocaoNumero(9);
		promocoes.validarPromocaoPedido();

		// vencimento fixo: o prazo do pedido (30 dias) vai ate a data da promocao
		Calendar vencimento = new GregorianCalendar();
		// Expiry 50 days after emission against a 30-day order term gives 50 - 30 = 20 extra days.
		// That value is kept as both the promotion term and the special term, and the order takes
		// number 11.
		vencimento.setTime(Cenario.EMISSAO);
		vencimento.add(Calendar.DAY_OF_MONTH, 50);
		c.gerente.aplicarPromocaoPedido(promocao(11, 1, 0, "tipoPromocao", "V", "dataVencimentoFixo", vencimento.getTime()));
		assertEquals(20, c.pedido.getPrazoPromocao());
		assertEquals(20, c.pedido.getPrazoEspecial());
		assertEquals(11, c.pedido.getPromocaoNumero());
	}

	@Test
	public void montaWhereDasConsultasDePromocao() throws Exception {
		Cenario c = new Cenario();
		c.gerente.adicionarItem(c.item(c.produto1, 2, 10));
		c.gerente.adicionarItem(c.item(c.produto2, 1, 30));
		// Each in(x,0) accepts the order's own code or 0, and the value range must hold the order
		// total 50.0; the last argument true gives item type 1.
		String pedido = PromocaoVenda.getWhere(Cenario.EMISSAO, c.gerente, null, true);
		assertEquals(" prm_filcodigo = 1 and prm_situacao <> 'C' and '2024-01-15' between prm_dataini and prm_datafim   and prm_externa = 1"
				+ " and prm_atvcodigo in(3,0) and prm_fisico = 1 and prm_tppeditem = 1  and prm_tprcodigo in(1,0)"
				+ " and (prm_faixaini <=50.0 and Prm_faixafim >= 50.0)", pedido);
		String item = PromocaoVenda.getWhere(Cenario.EMISSAO, c.gerente, c.produto1, false);
		assertTrue(item, item.endsWith(" and prm_tppeditem = 2  and prm_fabcodigo in(0,0) and prm_grpcodigo in(2,0) and prm_sgpcodigo in(0,0)"
				+ " and prm_ctpcodigo in(0,0) and prm_scpcodigo in(0,0) and prm_procodigo in(1,0) and prm_mrccodigo in(0,0) and prm_lprcodigo in(0,0)"
				+ " and prm_pescodigo in(10,0) and prm_clbcodigo in(7,0) and prm_clbcodigos in(0,0) and prm_clbcodigog in(0,0)"
				+ " and prm_tprcodigoq in(1,0) and prm_prbcodigoq in(1,0)"));
		// pedido sem natureza de operacao nem tabela: sem filtro de tipo de venda, tabela 0
		c.gerente.setNaturezaOperacao(null);
		c.gerente.setTabelaPreco(null);
		// Compared exactly, spaces included; with no table the code falls back to 0.
		assertEquals(" prm_filcodigo = 1 and prm_situacao <> 'C' and '2024-01-15' between prm_dataini and prm_datafim  "
				+ " and prm_atvcodigo in(3,0) and prm_fisico = 1 and prm_tppeditem = 1  and prm_tprcodigo in(0,0)"
				+ " and (prm_faixaini <=50.0 and Prm_faixafim >= 50.0)", PromocaoVenda.getWhere(Cenario.EMISSAO, c.gerente, null, true));
		// SpaceViking guarda datas em milissegundos: o dia inteiro da emissao
		String viking = PromocaoVenda.getwherePadrao(Cenario.EMISSAO, IDSistema.SpaceViking, c.gerente).toString();
		// Bounds of the emission day in the default time zone, month 0 being January; the
		// promotion must begin by midnight and end no earlier than 23:59:59.
		long inicio = new GregorianCalendar(2024, 0, 15).getTimeInMillis();
		long fim = new GregorianCalendar(2024, 0, 15, 23, 59, 59).getTimeInMillis();
		assertTrue(viking, viking.contains(" prm_dataini <=" + inicio + "  and prm_datafim >=" + fim));
		// unidadePadrao 2 becomes a filter on the product's default sale unit, read under the
		// given alias.
		assertEquals("select unp_fatestoque as fator from unidadepro WHERE  unp_procodigo = 1 and  unp_padvenda = 1",
				PromocaoVenda.getSelectFatorEstoqueUnidadePromocao(c.produto1, Dominio.novo(IPromocao.class, "unidadePadrao", 2), "fator"));
	}
}
