/*
 * Raised when the order's term exceeds the product's maximum term. The public constructor fixes
 * the product key and sends it to the protected one.
 */
package br.com.elrerel.api.negocio.modelo.excecao.item;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * O prazo do pedido ultrapassa o prazo maximo do produto.
 */
public class ProdutoPrazoMaximoExcecao extends ItemPedidoExcecao {

	private static final long serialVersionUID = 1L;

	public ProdutoPrazoMaximoExcecao(Propriedade propriedade, int prazo) {
		this("alerta.pedido.item.produto.prazo.maximo", propriedade, prazo);
	}

	/**
	 * Subclasses with another term rule reuse the "text, space, term" layout with their own key.
	 * For example, prazo 30 gives the resolved text followed by " 30".
	 */
	protected ProdutoPrazoMaximoExcecao(String chaveMensagem, Propriedade propriedade, int prazo) {
		super(propriedade.getMensagem(chaveMensagem) + " " + prazo);
	}
}
