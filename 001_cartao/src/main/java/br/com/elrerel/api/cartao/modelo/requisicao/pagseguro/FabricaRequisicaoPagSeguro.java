/*
 * Factory that produces PagSeguro request objects for the generic card API. It builds order data
 * as DadosPedidoPagseguro and wraps the stored credential into transaction, query and
 * notification-query messages, which contact PagSeguro themselves. Building the library credential
 * can throw a checked PagSeguroServiceException, which each message builder rethrows unchecked.
 * The remaining builders return null.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.pagseguro;

import br.com.elrerel.api.cartao.modelo.BandeiraCartao;
import br.com.elrerel.api.cartao.modelo.CartaoTipo;
import br.com.elrerel.api.cartao.modelo.TipoParcelamentoCartao;
import br.com.elrerel.api.cartao.modelo.requisicao.FabricaRequisicao;
import br.com.elrerel.api.cartao.modelo.requisicao.ICredencial;
import br.com.elrerel.api.cartao.modelo.requisicao.IDadosFormaPagamento;
import br.com.elrerel.api.cartao.modelo.requisicao.IDadosPedido;
import br.com.elrerel.api.cartao.modelo.requisicao.IDadosPortador;
import br.com.elrerel.api.cartao.modelo.requisicao.IMensagemBase;
import br.com.elrerel.api.cartao.modelo.requisicao.MensagemBase;
import br.com.elrerel.api.cartao.modelo.resposta.IRetorno;
import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;
import br.com.uol.pagseguro.exception.PagSeguroServiceException;
import br.com.uol.pagseguro.properties.PagSeguroSystem;

import java.util.Date;
import java.util.List;

public class FabricaRequisicaoPagSeguro extends FabricaRequisicao {
	public FabricaRequisicaoPagSeguro(ICredencial credencial) {
		super(credencial);
	}

	@Override
	public String getUrlWebService() {
		return PagSeguroSystem.getUrlProduction();
	}
	
	@Override
	public String getUrlWebServiceConfirmacao() {
		return getUrlWebService();
	}
	
	@Override
	public String getUrlWebServiceTeste(){
		return getUrlWebService();
	}

	@Override
	public String getUrlWebServiceTesteConfirmacao() {
		return getUrlWebService();
	}
	
	@Override
	public MensagemBase criarMensagemTransacao(IDadosPortador dadosPortador,
			IDadosPedido dadosPedido,
			IDadosFormaPagamento dadosFormaPagamento, String urlRetorno) {
		// The cast requires dadosPedido to be a DadosPedidoPagseguro, such as the one
		// criarDadosPedido returns; any other IDadosPedido fails with ClassCastException before
		// the message is built. A PagSeguroServiceException raised while building the credential
		// becomes an IllegalArgumentException that carries it as the cause.
		try {
			return new MensagemTransacaoPagSeguro(getCredencial(), (DadosPedidoPagseguro)dadosPedido, urlRetorno);
		} catch (PagSeguroServiceException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public MensagemBase criarMensagemConsulta(String idTransacao) {
		try {
			return new MensagemConsultaPagSeguro(getCredencial(), idTransacao);
		} catch (PagSeguroServiceException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public IMensagemBase criarMensagemConsultaNotificacao(String idNotificacao) {
		// Wraps failures the same way as the other builders: the checked library exception
		// surfaces as an IllegalArgumentException.
		try {
			return new MensagemConsultaNotificacaoPagSeguro(getCredencial(), idNotificacao);
		} catch (PagSeguroServiceException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public MensagemBase criarMensagemAutorizacao(String idTransacao) {
		return null;
	}

	@Override
	public MensagemBase criarMensagemCaptura(String idTransacao) {
		return null;
	}

	@Override
	public MensagemBase criarMensagemCancelamento(String idTransacao) {
		return null;
	}

	@Override
	public IRetorno criarRetorno(String xml) {
		return null;
	}

	@Override
	public IDadosFormaPagamento criarDadosFormaPagamento(
			BandeiraCartao bandeiraCartao,
			TipoParcelamentoCartao tipoParcelamento, int numeroParcelas) {
		return null;
	}

	@Override
	public IDadosPedido criarDadosPedido(String numeroPedido,
			Date dataTransacao, double valorTransacao, String codigoExterno,
			List<? extends IItemPedido> itensPedido, double valorFrete) {
		// Returns the PagSeguro-specific type so that criarMensagemTransacao can cast it later.
		// Freight is set separately because the constructor takes no freight, and
		// MensagemTransacaoPagSeguro sends freight only when it is above zero.
		DadosPedidoPagseguro dadosPedidoPagseguro = new DadosPedidoPagseguro(numeroPedido, valorTransacao, dataTransacao, itensPedido);
		dadosPedidoPagseguro.setValorFrete(valorFrete);
		
		return dadosPedidoPagseguro;
	}

	@Override
	public IMensagemBase criarMensagemCaptura(String numeroTransacao,
			double valorTransacao, CartaoTipo cartaoTipo) {
		return null;
	}
}
