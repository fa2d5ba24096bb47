package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * O resultado do pedido está abaixo do mínimo da natureza de operação.
 */
public class PedidoResultadoMinimoExcecao extends PedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.resultado.minimo";

	public PedidoResultadoMinimoExcecao(Propriedade propriedade) {
		// No result or minimum value is appended to the key's text.
		super(propriedade.getMensagem(CHAVE));
	}
}
