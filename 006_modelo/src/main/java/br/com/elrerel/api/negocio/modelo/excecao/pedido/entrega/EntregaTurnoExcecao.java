/*
 * Signals that a delivery shift must be given, using only the text propriedade returns for CHAVE,
 * with no value appended.
 */
package br.com.elrerel.api.negocio.modelo.excecao.pedido.entrega;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * Informe o turno de entrega.
 */
public class EntregaTurnoExcecao extends EntregaExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.entrega.turno";

	public EntregaTurnoExcecao(Propriedade propriedade) {
		super(propriedade.getMensagem(CHAVE));
	}
}
