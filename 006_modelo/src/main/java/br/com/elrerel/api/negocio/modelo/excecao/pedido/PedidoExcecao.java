/*
 * Common base for order-level rule failures. It takes a message that is already resolved and
 * passes it to SpaceExcecao.
 */
package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.sistema.excecao.SpaceExcecao;

/**
 * Base das regras violadas pelo pedido.
 */
public class PedidoExcecao extends SpaceExcecao {

	private static final long serialVersionUID = 1L;

	public PedidoExcecao(String mensagem) {
		super(mensagem);
	}
}
