package br.com.elrerel.api.cartao.modelo;

/**
 * Enum utilizado na requisição para identificar o método de transação 
 * que será executado pelo módulo de pagamento
 *
 */
public enum MetodoTransacaoRedecard {
	/**
	 * Lowercase names; name() yields these exact method identifiers, for example "auth".
	 */
	auth,
	pre,
	fulfill,
	cancel,
	query,
	setup
}
