/*
 * Builds the request messages and response objects for the Redecard gateway. Order and payment
 * data objects are created first and fed into the session-setup message. Transaction ids later
 * drive the capture, query and cancel messages. Raw responses are sorted by their text before
 * being parsed. The authorization, deprecated capture and notification-query builders return null
 * instead of a message.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.redecard;

import br.com.elrerel.api.cartao.modelo.BandeiraCartao;
import br.com.elrerel.api.cartao.modelo.CartaoTipo;
import br.com.elrerel.api.cartao.modelo.MetodoTransacaoRedecard;
import br.com.elrerel.api.cartao.modelo.TipoParcelamentoCartao;
import br.com.elrerel.api.cartao.modelo.requisicao.FabricaRequisicao;
import br.com.elrerel.api.cartao.modelo.requisicao.ICredencial;
import br.com.elrerel.api.cartao.modelo.requisicao.IDadosFormaPagamento;
import br.com.elrerel.api.cartao.modelo.requisicao.IDadosPedido;
import br.com.elrerel.api.cartao.modelo.requisicao.IDadosPortador;
import br.com.elrerel.api.cartao.modelo.requisicao.IMensagemBase;
import br.com.elrerel.api.cartao.modelo.requisicao.MensagemBase;
import br.com.elrerel.api.cartao.modelo.requisicao.adaptador.DadosPedidoAdaptador;
import br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo.DadosFormaPagamentoRedecard;
import br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo.DadosPedidosRedecard;
import br.com.elrerel.api.cartao.modelo.resposta.IRetorno;
import br.com.elrerel.api.cartao.modelo.resposta.RetornoUtils;
import br.com.elrerel.api.cartao.modelo.resposta.redecard.RetornoCaptura;
import br.com.elrerel.api.cartao.modelo.resposta.redecard.RetornoConfiguraSessao;
import br.com.elrerel.api.cartao.modelo.resposta.redecard.RetornoConsulta;
import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;

import java.util.Date;
import java.util.List;

public class FabricaRequisicaoRedecard extends FabricaRequisicao {

	public FabricaRequisicaoRedecard(ICredencial credencial) {
		super(credencial);
	}

	/**
	 * The transaction and confirmation URLs are the same endpoint, and both test variants below
	 * delegate to it, so all four getters return one address.
	 */
	public String getUrlWebService() {
		return "https://scommerce.redecard.com.br/Beta/wsTransaction";
	}

	public String getUrlWebServiceConfirmacao() {
		return "https://scommerce.redecard.com.br/Beta/wsTransaction";	
	}
	/**
	 * @return URL Teste
	 */
    public String getUrlWebServiceTeste() {
        return getUrlWebService();
    }

	public String getUrlWebServiceTesteConfirmacao() {
	    return getUrlWebServiceTeste();	
	}	

	public MensagemBase criarMensagemTransacao(IDadosPortador dadosPortador, IDadosPedido dadosPedido,
			IDadosFormaPagamento dadosFormaPagamento, String urlRetorno) {
		// Requires dadosPedido to be a DadosPedidoAdaptador and dadosFormaPagamento a
		// DadosFormaPagamentoRedecard, as criarDadosPedido and criarDadosFormaPagamento produce;
		// any other implementation fails with ClassCastException.
		return new MensagemConfiguraSessao(getCredencial(),((DadosPedidoAdaptador)dadosPedido),(DadosFormaPagamentoRedecard)dadosFormaPagamento,urlRetorno);
	}
	public MensagemBase criarMensagemAutorizacao(String idRequisicao) {
		return null;
	}
	public MensagemBase criarMensagemConsulta(String idRequisicao) {
		// Query and cancel share one message class and differ only in the method stored in its
		// historic transaction: query here, cancel in criarMensagemCancelamento.
		return new MensagemConsultaCancelamentoRedeCard(getCredencial(), idRequisicao,MetodoTransacaoRedecard.query);
	}
	public IRetorno criarRetorno(String retorno) {
		// Resposta de configuração de sessão traz o campo hps_url
		if(retorno.contains("hps_url")){
			return RetornoUtils.criar(retorno, RetornoConfiguraSessao.class);
		}else{
			// Without hps_url, a reply holding a CardTxn element is parsed as a capture and any
			// other reply as a query result. retorno must be non-null, or contains throws
			// NullPointerException.
			return RetornoUtils.criar(retorno, retorno.contains("<CardTxn>") ? RetornoCaptura.class : RetornoConsulta.class);
		}
	}
	public IDadosPedido criarDadosPedido(String numeroPedido, Date dataHoraPedido, double valorPedido,
			String descricaoPedido, List<? extends IItemPedido> itemPedidos, double valorFrete) {
		
		 DadosPedidoAdaptador dadosPedido;
		 // The Redecard order is built from the number, amount and date; the freight is set
		 // separately afterwards.
		 dadosPedido = new DadosPedidosRedecard(numeroPedido, valorPedido, dataHoraPedido);
		 dadosPedido.setValorFrete(valorFrete);
		return dadosPedido;
	}
	
	public IDadosFormaPagamento criarDadosFormaPagamento(BandeiraCartao bandeiraCartao,TipoParcelamentoCartao tipoParcelamentoCartao,int qtdeParcelas) {
		// The installment count is sent as its decimal string, so 3 becomes "3".
		return new DadosFormaPagamentoRedecard(bandeiraCartao, tipoParcelamentoCartao, Integer.toString(qtdeParcelas));
	}
	@Deprecated
	public MensagemBase criarMensagemCaptura(String idTransacao) {
		return null;
	}
	public MensagemBase criarMensagemCaptura(String idTransacao, double valor,CartaoTipo cartaoTipo) {
		// idTransacao is used both as the card detail reference and as the capture detail id, and
		// the amount and card type go into the same message.
		return new MensagemCaptura(getCredencial(),valor,cartaoTipo,idTransacao);
	}
	public MensagemBase criarMensagemCancelamento(String idTransacao) {
		return new MensagemConsultaCancelamentoRedeCard(getCredencial()
				, idTransacao
				, MetodoTransacaoRedecard.cancel);
	}
	@Override
	public IMensagemBase criarMensagemConsultaNotificacao(String idNotificacao) {
		return null;
	}
}
