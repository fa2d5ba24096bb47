package br.com.elrerel.api.negocio.modelo.excecao.pedido.entrega;

import br.com.elrerel.api.negocio.modelo.excecao.pedido.PedidoExcecao;

/**
 * Base das regras de entrega do pedido.
 */
public class EntregaExcecao extends PedidoExcecao {

	private static final long serialVersionUID = 1L;

	/**
	 * Takes the message as is; the subclasses resolve theirs from a Propriedade key.
	 */
	public EntregaExcecao(String mensagem) {
		super(mensagem);
	}
}
