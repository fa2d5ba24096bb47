package br.com.elrerel.api.cartao.modelo.requisicao.cielo;

/**
 * Rotinas da Cielo: valores em centavos, sem separador ("1050" = 10,50).
 */
public class Cielo {

	/**
	 * A null or blank value gives 0. Text that is not an integer throws NumberFormatException.
	 * Example: "1050" becomes 10.5.
	 */
	public static double converterValor(String valor) {
		if (valor == null || valor.trim().isEmpty()) {
			return 0;
		}
		return Long.parseLong(valor.trim()) / 100.0;
	}

	public static String formatarValor(double valor) {
		// Rounding absorbs floating error: 1234.56 * 100 may come out a hair below 123456, and
		// Math.round still gives "123456".
		return Long.toString(Math.round(valor * 100));
	}
}
