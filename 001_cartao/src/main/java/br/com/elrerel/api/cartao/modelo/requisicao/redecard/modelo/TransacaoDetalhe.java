package br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo;

import br.com.elrerel.api.cartao.modelo.requisicao.adaptador.DadosPedidoAdaptador;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Dados da identificação da transação e valor a ser debitado na transação de
 * autorização.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TransacaoDetalhe {

	/**
	 * The order number from the adapter goes out as merchantreference and the total as amount.
	 * Null fields produce no element.
	 */
	@XmlElement(name = "merchantreference")
	private String referenciaComerciante = null;

	@XmlElement(name = "amount")
	private Total total = null;

	/**
	 * Filled only through the setter, for example by TransacaoConfiguraSessao. Otherwise it stays
	 * null and is absent from the XML.
	 */
	@XmlElement(name = "Instalments")
	private DadosFormaPagamentoRedecard dadosFormaPagamentoRedecard = null;

	public TransacaoDetalhe() {
		super();
	}

	/**
	 * @param dadosPedido
	 */
	public TransacaoDetalhe(DadosPedidoAdaptador dadosPedido) {
		// Builds the Total from the same adapter, so both value and currency come from the order.
		// A null adapter throws NullPointerException.
		this(dadosPedido.getNumero(), new Total(dadosPedido));
	}

	/**
	 * @param referenciaComerciante
	 * @param total
	 */
	protected TransacaoDetalhe(String referenciaComerciante, Total total) {
		// Protected so subclasses such as TransacaoDetalheCapura can pass a Total they have
		// already built.
		super();
		this.referenciaComerciante = referenciaComerciante;
		this.total = total;
	}

	/**
	 * @return the referenciaComerciante
	 */
	public String getReferenciaComerciante() {
		return this.referenciaComerciante;
	}

	/**
	 * @param referenciaComerciante
	 *            the referenciaComerciante to set
	 */
	public void setReferenciaComerciante(final String referenciaComerciante) {
		this.referenciaComerciante = referenciaComerciante;
	}

	/**
	 * @return the total
	 */
	public Total getTotal() {
		return this.total;
	}

	/**
	 * @param total
	 *            the total to set
	 */
	public void setTotal(final Total total) {
		this.total = total;
	}

	/**
	 * @return the dadosFormaPagamentoRedecard
	 */
	public DadosFormaPagamentoRedecard getDadosFormaPagamentoRedecard() {
		return this.dadosFormaPagamentoRedecard;
	}

	/**
	 * @param dadosFormaPagamentoRedecard
	 *            the dadosFormaPagamentoRedecard to set
	 */
	public void setDadosFormaPagamentoRedecard(final DadosFormaPagamentoRedecard dadosFormaPagamentoRedecard) {
		this.dadosFormaPagamentoRedecard = dadosFormaPagamentoRedecard;
	}

}
