/*
 * Raised when the quantity is under the product's minimum sale quantity. The quantity arrives
 * already formatted as text and is appended after a space.
 */
package br.com.elrerel.api.negocio.modelo.excecao.item;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * Quantidade abaixo da mínima de venda do produto.
 */
public class ProdutoQuantidadeMinimaExcecao extends ItemPedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.item.quantidade.minima";

	public ProdutoQuantidadeMinimaExcecao(Propriedade propriedade, String quantidade) {
		super(propriedade.getMensagem(CHAVE) + " " + quantidade);
	}
}
