/*
 * Raised when the item's sale price must be entered. The message is only the text propriedade
 * resolves for CHAVE, with nothing appended.
 */
package br.com.elrerel.api.negocio.modelo.excecao.item;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * Informe o preço de venda do item.
 */
public class ItemPedidoPrecoVendaExcecao extends ItemPedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.item.preco.venda";

	public ItemPedidoPrecoVendaExcecao(Propriedade propriedade) {
		super(propriedade.getMensagem(CHAVE));
	}
}
