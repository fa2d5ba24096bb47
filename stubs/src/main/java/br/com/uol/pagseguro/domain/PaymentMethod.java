// Stand-in (stubs/): replaces the old PagSeguro Java SDK 2.x, which no registry serves; only what 001_cartao calls.
package br.com.uol.pagseguro.domain;

import br.com.uol.pagseguro.enums.PaymentMethodType;

/** Payment method the buyer chose: its type, and its code, whose name holds the type's (VISA_CREDIT_CARD). */
public class PaymentMethod {

	private final PaymentMethodType type;
	private final Enum<?> code;

	public PaymentMethod(PaymentMethodType type, Enum<?> code) {
		this.type = type;
		this.code = code;
	}

	public PaymentMethodType getType() {
		return type;
	}

	public Enum<?> getCode() {
		return code;
	}
}
