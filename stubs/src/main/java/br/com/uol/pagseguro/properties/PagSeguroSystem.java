// Stand-in (stubs/): replaces the old PagSeguro Java SDK 2.x, which no registry serves; only what 001_cartao calls.
package br.com.uol.pagseguro.properties;

/** Addresses of the PagSeguro service; the stand-in answers in-process and never calls them. */
public class PagSeguroSystem {

	public static String getUrlProduction() {
		return "https://ws.pagseguro.uol.com.br/";
	}

	public static String getCheckoutUrl() {
		return "https://pagseguro.uol.com.br/v2/checkout/payment.html";
	}
}
