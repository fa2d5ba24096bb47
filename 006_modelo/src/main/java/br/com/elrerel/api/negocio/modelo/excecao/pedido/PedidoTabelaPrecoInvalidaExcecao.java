/*
 * Raised when the price table must be entered.
 */
package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * Informe a tabela de preço.
 */
public class PedidoTabelaPrecoInvalidaExcecao extends PedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.tabelapreco.invalida";

	public PedidoTabelaPrecoInvalidaExcecao(Propriedade propriedade) {
		// Delegates with CHAVE, so the default and custom-key paths build the message the same
		// way.
		this(CHAVE, propriedade);
	}

	/**
	 * Public, so callers can reuse this type with another key.
	 */
	public PedidoTabelaPrecoInvalidaExcecao(String chaveMensagem, Propriedade propriedade) {
		super(propriedade.getMensagem(chaveMensagem));
	}
}
