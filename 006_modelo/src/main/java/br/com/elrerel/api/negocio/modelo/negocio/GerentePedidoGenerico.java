/*
 * Keeps one sales order in memory together with its client, seller, price table, operation nature,
 * payment, delivery and special-option choices, and computes its totals before closing it.
 * calcularTotais sums the items into the order value and the running total fields, applies the
 * order-level surcharge and discount, then spreads that difference over the items and calls the
 * weight, freight, tax and commission hooks. fecharPedido runs those totals, then validation,
 * client, seller and item updates, status and persistence in a fixed order. Subclasses supply
 * persistence, validation, stock reservation and item editing through the abstract methods.
 */
package br.com.elrerel.api.negocio.modelo.negocio;

import br.com.elrerel.api.core.propriedade.Propriedade;
import br.com.elrerel.api.core.sistema.Conversao;
import br.com.elrerel.api.core.sistema.excecao.SpaceExcecao;
import br.com.elrerel.api.negocio.modelo.dominio.ICliente;
import br.com.elrerel.api.negocio.modelo.dominio.ICondicaoPagamento;
import br.com.elrerel.api.negocio.modelo.dominio.ICustos;
import br.com.elrerel.api.negocio.modelo.dominio.IFormaPagamento;
import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;
import br.com.elrerel.api.negocio.modelo.dominio.IKitPedido;
import br.com.elrerel.api.negocio.modelo.dominio.INaturezaOperacao;
import br.com.elrerel.api.negocio.modelo.dominio.IOpcaoEspecial;
import br.com.elrerel.api.negocio.modelo.dominio.IPedido;
import br.com.elrerel.api.negocio.modelo.dominio.ITabelaPreco;
import br.com.elrerel.api.negocio.modelo.dominio.ITurnoEntrega;
import br.com.elrerel.api.negocio.modelo.dominio.IVendedor;
import br.com.elrerel.api.negocio.modelo.dominio.parametro.IParametroVenda;
import br.com.elrerel.api.negocio.modelo.dominio.parametro.IParametroVenda2;
import br.com.elrerel.api.negocio.modelo.excecao.cliente.ClienteGrupoVendaNaoPermitidoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.cliente.ClienteNaoEncontradoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.cliente.ClientePrazoMaximoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.cliente.ClienteSaldoInsuficienteExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMaximoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMinimoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoQuantidadeEstoqueExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoQuantidadeEstoqueMinimoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoQuantidadeEstoqueOutrosExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ProdutoFracionamentoMinimoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ProdutoPrazoMaximoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ProdutoQuantidadeMinimaExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoBalancoAtivoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoCondicaoPagamentoClienteExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoCondicaoPagamentoInvalidaExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoCondicaoPagamentoMaximoParcelasExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoCondicaoPagamentoNaoPermitidaFormaPagamentoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoCondicaoPagamentoPrazoMaximoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoFormaPagamentoClienteExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoFormaPagamentoInvalidaExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoGrupoVendaExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoGrupoVendaNaoPermiteOpcaoEspecialExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoNaturezaOperacaoInvalidaExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoNumeroMaximoItensExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoOpcaoEspecialClienteExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoOpcaoEspecialNaoPermitidaFormaPagamentoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoPrazoEspecialPedidoAcimadoClienteExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoStatusSessaoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoTabelaPrecoInvalidaExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.produto.ProdutoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.vendedor.VendedorCreditoInsuficienteExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.vendedor.VendedorDebitoInsuficienteExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.vendedor.VendedorNaoEncontradoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.vendedor.VendedorTipoVendaExcecao;
import br.com.elrerel.api.negocio.sistema.IDSistema;
import br.com.elrerel.api.spa.model.dao.IGenericDAO;
import br.com.elrerel.api.spa.model.domain.IPersistent;

import java.util.ArrayList;

public abstract class GerentePedidoGenerico<T extends IPedido, I extends IItemPedido> extends GerenteDominio<T> {

	public enum OperacaoPedido {
		Inclusao, Alteracao, AlteracaoSemItem, Cancelamento
	}

	public enum AcaoAlteracaoNegociacao {
		AssumirPrecoTabela, ManterPrecoNegociado, ManterDiferencaPercentual, ManterDiferencaPreco
	}

	public enum StatusPedidoEnum {
		EmInclusao, EmAlteracao, NaoSeparado
	}

	/**
	 * Only Alteracao is tested here: it makes fecharPedido call finalizarAlteracaoPedido after
	 * saving.
	 */
	protected OperacaoPedido operacaoPedido;
	/**
	 * Compared with IDSistema.SpaceViking in salvarOuAtualizarPedido to decide whether the number
	 * returned by inserirPedido is copied into the order.
	 */
	protected IDSistema idSistema = null;

