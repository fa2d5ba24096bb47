/*
 * Builds the gateway-specific request messages, order and payment data objects, and reply parser
 * behind the generic FabricaRequisicao contract. Each message method hands the credential held by
 * the superclass to a MensagemBaseCielo subclass, which builds its establishment block from that
 * credential and later serializes itself to XML. The transaction message expects the cardholder,
 * order and payment objects made by this same factory, because it casts them to the gateway
 * classes. Production and test each use a single endpoint for every operation, confirmation
 * included.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.cielo;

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
import br.com.elrerel.api.cartao.modelo.resposta.RetornoUtils;
import br.com.elrerel.api.cartao.modelo.resposta.cielo.RetornoErroCielo;
import br.com.elrerel.api.cartao.modelo.resposta.cielo.RetornoTransacaoCielo;
import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;

import java.util.Date;
import java.util.List;

public class FabricaRequisicaoCielo extends FabricaRequisicao{

	public FabricaRequisicaoCielo( ICredencial credencial ) {

		super( credencial );

	}

	@Override
	public String getUrlWebService() {

		return "https://ecommerce.cielo.com.br/servicos/ecommwsec.do";

	}

	@Override
	public String getUrlWebServiceConfirmacao() {

		// Confirmation uses the same endpoint as every other request; the test pair below follows
		// the same pattern.
		return getUrlWebService();

	}

	@Override
	public String getUrlWebServiceTeste() {

		return "https://qasecommerce.cielo.com.br/servicos/ecommwsec.do";

	}

	@Override
	public String getUrlWebServiceTesteConfirmacao() {

		return getUrlWebServiceTeste();

	}

	@Override
	public MensagemBase criarMensagemTransacao( IDadosPortador dadosPortador, IDadosPedido dadosPedido, IDadosFormaPagamento dadosFormaPagamento, String urlRetorno ) {

		// The three data arguments are cast without checks, so objects built by another factory
		// throw ClassCastException; autorizar and capturar are fixed here to "2" and "false",
		// replacing the defaults in MensagemTransacaoCielo.
		return new MensagemTransacaoCielo(getCredencial(), (DadosPortadorCielo) dadosPortador, (DadosPedidoCielo) dadosPedido, (DadosFormaPagamentoCielo) dadosFormaPagamento, urlRetorno, "2", "false");

	}

	@Override
	public MensagemBase criarMensagemAutorizacao( String idTransacao ) {

		return new MensagemAutorizacaoTIDCielo(getCredencial(), idTransacao);

	}

	@Override
	public MensagemBase criarMensagemConsulta( String idTransacao ) {

		return new MensagemConsultaCielo( getCredencial(), idTransacao );

	}

	@Override
	public IMensagemBase criarMensagemConsultaNotificacao( String idNotificacao ) {
		
		return null;
		
	}

	@Override
	public MensagemBase criarMensagemCaptura( String idTransacao ) {

		return new MensagemCapturaCielo(getCredencial(), idTransacao);

	}

	@Override
	public IMensagemBase criarMensagemCaptura( String idTransacao, double valorTransacao, CartaoTipo cartaoTipo ) {

		// Amount and card type are not used, so this capture request carries only the tid and the
		// establishment data.
		return criarMensagemCaptura(idTransacao);

	}

	@Override
	public MensagemBase criarMensagemCancelamento( String idTransacao ) {

		return new MensagemCancelamentoCielo(getCredencial(), idTransacao);

	}

	@Override
	public IDadosFormaPagamento criarDadosFormaPagamento( BandeiraCartao bandeira, TipoParcelamentoCartao tipoParcelamentoPagamento, int parcelas ) {

		return new DadosFormaPagamentoCielo(bandeira, tipoParcelamentoPagamento, parcelas);

	}

	@Override
	public IDadosPedido criarDadosPedido( String numeroPedido, Date dataHoraPedido, double valorPedido, String descricao, List<? extends IItemPedido> itemPedidos, double valorFrete ) {

		// The constructor takes the amount before the date, unlike this method's parameter order,
		// and the item list is not passed on.
		IDadosPedido dadosPedido = new DadosPedidoCielo(numeroPedido, valorPedido, dataHoraPedido, descricao );
		
		dadosPedido.setValorFrete( valorFrete);
		
		return dadosPedido;

	}

	@Override
	public IRetorno criarRetorno( String xml ) {

		// RetornoUtils parses the reply XML with the error type and the transaction type as its
		// two possible result classes.
		return RetornoUtils.criar(xml, RetornoErroCielo.class, RetornoTransacaoCielo.class);

	}
	
}
