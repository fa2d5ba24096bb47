package br.com.elrerel.api.integracao.servidorviking.viking.modelo.estoque;

/**
 * Modelo de dados referente as ações de solicitações de estoque pelo sistema Viking.
 *
 */
public enum AcaoEstoque {
	/**
	 * Names are written and read as text in the CSV, so renaming a constant breaks parsing of
	 * existing lines.
	 */
	RESERVA,
	RESERVA_FORCADA,
	ESTORNA,
	ESTORNA_RESERVA,
	CONSULTA
}
