/*
 * Query or cancel request for an existing Redecard transaction. The Transaction element wraps a
 * historic transaction identified by its id, and the method enum decides which operation is sent.
 * The transaction must be set before the method, because the method is stored inside it.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.redecard;

import br.com.elrerel.api.cartao.modelo.MetodoTransacaoRedecard;
import br.com.elrerel.api.cartao.modelo.requisicao.ICredencial;
import br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo.TransacaoConsultaCancelamento;
import br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo.TransacaoHistorica;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = MensagemBaseRedecard.NOME_ROOT_ElEMENT)
@XmlAccessorType(XmlAccessType.FIELD)
public class MensagemConsultaCancelamentoRedeCard extends MensagemBaseRedecard {
	
	@XmlElement(name = MensagemBaseRedecard.NOME_ElEMENT_TRANSACAO)
	private TransacaoConsultaCancelamento transacaoConsulta = null; 
	
	public MensagemConsultaCancelamentoRedeCard(){}	
	
	public MensagemConsultaCancelamentoRedeCard(ICredencial credencial
			, TransacaoConsultaCancelamento transacaoConsultaCancelamento
			,MetodoTransacaoRedecard metodoTransacao) {
	
		super(credencial);
		// The transaction passed in must be non-null and hold a historic transaction, or the next
		// call throws NullPointerException.
		setTransacaoConsulta(transacaoConsultaCancelamento);
		setMetodoTransacao(metodoTransacao);
		
	}

	public MensagemConsultaCancelamentoRedeCard(ICredencial credencial
			, String transacaoId,MetodoTransacaoRedecard metodoTransacao) {
		
		super(credencial);
		
		TransacaoConsultaCancelamento transacaoConsulta = new TransacaoConsultaCancelamento(
				new TransacaoHistorica(transacaoId));
		
		setTransacaoConsulta(transacaoConsulta);
		setMetodoTransacao(metodoTransacao);
		
	}
	
	public TransacaoConsultaCancelamento getTransacaoConsulta() {
		return transacaoConsulta;
	}

	public void setTransacaoConsulta(TransacaoConsultaCancelamento transacaoConsulta) {
		this.transacaoConsulta = transacaoConsulta;
	}
	
	/**
	 * Writes into the current historic transaction, not into a field of this class, so call it
	 * only after setTransacaoConsulta.
	 */
	public void setMetodoTransacao(MetodoTransacaoRedecard metodoTransacaoRedecard){
		getTransacaoConsulta().getTransacaoHistorica().setMetodo(metodoTransacaoRedecard);
	}
	
	

}
