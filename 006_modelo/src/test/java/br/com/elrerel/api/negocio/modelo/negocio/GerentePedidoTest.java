/*
 * Drives GerentePedido through the Cenario caller, with a fresh Cenario in each test. Tests cover
 * the default table and permitted payment options, negotiation checks, adding, changing and
 * deleting items and kits, rollback of failed changes, totals with discount and increase, and
 * order validation and closing. Assertions check both the gerente's in-memory lists and the
 * recording DAO. Expected numbers follow from Cenario: produto1 priced 10, produto2 priced 30,
 * cost 5 per unit, and customer credit 1000.
 */
package br.com.elrerel.api.negocio.modelo.negocio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import br.com.elrerel.api.negocio.modelo.dominio.ICondicaoPagamento;
import br.com.elrerel.api.negocio.modelo.dominio.ICondicaoPagamentoPessoa;
import br.com.elrerel.api.negocio.modelo.dominio.ICliente;
import br.com.elrerel.api.negocio.modelo.dominio.IFormaPagamento;
import br.com.elrerel.api.negocio.modelo.dominio.IFormaPagamentoPessoa;
import br.com.elrerel.api.negocio.modelo.dominio.IItemKit;
import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;
import br.com.elrerel.api.negocio.modelo.dominio.IKitPedido;
import br.com.elrerel.api.negocio.modelo.dominio.INaturezaOperacaoFilial;
import br.com.elrerel.api.negocio.modelo.dominio.IProduto;
import br.com.elrerel.api.negocio.modelo.dominio.IProdutoPreco;
import br.com.elrerel.api.negocio.modelo.dominio.ITabelaPreco;
import br.com.elrerel.api.negocio.modelo.dominio.ITabelaPrecoCondicao;
import br.com.elrerel.api.negocio.modelo.dominio.ITurnoEntrega;
import br.com.elrerel.api.negocio.modelo.dominio.IUsuarioTabela;
import br.com.elrerel.api.negocio.modelo.dominio.Ikit;
import br.com.elrerel.api.negocio.modelo.excecao.cliente.ClientePrazoMaximoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.cliente.ClienteSaldoInsuficienteExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.cliente.ClienteSituacaoIrregularExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoDuplicadoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMinimoProdutoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoTabelaExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoQuantidadeEstoqueExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoQuantidadeExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.kit.KitDuplicadoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoCondicaoPagamentoClienteExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoSemItensExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoTabelaPrecoInvalidaExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoValorMinimoNaturezaOperacaoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.entrega.EntregaTurnoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.vendedor.VendedorDebitoInsuficienteExcecao;

public class GerentePedidoTest {

