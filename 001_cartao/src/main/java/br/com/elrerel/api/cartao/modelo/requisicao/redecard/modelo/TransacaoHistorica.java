package br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo;

import br.com.elrerel.api.cartao.modelo.MetodoTransacaoRedecard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Tag raiz para transações de consulta ou cancelamento realizadas através da API.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TransacaoHistorica {

	/**
	 * Defaults to query, so the no-arg and one-argument constructors build a query by reference.
	 */
	@XmlElement(name = "method")
	private MetodoTransacaoRedecard metodo = MetodoTransacaoRedecard.query;

	@XmlElement(name = "reference")
	private String referencia = null;

	public TransacaoHistorica() {
		super();
	}

	/**
	 * @param referencia
	 */
	public TransacaoHistorica(final String referencia) {
		this();
		this.referencia = referencia;
	}

	/**
	 * @param metodo
	 * @param referencia
	 */
	public TransacaoHistorica(final MetodoTransacaoRedecard metodo, final String referencia) {
		this(referencia);
		// Replaces the default. Passing null leaves the method empty, and
		// TransacaoConsultaCancelamento then sets it back to query.
		this.metodo = metodo;
	}

	/**
	 * @return the metodo
	 */
	public MetodoTransacaoRedecard getMetodo() {
		return this.metodo;
	}

	/**
	 * @param metodo
	 *            the metodo to set
	 */
	public void setMetodo(final MetodoTransacaoRedecard metodo) {
		this.metodo = metodo;
	}

	/**
	 * @return the referencia
	 */
	public String getReferencia() {
		return this.referencia;
	}

	/**
	 * @param referencia
	 *            the referencia to set
	 */
	public void setReferencia(final String referencia) {
		this.referencia = referencia;
	}

}