	/**
	 * Sum of quantity times unit cost over the items, each product rounded to 2 places; subtracted
	 * from the order value to give both result fields.
	 */
	protected double valorTotalCusto = 0;
	/**
	 * Set from the order value after the items are summed and before surcharge and discount, so it
	 * is the base for a percentage surcharge and for item weights.
	 */
	private double valorTotalBrutoItem = 0;// vlr bruto dos itens + acrescimo -
											// desconto por varejo
	private double valorTotalBrutoItemEmOferta = 0;
	protected double valorTotalItem = 0;// vlr bruto dos itens + acrescimo -
										// desconto por varejo + acrescimo -
										// desconto por pedido ratear em itens
	protected double valorResultadoPedido = 0;
	/**
	 * Order value without taxes, as set by calcularImpostosPedido, minus valorTotalCusto; only
	 * filled after the tax hook has run.
	 */
	protected double valorResultadoPedidoSemImpostos = 0;
	private double valorDebitoCreditoPedidoAnterior = 0;

	private IPedido pedido = null;
	private ICliente cliente = null;
	private IVendedor vendedor = null;
	private IVendedor vendedorUsuario = null;
	private ITabelaPreco tabelaPreco = null;
	private INaturezaOperacao naturezaOperacao = null;
	private IOpcaoEspecial opcaoEspecial = null;
	private ITurnoEntrega turnoEntrega = null;
	private IFormaPagamento formaPagamento = null;
	private ICondicaoPagamento condicaoPagamento = null;
	private double valorTotalSugerido = 0;// vlr bruto dos itens a preço
											// sugerido
	protected int casasDecimaisPrecoVenda = 2;

	/**
	 * When true, isPermiteReservarEstoqueEntregaAoFechar returns false, so closing skips delivery
	 * stock reservation for every item.
	 */
	private boolean flagVendaConsumidor = false;

	/**
	 * Starts empty from the constructor; calcularTotais treats an empty list as an order without
	 * items and zeroes every value.
	 */
	protected ArrayList<I> itensPedido = null;
	protected ArrayList<IKitPedido> kitsPedido = null;

	/**
	 * Package-private, and stored through an unchecked cast from a wildcard type in setDao.
	 */
	IGenericDAO<IPersistent> dao = null;

	

	/**
	 * Builds both lists here so item and kit handling works even when the order fields are only
	 * set later through setters.
	 */
	public GerentePedidoGenerico(Propriedade propriedade) {
		super(propriedade);
		itensPedido = new ArrayList<I>();
		kitsPedido = new ArrayList<IKitPedido>();
	}

	/**
	 * Chains to the single-argument constructor first so the lists exist, then stores each choice
	 * as given; any argument may be null here, but later calls such as getFlagAtualizaEstoque
	 * dereference the operation nature.
	 */
	public GerentePedidoGenerico(Propriedade propriedade, OperacaoPedido operacaoPedido, IDSistema idSistema, IPedido pedido,
			ICliente cliente, IVendedor vendedor, IVendedor vendedorUsuario, ITabelaPreco tabelaPreco,
			INaturezaOperacao naturezaOperacao, IOpcaoEspecial opcaoEspecial, ITurnoEntrega turnoEntrega,
			IFormaPagamento formaPagamento, ICondicaoPagamento condicaoPagamento, int casasDecimaisPrecoVenda,
			IGenericDAO<IPersistent> dao) {
		this(propriedade);

		this.operacaoPedido = operacaoPedido;
		this.idSistema = idSistema;
		this.pedido = pedido;
		this.cliente = cliente;
		this.vendedor = vendedor;
		this.vendedorUsuario = vendedorUsuario;
		this.tabelaPreco = tabelaPreco;
		this.naturezaOperacao = naturezaOperacao;
		this.opcaoEspecial = opcaoEspecial;
		this.turnoEntrega = turnoEntrega;
		this.formaPagamento = formaPagamento;
		this.condicaoPagamento = condicaoPagamento;
		this.casasDecimaisPrecoVenda = casasDecimaisPrecoVenda;
		this.dao = dao;
	}

	public void fecharPedido() throws Exception {
		fecharPedido(true);
	}

	/**
	 * Order matters: totals first so validation and the client's last-purchase value see the
	 * current order value; validarPedido throws before any record is updated; status is set before
	 * saving so the stored order carries it. With calcularTotais false, the values already held in
	 * the order are used as they are.
	 */
	public void fecharPedido(boolean calcularTotais) throws Exception {

		if (calcularTotais) {
			calcularTotais();
		}

		validarPedido();
		atualizarDebitoCliente();
		atuailizarDadosUltimaVendaCliente();
		atualizarDebitoCreditoVendedor();
		atualizarDadosItensPedidoFechamentoVenda();
		atualizarStatusPedido();

		salvarOuAtualizarPedido();

		// Runs only after saving and only for Alteracao; AlteracaoSemItem, Inclusao and
		// Cancelamento skip it.
		if (operacaoPedido == OperacaoPedido.Alteracao) {
			finalizarAlteracaoPedido();
		}
	}

	protected abstract void finalizarAlteracaoPedido();

