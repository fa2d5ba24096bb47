package br.com.elrerel.api.negocio.modelo.negocio;

/**
 * Operacao de alteracao de item: SOMAR acrescenta a quantidade informada a do item, ALTERAR a substitui.
 */
public enum OperacaoItem {
	/**
	 * In the tests, 2 then SOMAR 3 gives 5, and then ALTERAR 4 gives 4.
	 */
	SOMAR, ALTERAR
}
