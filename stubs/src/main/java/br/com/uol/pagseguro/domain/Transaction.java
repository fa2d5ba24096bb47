// Stand-in (stubs/): replaces the old PagSeguro Java SDK 2.x, which no registry serves; only what 001_cartao calls.
package br.com.uol.pagseguro.domain;

import br.com.uol.pagseguro.enums.TransactionStatus;

import java.math.BigDecimal;
import java.util.List;

/** Transaction built from a registered payment request. */
public class Transaction {

	private final String code;
	private final String reference;
	private final List<Item> items;
	private final BigDecimal grossAmount;
	private final TransactionStatus status = TransactionStatus.WAITING_PAYMENT;

	Transaction(String code, String reference, List<Item> items, BigDecimal grossAmount) {
		this.code = code;
		this.reference = reference;
		this.items = items;
		this.grossAmount = grossAmount;
	}

	public String getCode() {
		return code;
	}

	public String getReference() {
		return reference;
	}

	public TransactionStatus getStatus() {
		return status;
	}

	public BigDecimal getGrossAmount() {
		return grossAmount;
	}

	/** Not paid yet: no instalments, payment method nor cancellation. */
	public Integer getInstallmentCount() {
		return null;
	}

	public PaymentMethod getPaymentMethod() {
		return null;
	}

	public String getCancellationSource() {
		return null;
	}

	@Override
	public String toString() {
		return "Transaction [code=" + code + ", reference=" + reference + ", status=" + status + ", grossAmount=" + grossAmount + ", items=" + items + "]";
	}
}
