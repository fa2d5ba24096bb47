package br.com.elrerel.api.cartao.modelo;

/**
 * Redecard necessita que seja informado o tipo de conexão parta validação na Redecard.
 * 
 */
public enum ModoRetornoRedecard {
	/**
	 * Uppercase names, so name() gives "LIVE" or "TEST" verbatim.
	 */
	LIVE, 
	TEST
}
