/*
 * Raised when the order's surcharge exceeds the allowed maximum. The message is the resolved CHAVE
 * text, without the limit.
 */
package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * Acréscimo do pedido acima do máximo permitido.
 */
public class PedidoAcrescimoMaximoExcecao extends PedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.acrescimo.maximo";

	public PedidoAcrescimoMaximoExcecao(Propriedade propriedade) {
		super(propriedade.getMensagem(CHAVE));
	}
}