	/**
	 * Copies the selected codes into the order first, so both the update and the insert store the
	 * current choices.
	 */
	public void salvarOuAtualizarPedido() throws PedidoExcecao {
		preencherAtributosPedido();

		if (pedidoExisteNoBanco()) {
			atualizarPedido(getPedido());
		} else {
			// A new order is checked before insertion; if verificarNumeroPedido throws
			// PedidoExcecao, nothing is inserted or logged.
			verificarNumeroPedido();
			int numeroPedido = inserirPedido(getPedido());

			// Only for SpaceViking does the returned number replace the order's number; other
			// systems keep whatever number the order already held.
			if (idSistema == IDSistema.SpaceViking) {
				getPedido().setNumero(numeroPedido);
			}

			inserirLogPedido("INÍCIO DE INCLUSÃO DE PEDIDO");
		}
	}

	protected abstract void inserirLogPedido(String mensagem);

	public abstract boolean pedidoExisteNoBanco();

	protected abstract void verificarNumeroPedido() throws PedidoExcecao;

	/**
	 * Each code is copied only when its choice is set, so a null choice leaves the order's
	 * existing code untouched rather than clearing it.
	 */
	public void preencherAtributosPedido() {
		if (getNaturezaOperacao() != null) {
			getPedido().setNaturezaOperacaoCodigo(getNaturezaOperacao().getCodigo());
		}

		if (getVendedor() != null) {
			getPedido().setVendedorCodigo(getVendedor().getColaboradorCodigo());
		}

		if (getVendedorUsuario() != null) {
			getPedido().setColaboradorCodigo(getVendedorUsuario().getColaboradorCodigo());
		}

		if (getCliente() != null) {
			getPedido().setPessoaCodigo(getCliente().getCodigo());
		}
		
		if (getTabelaPreco() != null) {
			getPedido().setTabelaPrecoCodigo(getTabelaPreco().getCodigo());
		}

		if (getFormaPagamento() != null) {
			getPedido().setFormaPagamentoCodigo(getFormaPagamento().getCodigo());
		}

		if (getCondicaoPagamento() != null) {
			getPedido().setCondicaoPagamentoCodigo(getCondicaoPagamento().getCodigo());
		}
				
		if (getTurnoEntrega() != null) {
			getPedido().setTurnoEntregaCodigo(getTurnoEntrega().getCodigo());
		}		
		
		if (getOpcaoEspecial() != null) {
			getPedido().setOpcaoEspecialCodigo(getOpcaoEspecial().getCodigo());
		}
	}

	public IVendedor getVendedorUsuario() {
		return vendedorUsuario;
	}

	/**
	 * A user who is neither supervisor nor manager becomes the order's seller too; a null user
	 * also counts as neither, so the seller is set to null. Supervisors and managers keep the
	 * seller already chosen.
	 */
	public void setVendedorUsuario(IVendedor vendedorUsuario) {
		this.vendedorUsuario = vendedorUsuario;
		if (!isVendedorUsuarioSupervisorOuGerente()) {
			setVendedor(vendedorUsuario);
		}
	}

	/**
	 * Both flags are compared with 1; any other value, including 0, counts as not set.
	 */
	public boolean isVendedorUsuarioSupervisorOuGerente() {
		if (vendedorUsuario == null) {
			return false;
		} else if (vendedorUsuario.getFlagSupervisor() == 1 || vendedorUsuario.getFlagGerente() == 1) {
			return true;
		} else {
			return false;
		}

	}

	protected abstract void atualizarStatusPedido();

	/**
	 * For each item, stock reservation and its item update happen before the subclass's closing
	 * update of that item.
	 */
	protected void atualizarDadosItensPedidoFechamentoVenda() {
		for (IItemPedido itemPedido : itensPedido) {
			reservarEstoqueEntregaEAtualizarItemPedido(itemPedido);
			atualizarDadosItemPedidoFechamentoVenda(itemPedido);
		}
	}

	protected abstract void atualizarDadosItemPedidoFechamentoVenda(IItemPedido itemPedido);

	/**
	 * Reserves only when the operation nature updates stock (flag 1) and the sale is not to a
	 * final consumer; getFlagAtualizaEstoque needs a non-null operation nature.
	 */
	private void reservarEstoqueEntregaEAtualizarItemPedido(IItemPedido itemPedido) {
		if (getFlagAtualizaEstoque() == 1) {
			if (isPermiteReservarEstoqueEntregaAoFechar()) {
				reservarEstoqueEntrega(itemPedido);
				atualizarItemPedido(itemPedido);
			}
		}
	}

	protected abstract void reservarEstoqueEntrega(IItemPedido itemPedido);

	public boolean isPermiteReservarEstoqueEntregaAoFechar() {
		return !flagVendaConsumidor;
	}

	public int getFlagAtualizaEstoque() {
		return getNaturezaOperacao().getFlagAtualizaEstoque();
	}

	public INaturezaOperacao getNaturezaOperacao() {
		return naturezaOperacao;
	}

	public void setNaturezaOperacao(INaturezaOperacao naturezaOperacao) {
		this.naturezaOperacao = naturezaOperacao;
	}

	protected abstract void atualizarDebitoCreditoVendedor();

