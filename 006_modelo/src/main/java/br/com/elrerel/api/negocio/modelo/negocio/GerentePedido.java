package br.com.elrerel.api.negocio.modelo.negocio;

import br.com.elrerel.api.core.propriedade.Propriedade;
import br.com.elrerel.api.core.sistema.Conversao;
import br.com.elrerel.api.core.sistema.excecao.SpaceExcecao;
import br.com.elrerel.api.core.util.ListUtil;
import br.com.elrerel.api.core.util.StringUtil;
import br.com.elrerel.api.negocio.modelo.dominio.IAutorizacao;
import br.com.elrerel.api.negocio.modelo.dominio.ICliente;
import br.com.elrerel.api.negocio.modelo.dominio.ICondicaoPagamento;
import br.com.elrerel.api.negocio.modelo.dominio.ICondicaoPagamentoPessoa;
import br.com.elrerel.api.negocio.modelo.dominio.IFormaPagamento;
import br.com.elrerel.api.negocio.modelo.dominio.IFormaPagamentoPessoa;
import br.com.elrerel.api.negocio.modelo.dominio.IGrupoVenda;
import br.com.elrerel.api.negocio.modelo.dominio.IGrupoVendaNaoPermitidoCliente;
import br.com.elrerel.api.negocio.modelo.dominio.IItemKit;
import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;
import br.com.elrerel.api.negocio.modelo.dominio.IKitPedido;
import br.com.elrerel.api.negocio.modelo.dominio.INaturezaOperacao;
import br.com.elrerel.api.negocio.modelo.dominio.INaturezaOperacaoFilial;
import br.com.elrerel.api.negocio.modelo.dominio.IOferta;
import br.com.elrerel.api.negocio.modelo.dominio.IOpcaoEspecial;
import br.com.elrerel.api.negocio.modelo.dominio.IOpcaoEspecialFilial;
import br.com.elrerel.api.negocio.modelo.dominio.IPedido;
import br.com.elrerel.api.negocio.modelo.dominio.IProduto;
import br.com.elrerel.api.negocio.modelo.dominio.IProdutoUnidade;
import br.com.elrerel.api.negocio.modelo.dominio.IPromocao;
import br.com.elrerel.api.negocio.modelo.dominio.ITabelaPreco;
import br.com.elrerel.api.negocio.modelo.dominio.ITabelaPrecoCondicao;
import br.com.elrerel.api.negocio.modelo.dominio.IUsuarioTabela;
import br.com.elrerel.api.negocio.modelo.dominio.IVendedor;
import br.com.elrerel.api.negocio.modelo.dominio.Ikit;
import br.com.elrerel.api.negocio.modelo.dominio.parametro.IParametroCusto;
import br.com.elrerel.api.negocio.modelo.dominio.parametro.IParametroFinanceiro;
import br.com.elrerel.api.negocio.modelo.dominio.parametro.IParametroVenda;
import br.com.elrerel.api.negocio.modelo.dominio.parametro.IParametroVenda2;
import br.com.elrerel.api.negocio.modelo.dominio.parametro.IParametroVenda3;
import br.com.elrerel.api.negocio.modelo.dominio.parametro.IParametroVenda4;
import br.com.elrerel.api.negocio.modelo.dominio.parametro.IParametros;
import br.com.elrerel.api.negocio.modelo.dominio.produto.Precificacao;
import br.com.elrerel.api.negocio.modelo.dominio.produto.PrecoVenda;
import br.com.elrerel.api.negocio.modelo.excecao.autorizacao.AlertaAutorizadoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.autorizacao.AlertaExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.autorizacao.IAlertaExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.autorizacao.IExcecaoAutorizavel;
import br.com.elrerel.api.negocio.modelo.excecao.cliente.ClienteGrupoVendaNaoPermitidoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.cliente.ClienteNaoEncontradoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.cliente.ClientePrazoMaximoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.cliente.ClienteSaldoInsuficienteExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.cliente.ClienteSituacaoIrregularExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoDuplicadoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoOfertaExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoAbaixoCustoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoAbaixoMargemCustoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMaximoClienteExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMaximoCondicaoPagamentoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMaximoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMaximoFormaPagamentoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMaximoProdutoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMaximoPromocaoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMaximoVendedorExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMinimoClienteExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMinimoCondicaoPagamentoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMinimoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMinimoFormaPagamentoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMinimoMaximoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMinimoProdutoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMinimoPromocaoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMinimoVendedorExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoTabelaExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoVendaExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoQuantidadeEstoqueExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoQuantidadeEstoqueMinimoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoQuantidadeEstoqueOutrosExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoQuantidadeExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoQuantidadeOfertaClienteExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoQuantidadeOfertaExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoUnidadeExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ProdutoFracionamentoMinimoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ProdutoPrazoMaximoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ProdutoQuantidadeMinimaExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ProdutoUnidadePrazoMaximoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.kit.KitDuplicadoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.kit.KitNaoEncotradoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoAcrescimoMaximoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoBalancoAtivoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoCondicaoPagamentoClienteExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoCondicaoPagamentoInvalidaExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoCondicaoPagamentoMaximoParcelasExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoCondicaoPagamentoNaoPermitidaFormaPagamentoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoCondicaoPagamentoPrazoMaximoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoDescontoMaximoExcecao;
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
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoResultadoMinimoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoResultadoMinimoSemImpostosExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoSemItensExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoStatusSessaoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoTabelaPrecoInvalidaExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoValorMinimoCondicaoPagamentoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoValorMinimoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoValorMinimoFormaPagamentoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoValorMinimoNaturezaOperacaoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoValorMinimoOpcaoEspecialExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.entrega.EntregaExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.entrega.EntregaFreteMinimoRegiaoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.entrega.EntregaTurnoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.produto.ProdutoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.vendedor.VendedorCreditoInsuficienteExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.vendedor.VendedorDebitoInsuficienteExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.vendedor.VendedorNaoEncontradoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.vendedor.VendedorTipoVendaExcecao;
import br.com.elrerel.api.negocio.sistema.IDSistema;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

/**
 * Gerencia o Pedido
 *
 * @param <T>
 */
public abstract class GerentePedido<T extends IPedido> extends GerentePedidoGenerico<T, IItemPedido> {

    public static final int RESULT_ITEM_ADD_SUCESSO = 1;
    public static final int RESULT_ITEM_ADD_DUPLICADO = 2;
    public static final int RESULT_ITEM_ADD_INVALIDO = 3;
    public static final int RESULT_ITEM_ADD_MESCLADO_SUCESSO = 4;
    public static final int RESULT_ITEM_ADD_MESCLADO_NAO_ENCONTRADO = 5;
    /**
     * Lista de alertas encontrados na validação do pedido. Serão disparados após toda
     * a execução das consistências.
     */
    private List<AlertaExcecao> alertas = null;

    /**
     * Utilizado para controlar os alertas autorizados e exibir na lista de alertas
     */
    private List<AlertaAutorizadoExcecao> alertasAutorizados = null;

    /**
     * Fabrica do GerentePedido. Útilizada para carregar os dados dentro do sistema especifico
     */
    private IFabricaGerentePedido fabricaGerentePedido;

    /**
     * Gerente de Liberacao de Autorizacao do Pedido 
     */
    private GerenteAutorizacao gerenteAutorizacao;

    private IOpcaoEspecialFilial opcaoEspecialFilial = null;
    private IGrupoVenda grupoVenda = null;
    private Precificacao precificacao = null;
    private PromocaoVenda promocaoVenda = null;
    private List<ICondicaoPagamento> condicoesPagamentoPermitidas = null;
    protected List<IFormaPagamento> formasPagamentoPermitidas = null;
    private List<IUsuarioTabela> usuarioTabelas = null;
    private int casasDecimaisQuantidade = 3;
    private int sessaoCodigo = 0;
    /**
     * Next item number. It is incremented only by a successful adicionarItem and reset to 1 on
     * inclusion.
     */
    private int numeroItemPedidoProximo = 1;
    private IParametroVenda parametroVenda = null;
    private IParametroVenda2 parametroVenda2 = null;
    private IParametroVenda3 parametroVenda3 = null;
    private IParametroVenda4 parametroVenda4 = null;
    private IParametroCusto parametroCusto = null;
    private IParametroFinanceiro parametroFinanceiro = null;

    /**
     * Indica que o pedido está entrando em processo de validação.
     */
    protected boolean flagValidandoPedido = false;

    /**
     * Armazena o codigo da tabela de preco a ser utilizado no filtro de condição de pagamento
     */
    protected int tabelaPrecoCodigoUsadaCarregarCondicoes = 0;


    /**
     * Armazena o codigo do cliente utilizado no filtro de condição de pagamento
     */
    protected int clienteCodigoUsadoCarregarCondicoes = 0;

    
    /**
     * parametros and its sales parameter must not be null, because the decimal places are read
     * from them here. These values replace the field defaults.
     */
    public GerentePedido(IDSistema idSistema, int sessaoCodigo, Precificacao precificacao,Propriedade propriedade
	   	   ,IParametros parametros, IFabricaGerentePedido fabricaGerentePedido
	   	   ,GerenteAutorizacao gerenteAutorizacao) {
		super(propriedade);
		this.idSistema = idSistema;
		this.sessaoCodigo = sessaoCodigo;
		this.precificacao = precificacao;
		this.fabricaGerentePedido = fabricaGerentePedido;
		alertas = new ArrayList<AlertaExcecao>();
		alertasAutorizados = new ArrayList<AlertaAutorizadoExcecao>();
		
		this.gerenteAutorizacao = gerenteAutorizacao;
		
		this.parametroVenda = parametros.getParametroVenda();
		this.parametroVenda2 = parametros.getParametroVenda2();
		this.parametroVenda3 = parametros.getParametroVenda3();
		this.parametroVenda4 = parametros.getParametroVenda4();
		this.parametroCusto = parametros.getParametroCusto();
		this.parametroFinanceiro = parametros.getParametroFinanceiro();
		
		this.setCasasDecimaisPrecoVenda(this.parametroVenda.getCasasDecimaisPrecoVenda());
		this.setCasasDecimaisQuantidade(this.parametroVenda.getCasasDecimaisQuantidade());

	}

	 /**
	  * Realiza a verificacao de autorizacao e adiciona a uma lista de alertas autorizados.
     * Se a excecao requer autorizacao e a autorizacao não foi confirmada será lançada a excecao.
	  * @param excecao
	  * @throws Exception
	  */
	 @SuppressWarnings("unchecked")
	protected <E extends Exception & IExcecaoAutorizavel> void verificarAutorizacao(E excecao) throws E

	 {
	 	verificarAutorizacao(excecao,	null);
	 }
	
	/**
	 * Realiza a verificação de autorização e adiciona a uma lista de alertas autorizados.
     * Se a excecao requer autorizacao e a autorizacao não foi confirmada será lançada a excecao.
	 * @param excecao
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	protected <E extends Exception & IExcecaoAutorizavel> void verificarAutorizacao(E excecao,	IItemPedido itemPedido,boolean forcaConfirmacao) throws E

	{
		if(gerenteAutorizacao  != null){
			// The authorization manager either lets the exception through (it propagates from
			// here) or returns normally. A returned alert is kept so it can be shown after
			// validation.
			IAlertaExcecao alerta = gerenteAutorizacao.verificarAutorizacao(excecao,sessaoCodigo,forcaConfirmacao);
			if(alerta != null){
				adicionarAlerta((AlertaExcecao)alerta);
				
			}
			
			//realizar acao apenas se foi autorizado
			this.realizarAcaoAposConfirmacaoDeAutorizacao(excecao, itemPedido);
		}else{
			// Without an authorization manager nothing can be authorized, and every authorizable
			// exception is rethrown unchanged.
			throw excecao;
		}
	}

	/**
	 * Realiza a verificação de autorização e adiciona a uma lista de alertas autorizados.Se a excecao requer autorizacao e a autorizacao não foi confirmada será lançada a excecao.
	 * @param excecao
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	protected <E extends Exception & IExcecaoAutorizavel> void verificarAutorizacao(E excecao,	IItemPedido itemPedido) throws E

	{
		this.verificarAutorizacao(excecao,itemPedido,false);
	}


	/**
	 * Realiza acao apos confirmacão de Autorizacao 
	 * @param excecao
	 * @throws E
	 */
	protected <E extends Exception & IExcecaoAutorizavel> void realizarAcaoAposConfirmacaoDeAutorizacao(E excecao, IItemPedido itemPedido){
		if(itemPedido != null){
			//devolve a flag para deixar ser editado por um usuario autorizado
			if(excecao.getCodigoMensagem().equals("SI248")){
				if(getParametroVenda().getFlagLiberaDebitoCreditoCasoAutorizado() == 1){
					itemPedido.setFlagDebitoCredito(0);
				}
			}
		}
	}


	public   PromocaoVenda getPromocaoVenda() {
		return promocaoVenda;
	}


	protected void setPromocaoVenda(PromocaoVenda promocaoVenda) {
		this.promocaoVenda = promocaoVenda;
	}


	//************************************************************************************
	// GET SET
	//************************************************************************************
	public IParametroVenda getParametroVenda(){
		return parametroVenda;

	}
	
	public IParametroVenda2 getParametroVenda2(){
		return parametroVenda2;

	}
	
	public IParametroVenda3 getParametroVenda3(){
		return parametroVenda3;

	}
	public IParametroVenda4 getParametroVenda4(){
		return parametroVenda4;

	}
	
	@Override
	public boolean isRateiaDescontoPedidoItensEmOferta(){
		return this.getParametroVenda4().isRateiaDescontoPedidoItensEmOferta();
	}
	
	public IParametroCusto getParametroCusto() {
		return parametroCusto;
	}

	public Precificacao getPrecificacao() {
		return precificacao;
	}

	public int getCasasDecimaisQuantidade() {
		return casasDecimaisQuantidade;
	}

	/**
	 * Define as casas decimais da quantidade.
	 * @param casasDecimais
	 */
	public void setCasasDecimaisQuantidade(int casasDecimais) {
		this.casasDecimaisQuantidade = casasDecimais;
	}


	@Override
	public double getValorCalculoResultadoPercentual(){
		if(getParametroCusto() != null){
			return "C".equalsIgnoreCase(getParametroCusto().getBaseCalculoResultado()) ? this.getValorTotalCusto()  : this.getValorTotalPedido();
		}
		
		return super.getValorCalculoResultadoPercentual();
	}
	
	
	/**
	 * Retorna o valor total do debito do vendedor sugerido
	 * @return
	 */
	public double getValorTotalSugeridoDebitoCredito(){
		return getPedido().getValorSugeridoDebitoCredito();
	}

	public double getValorTotalVendaDebitoCredito(){
		return getPedido().getValorVendaDebitoCredito();
	}

	//************************************************************************************
	// VALIDAÇÃO DO PEDIDO
	//************************************************************************************

	protected void renumerarItens(){}
	@Override
	protected void finalizarAlteracaoPedido() {	}
	
	@Override
	protected void atualizarStatusPedido(){	}
	
	@Override
	protected void inserirLogPedido(String Observacao){}
	
	/**
	 * Valida o status do pedido
	 * @throws PedidoStatusSessaoExcecao 
	 */
	public void validarStatusPedido() throws PedidoStatusSessaoExcecao {
		
	}
	
	/**
	 * Valida se o balanço está ativo
	 * @throws PedidoBalancoAtivoExcecao
	 */
	public void validarBalancoAtivo() throws PedidoBalancoAtivoExcecao{
		
	}

	/**
	 * Executa consistências na validação do pedido.
	 * @throws Exception
	 */
	@Override
	public void validarPedido() throws Exception
	{
		// limparAlertas and limparAutorizacoes run before the flag is raised. While the flag is
		// true, validarPreRequisitosPedido and validarItemPedido keep the alerts collected so far
		// instead of clearing them.
		try {
			
			limparAlertas();
			limparAutorizacoes();
			
			preencherAtributosPedido();
			
			
			this.flagValidandoPedido = true;
			
			// A null or empty item list is rejected before any other rule runs.
			if(itensPedido == null || itensPedido.size() == 0){
				throw new PedidoSemItensExcecao(getPropriedade()); 
			}
			
			// Ponto discutível sobre status do pedido					
			validarStatusPedido();
			
			validarBalancoAtivo();

			validarPreRequisitosPedido();
			
			validarPreRequisitosItens();
			
			validarValorPedido();
			
			validarFrete();
			
			validarAcrescimoDescontoPedido();
			
			validarLimiteCliente(false);
			
			validarDebitoCreditoVendedor();
			
			getPedido().getOpcaoEspecialCodigo();
			getCliente().getOpcaoEspecialCodigo();
			
			validarDadosEntrega();
			
		} finally {
			// Reset in finally so a failed validation does not leave later single-item validations
			// unable to clear their alerts.
			this.flagValidandoPedido = false;
		}
		
	}

