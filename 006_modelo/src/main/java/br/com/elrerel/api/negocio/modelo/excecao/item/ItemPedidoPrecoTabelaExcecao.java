/*
 * Raised when the product lacks a table price. The message is only the text propriedade resolves
 * for CHAVE, with no value appended.
 */
package br.com.elrerel.api.negocio.modelo.excecao.item;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * Produto sem preço de tabela.
 */
public class ItemPedidoPrecoTabelaExcecao extends ItemPedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.item.preco.tabela";

	public ItemPedidoPrecoTabelaExcecao(Propriedade propriedade) {
		super(propriedade.getMensagem(CHAVE));
	}
}
