/*
 * Computes a suggested sale price for a product unit and checks an entered item price against
 * minimum and maximum bounds. alterarNegociacao stores the negotiation context (cliente, tabela,
 * condição, forma, vendedor, opção especial) and derives the correction indices and
 * precoBaseCodigo. carregarPrecos caches IProdutoPreco and IOferta lists, kept sorted by produto
 * code and then preço base code so that binary searches can find entries. obterPrecoVendaSugerido
 * looks up the cached price and offer, applies the delivery surcharge, and multiplies by a
 * combined index to fill a PrecoVenda with tabela, sugerido, mínimo and máximo values.
 * validarPrecoVenda recomputes that PrecoVenda and runs the vendedor, cliente, condição, forma,
 * produto and promoção limit checks, each routed through verificarAutorizacao. The lookups read
 * the indices and precoBaseCodigo that alterarNegociacao sets, so a context change should go
 * through it before prices are loaded or computed.
 */
package br.com.elrerel.api.negocio.modelo.dominio.produto;

import br.com.elrerel.api.core.propriedade.Propriedade;
import br.com.elrerel.api.core.sistema.Conversao;
import br.com.elrerel.api.negocio.modelo.dominio.ICliente;
import br.com.elrerel.api.negocio.modelo.dominio.ICondicaoPagamento;
import br.com.elrerel.api.negocio.modelo.dominio.IFormaPagamento;
import br.com.elrerel.api.negocio.modelo.dominio.IItemKit;
import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;
import br.com.elrerel.api.negocio.modelo.dominio.INaturezaOperacao;
import br.com.elrerel.api.negocio.modelo.dominio.IOferta;
import br.com.elrerel.api.negocio.modelo.dominio.IOpcaoEspecialFilial;
import br.com.elrerel.api.negocio.modelo.dominio.IPrecoVenda;
import br.com.elrerel.api.negocio.modelo.dominio.IProduto;
import br.com.elrerel.api.negocio.modelo.dominio.IProdutoPreco;
import br.com.elrerel.api.negocio.modelo.dominio.IProdutoUnidade;
import br.com.elrerel.api.negocio.modelo.dominio.IPromocao;
import br.com.elrerel.api.negocio.modelo.dominio.ITabelaPreco;
import br.com.elrerel.api.negocio.modelo.dominio.ITabelaPrecoCondicao;
import br.com.elrerel.api.negocio.modelo.dominio.IVendedor;
import br.com.elrerel.api.negocio.modelo.dominio.Ikit;
import br.com.elrerel.api.negocio.modelo.dominio.parametro.IParametros;
import br.com.elrerel.api.negocio.modelo.excecao.autorizacao.IExcecaoAutorizavel;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoAbaixoCustoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMaximoClienteExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMaximoCondicaoPagamentoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMaximoFormaPagamentoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMaximoProdutoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMaximoPromocaoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMaximoVendedorExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMinimoClienteExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMinimoCondicaoPagamentoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMinimoFormaPagamentoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMinimoProdutoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMinimoPromocaoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.item.ItemPedidoPrecoMinimoVendedorExcecao;
import br.com.elrerel.api.negocio.modelo.negocio.GerenteAutorizacao;
import br.com.elrerel.api.negocio.modelo.negocio.GerentePedidoGenerico;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One instance carries one negotiation context plus its caches, and its methods read and write
 * those fields directly. clone uses Object.clone, so the copy is shallow: clones share the cached
 * lists, fabrica and ultimoPrecoVenda.
 */
