package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * Há um balanço de estoque em andamento: o pedido não pode ser alterado.
 */
public class PedidoBalancoAtivoExcecao extends PedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.balanco.ativo";

	public PedidoBalancoAtivoExcecao(Propriedade propriedade) {
		// A plain message from the key. Catch it as a PedidoExcecao along with the other order
		// rules.
		super(propriedade.getMensagem(CHAVE));
	}
}
