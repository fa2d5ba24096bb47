/*
 * Builds, for each test, the whole caller side of the order rules: parameters, a negotiation, one
 * customer, one seller, products with prices, fake lookup factories answering from in-memory
 * lists, a DAO that only records its writes, and a concrete Gerente wired to all of them. Every
 * domain object is a Dominio proxy, so a test changes a rule's input with Dominio.definir on the
 * same instance the gerente already holds. Initializers run in textual order and each uses fields
 * declared above it, so gerente has to stay last.
 */
package br.com.elrerel.api.negocio.modelo.negocio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import br.com.elrerel.api.core.propriedade.Propriedade;
import br.com.elrerel.api.negocio.modelo.dominio.ICliente;
import br.com.elrerel.api.negocio.modelo.dominio.ICondicaoPagamento;
import br.com.elrerel.api.negocio.modelo.dominio.IFormaPagamento;
import br.com.elrerel.api.negocio.modelo.dominio.IGrupoVendaNaoPermitidoCliente;
import br.com.elrerel.api.negocio.modelo.dominio.IItemKit;
import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;
import br.com.elrerel.api.negocio.modelo.dominio.IKitPedido;
import br.com.elrerel.api.negocio.modelo.dominio.INaturezaOperacao;
import br.com.elrerel.api.negocio.modelo.dominio.INaturezaOperacaoFilial;
import br.com.elrerel.api.negocio.modelo.dominio.IOferta;
import br.com.elrerel.api.negocio.modelo.dominio.IPedido;
import br.com.elrerel.api.negocio.modelo.dominio.IProduto;
import br.com.elrerel.api.negocio.modelo.dominio.IProdutoPreco;
import br.com.elrerel.api.negocio.modelo.dominio.IProdutoUnidade;
import br.com.elrerel.api.negocio.modelo.dominio.IPromocao;
import br.com.elrerel.api.negocio.modelo.dominio.ITabelaPreco;
import br.com.elrerel.api.negocio.modelo.dominio.IVendedor;
import br.com.elrerel.api.negocio.modelo.dominio.Ikit;
import br.com.elrerel.api.negocio.modelo.dominio.parametro.IParametroCusto;
import br.com.elrerel.api.negocio.modelo.dominio.parametro.IParametroFinanceiro;
import br.com.elrerel.api.negocio.modelo.dominio.parametro.IParametroVenda;
import br.com.elrerel.api.negocio.modelo.dominio.parametro.IParametroVenda2;
import br.com.elrerel.api.negocio.modelo.dominio.parametro.IParametroVenda3;
import br.com.elrerel.api.negocio.modelo.dominio.parametro.IParametroVenda4;
import br.com.elrerel.api.negocio.modelo.dominio.parametro.IParametros;
import br.com.elrerel.api.negocio.modelo.dominio.produto.IFabricaPrecificacao;
import br.com.elrerel.api.negocio.modelo.dominio.produto.PrecoVenda;
import br.com.elrerel.api.negocio.modelo.dominio.produto.Precificacao;
import br.com.elrerel.api.negocio.sistema.IDSistema;
import br.com.elrerel.api.spa.model.dao.IGenericDAO;
import br.com.elrerel.api.spa.model.domain.IPersistent;

/**
 * O chamador da biblioteca montado para os testes: parametros, negociacao, cliente, vendedor, produtos com precos,
 * as consultas (IFabricaPrecificacao, IFabricaGerentePedido), um DAO que anota o que grava, e o gerente de pedido.
 */
class Cenario {

	/**
	 * GerenteAutorizacao looks authorizations up by session code, so the code the tests give to
	 * autorizar has to match the one the Gerente is built with.
	 */
	static final int SESSAO = 5;
	/**
	 * Fixed emission instant (GregorianCalendar months start at 0), kept as a constant so closing
	 * the order can be checked against this exact Date.
	 */
	static final Date EMISSAO = new GregorianCalendar(2024, 0, 15, 15, 30).getTime();

