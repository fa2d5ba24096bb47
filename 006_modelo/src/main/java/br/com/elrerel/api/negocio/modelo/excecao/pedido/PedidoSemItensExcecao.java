/*
 * Raised when the order has no items. The message is the resolved CHAVE text alone.
 */
package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * O pedido não tem itens.
 */
public class PedidoSemItensExcecao extends PedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.sem.itens";

	public PedidoSemItensExcecao(Propriedade propriedade) {
		super(propriedade.getMensagem(CHAVE));
	}
}
