/*
 * Groups every below-minimum price rule under one type, so all of them can be caught together. It
 * only forwards the key, the message source and the limit to ItemPedidoPrecoMinimoMaximoExcecao.
 */
package br.com.elrerel.api.negocio.modelo.excecao.item;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * Preco do item abaixo de um preco minimo.
 */
public class ItemPedidoPrecoMinimoExcecao extends ItemPedidoPrecoMinimoMaximoExcecao {

	private static final long serialVersionUID = 1L;

	/**
	 * Protected, so outside this package only subclasses can choose the key.
	 */
	protected ItemPedidoPrecoMinimoExcecao(String chaveMensagem, Propriedade propriedade, double limite) {
		super(chaveMensagem, propriedade, limite);
	}
}
