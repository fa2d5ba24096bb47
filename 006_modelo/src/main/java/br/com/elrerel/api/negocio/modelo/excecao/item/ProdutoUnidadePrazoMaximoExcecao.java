package br.com.elrerel.api.negocio.modelo.excecao.item;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * O prazo do pedido ultrapassa o prazo maximo da unidade do produto.
 */
public class ProdutoUnidadePrazoMaximoExcecao extends ProdutoPrazoMaximoExcecao {

	private static final long serialVersionUID = 1L;

	public ProdutoUnidadePrazoMaximoExcecao(Propriedade propriedade, int prazo) {
		// This reuses the parent's layout with the unit key, and is still caught as a
		// ProdutoPrazoMaximoExcecao.
		super("alerta.pedido.item.unidade.prazo.maximo", propriedade, prazo);
	}
}
