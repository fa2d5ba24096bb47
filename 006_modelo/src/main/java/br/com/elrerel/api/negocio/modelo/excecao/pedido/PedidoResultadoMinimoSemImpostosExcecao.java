package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * O resultado do pedido sem impostos está abaixo do mínimo da natureza de operação.
 */
public class PedidoResultadoMinimoSemImpostosExcecao extends PedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.resultado.minimo.sem.impostos";

	public PedidoResultadoMinimoSemImpostosExcecao(Propriedade propriedade) {
		// This is the variant without taxes, kept as a separate key from the plain minimum-result
		// rule.
		super(propriedade.getMensagem(CHAVE));
	}
}
