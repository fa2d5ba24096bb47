/*
 * Raised when the payment condition is missing or invalid.
 */
package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * Informe a condição de pagamento.
 */
public class PedidoCondicaoPagamentoInvalidaExcecao extends PedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.condicaopagamento.invalida";

	public PedidoCondicaoPagamentoInvalidaExcecao(Propriedade propriedade) {
		// Delegates with CHAVE, so both constructors build the message the same way.
		this(CHAVE, propriedade);
	}

	/**
	 * Public, so callers can raise this same type with a different key.
	 */
	public PedidoCondicaoPagamentoInvalidaExcecao(String chaveMensagem, Propriedade propriedade) {
		super(propriedade.getMensagem(chaveMensagem));
	}
}