	@Test
	public void configuraPedidoEscolheTabelaPadraoEListaCondicoesEFormasPermitidas() {
		Cenario c = new Cenario();
		// prioridade: tabela do cliente (a promocional nos dias de promocao), da natureza na filial, do cliente sobre a do vendedor
		INaturezaOperacaoFilial filial = Dominio.novo(INaturezaOperacaoFilial.class, "tabelaClientePrioritaria", true, "tabelaPrecoCodigo", 3);
		assertEquals(Integer.valueOf(7), c.gerente.getTabelaPrecoCodigoPadrao(filial));
		Dominio.definir(c.parametroVenda2, "diasPromocaoVenda", "1111111");
		// With all seven positions set to 1, the customer's promotional table 8 replaces table 7.
		assertEquals(Integer.valueOf(8), c.gerente.getTabelaPrecoCodigoPadrao(filial));
		Dominio.definir(filial, "tabelaClientePrioritaria", false);
		// Once the customer is no longer prioritário, the filial's table 3 wins.
		assertEquals(Integer.valueOf(3), c.gerente.getTabelaPrecoCodigoPadrao(filial));
		Dominio.definir(filial, "tabelaPrecoCodigo", 0);
		Dominio.definir(c.cliente, "tabelaPrecoPromocionalCodigo", 0);
		// With the filial table and promotional table both at 0, the customer's table 7 comes back
		// even though promotions are still on.
		assertEquals(Integer.valueOf(7), c.gerente.getTabelaPrecoCodigoPadrao(filial));
		Dominio.definir(c.cliente, "tabelaPrecoCodigo", 0);
		// The seller's table 5 is the last fallback.
		assertEquals(Integer.valueOf(5), c.gerente.getTabelaPrecoCodigoPadrao(filial));
		// origem 2: so as tabelas do usuario
		Dominio.definir(c.natureza, "configuracaoOrigemTabelaPreco", 2);
		c.usuarioTabelas.add(Dominio.novo(IUsuarioTabela.class, "codigoTabela", 11));
		// The one-argument recuperarUsuarioTabela answers usuarioTabelas, so 11 wins over the
		// seller's 5.
		assertEquals(Integer.valueOf(11), c.gerente.getTabelaPrecoCodigoPadrao(filial));

		// pessoa fisica sem condicoes proprias: todas menos as de pessoa juridica; todas as formas
		assertEquals(Arrays.asList(1, 3, 4), condicoes(c.gerente.getCondicoesPagamentoPermitidas()));
		assertEquals(3, c.gerente.getFormasPagamentoPermitidas().size());
		// cliente com condicoes, formas e prazo especial proprios
		c.condicoesCliente.add(Dominio.novo(ICondicaoPagamentoPessoa.class, "condicaoPagamentoCodigo", 1));
		c.condicoesCliente.add(Dominio.novo(ICondicaoPagamentoPessoa.class, "condicaoPagamentoCodigo", 3));
		// The trailing space in "BO " is deliberate; the test expects it to match form "BO".
		c.formasCliente.add(Dominio.novo(IFormaPagamentoPessoa.class, "formaPagamentoCodigo", "BO "));
		// The test expects setCliente to copy the new customer's codigo 11 and prazoEspecial 15
		// into the pedido.
		c.gerente.setCliente(Dominio.novo(ICliente.class, "codigo", 11, "tipoPessoa", "F", "prazoEspecial", 15));
		assertEquals(Arrays.asList(1, 3), condicoes(c.gerente.getCondicoesPagamentoPermitidas()));
		List<IFormaPagamento> formas = c.gerente.getFormasPagamentoPermitidas();
		assertEquals("BO", formas.get(0).getCodigo());
		assertEquals(1, formas.size());
		assertEquals(15, c.pedido.getPrazoEspecial());
		assertEquals(11, c.pedido.getPessoaCodigo());
		// tabela que limita as condicoes: so as comuns a tabela e ao cliente
		ITabelaPreco limitada = Cenario.tabela(2);
		Dominio.definir(limitada, "flagLimitaCondicaoPagamento", 1);
		c.condicoesTabela.add(Dominio.novo(ITabelaPrecoCondicao.class, "condicaoPagamentoCodigo", 3));
		c.condicoesTabela.add(Dominio.novo(ITabelaPrecoCondicao.class, "condicaoPagamentoCodigo", 4));
		// limitada is passed straight to carregarCondicoesPagamento; table conditions 3 and 4
		// against customer conditions 1 and 3 leave only 3.
		assertEquals(Arrays.asList(3), condicoes(c.gerente.carregarCondicoesPagamento(limitada)));
	}

	@Test
	public void negociacaoRecusaCondicaoDeOutraPessoaTabelaDeOutroTipoDeVendaEPrazoAcimaDoCliente() throws Exception {
		Cenario c = new Cenario();
		// The default negotiation passes, so each following throw comes from the single field
		// changed before it.
		c.gerente.validarNegociacao();
		// Condition 2 is for tipo "J" while the customer is "F".
		assertThrows(PedidoCondicaoPagamentoClienteExcecao.class, () -> c.gerente.validarCondicaoPagamento(Cenario.condicao(2, "J")));
		Dominio.definir(c.cliente, "prazoMaximo", 20);
		// The condition's diasEntrada of 30 is above the customer's new prazoMaximo of 20.
		assertThrows(ClientePrazoMaximoExcecao.class, c.gerente::validarNegociacao);
		Dominio.definir(c.tabela, "flagExterno", 0);
		Dominio.definir(c.cliente, "prazoMaximo", 60);
		// prazoMaximo is restored first, so only the table rule can fail: flagExterno is now 0,
		// while the seller is externo and the natureza's tipoVenda is "E".
		assertThrows(PedidoTabelaPrecoInvalidaExcecao.class, c.gerente::validarNegociacao);
	}

