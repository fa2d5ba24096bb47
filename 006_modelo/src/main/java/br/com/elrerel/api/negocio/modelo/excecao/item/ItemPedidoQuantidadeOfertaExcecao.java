/*
 * Raised when the quantity exceeds the offer's remaining balance. The message is the resolved
 * CHAVE text alone, without the balance.
 */
package br.com.elrerel.api.negocio.modelo.excecao.item;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * Quantidade acima do saldo da oferta.
 */
public class ItemPedidoQuantidadeOfertaExcecao extends ItemPedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.item.quantidade.oferta";

	public ItemPedidoQuantidadeOfertaExcecao(Propriedade propriedade) {
		super(propriedade.getMensagem(CHAVE));
	}
}
