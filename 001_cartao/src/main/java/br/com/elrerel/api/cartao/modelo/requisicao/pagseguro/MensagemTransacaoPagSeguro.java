/*
 * Builds a PagSeguro checkout payment request from order data and registers it. The constructor
 * creates the PaymentRequest, sets the redirect URL, and copies the items, currency, shipping and
 * reference into it. enviarPara then registers the request and returns the resulting code with the
 * checkout URL, or an error result when the library reports a failure.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.pagseguro;

import br.com.elrerel.api.cartao.modelo.requisicao.ICredencial;
import br.com.elrerel.api.cartao.modelo.resposta.IRetorno;
import br.com.elrerel.api.cartao.modelo.resposta.pagseguro.RetornoTransacao;
import br.com.elrerel.api.cartao.modelo.resposta.pagseguro.RetornoTransacaoErro;
import br.com.elrerel.api.core.sistema.Conversao;
import br.com.elrerel.api.core.sistema.TipoArredondamento;
import br.com.elrerel.api.core.util.ListUtil;
import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;
import br.com.uol.pagseguro.domain.Item;
import br.com.uol.pagseguro.domain.PaymentRequest;
import br.com.uol.pagseguro.enums.Currency;
import br.com.uol.pagseguro.enums.ShippingType;
import br.com.uol.pagseguro.exception.PagSeguroServiceException;
import br.com.uol.pagseguro.properties.PagSeguroSystem;

import java.math.BigDecimal;

public class MensagemTransacaoPagSeguro extends MensagemBasePagSeguro {
	private PaymentRequest paymentRequest = null;
	
	public MensagemTransacaoPagSeguro(ICredencial configuracaoPagseguro, DadosPedidoPagseguro dadosPedido, String urlRetorno) throws PagSeguroServiceException {
		super(new Credencial(configuracaoPagseguro));
		paymentRequest = new PaymentRequest();
		paymentRequest.setRedirectURL(urlRetorno);
		// Must run after the PaymentRequest is created, because carregarDadosPedido writes into
		// it.
		this.carregarDadosPedido(dadosPedido);
	}
	
	private void carregarDadosPedido(DadosPedidoPagseguro dadosPedido) {
		if (ListUtil.isValida(dadosPedido.getItensPedido())) {
			// Items are cleared and replaced only when the list passes ListUtil.isValida;
			// otherwise no items are added.
			paymentRequest.getItems().clear();
			for (IItemPedido itemPedido : dadosPedido.getItensPedido()) {
				// valor formatado com ponto decimal, sem agrupamento: o formato aceito pelo BigDecimal
				String valorItem = Conversao.formatarValor(itemPedido.getPrecoVenda(), 2, TipoArredondamento.ARREDONDA, '.', false);
				// Quantity is rounded to zero decimals before the cast to int, rather than being
				// cut off by the cast alone.
				int quantidade   = (int)Conversao.arredondar(itemPedido.getQuantidade(),0).doubleValue();
				Item item = new Item(Integer.toString(itemPedido.getProdutoCodigo()), itemPedido.getProduto().getDescricao(), quantidade, new BigDecimal(valorItem), null, null);
				paymentRequest.addItem(item);
			}
		}
		switch (dadosPedido.getMoeda()) {
		// Only Real sets a currency; any other moeda leaves the request's currency unset.
		case Real:
			paymentRequest.setCurrency(Currency.BRL);
			break;
		default:
			break;
		}
		
		paymentRequest.setShippingType(ShippingType.NOT_SPECIFIED);
		
		// Freight of zero or less is not sent at all.
		if (dadosPedido.getValorFrete() > 0) {
			String freteValor = Conversao.formatarValor(dadosPedido.getValorFrete(), 2, TipoArredondamento.ARREDONDA, '.', false);
			paymentRequest.setShippingCost(new BigDecimal(freteValor));
		}
		paymentRequest.setReference(dadosPedido.getNumero());
	}

	@Override
	public IRetorno enviarPara(String para) throws Exception { 
		IRetorno retorno = null;
		try {
			// The string that register returns is kept as the transaction id and paired with the
			// library's checkout URL. A PagSeguroServiceException yields a RetornoTransacaoErro,
			// and other exceptions are rethrown.
			String idTransacao = paymentRequest.register(getCredencial(),true );
			retorno = new RetornoTransacao(idTransacao, PagSeguroSystem.getCheckoutUrl());
		} catch (Exception e) {
			if (e instanceof PagSeguroServiceException) {
				retorno = new RetornoTransacaoErro((PagSeguroServiceException) e);
			}else{
				throw e;
			}

		}
		return retorno;
	}
}
