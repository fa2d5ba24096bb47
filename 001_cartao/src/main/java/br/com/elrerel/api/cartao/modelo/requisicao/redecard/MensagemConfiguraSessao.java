/*
 * Session-setup request that opens a Redecard payment. Its Transaction element bundles the order
 * details, a configuration built from the credential and the return URL, and the payment form. The
 * factory recognises the reply to this message by its hps_url field.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.redecard;

import br.com.elrerel.api.cartao.modelo.requisicao.ICredencial;
import br.com.elrerel.api.cartao.modelo.requisicao.adaptador.DadosPedidoAdaptador;
import br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo.ConfiguracaoTransacao;
import br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo.DadosFormaPagamentoRedecard;
import br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo.TransacaoConfiguraSessao;
import br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo.TransacaoDetalhe;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = MensagemBaseRedecard.NOME_ROOT_ElEMENT)
@XmlAccessorType(XmlAccessType.FIELD)
public class MensagemConfiguraSessao extends MensagemBaseRedecard {
	
	@XmlElement(name = MensagemBaseRedecard.NOME_ElEMENT_TRANSACAO)
	private TransacaoConfiguraSessao configuraSessao=null;

	/**
	 * For JAXB; no transaction is set.
	 */
	public MensagemConfiguraSessao(){}

	public MensagemConfiguraSessao(ICredencial credencial) {
		super(credencial);
	}
	
	public MensagemConfiguraSessao(ICredencial credencial,TransacaoConfiguraSessao configuraSessao){
		super(credencial);
		this.configuraSessao = configuraSessao;
	}
	
	public MensagemConfiguraSessao(ICredencial credencial
			,DadosPedidoAdaptador dadosPedido
			,DadosFormaPagamentoRedecard dadosFormaPagamento
			, String urlRetorno) {
		// Delegating to this(credencial) runs the base constructors first, so the credential is in
		// place before getCredencial() is read below.
		this(credencial);
		TransacaoConfiguraSessao configuraSessao = new TransacaoConfiguraSessao(
				new TransacaoDetalhe(dadosPedido)
				, new ConfiguracaoTransacao(getCredencial(),urlRetorno)
				, dadosFormaPagamento); 
		setConfiguraSessao(configuraSessao);
	}	

	public TransacaoConfiguraSessao getConfiguraSessao() {
		return configuraSessao;
	}

	public void setConfiguraSessao(TransacaoConfiguraSessao configuraSessao) {
		this.configuraSessao = configuraSessao;
	}
	
}
