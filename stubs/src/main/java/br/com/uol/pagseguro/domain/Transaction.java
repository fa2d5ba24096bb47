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
	private TransactionStatus status = TransactionStatus.WAITING_PAYMENT;
	private PaymentMethod paymentMethod;
	private Integer installmentCount;
	private String cancellationSource;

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

	/**
	 * The buyer's side, which the stand-in has no page for, called only by a test: records the buyer's payment of this checkout
	 * (status, payment method, instalments) or, for a cancellation, its source. Until then the transaction waits for payment.
	 */
	public void recordPayment(TransactionStatus status, PaymentMethod paymentMethod, Integer installmentCount, String cancellationSource) {
		this.status = status;
		this.paymentMethod = paymentMethod;
		this.installmentCount = installmentCount;
		this.cancellationSource = cancellationSource;
	}

	/** Null until a payment is recorded. */
	public Integer getInstallmentCount() {
		return installmentCount;
	}

	public PaymentMethod getPaymentMethod() {
		return paymentMethod;
	}

	public String getCancellationSource() {
		return cancellationSource;
	}

	@Override
	public String toString() {
		return "Transaction [code=" + code + ", reference=" + reference + ", status=" + status + ", grossAmount=" + grossAmount + ", items=" + items + "]";
	}
}