	/**
	 * Valida a natureza da operação.
	 * @throws PedidoNaturezaOperacaoInvalidaExcecao 
	 */
	public  void validarNaturezaOperacao() throws PedidoNaturezaOperacaoInvalidaExcecao 
	{
		if (this.getNaturezaOperacao() == null) {
			throw new PedidoNaturezaOperacaoInvalidaExcecao(getPropriedade());
		}
	}
	
	/**
	 * Valida a tabela de preço.
	 * @throws PedidoTabelaPrecoInvalidaExcecao 
	 */
	public void validarTabelaPreco() throws PedidoTabelaPrecoInvalidaExcecao 
	{
		validarTabelaPreco(getTabelaPreco());
	}
	
	public void validarTabelaPreco(ITabelaPreco tabelaPreco) throws PedidoTabelaPrecoInvalidaExcecao{
		if (tabelaPreco == null) {
			throw new PedidoTabelaPrecoInvalidaExcecao(getPropriedade());
		}
		
		// A table that excludes sales promotions is refused as soon as any item carries a
		// promotion number.
		if(tabelaPreco.getFlagNaoParticipaPromocaoVenda() == 1 && isItensVendidosComPromocaoVenda()){
			throw new PedidoTabelaPrecoInvalidaExcecao("alerta.pedido.tabelapreco.nao.permite.promocao", getPropriedade());
			
		}
	}
	
	
	/**
	 * Valida a forma de pagamento.
	 * @throws PedidoFormaPagamentoInvalidaExcecao 
	 * @throws PedidoOpcaoEspecialNaoPermitidaFormaPagamentoExcecao 
	 * @throws PedidoFormaPagamentoClienteExcecao 
	 */
	public  void validarFormaPagamento(IFormaPagamento formaPagamento) throws PedidoFormaPagamentoInvalidaExcecao,PedidoOpcaoEspecialNaoPermitidaFormaPagamentoExcecao,PedidoFormaPagamentoClienteExcecao
	{
		if (formaPagamento  == null) {
			throw new PedidoFormaPagamentoInvalidaExcecao(getPropriedade());
		}
		
		validarFormaPagametoOpcaoEspecial(formaPagamento,getOpcaoEspecial());
		
	}
	public void validarFormaPagamento()
	throws PedidoFormaPagamentoInvalidaExcecao,PedidoOpcaoEspecialNaoPermitidaFormaPagamentoExcecao,PedidoFormaPagamentoClienteExcecao{
		this.validarFormaPagamento(this.getFormaPagamento());
		
	}


	/**
	 * Verifica se a forma de pagamento pode ser utilizada com a opcao especial informada.
	 * @param formaPagamento
	 * @param opcaoEspecial
	 * @throws PedidoOpcaoEspecialNaoPermitidaFormaPagamentoExcecao 
	 */
	public void validarFormaPagametoOpcaoEspecial(IFormaPagamento formaPagamento, IOpcaoEspecial opcaoEspecial) throws PedidoOpcaoEspecialNaoPermitidaFormaPagamentoExcecao
	{
		// Only a real option (code above 0) is checked against a forma de pagamento that forbids
		// special options.
		if (opcaoEspecial != null && opcaoEspecial.getCodigo() > 0 
				&& formaPagamento != null
				&& formaPagamento.getFlagNaoPermiteOpcaoEspecial() == 1) 
		{
			throw new PedidoOpcaoEspecialNaoPermitidaFormaPagamentoExcecao(getPropriedade());
		}

	}

	/**
	 * Verifica se os itens do pedido foram vendidos com uma promocao de venda.
	 * @return
	 */
	protected boolean isItensVendidosComPromocaoVenda(){
		if(ListUtil.isValida(this.getItensPedido())){
			for(IItemPedido item:this.getItensPedido()){
				// A missing promotion number counts as 0, which means no promotion.
				if(Conversao.nvlInteger(item.getPromocaoNumero(),0)>0){
					return true;
				}
			}
		}
		return false;
	}
	
	
	/**
	 * Valida a condição de pagamento.
	 * @throws PedidoCondicaoPagamentoPrazoMaximoExcecao 
	 * @throws PedidoCondicaoPagamentoNaoPermitidaFormaPagamentoExcecao 
	 * @throws PedidoCondicaoPagamentoInvalidaExcecao 
	 * @throws PedidoCondicaoPagamentoMaximoParcelasExcecao 
	 * @throws PedidoCondicaoPagamentoClienteExcecao 
	 * @throws ClientePrazoMaximoExcecao 
	 * @throws PedidoPrazoEspecialPedidoAcimadoClienteExcecao 
	 */
	public void validarCondicaoPagamento(ICondicaoPagamento condicaoPagamento) throws PedidoCondicaoPagamentoInvalidaExcecao,PedidoCondicaoPagamentoNaoPermitidaFormaPagamentoExcecao,PedidoCondicaoPagamentoPrazoMaximoExcecao,PedidoCondicaoPagamentoMaximoParcelasExcecao,PedidoCondicaoPagamentoClienteExcecao,PedidoPrazoEspecialPedidoAcimadoClienteExcecao,ClientePrazoMaximoExcecao
	{
		if (condicaoPagamento == null) {
			throw new PedidoCondicaoPagamentoInvalidaExcecao(getPropriedade());
		}
		if(condicaoPagamento.getFlagNaoParticipaPromocaoVenda() == 1 && isItensVendidosComPromocaoVenda()){
			throw new PedidoCondicaoPagamentoInvalidaExcecao("alerta.pedido.condicaopagamento.nao.permite.promocao", getPropriedade());
			
		}
		
		if(getCliente() != null){
			if(condicaoPagamento.getTipoPessoa() != null){
				// A condition with a blank type or "T" accepts any person type. Otherwise it must
				// equal the client's type, ignoring case.
				if(!condicaoPagamento.getTipoPessoa().equalsIgnoreCase("T") && 	StringUtil.isValida(condicaoPagamento.getTipoPessoa())){
					if(!condicaoPagamento.getTipoPessoa().equalsIgnoreCase(getCliente().getTipoPessoa())){
						// The message names "Física" for type F and "Jurídica" for any other type.
						throw new PedidoCondicaoPagamentoClienteExcecao(getPropriedade(),getCliente().getTipoPessoa().equalsIgnoreCase("F") ? "Física" : "Jurídica");
					}
				}
				
			}
			/**
			 * Verifica se o prazo especial adicionado ao pedido está acima do prazo especial do cliente.
			 */
			int prazoEspecialPedido = getPedido().getPrazoEspecial() - getPedido().getPrazoPromocao();
			if(prazoEspecialPedido > getCliente().getPrazoEspecial()){
				
				throw new PedidoPrazoEspecialPedidoAcimadoClienteExcecao(getPropriedade(),getCliente().getPrazoEspecial());
			}
		}
		int prazoPedido = getPrazoPedido(condicaoPagamento);
		// When the forma de pagamento uses a term limit, the order term must lie within its
		// minimum and maximum, both inclusive.
		if (getFormaPagamento() != null
				&& getFormaPagamento().getFlagUtilizaPrazoMaximo() == 1
				&& (prazoPedido > getFormaPagamento().getPrazoMaximoVencimento() || prazoPedido < getFormaPagamento().getPrazoMinimo())) {
			throw new PedidoCondicaoPagamentoNaoPermitidaFormaPagamentoExcecao(getPropriedade());
		}
		
		//valida o prazo maximo do cliente
		validarPrazoCliente(this.getCliente(), condicaoPagamento);
	}
	
	public void validarCondicaoPagamento()
	throws PedidoCondicaoPagamentoInvalidaExcecao,PedidoCondicaoPagamentoNaoPermitidaFormaPagamentoExcecao,PedidoCondicaoPagamentoPrazoMaximoExcecao,PedidoCondicaoPagamentoMaximoParcelasExcecao,PedidoCondicaoPagamentoClienteExcecao,PedidoPrazoEspecialPedidoAcimadoClienteExcecao,ClientePrazoMaximoExcecao{
		this.validarCondicaoPagamento(this.getCondicaoPagamento());
	}

	public void validarOpcaoEspecial(IOpcaoEspecial op)
			throws PedidoOpcaoEspecialClienteExcecao {
		if(this.getCliente() != null && op != null) {
			IOpcaoEspecial opcaoEspecialCliente = this.fabricaGerentePedido.recuperarOpcaoEspecial(this.dao, this.getCliente().getOpcaoEspecialCodigo());
			// The selected option's hierarchy may not be lower than that of the client's own
			// option.
			if (op.getHierarquia() < opcaoEspecialCliente.getHierarquia()) {
				throw new PedidoOpcaoEspecialClienteExcecao(getPropriedade());
			}
		}
	}
	
	public void validarOpcaoEspecial()
			throws PedidoOpcaoEspecialClienteExcecao{
		this.validarOpcaoEspecial(this.getOpcaoEspecial());
	}
	
	/**
	 * Executa operações de negociação do pedido (natureza de operação, tabela de preço, forma de pagamento e condição de pagamento).
	 * @throws Exception
	 */
	public void validarNegociacao() throws PedidoNaturezaOperacaoInvalidaExcecao,PedidoTabelaPrecoInvalidaExcecao,PedidoFormaPagamentoInvalidaExcecao,PedidoOpcaoEspecialNaoPermitidaFormaPagamentoExcecao,PedidoCondicaoPagamentoInvalidaExcecao,PedidoCondicaoPagamentoNaoPermitidaFormaPagamentoExcecao,PedidoCondicaoPagamentoPrazoMaximoExcecao,PedidoCondicaoPagamentoMaximoParcelasExcecao,PedidoFormaPagamentoClienteExcecao,PedidoCondicaoPagamentoClienteExcecao,PedidoPrazoEspecialPedidoAcimadoClienteExcecao,ClientePrazoMaximoExcecao,PedidoOpcaoEspecialClienteExcecao
	{
		validarNaturezaOperacao();
		validarTabelaPreco();
		validarFormaPagamento();
		validarCondicaoPagamento();
		validarOpcaoEspecial();
		// This runs after the individual checks, so natureza and tabela are known to be present.
		// Sale type "I" needs an internal tabela and "E" an external one. Other types pass.
		if(this.getNaturezaOperacao().getTipoVenda().equals("I") && this.getTabelaPreco().getFlagInterno() == 0
				||
			this.getNaturezaOperacao().getTipoVenda().equals("E") && this.getTabelaPreco().getFlagExterno() == 0){
			throw new PedidoTabelaPrecoInvalidaExcecao(getPropriedade());
		}
	}
	
	/** 
	 * Valida regras de consistência relativas ao frete.
	 * @throws EntregaFreteMinimoRegiaoExcecao
	 */
	public  void validarFrete() throws EntregaFreteMinimoRegiaoExcecao
	{
		
	}

	/**
	 * Valida o valor do pedido
	 */
	public void validarValorPedido() throws PedidoValorMinimoExcecao,PedidoResultadoMinimoExcecao,PedidoResultadoMinimoSemImpostosExcecao
	{
		// Every minimum in this method is compared with the item total (valorTotalItem), not with
		// the order's own value.
		double valorPedido = valorTotalItem;
		if(valorPedido < this.getNaturezaOperacao().getValorMinimoVenda())
		{
			throw new PedidoValorMinimoNaturezaOperacaoExcecao(getPropriedade(),Double.valueOf(this.getNaturezaOperacao().getValorMinimoVenda()).toString());
		}
		double valorMinimoFormaPagamento = getFormaPagamento().getValorMinimo();
	    // In per-installment mode the minimum is multiplied by the number of installments. For
	    // example, 100 with 3 installments requires 300.
	    if(this.getParametroVenda3().getFlagConsistenValorMinimoFormaPagamentoPorParcela() == 1){
	    	valorMinimoFormaPagamento *= this.getCondicaoPagamento().getNumeroParcelas();
	    }
	    
	    if(valorPedido < valorMinimoFormaPagamento){
			throw new PedidoValorMinimoFormaPagamentoExcecao(getPropriedade(),
						Double.valueOf(getFormaPagamento().getValorMinimo()).toString());
		}
		// Aqui estou comparando o valor minimo do cp ao valor minimo do pedido.
		// Eu preciso comparar cada parcela desse pedido ao valor minimo da parcela do cp
		double valorMinimoCondPagto = getCondicaoPagamento().getValorMinimoParcela()
						* getCondicaoPagamento().getNumeroParcelas();
		if (valorPedido < valorMinimoCondPagto) {
				throw new PedidoValorMinimoCondicaoPagamentoExcecao(getPropriedade(),Double.valueOf(valorMinimoCondPagto).toString());
		}
		if((getOpcaoEspecial() != null) && (valorPedido < getOpcaoEspecial().getValorMinimoVenda()))
		{
			throw new PedidoValorMinimoOpcaoEspecialExcecao(getPropriedade(),Double.toString(getOpcaoEspecial().getValorMinimoVenda()));
		}
		// Once either minimum is configured, both are checked. A minimum left at 0 still rejects a
		// negative result.
		if((this.getNaturezaOperacao().getResultadoMinimoValor() > 0)||(this.getNaturezaOperacao().getResultadoMinimoPercentual() > 0))
		{
			double resultadoPercentual = getPercentualResultadoPedido();
			
			if((this.valorResultadoPedido < this.getNaturezaOperacao().getResultadoMinimoValor())
					||(resultadoPercentual < this.getNaturezaOperacao().getResultadoMinimoPercentual()))
			{
				throw new PedidoResultadoMinimoExcecao(getPropriedade());
			}
		
		}
		if((this.getNaturezaOperacao().getResultadoMinimoSemImpostoValor() > 0)||(this.getNaturezaOperacao().getResultadoMinimoSemImpostoPercentual() > 0))
		{
			double resultadoPercentual = getPercentualResultadoPedidoSemImpostos();
			
			if((this.valorResultadoPedidoSemImpostos < this.getNaturezaOperacao().getResultadoMinimoSemImpostoValor())
					||(resultadoPercentual < this.getNaturezaOperacao().getResultadoMinimoSemImpostoPercentual()))
			{
				throw new PedidoResultadoMinimoSemImpostosExcecao(getPropriedade());
			}
		
		}
		
	}
		
	
	
	/**
	 * Valida o cliente.
	 * @throws ClienteNaoEncontradoExcecao
	 * @throws ClienteSituacaoIrregularExcecao
	 */
	public void validarCliente() throws ClienteNaoEncontradoExcecao,ClienteSituacaoIrregularExcecao{
		validarCliente(this.getCliente());
		
	}
	
	/**
	 * Valida o cliente.
	 * @throws ClienteNaoEncontradoExcecao
	 * @throws ClienteSituacaoIrregularExcecao
	 */
	public void validarCliente(ICliente cliente) throws ClienteNaoEncontradoExcecao,ClienteSituacaoIrregularExcecao
	{
		if (cliente == null) {
			throw new ClienteNaoEncontradoExcecao(getPropriedade());
		}
		
		// When there is no financial parameter object, all four situation fields are checked.
		boolean validaSit1 = parametroFinanceiro == null || parametroFinanceiro.getFlagSituacaoCliente1() == 1;
		boolean validaSit2 = parametroFinanceiro == null || parametroFinanceiro.getFlagSituacaoCliente2() == 1;
		boolean validaSit3 = parametroFinanceiro == null || parametroFinanceiro.getFlagSituacaoCliente3() == 1;
		boolean validaSit4 = parametroFinanceiro == null || parametroFinanceiro.getFlagSituacaoCliente4() == 1;
		
		String situacao1 = (String)Conversao.nvl(cliente.getSituacao1(),"");
		String situacao2 = (String)Conversao.nvl(cliente.getSituacao2(),"");
		String situacao3 = (String)Conversao.nvl(cliente.getSituacao3(),"");
		String situacao4 = (String)Conversao.nvl(cliente.getSituacao4(),"");
		
		if(getNaturezaOperacao() != null && getNaturezaOperacao().getFlagConsisteSituacaoCliente() == 1){
			try {
				// Any non-blank situation among the checked fields marks the client as irregular.
				// This is only checked when the natureza asks for it.
				if((validaSit1 && situacao1.trim().length() > 0) || (validaSit2 && situacao2.trim().length() > 0) || (validaSit3 && situacao3.trim().length() > 0) || (validaSit4 && situacao4.trim().length() > 0))
				{
					verificarAutorizacao(new ClienteSituacaoIrregularExcecao(getPropriedade(),getPedido(), cliente ));
				}
			} catch (ClienteSituacaoIrregularExcecao e) {
				// For IDSistema.SpaceViking an irregular client becomes an alert and validation
				// continues. Every other system gets the exception.
				if(idSistema != IDSistema.SpaceViking){
					throw e;
				
				}else{
					adicionarAlerta(new AlertaExcecao(e));
				}
			}
		}
		
	}
	
