/*
 * Raised when the order's promotion was not reached. The message is the resolved CHAVE text alone.
 */
package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * A promoção do pedido não foi atingida.
 */
public class PedidoPromocaoExcecao extends PedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.promocao";

	public PedidoPromocaoExcecao(Propriedade propriedade) {
		super(propriedade.getMensagem(CHAVE));
	}
}
