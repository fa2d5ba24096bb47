/*
 * Holds one computed price for a product and unit and builds it in steps. A constructor sets the
 * unit factors or a cost. carregarDadosPrecoProduto then copies a table row, and
 * carregarDadosOferta may replace the suggested and selling prices with an offer.
 * carregarValorAcrescimoDespesasEntrega adds a rounded surcharge; run before a load, the surcharge
 * would be overwritten. Loading the row after the offer would overwrite the offer prices and
 * limits but keep numeroOferta. limpar returns the instance to its no-argument state so it can be
 * reused.
 */
package br.com.elrerel.api.negocio.modelo.dominio.produto;

import java.io.Serializable;

import br.com.elrerel.api.core.sistema.Conversao;
import br.com.elrerel.api.negocio.modelo.dominio.IOferta;
import br.com.elrerel.api.negocio.modelo.dominio.IPrecoVenda;
import br.com.elrerel.api.negocio.modelo.dominio.IProdutoPreco;
import br.com.elrerel.api.negocio.modelo.dominio.IProdutoUnidade;

/**
 * Preco de venda calculado para um produto/unidade: preco de tabela, sugerido e de venda,
 * limites minimo e maximo (percentual ou valor), oferta aplicada e fatores da unidade.
 * Preenchido pela Precificacao.
 */
public class PrecoVenda implements IPrecoVenda, Serializable {

	private static final long serialVersionUID = 1L;

	private int produtoCodigo;
	private double precoVenda;
	private double precoSugerido;
	private double precoTabela;
	/**
	 * Set to the first price loaded. Unlike the other prices,
	 * carregarValorAcrescimoDespesasEntrega does not shift it.
	 */
	private double precoOriginal;
	/**
	 * Value limits come only from the table row. Percentage limits come from the row or from an
	 * offer's maximum discount and surcharge.
	 */
	private double valorPrecoMinimo;
	private double valorPrecoMaximo;
	private double percentualPrecoMinimo;
	private double percentualPrecoMaximo;
	private int numeroOferta;
	/**
	 * Both factors default to 1.0, not 0. Only the unit constructor replaces them, and limpar puts
	 * 1.0 back.
	 */
	private double fatorEstoque = 1.0;
	private double fatorVenda = 1.0;

	public PrecoVenda() {
	}

	/**
	 * Sets only the code and the unit factors. Prices and limits stay 0 until a load method runs,
	 * and produtoUnidade must not be null.
	 */
	public PrecoVenda(int produtoCodigo, IProdutoUnidade produtoUnidade) {
		this.produtoCodigo = produtoCodigo;
		this.fatorEstoque = produtoUnidade.getFatorEstoque();
		this.fatorVenda = produtoUnidade.getFatorVenda();
	}

	/** Preco sugerido a partir do custo: tabela, sugerido e venda valem o custo. */
	public PrecoVenda(double precoCusto) {
		// Limits, offer number and factors keep their defaults, so a cost-based price has no
		// limits and factors of 1.0.
		this.precoTabela = precoCusto;
		this.precoSugerido = precoCusto;
		this.precoVenda = precoCusto;
		this.precoOriginal = precoCusto;
	}

	public void limpar() {
		this.produtoCodigo = 0;
		this.precoVenda = 0;
		this.precoSugerido = 0;
		this.precoTabela = 0;
		this.precoOriginal = 0;
		this.valorPrecoMinimo = 0;
		this.valorPrecoMaximo = 0;
		this.percentualPrecoMinimo = 0;
		this.percentualPrecoMaximo = 0;
		this.numeroOferta = 0;
		this.fatorEstoque = 1.0;
		this.fatorVenda = 1.0;
	}

	/** Copia o preco de tabela do produto e seus limites. */
	public void carregarDadosPrecoProduto(IProdutoPreco produtoPreco) {
		// All four prices take the same table value. numeroOferta and the factors are left
		// unchanged.
		this.precoTabela = produtoPreco.getPrecoVenda();
		this.precoSugerido = produtoPreco.getPrecoVenda();
		this.precoVenda = produtoPreco.getPrecoVenda();
		this.precoOriginal = produtoPreco.getPrecoVenda();
		this.percentualPrecoMinimo = produtoPreco.getPrecoMinimoPercentual();
		this.percentualPrecoMaximo = produtoPreco.getPrecoMaximoPercentual();
		this.valorPrecoMinimo = produtoPreco.getPrecoMinimoValor();
		this.valorPrecoMaximo = produtoPreco.getPrecoMaximoValor();
	}

