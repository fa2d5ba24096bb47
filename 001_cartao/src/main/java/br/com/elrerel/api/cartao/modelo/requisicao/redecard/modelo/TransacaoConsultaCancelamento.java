package br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo;

import br.com.elrerel.api.cartao.modelo.MetodoTransacaoRedecard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Tag raiz para a requisição de consulta ou cancelamento de uma transação.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TransacaoConsultaCancelamento {

	@XmlElement(name = "HistoricTxn")
	private TransacaoHistorica transacaoHistorica = null;

	public TransacaoConsultaCancelamento() {
		super();
	}

	/**
	 * @param transacaoHistorica
	 */
	public TransacaoConsultaCancelamento(final TransacaoHistorica transacaoHistorica) {
		super();
		this.setTransacaoHistorica(transacaoHistorica);
	}

	/**
	 * @return the transacaoHistorica
	 */
	public TransacaoHistorica getTransacaoHistorica() {
		return this.transacaoHistorica;
	}

	/**
	 * @param transacaoHistorica
	 *            the transacaoHistorica to set
	 */
	public void setTransacaoHistorica(final TransacaoHistorica transacaoHistorica) {
		this.transacaoHistorica = transacaoHistorica;
		// Fills in query only when no method is set, so a method already chosen on
		// TransacaoHistorica is kept. A null argument throws NullPointerException.
		if (this.transacaoHistorica.getMetodo() == null) {
			this.transacaoHistorica.setMetodo(MetodoTransacaoRedecard.query);
		}
	}

}
