// Stand-in (stubs/): replaces the old PagSeguro Java SDK 2.x, which no registry serves; only what 001_cartao calls.
package br.com.uol.pagseguro.domain;

import java.math.BigDecimal;

public class Item {

	private final String id;
	private final String description;
	private final Integer quantity;
	private final BigDecimal amount;

	/**
	 * weight and shippingCost are ignored here, unlike the SDK.
	 */
	public Item(String id, String description, Integer quantity, BigDecimal amount, Long weight, BigDecimal shippingCost) {
		this.id = id;
		this.description = description;
		this.quantity = quantity;
		this.amount = amount;
	}

	BigDecimal getTotal() {
		return amount.multiply(BigDecimal.valueOf(quantity));
	}

	@Override
	public String toString() {
		return "Item [id=" + id + ", description=" + description + ", quantity=" + quantity + ", amount=" + amount + "]";
	}
}
