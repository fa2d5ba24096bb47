package br.com.elrerel.api.negocio.modelo.excecao.autorizacao;

/**
 * Regra violada que foi autorizada (ou confirmada) para a sessao.
 */
public class AlertaAutorizadoExcecao extends AlertaExcecao {

	private static final long serialVersionUID = 1L;

	/**
	 * Identical to AlertaExcecao; only the subtype marks the alert as authorized.
	 */
	public AlertaAutorizadoExcecao(Exception excecao) {
		super(excecao);
	}
}
