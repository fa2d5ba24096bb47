/*
 * Item-level offer error whose message comes from CHAVE. Neither it nor ItemPedidoExcecao
 * implements IExcecaoAutorizavel.
 */
package br.com.elrerel.api.negocio.modelo.excecao.item;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * A oferta do item não está mais disponível.
 */
public class ItemPedidoOfertaExcecao extends ItemPedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.item.oferta";

	public ItemPedidoOfertaExcecao(Propriedade propriedade) {
		super(propriedade.getMensagem(CHAVE));
	}
}
