/*
 * Raised when the order has reached its maximum number of items. The message is the resolved CHAVE
 * text, without the limit.
 */
package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * O pedido atingiu o número máximo de itens.
 */
public class PedidoNumeroMaximoItensExcecao extends PedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.numero.maximo.itens";

	public PedidoNumeroMaximoItensExcecao(Propriedade propriedade) {
		super(propriedade.getMensagem(CHAVE));
	}
}
