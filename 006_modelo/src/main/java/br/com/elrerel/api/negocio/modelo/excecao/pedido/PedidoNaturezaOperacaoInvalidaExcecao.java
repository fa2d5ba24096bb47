/*
 * Raised when the order's operation nature must be entered. The message is the resolved CHAVE text
 * alone, with no value appended.
 */
package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * Informe a natureza de operação.
 */
public class PedidoNaturezaOperacaoInvalidaExcecao extends PedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.naturezaoperacao.invalida";

	public PedidoNaturezaOperacaoInvalidaExcecao(Propriedade propriedade) {
		super(propriedade.getMensagem(CHAVE));
	}
}