	@Test
	public void adicionaSomaAlteraEExcluiItemGravandoPeloDao() throws Exception {
		Cenario c = new Cenario();
		IItemPedido item = c.item(c.produto1, 2, 10);
		c.gerente.adicionarItem(item);
		// The first item makes the Gerente number the order, and proximoNumero starts at 100.
		assertEquals(100, c.pedido.getNumero());
		assertTrue(c.gravou("insert", c.pedido));
		assertTrue(c.gravou("insert", item));
		assertEquals(1, item.getNumeroItem());
		// The new item object only carries the change, so the test reads the merged item back from
		// the list: 2 + 3 = 5.
		c.gerente.alterarItem(c.item(c.produto1, 3, 10), OperacaoItem.SOMAR);
		IItemPedido somado = c.gerente.getItensPedido().get(0);
		assertEquals(5, somado.getQuantidade(), 0);
		assertTrue(c.gravou("update", somado));
		c.gerente.alterarItem(c.item(c.produto1, 4, 10), OperacaoItem.ALTERAR);
		IItemPedido alterado = c.gerente.getItensPedido().get(0);
		assertEquals(4, alterado.getQuantidade(), 0);
		// 4 units at 10 each give 40.
		assertEquals(40, c.gerente.getValorTotalPedido(), 0.001);
		c.gerente.excluirItem(alterado);
		assertTrue(c.gerente.getItensPedido().isEmpty());
		assertTrue(c.gravou("delete", alterado));
	}

	@Test
	public void itemForaDasRegrasRecusadoOuRegistradoComoAlertaQuandoAutorizado() throws Exception {
		Cenario c = new Cenario();
		// abaixo do minimo do produto (9,00)
		assertThrows(ItemPedidoPrecoMinimoProdutoExcecao.class, () -> c.gerente.adicionarItem(c.item(c.produto1, 2, 8)));
		assertTrue(c.gerente.getItensPedido().isEmpty());
		// Once this code is authorized for SESSAO, the same price is accepted and recorded as an
		// alert instead of thrown.
		c.autorizacao.autorizar(Cenario.SESSAO, "alerta.pedido.item.preco.minimo.produto");
		c.gerente.adicionarItem(c.item(c.produto1, 2, 8));
		assertEquals(1, c.autorizacao.getAlertasAutorizados().size());

		// produto1 is already in the order.
		assertThrows(ItemPedidoDuplicadoExcecao.class, () -> c.gerente.adicionarItem(c.item(c.produto1, 1, 10)));
		assertThrows(ItemPedidoQuantidadeExcecao.class, () -> c.gerente.adicionarItem(c.item(c.produto2, 0, 30)));
		Dominio.definir(c.produto2, "estoque", 1);
		// Stock 1 is less than the quantity 2.
		assertThrows(ItemPedidoQuantidadeEstoqueExcecao.class, () -> c.gerente.adicionarItem(c.item(c.produto2, 2, 30)));
		// None of the three failed adds left anything in the list.
		assertEquals(1, c.gerente.getItensPedido().size());
		c.autorizacao.autorizar(Cenario.SESSAO, "alerta.pedido.item.estoque");
		c.gerente.adicionarItem(c.item(c.produto2, 2, 30));
		// The gerente's own list is expected to hold one alert after this second authorized add.
		assertEquals(1, c.gerente.getAlertasAutorizados().size());
		assertEquals(2, c.gerente.getItensPedido().size());
	}

