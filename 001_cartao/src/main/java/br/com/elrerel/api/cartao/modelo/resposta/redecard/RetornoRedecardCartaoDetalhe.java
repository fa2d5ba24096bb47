/*
 * Abstract intermediate base that adds the optional CardTxn card-transaction block to the common
 * gateway response fields, for subclasses that read authorization data from it.
 */
package br.com.elrerel.api.cartao.modelo.resposta.redecard;

import br.com.elrerel.api.cartao.modelo.ModoRetornoRedecard;
import br.com.elrerel.api.cartao.modelo.resposta.redecard.modelo.RespostaTransacaoCartao;

import javax.xml.bind.annotation.XmlElement;

public abstract class RetornoRedecardCartaoDetalhe extends RetornoRedecard {

	/**
	 * Stays null when the response has no CardTxn element, so readers such as
	 * RetornoConsulta.getNumeroAutorizacao null-check it first.
	 */
	@XmlElement(name = "CardTxn")
	private RespostaTransacaoCartao cartaoDetalhe = null;

	public RetornoRedecardCartaoDetalhe() {
		super();
	}

	public RetornoRedecardCartaoDetalhe(String versao, String codigoRetorno,
			String mensagemRetorno, String codigoReferenciaGateway,
			long timeDataHoraUnix, ModoRetornoRedecard modeRetornoRedecard,
			String extensaoRespostaMensagem, String extensaoStatus,
			RespostaTransacaoCartao cartaoDetalhe) {
		// Forwards all common fields to RetornoRedecard, where the third argument is stored as the
		// reason (mensagemStatus).
		super(versao, codigoRetorno, mensagemRetorno, codigoReferenciaGateway,
				timeDataHoraUnix, modeRetornoRedecard, extensaoRespostaMensagem,
				extensaoStatus);
		this.cartaoDetalhe = cartaoDetalhe;
	}

	/**
	 * @return the cartaoDetalhe
	 */
	public RespostaTransacaoCartao getCartaoDetalhe() {
		return cartaoDetalhe;
	}

	/**
	 * @param cartaoDetalhe
	 *            the cartaoDetalhe to set
	 */
	public void setCartaoDetalhe(RespostaTransacaoCartao cartaoDetalhe) {
		this.cartaoDetalhe = cartaoDetalhe;
	}

}
