/*
 * Intermediate layer for price-maximum errors. It forwards the key, propriedade and limite
 * unchanged to ItemPedidoPrecoMinimoMaximoExcecao.
 */
package br.com.elrerel.api.negocio.modelo.excecao.item;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * Preco do item acima de um preco maximo.
 */
public class ItemPedidoPrecoMaximoExcecao extends ItemPedidoPrecoMinimoMaximoExcecao {

	private static final long serialVersionUID = 1L;

	/**
	 * Protected, so only subclasses or same-package code can create it directly.
	 */
	protected ItemPedidoPrecoMaximoExcecao(String chaveMensagem, Propriedade propriedade, double limite) {
		super(chaveMensagem, propriedade, limite);
	}
}
