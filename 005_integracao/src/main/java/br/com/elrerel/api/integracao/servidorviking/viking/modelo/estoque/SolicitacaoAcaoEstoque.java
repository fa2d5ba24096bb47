/*
 * Holds one stock action sent to Viking for a product: reserve, forced reserve, reversal,
 * reservation reversal or query, plus the identification of the request. Instances are built from
 * an order item through the static factories, or from a full field list. getCsvSolicitacao writes
 * an instance as one delimited line, and getSolicitacaoAcaoEstoque rebuilds it from such a line.
 * Both sides depend on the same twelve-field order: four identification fields, then eight action
 * fields. A change to the order on one side needs the same change on the other.
 */
package br.com.elrerel.api.integracao.servidorviking.viking.modelo.estoque;

import br.com.elrerel.api.core.util.StringUtil;
import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;

import java.io.Serializable;

/**
 * Model de modelagem de uma dada requisição na Viking.
 * 
 */
public class SolicitacaoAcaoEstoque implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Default separator for the no-argument getCsvSolicitacao and the one-argument
	 * getSolicitacaoAcaoEstoque; the parser passes it to String.split, so it is read as a regular
	 * expression.
	 */
	public static final String SEPARADOR_CSV = ";";

	private SolicitacaoEstoqueIdentificacao solicitacaoEstoqueIdentificacao = null;
	private AcaoEstoque acaoEstoque = null;
	private int produtoCodigo = 0;
	/**
	 * The factories put the item quantity here for reserves, into quantidadeEstornar for
	 * reversals, and fill both for reservation reversals.
	 */
	private double quantidade = 0;
	private double quantidadeEstornar = 0;
	private double unidadeFatorEstoque = 0;
	private String unidade = null;
	private int unidadeQuantidade = 0;
	private String naturezaOperacaoCodigo = null;
	
	/**
	 * Used only by the CSV parser, which then assigns every field directly.
	 */
	private SolicitacaoAcaoEstoque() {
		super();
	}

	public SolicitacaoAcaoEstoque(SolicitacaoEstoqueIdentificacao solicitacaoEstoqueIdentificacao, AcaoEstoque acaoEstoque,
			int produtoCodigo, double quantidade, double quantidadeEstornar, double unidadeFatorEstoque, String unidade,
			int unidadeQuantidade,String naturezaOperacaoCodigo) {
		super();
		this.solicitacaoEstoqueIdentificacao = solicitacaoEstoqueIdentificacao;
		this.acaoEstoque = acaoEstoque;
		this.produtoCodigo = produtoCodigo;
		this.quantidade = quantidade;
		this.quantidadeEstornar = quantidadeEstornar;
		this.unidadeFatorEstoque = unidadeFatorEstoque;
		this.unidade = unidade;
		this.unidadeQuantidade = unidadeQuantidade;
		this.naturezaOperacaoCodigo = naturezaOperacaoCodigo;
	}

	/**
	 * Takes the product code and unit data from itemPedido and its getProdutoUnidade(), so both
	 * must be non-null.
	 */
	public SolicitacaoAcaoEstoque(AcaoEstoque acaoEstoque, SolicitacaoEstoqueIdentificacao solicitacaoEstoqueIdentificacao,
			double quantidade, double quantidadeEstornar, IItemPedido itemPedido, String naturezaOperacaoCodigo) {
		super();
		this.solicitacaoEstoqueIdentificacao = solicitacaoEstoqueIdentificacao;
		this.acaoEstoque = acaoEstoque;
		this.quantidade = quantidade;
		this.quantidadeEstornar = quantidadeEstornar;
		this.produtoCodigo = itemPedido.getProdutoCodigo();
		this.unidadeFatorEstoque = itemPedido.getProdutoUnidade().getFatorEstoque();
		this.unidade = itemPedido.getProdutoUnidade().getUnidade();
		this.unidadeQuantidade = itemPedido.getProdutoUnidade().getQuantidade();
		this.naturezaOperacaoCodigo = naturezaOperacaoCodigo;
	}

	public AcaoEstoque getAcaoEstoque() {
		return acaoEstoque;
	}

	public void setAcaoEstoque(AcaoEstoque acaoEstoque) {
		this.acaoEstoque = acaoEstoque;
	}

	public int getProdutoCodigo() {
		return produtoCodigo;
	}

	public void setProdutoCodigo(int produtoCodigo) {
		this.produtoCodigo = produtoCodigo;
	}

	public double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(double quantidade) {
		this.quantidade = quantidade;
	}

	public double getQuantidadeEstornar() {
		return quantidadeEstornar;
	}

	public void setQuantidadeEstornar(double quantidadeEstornar) {
		this.quantidadeEstornar = quantidadeEstornar;
	}

	public String getCsvSolicitacao() {
		return this.getCsvSolicitacao(SEPARADOR_CSV);
	}

	public double getUnidadeFatorEstoque() {
		return unidadeFatorEstoque;
	}

	public void setUnidadeFatorEstoque(double unidadeFatorEstoque) {
		this.unidadeFatorEstoque = unidadeFatorEstoque;
	}

	public String getUnidade() {
		return unidade;
	}

	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}

	public int getUnidadeQuantidade() {
		return unidadeQuantidade;
	}

	public void setUnidadeQuantidade(int unidadeQuantidade) {
		this.unidadeQuantidade = unidadeQuantidade;
	}

	public SolicitacaoEstoqueIdentificacao getSolicitacaoEstoqueIdentificacao() {
		return solicitacaoEstoqueIdentificacao;
	}

	public void setSolicitacaoEstoqueIdentificacao(SolicitacaoEstoqueIdentificacao solicitacaoEstoqueIdentificacao) {
		this.solicitacaoEstoqueIdentificacao = solicitacaoEstoqueIdentificacao;
	}

	public String getNaturezaOperacaoCodigo() {
		return naturezaOperacaoCodigo;
	}

	public void setNaturezaOperacaoCodigo(String naturezaOperacaoCodigo) {
		this.naturezaOperacaoCodigo = naturezaOperacaoCodigo;
	}

	public static SolicitacaoAcaoEstoque getSolicitacaoAcaoEstoque(String contentCsv) {
		return getSolicitacaoAcaoEstoque(contentCsv, SEPARADOR_CSV);
	}
	
	/**
	 * Writes the four identification fields in the order the parser reads them back as tokens 0 to
	 * 3; solicitacaoEstoqueIdentificacao must be set.
	 */
	public String getCsvSolicitacaoIdentifcacao(String separador) {
		return new StringBuilder(String.valueOf(this.solicitacaoEstoqueIdentificacao.getSerialViking())).append(separador)
				.append(this.solicitacaoEstoqueIdentificacao.getUsuarioLogin()).append(separador)
				.append(this.solicitacaoEstoqueIdentificacao.getVendedorCodigo()).append(separador)
				.append(this.solicitacaoEstoqueIdentificacao.getNumeroPedidoViking()).toString();
	}
	
	/**
	 * Appends eight action fields after the identification, twelve in all. Doubles use Java's
	 * default formatting, so a quantity of 5 becomes "5.0", which Double.valueOf reads back
	 * unchanged. acaoEstoque must be set, since name() is called on it.
	 */
	public String getCsvSolicitacao(String separador) {
		return new StringBuilder(String.valueOf(this.getCsvSolicitacaoIdentifcacao(separador))).append(separador)
				.append(this.acaoEstoque.name()).append(separador)
				.append(this.produtoCodigo).append(separador)
				.append(this.quantidade).append(separador)
				.append(this.quantidadeEstornar).append(separador)
				.append(this.unidadeFatorEstoque).append(separador)
				.append(this.unidade).append(separador)
				.append(this.unidadeQuantidade).append(separador)
				.append(this.naturezaOperacaoCodigo).toString();
	}

	/**
	 * Returns null when StringUtil.isValida rejects either argument or the line does not split
	 * into exactly twelve fields. A malformed number or an unknown action name throws from valueOf
	 * instead.
	 */
	public static SolicitacaoAcaoEstoque getSolicitacaoAcaoEstoque(String contentCsv, String separador) {
		if (StringUtil.isValida(contentCsv) && StringUtil.isValida(separador)) {
			SolicitacaoAcaoEstoque solicitacaoEstoque = new SolicitacaoAcaoEstoque();
			// The limit of -1 keeps trailing empty fields, so a line ending in an empty natureza
			// still gives twelve tokens; "a;b;1;2;RESERVA;10;5.0;0.0;1.0;X;1;" splits into twelve,
			// the last being "".
			String[] tokens = contentCsv.split(separador, -1);
			if (tokens != null && tokens.length == 12) {
				solicitacaoEstoque.solicitacaoEstoqueIdentificacao = getSolicitacaoIdentificacao(tokens);
				// Must match a constant name exactly, as written by name().
				solicitacaoEstoque.acaoEstoque = AcaoEstoque.valueOf(tokens[4]);
				solicitacaoEstoque.produtoCodigo = Integer.valueOf(tokens[5]);
				solicitacaoEstoque.quantidade = Double.valueOf(tokens[6]);
				solicitacaoEstoque.quantidadeEstornar = Double.valueOf(tokens[7]);
				solicitacaoEstoque.unidadeFatorEstoque = Double.valueOf(tokens[8]);
				solicitacaoEstoque.unidade = tokens[9];
				solicitacaoEstoque.unidadeQuantidade = Integer.valueOf(tokens[10]);
				solicitacaoEstoque.naturezaOperacaoCodigo = tokens[11];
			} else {
				return null;
			}
			return solicitacaoEstoque;
		}
		return null;
	}

	/**
	 * Reads tokens 0 to 3 in the order getCsvSolicitacaoIdentifcacao writes them; the seller and
	 * order tokens must be integers.
	 */
	private static SolicitacaoEstoqueIdentificacao getSolicitacaoIdentificacao(String[] tokens) {
		SolicitacaoEstoqueIdentificacao estoqueIdentificacao = new SolicitacaoEstoqueIdentificacao();
		estoqueIdentificacao.setSerialViking(tokens[0]);
		estoqueIdentificacao.setUsuarioLogin(tokens[1]);
		estoqueIdentificacao.setVendedorCodigo(Integer.valueOf(tokens[2]));
		estoqueIdentificacao.setNumeroPedidoViking(Integer.valueOf(tokens[3]));
		return estoqueIdentificacao;
	}

	/**
	 * Reserves the full item quantity, as a forced reserve when forcado is true, with nothing to
	 * reverse.
	 */
	public static SolicitacaoAcaoEstoque getAcaoEstoqueReservar(boolean forcado, IItemPedido itemPedido, SolicitacaoEstoqueIdentificacao solicitacaoEstoqueIdentificacao, String naturezaOperacaoCodigo) {
		return new SolicitacaoAcaoEstoque(forcado ? AcaoEstoque.RESERVA_FORCADA : AcaoEstoque.RESERVA, solicitacaoEstoqueIdentificacao, itemPedido.getQuantidade(), 0, itemPedido, naturezaOperacaoCodigo);
	}

	/**
	 * Reverses the full item quantity; quantidade is set to 0.
	 */
	public static SolicitacaoAcaoEstoque getAcaoEstoqueEstornar(IItemPedido itemPedido, SolicitacaoEstoqueIdentificacao solicitacaoEstoqueIdentificacao, String naturezaOperacaoCodigo) {
		return new SolicitacaoAcaoEstoque(AcaoEstoque.ESTORNA, solicitacaoEstoqueIdentificacao, 0, itemPedido.getQuantidade(), itemPedido, naturezaOperacaoCodigo);
	}
	
	/**
	 * Carries both the item quantity and the amount the caller chooses to reverse.
	 */
	public static SolicitacaoAcaoEstoque getAcaoEstoqueEstornoReserva(IItemPedido itemPedido, SolicitacaoEstoqueIdentificacao solicitacaoEstoqueIdentificacao, double quantidadeEstornar, String naturezaOperacaoCodigo) {
		return new SolicitacaoAcaoEstoque(AcaoEstoque.ESTORNA_RESERVA, solicitacaoEstoqueIdentificacao, itemPedido.getQuantidade(), quantidadeEstornar, itemPedido, naturezaOperacaoCodigo);
	}
}
