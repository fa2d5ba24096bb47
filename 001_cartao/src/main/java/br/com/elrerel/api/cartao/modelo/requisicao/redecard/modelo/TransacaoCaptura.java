package br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo;

import br.com.elrerel.api.cartao.modelo.MetodoTransacaoRedecard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Tag raiz para transações de captura, pode ser usada com os dados de
 * transações de captura enviados na requisição de <i>setup</i> ou com a
 * identificação de referência a uma transação de captura realizada.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TransacaoCaptura {

	/**
	 * Written as TxnDetails and CardTxn. These fields are package-private and read by JAXB
	 * directly.
	 */
	@XmlElement(name = "TxnDetails")
	TransacaoDetalheCapura detalheCapura = null;

	@XmlElement(name = "CardTxn")
	TransacaoTipo transacaoTipo = null;

	public TransacaoCaptura() {
		super();
	}

	/**
	 * @param detalheCapura
	 * @param transacaoTipo
	 */
	public TransacaoCaptura(final TransacaoDetalheCapura detalheCapura, final TransacaoTipo transacaoTipo) {
		super();
		this.detalheCapura = detalheCapura;
		this.setTransacaoTipo(transacaoTipo);
	}

	/**
	 * @return the detalheCapura
	 */
	public TransacaoDetalheCapura getDetalheCapura() {
		return this.detalheCapura;
	}

	/**
	 * @param detalheCapura
	 *            the detalheCapura to set
	 */
	public void setDetalheCapura(final TransacaoDetalheCapura detalheCapura) {
		this.detalheCapura = detalheCapura;
	}

	/**
	 * @return the transacaoTipo
	 */
	public TransacaoTipo getTransacaoTipo() {
		return this.transacaoTipo;
	}

	/**
	 * @param transacaoTipo
	 *            the transacaoTipo to set
	 */
	public void setTransacaoTipo(final TransacaoTipo transacaoTipo) {
		this.transacaoTipo = transacaoTipo;
		// Forces the method to auth on the given instance, overwriting any method the caller set.
		// A null argument throws NullPointerException, including from the two-argument
		// constructor.
		this.transacaoTipo.setMetodo(MetodoTransacaoRedecard.auth);
	}

}
