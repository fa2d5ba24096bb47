/*
 * Raised when the item's unit must be entered. The message is the resolved CHAVE text alone.
 */
package br.com.elrerel.api.negocio.modelo.excecao.item;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * Informe a unidade do item.
 */
public class ItemPedidoUnidadeExcecao extends ItemPedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.item.unidade";

	public ItemPedidoUnidadeExcecao(Propriedade propriedade) {
		super(propriedade.getMensagem(CHAVE));
	}
}