	/**
	 * Writes the order's issue date and value as the client's last purchase and sets the first
	 * purchase date only while it is still null. Any Throwable, including a NullPointerException
	 * from a null client, is printed and swallowed, so fecharPedido goes on to the seller and item
	 * updates.
	 */
	protected void atuailizarDadosUltimaVendaCliente() {
		try {
			getCliente().setDataUltimaCompra(getPedido().getDataEmissao());
			getCliente().setValorUltimaCompra(getPedido().getValor());
			if (getCliente().getDataPrimeiraCompra() == null) {
				getCliente().setDataPrimeiraCompra(getPedido().getDataEmissao());
			}
			atualizarCliente(getCliente());
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	protected abstract void atualizarDebitoCliente();

	public abstract int atualizarItemPedido(IItemPedido itemPedido);

	public abstract int atualizarVendedor(IVendedor vendedor);

	public abstract int atualizarCliente(ICliente cliente);

	public abstract void validarPedido() throws Exception;

	public abstract int atualizarPedido(IPedido pedido);

	public abstract int inserirPedido(IPedido pedido);

	/**
	 * With items, zeroes the running totals and rebuilds them from scratch, so repeated calls
	 * never accumulate; without items it also clears the order's surcharge and discount settings.
	 */
	public void calcularTotais() {

		if (!isPedidoSemItens()) {

			zezarTotais();

			for (IItemPedido item : itensPedido) {
				// Example: 2 × 10.00 gives 20.00 and 1 × 5.00 gives 5.00, so the order value
				// becomes 25.00 and valorTotalBrutoItem later takes 25.00.
				double precoVendaItem = Conversao.arredondar(item.getQuantidade() * item.getPrecoVenda(), 2);

				double valorPedido = getPedido().getValor() + precoVendaItem;
				getPedido().setValor(valorPedido);

				if (item.getOfertaNumero() > 0) {
					valorTotalBrutoItemEmOferta += precoVendaItem;
				}

				double precoSugeridoItem = Conversao.arredondar(item.getQuantidade() * item.getPrecoSugerido(), 2);
				valorTotalSugerido += precoSugeridoItem;

				double precoCustoItem = Conversao.arredondar(item.getQuantidade() * item.getCusto(), 2);
				valorTotalCusto += precoCustoItem;

				// Items flagged 1 also add their suggested and sale amounts to the order's
				// debit/credit fields, which the apportioning below keeps adjusting by each item's
				// share.
				if (item.getFlagDebitoCredito() == 1) {
					getPedido()
							.setValorSugeridoDebitoCredito(getPedido().getValorSugeridoDebitoCredito()
									+ Conversao.arredondar(item.getQuantidade() * item.getPrecoSugerido(), 2));

					getPedido().setValorVendaDebitoCredito(getPedido().getValorVendaDebitoCredito()
							+ Conversao.arredondar(item.getQuantidade() * item.getPrecoVenda(), 2));

				}

			}

			// Captured before surcharge and discount are applied, so it stays the base for the
			// percentage surcharge and the item weights.
			valorTotalBrutoItem = Conversao.arredondar(getPedido().getValor(), 2);

			calcularAcrescimoDescontoPedido();

			// After a 10% surcharge on 25.00 this is 27.50, so getValorDiferencaPrecoItem returns
			// 2.50 for the apportioning that follows.
			valorTotalItem = Conversao.arredondar(getPedido().getValor(), 2);

			ratearAcrescimoDescontoPedidoItens();

			// The result is taken before rounding to casasDecimaisPrecoVenda and before freight
			// and taxes are computed.
			valorResultadoPedido = getPedido().getValor() - valorTotalCusto;

			getPedido().setValor(Conversao.arredondar(getPedido().getValor(), getCasasDecimaisPrecoVenda()));

			// These hooks run once the value is final; the tax hook must set the value without
			// taxes before the next line reads it.
			calcularPesoVolumePedido();
			calcularFretePedido();
			calcularImpostosPedido();
			valorResultadoPedidoSemImpostos = getPedido().getValorSemImpostos() - valorTotalCusto;
			calcularComissao();
		} else {
			zerarTodosValoresPedido();
		}
	}

	/**
	 * A positive percentage wins over the fixed amount; a zero or negative percentage falls back
	 * to the fixed amount. The discount base does not include the surcharge: 100.00 of items with
	 * 10% surcharge and 5% discount give 100 + 10 − 5 = 105.00.
	 */
	public void calcularAcrescimoDescontoPedido() {

		if (getPedido().getAcrescimoPercentual() > 0) {
			getPedido().setValor(getPedido().getValor()
					+ calcularValorAcrescimoPercentualPedido(getPedido().getAcrescimoPercentual()));
		} else { 
			getPedido().setValor(getPedido().getValor() + getPedido().getAcrescimoValor());
		}

		if (getPedido().getDescontoPercentual() > 0) {
			double valorDesconto = calcularValorDescontoPercentualPedido(getPedido().getDescontoPercentual());
			getPedido().setValor(getPedido().getValor() - valorDesconto);
		} else {
			getPedido().setValor(getPedido().getValor() - getPedido().getDescontoValor());
		}

	}

	/**
	 * The base is the full gross item value, offer items included.
	 */
	public double calcularValorAcrescimoPercentualPedido(double percentual) {
		return Conversao.arredondar(valorTotalBrutoItem * percentual / 100, 2);
	}
	
	/**
	 * Example: items of 20.00 in offer and 30.00 not, with offer items outside the apportioning,
	 * give a base of 30.00, so 10% yields 3.00.
	 */
	public double calcularValorDescontoPercentualPedido(double percentual) {
		double valorBrutoItemBaseCalculo = getValorTotalBrutoItemParaCalculoDesconto();
		return Conversao.arredondar(valorBrutoItemBaseCalculo * percentual / 100, 2);
	}

	protected abstract void calcularPesoVolumePedido();

	public abstract void calcularFretePedido();

	public abstract void calcularComissao();

	protected abstract void calcularImpostosPedido();

	/**
	 * A null list also counts as an order without items.
	 */
	public boolean isPedidoSemItens() {
		if (getItensPedido() != null && getItensPedido().size() != 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Clears only the running totals and the order's value fields; the surcharge and discount
	 * settings stay for the next calculation.
	 */
	public void zezarTotais() {
		valorTotalBrutoItem = 0;
		valorTotalBrutoItemEmOferta = 0;
		valorTotalSugerido = 0;
		valorTotalCusto = 0;
		valorResultadoPedido = 0;
		valorResultadoPedidoSemImpostos = 0;
		valorTotalItem = 0;
		getPedido().setValor(0);
		getPedido().setValorSugeridoDebitoCredito(0);
		getPedido().setValorVendaDebitoCredito(0);
	}

	/**
	 * Spreads the order-level difference over the items by weight, then puts the rounding
	 * remainder on one item so the item shares add up to the whole difference.
	 */
	public void ratearAcrescimoDescontoPedidoItens() {
		double diferencaTotalAcrescimo = 0;
		double diferencaTotalDesconto = 0;
		double acrescimoValor = 0;
		double descontoValor = 0;

		// The target is the absolute gap between the adjusted and gross totals, taken as surcharge
		// when the adjusted total is higher and as discount when lower.
		if (getValorDiferencaPrecoItem() != 0) {
			if (valorTotalItem > valorTotalBrutoItem) {
				acrescimoValor = Math.abs(valorTotalItem - valorTotalBrutoItem);
			} else if (valorTotalItem < valorTotalBrutoItem) {
				descontoValor = Math.abs(valorTotalItem - valorTotalBrutoItem);
			}

		}

		for (IItemPedido item : itensPedido) {
			ratearAcrescimoDescontoPedidoItem(item);
			diferencaTotalAcrescimo += item.getAcrescimoPedidoValor();
			diferencaTotalDesconto += item.getDescontoPedidoValor();
		}

		// Needs at least one item, which calcularTotais ensures. The remainder goes to the first
		// item, except that a discount remainder skips leading offer items when they are outside
		// the apportioning; if every item is in offer, the last one receives it.
		IItemPedido item = itensPedido.get(0);
		// o resto do desconto nao vai para item em oferta que fica fora do rateio
		for (int i = 1; i < itensPedido.size() && descontoValor != 0 && item.getOfertaNumero() > 0 && !isRateiaDescontoPedidoItensEmOferta(); i++) {
			item = itensPedido.get(i);
		}

		// Example: three items of 10.00 with a 10.00 discount get 3.33 each, 9.99 in all, so the
		// chosen item receives the remaining 0.01 and ends with 3.34.
		double diferencaAcrescimo = acrescimoValor - diferencaTotalAcrescimo;
		double diferencaDesconto = descontoValor - diferencaTotalDesconto;
		diferencaAcrescimo = Conversao.arredondar(diferencaAcrescimo, 2);
		diferencaDesconto = Conversao.arredondar(diferencaDesconto, 2);

		double valorItem = Conversao.arredondar(item.getQuantidade() * item.getPrecoVenda(), 2);

		if (diferencaTotalAcrescimo != acrescimoValor || diferencaTotalDesconto != descontoValor) {
			if (itensPedido.size() > 0) {

				// The remainder is mirrored in the order's debit/credit sale value for flagged
				// items, just as the per-item shares were.
				if (diferencaAcrescimo != 0) {
					item.setAcrescimoPedidoValor(item.getAcrescimoPedidoValor() + diferencaAcrescimo);

					if (item.getFlagDebitoCredito() == 1) {
						getPedido()
								.setValorVendaDebitoCredito(getPedido().getValorVendaDebitoCredito() + diferencaAcrescimo);
					}
				}

				if (diferencaDesconto != 0) {
					item.setDescontoPedidoValor(item.getDescontoPedidoValor() + diferencaDesconto);

					if (item.getFlagDebitoCredito() == 1) {
						getPedido()
								.setValorVendaDebitoCredito(getPedido().getValorVendaDebitoCredito() - diferencaDesconto);
					}
				}
			}

		}

		// Recomputes the net unit price of the remainder item, since its share changed after
		// ratearAcrescimoDescontoPedidoItem set it; a zero quantity makes this double division
		// infinite or NaN rather than throwing.
		item.setPrecoLiquido((valorItem + item.getAcrescimoPedidoValor() - item.getDescontoPedidoValor())
				/ item.getQuantidade());
	}

	/**
	 * Gives one item its share of the order difference in proportion to its gross value and sets
	 * its net unit price; it reads the totals stored by calcularTotais, so it depends on them
	 * being current.
	 */
	public void ratearAcrescimoDescontoPedidoItem(IItemPedido item) {

		double diferenca = Conversao.arredondar(getValorDiferencaPrecoItem(), 2);

		double valorItem = Conversao.arredondar(item.getQuantidade() * item.getPrecoVenda(), 2);

		if (diferenca != 0) {//diferença de preco: vlr total com acrescimo/descto x vlr total bruto original
			// A discount is weighted against the discount base, which may leave out offer items; a
			// surcharge uses the full gross total. A zero base becomes 1 to avoid dividing by
			// zero.
			double valorTotalBrutoItem = diferenca < 0 ? Conversao.arredondar(getValorTotalBrutoItemParaCalculoDesconto(), 2)
					: this.valorTotalBrutoItem;

			valorTotalBrutoItem = valorTotalBrutoItem == 0 ? 1 : valorTotalBrutoItem;

			// Example: an item of 20.00 in a 25.00 order with a 2.50 surcharge weighs 0.8 and gets
			// 2.00; with quantity 2 its net price is (20 + 2) / 2 = 11.00.
			double pesoItem = valorItem / valorTotalBrutoItem;
			double diferencaItem = Math.abs(Conversao.arredondar(pesoItem * diferenca, 2));

			if (diferenca > 0) {
				item.setAcrescimoPedidoValor(diferencaItem);
				item.setDescontoPedidoValor(0);

				if (item.getFlagDebitoCredito() == 1) {
					getPedido().setValorVendaDebitoCredito(getPedido().getValorVendaDebitoCredito() + diferencaItem);
				}
			} else {
				item.setAcrescimoPedidoValor(0);

				// Offer items outside the apportioning get no discount, and the weight base left
				// them out, so the other items absorb the whole discount.
				if (item.getOfertaNumero() > 0 && !isRateiaDescontoPedidoItensEmOferta()) {
					item.setDescontoPedidoValor(0);
				} else {
					item.setDescontoPedidoValor(diferencaItem);

					if (item.getFlagDebitoCredito() == 1) {
						getPedido().setValorVendaDebitoCredito(
								getPedido().getValorVendaDebitoCredito() - diferencaItem);
					}

				}
			}
		} else {
			// No difference clears both shares, so values from an earlier calculation do not
			// linger.
			item.setAcrescimoPedidoValor(0);
			item.setDescontoPedidoValor(0);
		}

		item.setPrecoLiquido((valorItem + item.getAcrescimoPedidoValor() - item.getDescontoPedidoValor())
				/ item.getQuantidade());

	}

	public abstract boolean isRateiaDescontoPedidoItensEmOferta();

	/**
	 * Used for an order without items: besides the totals, drops the order's surcharge and
	 * discount percentages and amounts.
	 */
	public void zerarTodosValoresPedido() {
		zezarTotais();
		zerarAcrescimoDescontoPedido();
	}

	public void zerarAcrescimoDescontoPedido() {
		getPedido().setAcrescimoPercentual(0);
		getPedido().setAcrescimoValor(0);
		getPedido().setDescontoPercentual(0);
		getPedido().setDescontoValor(0);
	}

	public abstract void adicionarItem(IItemPedido itemPedido)
			throws ProdutoFracionamentoMinimoExcecao, ProdutoQuantidadeMinimaExcecao, ProdutoPrazoMaximoExcecao,
			VendedorDebitoInsuficienteExcecao, VendedorCreditoInsuficienteExcecao, PedidoGrupoVendaExcecao,
			ItemPedidoExcecao, PedidoNaturezaOperacaoInvalidaExcecao, PedidoTabelaPrecoInvalidaExcecao,
			PedidoFormaPagamentoInvalidaExcecao, PedidoOpcaoEspecialNaoPermitidaFormaPagamentoExcecao,
			PedidoCondicaoPagamentoInvalidaExcecao, PedidoCondicaoPagamentoNaoPermitidaFormaPagamentoExcecao,
			VendedorNaoEncontradoExcecao, ClienteNaoEncontradoExcecao, ItemPedidoPrecoMinimoExcecao,
			ItemPedidoPrecoMaximoExcecao, ClienteSaldoInsuficienteExcecao, ClienteGrupoVendaNaoPermitidoExcecao,
			PedidoGrupoVendaNaoPermiteOpcaoEspecialExcecao, ProdutoExcecao, PedidoExcecao,
			ItemPedidoQuantidadeEstoqueExcecao, ItemPedidoQuantidadeEstoqueOutrosExcecao,
			PedidoFormaPagamentoClienteExcecao, PedidoCondicaoPagamentoClienteExcecao, ClientePrazoMaximoExcecao,
			PedidoStatusSessaoExcecao, PedidoBalancoAtivoExcecao, VendedorTipoVendaExcecao,
			PedidoOpcaoEspecialClienteExcecao, ItemPedidoQuantidadeEstoqueMinimoExcecao, SpaceExcecao;

	public abstract void alterarItem(IItemPedido itemPedido, OperacaoItem operacaoItem)
			throws ProdutoFracionamentoMinimoExcecao, ProdutoQuantidadeMinimaExcecao, ProdutoPrazoMaximoExcecao,
			VendedorDebitoInsuficienteExcecao, VendedorCreditoInsuficienteExcecao, CloneNotSupportedException,
			PedidoGrupoVendaExcecao, ItemPedidoExcecao, PedidoNaturezaOperacaoInvalidaExcecao,
			PedidoTabelaPrecoInvalidaExcecao, PedidoFormaPagamentoInvalidaExcecao,
			PedidoOpcaoEspecialNaoPermitidaFormaPagamentoExcecao, PedidoCondicaoPagamentoInvalidaExcecao,
			PedidoCondicaoPagamentoNaoPermitidaFormaPagamentoExcecao, VendedorNaoEncontradoExcecao,
			ClienteNaoEncontradoExcecao, ClienteSaldoInsuficienteExcecao, ClienteGrupoVendaNaoPermitidoExcecao,
			PedidoGrupoVendaNaoPermiteOpcaoEspecialExcecao, ItemPedidoPrecoMinimoExcecao,
			ItemPedidoPrecoMaximoExcecao, ProdutoExcecao, PedidoNumeroMaximoItensExcecao,
			PedidoCondicaoPagamentoPrazoMaximoExcecao, PedidoCondicaoPagamentoMaximoParcelasExcecao,
			PedidoFormaPagamentoClienteExcecao, PedidoCondicaoPagamentoClienteExcecao,
			PedidoPrazoEspecialPedidoAcimadoClienteExcecao, ItemPedidoQuantidadeEstoqueExcecao,
			ItemPedidoQuantidadeEstoqueOutrosExcecao, ClientePrazoMaximoExcecao, PedidoStatusSessaoExcecao,
			PedidoBalancoAtivoExcecao, VendedorTipoVendaExcecao, PedidoOpcaoEspecialClienteExcecao,
			ItemPedidoQuantidadeEstoqueMinimoExcecao, SpaceExcecao;

	public abstract void excluirItem(IItemPedido itemPedido) throws SpaceExcecao;

	public IPedido getPedido() {
		return pedido;
	}

	public void setPedido(IPedido pedido) {
		this.pedido = pedido;
	}

	public double getValorTotalPedido() {
		return getPedido().getValor();
	}

	public double getValorDebitoCreditoPedidoAnterior() {
		return valorDebitoCreditoPedidoAnterior;
	}

	public ArrayList<I> getItensPedido() {
		return itensPedido;
	}

	public ArrayList<IKitPedido> getKitsPedido() {
		return kitsPedido;
	}

	public int getCasasDecimaisPrecoVenda() {
		return casasDecimaisPrecoVenda;
	}

	public void setCasasDecimaisPrecoVenda(int casasDecimaisPrecoVenda) {
		this.casasDecimaisPrecoVenda = casasDecimaisPrecoVenda;
	}

	public ICliente getCliente() {
		return cliente;
	}

	public void setCliente(ICliente cliente) {
		this.cliente = cliente;
	}
	
	public ITabelaPreco getTabelaPreco() {
		return tabelaPreco;
	}

	public void setTabelaPreco(ITabelaPreco tabelaPreco) {
		this.tabelaPreco = tabelaPreco;
	}

	public IVendedor getVendedor() {
		return vendedor;
	}

	public void setVendedor(IVendedor vendedor) {
		this.vendedor = vendedor;
	}

	public IFormaPagamento getFormaPagamento() {
		return formaPagamento;
	}

	public void setFormaPagamento(IFormaPagamento formaPagamento) {
		this.formaPagamento = formaPagamento;
	}

	public ICondicaoPagamento getCondicaoPagamento() {
		return condicaoPagamento;
	}

	public void setCondicaoPagamento(ICondicaoPagamento condicaoPagamento) {
		this.condicaoPagamento = condicaoPagamento;
	}

	
	public ITurnoEntrega getTurnoEntrega() {
		return turnoEntrega;
	}

	public void setTurnoEntrega(ITurnoEntrega turnoEntrega) {
		this.turnoEntrega = turnoEntrega;
	}

	public IOpcaoEspecial getOpcaoEspecial() {
		return opcaoEspecial;
	}

	public void setOpcaoEspecial(IOpcaoEspecial opcaoEspecial) {
		this.opcaoEspecial = opcaoEspecial;
	}

	public double getValorTotalCusto() {
		return valorTotalCusto;
	}

	public double getValorTotalBrutoItem() {
		return valorTotalBrutoItem;
	}

	public double getValorTotalBrutoItemEmOferta() {
		return valorTotalBrutoItemEmOferta;
	}

	public double getValorTotalItem() {
		return valorTotalItem;
	}

	/**
	 * Positive when the order surcharge outweighs the discount, negative otherwise; zero until
	 * calcularTotais has run.
	 */
	public double getValorDiferencaPrecoItem() {
		return getValorTotalItem() - getValorTotalBrutoItem();
	}

	/**
	 * Leaves offer items out of the base only when they do not take part in the discount
	 * apportioning.
	 */
	public double getValorTotalBrutoItemParaCalculoDesconto() {

		return !isRateiaDescontoPedidoItensEmOferta() ? valorTotalBrutoItem
				- valorTotalBrutoItemEmOferta : valorTotalBrutoItem;

	}

	public double getValorTotalSugerido() {
		return valorTotalSugerido;
	}

	public double getValorResultadoPedido() {
		return valorResultadoPedido;
	}

	/**
	 * Result as a percentage of the order value, e.g. value 200.00 and cost 150.00 give 50.00 and
	 * 25.00%; a zero value or zero result returns 0 instead of dividing.
	 */
	public double getPercentualResultadoPedido() {
		double valorCalculoResultadoPercentual = getValorCalculoResultadoPercentual();
		if (valorCalculoResultadoPercentual != 0 && valorResultadoPedido != 0) {
			double percentualResultado = (valorResultadoPedido / valorCalculoResultadoPercentual) * 100;
			return Conversao.arredondar(percentualResultado, 2);
		} else {
			return 0;
		}

	}

	/**
	 * Subclasses can override this to change the divisor of both percentage getters.
	 */
	public double getValorCalculoResultadoPercentual() {
		return getValorTotalPedido();
	}

	public double getValorResultadoPedidoSemImpostos() {
		return valorResultadoPedidoSemImpostos;
	}
	
	/**
	 * Same as the other percentage but on the result without taxes, still divided by the value
	 * from getValorCalculoResultadoPercentual.
	 */
	public double getPercentualResultadoPedidoSemImpostos() {
		double valorCalculoResultadoPercentual = getValorCalculoResultadoPercentual();
		if (valorCalculoResultadoPercentual != 0 && valorResultadoPedidoSemImpostos != 0) {
			double percentualResultado = (valorResultadoPedidoSemImpostos / valorCalculoResultadoPercentual) * 100;
			return Conversao.arredondar(percentualResultado, 2);
		} else {
			return 0;
		}

	}	

	public boolean isFlagVendaConsumidor() {
		return flagVendaConsumidor;
	}

	public void setFlagVendaConsumidor(boolean flagVendaConsumidor) {
		this.flagVendaConsumidor = flagVendaConsumidor;
	}

	/**
	 * The cast only changes the compile-time type; the same DAO object is stored.
	 */
	@SuppressWarnings("unchecked")
	public void setDao(IGenericDAO<? extends IPersistent> dao) {
		this.dao = (IGenericDAO<IPersistent>) dao;
	}

	public IGenericDAO<IPersistent> getDao() {
		return dao;
	}

	public IDSistema getIdSistema() {
		return idSistema;
	}

	/**
	 * Uses the operation nature's output cost code only when the sales parameter enables it, the
	 * nature enables it too, and its code is above zero; otherwise returns the default code from
	 * the sales parameters.
	 */
	public static int getCustoPadraoCodigo(IParametroVenda parametroVenda, IParametroVenda2 parametroVenda2,
			INaturezaOperacao naturezaOperacao) {
		if (parametroVenda2.getFlagSelecionaCustoNaturezaOperacao() == 1) {
			if (naturezaOperacao.getFlagSelecionaCustoSaida() == 1) {
				if (naturezaOperacao.getCustoSaidaResultado() > 0) {
					return naturezaOperacao.getCustoSaidaResultado();
				}
			}
		}

		return parametroVenda.getCustoPadrao();
	}

	public static double getValorCustoPadrao(IParametroVenda parametroVenda, IParametroVenda2 parametroVenda2,
			INaturezaOperacao naturezaOperacao, ICustos custos) {
		int custoPadrao = getCustoPadraoCodigo(parametroVenda, parametroVenda2, naturezaOperacao);
		return getValorCusto(custos, custoPadrao);
	}

	/**
	 * Codes 1 to 10 pick the matching cost column of custos; any other code returns 0.
	 */
	public static double getValorCusto(ICustos custos, int custoPadraoCodigo) {
		double custoPadrao = 0;
		switch (custoPadraoCodigo) {
		case 1:
			custoPadrao = custos.getCusto1();
			break;
		case 2:
			custoPadrao = custos.getCusto2();
			break;
		case 3:
			custoPadrao = custos.getCusto3();
			break;
		case 4:
			custoPadrao = custos.getCusto4();
			break;
		case 5:
			custoPadrao = custos.getCusto5();
			break;
		case 6:
			custoPadrao = custos.getCusto6();
			break;
		case 7:
			custoPadrao = custos.getCusto7();
			break;
		case 8:
			custoPadrao = custos.getCusto8();
			break;
		case 9:
			custoPadrao = custos.getCusto9();
			break;
		case 10:
			custoPadrao = custos.getCusto10();
			break;
		}
		return custoPadrao;
	}

}