	@Test
	public void adicionaAlteraEExcluiKit() throws Exception {
		Cenario c = new Cenario();
		Ikit kit = kit(c, 50, 30);
		c.gerente.adicionarKit(kit, 2);
		// Each kit item's quantity times 2: produto1 2 × 2 = 4 and produto2 1 × 2 = 2.
		assertEquals(Arrays.asList(4.0, 2.0), quantidades(c));
		IKitPedido kitPedido = c.gerente.getKitPedido(50);
		assertEquals(2, kitPedido.getIItensPedido().size());
		assertTrue(c.gravou("insert", kitPedido));
		assertThrows(KitDuplicadoExcecao.class, () -> c.gerente.adicionarKit(kit, 1));

		c.gerente.alterarKit(kit, 3);
		// Times 3: 6 and 3.
		assertEquals(Arrays.asList(6.0, 3.0), quantidades(c));
		IKitPedido alterado = c.gerente.getKitPedido(50);
		assertEquals(3, alterado.getQuantidade(), 0);
		// The kit in the list after alterarKit is the one the update was recorded for.
		assertTrue(c.gravou("update", alterado));

		c.gerente.excluirKit(kit);
		assertTrue(c.gerente.getItensPedido().isEmpty());
		assertTrue(c.gerente.getKitsPedido().isEmpty());
		assertTrue(c.gravou("delete", alterado));

		// item do kit sem preco: o kit nao entra e os itens ja incluidos saem
		assertThrows(ItemPedidoPrecoTabelaExcecao.class, () -> c.gerente.adicionarKit(kit(c, 60, 0), 1));
		assertTrue(c.gerente.getItensPedido().isEmpty());
		assertTrue(c.gerente.getKitsPedido().isEmpty());
	}

	@Test
	public void falhaAoAlterarItemOuKitDeixaOBancoComoOPedidoEmMemoria() throws Exception {
		Cenario c = new Cenario();
		c.gerente.adicionarItem(c.item(c.produto1, 2, 10));
		IItemPedido item = c.gerente.getItensPedido().get(0);
		// acima do saldo do cliente: o item volta na lista e no banco
		Dominio.definir(c.cliente, "valorDebito", 950);
		// The debit of 950 plus 6 × 10 = 60 gives 1010, over the credit of 1000; at quantity 2 it
		// was 970.
		assertThrows(ClienteSaldoInsuficienteExcecao.class, () -> c.gerente.alterarItem(c.item(c.produto1, 6, 10), OperacaoItem.ALTERAR));
		assertSame(item, c.gerente.getItensPedido().get(0));
		// The restored item is written again, so the database matches the list.
		assertTrue(c.gravou("update", item));
		Dominio.definir(c.cliente, "valorDebito", 0);

		// kit que falha no segundo item: o primeiro, ja gravado, sai do banco
		assertThrows(ItemPedidoPrecoTabelaExcecao.class, () -> c.gerente.adicionarKit(kit(c, 60, 0), 1));
		assertBancoIgualMemoria(c);
		// alteracao do kit acima do estoque do segundo item: os itens antigos voltam ao banco
		c.gerente.adicionarKit(kit(c, 50, 30), 2);
		Dominio.definir(c.produto2, "estoque", 2);
		// The new quantity of 3 for produto2 is above its stock of 2.
		assertThrows(ItemPedidoQuantidadeEstoqueExcecao.class, () -> c.gerente.alterarKit(kit(c, 50, 30), 3));
		assertEquals(Arrays.asList(2.0, 4.0, 2.0), quantidades(c));
		assertBancoIgualMemoria(c);
		// nova tabela sem preco para o segundo item: o primeiro, ja regravado, volta ao preco antigo tambem no banco
		ITabelaPreco outraBase = Cenario.tabela(2);
		Dominio.definir(outraBase, "precoBaseCodigo", 2);
		// Base 2 gets a price only for product 1, so product 2 has none under outraBase.
		c.precos.add(Dominio.novo(IProdutoPreco.class, "produtoCodigo", 1, "precoBaseCodigo", 2, "precoVenda", 12));
		assertThrows(ItemPedidoPrecoTabelaExcecao.class, () -> c.gerente.alterarNegociacao(outraBase, c.condicao, null, c.natureza,
				GerentePedidoGenerico.AcaoAlteracaoNegociacao.AssumirPrecoTabela));
		// The first item's price goes back from 12 to the old 10.
		assertEquals(10, c.gerente.getItensPedido().get(0).getPrecoVenda(), 0);
		assertTrue(c.gravou("update", c.gerente.getItensPedido().get(0)));
	}

