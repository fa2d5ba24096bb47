package br.com.elrerel.api.negocio.modelo.excecao.autorizacao;

import br.com.elrerel.api.core.sistema.excecao.SpaceExcecao;

/**
 * Regra violada registrada como alerta em vez de interromper a operacao.
 */
public class AlertaExcecao extends SpaceExcecao implements IAlertaExcecao {

	private static final long serialVersionUID = 1L;

	public AlertaExcecao(Exception excecao) {
		// Copies the wrapped message and keeps the exception as cause, so its stack trace stays
		// reachable. A null excecao throws NullPointerException.
		super(excecao.getMessage());
		initCause(excecao);
	}
}
