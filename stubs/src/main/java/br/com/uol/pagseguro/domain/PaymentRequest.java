// Stand-in (stubs/): replaces the old PagSeguro Java SDK 2.x, which no registry serves; only what 001_cartao calls.
package br.com.uol.pagseguro.domain;

import br.com.uol.pagseguro.enums.Currency;
import br.com.uol.pagseguro.enums.ShippingType;
import br.com.uol.pagseguro.exception.PagSeguroServiceException;
import br.com.uol.pagseguro.service.TransactionSearchService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Checkout request; register keeps it (in memory) as a transaction waiting for payment. */
public class PaymentRequest {

	private final List<Item> items = new ArrayList<>();
	private BigDecimal shippingCost = BigDecimal.ZERO;
	private String reference;

	public void setRedirectURL(String redirectURL) {
	}

	public void setCurrency(Currency currency) {
	}

	public void setShippingType(ShippingType shippingType) {
	}

	public List<Item> getItems() {
		return items;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public void setShippingCost(BigDecimal shippingCost) {
		this.shippingCost = shippingCost;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	/** @return the checkout code, under which the transaction can be searched and notified */
	public String register(AccountCredentials credentials, Boolean onlyCheckoutCode) throws PagSeguroServiceException {
		if (items.isEmpty()) {
			throw new PagSeguroServiceException(400, "items is required.");
		}
		BigDecimal total = shippingCost;
		for (Item item : items) {
			total = total.add(item.getTotal());
		}
		String code = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		TransactionSearchService.register(credentials, new Transaction(code, reference, new ArrayList<>(items), total));
		return code;
	}
}