	/**
	 * Every exception's CHAVE text comes from this Propriedade, built from the
	 * mensagens.properties resource path.
	 */
	final Propriedade propriedade = new Propriedade("br/com/elrerel/api/negocio/modelo/mensagens.properties");
	/**
	 * Each DAO insert, update or delete appends "operation identityHashCode"; gravou and
	 * assertBancoIgualMemoria read this list.
	 */
	final List<String> gravacoes = new ArrayList<>();
	final IGenericDAO<IPersistent> dao = dao(gravacoes);

	final IParametroVenda parametroVenda = Dominio.novo(IParametroVenda.class, "casasDecimaisPrecoVenda", 2, "casasDecimaisQuantidade", 3, "custoPadrao", 1);
	/**
	 * diasPromocaoVenda starts as all zeros; the default-table test sets it to all ones to make
	 * the customer's promotional table win.
	 */
	final IParametroVenda2 parametroVenda2 = Dominio.novo(IParametroVenda2.class, "diasPromocaoVenda", "0000000", "tipoPerecoKit", "F");
	/**
	 * parametroVenda3 and parametroVenda4 carry no values, so through Dominio their getters answer
	 * 0, false or null.
	 */
	final IParametros parametros = Dominio.novo(IParametros.class, "parametroVenda", parametroVenda, "parametroVenda2", parametroVenda2,
			"parametroVenda3", Dominio.novo(IParametroVenda3.class), "parametroVenda4", Dominio.novo(IParametroVenda4.class),
			"parametroCusto", Dominio.novo(IParametroCusto.class, "baseCalculoResultado", "V"),
			"parametroFinanceiro", Dominio.novo(IParametroFinanceiro.class, "flagSituacaoCliente1", 1));

	/**
	 * Every consistency flag is on; tests change valorMinimoVenda or configuracaoOrigemTabelaPreco
	 * on this same instance.
	 */
	final INaturezaOperacao natureza = Dominio.novo(INaturezaOperacao.class, "codigo", "5102", "tipoVenda", "E",
			"flagConsistePreco", 1, "flagConsisteEstoque", 1, "flagConsisteLimite", 1, "flagConsisteSituacaoCliente", 1);
	/**
	 * Table code 1 on price base 1, the base every entry in precos uses.
	 */
	final ITabelaPreco tabela = tabela(1);
	/**
	 * Condition 1 for tipo "T" with diasEntrada 30, which stays under the customer's prazoMaximo
	 * of 60.
	 */
	final ICondicaoPagamento condicao = condicao(1, "T");
	final IFormaPagamento forma = Dominio.novo(IFormaPagamento.class, "codigo", "DP", "flagConsisteLimite", 1);
	/**
	 * Credit 1000 with no debit, so tests push valorDebito close to it; tables 7 and 8 are the
	 * expected customer and promotional defaults.
	 */
	final ICliente cliente = Dominio.novo(ICliente.class, "codigo", 10, "tipoPessoa", "F", "prazoMaximo", 60, "valorCredito", 1000,
			"flagDebitoCredito", 1, "atividadeCodigo", 3, "tabelaPrecoCodigo", 7, "tabelaPrecoPromocionalCodigo", 8);
	/**
	 * The seller's tabelaPrecoCodigo 5 is the last fallback in the default-table test.
	 */
	final IVendedor vendedor = Dominio.novo(IVendedor.class, "colaboradorCodigo", 7, "flagExterno", 1, "flagDebitoCredito", 1, "tabelaPrecoCodigo", 5);
	/**
	 * No numero is set, so getNumero reads 0 until the Gerente's verificarNumeroPedido assigns
	 * one.
	 */
	final IPedido pedido = Dominio.novo(IPedido.class, "dataEmissao", EMISSAO, "filialCodigo", 1);