	/**
	 * Retorna o saldo do cliente.
	 * @return
	 */
	public double getSaldoCliente()
	{
		recuperarCamposLimiteCredito();
		// The balance is credit minus debit, rounded to 2 places. For example, 1000.004 − 250
		// gives 750.00.
		return Conversao.arredondar(getCliente().getValorCredito() - getCliente().getValorDebito(), 2);
	}
	
	public boolean isConsisteLimite()
	{
		// The limit is enforced only when both the natureza and the forma de pagamento ask for it.
		// A missing forma de pagamento means no check.
		if (getNaturezaOperacao().getFlagConsisteLimite() == 1) {
			if (getFormaPagamento() != null && getFormaPagamento().getFlagConsisteLimite() == 1) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Valida o valor do saldo do cliente.
	 * @param validandoItem
	 * @throws ClienteSaldoInsuficienteExcecao
	 */
	public void validarLimiteCliente(boolean validandoItem) throws ClienteSaldoInsuficienteExcecao
	{
		if (isConsisteLimite())
		{
			double saldoCliente = getSaldoCliente();
			if (saldoCliente < getPedido().getValor()) {
				// The exception is thrown and caught in place so it shares the
				// IDSistema.SpaceViking alert handling used by the other checks.
				try {
					throw new ClienteSaldoInsuficienteExcecao(getPropriedade());
					
				} catch (ClienteSaldoInsuficienteExcecao e) {
					if(idSistema != IDSistema.SpaceViking){
						throw e;
					
					}else{
						adicionarAlerta(new AlertaExcecao(e));
					}
				}
			}
		}
		
	}
	
	/**
	 * Recuperar dados adicionais do cliente quando for realizar a validação
	 */
	protected void recuperarCamposLimiteCredito(){
		
	}
	
	
	/**
	 * Valida regras de consistência relativas aos dados de entrega do pedido.
	 * @throws EntregaExcecao 
	 * @throws EntregaTurnoExcecao 
	 */
	public void validarDadosEntrega() throws EntregaExcecao,EntregaTurnoExcecao
	{
		// When delivery shifts are in use, a shift code of 0 is treated as not chosen.
		if(parametroVenda.getUtilizaTurnoEntrega() == 1 && getPedido().getTurnoEntregaCodigo() == 0){
			throw new EntregaTurnoExcecao(getPropriedade());
		}

	}
	
	/**
	 * Valida o vendedor.
	 * @throws VendedorNaoEncontradoExcecao
	 * @throws VendedorTipoVendaExcecao 
	 */
	public void validarVendedor() throws VendedorNaoEncontradoExcecao, VendedorTipoVendaExcecao{
		validarVendedor(this.getVendedor());
	}
	
	/**
	 * Valida o vendedor.
	 * @throws VendedorNaoEncontradoExcecao
	 * @throws VendedorTipoVendaExcecao 
	 */
	public void validarVendedor(IVendedor vendedor) throws VendedorNaoEncontradoExcecao,VendedorTipoVendaExcecao
	{
		if (vendedor == null){
			throw new VendedorNaoEncontradoExcecao(getPropriedade());
		}
		// Same rule for the vendor: "I" needs flagInterno and "E" needs flagExterno.
		if(this.getNaturezaOperacao().getTipoVenda().equals("I") && vendedor.getFlagInterno() == 0
				||
				this.getNaturezaOperacao().getTipoVenda().equals("E") && vendedor.getFlagExterno() == 0){
			throw new VendedorTipoVendaExcecao(getPropriedade());
		}
	}

	/**
	 * Valida o saldo atual do vendedor de acordo com o limite parametrizado.
	 * @throws Exception
	 */
	public void validarDebitoCreditoVendedor() throws VendedorDebitoInsuficienteExcecao,VendedorCreditoInsuficienteExcecao,VendedorNaoEncontradoExcecao,ClienteNaoEncontradoExcecao,VendedorTipoVendaExcecao
	{
		validarVendedor();
		if (getCliente() == null) {
			throw new ClienteNaoEncontradoExcecao(getPropriedade());
		}
		// verifica se vendedor e cliente sao usar débito/crédito
		if (getVendedor().getFlagDebitoCredito() == 1
				&& getCliente().getFlagDebitoCredito() == 1) {
			
			//verifica o valor de debito/credito do PEDIDO e nao dos itens, atualizando o debito
			double valorDebitoCredito = this.getPedido().getValorVendaDebitoCredito()
			- 
			this.getPedido().getValorSugeridoDebitoCredito()
			+ 
			getVendedor().getSaldoAtual()
			- 
			this.getValorDebitoCreditoPedidoAnterior();

			// A positive result is checked against the credit limit and a negative one against the
			// debit limit. A limit of 0 or less disables that side of the check.
			if (valorDebitoCredito > 0
					&& Math.abs(valorDebitoCredito) > getVendedor().getMaximoCredito()
					&& getVendedor().getMaximoCredito() > 0) {
				throw new VendedorCreditoInsuficienteExcecao(
						getPropriedade(),
						Double.valueOf(getVendedor().getMaximoCredito())
								.toString());
			} 
			else 
				if (valorDebitoCredito < 0
					&& Math.abs(valorDebitoCredito) > getVendedor().getMaximoDebito()
					&& getVendedor().getMaximoDebito() > 0) 
				{
				throw new VendedorDebitoInsuficienteExcecao(
						getPropriedade(),
						Double.valueOf(getVendedor().getMaximoDebito())
								.toString());
			}
		}
	}


	/**
	 * Valida o estoque do produto referenciado no item do pedido.
	 * @param itemPedido 
	 * @throws Exception
	 */
	public void validarEstoqueProduto(IItemPedido itemPedido) throws ItemPedidoQuantidadeEstoqueExcecao,ItemPedidoQuantidadeEstoqueOutrosExcecao,ItemPedidoQuantidadeEstoqueMinimoExcecao
	{
		// The quantity is converted to stock units before comparing. For example, 2 packages with
		// a factor of 12 give 24 units against the product's stock.
		double quantidadeItensProduto = itemPedido.getQuantidade() * itemPedido.getFatorEstoque();
		if (quantidadeItensProduto  > itemPedido.getProduto().getEstoque()) 
		{
			try {
				
				verificarAutorizacao(new ItemPedidoQuantidadeEstoqueExcecao(getPropriedade(), 
															getPedido(),
															itemPedido, 
					                                        itemPedido.getProduto(), 
					                                        this.getCliente(), 
					                                        this.getVendedor(), 
					                                        itemPedido.getProduto().getEstoque()),											   
					                                        itemPedido);
			} catch (ItemPedidoQuantidadeEstoqueExcecao e) {
				if(idSistema != IDSistema.SpaceViking){
					throw e;
				
				}else{
					adicionarAlerta(new AlertaExcecao(e));
				}
			}
		}
		// A minimum-stock exception always goes through authorization. It has no
		// IDSistema.SpaceViking alert path.
		try {
			validarEstoqueMinimoProduto(itemPedido);
		} catch (ItemPedidoQuantidadeEstoqueMinimoExcecao e) {
			verificarAutorizacao(e, itemPedido);
		}
	}
	
	protected abstract void validarEstoqueMinimoProduto(IItemPedido itemPedido) throws ItemPedidoQuantidadeEstoqueMinimoExcecao;
	
	/**
	 * Valida as restrições de grupo de venda do item inserido.
	 * @param  itemPedido
	 * @throws PedidoGrupoVendaExcecao
	 * @throws ClienteGrupoVendaNaoPermitidoExcecao
	 * @throws PedidoGrupoVendaNaoPermiteOpcaoEspecialExcecao
	 */
	public void validarGrupoVenda(IItemPedido itemPedido) throws PedidoGrupoVendaExcecao,ClienteGrupoVendaNaoPermitidoExcecao, PedidoGrupoVendaNaoPermiteOpcaoEspecialExcecao
	{	
		// Limpa o grupo de venda do pedido quando estiver sem itens
		this.analizarGrupoVendaPedidoVazio();
		IGrupoVenda grupoVendaItem = itemPedido.getProduto().getGrupoVenda();
		int grupoVendaItemCodigo = itemPedido.getProduto().getGrupoVendaCodigo();

		// Valida se o cliente não participa do grupo
		if (grupoVendaItem != null && this.isGrupoVendaNaoPermitidoCliente(grupoVendaItem.getCodigo())) {
			throw new ClienteGrupoVendaNaoPermitidoExcecao(getPropriedade());
		}

		boolean pedidoSemItens = isPedidoSemItens();
		boolean pedidoAceitaGV = getPedido().getGrupoVenda() == null
				|| getPedido().getGrupoVenda().getFlagExclusivo() == 0;
		boolean itemAceitaOutroGV = grupoVendaItem == null
				|| grupoVendaItem.getFlagExclusivo() == 0;

		boolean GVPedidoIgualDoItem = getPedido().getGrupoVendaCodigo() == grupoVendaItemCodigo;

		// An add is rejected only when the order already has items, the two groups differ, and
		// either group is exclusive. Two non-exclusive groups, or items without a group, can be
		// mixed.
		if(!pedidoSemItens && !(pedidoAceitaGV && itemAceitaOutroGV) && !GVPedidoIgualDoItem){
			throw new PedidoGrupoVendaExcecao(getPropriedade());
		}

		// Valida grupo de venda do item com opcção especial
		this.validarGrupoVendaItemComOpcaoEspecial(itemPedido, getOpcaoEspecial());
		

	}

	/**
	 * Realiza validação do grupo de venda com a opcao especial
	 * @param itemPedido
	 * @throws PedidoGrupoVendaNaoPermiteOpcaoEspecialExcecao
	 */
	private void validarGrupoVendaItemComOpcaoEspecial(IItemPedido itemPedido, IOpcaoEspecial opcaoEspecial) throws PedidoGrupoVendaNaoPermiteOpcaoEspecialExcecao{

		// A group tied to a special option requires that exact option on the order. An order with
		// no special option is rejected for such an item.
		if (itemPedido.getProduto().getGrupoVenda() != null &&
				itemPedido.getProduto().getGrupoVenda().getOpcaoEspecialCodigo() > 0 && (
					opcaoEspecial == null ||
						itemPedido.getProduto().getGrupoVenda().getOpcaoEspecialCodigo() != opcaoEspecial.getCodigo()
				)
		   ) {
			throw new PedidoGrupoVendaNaoPermiteOpcaoEspecialExcecao(getPropriedade(), itemPedido);
		}
	}
	
	private void analizarGrupoVendaPedidoVazio(){
		
		boolean pedidoSemItens = isPedidoSemItens();

		if(pedidoSemItens) {
			// limpar o grupo do pedido ao tentar adicionar itens de outro grupo e estando o mesmo vazio
			getPedido().setGrupoVendaCodigo(0);
			getPedido().setGrupoVenda(null);
		}
	}
	
	/**
	 * Valida restrições do grupo de venda.
	 * @param  grupoVendaCodigo
	 * @return isGrupoVendaNaoPermitidoCliente
	 */
	public boolean isGrupoVendaNaoPermitidoCliente(int grupoVendaCodigo){

		// Valida se o cliente não participa do grupo
		List<? extends IGrupoVendaNaoPermitidoCliente> naoPermitidoClientes = this.getGrupoVendaNaoPermitidoCliente();

		if (naoPermitidoClientes != null && naoPermitidoClientes.size() > 0) {
			for (IGrupoVendaNaoPermitidoCliente grupoVendaNaoPermitido : naoPermitidoClientes) {
				if (grupoVendaNaoPermitido.getGrupoVendaCodigo() == grupoVendaCodigo) {
					return true;
				}
			}
		}

		return false;
	}
	
	public void validarPreRequisitosPedido() throws SpaceExcecao
	{
		
		// Verifica se a validacao do pedido vem pelo canal de vendas ou por outro processo como a validacao de uma sessão
		if(!flagValidandoPedido){
			limparAlertas();
			limparAutorizacoes();
			
		}
		validarVendedor();
		
		validarCliente();
	}

	public void validarPreRequisitosItens() throws PedidoNaturezaOperacaoInvalidaExcecao,PedidoTabelaPrecoInvalidaExcecao,PedidoFormaPagamentoInvalidaExcecao,PedidoOpcaoEspecialNaoPermitidaFormaPagamentoExcecao,PedidoCondicaoPagamentoInvalidaExcecao,PedidoCondicaoPagamentoNaoPermitidaFormaPagamentoExcecao,PedidoNumeroMaximoItensExcecao,PedidoCondicaoPagamentoPrazoMaximoExcecao,PedidoCondicaoPagamentoMaximoParcelasExcecao,ClienteNaoEncontradoExcecao,PedidoFormaPagamentoClienteExcecao,PedidoCondicaoPagamentoClienteExcecao,PedidoPrazoEspecialPedidoAcimadoClienteExcecao,ClientePrazoMaximoExcecao,VendedorNaoEncontradoExcecao,VendedorTipoVendaExcecao,PedidoOpcaoEspecialClienteExcecao
	{
		validarNegociacao();
		validarVendedor();
	}
	
	/**
	 * Verifica se item com o mesmo produto / quantidade unidade / unidade já existe no pedido.
	 * @param item
	 * @throws ProdutoExcecao 
	 * @throws ItemPedidoDuplicadoExcecao 
	 */
	public void validarProdutoItemPedido(IItemPedido item) throws ProdutoExcecao,ItemPedidoDuplicadoExcecao{
		IItemPedido itemDuplicado = this.pesquisaItemPedido(item.getProdutoCodigo(), 
		                                                    item.getKitCodigo(), 
		                                                    item.getUnidade(), 
		                                                    item.getQuantidadeUnidade());
		
		// An item matching itself by item number is not a duplicate. This lets an item that is
		// being changed pass.
		if(itemDuplicado != null && itemDuplicado.getNumeroItem() != item.getNumeroItem())
		{	
			// Items belonging to a kit can never repeat. Other items may repeat only when the
			// natureza allows it.
			if(item.getKitCodigo() != 0)
				throw new ItemPedidoDuplicadoExcecao(getPropriedade());
			else{
				boolean permiteRepetirProduto = this.getNaturezaOperacao().getFlagPermiteRepeticaoProduto() == 1;
				
				// The search above ignores letter case in the unit, but this comparison does not.
				// Units that differ only in case are therefore not reported as duplicates.
				if(item.getUnidade().equals(itemDuplicado.getUnidade())
					&& itemDuplicado.getQuantidadeUnidade() == item.getQuantidadeUnidade()
					&& !permiteRepetirProduto)
				{
					throw new ItemPedidoDuplicadoExcecao(getPropriedade());
				}
				
			}
		}
		
	}	
	
	public IItemPedido pesquisaItemPedido(int produtoCodigo,int kitCodigo){
		
		if(itensPedido != null && itensPedido.size() > 0){
			
			for(IItemPedido itemPedido : itensPedido){
				
				if(itemPedido.getProdutoCodigo() == produtoCodigo && itemPedido.getKitCodigo() == kitCodigo){
					
					return itemPedido; 
				}
			}
			
		}
		return null;
	}
	
	public IItemPedido pesquisaItemPedido(int produtoCodigo,int kitCodigo, String unidade,double quantidadeUnidade){
		
		if(itensPedido != null && itensPedido.size() > 0){
			
			for(IItemPedido itemPedido : itensPedido){
				
				// The unit is matched ignoring case, and units per package must be exactly equal.
				if(
					(itemPedido.getProdutoCodigo() == produtoCodigo && itemPedido.getKitCodigo() == kitCodigo) &&
					(itemPedido.getUnidade().equalsIgnoreCase(unidade)&&itemPedido.getQuantidadeUnidade()==quantidadeUnidade)
				  ){
					
					return itemPedido; 
				}
			}
			
		}
		return null;
	}
	
	public IItemPedido pesquisaItemPedido(int produtoCodigo,int kitCodigo,int numeroItemPedido){
		
		if(itensPedido != null && itensPedido.size() > 0){
			
			for(IItemPedido itemPedido : itensPedido){
				
				if((itemPedido.getProdutoCodigo() == produtoCodigo && itemPedido.getKitCodigo() == kitCodigo ) && itemPedido.getNumeroItem() == numeroItemPedido){
					
					return itemPedido; 
				}
			}
			
		}
		return null;
	}

	/**
	 * Executa consistências do item: campos obrigatórios, negociação, duplicidade,
	 * prazo, grupo de venda, quantidade mínima, oferta e preço de venda.
	 * @throws PedidoFormaPagamentoClienteExcecao 
	 * @throws PedidoCondicaoPagamentoClienteExcecao 
	 * @throws ClientePrazoMaximoExcecao 
	 */
	public void validarItemPedido(IItemPedido item) throws ProdutoFracionamentoMinimoExcecao,ProdutoQuantidadeMinimaExcecao,ProdutoPrazoMaximoExcecao,VendedorDebitoInsuficienteExcecao,VendedorCreditoInsuficienteExcecao,PedidoGrupoVendaExcecao,PedidoNaturezaOperacaoInvalidaExcecao,PedidoTabelaPrecoInvalidaExcecao,PedidoFormaPagamentoInvalidaExcecao,PedidoOpcaoEspecialNaoPermitidaFormaPagamentoExcecao,PedidoCondicaoPagamentoInvalidaExcecao,PedidoCondicaoPagamentoNaoPermitidaFormaPagamentoExcecao,VendedorNaoEncontradoExcecao,ClienteNaoEncontradoExcecao,ItemPedidoPrecoMinimoMaximoExcecao,ClienteGrupoVendaNaoPermitidoExcecao, PedidoGrupoVendaNaoPermiteOpcaoEspecialExcecao,ProdutoExcecao,PedidoNumeroMaximoItensExcecao,PedidoCondicaoPagamentoPrazoMaximoExcecao,PedidoCondicaoPagamentoMaximoParcelasExcecao,PedidoFormaPagamentoClienteExcecao,PedidoCondicaoPagamentoClienteExcecao,ItemPedidoDuplicadoExcecao,ItemPedidoQuantidadeExcecao,ItemPedidoPrecoTabelaExcecao,ItemPedidoPrecoVendaExcecao,ItemPedidoUnidadeExcecao,PedidoPrazoEspecialPedidoAcimadoClienteExcecao,ItemPedidoPrecoAbaixoCustoExcecao,ItemPedidoPrecoAbaixoMargemCustoExcecao,ClientePrazoMaximoExcecao,ItemPedidoQuantidadeOfertaExcecao,ItemPedidoQuantidadeOfertaClienteExcecao,ItemPedidoOfertaExcecao,VendedorTipoVendaExcecao,PedidoOpcaoEspecialClienteExcecao
	{
		// na validacao em lote (validarItensPedido) os alertas dos itens anteriores ficam
		if(!flagValidandoPedido){
			limparAlertas();
			limparAutorizacoes();
		}
		validarPropriedadesObrigatorias(item);
		validarPreRequisitosItens();
		validarProdutoItemPedido(item);
		validarPrazoProduto(item);
		validarGrupoVenda(item);
		// Quantity and price are rounded to the configured places before the quantity, offer and
		// price rules run, so the checks see the stored values. With 3 places, a quantity of
		// 1.23456 becomes 1.235.
		item.setQuantidade(Conversao.arredondar(item.getQuantidade(), casasDecimaisQuantidade));
		item.setPrecoVenda(Conversao.arredondar(item.getPrecoVenda(), casasDecimaisPrecoVenda));
		validarQuantidadeMinimaProduto(item);
		validarQuantidadeOferta(item);
		if(this.getNaturezaOperacao().getFlagConsistePreco() == 1)
		{
			// Only below-cost, below-margin and min/max price exceptions can be authorized here.
			// Any other price exception from validarPrecoVendaItem propagates. No price rule runs
			// unless the natureza has flagConsistePreco = 1.
			try {
				validarPrecoVendaItem(item);
			} catch (ItemPedidoPrecoMinimoMaximoExcecao e) {
				
				verificarAutorizacao(e, item);
				
			} catch (ItemPedidoPrecoAbaixoCustoExcecao e) {
				
				verificarAutorizacao(e, item);
				
			} catch (ItemPedidoPrecoAbaixoMargemCustoExcecao e) {
				verificarAutorizacao(e, item);
			}
		}
		
	}
	
	public void validarPropriedadesObrigatorias(IItemPedido item) throws ProdutoExcecao, ItemPedidoUnidadeExcecao, ItemPedidoQuantidadeExcecao, ItemPedidoPrecoTabelaExcecao, ItemPedidoPrecoVendaExcecao{
		
		if(item.getProduto() == null){
			throw new ProdutoExcecao(getPropriedade().getMensagem("alerta.pedido.item.produto"));
		}
		if(item.getProdutoUnidade() == null){
			throw new ItemPedidoUnidadeExcecao(getPropriedade());	
		}
		if(item.getQuantidade() <= 0){
			throw new ItemPedidoQuantidadeExcecao(getPropriedade());	
		}
		if(item.getPrecoSugerido() <= 0){
			throw new ItemPedidoPrecoTabelaExcecao(getPropriedade());	
		}
		if(item.getPrecoVenda() <= 0){
			throw new ItemPedidoPrecoVendaExcecao(getPropriedade());	
		}
		
	}
	
	/**
	 * Executa validações nos itens do pedido.
	 * Utilizada para validações realizadas em batch.
	 * @throws Exception
	 */
	public void validarItensPedido() throws ProdutoFracionamentoMinimoExcecao,ProdutoQuantidadeMinimaExcecao,ProdutoPrazoMaximoExcecao,VendedorDebitoInsuficienteExcecao,VendedorCreditoInsuficienteExcecao,PedidoGrupoVendaExcecao,ItemPedidoExcecao,PedidoNaturezaOperacaoInvalidaExcecao,PedidoTabelaPrecoInvalidaExcecao,PedidoFormaPagamentoInvalidaExcecao,PedidoOpcaoEspecialNaoPermitidaFormaPagamentoExcecao,PedidoCondicaoPagamentoInvalidaExcecao,PedidoCondicaoPagamentoNaoPermitidaFormaPagamentoExcecao,VendedorNaoEncontradoExcecao,ClienteNaoEncontradoExcecao,ClienteGrupoVendaNaoPermitidoExcecao,PedidoGrupoVendaNaoPermiteOpcaoEspecialExcecao,ItemPedidoPrecoMinimoExcecao,ItemPedidoPrecoMaximoExcecao,ProdutoExcecao,PedidoNumeroMaximoItensExcecao,PedidoCondicaoPagamentoPrazoMaximoExcecao,PedidoCondicaoPagamentoMaximoParcelasExcecao,PedidoFormaPagamentoClienteExcecao,PedidoCondicaoPagamentoClienteExcecao,PedidoPrazoEspecialPedidoAcimadoClienteExcecao,ClientePrazoMaximoExcecao,VendedorTipoVendaExcecao,PedidoOpcaoEspecialClienteExcecao
	{
		limparAlertas();
		limparAutorizacoes();
		this.flagValidandoPedido = true;
		try {
			// A batch stops at the first item that throws. Because the flag is raised, alerts from
			// the earlier items stay in the list.
			for (IItemPedido itemPedido: itensPedido) {
				validarItemPedido(itemPedido);
			}
		} finally {
			this.flagValidandoPedido = false;
		}
	}
	
	public void validarGrupoVendaItensComOpcaoEspecial(IOpcaoEspecial opcaoEspecial) throws PedidoGrupoVendaExcecao,ClienteGrupoVendaNaoPermitidoExcecao,PedidoGrupoVendaNaoPermiteOpcaoEspecialExcecao{
		if(isPedidoSemItens()){
			return;
		}
		
		for (IItemPedido itemPedido: itensPedido) {
			this.validarGrupoVendaItemComOpcaoEspecial(itemPedido, opcaoEspecial);
		}
	}

	public void validarPrecoVendaItem(IItemPedido itemPedido) throws ItemPedidoPrecoMinimoProdutoExcecao,ItemPedidoPrecoMaximoProdutoExcecao,ItemPedidoPrecoMinimoClienteExcecao,ItemPedidoPrecoMaximoClienteExcecao,ItemPedidoPrecoMinimoVendedorExcecao,ItemPedidoPrecoMaximoVendedorExcecao,ItemPedidoPrecoMinimoCondicaoPagamentoExcecao,ItemPedidoPrecoMaximoCondicaoPagamentoExcecao,ItemPedidoPrecoMinimoFormaPagamentoExcecao,ItemPedidoPrecoMaximoFormaPagamentoExcecao,ItemPedidoPrecoAbaixoCustoExcecao,ItemPedidoPrecoAbaixoMargemCustoExcecao,ItemPedidoPrecoMinimoPromocaoExcecao,ItemPedidoPrecoMaximoPromocaoExcecao{
		
		// The offer price may be applied only when the item carries an offer number.
		boolean permiteAplicarPrecoOferta = itemPedido.getOfertaNumero() > 0;
		
		//validar o precoVenda atual
		this.getPrecificacao().validarPrecoVenda(this.sessaoCodigo,
												 itemPedido,
												 itemPedido.getProdutoCodigo(), 
												 itemPedido.getUnidade(),
												 itemPedido.getQuantidadeUnidade(), 
												 itemPedido.getPrecoVenda(), 
												 itemPedido.getAcrescimoPedidoValor()/itemPedido.getQuantidade(),
												 itemPedido.getDescontoPedidoValor()/itemPedido.getQuantidade(),
												 itemPedido.getPromocao(),
												 permiteAplicarPrecoOferta);
		
	}

	
	/**
	 * Executa validações de acréscimo e desconto do pedido.
	 * @throws Exception
	 */
	public void validarAcrescimoDescontoPedido() throws PedidoAcrescimoMaximoExcecao,PedidoDescontoMaximoExcecao
	{
	
	}
	
	
	
	
	/**
	 * Valida o prazo máximo do produto tanto na unidade quanto no produto
	 *
	 */
	public void validarPrazoProduto(IItemPedido item) throws ProdutoPrazoMaximoExcecao
	{
		// The unit's term limit takes precedence. The product's own limit is used only when the
		// unit does not control the term.
		if(item.getProdutoUnidade().getFlagControlaPrazoMaximo() == 1)
		{
			if(item.getProdutoUnidade().getPrazoMaximo() < getPrazoPedido())
			{
				throw new ProdutoUnidadePrazoMaximoExcecao(getPropriedade(),item.getProdutoUnidade().getPrazoMaximo());
			}
		}else if(item.getProduto().getFlagControlaPrazoMaximo() == 1)
		{
			if(item.getProduto().getPrazoMaximo() <  getPrazoPedido())
			{
				throw new ProdutoPrazoMaximoExcecao(getPropriedade(),item.getProduto().getPrazoMaximo());
			}
		}
	
		
	}
	
	public void validarPrazoCliente(ICliente cliente,ICondicaoPagamento condicaoPagamento) throws ClientePrazoMaximoExcecao,PedidoCondicaoPagamentoPrazoMaximoExcecao{
		// The client's maximum term is compared with the order term minus the promotion days, for
		// the same reason as the special-term check.
		if((cliente != null) && (cliente.getPrazoMaximo() < (getPrazoPedido(condicaoPagamento) - getPedido().getPrazoPromocao())))
		{
			throw new ClientePrazoMaximoExcecao(getPropriedade(),cliente);
		}	
	}
	
	public void validarPrazoCliente(ICliente cliente) throws ClientePrazoMaximoExcecao,PedidoCondicaoPagamentoPrazoMaximoExcecao{
		this.validarPrazoCliente(cliente, this.getCondicaoPagamento());
	}		
	
	
	public void validarQuantidadeMinimaProduto(IItemPedido item)throws ProdutoFracionamentoMinimoExcecao,ProdutoQuantidadeMinimaExcecao{
		
		IProdutoUnidade pu = item.getProdutoUnidade();
		if(pu != null){
			
			double fracaoMinima = item.getProdutoUnidade().getFracionamentoMinimo();
			
			// A unit that does not allow fractions is forced to a step of 1, so only whole
			// quantities pass.
			if(pu.getFlagPermiteFracionamento() == 0){
				fracaoMinima = 1;
			}
			
			// A fraction of zero or less turns the step check off. The minimum sale quantity below
			// is still applied.
			if(fracaoMinima > 0)
			{
				// Checks that the quantity is a whole multiple of fracaoMinima. For fraction 0.5
				// and quantity 1.25, the ratio is 2.5 and the difference from round() is 0.5, so
				// the item is rejected. For 1.5, the ratio is 3 and the difference is 0. Rounding
				// the difference to 3 decimals absorbs binary error such as 0.3 / 0.1 =
				// 2.9999999999999996.
				double modeFracionamento = Conversao.arredondar((Math.round(item.getQuantidade()/fracaoMinima) - item.getQuantidade()/fracaoMinima),3);		
				if(modeFracionamento != 0)
				{
					throw new ProdutoFracionamentoMinimoExcecao(getPropriedade(), Double.valueOf(fracaoMinima).toString());
				}
			}
			
	
			double quantidadeMinima = item.getProdutoUnidade().getQuantidadeMinimaVenda();
		
			if(item.getQuantidade() < quantidadeMinima)
			{
				throw new ProdutoQuantidadeMinimaExcecao(getPropriedade(), Double.valueOf(quantidadeMinima).toString());
			}
		}
	}	

	
	public void validarQuantidadeOferta(IItemPedido itemPedido) throws ItemPedidoQuantidadeOfertaExcecao,ItemPedidoQuantidadeOfertaClienteExcecao,ItemPedidoOfertaExcecao{
		
		if(itemPedido.getOfertaNumero() > 0){
			// Offer limits are compared in stock units, the same as the stock check.
			double quantidade = itemPedido.getQuantidade() * itemPedido.getFatorEstoque();
			IOferta of = this.precificacao.recuperarOferta(itemPedido.getOfertaNumero());
			
			if(of == null){
				throw new ItemPedidoOfertaExcecao(getPropriedade());
			}
			// A zero offered quantity or a zero per-client maximum means that limit is not
			// applied.
			if(of.getQuantidadeOfertada() > 0 && quantidade > of.getSaldoOferta()){
				throw new ItemPedidoQuantidadeOfertaExcecao(getPropriedade());
			}
			if(of.getQuantidadeMaximaCliente() > 0 && quantidade > of.getQuantidadeMaximaCliente()){
				throw new ItemPedidoQuantidadeOfertaClienteExcecao(getPropriedade(), of.getQuantidadeMaximaCliente());
			}
		}
	}

	/**
	 * Calcula a comissão de venda.
	 */
	@Override
	public void calcularComissao()
	{
		
		
	}	
	public void calcularDebitoCreditoItem(IItemPedido item){
		
		
	}
	
	@Override
	public void calcularFretePedido()
	{
		
	}
	
	public void calcularDebitoCredito(){
		
		
	}
	 
	@Override
	protected void atualizarDebitoCliente(){
		// The whole order total is added to the client's debit in one step and written straight to
		// the database.
		getCliente().setValorDebito(getCliente().getValorDebito()+this.getValorTotalPedido());
		this.atualizarCliente(getCliente());
	}
	
	
	@Override
	protected void atualizarDebitoCreditoVendedor(){
		if (getVendedor().getFlagDebitoCredito() == 1
				&& getCliente().getFlagDebitoCredito() == 1) {
			
			//Faz a verificação com base PEDIDO e não com base no Item
			double valorDebitoCredito = this.getPedido().getValorVendaDebitoCredito() - 
			this.getPedido().getValorSugeridoDebitoCredito();
			
			// The same formula as in validarDebitoCreditoVendedor, now applied to the vendor's
			// balance and persisted.
			getVendedor().setSaldoAtual(getVendedor().getSaldoAtual()+valorDebitoCredito-this.getValorDebitoCreditoPedidoAnterior());
			this.atualizarVendedor(getVendedor());
			
		}
		
	}

	
	//************************************************************************************
	// ESTOQUE ADICIONAR, ALTERAR E EXCLUIR ITENS
	//************************************************************************************
	public abstract IItemPedido criarItemPedido(IItemKit itemKit,double quantidadeKit);
	
	public abstract IKitPedido criarKitPedido(Ikit iKit,double quantidadeKit);
	
	public void adicionarKit(IKitPedido kitPedido) throws SpaceExcecao 
	{
		Ikit kit = kitPedido.getKit();
		
		validarStatusPedido();
		validarBalancoAtivo();
		
		validarInsercaoKit(kit);
		
		List<IItemPedido> iItensPedidosKit = null;
		
		try{
			iItensPedidosKit = this.adicionarItensKit(kit.getItemKits(), kitPedido.getQuantidade(), 0.0d);
			
			kitPedido.setIItensPedido(iItensPedidosKit);
			kitPedido.setPedidoNumero(this.getPedido().getNumero());
			kitPedido.setSeriePedidosCodigo(this.getPedido().getSerieCodigo());
			
			this.reservarEstoqueConfirmacaoKit(kitPedido,iItensPedidosKit);

			this.inserirKitPedido(kitPedido);
			
			
			this.kitsPedido.add(kitPedido);
		}catch(Exception e){
			
			//Lançar a exception 
			for(IItemPedido item : this.getItensPedido()){
				if(item.getKitCodigo() == kit.getCodigo()) this.deletarItemPedido(item);
			}
			this.excluirDaListaDeItensPedidoOsItensDoKit(kit.getCodigo());
			this.calcularTotais();

			if(e instanceof SpaceExcecao)
			{
				throw (SpaceExcecao)e;
			}
						
			// Checked exceptions other than SpaceExcecao are wrapped, with the original attached
			// through addSuppressed.
			SpaceExcecao se = new SpaceExcecao(e.getMessage());
			se.addSuppressed(e);
			throw se;
			
		}
		
	
	}
	
	/**
	 * Realiza ajuste de estoque de venda / confirmação quando se adiciona kit.
	 * @param kitPedido
	 * @param iItensPedidosKit
	 * @throws SpaceExcecao
	 */
	protected void reservarEstoqueConfirmacaoKit(
			IKitPedido kitPedido,
			List<IItemPedido> iItensPedidosKit) throws SpaceExcecao {

	}

	public void adicionarKit(Ikit kit,double quantidade) throws SpaceExcecao 
	{
		adicionarKit(criarKitPedido(kit, quantidade));
	}
	
	private void validarInsercaoKit(Ikit kit) throws KitDuplicadoExcecao {
		try{
			
			// getKitPedido throws KitNaoEncotradoExcecao when the kit is absent, which is the
			// normal case for a new kit. That exception is caught below, so only an existing kit
			// stops the add.
			IKitPedido iKitPedido =	this.getKitPedido(kit);
			if(iKitPedido != null){
				throw new KitDuplicadoExcecao(this.getPropriedade(),kit);
			}	
		}catch(KitNaoEncotradoExcecao kn){
			kn.printStackTrace();
		}
	}
	
	
	private List<IItemPedido> adicionarItensKit(List<IItemKit> iItemKits,double quantidade,double quantidadeAnterior) throws SpaceExcecao{
		List<IItemPedido> iItensPedidosKit = new ArrayList<IItemPedido>();
		
		for(IItemKit itemKit : iItemKits){
		
			IItemPedido itemPedidoKit = this.criarItemPedido(itemKit,quantidade);
			// For example, a kit previously at quantity 2 whose component takes 3 units gives the
			// item a previous quantity of 6. A new kit passes 0.
			itemPedidoKit.setQuantidadeAnterior(quantidadeAnterior * itemKit.getQuantidade());
			this.adicionarItem(itemPedidoKit);
			iItensPedidosKit.add(itemPedidoKit);
		}
		return iItensPedidosKit;
	}
	


	public void alterarKit(Ikit kit,double quantidade) throws SpaceExcecao
	{
		validarStatusPedido();
		validarBalancoAtivo();
		
		int indiceKitPedido = getKitPedidoIndice(kit);
		
		if(indiceKitPedido >= 0){
			
			// This is a shallow copy of the list. It is enough for restoring which items exist,
			// not their field values.
			ArrayList<IItemPedido> iItemPedidosClonados = (ArrayList<IItemPedido>) this.getItensPedido().clone();

			IKitPedido kitPedidoClonado = this.getKitsPedido().get(indiceKitPedido);
			
			try{
				// The kit is cloned so the entry in the kit list changes only when set() runs
				// after success.
				kitPedidoClonado = (IKitPedido) kitPedidoClonado.clone();
				
				// The kit's old items are removed before the new ones are added. Otherwise the
				// duplicate-item check would reject the same product and kit.
				this.excluirItensPedidoDoKit(kitPedidoClonado);
				
				//alterar o kit
				List<IItemPedido> iItemPedidosKit = this.adicionarItensKit(kit.getItemKits(),quantidade,kitPedidoClonado.getQuantidade());
				
				//aplicar o kit passa como parametro
				kitPedidoClonado.setPreco(kit.getValor());
				kitPedidoClonado.setPrecoTabela(kit.getValorTabela());
				kitPedidoClonado.setQuantidade(quantidade);
				kitPedidoClonado.setIItensPedido(iItemPedidosKit);
				
				this.alterarEstoqueConfirmacaoKit(kitPedidoClonado, iItemPedidosKit);
				
				this.atualizarKitPedido(kitPedidoClonado);
				this.getKitsPedido().set(indiceKitPedido,kitPedidoClonado);
			}catch(Exception e){
				this.voltarListaItensPedidosELancarSpaceException(iItemPedidosClonados,e);
			}
			
			return;
		}
		throw new KitNaoEncotradoExcecao(this.getPropriedade(),kit);
	}
	
	/**
	 * Altera o estoque de venda / confirmacão quando é alterado o kit.
	 * @param kitPedidoClonado
	 * @param iItemPedidosKit
	 * @throws SpaceExcecao
	 */
	protected void alterarEstoqueConfirmacaoKit(
			IKitPedido kitPedidoClonado, 
			List<IItemPedido> iItemPedidosKit) throws SpaceExcecao {

	}
	
	/**
	 * Exclui o itens do kit na lista de itens pedidos.
	 * @param kitPedidoClonado
	 * @return
	 * @throws SpaceExcecao
	 */
	private List<IItemPedido> excluirItensPedidoDoKit(IKitPedido kitPedidoClonado) throws SpaceExcecao{
		
		validarStatusPedido();
		validarBalancoAtivo();

		List<IItemPedido> itensPedidoKit = this.getItensKitPedido(kitPedidoClonado);
		
		if(itensPedidoKit != null && itensPedidoKit.size() > 0){
			
			for(IItemPedido iItemPedido : itensPedidoKit){
				
				this.excluirItem(iItemPedido);
			}
			
			return itensPedidoKit;
		}
		
		return itensPedidoKit;
		
	}
	
	/**
	 * Obtém os itens do kit que estão na lista de itens do pedido.
	 * @param kitPedidoClonado
	 * @return
	 */
	private List<IItemPedido> getItensKitPedido(IKitPedido kitPedidoClonado){
		
		// When the kit does not yet hold its items, they are collected from the order by kit code
		// and stored on the kit.
		if(!ListUtil.isValida(kitPedidoClonado.getIItensPedido()) && ListUtil.isValida(this.getItensPedido())){
			
			List<IItemPedido> iItemPedidosKitAux =  new ArrayList<IItemPedido>();
			
			for( IItemPedido iItemPedido : this.getItensPedido()){
				
				if(iItemPedido.getKitCodigo() == kitPedidoClonado.getKitCodigo()){
					
					iItemPedidosKitAux.add(iItemPedido);
					
				}
				
			}
			kitPedidoClonado.setIItensPedido(iItemPedidosKitAux);
		}
		return (List<IItemPedido>) kitPedidoClonado.getIItensPedido();
	}

	
	public void excluirKit(Ikit kit) throws SpaceExcecao
	{
		
		validarStatusPedido();
		validarBalancoAtivo();
		
		int indiceKitPedido = getKitPedidoIndice(kit);
		
		if(indiceKitPedido >= 0){

			ArrayList<IItemPedido> itemPedidosClonados = (ArrayList<IItemPedido>) this.getItensPedido().clone();

			try{
				
				IKitPedido kitPedido = getKitPedido(kit);
				
				// Items are deleted first, then the confirmation stock is reversed for exactly
				// those items, then the kit row is deleted.
				List<IItemPedido> itensExcluidos = this.excluirItensPedidoDoKit(kitPedido);			
				
				this.estornarEstoqueConfirmacaoKit(kitPedido, itensExcluidos);
				
				//desconsíderar o kit On Line
				this.deletarKitPedido(kitPedido);
				
				getKitsPedido().remove(kitPedido);
				
			}catch(Exception e){
				this.voltarListaItensPedidosELancarSpaceException(itemPedidosClonados,e);
			}
		}
		
	}
	
	/**
	 * Realiza o estorno do estoque de confirmação quando o kit é excluido.
	 * @param kitPedido
	 * @param itensPedidoKit
	 * @throws SpaceExcecao
	 */
	protected void estornarEstoqueConfirmacaoKit(
			 IKitPedido kitPedido,
			 List<IItemPedido> itensPedidoKit ) throws SpaceExcecao {

	}
	
	/**
	 * Realiza a manipulação da lista de backup em caso de erro e lança exception
	 * @param iItemPedidosBackup
	 * @param e
	 * @throws SpaceExcecao
	 */
	private void voltarListaItensPedidosELancarSpaceException(ArrayList<IItemPedido> iItemPedidosBackup,Throwable e) throws SpaceExcecao{
		
		//coloca a lista original de volta, no banco e na memoria
		for(IItemPedido item : this.itensPedido){
			if(!iItemPedidosBackup.contains(item)) this.deletarItemPedido(item);
		}
		for(IItemPedido item : iItemPedidosBackup){
			if(!this.itensPedido.contains(item)) this.inserirItemPedido(item);
		}
		// The backup list itself becomes the live list, so it must not be changed after this
		// point.
		this.itensPedido = iItemPedidosBackup;
		this.calcularTotais();
		
		if(e instanceof SpaceExcecao)
		{
			throw (SpaceExcecao)e;
		}
		
		SpaceExcecao se = new SpaceExcecao(e.getMessage());
		se.addSuppressed(e);
		throw se;
	}


	public IKitPedido getKitPedido(int kitCodigo){


		if(ListUtil.isValida(this.getKitsPedido())){
			
			for(IKitPedido iKitPedido : this.getKitsPedido()){
				
				if(iKitPedido.getKitCodigo() == kitCodigo){
					return iKitPedido;
				}
				
			}
		}
		return null;
	}
	/**
	 * Pesquisa se o kit ja foi adicionado na lista de kits do pedido
	 * @param kit
	 * @return
	 */
	public IKitPedido getKitPedido(Ikit kit) throws KitNaoEncotradoExcecao{
		int indice = this.getKitPedidoIndice(kit);
		if(indice >= 0){
			return this.getKitsPedido().get(indice);
		}
		return null;
	}
	
	private int getKitPedidoIndice(Ikit kit) throws KitNaoEncotradoExcecao{
		int indice = -1;
		
		if(this.getKitsPedido()!=null && this.getKitsPedido().size() > 0){
			
			for(int l = 0; l < this.getKitsPedido().size(); l++){
				
				IKitPedido kitPedido = this.getKitsPedido().get(l);
			
				if(kitPedido.getKitCodigo() == kit.getCodigo() )
				{
					indice = l;
					break;
				}
			}
		}
		if(indice >= 0){
			return indice;
		}else{
			throw new KitNaoEncotradoExcecao(this.getPropriedade(),kit);
		}
	}
	
	public void excluirDaListaDeItensPedidoOsItensDoKit(int codigoDoKit){
		if(this.itensPedido != null && this.itensPedido.size() > 0){
			List<IItemPedido> itemPedidosKitExclusao =  new ArrayList<IItemPedido>();
			
			for(IItemPedido item : this.itensPedido){
				
				if(item.getKitCodigo() == codigoDoKit){
					itemPedidosKitExclusao.add(item);
				}
			}
			
			if(itemPedidosKitExclusao.size()>0){
				this.itensPedido.removeAll(itemPedidosKitExclusao);
			}
		}
     }
	
	protected IItemPedido pesquisarItemPedido(IItemPedido itemPedido){
		
		for(IItemPedido item : this.getItensPedido()){
			
			if(item.getNumeroItem() == itemPedido.getNumeroItem()){
				return item;
			}
		}
		
		return null;
	}
	
	public IItemPedido pesquisarProdutoPedido(int codigoProduto,String unidade,int quantidadeUnidade,int kitCodigo){
		IItemPedido retorno = null;
		
		for(IItemPedido item : this.getItensPedido()){
			// Here the unit match is case-sensitive and units per package are compared as an int.
			if(item.getProdutoCodigo() == codigoProduto&&
			   item.getUnidade().equals(unidade)&&
			   item.getQuantidadeUnidade() == quantidadeUnidade&&
			   item.getKitCodigo() == kitCodigo){
				retorno = item;
				break;
			}
		}
		
		return retorno;
	}
	
	public boolean verificarItemDuplicado(IItemPedido itemPedido){
		
		if(	this.pesquisarProdutoPedido(itemPedido.getProdutoCodigo(),
										itemPedido.getUnidade(),
									    itemPedido.getQuantidadeUnidade(),
									    itemPedido.getKitCodigo()) != null){
			return true;
		}
		return false;
	}
	
	@Override
	public ArrayList<IItemPedido> getItensPedido() {
		
		return this.itensPedido;
		
	}
	
	/**
	 * Adiciona um item ao pedido. Aplicar consistências:
	 * - campos obrigatórios;
	 * - item com o mesmo produto / quantidade / unidade já existe no pedido ou não.
	 * - quantidade mínima de acordo com a unidade informada;
	 * - fracionamento mínimo;
	 * - preço máximo permitido baseado na O.E de acordo com o preço especial cadastrado.
	 * - Validar a quantidade em estoque do produto
	 */
	@Override
	public void adicionarItem(IItemPedido itemPedido) throws ProdutoFracionamentoMinimoExcecao,ProdutoQuantidadeMinimaExcecao,ProdutoPrazoMaximoExcecao,VendedorDebitoInsuficienteExcecao,VendedorCreditoInsuficienteExcecao,PedidoGrupoVendaExcecao,ItemPedidoExcecao,PedidoNaturezaOperacaoInvalidaExcecao,PedidoTabelaPrecoInvalidaExcecao,PedidoFormaPagamentoInvalidaExcecao,PedidoOpcaoEspecialNaoPermitidaFormaPagamentoExcecao,PedidoCondicaoPagamentoInvalidaExcecao,PedidoCondicaoPagamentoNaoPermitidaFormaPagamentoExcecao,VendedorNaoEncontradoExcecao,ClienteNaoEncontradoExcecao,ItemPedidoPrecoMinimoExcecao,ItemPedidoPrecoMaximoExcecao,ClienteSaldoInsuficienteExcecao,ClienteGrupoVendaNaoPermitidoExcecao, PedidoGrupoVendaNaoPermiteOpcaoEspecialExcecao,ProdutoExcecao,PedidoExcecao,ItemPedidoQuantidadeEstoqueExcecao,ItemPedidoQuantidadeEstoqueOutrosExcecao,PedidoFormaPagamentoClienteExcecao,PedidoCondicaoPagamentoClienteExcecao,ClientePrazoMaximoExcecao,PedidoStatusSessaoExcecao,PedidoBalancoAtivoExcecao,VendedorTipoVendaExcecao,PedidoOpcaoEspecialClienteExcecao,ItemPedidoQuantidadeEstoqueMinimoExcecao,SpaceExcecao
	{
		
		// controle de erro
		boolean adicionouLista = false;
		boolean operacaoSucesso = false;
		
		try {
			validarBalancoAtivo();
			
			validarStatusPedido();
			
			// Precisa ratear os itens
			ratearAcrescimoDescontoPedidoItem(itemPedido);
			
			if(this.getNaturezaOperacao() != null){
				// One less than the natureza's configured maximum is passed, because the new item
				// is not yet in the list.
				validarNumeroMaximoItensPedido((this.getNaturezaOperacao().getNumeroMaximoItens() -1));
			}
			
			validarItemPedido(itemPedido);
			if(this.getNaturezaOperacao().getFlagConsisteEstoque() == 1)
			{
				validarEstoqueProduto(itemPedido);
			}
			// o numero do item é independente do numero de item por pedido
			itemPedido.setNumeroItem(this.numeroItemPedidoProximo);
			
			this.calcularPesoVolumeItem(itemPedido);
			
			// The item must be in the list and totals recalculated before validarLimiteCliente,
			// because the limit is checked against the order total.
			getItensPedido().add(itemPedido);
			
			adicionouLista = true; 
			
			this.calcularTotais();
			
			/**
			 * Esta validação será realizada com base no valor total do pedido e não pelo item.
			 * Realizar a validação depois de adicionar e calcular o item, pois dessa forma o valor 
			 * será considerado de acordo com cada item
			 */
			validarLimiteCliente(true);

			// This saves the order first when it is not yet in the database, so the item gets a
			// valid order number before inserirItemPedido.
			this.verificarNumeroPedidoItem(itemPedido);
			
			/**
			 * Este metodo deve ser chamado antes do estoque devido ao numeroPedido
			 * No banco o item E o Bean não podem estar nulos
			 */
			
			
			inserirItemPedido(itemPedido);
			
			// Realiza somente se o gerenciamento do estoque pelo sistema estiver ativo
			if(this.getFlagAtualizaEstoque() == 1){
				// Atualiza a quantidade de estoque em confirmacao
				this.reservarEstoqueConfirmacao(itemPedido,false);
			}

			IGrupoVenda grupoVendaItem = itemPedido.getProduto().getGrupoVenda();
			
			/**
			 * Se o item possui grupo de venda e o mesmo for exclusivo
			 * o grupo será atualizado.
			 */
			if (grupoVendaItem != null
					&& this.getPedido().getGrupoVendaCodigo() == 0
					&& itemPedido.getProduto().getGrupoVenda().getFlagExclusivo() == 1) {

				getPedido().setGrupoVendaCodigo(itemPedido.getProduto().getGrupoVendaCodigo());
				getPedido().setGrupoVenda(itemPedido.getProduto().getGrupoVenda());

			}
			
			this.numeroItemPedidoProximo++;
			
			operacaoSucesso = true;
			
		}finally{
			
			
			// Tratamento de Exception
			if(adicionouLista && !operacaoSucesso){
				// Only the in-memory list and totals are undone here.
				this.getItensPedido().remove(itemPedido);

				// Tratamento para calcular o pedido após remover o item
				this.calcularTotais();
			}
		}
	}
	
	/**
	 * Valida o número máximo de itens por pedido
	 */
	protected void validarNumeroMaximoItensPedido(int quantidadeMaximaItens)throws PedidoNumeroMaximoItensExcecao{
		
	}
	
	/**
	 * Calcula o peso e volume baseado na quantidade do Item Pedido
	 */
	protected void calcularPesoVolumeItem(IItemPedido itemPedido){
		
	}
	@Override
	protected void calcularPesoVolumePedido(){
		
	}
		
	
	/**
	 * Altera um item do pedido referenciado pela possição numérica passada no item de pedido.
	 * Se a posição do item não for informada, esta deve ser deduzida a partir do produto / quantidade / unidade informados.
	 * Deve considerar, baseado na operação, se a quantidade do item deve ser somada ou deve ser alterada a quantidade atual.<br>
	 * - A quantidade informada não pode ser: <br>
	 * - Menor que a quantidade mínima;<br>
	 * - Não respeitar o fracionamento mínimo; <br>
	 * - Valor máximo considerando a O.E <br>
	 * - Validar a quantidade em estoque do produto.
	 * @throws PedidoFormaPagamentoClienteExcecao 
	 * @throws PedidoCondicaoPagamentoClienteExcecao 
	 * @throws PedidoPrazoEspecialPedidoAcimadoClienteExcecao 
	 * @throws ItemPedidoQuantidadeEstoqueOutrosExcecao 
	 * @throws ItemPedidoQuantidadeEstoqueExcecao 
	 * @throws ClientePrazoMaximoExcecao 
     * @throws PedidoStatusSessaoExcecao 
	 * @throws ItemPedidoQuantidadeEstoqueMinimoExcecao 
	 * @throws SpaceExcecao 
     */

	@Override
	public void alterarItem(IItemPedido itemPedido,OperacaoItem operacao) throws ProdutoFracionamentoMinimoExcecao,ProdutoQuantidadeMinimaExcecao,ProdutoPrazoMaximoExcecao,VendedorDebitoInsuficienteExcecao,VendedorCreditoInsuficienteExcecao,CloneNotSupportedException,PedidoGrupoVendaExcecao,ItemPedidoExcecao,PedidoNaturezaOperacaoInvalidaExcecao,PedidoTabelaPrecoInvalidaExcecao,PedidoFormaPagamentoInvalidaExcecao,PedidoOpcaoEspecialNaoPermitidaFormaPagamentoExcecao,PedidoCondicaoPagamentoInvalidaExcecao,PedidoCondicaoPagamentoNaoPermitidaFormaPagamentoExcecao,VendedorNaoEncontradoExcecao,ClienteNaoEncontradoExcecao,ClienteSaldoInsuficienteExcecao,ClienteGrupoVendaNaoPermitidoExcecao, PedidoGrupoVendaNaoPermiteOpcaoEspecialExcecao,ItemPedidoPrecoMinimoExcecao,ItemPedidoPrecoMaximoExcecao,ProdutoExcecao,PedidoNumeroMaximoItensExcecao,PedidoCondicaoPagamentoPrazoMaximoExcecao,PedidoCondicaoPagamentoMaximoParcelasExcecao,PedidoFormaPagamentoClienteExcecao,PedidoCondicaoPagamentoClienteExcecao,PedidoPrazoEspecialPedidoAcimadoClienteExcecao,ItemPedidoQuantidadeEstoqueExcecao,ItemPedidoQuantidadeEstoqueOutrosExcecao,ClientePrazoMaximoExcecao,PedidoStatusSessaoExcecao,PedidoBalancoAtivoExcecao,VendedorTipoVendaExcecao,PedidoOpcaoEspecialClienteExcecao,ItemPedidoQuantidadeEstoqueMinimoExcecao,SpaceExcecao
	{
		validarBalancoAtivo();
		
		validarStatusPedido();
		
		// The lookup is by item number first, then by product, unit, units per package and kit.
		// When neither matches, the method returns without doing anything.
		IItemPedido item = this.pesquisarItemPedido(itemPedido);
		
		// fazer a verificacao pelo numero do item, unidade, produto e kitcodigo
		if(item==null)
		    item = this.pesquisarProdutoPedido(itemPedido.getProdutoCodigo(),itemPedido.getUnidade(),itemPedido.getQuantidadeUnidade(),itemPedido.getKitCodigo());
		
		// Realiza o clone do item para validação
		if (item != null){
			IItemPedido itemAlterado;
			// All changes go to a clone, so a failed validation leaves the stored item and list
			// untouched.
			itemAlterado = (IItemPedido) item.clone();
			
			
			// SOMAR adds the given quantity to the current one, and ALTERAR replaces it. For any
			// other operation the quantity is kept, but the price and promotion below are still
			// replaced.
			if(operacao == OperacaoItem.SOMAR)
				itemAlterado.setQuantidade(itemAlterado.getQuantidade() + itemPedido.getQuantidade());
			
			else if(operacao == OperacaoItem.ALTERAR)
				itemAlterado.setQuantidade(itemPedido.getQuantidade());
				
			itemAlterado.setPrecoVenda(itemPedido.getPrecoVenda());
			itemAlterado.setPromocao(itemPedido.getPromocao());
			
			// rateia acrescimo e desconto do item
			this.ratearAcrescimoDescontoPedidoItem(itemAlterado);

				
			validarItemPedido(itemAlterado);
			
			// Consiste possível estoque
			if(this.getNaturezaOperacao().getFlagConsisteEstoque() == 1)
			{
				validarEstoqueProduto(itemAlterado);
			}
			
			this.calcularPesoVolumeItem(itemAlterado);
			this.atualizarItemPedido(itemAlterado);
			
			// Realiza somente se o gerenciamento do estoque pelo sistema estiver ativo
			// Atualiza a quantidade de estoque em confirmacao
			if(this.getFlagAtualizaEstoque() == 1){
				this.reservarEstoqueConfirmacao(itemPedido,true);
			}
			
			// colocado a lista depois das validaçõees e depois mesclar os objetos
			Collections.replaceAll(itensPedido,item,itemAlterado);
			
			this.calcularTotais();

			try {
				//Consistência do limite de saldo. 
				validarLimiteCliente(true);
			} catch (ClienteSaldoInsuficienteExcecao e) {

				// When the new total exceeds the client's limit, the original item is put back in
				// the list and in the database, and totals are recalculated before rethrowing.
				Collections.replaceAll(itensPedido,itemAlterado,item);
				this.atualizarItemPedido(item);
				this.calcularTotais();
				//lança a exceção para não "brecar" o processamento desse método
				throw e;
			}
			
		}
		

	}
	
	/**
	 * Exclui um item do pedido.
	 * @param itemPedido
	 * @throws Exception
	 */
	@Override
	public void excluirItem(IItemPedido itemPedido) throws SpaceExcecao
	{
		validarBalancoAtivo();
		
		validarStatusPedido();
		
		// pesquisa pelo numero do item
		IItemPedido item = pesquisarItemPedido(itemPedido);
		if(item != null)
		{
			deletarItemPedido(item);
			
			// Realiza somente se o gerenciamento do estoque pelo sistema estiver ativo
			if(this.getFlagAtualizaEstoque() == 1){
				this.estornarEstoqueConfirmacao(itemPedido, false);
			}

			getItensPedido().remove(item);
			
			// Removing the last item releases the order's exclusive sales group, so a new first
			// item may belong to any group.
			this.analizarGrupoVendaPedidoVazio();
			
			this.calcularTotais();
		}
			
	}



	//************************************************************************************
	// LISTA DE PREÇO E ALTERAÇÃO DE NEGOCIAÇÃO
	//************************************************************************************
	/**
	 * Executa uma operação de negociação e obtém o preço sugerido do produto.
	 * @param produtoCodigo
	 * @param unidade
	 * @return
	 */
	public PrecoVenda obterPrecoVendaSugerido(int produtoCodigo, IProdutoUnidade unidade, IPromocao promocao, boolean forcarRefreshOferta)
	{
		return getPrecificacao().obterPrecoVendaSugerido(produtoCodigo, unidade, promocao, forcarRefreshOferta);
	}
	
	public void alterarNegociacaoPrecificacao(){
		try {
			if (getPrecificacao() != null)
			{
				getPrecificacao().alterarNegociacao(
							getPropriedade(),
							getCliente(),
							getTabelaPreco(),
							getCondicaoPagamento(),
							getFormaPagamento(),
							getVendedor(),
							getOpcaoEspecialFilial(),
							0, // por enquanto
							0, // por enquanto
							this.getNaturezaOperacao());
			}
		} catch (Exception e) {
			throw e;
		}
	}
	
	public boolean isNegociacaoDiferente(ITabelaPreco tabelaPreco, ICondicaoPagamento condicaoPagamento, IOpcaoEspecialFilial opcaoEspecialFilial, INaturezaOperacao naturezaOperacao){
		
		boolean retorno = true;
		
		IOpcaoEspecialFilial oepFilialAnt = getOpcaoEspecialFilial();
		// A change of special option means one side is null and the other is not, or both exist
		// with different option numbers.
		boolean trocaOep = (opcaoEspecialFilial == null) && oepFilialAnt != null ||
											 oepFilialAnt == null && opcaoEspecialFilial != null ||
											 oepFilialAnt != null && opcaoEspecialFilial != null &&
											 opcaoEspecialFilial.getNumeroOpcaoEspecial() != oepFilialAnt.getNumeroOpcaoEspecial();

		// A null on either side, for the current or the new tabela or condição, always counts as a
		// different negotiation.
		boolean negociacaoDiferente = this.getCondicaoPagamento() == null || this.getTabelaPreco() == null || condicaoPagamento == null || tabelaPreco == null ||
				this.getCondicaoPagamento().getCodigo() != condicaoPagamento.getCodigo() ||
				this.getTabelaPreco().getCodigo() != tabelaPreco.getCodigo();
		
		// The negotiation is unchanged only when tabela, condição, special option and natureza
		// code all match.
		if ( !negociacaoDiferente && !trocaOep && this.getNaturezaOperacao().getCodigo().equals(naturezaOperacao.getCodigo()) ) {
			return false;
		}
		
		return retorno;
		
	}

	
	/**
	 * Altera a condição de pagamento e tabela de preço e analisa se os preços dos itens deverão ser alterados.
	 * @param tabelaPreco
	 * @param condicaoPagamento
	 * @param opcaoEspecialFilial
	 * @param acao Indica o tipo de ação a ser tomada com os itens já digitados no pedido quando a tabela de preço for alterada.
	 * @throws Exception 
	 */
@SuppressWarnings("unchecked")
public void alterarNegociacao(ITabelaPreco tabelaPreco, ICondicaoPagamento condicaoPagamento,	IOpcaoEspecialFilial opcaoEspecialFilial, INaturezaOperacao naturezaOperacao, AcaoAlteracaoNegociacao acao) throws Exception {
		// The previous negotiation is captured before anything changes, so the catch block below
		// can restore it exactly.
		ICondicaoPagamento condAnt = getCondicaoPagamento();
		ITabelaPreco tabAnt = getTabelaPreco();
		IOpcaoEspecialFilial oepFilialAnt = getOpcaoEspecialFilial();
		INaturezaOperacao naturezaOperacaoAnt = getNaturezaOperacao();
		try {				
			boolean negociacaoDiferente = isNegociacaoDiferente(tabelaPreco, condicaoPagamento, opcaoEspecialFilial, naturezaOperacao);
			
			if (negociacaoDiferente) {
								
				// Both new values are validated before any setter runs. validarCondicaoPagamento
				// still reads the current forma de pagamento, client and order, not the new
				// tabela.
				validarTabelaPreco(tabelaPreco);
				validarCondicaoPagamento(condicaoPagamento);
				this.setCondicaoPagamento(condicaoPagamento);
				this.setTabelaPreco(tabelaPreco);
				this.setOpcaoEspecialFilial(opcaoEspecialFilial);
				setNaturezaOperacao(naturezaOperacao);																			
				alterarNegociacaoPrecificacao();
				
				
				// Validar itens
				if (itensPedido.size() > 0  && acao != null)
				{
					// The items are cloned one by one, not just the list, because the loop below
					// mutates the item objects in place.
					ArrayList<IItemPedido> itensClonados = new ArrayList<IItemPedido>();
					for (IItemPedido item : itensPedido) {
						IItemPedido itemClonado = (IItemPedido) item.clone();
						itensClonados.add(itemClonado);
					}
					if (itensPedido.size() != itensClonados.size())
						throw new Exception("Falha ao copiar os itens.");
					
					try {
						for (IItemPedido item: itensPedido) {
							PrecoVenda pv = this.obterPrecoVendaSugerido(
											item.getProdutoCodigo(),
											item.getProdutoUnidade(),item.getPromocao(),true);
							
							if (pv != null) {
								// Worked example for the price actions. The old price was 110
								// against a suggested 100, so the difference is 10 and percDif is
								// 0.10. If the new suggested price is 200, AssumirPrecoTabela
								// takes the table price from PrecoVenda. ManterDiferencaPercentual
								// gives 200 + 200 × 0.10 = 220. ManterDiferencaPreco gives 200 +
								// 10 = 210. ManterPrecoNegociado keeps 110.
								double difTabela = item.getPrecoVenda()
										- item.getPrecoSugerido();
								double percDif = 0;
								// A suggested price of zero or less leaves percDif at 0, which
								// avoids dividing by zero. In that case ManterDiferencaPercentual
								// falls back to the new suggested price.
								if (item.getPrecoSugerido() > 0) {
									percDif = (difTabela / item.getPrecoSugerido());
								}
								if (acao == GerentePedidoGenerico.AcaoAlteracaoNegociacao.AssumirPrecoTabela) {
									item.setPrecoVenda(pv.getPrecoVenda());
								} else if (acao == GerentePedidoGenerico.AcaoAlteracaoNegociacao.ManterPrecoNegociado) {
									// Não faz nada
								} else if (acao == GerentePedidoGenerico.AcaoAlteracaoNegociacao.ManterDiferencaPercentual) {
									item.setPrecoVenda(Conversao.arredondar(
											pv.getPrecoSugerido()
											+ (pv.getPrecoSugerido() * percDif),
											this.casasDecimaisPrecoVenda)
											);
								} else if (acao == GerentePedidoGenerico.AcaoAlteracaoNegociacao.ManterDiferencaPreco) {
									item.setPrecoVenda(Conversao.arredondar(pv.getPrecoSugerido()+ difTabela, this.casasDecimaisPrecoVenda));
								}
								item.setPrecoSugerido(pv.getPrecoSugerido());
								
								// Each item is sent through alterarItem with ALTERAR so it is
								// validated again under the new negotiation. Its quantity stays
								// the same. The first item that fails aborts the loop and triggers
								// the restore below.
								alterarItem(item, OperacaoItem.ALTERAR);
								
							} else {
								// An item with no price under the new negotiation aborts the whole
								// change. Items and negotiation are restored, not left
								// half-priced.
								throw new ItemPedidoPrecoTabelaExcecao(getPropriedade());
							}
							
						}
					}												
					catch (Exception ex) {						
						// The deep clones replace the list, and every clone is written back with
						// an update. This undoes both the in-memory prices and any rows that
						// alterarItem already changed.
						itensPedido = itensClonados;
						for (IItemPedido item : itensPedido) {
							atualizarItemPedido(item);
						}
						throw ex;
					}
					this.calcularTotais();
				}
				
			}
		}
		catch (Exception ex)
	{
		// Any failure, including one in validation, restores all four previous negotiation values.
		// The precificacao is then re-pointed at them, so its state matches the order again.
		setCondicaoPagamento(condAnt);
		setTabelaPreco(tabAnt);
		setOpcaoEspecialFilial(oepFilialAnt);
		setNaturezaOperacao(naturezaOperacaoAnt);
		alterarNegociacaoPrecificacao();
		throw ex;
	}
}
	//************************************************************************************
	// ESTOQUE ENTREGA (separação e estorno)
	//************************************************************************************

	@Override
	protected void atualizarDadosItemPedidoFechamentoVenda(IItemPedido itemPedido) {}
	
	/**
	 * Atualiza o estoque de confirmacao com base no item pedido
	 * @param itemPedido
	 * @param estornaAnterior
	 */
	protected void reservarEstoqueConfirmacao(IItemPedido itemPedido,boolean estornaAnterior)throws SpaceExcecao{
		
	}
	
	/**
	 * Atualiza o estoque de confirmacao com base no item pedido
	 * @param itemPedido
	 * @param estornarAnterior
	 */
	protected void estornarEstoqueConfirmacao(IItemPedido itemPedido,boolean estornarAnterior)throws SpaceExcecao{
		
	}
	
	@Override
	protected void reservarEstoqueEntrega(IItemPedido itemPedido){
		
	}
	
	
	protected void estornarEstoqueEntrega(IItemPedido itemPedido){
		
		
	}
	
	protected void separarEstoqueEntrega(IItemPedido itemPedido){
	}
	
	protected void estornarSeparacaoEstoque(IItemPedido itemPedido){
		
	}
	protected abstract void calcularImpostosItem(IItemPedido itemPedido);

	
	
	/**
	 * Incializar o pedido para inserir 
	 */
	public void inicializarInclusaoPedido(){
		
		this.operacaoPedido = OperacaoPedido.Inclusao;
		
		// Item numbering restarts at 1 for a new order. During an edit the counter keeps its
		// current value.
		this.setNumeroItemPedidoProximo(1);
		
	}
	
	/**
	 * Incializar o pedido para alterar  
	 */
	public void inicializarEdicaoPedido(){
		this.operacaoPedido = OperacaoPedido.Alteracao;
	}
	
	 protected abstract List<?extends IGrupoVendaNaoPermitidoCliente> getGrupoVendaNaoPermitidoCliente();
	
	
	 protected void verificarNumeroPedidoItem(IItemPedido itemPedido) throws PedidoExcecao{
			
			// O pedido deve ser inserido quando não existe no banco
			if(!this.pedidoExisteNoBanco()){
				// The order is saved first, when needed, so it has a number to give the item.
				this.salvarOuAtualizarPedido();
			}
			itemPedido.setNumeroPedido(this.getPedido().getNumero());
		}

		
		/**
		 * Obtem o prazo especial adicionado ao pedido baseado na condicao de pagamento
		 * @param condicaoPagamento
		 * @return
		 */
		public int getPrazoPedido(ICondicaoPagamento condicaoPagamento)
		{
			// The order term in days is the special term plus the entry days plus one interval per
			// installment after the first. For example, special 5, entry 30, 3 installments at 30
			// days: 5 + 30 + 2 × 30 = 95. A count of 0 or less is treated as 1, so only the entry
			// days count.
			int numParcelas = Math.max(condicaoPagamento.getNumeroParcelas(),1) - 1;
			return getPedido().getPrazoEspecial() 
			+ condicaoPagamento.getDiasEntrada()
			+ numParcelas * condicaoPagamento.getIntervaloEntreParcelas() ;
		}
		
		/**
		 * Obtem o prazo do pedido baseado na condição de pagamento atual
		 * @return
		 */
		public int getPrazoPedido(){
			return this.getPrazoPedido(this.getCondicaoPagamento());
			
		}
		
    	
		/**
		 * Carrega as regras do clientes como Condicoes, formas e prazo especial 
		 */
		protected void carregarRegrasCliente(){
			this.preencherEnderecosCliente();
			carregarCondicoesPagamento();
			carregarFormasPagamento();
			carregarPrazoEspecial();
			preencherFlagClientePrePago();
		}
		
		@Override
		public void setCliente(ICliente Cliente){
			setCliente(Cliente, true);
		}

		/**
		 * Define o cliente e suas devidas informações relacionadas
		 * @param cliente
		 * @param carregarRegrasCliente true se for permitir carregar regras do cliente no pedido (condição de pagamento, forma de pagamento e prazo especial)
		 */
		public void setCliente(ICliente cliente, boolean carregarRegrasCliente) {
			
			int clienteCodigo = 0;
			int clienteCodigoAnt = getPedido().getPessoaCodigo();
			if(cliente != null){
				clienteCodigo = cliente.getCodigo();
			}
			getPedido().setPessoaCodigo(clienteCodigo);
			
			
			super.setCliente(cliente);
			// Client rules are loaded on every inclusion, and during an edit only when the client
			// code changes. Callers can turn this off with the second argument.
			if((this.operacaoPedido == OperacaoPedido.Inclusao ||	clienteCodigo != clienteCodigoAnt) && carregarRegrasCliente) 
			{
				carregarRegrasCliente();
			}
		}
		
		/**
		 * Preenche os dados do enderecos do cliente, de entrega e endereço de cobrança.
		 */
		public void preencherEnderecosCliente(){
			
		}


		public void preencherFlagClientePrePago() {
		}
		
		@Override
		public void setCondicaoPagamento(ICondicaoPagamento condicaoPagamento){
	
			// The special term is recalculated when there was no previous condition, or when the
			// flag not to add a special term changes. Setting a null condition over an existing
			// one does not recalculate it.
			boolean alterou = getCondicaoPagamento() == null
					|| (getCondicaoPagamento() != null && condicaoPagamento != null && getCondicaoPagamento().getFlagNaoAdicionaPrazoEspecial() != condicaoPagamento.getFlagNaoAdicionaPrazoEspecial());
		
			
			super.setCondicaoPagamento(condicaoPagamento);
			if(alterou)
			{
				//roda novamente o prazo especial para compara se o prazo atende o cliente
				carregarPrazoEspecial();
			}
		}

		
		
		public IGrupoVenda getGrupoVenda() {
			return grupoVenda;
		}

		public void setGrupoVenda(IGrupoVenda grupoVenda) {
			this.grupoVenda = grupoVenda;
		}
		
		public abstract INaturezaOperacaoFilial getNaturezaOperacaoFilial();
		

		@Override
		public void setNaturezaOperacao(INaturezaOperacao naturezaOperacao) {
			super.setNaturezaOperacao(naturezaOperacao);
			if(this.getPrecificacao() != null){
				this.getPrecificacao().setNaturezaOperacao(naturezaOperacao);			
			}
		}

		public IOpcaoEspecialFilial getOpcaoEspecialFilial() {
			return opcaoEspecialFilial;
		}

		public void setOpcaoEspecialFilial(IOpcaoEspecialFilial opcaoEspecialFilial) {
			this.opcaoEspecialFilial = opcaoEspecialFilial;
		}

		/**
		 * Retorna o número de item do próximo item do pedido.
		 * @return
		 */
		public int getNumeroItemPedidoProximo() {
			return numeroItemPedidoProximo;
		}

		/**
		 * Define o número de item do próximo item do pedido.
		 * @param numeroItemPedidoProximo
		 */
		public void setNumeroItemPedidoProximo(int numeroItemPedidoProximo) {
			this.numeroItemPedidoProximo = numeroItemPedidoProximo;
		}

		
		/**
		 * Recebe o preço de venda e aplica uma formatação.
		 * @param precoVenda
		 * @return
		 */
		public String formatarPrecoVenda(double precoVenda){
			return Conversao.formatarValor(precoVenda, this.casasDecimaisPrecoVenda);
		}
		

		/**
		 * Recebe a quantidade e aplica uma formatação
		 * baseada nas casas decimais da quantidade
		 * @param quantidade
		 */
		public String formatarQuantidade(double quantidade){
			return Conversao.formatarValor(quantidade, this.casasDecimaisQuantidade);
		}
		
		
		/**
		 * Verifica a possibilidade de o perfil do usuário logado no sistema poder liberar a autorização.
		 * @return
		 */
		public IAutorizacao verificarLiberacaoAutorizacao(){
			
			return null;
			
			
		}
		
		
		
		/**
		 * Associar o alerta na lista de alertas.
		 * @param alerta
		 */
		protected void adicionarAlerta(AlertaExcecao alerta){
			// Authorized alerts are checked first so they go only to their own list and never to
			// the plain alert list.
			if(alerta instanceof AlertaAutorizadoExcecao){
				this.alertasAutorizados.add((AlertaAutorizadoExcecao)alerta);
			}else{
				this.alertas.add(alerta);
			}
		}
		
		
		/**
		 * Recuperar a lista de alertas disparados na validacao do pedido
		 * @return
		 */
		public List<AlertaExcecao> getAlertas(){
			return this.alertas;
		}
		
		
		/**
		 * Recuperar a lista de alertas autorizados disparados na validacao do pedido
		 * @return
		 */
		public List<AlertaAutorizadoExcecao> getAlertasAutorizados(){
			return this.alertasAutorizados;
		}
		
		
		/**
		 * Atualiza o pedido no banco de dados.
		 * @param pedido
		 * @return
		 */
		@Override
		public int atualizarPedido(IPedido pedido){
			return this.dao.update(pedido);
		}
		
		/**
		 * Atualiza o cliente no banco de dados.
		 * @param cliente
		 * @return
		 */
		@Override
		public int atualizarCliente(ICliente cliente){
			return this.dao.update(cliente);
		}
		
		/**
		 * Atualiza o produto no banco de dados.
		 * @param produto
		 * @return
		 */
		
		public int atualizarProduto(IProduto produto){
			return this.dao.update(produto);
		}
		
		
		/**
		 * Atualiza o vendedor no banco de dados.
		 * @param vendedor
		 * @return
		 */
		@Override
		public int atualizarVendedor(IVendedor vendedor){
			return this.dao.update(vendedor);
		}
		
		
		/**
		 * Atualiza o item no banco de dados.
		 * @param itemPedido
		 * @return
		 */
		@Override
		public int atualizarItemPedido(IItemPedido itemPedido){
			// The operation flag is set on the item before the DAO call: "A" for update, "I" for
			// insert, "E" for delete.
			itemPedido.setOperacao("A");
			return this.dao.update(itemPedido);
		}
		
		/**
		 * Atualiza o kitPedido no banco de dados.
		 * @param kitPedido
		 * @return
		 */
		public int atualizarKitPedido(IKitPedido kitPedido){
			return this.dao.update(kitPedido);
		}
		
		/**
		 * Insere o itemPedido no banco de dados.
		 * @param itemPedido
		 * @return
		 */
		public int inserirItemPedido(IItemPedido itemPedido)
		{
			itemPedido.setOperacao("I");
			return this.dao.insert(itemPedido);
			
		}
		
		/**
		 * Insere o kit no banco de dados .
		 * @param kitPedido
		 * @return
		 */
		public int inserirKitPedido(IKitPedido kitPedido)
		{	
			return this.dao.insert(kitPedido);
		}
		@Override
		public int inserirPedido(IPedido pedido)
		{
			return this.dao.insert(pedido);
		}
		
		/**
		 * Deleta o item do pedido no banco
		 * @param itemPedido
		 * @return
		 */
		public int deletarItemPedido(IItemPedido itemPedido){
			itemPedido.setOperacao("E");
			return this.dao.delete(itemPedido);
			
		}
		
		/* 
		 * Deleta o kit no banco de dados .
		 * @param kitPedido
		 * @return
		 */
		public int deletarKitPedido(IKitPedido kitPedido)
		{	
			return this.dao.delete(kitPedido);
		}
		
		/**
		 * Limpa a lista de alertas do pedido
		 */
		public void limparAlertas(){
			this.alertas.clear();
			this.alertasAutorizados.clear();
		}
		
		/**
		 * With no authorization manager there is nothing to clear.
		 */
		private void limparAutorizacoes(){
			if(gerenteAutorizacao != null){
				gerenteAutorizacao.limpar();
			}
		}
		
		public <E extends ICondicaoPagamento>List<E> carregarCondicoesPagamento(){
			return carregarCondicoesPagamento(getTabelaPreco());
		}

		public <E extends ICondicaoPagamento>List<E> carregarCondicoesPagamento(ITabelaPreco tabelaPreco){

			// Results are cached per tabela code and client code. An empty or invalid cached list
			// is always loaded again.
			boolean ambienteCarregamentoIgual = tabelaPreco != null && tabelaPrecoCodigoUsadaCarregarCondicoes == tabelaPreco.getCodigo() &&
							getCliente() != null && clienteCodigoUsadoCarregarCondicoes == getCliente().getCodigo();
			
			if(ambienteCarregamentoIgual && ListUtil.isValida(this.condicoesPagamentoPermitidas)){
				return (List<E>) condicoesPagamentoPermitidas;
			}
			// The cache keys are updated before loading, with 0 standing for a missing tabela or
			// client.
			this.tabelaPrecoCodigoUsadaCarregarCondicoes = tabelaPreco == null ? 0 : tabelaPreco.getCodigo();
			this.clienteCodigoUsadoCarregarCondicoes = getCliente() == null ? 0 : getCliente().getCodigo();
			
			List<ICondicaoPagamento> condicoesPermitidas = new ArrayList<ICondicaoPagamento>();
			List<ICondicaoPagamentoPessoa> condicoesPagamentoCliente = null;
			List<ITabelaPrecoCondicao> condicoesPagamentoTabelaPreco = null;
			List<ICondicaoPagamento> condicoesPagamentoCompleta = fabricaGerentePedido.recuperarCondicoesPagamento(this.getDao());
			
			if(this.getCliente() != null){
				// Conditions for another person type are removed from the full list in place.
				// Blank and "T" conditions are kept for any client. This happens before any
				// filtering.
				removerTipoPessoaNaoPermitidoCondicao(condicoesPagamentoCompleta, this.getCliente().getTipoPessoa());
				condicoesPagamentoCliente = fabricaGerentePedido.recuperarCondicoesPagamentoPessoa(this.getDao(), this.getCliente().getCodigo());
			}
			boolean limitaCondicoesPagamento = tabelaPreco != null && tabelaPreco.getFlagLimitaCondicaoPagamento() == 1;
			
			if(limitaCondicoesPagamento && tabelaPreco!= null){
				condicoesPagamentoTabelaPreco = fabricaGerentePedido.recuperarTabelaPrecoCondicoes(this.getDao(), tabelaPreco.getCodigo());
			}

			boolean clienteTemCondicao = condicoesPagamentoCliente != null && condicoesPagamentoCliente.size() > 0;
			
			
			// When the table limits conditions and the client has its own, the result is their
			// intersection, in the table's order.
			if(limitaCondicoesPagamento && clienteTemCondicao){
				
				//percorre as condicoes da tabela de preco
				if(condicoesPagamentoTabelaPreco != null){
					
					for(ITabelaPrecoCondicao tabelaPrecoCondicao : condicoesPagamentoTabelaPreco){
						int idVerificacao = tabelaPrecoCondicao.getCondicaoPagamentoCodigo();
						//usamos como verificacao a pesquisa na relacao entre as condicoes de tabela preco e condicoes de pagamento
						if(pesquisarCondicaoPagamentoPessoaLista(condicoesPagamentoCliente, idVerificacao) != null){
							//pega o objeto de condicoes completa para adicionar a lista
							ICondicaoPagamento condicaoPagamentoPesquisa = pesquisarCondicaoPagamentoLista(condicoesPagamentoCompleta, idVerificacao);
							if(condicaoPagamentoPesquisa != null){
								condicoesPermitidas.add(condicaoPagamentoPesquisa);
							}
						}
					}
				}
					
				
			// Carregar de acordo com a relacao de tabela preço
			}else if(limitaCondicoesPagamento){

				for(ITabelaPrecoCondicao tabelaCondicao : condicoesPagamentoTabelaPreco){
					int idVerificacao = tabelaCondicao.getCondicaoPagamentoCodigo();
					ICondicaoPagamento condicaoPagamento = pesquisarCondicaoPagamentoLista(condicoesPagamentoCompleta, idVerificacao);
					if(condicaoPagamento != null){
							condicoesPermitidas.add(condicaoPagamento);
					}
				}
			// Carregar de acordo com a relacao de cliente
			}else if(clienteTemCondicao){
				
				for(ICondicaoPagamentoPessoa condicaoPagamentoPessoa : condicoesPagamentoCliente){
					int idVerificacao = condicaoPagamentoPessoa.getCondicaoPagamentoCodigo();
					ICondicaoPagamento condicaoPagamento = pesquisarCondicaoPagamentoLista(condicoesPagamentoCompleta, idVerificacao);
					if(condicaoPagamento != null){
							condicoesPermitidas.add(condicaoPagamento);
					}
				}
			}else{
				// With no table or client restriction, the full list returned by the factory is
				// used as it is.
				condicoesPermitidas = condicoesPagamentoCompleta;
			}
			
			this.condicoesPagamentoPermitidas = condicoesPermitidas;
			
			return (List<E>) condicoesPermitidas;
		}
		
		/**
		 * Remove as condicoes cujo tipo de pessoa não corresponde ao cliente
		 * @param condicoesPagamentoCompleta
		 * @param tipoPessoaCliente
		 */
		private void removerTipoPessoaNaoPermitidoCondicao(List<ICondicaoPagamento> condicoesPagamentoCompleta, String tipoPessoaCliente){
			
			// The index advances only when nothing is removed, because a removal shifts the next
			// element into position i.
			for(int i = 0; i < condicoesPagamentoCompleta.size();){
				ICondicaoPagamento iCondicaoPagamento = condicoesPagamentoCompleta.get(i);
				if(StringUtil.isValida(iCondicaoPagamento.getTipoPessoa()) 
						&& !iCondicaoPagamento.getTipoPessoa().equalsIgnoreCase(tipoPessoaCliente)
						&& !iCondicaoPagamento.getTipoPessoa().equalsIgnoreCase("T")
						){
					condicoesPagamentoCompleta.remove(iCondicaoPagamento);
				}else{
					i++;
				}
			}	
		}
		
		/**
		 * The client's special term replaces the order's. A condition flagged not to add a special
		 * term forces 0.
		 */
		protected int obterPrazoEspecial(){
			int prazoEsp = this.getPedido().getPrazoEspecial();
			if(this.getCliente() != null){
				prazoEsp = this.getCliente().getPrazoEspecial();
			}
			if(getCondicaoPagamento() != null && getCondicaoPagamento().getFlagNaoAdicionaPrazoEspecial() == 1)
			{
				prazoEsp = 0;
			}
			return prazoEsp;
		}
		
		protected void carregarPrazoEspecial(){
			this.getPedido().setPrazoEspecial(obterPrazoEspecial());
		}
		
		/**
		 * Recuperar atraves da natureza operacao e tabela cliente
		 * a tabela de preco
		 */
		protected Integer getTabelaPrecoCodigoPadrao(){
			return this.getTabelaPrecoCodigoPadrao(getNaturezaOperacaoFilial());
		}
		
		
		/**
		 * Recuperar atraves da natureza operacao e tabela cliente
		 * a tabela de preco
		 * @param natFilial
		 */
		public Integer getTabelaPrecoCodigoPadrao(INaturezaOperacaoFilial natFilial){

            Integer tabelaCodigo = null;
			Integer tabelaPromoCodigo = null;
            INaturezaOperacao nat = getNaturezaOperacao();
            if(nat != null && natFilial != null){
            	ICliente clienteSelecionado = getCliente();
            	// Choice of price table. When the natureza prefers the client table and the client
            	// has one, that table and its promotional table are used. Otherwise the natureza
            	// filial's table is used. Otherwise the vendor's tables are used, replaced by the
            	// client's whenever the client resolves a table.
            	if(natFilial.isTabelaClientePrioritaria() && clienteSelecionado != null && clienteSelecionado.getTabelaPrecoCodigo() > 0){
            		tabelaCodigo = clienteSelecionado.getTabelaPrecoCodigo();
					if(clienteSelecionado.getTabelaPrecoPromocionalCodigo() > 0){
						tabelaPromoCodigo = clienteSelecionado.getTabelaPrecoPromocionalCodigo();
					}
	            }else if(natFilial.getTabelaPrecoCodigo() > 0){
	            	// Busca pela tabela da natureza operacao filial
	            	tabelaCodigo = natFilial.getTabelaPrecoCodigo();
	            }else{
	            	// Busca pela tabela do vendedor
	            	TabelasCodigo tabelasVendedor = getTabelaPrecoVendedor();
					tabelaCodigo = tabelasVendedor.getTabelaCodigo();
					tabelaPromoCodigo = tabelasVendedor.getTabelaPromocionalCodigo();
					
	            	// Busca pela tabela do cliente
					TabelasCodigo tabelasCliente = getTabelaPrecoCliente(nat, clienteSelecionado);
					if(tabelasCliente != null && tabelasCliente.isPossuiTabela()){
						tabelaCodigo = tabelasCliente.getTabelaCodigo();
						tabelaPromoCodigo = tabelasCliente.getTabelaPromocionalCodigo();
					}
	            }
            	// On a promotion day, a positive promotional table replaces the regular one. A
            	// missing regular table becomes 0 here.
            	tabelaCodigo = getTabelaAUtilizar(tabelaCodigo, tabelaPromoCodigo);
            }
            	
            
            // Usa a primeira tabela do usuario quando a tabela encontrada nao estiver relacionada a ele
            if(this.getNaturezaOperacao() != null && 
               this.getNaturezaOperacao().getConfiguracaoOrigemTabelaPreco() == 2){
                
                
                // When configuracaoOrigemTabelaPreco is 2 and the chosen table has no user-table
                // relation, the first table from recuperarUsuarioTabela is used instead. A null
                // tabelaCodigo is left as is.
                this.usuarioTabelas = fabricaGerentePedido.recuperarUsuarioTabela(this.getDao());
                
                if(tabelaCodigo != null && ListUtil.isValida(this.usuarioTabelas)){
                    int tabelaCodigoAux = this.usuarioTabelas.get(0).getCodigoTabela();
                    List<IUsuarioTabela> usuarioTabelasAux = fabricaGerentePedido.recuperarUsuarioTabela(this.getDao(),tabelaCodigo);
                    if(!ListUtil.isValida(usuarioTabelasAux)){
                    	tabelaCodigo = tabelaCodigoAux;
                    }
                }
            }
            return tabelaCodigo;
		}

		private TabelasCodigo getTabelaPrecoVendedor() {
			Integer tabelaCodigo = null;
			Integer tabelaPromoCodigo = null;
			if(this.getVendedor() != null){
				tabelaCodigo = this.getVendedor().getTabelaPrecoCodigo();
				tabelaPromoCodigo = this.getVendedor().getTabelaPrecoPromocionalCodigo();
			}
			return new TabelasCodigo(tabelaCodigo, tabelaPromoCodigo);
		}

		private int getTabelaAUtilizar(Integer tabelaCodigo,
				Integer tabelaPromocionalCodigo) {
			int tabelaResul = tabelaCodigo != null ? tabelaCodigo: 0;
    		if(tabelaPromocionalCodigo != null && tabelaPromocionalCodigo > 0 && isDiaPromocional()){
    			tabelaResul = tabelaPromocionalCodigo;
    		}
			return tabelaResul;
		}

		private boolean isDiaPromocional() {
			int diaSemana = Conversao.obterDiaSemana(new Date());
			// The returned day is decremented to index the seven-character flag string, so day 1
			// reads the first character. A string of any other length means no promotion day.
			diaSemana--;
			String diasPromocao = this.getParametroVenda2().getDiasPromocaoVenda();
			return diasPromocao.length() == 7 && diasPromocao.charAt(diaSemana) == '1';
		}

		private TabelasCodigo getTabelaPrecoCliente( INaturezaOperacao nat,
				ICliente clienteSelecionado) {
			Integer tabelaCodigo = null;
			Integer tabelaPromoCodigo = null;
			
			if (clienteSelecionado != null) {
				
				if (clienteSelecionado.getTabelaPrecoCodigo() > 0) {
					tabelaCodigo = clienteSelecionado.getTabelaPrecoCodigo();
				}
				if(clienteSelecionado.getTabelaPrecoPromocionalCodigo() > 0){
					tabelaPromoCodigo = clienteSelecionado.getTabelaPrecoPromocionalCodigo();
				}
				
				// Without a client table, the internal tables are used for tipo de venda "I" and
				// the external tables for any other type. Their promotional codes replace the
				// general one when positive.
				if(tabelaCodigo == null || tabelaCodigo == 0){
					if (nat.getTipoVenda().equals("I")) {

						if (clienteSelecionado.getTabelaPrecoInternaCodigo() > 0) {
							tabelaCodigo = clienteSelecionado.getTabelaPrecoInternaCodigo();
						}
						if(clienteSelecionado.getTabelaPrecoInternaPromocionalCodigo() > 0){
							tabelaPromoCodigo = clienteSelecionado.getTabelaPrecoInternaPromocionalCodigo();
						}
					} else {

						if (clienteSelecionado.getTabelaPrecoExternaCodigo() > 0) {
							tabelaCodigo = clienteSelecionado.getTabelaPrecoExternaCodigo();
						}
						if(clienteSelecionado.getTabelaPrecoExternaPromocionalCodigo() > 0){
							tabelaPromoCodigo = clienteSelecionado.getTabelaPrecoExternaPromocionalCodigo();
						}
					}
				}
			}
			
			return new TabelasCodigo(tabelaCodigo, tabelaPromoCodigo);
		}

		protected void carregarTabelaPrecoPadrao() {
			Integer tabelaCodigo = this.getTabelaPrecoCodigoPadrao();
			// A missing code, a code of 0 or less, or a table that cannot be loaded leaves the
			// current price table unchanged.
			if(tabelaCodigo != null && tabelaCodigo >0 ){
				ITabelaPreco tab = fabricaGerentePedido.recuperarTabelaPreco(this.getDao(),tabelaCodigo);
				if(tab != null){
					this.setTabelaPreco(tab);
				}
			}
		}

		protected ICondicaoPagamentoPessoa pesquisarCondicaoPagamentoPessoaLista(
				List<ICondicaoPagamentoPessoa> condicaoPessoas, int condicaoPagamentoCodigo) {
			
			for(ICondicaoPagamentoPessoa condicaoPessoa : condicaoPessoas ){
				if(condicaoPessoa.getCondicaoPagamentoCodigo() == condicaoPagamentoCodigo){
					return condicaoPessoa;
				}
			}
			
			return null;
		}
		
		protected ICondicaoPagamento pesquisarCondicaoPagamentoLista(
				List<ICondicaoPagamento> condicoes, int condicaoPagamentoCodigo) {
			
			for(ICondicaoPagamento condicaoPagamento : condicoes ){
				if(condicaoPagamento.getCodigo()== condicaoPagamentoCodigo){
					return condicaoPagamento;
				}
			}
			
			return null;
		}

		
		public <E extends ICondicaoPagamento>List<E> getCondicoesPagamentoPermitidas() {
			return (List<E>) condicoesPagamentoPermitidas;
		}
		
		public int getSessaoCodigo() {
			return sessaoCodigo;
		}

		public void setSessaoCodigo(int sessaoCodigo) {
			this.sessaoCodigo = sessaoCodigo;
		}

		public <E extends IFormaPagamento>List<E> getFormasPagamentoPermitidas() {
			return (List<E>) formasPagamentoPermitidas;
		}

		public void setFormasPagamentoPermitidas(
				List<IFormaPagamento> formasPagamentoPermitidas) {
			this.formasPagamentoPermitidas = formasPagamentoPermitidas;
		}

		public <E extends IFormaPagamento>List<E> carregarFormasPagamento(){
			List<IFormaPagamento> formasPermitidas =  new ArrayList<IFormaPagamento>();
			List<IFormaPagamentoPessoa> formasPagamentoCliente = null;
			List<IFormaPagamento> formasPagamentoCompleta = fabricaGerentePedido.recuperarFormasPagamento(this.getDao());
			
			if(this.getCliente() != null){
				formasPagamentoCliente = fabricaGerentePedido.recuperarFormasPagamentoPessoa(this.getDao(),this.getCliente().getCodigo());
			}
			
			
			boolean clienteTemForma = formasPagamentoCliente != null && formasPagamentoCliente.size() > 0;
			
			
			if(clienteTemForma){
					
					
					for(IFormaPagamentoPessoa formaPagamentoPessoa : formasPagamentoCliente){
						String idVerificacao = formaPagamentoPessoa.getFormaPagamentoCodigo();
						
							//pega o objeto da lista de formas completa para adicionar a lista
							IFormaPagamento formaPagamento = pesquisarFormaPagamentoLista(formasPagamentoCompleta, idVerificacao);
							if(formaPagamento != null){	
								formasPermitidas.add(formaPagamento);
							}
					}
				
			}else{
				formasPermitidas = formasPagamentoCompleta;
			}
			
			this.formasPagamentoPermitidas = formasPermitidas;
			
			return (List<E>) formasPermitidas;
		}
		
		protected IFormaPagamento pesquisarFormaPagamentoLista(
				List<IFormaPagamento> formas, String formaPagamentoCodigo) {
			
			for(IFormaPagamento formaPagamento : formas ){
				// Codes are compared after trimming, so padded codes still match.
				if(formaPagamento.getCodigo().trim().equals(formaPagamentoCodigo.trim())){
					return formaPagamento;
				}
			}
			
			return null;
		}
		
		/**
		 * Calcula o prazo promocional
		 * @return
		 */
		protected int calcularPrazoPromocao(IPromocao promocao)
		{
			// The special term is reloaded first so that promotion days added by an earlier call
			// are discarded before the new term is measured. Otherwise each application would
			// stack on top of the last.
			carregarPrazoEspecial();
			int prazoPedido = this.getPrazoPedido();
			int prazoPromocao = 0;
			
			if(promocao == null)
				return 0;
			
			// Type A grants a fixed number of days. Type P only tops up to the promotion's term:
			// order term 30 and promotion 45 give 15, and 45 or more gives 0. Type V extends up to
			// a fixed due date, and only when emission plus the order term falls before that date.
			// Any other type gives 0.
			if(promocao.getTipoPromocao().equals("A")) {
				prazoPromocao = promocao.getPrazoPromocao();
				
			} else if(promocao.getTipoPromocao().equals("P")) {
				if(prazoPedido < promocao.getPrazoPromocao())
					prazoPromocao = promocao.getPrazoPromocao() - prazoPedido;
			}else if(promocao.getTipoPromocao().equals("V")) {
				GregorianCalendar vencto = new GregorianCalendar();
				vencto.setTime(getPedido().getDataEmissao());
				vencto.add(Calendar.DAY_OF_MONTH, prazoPedido);
				if(vencto.getTime().before(promocao.getDataVencimentoFixo()))
					prazoPromocao = (int) Conversao.calcularDiasEntre(promocao.getDataVencimentoFixo(), vencto.getTime());
			} 
			
			return prazoPromocao;
			
			
		}
		
		/**
		 * Aplica a promocao com base no objeto instanciado e 
		 * armazena no pedido o valor da promocao
		 * @param promocao
		 */
		public void aplicarPromocaoPedido(IPromocao promocao){
			
			
			int prazoPromocao = calcularPrazoPromocao(promocao);
			
			this.getPedido().setPrazoPromocao(prazoPromocao);
			// The promotion days are added to the special term and also stored apart in
			// prazoPromocao. The term validations subtract that stored value. For example, special
			// 10 plus promotion 15 gives a stored special term of 25 and a prazoPromocao of 15.
			this.getPedido().setPrazoEspecial(this.getPedido().getPrazoEspecial()+prazoPromocao);
			// Gravar o codigo da promocao
			this.getPedido().setPromocaoNumero(promocao== null?0:promocao.getNumero());
		}

		
		/**
		 * Recupera a operacao do pedido
		 * @return the operacaoPedido
		 */
		public OperacaoPedido getOperacaoPedido() {
			return operacaoPedido;
		}

		/**
		 * Utilitario para armazenar o codigo da tabela de preco
		 * 
		 *
		 */
		protected class TabelasCodigo{
			
			private Integer tabelaCodigo = null;
			private Integer tabelaPromocionalCodigo = null;
			
			/**
			 * Construtor
			 */
			public TabelasCodigo(Integer tabelaCodigo, Integer tabelaPromocionalCodigo){
				this.tabelaCodigo = tabelaCodigo;
				this.tabelaPromocionalCodigo = tabelaPromocionalCodigo;
			}
			
			public Integer getTabelaCodigo() {
				return tabelaCodigo;
			}
			/**
			 * @return the tabelaPromocionalCodigo
			 */
			public Integer getTabelaPromocionalCodigo() {
				return tabelaPromocionalCodigo;
			}
			
			/**
			 * A table exists whenever the code is non-null. The builders in this class set codes
			 * only when they are positive.
			 */
			public boolean isPossuiTabela(){
				boolean possuiTabela = false;
				if(tabelaCodigo != null){
					possuiTabela = true;
				}
				return possuiTabela;
			}
		}


		public GerenteAutorizacao getGerenteAutorizacao() {
			return gerenteAutorizacao;
		}

}
