/*
 * Capture request for Redecard, marshalled as a Request whose Transaction element pairs capture
 * details with a card-typed transaction type. One constructor works from the order data, the
 * payment data and a gateway reference. The other works from just a transaction id, an amount and
 * a card type. Both set the method to auth and the environment to ecomm.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.redecard;

import br.com.elrerel.api.cartao.modelo.AmbienteCaptura;
import br.com.elrerel.api.cartao.modelo.CartaoTipo;
import br.com.elrerel.api.cartao.modelo.MetodoTransacaoRedecard;
import br.com.elrerel.api.cartao.modelo.requisicao.ICredencial;
import br.com.elrerel.api.cartao.modelo.requisicao.adaptador.DadosPedidoAdaptador;
import br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo.Cartao;
import br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo.CartaoDetalhe;
import br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo.DadosFormaPagamentoRedecard;
import br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo.TransacaoCaptura;
import br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo.TransacaoDetalheCapura;
import br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo.TransacaoTipo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = MensagemBaseRedecard.NOME_ROOT_ElEMENT)
@XmlAccessorType(XmlAccessType.FIELD)
public class MensagemCaptura extends MensagemBaseRedecard {
	
	/**
	 * Serialized as the Transaction element shared by the Redecard messages.
	 */
	@XmlElement(name = MensagemBaseRedecard.NOME_ElEMENT_TRANSACAO)
	private TransacaoCaptura transacaoCaptura = null; 
	
	/**
	 * No-arg constructor for JAXB; it leaves the transaction null.
	 */
	public MensagemCaptura(){}	
	
	public MensagemCaptura(ICredencial credencial
			,DadosPedidoAdaptador dadosPedido
			,DadosFormaPagamentoRedecard formaPagamentoRedecard
			, String referenciaGateway) {
	
		super(credencial);
		
		// The card type comes from the payment data, and the gateway reference becomes the card
		// detail.
		TransacaoTipo transacaoTipo = new TransacaoTipo(
				new Cartao(formaPagamentoRedecard.getCartaoTipo())
				,MetodoTransacaoRedecard.auth
				, new CartaoDetalhe(referenciaGateway));
				
		transacaoCaptura = new TransacaoCaptura(
				new TransacaoDetalheCapura(dadosPedido,AmbienteCaptura.ecomm)
				,transacaoTipo);
		
	}
	
	public MensagemCaptura(ICredencial credencial, double valor, CartaoTipo cartaoTipo, String tid) {
		
		super(credencial);
				
		TransacaoTipo transacaoTipo = new TransacaoTipo(
				new Cartao(cartaoTipo)
				,MetodoTransacaoRedecard.auth
				, new CartaoDetalhe(tid));
		
			// Here the same tid fills both the card detail and the capture detail, next to the
			// amount to capture.
			TransacaoDetalheCapura detalheCapura = new TransacaoDetalheCapura(tid
					, valor
					, AmbienteCaptura.ecomm);
		
		this.transacaoCaptura = new TransacaoCaptura(detalheCapura, transacaoTipo);
		
	}

	public TransacaoCaptura getTransacaoCaptura() {
		return transacaoCaptura;
	}

	public void setTransacaoCaptura(TransacaoCaptura transacaoCaptura) {
		this.transacaoCaptura = transacaoCaptura;
	}
	
}
