/*
 * Raised when the payment method is not allowed for the customer. The message is the resolved
 * CHAVE text alone, with no value appended.
 */
package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * Forma de pagamento não permitida para o cliente.
 */
public class PedidoFormaPagamentoClienteExcecao extends PedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.formapagamento.cliente";

	public PedidoFormaPagamentoClienteExcecao(Propriedade propriedade) {
		super(propriedade.getMensagem(CHAVE));
	}
}
