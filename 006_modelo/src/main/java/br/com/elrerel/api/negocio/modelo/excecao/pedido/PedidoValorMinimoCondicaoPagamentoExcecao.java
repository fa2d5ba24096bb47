/*
 * Raised when the order value is under the payment condition's minimum. The full message is built
 * here and handed to PedidoValorMinimoExcecao.
 */
package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * Valor do pedido abaixo do mínimo da condição de pagamento.
 */
public class PedidoValorMinimoCondicaoPagamentoExcecao extends PedidoValorMinimoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.valor.minimo.condicaopagamento";

	public PedidoValorMinimoCondicaoPagamentoExcecao(Propriedade propriedade, String valor) {
		// valor arrives as preformatted text. With valor "100,00", the message is the CHAVE text
		// followed by " 100,00".
		super(propriedade.getMensagem(CHAVE) + " " + valor);
	}
}
