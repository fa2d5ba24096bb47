/*
 * Item-level error whose message is resolved from a fixed key. Neither it nor ItemPedidoExcecao
 * implements IExcecaoAutorizavel.
 */
package br.com.elrerel.api.negocio.modelo.excecao.item;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * Produto já incluído no pedido com esta unidade.
 */
public class ItemPedidoDuplicadoExcecao extends ItemPedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.item.duplicado";

	public ItemPedidoDuplicadoExcecao(Propriedade propriedade) {
		super(propriedade.getMensagem(CHAVE));
	}
}
