/*
 * Reports an item promotion problem under one of two keys, and the constructor used picks the key.
 */
package br.com.elrerel.api.negocio.modelo.excecao.item;

import br.com.elrerel.api.core.propriedade.Propriedade;
import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;

/**
 * Promocao do item nao atingida, ou seus pre-requisitos nao atendidos.
 */
public class ItemPedidoPromocaoExcecao extends ItemPedidoExcecao {

	private static final long serialVersionUID = 1L;

	/**
	 * The single-argument form uses the key for a promotion that was not reached.
	 */
	public ItemPedidoPromocaoExcecao(Propriedade propriedade) {
		super(propriedade.getMensagem("alerta.pedido.item.promocao"));
	}

	/**
	 * Passing an item is the only thing that selects the prerequisites key.
	 */
	public ItemPedidoPromocaoExcecao(Propriedade propriedade, IItemPedido itemPedido) {
		super(propriedade.getMensagem("alerta.pedido.item.promocao.prerequisitos"));
	}
}
