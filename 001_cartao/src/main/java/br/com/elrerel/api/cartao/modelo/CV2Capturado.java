package br.com.elrerel.api.cartao.modelo;

/**
 * Conjunto de ENUM necessário para execução do DEBIT
 * 
 */
public enum CV2Capturado {
	/**
	 * Mixed-case names; valueOf() accepts only "Yes" or "No" exactly.
	 */
	Yes, 
	No
}
