/*
 * Raised when the payment condition is not allowed for the customer's person type.
 */
package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * Condição de pagamento não permitida para pessoa.
 */
public class PedidoCondicaoPagamentoClienteExcecao extends PedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.condicaopagamento.cliente";

	public PedidoCondicaoPagamentoClienteExcecao(Propriedade propriedade, String tipoPessoa) {
		// tipoPessoa is appended after a space exactly as the caller passes it.
		super(propriedade.getMensagem(CHAVE) + " " + tipoPessoa);
	}
}