	@Test
	public void totalizaEDistribuiDescontoEAcrescimoDoPedidoNosItens() throws Exception {
		Cenario c = new Cenario();
		IItemPedido a = c.item(c.produto1, 2, 10);
		IItemPedido b = c.item(c.produto2, 1, 30);
		c.gerente.adicionarItem(a);
		c.gerente.adicionarItem(b);
		c.pedido.setDescontoPercentual(10);
		c.gerente.calcularTotais();
		// 2 × 10 + 1 × 30 = 50, less 10 percent, gives 45.
		assertEquals(45, c.gerente.getValorTotalPedido(), 0.001);
		// Each item carries 10 percent of its own value: 2 of 20 and 3 of 30.
		assertEquals(2, a.getDescontoPedidoValor(), 0.001);
		assertEquals(3, b.getDescontoPedidoValor(), 0.001);
		assertEquals(9, (Double) Dominio.valor(a, "precoLiquido"), 0.001);
		// 45 less the cost of 5 per unit over 3 units (15) gives 30.
		assertEquals(30, c.gerente.getValorResultadoPedido(), 0.001);
		// Cenario's tax hook gives 45 × 0.9 = 40.5, and 40.5 − 15 = 25.5.
		assertEquals(25.5, c.gerente.getValorResultadoPedidoSemImpostos(), 0.001);
		// item em oferta fica fora do desconto do pedido
		Dominio.definir(b, "ofertaNumero", 9);
		c.gerente.calcularTotais();
		// Only a is discounted now: 20 − 2 + 30 = 48.
		assertEquals(48, c.gerente.getValorTotalPedido(), 0.001);
		assertEquals(2, a.getDescontoPedidoValor(), 0.001);
		assertEquals(0, b.getDescontoPedidoValor(), 0.001);
		// acrescimo em valor, rateado pelo peso de cada item
		c.pedido.setDescontoPercentual(0);
		c.pedido.setAcrescimoValor(5);
		c.gerente.calcularTotais();
		// 50 + 5 = 55, split by item value: 5 × 20/50 = 2 and 5 × 30/50 = 3.
		assertEquals(55, c.gerente.getValorTotalPedido(), 0.001);
		assertEquals(2, a.getAcrescimoPedidoValor(), 0.001);
		assertEquals(3, b.getAcrescimoPedidoValor(), 0.001);
	}

	@Test
	public void validaEFechaPedidoPeloDaoDoChamador() throws Exception {
		Cenario c = new Cenario();
		// An empty order fails before any other rule runs.
		assertThrows(PedidoSemItensExcecao.class, c.gerente::validarPedido);
		c.gerente.adicionarItem(c.item(c.produto1, 2, 10));
		c.gerente.adicionarItem(c.item(c.produto2, 1, 30));
		c.gerente.fecharPedido();
		// The debit starts at 0 and gains the order total of 20 + 30 = 50.
		assertEquals(50, c.cliente.getValorDebito(), 0.001);
		assertEquals(Cenario.EMISSAO, Dominio.valor(c.cliente, "dataUltimaCompra"));
		assertTrue(c.gravou("update", c.cliente));
		assertTrue(c.gravou("update", c.pedido));
		// The negotiation's natureza, forma and tabela codes are expected on the closed pedido.
		assertEquals("5102", Dominio.valor(c.pedido, "naturezaOperacaoCodigo"));
		assertEquals("DP", Dominio.valor(c.pedido, "formaPagamentoCodigo"));
		assertEquals(1, c.pedido.getTabelaPrecoCodigo());
	}