public class Precificacao implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * Number of decimal places that every computed price and bound is rounded to through
	 * Conversao.arredondar.
	 */
	private int casasDecimaisPrecoVenda;
	/**
	 * Supplies search keys and all data loads: price lists, offers, product units, products, costs
	 * and tabela–condição links.
	 */
	private IFabricaPrecificacao fabrica;

	/**
	 * When null, verificarAutorizacao throws each limit exception directly instead of delegating
	 * the decision.
	 */
	private GerenteAutorizacao gerenteAutorizacao;
	private IParametros parametros;
	/**
	 * Reusable search key for pesquisarOferta; each call overwrites its produto and preço base
	 * codes.
	 */
	private IOferta ofertaPesquisa;

	/**
	 * Both comparators are built lazily by their getters and order by produto code, then preço
	 * base code; every binarySearch in this class relies on that order.
	 */
	private Comparator<IProdutoPreco> comparadorProdutoPreco;
	private Comparator<IOferta> comparadorOferta;

	/**
	 * Kit pricing and validarPrecoVenda read parametros without a null check, so they need it
	 * non-null; the index calculation checks for null and tolerates it.
	 */
	public Precificacao(IFabricaPrecificacao fabrica, GerenteAutorizacao gerenteAutorizacao, int casasDecimaisPrecoVenda, IParametros parametros){
		this.fabrica = fabrica;
		this.gerenteAutorizacao = gerenteAutorizacao;
		this.casasDecimaisPrecoVenda = casasDecimaisPrecoVenda;
		this.parametros = parametros;
	}

	/**
	 * alterarNegociacao stores these two values and the getters expose them; no calculation in
	 * this class reads them.
	 */
	protected int prazoEspecial;
	protected double descontoEspecial;
	protected ICliente cliente;
	protected ICondicaoPagamento condicaoPagamento;
	protected IFormaPagamento formaPagamento;
	protected IOpcaoEspecialFilial opcaoEspecialFilial;
	protected ITabelaPrecoCondicao tabelaPrecoCondicao;
	protected ITabelaPreco tabelaPreço;
	protected IVendedor vendedor;
	/**
	 * Filters which price rows apply: it is appended to the load filters when positive and is part
	 * of every search key, so rows with another base code are never found.
	 */
	protected int precoBaseCodigo;
	/**
	 * Multiplicative indices combined in calcularIndiceCorrecaoPreco; the Oferta variants are used
	 * when the price carries an offer number. All are reset to 1.0 by each alterarNegociacao.
	 */
	protected double indiceCondicao;
	protected double indiceCondicaoOferta;
	protected double indiceTabela;
	protected double indiceTabelaOferta;
	protected boolean flagCondicoesAtribuidas;
	protected boolean flagVendaAVista;
	protected Propriedade propriedade;
	/**
	 * Kept sorted with getComparadorProdutoPreco. carregarPrecos casts it to a mutable list and
	 * calls addAll on it, so the list that fabrica returns must accept additions.
	 */
	protected List<? extends IProdutoPreco> listaPrecos;
	/**
	 * Kept sorted with getComparadorOferta. carregarPrecos appends to it and pesquisarOferta
	 * removes from it, so it must be a modifiable list.
	 */
	protected List<? extends IOferta> listaOfertas;
	protected List<? extends IProdutoUnidade> listaUnidades;
	/**
	 * The same object stays in place for the life of the instance; alterarNegociacao only calls
	 * limpar on it.
	 */
	protected PrecoVenda ultimoPrecoVenda;
	protected INaturezaOperacao naturezaOperacao;
	/**
	 * Passed to GerenteAutorizacao by verificarAutorizacao; validarPrecoVenda sets it before any
	 * check runs.
	 */
	protected int sessaoCodigo;

	{
		// The instance initializer runs before the constructor body. The indices start at 1.0, so
		// prices pass through unchanged until alterarNegociacao sets the indices.
		this.prazoEspecial = 0;
		this.descontoEspecial = 0;
		this.cliente = null;
		this.condicaoPagamento = null;
		this.formaPagamento = null;
		this.opcaoEspecialFilial = null;
		this.tabelaPrecoCondicao = null;
		this.tabelaPreço = null;
		this.vendedor = null;
		this.precoBaseCodigo = 0;
		this.indiceCondicao = 1;
		this.indiceCondicaoOferta = 1;
		this.indiceTabela = 1;
		this.indiceTabelaOferta = 1;
		this.flagCondicoesAtribuidas = false;
		this.flagVendaAVista = false;
		this.propriedade = null;
		this.listaPrecos = null;
		this.listaOfertas = null;
		this.listaUnidades = null;
		this.ultimoPrecoVenda = null;
		this.naturezaOperacao = null;

		// Replaces the null assigned just above, so ultimoPrecoVenda is non-null when
		// alterarNegociacao calls limpar.
		this.ultimoPrecoVenda = new PrecoVenda();
	}

	/**
	 * Replaces the whole context and rebuilds the indices from 1.0, so a null condição or tabela
	 * leaves its factors at 1.0. The condição factors apply by default. A tabela that limits
	 * condições swaps them for the link's indices, and any other tabela adds its own extra indices
	 * instead. Example: condição fatorSaldo 1.05 with a non-limiting tabela of índice adicional
	 * 1.10 gives indiceCondicao 1.05 and indiceTabela 1.10, multiplied later to 1.155.
	 */
	public void alterarNegociacao(Propriedade propriedade,
			ICliente cliente,
			ITabelaPreco tabelaPreco,
			ICondicaoPagamento condicaoPagamento,
			IFormaPagamento formaPagamento,
			IVendedor vendedor,
			IOpcaoEspecialFilial opcaoEspecialFilial,
			int prazoEspecial,
			double descontoEspecial,
			INaturezaOperacao naturezaOperacao){

		this.ultimoPrecoVenda.limpar();

		this.propriedade = propriedade;
		this.cliente = cliente;
		this.tabelaPreço = tabelaPreco;
		this.condicaoPagamento = condicaoPagamento;
		this.formaPagamento = formaPagamento;
		this.vendedor = vendedor;
		this.opcaoEspecialFilial = opcaoEspecialFilial;
		this.prazoEspecial = prazoEspecial;
		this.descontoEspecial = descontoEspecial;

		this.indiceTabela = 1.0;
		this.indiceTabelaOferta = 1.0;
		this.indiceCondicao = 1.0;
		this.indiceCondicaoOferta = 1.0;
		this.naturezaOperacao = naturezaOperacao;

		// Stays 0 when condicaoPagamento is null and is passed to obterTabelaPrecoCondicao
		// unchanged.
		int codigoCondicaoPagamento = 0;
		if(this.condicaoPagamento != null) {
			this.indiceCondicao = this.condicaoPagamento.getFatorSaldo();
			this.indiceCondicaoOferta = this.condicaoPagamento.getFatorSaldoOferta();
			codigoCondicaoPagamento = condicaoPagamento.getCodigo();
		}

		if(tabelaPreço != null){
			this.precoBaseCodigo = tabelaPreço.getPrecoBaseCodigo();
			// Limiting tabela: its índice adicional is not used, and a link row, when one is
			// found, overrides the condição factors set above; with no link row those condição
			// factors stay.
			if(tabelaPreço.getFlagLimitaCondicaoPagamento() == 1){
				this.tabelaPrecoCondicao = fabrica.obterTabelaPrecoCondicao(tabelaPreço.getCodigo(),codigoCondicaoPagamento);
				if(this.tabelaPrecoCondicao != null) {
					this.indiceCondicao = this.tabelaPrecoCondicao.getIndice();
					this.indiceCondicaoOferta = this.tabelaPrecoCondicao.getIndiceOferta();
				}
			}else{
				// Non-limiting tabela: the condição factors from above stay and the tabela's
				// indices are multiplied in later.
				this.indiceTabela = tabelaPreço.getIndiceAdicional();
				this.indiceTabelaOferta = tabelaPreço.getIndiceAdicionalOferta();
			}
		}
	}

	/**
	 * Loads prices when tipoPreco is 0 or 1 and offers when it is 0 or 2. With a non-zero
	 * produtoCodigo and a list already cached, loaded rows are merged: matches found by binary
	 * search are overwritten in place, and new rows are appended and the list re-sorted. Otherwise
	 * the cached list is replaced wholesale by whatever the load returned, null included.
	 */
	public void carregarPrecos(int produtoCodigo, String whereProduto, String[] parametros, int tipoPreco) {
		if(produtoCodigo > 0){
			// Example: produtoCodigo 7 with whereProduto "a = 1" gives "a = 1 and pro_codigo = 7";
			// a null or empty filter gives just "pro_codigo = 7".
			whereProduto = ((whereProduto == null || whereProduto.length() == 0) ? "" : whereProduto + " and ") + "pro_codigo = " + produtoCodigo;
		}

		List<? extends IProdutoPreco> listaPrecosAux = null;
		List<IProdutoPreco> listaPrecosCand = null;

		List<? extends IOferta> listaOfertasAux = null;
		List<IOferta> listaOfertasCand = null;

		if(tipoPreco == 0 || tipoPreco == 1){
			listaPrecosAux = recuperarListaPrecos(whereProduto, parametros, tipoPreco);
			if(produtoCodigo != 0 && this.listaPrecos != null){
				if(listaPrecosAux != null && listaPrecosAux.size() > 0){
					for(IProdutoPreco preco : listaPrecosAux){
						// A non-negative position is a hit on the same produto and preço base
						// codes.
						int pos = Collections.binarySearch(this.listaPrecos, preco, getComparadorProdutoPreco());
						if(pos > -1){
							copiarProdutoPreco(preco,this.listaPrecos.get(pos));
						}else{
							if(listaPrecosCand == null){
								listaPrecosCand = new ArrayList<>();
							}
							// New rows are collected instead of inserted now, so the list stays
							// sorted while the binary searches in this loop are still running.
							listaPrecosCand.add(preco);
						}
					}
				}
			}else{
				// Bulk load or empty cache: the loaded list becomes the cache as returned.
				this.listaPrecos = listaPrecosAux;
			}
		}

		if(tipoPreco == 0 || tipoPreco == 2){
			listaOfertasAux = recuperarListaOferta(whereProduto, parametros, tipoPreco);
			if(produtoCodigo != 0 && this.listaOfertas != null){
				if(listaOfertasAux != null && listaOfertasAux.size() > 0){
					for(IOferta oferta : listaOfertasAux){
						int pos = Collections.binarySearch(this.listaOfertas, oferta, getComparadorOferta());
						if(pos > -1){
							copiarDadosOferta(oferta,this.listaOfertas.get(pos));
						}else{
							if(listaOfertasCand == null){
								listaOfertasCand = new ArrayList<>();
							}
							listaOfertasCand.add(oferta);
						}
					}
				}
			}else{
				this.listaOfertas = listaOfertasAux;
			}
		}

		// Appended only after both loops, then re-sorted so later binary searches stay valid.
		if(listaPrecosCand != null && listaPrecosCand.size() > 0){
			// Unchecked cast; the cached list must accept IProdutoPreco elements.
			List<IProdutoPreco> listaPrecosCast = (List<IProdutoPreco>)this.listaPrecos;
			listaPrecosCast.addAll(listaPrecosCand);
			Collections.sort(this.listaPrecos, getComparadorProdutoPreco());
		}

		if(listaOfertasCand != null && listaOfertasCand.size() > 0){
			List<IOferta> listaOfertasCast = (List<IOferta>)this.listaOfertas;
			listaOfertasCast.addAll(listaOfertasCand);
			Collections.sort(this.listaOfertas, getComparadorOferta());
		}
	}

	private List<? extends IProdutoPreco> recuperarListaPrecos(String whereProduto,String[] parametros,int tipoPreco){
		// Adds the preço base filter when precoBaseCodigo is positive, joining with " and " only
		// if whereProduto has content. Example: "pro_codigo = 7" with base 3 gives "pro_codigo = 7
		// and ppr_prbcodigo = 3". whereProduto must be non-null when precoBaseCodigo is positive.
		String whereAux = whereProduto + (this.precoBaseCodigo > 0 ? (((whereProduto.trim().length() > 0) ? " and " : "") + "ppr_prbcodigo" + " = " + this.precoBaseCodigo) : "");
		return this.fabrica.obterListaPrecos(whereAux, parametros, tipoPreco);
	}

	private List<? extends IOferta> recuperarListaOferta(String whereProduto,String[] parametros,int tipoPreco){
		// Same filter rule as recuperarListaPrecos, using the oft_prbcodigo column.
		String whereAux = whereProduto + ((this.precoBaseCodigo > 0 ? (((whereProduto.trim().length() > 0) ? " and " : "") + "oft_prbcodigo" + " = " + this.precoBaseCodigo) : ""));
		List<? extends IOferta> listaOfertas = this.fabrica.obterListaOfertas(whereAux, parametros, tipoPreco);
		if(listaOfertas != null && listaOfertas.size() > 0){
			// Sorted here because pesquisarOferta binary-searches freshly loaded lists directly,
			// without merging them into the cache.
			Collections.sort(listaOfertas, getComparadorOferta());
		}
		return listaOfertas;
	}

	/**
	 * Ascending by produto code, then preço base code. Rows equal on both compare as 0, so among
	 * duplicates the binary search may land on any one of them.
	 */
	protected Comparator<IProdutoPreco> getComparadorProdutoPreco(){
		if(this.comparadorProdutoPreco == null){
			this.comparadorProdutoPreco = new Comparator<IProdutoPreco>() {

				@Override
				public int compare(IProdutoPreco preco1, IProdutoPreco preco2) {
					int retorno = 0;
					if(preco1.getProdutoCodigo() < preco2.getProdutoCodigo()){
						retorno = -1;
					}else if(preco1.getProdutoCodigo() > preco2.getProdutoCodigo()){
						retorno = 1;
					}
					if(retorno == 0){
						if(preco1.getPrecoBaseCodigo() < preco2.getPrecoBaseCodigo()){
							retorno = -1;
						}else if(preco1.getPrecoBaseCodigo() > preco2.getPrecoBaseCodigo()){
							retorno = 1;
						}
					}
					return retorno;
				}
			};
		}
		return this.comparadorProdutoPreco;
	}

	/**
	 * Same ordering as getComparadorProdutoPreco, applied to offers.
	 */
	protected Comparator<IOferta> getComparadorOferta(){
		if(this.comparadorOferta == null){
			this.comparadorOferta = new Comparator<IOferta>() {

				@Override
				public int compare(IOferta oferta1, IOferta oferta2) {
					int retorno = 0;
					if(oferta1.getProdutoCodigo() < oferta2.getProdutoCodigo()){
						retorno = -1;
					}else if(oferta1.getProdutoCodigo() > oferta2.getProdutoCodigo()){
						retorno = 1;
					}
					if(retorno == 0){
						if(oferta1.getPrecoBaseCodigo() < oferta2.getPrecoBaseCodigo()){
							retorno = -1;
						}else if(oferta1.getPrecoBaseCodigo() > oferta2.getPrecoBaseCodigo()){
							retorno = 1;
						}
					}
					return retorno;
				}
			};
		}
		return this.comparadorOferta;
	}

	/**
	 * Finds the cached row for produtoCodigo at the current precoBaseCodigo using a throwaway key
	 * created by fabrica. On a miss with recarregarSeNulo, or always with forcarRefreshPreco, it
	 * reloads that product (tipo 0, so offers too) and searches once more with both flags false,
	 * which limits the recursion to one level.
	 */
	private IProdutoPreco pesquisarProdutoPreco(int produtoCodigo,boolean recarregarSeNulo,boolean forcarRefreshPreco){
		IProdutoPreco produtoPrecoPesquisa = null;
		try{
			produtoPrecoPesquisa = fabrica.criarProdutoPreco();
			produtoPrecoPesquisa.setProdutoCodigo(produtoCodigo);
			produtoPrecoPesquisa.setPrecoBaseCodigo(precoBaseCodigo);

			int pos = -1;
			if(this.listaPrecos != null){
				pos = Collections.binarySearch(this.listaPrecos,produtoPrecoPesquisa, getComparadorProdutoPreco());
			}
			// The key is dropped so that a miss returns null rather than the search key itself.
			produtoPrecoPesquisa = null;
			if(pos > -1){
				produtoPrecoPesquisa = this.listaPrecos.get(pos);
			}

			if((produtoPrecoPesquisa == null && recarregarSeNulo) || forcarRefreshPreco){
				carregarPrecos(produtoCodigo, ("pro_codigo = " + produtoCodigo), null,0);
				produtoPrecoPesquisa = pesquisarProdutoPreco(produtoCodigo, false, false);
			}
		}catch(Exception e){
			throw e;
		}
		return produtoPrecoPesquisa;
	}

	/**
	 * Overwrites every field of destino with the values from origem, so the cached object keeps
	 * its identity and position in the list.
	 */
	private void copiarDadosOferta(IOferta origem,IOferta destino){
		destino.setAcrescimoMaximo(origem.getAcrescimoMaximo());
		destino.setDataFim(origem.getDataFim());
		destino.setDataInicio(origem.getDataInicio());
		destino.setDescontoMaximo(origem.getDescontoMaximo());
		destino.setFlagValidaHora(origem.getFlagValidaHora());
		destino.setHoraFim(origem.getHoraFim());
		destino.setHoraInicio(origem.getHoraInicio());
		destino.setMensagem(origem.getMensagem());
		destino.setPrazoMaximo(origem.getPrazoMaximo());
		destino.setPrecoBaseCodigo(origem.getPrecoBaseCodigo());
		destino.setPrecoOferta(origem.getPrecoOferta());
		destino.setProdutoCodigo(origem.getProdutoCodigo());
		destino.setQuantidadeMaximaCliente(origem.getQuantidadeMaximaCliente());
		destino.setQuantidadeOfertada(origem.getQuantidadeOfertada());
		destino.setSaldoOferta(origem.getSaldoOferta());
		destino.setStatus(origem.getStatus());
	}

	/**
	 * Same in-place update for price rows, keeping the cached element instead of swapping in
	 * origem.
	 */
	private void copiarProdutoPreco(IProdutoPreco origem,IProdutoPreco destino){
		destino.setProdutoCodigo(origem.getProdutoCodigo());
		destino.setPrecoBaseCodigo(origem.getPrecoBaseCodigo());
		destino.setPrecoVenda(origem.getPrecoVenda());
		destino.setPrecoMaximoPercentual(origem.getPrecoMaximoPercentual());
		destino.setPrecoMaximoValor(origem.getPrecoMaximoValor());
		destino.setPrecoMinimoPercentual(origem.getPrecoMinimoPercentual());
		destino.setPrecoMinimoValor(origem.getPrecoMinimoValor());
	}

	/**
	 * Looks up the cached offer for the product at the current preço base. Without forcarRefresh
	 * it returns the cached entry or null. With forcarRefresh it queries a fresh load: on a cache
	 * miss it returns the fresh match without adding it to the cache. On a hit it updates the
	 * cached entry in place, or removes it and returns null when the fresh load no longer contains
	 * it.
	 */
	public IOferta pesquisarOferta(int produtoCodigo,boolean forcarRefresh){
		if(this.ofertaPesquisa == null){
			this.ofertaPesquisa = this.fabrica.criarOferta();
		}
		this.ofertaPesquisa.setProdutoCodigo(produtoCodigo);
		this.ofertaPesquisa.setPrecoBaseCodigo(this.precoBaseCodigo);

		IOferta result = pesquisarOfertaNaLista(this.ofertaPesquisa, this.listaOfertas);

		if(result == null && forcarRefresh){
			// recuperarListaOferta adds the preço base filter and returns the list sorted, ready
			// for the search.
			List<? extends IOferta> ofertas = recuperarListaOferta("pro_codigo = " + produtoCodigo, null, 0);
			result = pesquisarOfertaNaLista(this.ofertaPesquisa, ofertas);
		} else if(forcarRefresh){
			List<? extends IOferta> ofertas = recuperarListaOferta("pro_codigo = " + produtoCodigo, null, 0);
			IOferta ofertaAtualizada = pesquisarOfertaNaLista(this.ofertaPesquisa, ofertas);

			if(ofertaAtualizada == null){
				int pos = this.listaOfertas.indexOf(result);
				this.listaOfertas.remove(pos);
				result = null;
			} else {
				copiarDadosOferta(ofertaAtualizada, result);
			}
		}

		return result;
	}

	/**
	 * ofertas must be sorted by getComparadorOferta; a null list or a miss gives null.
	 */
	private IOferta pesquisarOfertaNaLista(	IOferta key,List<? extends IOferta> ofertas){
		int pos = -1;
		if(ofertas != null){
			pos = Collections.binarySearch(ofertas, key, getComparadorOferta());
			if(pos > -1){
				return ofertas.get(pos);
			}
		}
		return null;
	}

	public IOferta recuperarOferta(int ofertaNumero) {
		return this.fabrica.recuperarOferta(ofertaNumero);
	}

	public PrecoVenda obterPrecoVendaSugerido(IProduto produto,IProdutoUnidade unidade,IPromocao promocao,boolean forcarRefreshPrecos){
		return obterPrecoVendaSugerido(produto, unidade, promocao, forcarRefreshPrecos, true);
	}

	/**
	 * Besides returning the price, stores it on the product through setPrecoVenda.
	 */
	public PrecoVenda obterPrecoVendaSugerido(IProduto produto,IProdutoUnidade unidade,IPromocao promocao,boolean forcarRefreshPrecos, boolean permiteAplicarPrecoOferta){
		PrecoVenda precoVenda = obterPrecoVendaSugerido(produto.getCodigo(),produto,unidade,promocao,forcarRefreshPrecos, permiteAplicarPrecoOferta);
		produto.setPrecoVenda(precoVenda);
		return precoVenda;
	}

	public PrecoVenda obterPrecoVendaSugerido(int produtoCodigo,String unidade,int quantidadeUnidade,IPromocao promocao,boolean forcarRefreshOferta){
		return this.obterPrecoVendaSugerido(produtoCodigo,unidade,quantidadeUnidade,promocao,forcarRefreshOferta, true);
	}

	/**
	 * Resolves the IProdutoUnidade through fabrica first; if none is found, the final overload
	 * returns null.
	 */
	public PrecoVenda obterPrecoVendaSugerido(int produtoCodigo,String unidade,int quantidadeUnidade,IPromocao promocao,boolean forcarRefreshOferta, boolean permiteAplicarPrecoOferta){
		IProdutoUnidade produtoUnidade = this.fabrica.obterProdutoUnidade(produtoCodigo,unidade,quantidadeUnidade);
		return this.obterPrecoVendaSugerido(produtoCodigo,produtoUnidade, promocao, forcarRefreshOferta, permiteAplicarPrecoOferta);
	}

	/**
	 * Recomputes every item's price, then sums each PrecoVenda field times the item quantity and
	 * rounds the totals. Items whose price comes back null add nothing. Example: items at 10.00 ×
	 * 2 and 5.50 × 1 give precoVenda and precoSugerido 25.50. precoOriginal is the kit's own
	 * valor, not this sum.
	 */
	public PrecoVenda obterPrecoVendaSugeridoKit(Ikit kit) {
		List<IItemKit> iItensKit = kit.getItemKits();
		// Fills item.getPrecoVenda for every item before the loop below reads it.
		carregarPrecoVendaItensKit(kit.getItemKits());
		double valorVendaAux = 0D;
		double valorTabelaAux = 0D;
		double valorPrecoMinimoAux = 0D;
		double valorPrecoMaximoAux = 0D;

		for(IItemKit item : iItensKit) {
			IPrecoVenda precoVendaItem = item.getPrecoVenda();

			if(precoVendaItem != null) {
				valorVendaAux += (precoVendaItem.getPrecoVenda() * item.getQuantidade());
				valorTabelaAux += (precoVendaItem.getPrecoTabela() * item.getQuantidade());
				valorPrecoMaximoAux += (precoVendaItem.getValorPrecoMaximo() * item.getQuantidade());
				valorPrecoMinimoAux += (precoVendaItem.getValorPrecoMinimo() * item.getQuantidade());
			}
		}

		PrecoVenda precoVenda = new PrecoVenda();
		precoVenda.setPrecoVenda(Conversao.arredondar(valorVendaAux, this.casasDecimaisPrecoVenda));
		precoVenda.setPrecoSugerido(Conversao.arredondar(valorVendaAux, this.casasDecimaisPrecoVenda));
		precoVenda.setPrecoTabela(Conversao.arredondar(valorTabelaAux, this.casasDecimaisPrecoVenda));
		precoVenda.setValorPrecoMaximo(Conversao.arredondar(valorPrecoMaximoAux, this.casasDecimaisPrecoVenda));
		precoVenda.setValorPrecoMinimo(Conversao.arredondar(valorPrecoMinimoAux, this.casasDecimaisPrecoVenda));
		precoVenda.setPrecoOriginal(Conversao.arredondar(kit.getValor(), this.casasDecimaisPrecoVenda));

		kit.setPrecoVenda(precoVenda);

		return precoVenda;
	}

	/**
	 * Reads both flags from parametros once and applies them to every item.
	 */
	public void carregarPrecoVendaItensKit(List<IItemKit> itensKit) {
		carregarPrecoVendaItensKit(itensKit, isPrecoKitVariavel(), this.parametros.getParametroVenda4().isPrecoTabelaKitAssumePrecoVendaKit());
	}

	public void carregarPrecoVendaItensKit(List<IItemKit> itensKit, boolean precoVariavel, boolean precoTabelaKitAssumePrecoVenda) {
		for(IItemKit item : itensKit) {
			item.setPrecoVenda(obterPrecoVendaSugeridoItemKit(precoVariavel, precoTabelaKitAssumePrecoVenda, item));
		}
	}

	public PrecoVenda obterPrecoVendaSugeridoItemKit(IItemKit item) {
		return obterPrecoVendaSugeridoItemKit(isPrecoKitVariavel(), this.parametros.getParametroVenda4().isPrecoTabelaKitAssumePrecoVendaKit(), item);
	}

	/**
	 * A value of "V" sends kit items through the full price lookup; any other value uses the
	 * prices stored on the kit items.
	 */
	private boolean isPrecoKitVariavel() {
		return this.parametros.getParametroVenda2().getTipoPerecoKit().equals("V");
	}

	/**
	 * Variable mode computes a full suggested price with a forced offer refresh. Fixed mode builds
	 * the PrecoVenda from item.getPreco for sugerido, venda, original, mínimo and máximo, and
	 * takes the tabela price from either the item price or its precoTabela according to the flag.
	 * It then applies the indices without the unit's factors, and returns null when the unit is
	 * not found.
	 */
	private PrecoVenda obterPrecoVendaSugeridoItemKit(boolean precoVariavel, boolean precoTabelaKitAssumePrecoVenda, IItemKit item) {
		if(precoVariavel) {
			return obterPrecoVendaSugerido(item.getProdutoCodigo(), item.getUnidade(), item.getQuantidadeUnidade(), null, true);

		} else {
			IProdutoUnidade produtoUnidade = this.fabrica.obterProdutoUnidade(item.getProdutoCodigo(), item.getUnidade(), item.getQuantidadeUnidade());
			if(produtoUnidade != null) {
				PrecoVenda precoVenda = new PrecoVenda(item.getProdutoCodigo(), produtoUnidade);
				precoVenda.setPrecoSugerido(item.getPreco());
				precoVenda.setPrecoVenda(item.getPreco());
				precoVenda.setPrecoOriginal(item.getPreco());
				precoVenda.setPrecoTabela(precoTabelaKitAssumePrecoVenda ? item.getPreco() : item.getPrecoTabela());
				precoVenda.setValorPrecoMinimo(item.getPreco());
				precoVenda.setValorPrecoMaximo(item.getPreco());

				// With zero percentages, getPrecoMinimo and getPrecoMaximo fall back to the fixed
				// values times the index.
				precoVenda.setPercentualPrecoMaximo(0);
				precoVenda.setPercentualPrecoMinimo(0);

				aplicarIndicesAoPrecoVenda(precoVenda, produtoUnidade.getFlagVarejo()==1, null, false);
				return precoVenda;
			}
			return null;
		}
	}

	/**
	 * A positive percentage wins and is applied to precoSugerido, which already carries the index.
	 * Otherwise the stored absolute máximo is scaled by the same index. Example: sugerido 100.00
	 * and 10% give 110.00.
	 */
	private double getPrecoMaximo(PrecoVenda ps, double indiceAux){
		double precoMaximo = 0.0;
		if(ps.getPercentualPrecoMaximo() > 0.0){
			precoMaximo = calcularPrecoMaximo(ps,ps.getPercentualPrecoMaximo());
		}else{
			precoMaximo = ps.getValorPrecoMaximo() * indiceAux;
		}
		return precoMaximo;
	}

	/**
	 * Mirror of getPrecoMaximo. Example: sugerido 100.00 and 5% give 95.00; with no percentage, a
	 * valor mínimo of 80.00 and index 1.1 give 88.00.
	 */
	private double getPrecoMinimo(PrecoVenda ps, double indiceAux){
		double precoMinimo = 0.0;
		if(ps.getPercentualPrecoMinimo() > 0.0){
			precoMinimo = calcularPrecoMinimo(ps,ps.getPercentualPrecoMinimo());
		}else{
			precoMinimo = ps.getValorPrecoMinimo() * indiceAux;
		}
		return precoMinimo;
	}

	/**
	 * False when there is no tabela, so opção especial indices apply only under a tabela whose
	 * flag is 1.
	 */
	private boolean getIsTabelaPrecoAplicaIndiceOpcaoEspecial(){
		return tabelaPreço != null ? (this.tabelaPreço.getFlagIndiceOpcaoEspecial() == 1) : false;
	}

	/**
	 * A zero on either side counts as 1.0, so an unset index does not zero the price. Example: 0.0
	 * and 1.02 give 1.02.
	 */
	private double getIndiceOpcaoEspecial(double indiceTabelaPreco, double indiceOpcaoEspecial) {
		indiceTabelaPreco = (indiceTabelaPreco == 0.0) ?  1.0 : indiceTabelaPreco;
		indiceOpcaoEspecial = (indiceOpcaoEspecial == 0.0) ?  1.0 : indiceOpcaoEspecial;
		return indiceTabelaPreco * indiceOpcaoEspecial;
	}

	/**
	 * Counts the characters after the point in Double.toString; whole values give 0. Example:
	 * 12.345 gives 3.
	 */
	public int contarCasasDecimais(double valor) {
		int tot = 0;

		try {
			String valorStr = Double.toString(valor);
			int posPonto = valorStr.indexOf(".");
			if (valor != (int) valor && posPonto > -1) {
				tot = valorStr.length() - posPonto - 1;
			}
		} catch (Exception e) { }

		return tot;
	}

	/**
	 * Turns a percentage into one that a rounded money amount can represent, never above the
	 * input. It rounds valor × percentual / 100 to casasDecimais and converts it back to a
	 * percentage. While the result exceeds the input, the amount drops by one step. Example: valor
	 * 33.33, 10%, 2 places: 3.333 rounds to 3.33, and 3.33 / 33.33 × 100 rounds to 9.99, which is
	 * returned. A zero valor returns percentual unchanged, avoiding division by zero.
	 */
	public double calcularPercentualMaximo(double valor, double percentual, int casasDecimais) {
		if (valor == 0) {
			return percentual;
		}

		double valorAux = Conversao.arredondar(valor * percentual / 100, casasDecimais);
		double percentualAux = (valorAux / valor) * 100;
		percentualAux = Conversao.arredondar(percentualAux, casasDecimais);

		// Reduz o valor arredondado até que o percentual resultante não ultrapasse o informado
		while (percentualAux > percentual) {
			// One step is 10 to the power of −casasDecimais (0.01 with two places), or 1 when
			// there are no decimals.
			valorAux = Conversao.arredondar(valorAux - ((casasDecimais > 0) ? (1d / Math.pow(10, casasDecimais)) : 1), casasDecimais);
			percentualAux = (valorAux / valor) * 100;
		}

		return percentualAux;
	}

	/**
	 * Applies margem as a discount on precoSugerido after adjusting it with
	 * calcularPercentualMaximo. Example: sugerido 33.33 and margem 10: margem becomes 9.99, and
	 * 33.33 × 0.9001 = 30.0003 rounds to 30.00.
	 */
	private double calcularPrecoMinimo(PrecoVenda precoTabela,double margem){
		margem = calcularPercentualMaximo(precoTabela.getPrecoSugerido(), margem, this.casasDecimaisPrecoVenda);
		return Conversao.arredondar(precoTabela.getPrecoSugerido() * ((100.0 - margem) / 100.0)
						,this.casasDecimaisPrecoVenda);
	}

	/**
	 * Same adjustment, applied as a markup. Example: sugerido 33.33 and margem 10: 33.33 × 1.0999
	 * = 36.6597 rounds to 36.66.
	 */
	private double calcularPrecoMaximo(PrecoVenda precoTabela,double margem){
		margem = calcularPercentualMaximo(precoTabela.getPrecoSugerido(), margem, this.casasDecimaisPrecoVenda);
		return Conversao.arredondar(precoTabela.getPrecoSugerido() * (1.0 + (margem / 100.0))
						,this.casasDecimaisPrecoVenda);
	}

	/**
	 * Checks precoBruto against the vendedor's negotiation margins, switching to the offer margins
	 * when the price has an offer number. A margin of 0 disables that side, and a computed máximo
	 * of 0 is ignored. A breach is passed to verificarAutorizacao.
	 */
	private void validarPrecoVendedor(int sessaoCodigo,IItemPedido itemPedido, double precoBruto, PrecoVenda precoTabela) throws ItemPedidoPrecoMinimoVendedorExcecao, ItemPedidoPrecoMaximoVendedorExcecao {
		if(vendedor != null){
			double margemAbaixoVendedor = vendedor.getMargemNegociacaoAbaixo();
			double margemAcimaVendedor = vendedor.getMargemNegociacaoAcima();
			if(precoTabela.getNumeroOferta() > 0){
				margemAbaixoVendedor = vendedor.getMargemNegociacaoAbaixoOferta();
				margemAcimaVendedor = vendedor.getMargemNegociacaoAcimaOferta();
			}
			if(margemAbaixoVendedor > 0.0){
				double precoMinimo = calcularPrecoMinimo(precoTabela,margemAbaixoVendedor);
				if(precoBruto < precoMinimo) {
					verificarAutorizacao(
							new ItemPedidoPrecoMinimoVendedorExcecao(propriedade, itemPedido, itemPedido.getProduto(), cliente, vendedor, formaPagamento, condicaoPagamento, precoMinimo, 0.0)
									);
				}
			}
			if(margemAcimaVendedor > 0.0){
				double precoMaximo = calcularPrecoMaximo(precoTabela,margemAcimaVendedor);
				if(precoBruto > precoMaximo && precoMaximo > 0.0){
					verificarAutorizacao(
							new ItemPedidoPrecoMaximoVendedorExcecao(propriedade, itemPedido, itemPedido.getProduto(), cliente, vendedor, formaPagamento, condicaoPagamento, precoMaximo, 0.0)
									);
				}
			}
		}
	}

	/**
	 * Uses the cliente's descontoMaximo and acrescimoMaximo as margins on precoSugerido. Example:
	 * sugerido 50.00 and descontoMaximo 5 give a mínimo of 47.50, so a precoBruto of 47.49 raises
	 * the mínimo exception.
	 */
	private void validarPrecoCliente(int sessaoCodigo,IItemPedido itemPedido, double precoBruto, PrecoVenda precoTabela) throws ItemPedidoPrecoMinimoClienteExcecao, ItemPedidoPrecoMaximoClienteExcecao {
		if(cliente != null){
			double margemAbaixoCliente = cliente.getDescontoMaximo();
			if(margemAbaixoCliente > 0.0){
				double precoMinimo = calcularPrecoMinimo(precoTabela,margemAbaixoCliente);
				if(precoBruto < precoMinimo){
					verificarAutorizacao(
							new ItemPedidoPrecoMinimoClienteExcecao(propriedade, itemPedido, itemPedido.getProduto(), cliente, vendedor, formaPagamento, condicaoPagamento, precoMinimo, 0.0)
									);
				}
			}
			double margemAcimaCliente = cliente.getAcrescimoMaximo();
			if(margemAcimaCliente > 0.0){
				double precoMaximo = calcularPrecoMaximo(precoTabela,margemAcimaCliente);
				if(precoBruto > precoMaximo && precoMaximo > 0.0){
					verificarAutorizacao(
							new ItemPedidoPrecoMaximoClienteExcecao(propriedade, itemPedido, itemPedido.getProduto(), cliente, vendedor, formaPagamento, condicaoPagamento, precoMaximo, 0.0)
									);
				}
			}
		}
	}

	/**
	 * Same pattern as validarPrecoCliente, using the forma de pagamento's descontoMaximo and
	 * acrescimoMaximo.
	 */
	private void validarPrecoFormaPagamento(int sessaoCodigo,IItemPedido itemPedido, double precoBruto, PrecoVenda precoTabela) throws ItemPedidoPrecoMinimoFormaPagamentoExcecao, ItemPedidoPrecoMaximoFormaPagamentoExcecao {
		if(formaPagamento != null){
			double margemAbaixoFormaPagto = formaPagamento.getDescontoMaximo();
			if(margemAbaixoFormaPagto > 0.0){
				double precoMinimo = calcularPrecoMinimo(precoTabela,margemAbaixoFormaPagto);
				if(precoBruto < precoMinimo){
					verificarAutorizacao(
							new ItemPedidoPrecoMinimoFormaPagamentoExcecao(propriedade, itemPedido, itemPedido.getProduto(), cliente, vendedor, formaPagamento, condicaoPagamento, precoMinimo, 0.0)
									);
				}
			}
			double margemAcimaFormaPagto = formaPagamento.getAcrescimoMaximo();
			if(margemAcimaFormaPagto > 0.0){
				double precoMaximo = calcularPrecoMaximo(precoTabela,margemAcimaFormaPagto);
				if(precoBruto > precoMaximo && precoMaximo > 0.0){
					verificarAutorizacao(
							new ItemPedidoPrecoMaximoFormaPagamentoExcecao(propriedade, itemPedido, itemPedido.getProduto(), cliente, vendedor, formaPagamento, condicaoPagamento, precoMaximo, 0.0)
									);
				}
			}
		}
	}

	/**
	 * Same pattern, using the condição de pagamento's descontoMaximo and acrescimoMaximo.
	 */
	private void validarPrecoCondicaoPagamento(int sessaoCodigo,IItemPedido itemPedido, double precoBruto, PrecoVenda precoTabela) throws ItemPedidoPrecoMinimoCondicaoPagamentoExcecao, ItemPedidoPrecoMaximoCondicaoPagamentoExcecao {
		if(condicaoPagamento != null){
			double margemAbaixoCondPagto = condicaoPagamento.getDescontoMaximo();
			if(margemAbaixoCondPagto > 0.0){
				double precoMinimo = calcularPrecoMinimo(precoTabela,margemAbaixoCondPagto);
				if(precoBruto < precoMinimo){
					verificarAutorizacao(
							new ItemPedidoPrecoMinimoCondicaoPagamentoExcecao(propriedade, itemPedido, itemPedido.getProduto(), cliente, vendedor, formaPagamento, condicaoPagamento, precoMinimo, 0.0)
									);
				}
			}
			double margemAcimaCondPagto = condicaoPagamento.getAcrescimoMaximo();
			if(margemAcimaCondPagto > 0.0){
				double precoMaximo = calcularPrecoMaximo(precoTabela,margemAcimaCondPagto);
				if(precoBruto > precoMaximo && precoMaximo > 0.0){
					verificarAutorizacao(
							new ItemPedidoPrecoMaximoCondicaoPagamentoExcecao(propriedade, itemPedido, itemPedido.getProduto(), cliente, vendedor, formaPagamento, condicaoPagamento, precoMaximo, 0.0)
									);
				}
			}
		}
	}

	/**
	 * Only a promoção whose getTipoPromocaoPedidoItem is 2 imposes limits here; the Normal or
	 * Oferta margins are chosen by whether the price has an offer number.
	 */
	private void validarPrecoPromocao(int sessaoCodigo,IPromocao promocao,IItemPedido itemPedido, double precoBruto, PrecoVenda precoTabela) throws ItemPedidoPrecoMinimoPromocaoExcecao, ItemPedidoPrecoMaximoPromocaoExcecao {
		if(promocao != null){
			if(promocao.getTipoPromocaoPedidoItem() == 2){
				double margemAbaixoPromocao = promocao.getDescontoMaximoNormal();
				double margemAcimaPromocao = promocao.getAcrescimoMaximoNormal();
				if(precoTabela.getNumeroOferta() > 0){
					margemAbaixoPromocao = promocao.getDescontoMaximoOferta();
					margemAcimaPromocao = promocao.getAcrescimoMaximoOferta();
				}
				if(margemAbaixoPromocao > 0.0){
					double precoMinimo = calcularPrecoMinimo(precoTabela,margemAbaixoPromocao);
					if(precoBruto < precoMinimo){
						verificarAutorizacao(
								new ItemPedidoPrecoMinimoPromocaoExcecao(propriedade, itemPedido, itemPedido.getProduto(), cliente, vendedor, formaPagamento, condicaoPagamento, precoMinimo, 0.0)
										);
					}
				}
				if(margemAcimaPromocao > 0.0){
					double precoMaximo = calcularPrecoMaximo(precoTabela,margemAcimaPromocao);
					if(precoBruto > precoMaximo && precoMaximo > 0.0){
						verificarAutorizacao(
								new ItemPedidoPrecoMaximoPromocaoExcecao(propriedade, itemPedido, itemPedido.getProduto(), cliente, vendedor, formaPagamento, condicaoPagamento, precoMaximo, 0.0)
										);
					}
				}
			}
		}
	}

	public void validarPrecoVenda(int sessaoCodigo,IItemPedido itemPedido,int produtoCodigo,String unidade,int quantidadeUnidade,
			double precoVenda,double acrescimo
			,double desconto,IPromocao promocao
			) throws ItemPedidoPrecoMinimoProdutoExcecao, ItemPedidoPrecoMaximoProdutoExcecao, ItemPedidoPrecoMinimoClienteExcecao
			, ItemPedidoPrecoMaximoClienteExcecao, ItemPedidoPrecoMinimoCondicaoPagamentoExcecao, ItemPedidoPrecoMaximoCondicaoPagamentoExcecao
			, ItemPedidoPrecoMinimoVendedorExcecao, ItemPedidoPrecoMaximoVendedorExcecao
			, ItemPedidoPrecoMinimoFormaPagamentoExcecao, ItemPedidoPrecoMaximoFormaPagamentoExcecao
			, ItemPedidoPrecoMinimoPromocaoExcecao, ItemPedidoPrecoMaximoPromocaoExcecao {

		this.validarPrecoVenda(sessaoCodigo, itemPedido, produtoCodigo, unidade, quantidadeUnidade, precoVenda, acrescimo, desconto, promocao, true);
	}

	/**
	 * Recomputes the suggested price with a forced refresh and compares precoBruto (venda +
	 * acréscimo − desconto) against it. Nothing is checked when the rounded values are equal or
	 * the suggested venda is 0. Otherwise the vendedor, produto and promoção checks run, while the
	 * cliente, condição and forma checks run only without an offer. Order: vendedor, cliente,
	 * condição, forma, produto, promoção.
	 */
	public void validarPrecoVenda(int sessaoCodigo,IItemPedido itemPedido,int produtoCodigo,String unidade,int quantidadeUnidade,
			double precoVenda,double acrescimo
			,double desconto,IPromocao promocao, boolean permiteAplicarPrecoOferta
	) throws ItemPedidoPrecoMinimoProdutoExcecao, ItemPedidoPrecoMaximoProdutoExcecao, ItemPedidoPrecoMinimoClienteExcecao
	, ItemPedidoPrecoMaximoClienteExcecao, ItemPedidoPrecoMinimoCondicaoPagamentoExcecao, ItemPedidoPrecoMaximoCondicaoPagamentoExcecao
	, ItemPedidoPrecoMinimoVendedorExcecao, ItemPedidoPrecoMaximoVendedorExcecao
	, ItemPedidoPrecoMinimoFormaPagamentoExcecao, ItemPedidoPrecoMaximoFormaPagamentoExcecao
	, ItemPedidoPrecoMinimoPromocaoExcecao, ItemPedidoPrecoMaximoPromocaoExcecao {

		// Stored before any check, because verificarAutorizacao reads the field, not the
		// parameter.
		this.sessaoCodigo = sessaoCodigo;
		// Fixed-price kit items whose tabela price takes the kit price are not validated at all.
		if(itemPedido.getKitCodigo() > 0 && !isPrecoKitVariavel() && this.parametros.getParametroVenda4().isPrecoTabelaKitAssumePrecoVendaKit())
			return;

		PrecoVenda precoTabela = this.obterPrecoVendaSugerido(produtoCodigo, unidade, quantidadeUnidade, promocao, true, permiteAplicarPrecoOferta);
		// Example: venda 10.00, acréscimo 0.50 and desconto 1.00 give a precoBruto of 9.50.
		double precoBruto = (Conversao.arredondar((precoVenda + acrescimo) - desconto,this.casasDecimaisPrecoVenda));

		// A difValor of 0 means the entered price equals the suggested one, which always passes.
		double difValor = precoTabela == null ? 0.0 : precoBruto - (Conversao.arredondar(precoTabela.getPrecoVenda(),this.casasDecimaisPrecoVenda));
		if(difValor != 0.0 && precoTabela.getPrecoVenda() > 0.0){

			// Verificação de preço por Vendedor
			if(vendedor != null){
				validarPrecoVendedor(sessaoCodigo,itemPedido, precoBruto, precoTabela);
			}

			// Verificação de preço por Cliente, Condição de pagamento e Forma de pagamento
			if(precoTabela.getNumeroOferta() == 0){
				validarPrecoCliente(sessaoCodigo,itemPedido, precoBruto, precoTabela);
				validarPrecoCondicaoPagamento(sessaoCodigo,itemPedido, precoBruto, precoTabela);
				validarPrecoFormaPagamento(sessaoCodigo,itemPedido, precoBruto, precoTabela);
			}

			// Produto bounds use the mínimo and máximo already stored in PrecoVenda, with no
			// margin recalculation; a máximo of 0 means no ceiling.
			if(precoTabela != null) {
				//VERIFICA PRECO MINIMO DO CONTEXTO PRODUTO
				if(precoBruto < precoTabela.getValorPrecoMinimo()){
					verificarAutorizacao(
									new ItemPedidoPrecoMinimoProdutoExcecao(propriedade, itemPedido, itemPedido.getProduto(), cliente, vendedor, formaPagamento, condicaoPagamento, precoTabela.getValorPrecoMinimo(), 0.0)
					);
				}
				//VERIFICA PRECO MAXIMO DO CONTEXTO PRODUTO
				if(precoBruto > precoTabela.getValorPrecoMaximo() && precoTabela.getValorPrecoMaximo() > 0.0){
					verificarAutorizacao(
									new ItemPedidoPrecoMaximoProdutoExcecao(propriedade, itemPedido, itemPedido.getProduto(), cliente, vendedor, formaPagamento, condicaoPagamento, precoTabela.getValorPrecoMaximo(), 0.0)
					);
				}
			}

			// Verificação de preço por Promoção
			if(promocao != null){
				validarPrecoPromocao(sessaoCodigo,promocao,itemPedido,precoBruto, precoTabela);
			}
		}
	}

	/**
	 * Throws directly, without consulting GerenteAutorizacao, when the item's precoVenda is below
	 * its custo. It loads the product through fabrica when the item carries none. A price equal to
	 * the cost passes.
	 */
	public void validarPrecoCusto(IItemPedido itemPedido) throws ItemPedidoPrecoAbaixoCustoExcecao {
		if(itemPedido.getPrecoVenda() < itemPedido.getCusto()){

			IProduto produto = null;

			if(itemPedido.getProduto() == null)
				produto = fabrica.obterProduto(itemPedido.getProdutoCodigo());
			else
				produto = itemPedido.getProduto();

			throw new ItemPedidoPrecoAbaixoCustoExcecao(
					propriedade,
					itemPedido,
					produto,
					cliente,
					vendedor,
					formaPagamento,
					condicaoPagamento
			);
		}
	}

	public List<? extends IProdutoPreco> getListaPrecos() {
		return listaPrecos;
	}

	public List<? extends IOferta> getListaOfertas() {
		return listaOfertas;
	}

	/**
	 * The generic bound lets this one method rethrow each specific checked exception, so callers
	 * declare only their own types. With a GerenteAutorizacao, the decision is delegated along
	 * with sessaoCodigo; without one, every violation is thrown.
	 */
	protected <E extends Exception & IExcecaoAutorizavel> void verificarAutorizacao(E excecaoAutorizavel) throws E {
		if(this.gerenteAutorizacao != null) {
			this.gerenteAutorizacao.verificarAutorizacao(excecaoAutorizavel, this.sessaoCodigo);
		} else {
			throw excecaoAutorizavel;
		}
	}

	@Override
	public Precificacao clone() throws CloneNotSupportedException {
		return (Precificacao) super.clone();
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getCasasDecimaisPrecoVenda() {
		return casasDecimaisPrecoVenda;
	}

	public IFabricaPrecificacao getFabrica() {
		return fabrica;
	}

	public int getPrazoEspecial() {
		return prazoEspecial;
	}

	public double getDescontoEspecial() {
		return descontoEspecial;
	}

	public ICliente getCliente() {
		return cliente;
	}

	public IOpcaoEspecialFilial getOpcaoEspecialFilial() {
		return opcaoEspecialFilial;
	}

	public ICondicaoPagamento getCondicaoPagamento() {
		return condicaoPagamento;
	}

	public IFormaPagamento getFormaPagamento() {
		return formaPagamento;
	}

	public ITabelaPrecoCondicao getTabelaPrecoCondicao() {
		return tabelaPrecoCondicao;
	}

	public ITabelaPreco getTabelaPreço() {
		return tabelaPreço;
	}

	public IVendedor getVendedor() {
		return vendedor;
	}

	public int getPrecoBaseCodigo() {
		return precoBaseCodigo;
	}

	/**
	 * Returns indiceCondicao, which after alterarNegociacao may hold the tabela–condição link's
	 * index instead of the condição's own factor.
	 */
	public double getIndiceCorrecao() {
		return this.indiceCondicao;
	}

	public double getIndiceCorrecaoOferta() {
		return this.indiceCondicaoOferta;
	}

	public INaturezaOperacao getNaturezaOperacao(){
		return this.naturezaOperacao;
	}

	public void setNaturezaOperacao(INaturezaOperacao naturezaOperacao){
		this.naturezaOperacao = naturezaOperacao;
	}

	public boolean isFlagCondicoesAtribuidas() {
		return flagCondicoesAtribuidas;
	}

	public boolean isFlagVendaAVista() {
		return flagVendaAVista;
	}

	public Propriedade getPropriedade() {
		return propriedade;
	}

	public List<? extends IProdutoUnidade> getListaUnidades() {
		return listaUnidades;
	}

	public PrecoVenda getUltimoPrecoVenda() {
		return ultimoPrecoVenda;
	}

	public PrecoVenda obterPrecoVendaSugerido(int produtoCodigo,IProdutoUnidade unidade,IPromocao promocao,boolean forcarRefreshPrecos){
		return this.obterPrecoVendaSugerido(produtoCodigo, unidade, promocao, forcarRefreshPrecos, true);
	}

	/**
	 * With no IProduto given, the final overload loads the product through fabrica when the
	 * surcharge step needs it.
	 */
	public PrecoVenda obterPrecoVendaSugerido(int produtoCodigo,IProdutoUnidade unidade,IPromocao promocao,boolean forcarRefreshPrecos, boolean permiteAplicarPrecoOferta){
		return obterPrecoVendaSugerido(produtoCodigo, null, unidade, promocao, forcarRefreshPrecos, permiteAplicarPrecoOferta);
	}

	public PrecoVenda obterPrecoVendaSugerido(int produtoCodigo,IProduto produto,IProdutoUnidade unidade,IPromocao promocao,boolean forcarRefreshPrecos){
		return this.obterPrecoVendaSugerido(produtoCodigo, produto, unidade, promocao, forcarRefreshPrecos, true);
	}

	/**
	 * Returns null for a null unit or a produtoCodigo of 0, and when neither a price row nor an
	 * offer is found. When the natureza's configuração is 1, the price is the custo padrão scaled
	 * by the unit's fatorEstoque and is returned without the surcharge or index steps. Otherwise
	 * the PrecoVenda is filled from the price row and then the offer, gets the surcharge, and then
	 * all indices, including the unit's factors.
	 */
	public PrecoVenda obterPrecoVendaSugerido(int produtoCodigo,IProduto produto,IProdutoUnidade unidade,IPromocao promocao,boolean forcarRefreshPrecos, boolean permiteAplicarPrecoOferta){
		if(unidade!=null && produtoCodigo != 0){
			PrecoVenda ps = null;
			if(naturezaOperacao != null && naturezaOperacao.getConfiguracaoPrecoSugerido() == 1){
				// GerentePedidoGenerico chooses the cost code from the sale parameters and the
				// natureza.
				int custoPadraoCodigo = GerentePedidoGenerico.getCustoPadraoCodigo(this.parametros.getParametroVenda(), this.parametros.getParametroVenda2() , this.naturezaOperacao);
				double precoCusto = this.fabrica.getValorCustoPadraoProduto(produtoCodigo,custoPadraoCodigo);
				if(unidade != null){
					precoCusto = Conversao.arredondar(precoCusto * unidade.getFatorEstoque(),this.casasDecimaisPrecoVenda);
				}
				ps  = new PrecoVenda(precoCusto);
			}else{
				// Obter preço de tabela
				ps  = new PrecoVenda(produtoCodigo,unidade);

				// Obter produto preço
				IProdutoPreco produtoPrecoPesquisa = this.pesquisarProdutoPreco(produtoCodigo, true, forcarRefreshPrecos);

				// Obter oferta
				IOferta ofertaPesquisa = permiteAplicarPrecoOferta ? this.pesquisarOferta(produtoCodigo, forcarRefreshPrecos) : null;

				// Verifica se tem algum preço de tabela ou oferta
				if(produtoPrecoPesquisa == null && ofertaPesquisa == null){
					return null;
				}

				// Carregar dados de PrecoProduto
				if(produtoPrecoPesquisa != null){
					ps.carregarDadosPrecoProduto(produtoPrecoPesquisa);
				}

				// Carregar dados de Oferta
				if(ofertaPesquisa != null){
					ps.carregarDadosOferta(ofertaPesquisa);
				}

				// The product is loaded through fabrica only when the caller passed none.
				aplicarAcrecimoDespesaEntrega(ps,(produto != null ? produto : this.fabrica.obterProduto(produtoCodigo)));
				//Obter preço de venda sugerido (multiplicar os indices de correção de preço)
				aplicarIndicesAoPrecoVenda(ps, unidade.getFlagVarejo() == 1, promocao, true);
			}
			return ps;
		}
		return null;
	}

	/**
	 * Adds a delivery surcharge only when the natureza and the tabela both take part, the cliente
	 * has a região, and both the product's value and the região's index are positive. Example: a
	 * value of 2.00 and an index of 1.5 give 3.00, which is rounded and handed to PrecoVenda.
	 */
	private void aplicarAcrecimoDespesaEntrega(PrecoVenda ps,IProduto produto){
		if(getNaturezaOperacao() != null && getNaturezaOperacao().isParticipaAcrescimoDespesaEntrega()
				&& getTabelaPreço() != null && getTabelaPreço().isParticipaAcrescimoDespesaEntrega() && this.cliente != null
				&& this.cliente.getRegiao() != null
				&& produto.getValorAcrescimoDespesaEntrega() > 0.0d
				&& this.cliente.getRegiao().getIndiceAcrescimoDespesaEntregaProduto() > 0.0d){

			double valorAAplicar = produto.getValorAcrescimoDespesaEntrega() * this.cliente.getRegiao().getIndiceAcrescimoDespesaEntregaProduto();

			valorAAplicar = Conversao.arredondar(valorAAplicar,this.casasDecimaisPrecoVenda);

			ps.carregarValorAcrescimoDespesasEntrega(valorAAplicar,this.casasDecimaisPrecoVenda);
		}
	}

	/**
	 * Multiplies the tabela and sugerido prices by the combined index, sets venda to sugerido,
	 * then derives the mínimo and máximo. Example: sugerido 20.00 with index 1.155 becomes 23.10,
	 * and a valor máximo of 30.00 with no percentage becomes 34.65. A null ps is ignored.
	 */
	private void aplicarIndicesAoPrecoVenda(PrecoVenda ps,boolean unidadeAplicaPrecoVarejo,IPromocao promocao, boolean aplicaIndicesDaUnidade){
		if(ps == null){
			return;
		}

		// Calcular o indice final de correção de preço de tabela
		double indiceAux =
				calcularIndiceCorrecaoPreco(ps,promocao,unidadeAplicaPrecoVarejo, aplicaIndicesDaUnidade);

		// Aplicar os indices no preço de tabela e preço venda sugerido
		ps.setPrecoTabela(Conversao.arredondar(ps.getPrecoTabela() * indiceAux,this.casasDecimaisPrecoVenda));
		ps.setPrecoSugerido(Conversao.arredondar(ps.getPrecoSugerido() * indiceAux,this.casasDecimaisPrecoVenda));
		ps.setPrecoVenda(ps.getPrecoSugerido());

		// Calcular preço mínimo
		double precoMinimo = getPrecoMinimo(ps,indiceAux);

		// Calcular preço máximo
		double precoMaximo = getPrecoMaximo(ps,indiceAux);

		if(parametros != null) {
			// For retail units with retail pricing enabled, the mínimo becomes venda divided by
			// the retail index, overriding the one just computed, unless the tabela opts out.
			// Example: venda 23.10 and índice varejo 1.10 give 21.00.
			if(this.parametros.getParametroVenda3().getFlagUtilizaPrecoVarejo() == 1 && unidadeAplicaPrecoVarejo){
				if(this.tabelaPreço == null || this.tabelaPreço.getFlagNaoAplicaIndiceUnidadeVarejo() == 0){
					if(this.parametros.getParametroVenda3().getIndiceVarejo() > 0.0){
						precoMinimo = Conversao.arredondar(ps.getPrecoVenda() / this.parametros.getParametroVenda3().getIndiceVarejo() ,this.casasDecimaisPrecoVenda);
					}
				}
			}
		}

		// Validar opção especial
		boolean naoPermiteCredito = ((opcaoEspecialFilial != null && opcaoEspecialFilial.getFlagNaoPermiteCredito() == 1) || (tabelaPreço != null && !tabelaPreço.isPermiteAcrescimo()));
		// When increases are blocked by the opção especial or the tabela, or no máximo was
		// derived, the ceiling becomes the venda price, so any increase fails the produto check.
		if(naoPermiteCredito || precoMaximo == 0.0){
			precoMaximo = ps.getPrecoVenda();
		}
		boolean naoPermiteDebito = ((opcaoEspecialFilial != null && opcaoEspecialFilial.getFlagNaoPermiteDebito() == 1) || (tabelaPreço != null && !this.tabelaPreço.isPermiteDesconto()));
		// Same rule for the floor: blocked discounts or a zero mínimo pin it to the venda price.
		if(naoPermiteDebito || precoMinimo == 0.0){
			precoMinimo = ps.getPrecoVenda();
		}

		// Aplicar preço mínimo e máximo no objeto
		ps.setValorPrecoMinimo(Conversao.arredondar(precoMinimo,this.casasDecimaisPrecoVenda));
		ps.setValorPrecoMaximo(Conversao.arredondar(precoMaximo,this.casasDecimaisPrecoVenda));
	}

	/**
	 * Multiplies the condição, tabela and promoção indices, using the Oferta variants when the
	 * price has an offer number. It then multiplies by the opção especial pair when the tabela is
	 * flagged for it, and optionally by the unit's fatorEstoque and fatorVenda. Example without an
	 * offer: condição 1.05, tabela 1.10, no promoção, no opção especial and unit factors of 1 give
	 * 1.155.
	 */
	private double calcularIndiceCorrecaoPreco(IPrecoVenda ps,IPromocao promocao,boolean unidadeAplicaPrecoVarejo, boolean aplicaIndicesDaUnidade){
		double indiceTabelaAux = this.indiceTabela;
		double indiceTabelaOfertaAux = this.indiceTabelaOferta;
		double indiceCondicaoAux = this.indiceCondicao;
		double indiceCondicaoOfertaAux = this.indiceCondicaoOferta;
		double indicePromocaoAux = 1.0;
		double indicePromocaoOfertaAux = 1.0;
		boolean temOferta = (ps.getNumeroOferta() > 0);

		if(this.parametros != null) {
			if(parametros.getParametroVenda3() != null) {
				// For retail units, when retail pricing is on and the tabela opts out, the index
				// that alterarNegociacao chose for this kind of tabela is set to 1.0. That is the
				// condição index for limiting tabelas and the tabela index otherwise.
				boolean naoAplicaPrecoVarejo = (unidadeAplicaPrecoVarejo && this.parametros.getParametroVenda3().getFlagUtilizaPrecoVarejo() == 1 && tabelaPreço != null && this.tabelaPreço.getFlagNaoAplicaIndiceUnidadeVarejo() == 1);

				if(naoAplicaPrecoVarejo) {
					if(tabelaPreço != null && this.tabelaPreço.getFlagLimitaCondicaoPagamento() == 1) {
						indiceCondicaoAux = 1.0;
						indiceCondicaoOfertaAux = 1.0;
					} else {
						indiceTabelaAux = 1.0;
						indiceTabelaOfertaAux = 1.0;
					}
				}
			}
		}
		// A promoção contributes its indices whatever its tipo; limits by tipo exist only in
		// validarPrecoPromocao.
		if(promocao != null) {
			indicePromocaoAux = promocao.getIndiceNormal();
			indicePromocaoOfertaAux = promocao.getIndiceOferta();
		}

		double indiceAux = temOferta ? indiceCondicaoOfertaAux * indiceTabelaOfertaAux * indicePromocaoOfertaAux :
				indiceCondicaoAux * indiceTabelaAux * indicePromocaoAux;

		boolean aplicaIndiceOpcaoEspecial = getIsTabelaPrecoAplicaIndiceOpcaoEspecial();

		if(temOferta) {
			if(aplicaIndiceOpcaoEspecial) {
				if(opcaoEspecialFilial != null) {
					indiceAux *= getIndiceOpcaoEspecial(this.tabelaPreço.getIndiceOpcaoEspecialOferta(), this.opcaoEspecialFilial.getIndiceOferta());
				}
			}
		} else {
			if(aplicaIndiceOpcaoEspecial) {
				if(opcaoEspecialFilial != null) {
					indiceAux *= getIndiceOpcaoEspecial(this.tabelaPreço.getIndiceOpcaoEspecial(), this.opcaoEspecialFilial.getIndice());
				}
			}
		}

		// Skipped for fixed-price kit items; the full lookup in obterPrecoVendaSugerido always
		// applies the unit's fatorEstoque and fatorVenda.
		if(aplicaIndicesDaUnidade) {
			indiceAux = (indiceAux * ps.getFatorEstoque() * ps.getFatorVenda());
		}

		return indiceAux;
	}
}