	/**
	 * A single unit with every factor 1, returned by obterProdutoUnidade for any product.
	 */
	final IProdutoUnidade unidade = Dominio.novo(IProdutoUnidade.class, "unidade", "UN", "quantidade", 1, "fatorEstoque", 1, "fatorVenda", 1);
	/**
	 * Both products start with 100 in stock; tests lower produto2's stock to trigger the stock
	 * rule.
	 */
	final IProduto produto1 = produto(1, 100);
	final IProduto produto2 = produto(2, 100);
	/**
	 * Product 1 at 10 with a 10 percent minimum, which the tests treat as a 9,00 floor; product 2
	 * at 30; all on base 1, and one test adds a base-2 price.
	 */
	final List<IProdutoPreco> precos = new ArrayList<>(Arrays.asList(
			Dominio.novo(IProdutoPreco.class, "produtoCodigo", 1, "precoBaseCodigo", 1, "precoVenda", 10, "precoMinimoPercentual", 10, "precoMaximoPercentual", 20),
			Dominio.novo(IProdutoPreco.class, "produtoCodigo", 2, "precoBaseCodigo", 1, "precoVenda", 30),
			Dominio.novo(IProdutoPreco.class, "produtoCodigo", 3, "precoBaseCodigo", 1, "precoVenda", 10)));
	final List<IOferta> ofertas = new ArrayList<>();
	/**
	 * Each lambda answers the method it is stored under. The list lookups get a where string
	 * filtered by doProduto, and obterProduto builds a new product with stock 0 for any code.
	 */
	final IFabricaPrecificacao fabricaPrecificacao = Dominio.novo(IFabricaPrecificacao.class,
			"criarOferta", (Dominio.Funcao) a -> Dominio.novo(IOferta.class),
			"criarProdutoPreco", (Dominio.Funcao) a -> Dominio.novo(IProdutoPreco.class),
			"obterListaPrecos", (Dominio.Funcao) a -> doProduto(precos, (String) a[0]),
			"obterListaOfertas", (Dominio.Funcao) a -> doProduto(ofertas, (String) a[0]),
			"obterProduto", (Dominio.Funcao) a -> produto((int) a[0], 0),
			"obterProdutoUnidade", (Dominio.Funcao) a -> unidade,
			"recuperarOferta", (Dominio.Funcao) a -> ofertas.stream().filter(o -> o.getNumero() == (int) a[0]).findFirst().orElse(null));

	/**
	 * Types T, J, F, T, so a tipo "F" customer is expected to see 1, 3 and 4; the lambda returns a
	 * fresh ArrayList copy each call.
	 */
	final List<ICondicaoPagamento> condicoes = new ArrayList<>(Arrays.asList(condicao, condicao(2, "J"), condicao(3, "F"), condicao(4, "T")));
	/**
	 * condicoesCliente and condicoesTabela are returned as the same list objects, so rows a test
	 * adds later show up on the next lookup.
	 */
	final List<Object> condicoesCliente = new ArrayList<>();
	final List<Object> condicoesTabela = new ArrayList<>();
	/**
	 * Three forms, DP, BO and CH; only DP sets flagConsisteLimite.
	 */
	final List<IFormaPagamento> formas = new ArrayList<>(Arrays.asList(forma,
			Dominio.novo(IFormaPagamento.class, "codigo", "BO"), Dominio.novo(IFormaPagamento.class, "codigo", "CH")));
	final List<Object> formasCliente = new ArrayList<>();
	final List<Object> usuarioTabelas = new ArrayList<>();
	/**
	 * recuperarTabelaPreco builds a new table with the code in a[1] (a[0] is the DAO).
	 * recuperarUsuarioTabela answers usuarioTabelas only for the one-argument overload; the
	 * per-table overload always gets an empty list.
	 */
	final IFabricaGerentePedido fabricaGerentePedido = Dominio.novo(IFabricaGerentePedido.class,
			"recuperarCondicoesPagamento", (Dominio.Funcao) a -> new ArrayList<>(condicoes),
			"recuperarCondicoesPagamentoPessoa", (Dominio.Funcao) a -> condicoesCliente,
			"recuperarTabelaPrecoCondicoes", (Dominio.Funcao) a -> condicoesTabela,
			"recuperarFormasPagamento", (Dominio.Funcao) a -> new ArrayList<>(formas),
			"recuperarFormasPagamentoPessoa", (Dominio.Funcao) a -> formasCliente,
			"recuperarTabelaPreco", (Dominio.Funcao) a -> tabela((int) a[1]),
			"recuperarUsuarioTabela", (Dominio.Funcao) a -> a.length == 1 ? usuarioTabelas : new ArrayList<>());

