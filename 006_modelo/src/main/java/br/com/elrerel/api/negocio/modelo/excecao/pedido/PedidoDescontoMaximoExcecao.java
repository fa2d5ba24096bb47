/*
 * Raised when the order discount exceeds the maximum allowed. The message is the resolved CHAVE
 * text, without the limit.
 */
package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * Desconto do pedido acima do máximo permitido.
 */
public class PedidoDescontoMaximoExcecao extends PedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.desconto.maximo";

	public PedidoDescontoMaximoExcecao(Propriedade propriedade) {
		super(propriedade.getMensagem(CHAVE));
	}
}
