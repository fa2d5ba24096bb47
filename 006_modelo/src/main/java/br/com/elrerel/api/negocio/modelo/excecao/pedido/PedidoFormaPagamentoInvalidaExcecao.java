/*
 * Raised when the payment method must be entered. The message is the resolved CHAVE text alone, so
 * it carries no detail about the value given.
 */
package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * Informe a forma de pagamento.
 */
public class PedidoFormaPagamentoInvalidaExcecao extends PedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.formapagamento.invalida";

	public PedidoFormaPagamentoInvalidaExcecao(Propriedade propriedade) {
		super(propriedade.getMensagem(CHAVE));
	}
}