	/**
	 * The same GerenteAutorizacao goes to both Precificacao and Gerente, so both see one set of
	 * authorizations and collected alerts.
	 */
	final GerenteAutorizacao autorizacao = new GerenteAutorizacao();
	final Precificacao precificacao = new Precificacao(fabricaPrecificacao, autorizacao, 2, parametros);
	final Gerente gerente = new Gerente(this);

	/**
	 * Starts a new order and sets the whole negotiation before any test runs, ending with
	 * alterarNegociacaoPrecificacao over the values just set; tests then only add items or change
	 * single fields.
	 */
	Cenario() {
		gerente.setDao(dao);
		gerente.setPedido(pedido);
		gerente.inicializarInclusaoPedido();
		gerente.setVendedorUsuario(vendedor);
		gerente.setNaturezaOperacao(natureza);
		gerente.setTabelaPreco(tabela);
		gerente.setCondicaoPagamento(condicao);
		gerente.setFormaPagamento(forma);
		gerente.setCliente(cliente);
		gerente.alterarNegociacaoPrecificacao();
	}

	/**
	 * All flags on, indices 1, discount and increase allowed; precoBaseCodigo 1 ties any table
	 * built here to the precos list.
	 */
	static ITabelaPreco tabela(int codigo) {
		return Dominio.novo(ITabelaPreco.class, "codigo", codigo, "precoBaseCodigo", 1, "flagInterno", 1, "flagExterno", 1,
				"indiceAdicional", 1, "indiceAdicionalOferta", 1, "permiteAcrescimo", true, "permiteDesconto", true);
	}

	/**
	 * One installment starting at 30 days; tipoPessoa decides which customers may use the
	 * condition.
	 */
	static ICondicaoPagamento condicao(int codigo, String tipoPessoa) {
		return Dominio.novo(ICondicaoPagamento.class, "codigo", codigo, "tipoPessoa", tipoPessoa, "numeroParcelas", 1, "diasEntrada", 30,
				"fatorSaldo", 1, "fatorSaldoOferta", 1);
	}

	/**
	 * Every product shares grupoCodigo 2; estoque is the only per-product number.
	 */
	static IProduto produto(int codigo, double estoque) {
		return Dominio.novo(IProduto.class, "codigo", codigo, "estoque", estoque, "grupoCodigo", 2);
	}

	/** Item como a tela do chamador o monta: preco sugerido pela Precificacao, vendido pelo preco informado. */
	IItemPedido item(IProduto produto, double quantidade, double precoVenda, IPromocao promocao) {
		// precoSugerido comes from the real Precificacao over precos and ofertas, while precoVenda
		// stays what the test passes, so a test can sell produto1 at 8 against its list price of
		// 10.
		PrecoVenda sugerido = precificacao.obterPrecoVendaSugerido(produto.getCodigo(), unidade, promocao, false);
		// Each item costs 5 per unit, which the result assertions rely on.
		return Dominio.novo(IItemPedido.class, "produto", produto, "produtoCodigo", produto.getCodigo(), "produtoUnidade", unidade,
				"unidade", "UN", "quantidadeUnidade", 1, "fatorEstoque", 1, "quantidade", quantidade, "precoVenda", precoVenda,
				"precoSugerido", sugerido.getPrecoSugerido(), "custo", 5, "flagDebitoCredito", 1, "promocao", promocao,
				"promocaoNumero", promocao == null ? 0 : promocao.getNumero());
	}

	IItemPedido item(IProduto produto, double quantidade, double precoVenda) {
		return item(produto, quantidade, precoVenda, null);
	}

	/**
	 * True only if the DAO got this operation for this very object; equality is by identity, so a
	 * clone or a rebuilt item does not count.
	 */
	boolean gravou(String operacao, Object objeto) {
		return gravacoes.contains(operacao + " " + System.identityHashCode(objeto));
	}

