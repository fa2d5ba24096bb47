package br.com.elrerel.api.negocio.modelo.negocio;

import br.com.elrerel.api.core.propriedade.Propriedade;
import br.com.elrerel.api.core.sistema.Conversao;
import br.com.elrerel.api.core.util.ListUtil;
import br.com.elrerel.api.core.util.StringUtil;
import br.com.elrerel.api.negocio.modelo.dominio.ICliente;
import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;
import br.com.elrerel.api.negocio.modelo.dominio.INaturezaOperacao;
import br.com.elrerel.api.negocio.modelo.dominio.IPedido;
import br.com.elrerel.api.negocio.modelo.dominio.IProduto;
import br.com.elrerel.api.negocio.modelo.dominio.IProdutoClassificacao;
import br.com.elrerel.api.negocio.modelo.dominio.IProdutoCodigo;
import br.com.elrerel.api.negocio.modelo.dominio.IPromocao;
import br.com.elrerel.api.negocio.modelo.dominio.IPromocaoItem;
import br.com.elrerel.api.negocio.modelo.dominio.IVendedor;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPromocaoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoPromocaoExcecao;
import br.com.elrerel.api.negocio.sistema.IDSistema;
import br.com.elrerel.api.spa.model.dao.IGenericDAO;
import br.com.elrerel.api.spa.model.domain.IPersistent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Base for sales promotion rules. Subclasses supply the promotion lookups and the unit factor.
 * Throughout, both the in-memory checks and the generated SQL treat a criterion of 0 as "any".
 */
@SuppressWarnings("unchecked")
public abstract class PromocaoVenda implements Serializable {

	private static final long serialVersionUID = 1L;
	private Propriedade propriedade;
	protected IGenericDAO<IPersistent> dao;
	protected GerentePedido<? extends IPedido> gerentePedido;
	
	/**
	 * gerentePedido must be non-null. Its Propriedade is read once here, and every exception and
	 * description message uses it.
	 */
	public PromocaoVenda(IGenericDAO<IPersistent> dao, GerentePedido<? extends IPedido> gerentePedido) {
		this.dao = dao;
		this.gerentePedido = gerentePedido;
		this.propriedade = gerentePedido.getPropriedade(); 
	} 
	
	/**
	 * Returns -1 when the number is null or not positive, when the list is null, or when no
	 * promotion has that number. Otherwise it returns the index of the first matching element.
	 */
	public int pesquisarPromocaoLista(List<IPromocao> listaPromocoes, Integer promocaoNumero) {
		int posicao = -1;
		if( promocaoNumero != null && promocaoNumero > 0 && listaPromocoes != null) {
			for( IPromocao promocao : listaPromocoes) {
				if( promocao.getNumero() == promocaoNumero) {
					posicao = listaPromocoes.indexOf(promocao);
					break;
				}
			}
		}
		return posicao;
	}
	
	public void validarPromocaoPedido() throws PedidoPromocaoExcecao {
		// A promotion number of 0 means no promotion was chosen, so there is nothing to check.
		if(this.gerentePedido.getPedido().getPromocaoNumero() == 0 ) return;
		List<IPromocao> promocoes = recuperarPromocoesAtingidasPedido();
		int posicao = pesquisarPromocaoLista(promocoes, this.gerentePedido.getPedido().getPromocaoNumero());
		
		// The position is taken before clearing, so clearing cannot change the result. The clear
		// also runs before the throw, so it happens on both paths.
		if (promocoes != null) {
			promocoes.clear();
		}
		
		if( posicao == -1 ) {	
			throw new PedidoPromocaoExcecao(propriedade);
		}		
	}
	
	public void validarPromocaoItem(IItemPedido itemPedido) throws ItemPedidoPromocaoExcecao {
		if(itemPedido.getPromocaoNumero() == 0 ) return;
		List<IPromocao> promocoes = recuperarPromocoesAtingidasItem(itemPedido);
		int posicao = pesquisarPromocaoLista(promocoes, itemPedido.getPromocaoNumero());
		
		if (promocoes != null) {
			promocoes.clear();
		}
		
		if( posicao == -1 ) {	
			throw new ItemPedidoPromocaoExcecao(propriedade);
		}		
	}

	/**
	 * Revalidates every item against the given client and the current seller. It stops at the
	 * first item that fails, by throwing.
	 */
	public void validarPromocaoItens(ICliente cliente) throws ItemPedidoPromocaoExcecao {
		if(ListUtil.isValida(gerentePedido.getItensPedido())) {
			for (IItemPedido itemPedido : gerentePedido.getItensPedido()) {
				validarPromocaoItem(itemPedido, cliente, this.gerentePedido.getVendedor());
			}			
		}		
	}

	/**
	 * Revalidates every item against the given seller and the current client. It stops at the
	 * first item that fails, by throwing.
	 */
	public void validarPromocaoItens(IVendedor vendedor) throws ItemPedidoPromocaoExcecao {
		if(ListUtil.isValida(gerentePedido.getItensPedido())) {
			for (IItemPedido itemPedido : gerentePedido.getItensPedido()) {
				validarPromocaoItem(itemPedido, this.gerentePedido.getCliente(), vendedor);
			}			
		}		
	}
	
