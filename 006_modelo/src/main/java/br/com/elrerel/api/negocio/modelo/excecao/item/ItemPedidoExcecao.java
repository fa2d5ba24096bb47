package br.com.elrerel.api.negocio.modelo.excecao.item;

import br.com.elrerel.api.core.sistema.excecao.SpaceExcecao;

/**
 * Base das regras violadas por um item do pedido.
 */
public class ItemPedidoExcecao extends SpaceExcecao {

	private static final long serialVersionUID = 1L;

	/**
	 * Subclasses pass already-resolved message text, not a key.
	 */
	public ItemPedidoExcecao(String mensagem) {
		super(mensagem);
	}
}
