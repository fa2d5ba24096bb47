// Stand-in (stubs/): replaces the old PagSeguro Java SDK 2.x, which no registry serves; only what 001_cartao calls.
package br.com.uol.pagseguro.domain;

import br.com.uol.pagseguro.enums.PaymentMethodType;

/** Payment method the buyer chose; the stand-in has no buyer, so its transactions carry none. */
public class PaymentMethod {

	public PaymentMethodType getType() {
		return null;
	}

	public Enum<?> getCode() {
		return null;
	}
}
