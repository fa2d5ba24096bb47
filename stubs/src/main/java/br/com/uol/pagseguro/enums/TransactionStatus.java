// Stand-in (stubs/): replaces the old PagSeguro Java SDK 2.x, which no registry serves; only what 001_cartao calls.
package br.com.uol.pagseguro.enums;

/** Transaction status, with the codes of PagSeguro's transactions API. */
public enum TransactionStatus {
	INITIATED(0), WAITING_PAYMENT(1), IN_ANALYSIS(2), PAID(3), AVAILABLE(4), IN_DISPUTE(5), REFUNDED(6), CANCELLED(7), CONTESTATION(9);

	private final Integer value;

	TransactionStatus(Integer value) {
		this.value = value;
	}

	public Integer getValue() {
		return value;
	}
}