	@SuppressWarnings("unchecked")
	private static IGenericDAO<IPersistent> dao(List<String> gravacoes) {
		IGenericDAO<IPersistent> dao = Dominio.novo(IGenericDAO.class);
		for (String operacao : new String[] { "insert", "update", "delete" }) {
			Dominio.definir(dao, operacao, (Dominio.Funcao) a -> {
				gravacoes.add(operacao + " " + System.identityHashCode(a[0]));
				return 1;
			});
		}
		return dao;
	}

	/**
	 * The product code is taken from the where text, for example "pro_codigo = 2" keeps only
	 * entries whose produtoCodigo is 2; with no match the code is 0 and the whole list comes back.
	 */
	private static <T> List<T> doProduto(List<T> lista, String where) {
		Matcher m = Pattern.compile("pro_codigo = (\\d+)").matcher(where);
		int produtoCodigo = m.find() ? Integer.parseInt(m.group(1)) : 0;
		List<T> resultado = new ArrayList<>();
		for (T t : lista) {
			if (produtoCodigo == 0 || ((Number) Dominio.valor(t, "produtoCodigo")).intValue() == produtoCodigo) {
				resultado.add(t);
			}
		}
		return resultado;
	}

	/** O GerentePedido concreto do chamador, com seus ganchos. */
	static class Gerente extends GerentePedido<IPedido> {
		/**
		 * Order numbers start at 100 and go up by one on each call.
		 */
		int proximoNumero = 100;

		Gerente(Cenario c) {
			super(IDSistema.SpaceGemini, SESSAO, c.precificacao, c.propriedade, c.parametros, c.fabricaGerentePedido, c.autorizacao);
		}

		@Override
		public boolean pedidoExisteNoBanco() {
			// An order with no numero (0) counts as not yet in the database.
			return getPedido().getNumero() > 0;
		}

		@Override
		protected void verificarNumeroPedido() {
			getPedido().setNumero(proximoNumero++);
		}

		@Override
		protected void calcularImpostosPedido() {
			// The tax hook stores 90% of the order value, for example 45 becomes 40.5, which the
			// result-without-taxes assertion uses.
			Dominio.definir(getPedido(), "valorSemImpostos", getPedido().getValor() * 0.9);
		}

		@Override
		protected void calcularImpostosItem(IItemPedido itemPedido) {
		}

		@Override
		protected void validarEstoqueMinimoProduto(IItemPedido itemPedido) {
		}

		@Override
		protected List<? extends IGrupoVendaNaoPermitidoCliente> getGrupoVendaNaoPermitidoCliente() {
			return new ArrayList<>();
		}

		@Override
		public INaturezaOperacaoFilial getNaturezaOperacaoFilial() {
			// No per-branch natureza, so the Gerente works only from the natureza set in Cenario.
			return null;
		}

		@Override
		public IItemPedido criarItemPedido(IItemKit itemKit, double quantidadeKit) {
			// The item quantity is the kit item's quantity times the kit quantity, for example 2 ×
			// 3 = 6; both prices are the kit item's price, so a price of 0 stays 0.
			return Dominio.novo(IItemPedido.class, "produto", Dominio.valor(itemKit, "produto"), "produtoCodigo", itemKit.getProdutoCodigo(),
					"produtoUnidade", Dominio.valor(itemKit, "produtoUnidade"), "unidade", itemKit.getUnidade(),
					"quantidadeUnidade", itemKit.getQuantidadeUnidade(), "quantidade", itemKit.getQuantidade() * quantidadeKit,
					"precoVenda", itemKit.getPreco(), "precoSugerido", itemKit.getPreco(), "fatorEstoque", 1,
					"kitCodigo", Dominio.valor(itemKit, "kitCodigo"));
		}

		@Override
		public IKitPedido criarKitPedido(Ikit kit, double quantidadeKit) {
			return Dominio.novo(IKitPedido.class, "kit", kit, "kitCodigo", kit.getCodigo(), "quantidade", quantidadeKit);
		}
	}
}
