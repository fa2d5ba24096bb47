/*
 * Raised when the payment condition exceeds the maximum term. The message is the resolved CHAVE
 * text alone, with no term appended.
 */
package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * A condição de pagamento ultrapassa o prazo máximo permitido.
 */
public class PedidoCondicaoPagamentoPrazoMaximoExcecao extends PedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.condicaopagamento.prazo.maximo";

	public PedidoCondicaoPagamentoPrazoMaximoExcecao(Propriedade propriedade) {
		super(propriedade.getMensagem(CHAVE));
	}
}
