/*
 * Signals an order value under the special option's minimum, with a message made of the CHAVE
 * text, one space, then the caller's valor.
 */
package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * Valor do pedido abaixo do mínimo da opção especial.
 */
public class PedidoValorMinimoOpcaoEspecialExcecao extends PedidoValorMinimoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.valor.minimo.opcaoespecial";

	public PedidoValorMinimoOpcaoEspecialExcecao(Propriedade propriedade, String valor) {
		super(propriedade.getMensagem(CHAVE) + " " + valor);
	}
}