	/**
	 * Valida se a promoção do item associada ao item é válida ou não.
	 * Essa validação é feita em relação aos pré-requisitos da promoção.
	 * 
	 * Esse metodo é utilizado para realizar a troca do cliente / vendedor após adicionar um item no pedido / carrinho.
	 * 
	 * @param itemPedido
	 * @param cliente
	 * @param vendedor
	 * @throws ItemPedidoPromocaoExcecao
	 */
	public void validarPromocaoItem(IItemPedido itemPedido, ICliente cliente, IVendedor vendedor) throws ItemPedidoPromocaoExcecao {
		
		// An item with a number but no loaded promotion is also left unchecked.
		if( itemPedido.getPromocaoNumero() == 0 || itemPedido.getPromocao() == null ) {
			return;
		} else if( !verificarPreRequisitosItem(itemPedido.getProduto(), itemPedido.getPromocao(), cliente, vendedor) ) {
			throw new ItemPedidoPromocaoExcecao(propriedade, itemPedido);
		}
	}
	
	public boolean verificarPreRequisitosGeral(IPromocao promocao, ICliente cliente) {
		
		if(!isNegociacaoPermitePromocao()) {
			return false;
		}
		
		// A null client skips the person-type check. A flag of 0 excludes that person type ("F" or
		// "J").
		if (cliente != null) {
			if ( (promocao.getFlagPessoaFisica() == 0 && cliente.getTipoPessoa().equals("F") ) ||
				 (promocao.getFlagPessoaJuridica() == 0 && cliente.getTipoPessoa().equals("J")) ) {
				return false;
			}
		}
		
		INaturezaOperacao naturezaOperacao = gerentePedido.getNaturezaOperacao();
		
		// The && operators bind tighter than ||, so this reads as (internal flag off and sale type
		// "I") or (external flag off and sale type "E"). The outer parentheses keep both cases
		// behind the null check on naturezaOperacao.
		if (naturezaOperacao != null && (promocao.getFlagInterna() == 0 && naturezaOperacao.getTipoVenda().equals("I") || 
							   promocao.getFlagExterna() == 0 && naturezaOperacao.getTipoVenda().equals("E")) ) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Verifica se existe tabela de preço ou condição de pagamento associadas ao pedido / carrinho e se alguma delas
	 * está marcada como não participante da promoção.
	 * Caso nenhuma das duas esteja com esse parâmetro marcado então a negociação permite que seja aplicada uma promoção.
	 * @return {@code true} se a negociação permite promoção
	 */
	public boolean isNegociacaoPermitePromocao() {
		// A non-zero flag on either the price table or the payment condition blocks every
		// promotion. Null objects do not block.
		if (  (this.gerentePedido.getTabelaPreco() != null && this.gerentePedido.getTabelaPreco().getFlagNaoParticipaPromocaoVenda() != 0) || 
			  (this.gerentePedido.getCondicaoPagamento() != null && this.gerentePedido.getCondicaoPagamento().getFlagNaoParticipaPromocaoVenda() != 0) ) {
			return false;
		} else {
			return true;
		}
	}
	
	public boolean verificarPreRequisitosPedido(IPromocao promocao) {
		// 1 = promoção de pedido
		if(promocao.getTipoPromocaoPedidoItem() != 1) {
			return false;
		}
		
		if (!verificarPreRequisitosGeral(promocao, gerentePedido.getCliente())) {
			return false;
		} 
		
		// A table code of 0 means the promotion applies to any price table.
		if(promocao.getTabelaPrecoCodigo() != 0 && promocao.getTabelaPrecoCodigo() != this.gerentePedido.getPedido().getTabelaPrecoCodigo()) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Rejects anything that is not an item promotion (type 2) before the general, client, seller
	 * and product checks run.
	 */
	public boolean verificarPreRequisitosItem(IProduto produto, IPromocao promocao, ICliente cliente, IVendedor vendedor) {
		// 2 = promoção de item
		if(promocao.getTipoPromocaoPedidoItem() != 2) {
			return false;
		}
		
		if (!verificarPreRequisitosGeral(promocao, cliente)) {
			return false;
		} 
		
		if (!verificarPreRequisitosItemCliente(promocao, cliente)) {
			return false;
		}
		
		if (!verificarPreRequisitosItemVendedor(promocao, vendedor)) {
			return false;
		}
		
		if (!verificarPreRequisitosItemProduto(promocao, produto)) {
			return false;
		}
		return true;
	}
	
	/**
	 * The product serves both as its classification and as its code.
	 */
	private boolean verificarPreRequisitosItemProduto(IPromocao promocao, IProduto produto) {
		return verificarPreRequisitosItemProduto(promocao, produto, produto);
	}
	
	/**
	 * Static so it can run against any product-like pair without an instance. A promotion
	 * criterion that is null or 0 matches any product. A null subgroup on the product is read as
	 * 0, so a promotion that names a subgroup never matches a product without one.
	 */
	public static boolean verificarPreRequisitosItemProduto(IPromocaoItem promocao, IProdutoClassificacao produto, IProdutoCodigo produtoCodigo) {
		
		if(promocao.getProdutoCodigo() != null && promocao.getProdutoCodigo() != 0 && !promocao.getProdutoCodigo().equals(produtoCodigo.getCodigo())) {
			return false;
		}

		if(promocao.getFabricanteCodigo() != null && promocao.getFabricanteCodigo() != 0 && !promocao.getFabricanteCodigo().equals(produto.getFabricanteCodigo())) {
			return false;
		}
		
		if(promocao.getMarcaProdutoCodigo() != null && promocao.getMarcaProdutoCodigo() != 0 && !promocao.getMarcaProdutoCodigo().equals(produto.getMarcaCodigo())) {
			return false;
		}
		
		if(promocao.getLinhaProdutoCodigo() != null && promocao.getLinhaProdutoCodigo() != 0 && !promocao.getLinhaProdutoCodigo().equals(produto.getLinhaCodigo())) {
			return false;
		}
		
		if(promocao.getGrupoCodigo() != 0 && promocao.getGrupoCodigo() != produto.getGrupoCodigo()) {
			return false;
		}
		
		if(promocao.getSubGrupoCodigo() != 0 && promocao.getSubGrupoCodigo() != Conversao.nvlInteger(produto.getSubGrupoCodigo(), 0)) {
			return false;
		}
		
		if(promocao.getCategoriaCodigo() != null && promocao.getCategoriaCodigo() != 0 && !promocao.getCategoriaCodigo().equals(produto.getCategoriaCodigo())) {
			return false;
		}
		
		if(promocao.getSubCategoriaCodigo() != null && promocao.getSubCategoriaCodigo() != 0 && !promocao.getSubCategoriaCodigo().equals(produto.getSubCategoriaCodigo())) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * vendedor is dereferenced only when the promotion names a collaborator, supervisor or
	 * manager, so it must be non-null whenever any of them is set.
	 */
	private boolean verificarPreRequisitosItemVendedor(IPromocao promocao, IVendedor vendedor) {		
		
		if(promocao.getColaboradorCodigo() != null && promocao.getColaboradorCodigo() != 0 && !promocao.getColaboradorCodigo().equals(vendedor.getColaboradorCodigo())) {
			return false;
		}
		
		if(promocao.getColaboradorCodigoSupervisor() != null && promocao.getColaboradorCodigoSupervisor() != 0 && !promocao.getColaboradorCodigoSupervisor().equals(vendedor.getSupervisorCodigo())) {
			return false;
		}

		if(promocao.getColaboradorCodigoGerente() != null && promocao.getColaboradorCodigoGerente() != 0 && !promocao.getColaboradorCodigoGerente().equals(vendedor.getGerenteCodigo())) {
			return false;
		}

		return true;
	}
	
	/**
	 * cliente is dereferenced only when the promotion names a person or an activity, so it must be
	 * non-null whenever either is set. A null activity on the client counts as 0.
	 */
	private boolean verificarPreRequisitosItemCliente(IPromocao promocao, ICliente cliente) {		
		
		if(promocao.getPessoaCodigo() != 0 && promocao.getPessoaCodigo() != cliente.getCodigo()) {
			return false;
		}
		
		if(promocao.getAtividadeCodigo() != 0 && promocao.getAtividadeCodigo() != Conversao.nvlInteger(cliente.getAtividadeCodigo(), 0)) {
			return false;
		}
		
		return true;
	}
	
	public boolean verificarPreRequisitosItem(IItemPedido itemPedido, IPromocao promocao) {
		return verificarPreRequisitosItem(itemPedido.getProduto(), promocao, gerentePedido.getCliente(), gerentePedido.getVendedor()); 
	}
	
	public boolean verificarPromocaoAtingidaPedido(IPromocao promocao) {
		
		if (!verificarPreRequisitosPedido(promocao)) {
			return false;
		}
		
		// A start value of 0 means no minimum. Otherwise the order's gross item total must reach
		// it.
		if (promocao.getFaixaValorInicio() > 0 && promocao.getFaixaValorInicio() > gerentePedido.getValorTotalBrutoItem()) {
			return false;
		}
		
		return true;
	}

	public boolean verificarPromocaoAtingidaItem(IItemPedido itemPedido, IPromocao promocao) {
		
		return verificarPromocaoAtingidaItem(itemPedido.getProduto(), itemPedido.getQuantidade(), itemPedido.getFatorEstoque(), promocao);
	}
	
	
	public boolean verificarPromocaoAtingidaItem(IProduto produto, double quantidade, double fatorEstoqueUnidade, IPromocao promocao) {
		
		if (!verificarPreRequisitosItem(produto, promocao, gerentePedido.getCliente(), gerentePedido.getVendedor())) {
			return false;
		}
		
		double fatorEstoquePadraoPromocao = getFatorEstoquePadraoPromocao(produto, promocao);
		
		// Converts the ordered quantity into the promotion's standard unit. For example, 3 boxes
		// with factor 12 and a promotion unit factor of 6 give 3 * 12 / 6 = 6. A promotion factor
		// of 0 makes this Infinity, or NaN when the quantity is also 0.
		double quantidadeAferir = ( quantidade * fatorEstoqueUnidade ) / fatorEstoquePadraoPromocao;
		
		if (promocao.getQuantidadeInicio() > 0 && quantidadeAferir < promocao.getQuantidadeInicio()) {
			return false;
		}
		
		// The cap counts what was already sold. For example, with a maximum of 100, 95 already
		// sold and 6 more, 95 + 6 = 101 exceeds the cap and the item is rejected.
		if (promocao.getQuantidadeMaxima() > 0 && (promocao.getQuantidadeVendida() + quantidadeAferir) > promocao.getQuantidadeMaxima()) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * A promotion counts as better only when its starting quantity is strictly greater. A tie
	 * keeps the comparator, and a null on either side returns false.
	 */
	public boolean isMelhor(IPromocao promocaoComparadora, IPromocao promocao) {
		
		if (promocaoComparadora == null || promocao == null) {
			return false;
		}
		
		if ((promocaoComparadora.getQuantidadeInicio() < promocao.getQuantidadeInicio())) {
			return true;
		}
		
		return false;
	}
	
	public IPromocao obterMelhorPromocaoItem(List<IPromocao> promocoes, IItemPedido itemPedido) {
		return obterMelhorPromocaoItem(promocoes, itemPedido.getProduto(), itemPedido.getQuantidade(), itemPedido.getFatorEstoque());
	}
	
	public IPromocao obterMelhorPromocaoItem(List<IPromocao> promocoes, IProduto produto, double quantidade, double fatorEstoqueUnidade) {
		
		IPromocao melhor = null;
		
		// Replaces the current best only with a reached promotion that has a strictly higher
		// starting quantity. The result is the reached promotion with the highest
		// quantidadeInicio, and the first in list order wins a tie. Returns null when none is
		// reached. The list must not be null.
		for (IPromocao promocao : promocoes) {
			
			// Verifica se é a promoção melhor que a anterior
			if (melhor == null || isMelhor(melhor, promocao)) { 
				
				// Verifica se o item atingiu a promoção analisada
				if (verificarPromocaoAtingidaItem(produto, quantidade, fatorEstoqueUnidade, promocao)) {
					melhor = promocao;
				}
			}
		}
		
		return melhor;	
	}
	
	/**
	 * When either argument is null, or on a tie, promocaoComparadora is returned unchanged, even
	 * if it is the null one.
	 */
	public IPromocao obterMelhorPromocao(IPromocao promocaoComparadora, IPromocao promocao) {
		
		if (isMelhor(promocaoComparadora, promocao)) {
			return promocao;
		}
		
		return promocaoComparadora;
	}
	
	/**
	 * Returns null, not an empty list, when no promotions are fetched or none is reached. Callers
	 * must handle null, as pesquisarPromocaoLista does.
	 */
	public <E extends IPromocao> List<E> recuperarPromocoesAtingidasItem(IItemPedido itemPedido) {
		
		List<E> promocoesAtingidas = null;
		
		List<E> promocoes = recuperarPromocoesItem(itemPedido.getProduto());
		if (promocoes == null) {
			return null;
		}
		for(E promocao : promocoes) {
			if(verificarPromocaoAtingidaItem(itemPedido, promocao)) {
				if(promocoesAtingidas == null) {
					promocoesAtingidas = new ArrayList<E>();
				}
				promocoesAtingidas.add(promocao);
			}
		}

		return promocoesAtingidas;
	}
	
	public <E extends IPromocao > List<E> recuperarPromocoesAtingidasPedido() {
		
		List<E> promocoesAtingidas = null;
		
		List<E> promocoes = recuperarPromocoesPedido();
		if (promocoes == null) {
			return null;
		}
		for(E promocao : promocoes) {
			if(verificarPromocaoAtingidaPedido(promocao)) {
				if(promocoesAtingidas == null) {
					promocoesAtingidas = new ArrayList<E>();
				}
				promocoesAtingidas.add(promocao);
			}
		}
		
		return promocoesAtingidas;
	}
	
	public String obterDescricaoPromocao(IPromocao promocao, boolean emOferta) {
		return obterDescricaoPromocao(promocao, emOferta, 1.0D);
	}
	
	/**
	 * Only discount promotions (type 1) produce text. Other types return an empty string, while a
	 * null promotion returns null. Quantities are shown in the caller's unit: for example,
	 * quantidadeInicio 12 with fatorEstoque 6 shows 2. A factor of 0 or less is treated as 1.
	 */
	public String obterDescricaoPromocao(IPromocao promocao, boolean emOferta, double fatorEstoque) {
		
		String desc = null;
		
		if (promocao != null) {
			StringBuilder descricao = new StringBuilder(); 
			
			// 1 = promoção de desconto
			if (promocao.getTipoPromocaoItem() == 1){
	
				// Prepara a descrição da promoção
				descricao.append(propriedade.getMensagem("texto.descontoDe"));
				descricao.append(" ");
				
				if (emOferta) {
					descricao.append(Conversao.convertePorcentagem(promocao.getIndiceOferta()));
				} else {
					descricao.append(Conversao.convertePorcentagem(promocao.getIndiceNormal()));
				}
				
				descricao.append("%");
				descricao.append(" ");
				
				if (promocao.getFlagOpcaoQuantidade() == 1) {
					descricao.append(propriedade.getMensagem("texto.apartir.de"));
				} else {
					descricao.append(propriedade.getMensagem("texto.acada"));
				}		
				
				// The start quantity is converted to the caller's unit, and the divisor of 0 or
				// less is replaced by 1.
				descricao.append(" " ).append( Conversao.formatarValor3( promocao.getQuantidadeInicio() / (fatorEstoque <= 0 ? 1 : fatorEstoque) ) ) ;
	
				if (promocao.getQuantidadeMaxima() > 0) {
					descricao.append(" ").append( propriedade.getMensagem("texto.quantidade.maxima") );
					descricao.append(" ").append( Conversao.formatarValor3( promocao.getQuantidadeMaxima() / (fatorEstoque <= 0 ? 1 : fatorEstoque) ) ) ;
				}
			}
			
			desc = descricao.toString();
		}
		
		return desc;
	}
	
	public static StringBuilder getwherePadrao(Date data, GerentePedido gerente) {
		return getwherePadrao(data, gerente.idSistema, gerente);
	}
	
	/**
	 * The filial clause reads gerente before the null check further down. gerente may be null only
	 * when idSistema is SpaceViking, where that clause is skipped. The returned text has no
	 * leading "and", and in the non-SpaceViking case it starts with the filial clause ending in "
	 * and".
	 */
	public static StringBuilder getwherePadrao(Date data, IDSistema idSistema, GerentePedido gerente) {
		StringBuilder where = new StringBuilder();
		
		where.append(!IDSistema.SpaceViking.equals(idSistema) ? new StringBuilder(" prm_filcodigo = ").append(gerente.getPedido().getFilialCodigo()).append(" and").toString() : "");
		
		where.append(" prm_situacao <> 'C'");
		
		adicionarWherePeriodo(data, idSistema, where);
		
		// A sale type other than "I" or "E", or a null natureza, adds no internal/external filter.
		if (gerente != null) {
			if (gerente.getNaturezaOperacao() != null && "I".equals(gerente.getNaturezaOperacao().getTipoVenda())) {
				where.append(" and prm_interna = 1");
			} else if (gerente.getNaturezaOperacao() != null && "E".equals(gerente.getNaturezaOperacao().getTipoVenda())) {
				where.append(" and prm_externa = 1");
			}
			
			ICliente cliente = gerente.getCliente();
			// in(x,0) keeps promotions for the client's activity and those with no activity.
			// Without a client, only promotions with no activity remain.
			if (cliente != null) {
				where.append(" and prm_atvcodigo in(").append(cliente.getAtividadeCodigo()).append(",0)");
				if ("F".equalsIgnoreCase(cliente.getTipoPessoa())) {
					where.append(" and prm_fisico = 1");
				} else if ("J".equalsIgnoreCase(cliente.getTipoPessoa())) {
					where.append(" and prm_juridico = 1");
				}
			} else {
				where.append(" and prm_atvcodigo = 0");
			}
		} else {
			where.append(" and prm_atvcodigo = 0");
		}
		
		return where;
	}

	/**
	 * The SpaceViking branch compares epoch milliseconds in the default time zone. The promotion
	 * must start at or before local midnight and end at or after 23:59:59.000 of that day. For
	 * example, a date at 14:30 yields the bounds 00:00:00.000 and 23:59:59.000. A promotion
	 * starting at 10:00 that same day is therefore not matched. Other systems compare a formatted
	 * date string with "between", which includes both ends.
	 */
	private static void adicionarWherePeriodo(Date data, IDSistema idSistema, StringBuilder where) {
		if(IDSistema.SpaceViking.equals(idSistema)){
			Calendar calendarIni = Calendar.getInstance(); calendarIni.clear();
			calendarIni.setTime(data);
			calendarIni.set(Calendar.HOUR_OF_DAY, 0);
			calendarIni.clear(Calendar.MINUTE);
			calendarIni.clear(Calendar.SECOND);
			calendarIni.clear(Calendar.MILLISECOND);
			
			Calendar calendarFinal = Calendar.getInstance(); calendarFinal.clear();
			calendarFinal.setTime(calendarIni.getTime());
			calendarFinal.set(Calendar.HOUR_OF_DAY, 23);
			calendarFinal.set(Calendar.MINUTE, 59);
			calendarFinal.set(Calendar.SECOND, 59);
			
			where.append(new StringBuilder(" and prm_dataini <=")
				.append(calendarIni.getTimeInMillis())
				.append("  and prm_datafim >=")
				.append(calendarFinal.getTimeInMillis()).toString());
		}else{
			String dataStr = Conversao.formatarDataBDAAAAMMDD(data);
			where.append(new StringBuilder(" and '")
				.append(dataStr).append("' between prm_dataini and prm_datafim ")
				.append(" ").toString());
		}
	}

	/**
	 * Obtem o where para filtrar as promoções 
	 * @param data data da consulta
	 * @param gerente gerente do pedido da negociação
	 * @param produto produto usado no filtro das promoções de item
	 * @param tipoPedidos {@code true} para filtrar o where pelo <b>Tipo de promoção de PEDIDO</b>;
	 * {@code false} para filtrar pelo <b>Tipo de promoção de ITEM</b>.
	 * @return Where para filtrar as promoções de acordo com os filtros 
	 */
	public static String getWhere(Date data, GerentePedido gerente, IProduto produto, boolean tipoPedidos) {
		
		StringBuilder where = getwherePadrao(data, gerente);
		
		if(tipoPedidos) {
			adicionarWherePorPedido(gerente, where);
		} else {
			adicionarWherePorItem(gerente, produto, where);
		}
		
		return where.toString();
	}

	
	/**
	 * Adiciona o where para filtrar promoções de <b>Tipo item</b>
	 * @param where StringBuilder onde as clausulas serão inseridas.
	 */
	public static void adicionarWherePorItem(GerentePedido gerente, IProduto produto, StringBuilder where) {
		where.append(" and ").append(getWhereTipoItem());
		adicionarWhereProduto(produto, where);
		adicionarWhereCenarioPedido(gerente, where);
	}

	/**
	 * Retorna o where para filtrar promoções de <b>Tipo item</b>.<p>
	 * Ex.:<p>
	 * <code>prm_tppeditem = 2 </code><p>
	 * @return where para filtrar as promoções de <b>Tipo item</b>
	 */
	public static String getWhereTipoItem() {
		return "prm_tppeditem = 2 ";
	}

	/**
	 * Adiciona o where relacionado ao cliente, vendedor e preco do pedido.
	 */
	public static void adicionarWhereCenarioPedido(GerentePedido gerente, StringBuilder where) {
		adicionarWhereCliente(gerente, where);
		adicionarWhereVendedor(gerente, where);
		adicionarWherePreco(gerente, where);
	}

	public static void adicionarWhereProduto(IProduto produto, StringBuilder where) {
		adicionarWhereProduto(produto, produto, where);
	}
	
	/**
	 * Cria uma cláusula WHERE para filtrar qualquer promoção pelos codigos presentes na lista em "alvosPromocao".
	 * A lista pode ser de <b>produto</b> ou de <b>item de pedido de venda</b>. 
	 * @see PromocaoVenda#adicionarWhereProduto(IProdutoClassificacao, IProdutoCodigo, StringBuilder)
	 * @param alvosPromocao Lista de produto ou item de pedido de venda
	 * @param where StringBuilder onde as clausulas serão inseridas.
	 */
	public static <E extends IProdutoClassificacao & IProdutoCodigo> void adicionarWhereProduto(List<E> alvosPromocao, StringBuilder where) {
		adicionarWhereProduto(alvosPromocao, null, false, where);
	}
	
	/**
	 * Cria uma cláusula WHERE para filtrar qualquer promoção de acordo com os codigos dos produtos em "alvosPromocao".
	 * A lista pode ser de <b>produto</b> ou de <b>item de pedido de venda</b>. 
	 * @see PromocaoVenda#adicionarWhereProduto(IProdutoClassificacao, IProdutoCodigo, StringBuilder)
	 * @param alvosPromocao Lista de produto ou item de pedido de venda
	 * @param gerente GerentePedido
	 * @param where StringBuilder onde as clausulas serão inseridas.
	 */
	public static <E extends IProdutoClassificacao & IProdutoCodigo> void adicionarWhereProduto(List<E> alvosPromocao, GerentePedido gerente, StringBuilder where) {
		adicionarWhereProduto(alvosPromocao, gerente, true, where);
	}
	
	/**
	 * Cria uma cláusula WHERE para filtrar qualquer promoção de acordo com os codigos dos produtos em "alvosPromocao".
	 * A lista pode ser de <b>produto</b> ou de <b>item de pedido de venda</b>. 
	 * @see PromocaoVenda#adicionarWhereProduto(IProdutoClassificacao, IProdutoCodigo, StringBuilder)
	 * @param alvosPromocao Lista de produto ou item de pedido de venda
	 * @param gerente GerentePedido
	 * @param incluirCenarioPedido {@code true} para incluir os filtros de cliente, vendedor e preço do pedido.
	 * @param where StringBuilder onde as clausulas serão inseridas.
	 */
	public static <E extends IProdutoClassificacao & IProdutoCodigo> void adicionarWhereProduto(List<E> alvosPromocao, GerentePedido gerente, boolean incluirCenarioPedido, StringBuilder where) {
		// Collects the distinct codes of every target into one IN list per criterion. A null code
		// becomes 0, which the IN already includes.
		StringBuilder sbFabricanteIN = new StringBuilder(); 
		StringBuilder sbGrupoIN 	 = new StringBuilder(); 
		StringBuilder sbSubGrupoIN 	 = new StringBuilder(); 
		StringBuilder sbCategoriaIN  = new StringBuilder(); 
		StringBuilder sbSubCategoriaIN = new StringBuilder(); 
		StringBuilder sbProdutoIN 		= new StringBuilder(); 
		StringBuilder sbMarcaIN 		= new StringBuilder(); 
		StringBuilder sbLinhaIN			= new StringBuilder();
		
		for (E alvoPromocao : alvosPromocao) {
			verificarEAdicionarStringIN(sbFabricanteIN, Conversao.nvlInteger(alvoPromocao.getFabricanteCodigo(), 0));
			verificarEAdicionarStringIN(sbGrupoIN, alvoPromocao.getGrupoCodigo());
			verificarEAdicionarStringIN(sbSubGrupoIN, Conversao.nvlInteger(alvoPromocao.getSubGrupoCodigo(), 0));
			verificarEAdicionarStringIN(sbCategoriaIN, Conversao.nvlInteger(alvoPromocao.getCategoriaCodigo(), 0));
			verificarEAdicionarStringIN(sbSubCategoriaIN, Conversao.nvlInteger(alvoPromocao.getSubCategoriaCodigo(), 0));
			verificarEAdicionarStringIN(sbProdutoIN, alvoPromocao.getCodigo());
			verificarEAdicionarStringIN(sbMarcaIN, Conversao.nvlInteger(alvoPromocao.getMarcaCodigo(), 0));
			verificarEAdicionarStringIN(sbLinhaIN, alvoPromocao.getLinhaCodigo());
		}
		adicionarWhereProduto(sbFabricanteIN.toString(), sbGrupoIN.toString(), sbSubGrupoIN.toString(), sbCategoriaIN.toString(), 
							  sbSubCategoriaIN.toString(), sbProdutoIN.toString(), sbMarcaIN.toString(), sbLinhaIN.toString(), where);
		
		if(incluirCenarioPedido) {
			adicionarWhereCenarioPedido(gerente, where);
		}
	}

	private static <E extends IProdutoClassificacao & IProdutoCodigo> void verificarEAdicionarStringIN(StringBuilder sbIN, int codigo) {
		if (!StringUtil.isValida(sbIN.toString())) {
			sbIN.append(codigo);
		} else if (!new StringBuilder(",").append(sbIN.toString().trim()).append(",").toString().contains(new StringBuilder(",").append(codigo).append(",").toString())) {
			sbIN.append( new StringBuilder(",").append(codigo).toString() );
		}
	}
	
	/**
	 * Cria uma cláusula WHERE para filtrar qualquer promoção de acordo com os codigos do produto em "produto".
	 * @see PromocaoVenda#adicionarWhereProduto(String, String, String, String, String, String, String, String, StringBuilder)
	 * @param produto Produto
	 * @param produtoCodigo Código do produto
	 * @param where StringBuilder onde as clausulas serão inseridas.
	 */
	public static void adicionarWhereProduto(IProdutoClassificacao produto, IProdutoCodigo produtoCodigo, StringBuilder where) {
		// Unbraced if/else: each branch is a single statement, so adding a line to either branch
		// needs braces. A null produto restricts the query to promotions with no product criteria
		// at all.
		if (produto != null)
		adicionarWhereProduto(
				Conversao.nvlInteger(produto.getFabricanteCodigo(), 0).toString(), 
				Conversao.nvlInteger(produto.getGrupoCodigo(), 0).toString(),
				Conversao.nvlInteger(produto.getSubGrupoCodigo(), 0).toString(), 
				Conversao.nvlInteger(produto.getCategoriaCodigo(), 0).toString(),
				Conversao.nvlInteger(produto.getSubCategoriaCodigo(), 0).toString(), 
				Integer.valueOf(produtoCodigo.getCodigo()).toString(),
				Conversao.nvlInteger(produto.getMarcaCodigo(), 0).toString(),
				Integer.valueOf(produto.getLinhaCodigo()).toString(),
				where);
		else
			where.append(" and prm_fabcodigo = 0 and prm_grpcodigo = 0 and prm_sgpcodigo = 0 and prm_ctpcodigo = 0").
			append(" and prm_scpcodigo = 0 and prm_procodigo = 0 and prm_mrccodigo = 0 and prm_lprcodigo = 0");
	}

	/**
	 * Cria uma cláusula WHERE para filtrar qualquer promoção de acordo com os valores recebidos <br>
	 * <code>&nbsp;and prm_fabcodigo in(x,0) and prm_grpcodigo in(x,0) and prm_sgpcodigo in(x,0) and prm_ctpcodigo in(x,0) <br>
	 * &nbsp;and prm_scpcodigo in(x,0) and prm_procodigo in(x,0) and prm_mrccodigo in(x,0) and prm_lprcodigo in(x,0)</code> <br>
	 * @param fabricanteIN Fabricante
	 * @param grupoIN Grupo
	 * @param subGrupoIN SubGrupo
	 * @param categoriaIN Categoria
	 * @param subCategoriaIN SubCategoria
	 * @param produtoIN Produto
	 * @param marcaIN Marca
	 * @param linhaIN Linha
	 * @param where StringBuilder onde as clausulas serão inseridas.
	 */
	public static void adicionarWhereProduto(String fabricanteIN, String grupoIN, String subGrupoIN, String categoriaIN, String subCategoriaIN, String produtoIN, String marcaIN, String linhaIN, StringBuilder where) {
		where.append(" and prm_fabcodigo in(").append(fabricanteIN  ).append(",0)");
		where.append(" and prm_grpcodigo in(").append(grupoIN       ).append(",0)");
		where.append(" and prm_sgpcodigo in(").append(subGrupoIN  	).append(",0)");
		where.append(" and prm_ctpcodigo in(").append(categoriaIN   ).append(",0)");
		where.append(" and prm_scpcodigo in(").append(subCategoriaIN).append(",0)");
		where.append(" and prm_procodigo in(").append(produtoIN     ).append(",0)");
		where.append(" and prm_mrccodigo in(").append(marcaIN       ).append(",0)");
		where.append(" and prm_lprcodigo in(").append(linhaIN       ).append(",0)");
	}

	public static void adicionarWhereProduto(StringBuilder where) {
		where.append(" and ").append(getWhereProduto());
	}
	
	/**
	 * Refers to pro_* columns, so it is usable only inside a query where the product table's
	 * columns are in scope.
	 */
	public static String getWhereProduto() {
		StringBuilder where = new StringBuilder();
		where.append(" prm_fabcodigo in(pro_fabcodigo, 0)");
		where.append(" and prm_grpcodigo in(pro_grpcodigo, 0)");
		where.append(" and prm_sgpcodigo in(pro_sgpcodigo, 0)");
		where.append(" and prm_ctpcodigo in(pro_ctpcodigo, 0)");
		where.append(" and prm_scpcodigo in(pro_scpcodigo, 0)");
		where.append(" and prm_procodigo in(pro_codigo, 0)");
		where.append(" and prm_mrccodigo in(pro_mrccodigo, 0)");
		where.append(" and prm_lprcodigo in(pro_lprcodigo, 0)");
		return where.toString();
	}

	public static void adicionarWhereVendedor(GerentePedido gerente, StringBuilder where) {
		if (gerente != null && gerente.getVendedor() != null) {
			IVendedor vendedor = gerente.getVendedor();
			adicionarWhereVendedor(vendedor.getColaboradorCodigo(), vendedor.getSupervisorCodigo(), vendedor.getGerenteCodigo(), where);
		} else {
			// Without a seller, only promotions with no collaborator, supervisor or manager
			// restriction match.
			adicionarWhereVendedor(0, 0, 0, where);
		}
	}
	
	public static void adicionarWhereVendedor(int colaboradorCodigo, int supervisorCodigo, int gerenteCodigo, StringBuilder where) {
		where.append(" and prm_clbcodigo in(").append(colaboradorCodigo).append(",0)");
		where.append(" and prm_clbcodigos in(").append(supervisorCodigo).append(",0)");
		where.append(" and prm_clbcodigog in(").append(gerenteCodigo).append(",0)");
	}

	public static void adicionarWhereCliente(GerentePedido gerente, StringBuilder where) {
		// Without a client, only promotions not tied to a person match.
		if (gerente != null && gerente.getCliente() != null) {
			where.append(" and prm_pescodigo in(").append(gerente.getCliente().getCodigo()).append(",0)");
		} else {
			where.append(" and prm_pescodigo = 0");
		}
	}

	public static void adicionarWherePreco(GerentePedido gerente, StringBuilder where) {
		// Without a price table, only promotions tied to neither a table nor a base price match.
		if (gerente != null && gerente.getTabelaPreco() != null) {
			where.append(" and prm_tprcodigoq in(").append(gerente.getTabelaPreco().getCodigo()).append(",0)");
			where.append(" and prm_prbcodigoq in(").append(gerente.getTabelaPreco().getPrecoBaseCodigo()).append(",0)");
		} else {
			where.append(" and prm_tprcodigoq = 0 and prm_prbcodigoq = 0");
		}
	}

	/**
	 * Adiciona o where para filtrar promoções de <b>Tipo pedido</b>
	 * @param where StringBuilder onde as clausulas serão inseridas.
	 */
	public static void adicionarWherePorPedido(GerentePedido gerente, StringBuilder where) {
		where.append(" and prm_tppeditem = 1 ");
		where.append(" and prm_tprcodigo in(").append(gerente.getTabelaPreco() != null ? gerente.getTabelaPreco().getCodigo() : 0).append(",0)");
		where.append(" and (prm_faixaini <=").append(gerente.getPedido().getValor()).append(" and Prm_faixafim >= ").append(gerente.getPedido().getValor()).append(")");
	}
	
	/**
	 * Cria o SQL para selecionar o <code>Fator de Estoque</code> da <code>Unidade do Produto</code>, e consequentemente para
	 * realizar a conversão de unidade, de uma <code>Promoção</code>.
	 * 
	 * @param produto Produto que deverá ser considerado para buscar a <code>Unidade</code> de conversão
	 * @param promocao A promoção 
	 * @return SQL para selecionar o Fator de Estoque da unidade do Produto correspondente a promoção selecionada
	 */
	public static String getSelectFatorEstoqueUnidadePromocao(IProduto produto, IPromocao promocao) {
		return getSelectFatorEstoqueUnidadePromocao(produto, promocao, null);
	}
	
	
	/**
	 * Cria o SQL para selecionar o <code>Fator de Estoque</code> da <code>Unidade do Produto</code>, e consequentemente para
	 * realizar a conversão de unidade, de uma <code>Promoção</code>.
	 * @param produto
	 * @param promocao
	 * @param apelidoCampoFatorEstoque
	 * @return SQL para selecionar o Fator de Estoque da unidade do Produto correspondente a promoção selecionada
	 */
	public static String getSelectFatorEstoqueUnidadePromocao(IProduto produto, IPromocao promocao, String apelidoCampoFatorEstoque) {

		StringBuilder sb = new StringBuilder("select unp_fatestoque");
		
		if(StringUtil.isValida(apelidoCampoFatorEstoque)) {
			sb.append(" as ").append(apelidoCampoFatorEstoque);
		}
		
		sb.append(" from unidadepro WHERE ").append(getWhereUnidadePromocao(produto, promocao));
		return sb.toString();
	}
	
	public static String getWhereUnidadePromocao(IProduto produto, IPromocao promocao) {
		StringBuilder sb = new StringBuilder(" unp_procodigo = ");
		sb.append(produto.getCodigo());
		sb.append(" and ");
		// Unidade padrão da promoção: 2 = venda, 3 = compra, 4 = armazenagem, demais = estoque
		if(Integer.valueOf(2).equals(promocao.getUnidadePadrao())) {
			sb.append(" unp_padvenda = 1");
		} else if(Integer.valueOf(3).equals(promocao.getUnidadePadrao())) {
			sb.append(" unp_padcompra = 1");
		} else if(Integer.valueOf(4).equals(promocao.getUnidadePadrao())) {
			sb.append(" unp_padarm = 1");
		} else {
			sb.append(" unp_padestoque = 1");
		}
		return sb.toString();
	}

	/**
	 * The returned factor divides the converted quantity in verificarPromocaoAtingidaItem, so it
	 * must be positive.
	 */
	public abstract double getFatorEstoquePadraoPromocao(IProduto produto, IPromocao promocao);
	
	/**
	 * Returns null when the price table or payment condition excludes promotions, the same null
	 * contract that recuperarPromocoesAtingidasPedido relies on.
	 */
	public <E extends IPromocao> List<E> recuperarPromocoesPedido() {
		if(isNegociacaoPermitePromocao()) {
			return recuperarPromocoesPedido(gerentePedido.getPedido().getFilialCodigo(), gerentePedido.getPedido().getDataEmissao());
		} else {
			return null;
		}
	}

	protected abstract <E extends IPromocao> List<E> recuperarPromocoesPedido(int filialCodigo, Date dataEmissao);

	/**
	 * Returns null when the price table or payment condition excludes promotions.
	 */
	public <E extends IPromocao> List<E> recuperarPromocoesItem(IProduto produto) {
		if(isNegociacaoPermitePromocao()) {
			return recuperarPromocoesItem(gerentePedido.getPedido().getFilialCodigo(), gerentePedido.getPedido().getDataEmissao(), produto);
		} else {
			return null;
		}
	}

	protected abstract <E extends IPromocao> List<E> recuperarPromocoesItem(int filialCodigo, Date dataEmissao, IProduto produto);

	
}
