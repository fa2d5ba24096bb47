/*
 * Raised when other stock movements already hold the product's stock. The message is the resolved
 * CHAVE text alone, and this class exposes no code getter.
 */
package br.com.elrerel.api.negocio.modelo.excecao.item;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * Estoque do produto comprometido por outras movimentações.
 */
public class ItemPedidoQuantidadeEstoqueOutrosExcecao extends ItemPedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.item.estoque.outros";

	public ItemPedidoQuantidadeEstoqueOutrosExcecao(Propriedade propriedade) {
		super(propriedade.getMensagem(CHAVE));
	}
}