	@Test
	public void validacaoRecusaValorMinimoCreditoDoClienteSaldoDoVendedorTurnoESituacao() throws Exception {
		Cenario c = new Cenario();
		c.gerente.adicionarItem(c.item(c.produto1, 2, 10));
		c.gerente.adicionarItem(c.item(c.produto2, 1, 30));
		Dominio.definir(c.natureza, "valorMinimoVenda", 100);
		// The minimum of 100 is above the order total of 50.
		assertThrows(PedidoValorMinimoNaturezaOperacaoExcecao.class, c.gerente::validarPedido);
		Dominio.definir(c.natureza, "valorMinimoVenda", 0);
		// Each rule's field is reset after its check, so only the next rule can fail; here 980 +
		// 50 = 1030 is over the credit of 1000.
		Dominio.definir(c.cliente, "valorDebito", 980);
		assertThrows(ClienteSaldoInsuficienteExcecao.class, c.gerente::validarPedido);
		Dominio.definir(c.cliente, "valorDebito", 0);
		// A balance of −10 against a maximum debit of 5.
		Dominio.definir(c.vendedor, "saldoAtual", -10);
		Dominio.definir(c.vendedor, "maximoDebito", 5);
		assertThrows(VendedorDebitoInsuficienteExcecao.class, c.gerente::validarPedido);
		Dominio.definir(c.vendedor, "saldoAtual", 0);
		Dominio.definir(c.parametroVenda, "utilizaTurnoEntrega", 1);
		// The turno parameter is on and no turno has been set yet.
		assertThrows(EntregaTurnoExcecao.class, c.gerente::validarPedido);
		c.gerente.setTurnoEntrega(Dominio.novo(ITurnoEntrega.class, "codigo", 2));
		// With a turno set, every rule passes.
		c.gerente.validarPedido();
		Dominio.definir(c.cliente, "situacao1", "BLOQUEADO");
		// situacao1 is checked because Cenario sets flagSituacaoCliente1 to 1.
		assertThrows(ClienteSituacaoIrregularExcecao.class, c.gerente::validarPedido);
	}

	private static List<Integer> condicoes(List<ICondicaoPagamento> condicoes) {
		List<Integer> codigos = new ArrayList<>();
		for (ICondicaoPagamento condicao : condicoes) {
			codigos.add(condicao.getCodigo());
		}
		return codigos;
	}

	/** As linhas que o DAO inseriu e nao excluiu sao o pedido, seus kits e seus itens. */
	private static void assertBancoIgualMemoria(Cenario c) {
		// Inserts add an object's identity, deletes remove it, and updates are ignored, which
		// leaves the rows still in the database.
		Set<String> linhas = new HashSet<>();
		for (String gravacao : c.gravacoes) {
			String[] operacaoObjeto = gravacao.split(" ");
			if (operacaoObjeto[0].equals("insert")) {
				linhas.add(operacaoObjeto[1]);
			} else if (operacaoObjeto[0].equals("delete")) {
				linhas.remove(operacaoObjeto[1]);
			}
		}
		for (IItemPedido item : c.gerente.getItensPedido()) {
			assertTrue(linhas.contains(String.valueOf(System.identityHashCode(item))));
		}
		// One row for the pedido plus one for each kit and each item.
		assertEquals(1 + c.gerente.getKitsPedido().size() + c.gerente.getItensPedido().size(), linhas.size());
	}

	/**
	 * Quantities come back in list order, which the kit assertions rely on.
	 */
	private static List<Double> quantidades(Cenario c) {
		List<Double> quantidades = new ArrayList<>();
		for (IItemPedido item : c.gerente.getItensPedido()) {
			quantidades.add(item.getQuantidade());
		}
		return quantidades;
	}

	static Ikit kit(Cenario c, int codigo, double precoItem2) {
		// produto1 ×2 at 10 and produto2 ×1 at precoItem2; passing 0 gives the second item no
		// price.
		List<IItemKit> itens = Arrays.asList(itemKit(c, codigo, c.produto1, 2, 10, 12), itemKit(c, codigo, c.produto2, 1, precoItem2, 35));
		return Dominio.novo(Ikit.class, "codigo", codigo, "itemKits", itens, "valor", 50, "valorTabela", 59);
	}

	private static IItemKit itemKit(Cenario c, int kitCodigo, IProduto produto, double quantidade, double preco, double precoTabela) {
		return Dominio.novo(IItemKit.class, "kitCodigo", kitCodigo, "produto", produto, "produtoCodigo", produto.getCodigo(),
				"produtoUnidade", c.unidade, "unidade", "UN", "quantidadeUnidade", 1, "quantidade", quantidade, "preco", preco, "precoTabela", precoTabela);
	}
}