	/** Aplica a oferta: o preco sugerido passa a ser o da oferta, com os limites de desconto/acrescimo da oferta. */
	public void carregarDadosOferta(IOferta oferta) {
		this.numeroOferta = oferta.getNumero();
		this.precoSugerido = oferta.getPrecoOferta();
		this.precoVenda = oferta.getPrecoOferta();
		// The table price is taken from the offer only when no row was loaded. With a row at 10.00
		// and an offer at 8.50, precoTabela stays 10.00 and precoVenda becomes 8.50; with no row,
		// both become 8.50.
		if (this.precoTabela == 0) {
			this.precoTabela = oferta.getPrecoOferta();
			this.precoOriginal = oferta.getPrecoOferta();
		}
		this.percentualPrecoMinimo = oferta.getDescontoMaximo();
		this.percentualPrecoMaximo = oferta.getAcrescimoMaximo();
		// Zeroed so that the table row's value limits no longer apply once an offer is loaded.
		this.valorPrecoMinimo = 0;
		this.valorPrecoMaximo = 0;
	}

	/** Soma o acrescimo de despesas de entrega aos precos e aos limites em valor. */
	public void carregarValorAcrescimoDespesasEntrega(double valor, int casasDecimais) {
		// Each price is rounded after the addition; for example, 8.50 plus 0.347 gives 8.847
		// before rounding to casasDecimais. Percentage limits are left unchanged.
		this.precoTabela = Conversao.arredondar(this.precoTabela + valor, casasDecimais);
		this.precoSugerido = Conversao.arredondar(this.precoSugerido + valor, casasDecimais);
		this.precoVenda = Conversao.arredondar(this.precoVenda + valor, casasDecimais);
		// A 0 limit, such as one left by an offer, stays 0 instead of becoming the surcharge
		// amount.
		if (this.valorPrecoMinimo > 0) {
			this.valorPrecoMinimo = Conversao.arredondar(this.valorPrecoMinimo + valor, casasDecimais);
		}
		if (this.valorPrecoMaximo > 0) {
			this.valorPrecoMaximo = Conversao.arredondar(this.valorPrecoMaximo + valor, casasDecimais);
		}
	}

	@Override
	public double getPrecoVenda() {
		return precoVenda;
	}

	/**
	 * Overwrites the selling price directly, without rounding.
	 */
	public void setPrecoVenda(double precoVenda) {
		this.precoVenda = precoVenda;
	}

	public double getPrecoSugerido() {
		return precoSugerido;
	}

	public void setPrecoSugerido(double precoSugerido) {
		this.precoSugerido = precoSugerido;
	}

	@Override
	public double getPrecoTabela() {
		return precoTabela;
	}

	public void setPrecoTabela(double precoTabela) {
		this.precoTabela = precoTabela;
	}

	public void setPrecoOriginal(double precoOriginal) {
		this.precoOriginal = precoOriginal;
	}

	@Override
	public double getValorPrecoMinimo() {
		return valorPrecoMinimo;
	}

	public void setValorPrecoMinimo(double valorPrecoMinimo) {
		this.valorPrecoMinimo = valorPrecoMinimo;
	}

	@Override
	public double getValorPrecoMaximo() {
		return valorPrecoMaximo;
	}

	public void setValorPrecoMaximo(double valorPrecoMaximo) {
		this.valorPrecoMaximo = valorPrecoMaximo;
	}

	/**
	 * The percentage getters are not part of IPrecoVenda, so they can be reached only through
	 * PrecoVenda itself.
	 */
	public double getPercentualPrecoMinimo() {
		return percentualPrecoMinimo;
	}

	public void setPercentualPrecoMinimo(double percentualPrecoMinimo) {
		this.percentualPrecoMinimo = percentualPrecoMinimo;
	}

	public double getPercentualPrecoMaximo() {
		return percentualPrecoMaximo;
	}

	public void setPercentualPrecoMaximo(double percentualPrecoMaximo) {
		this.percentualPrecoMaximo = percentualPrecoMaximo;
	}

	@Override
	public int getNumeroOferta() {
		return numeroOferta;
	}

	@Override
	public double getFatorEstoque() {
		return fatorEstoque;
	}

	@Override
	public double getFatorVenda() {
		return fatorVenda;
	}
}
