/*
 * Static helpers for Redecard messages: amount formatting with a dot as decimal separator, and the
 * UTF-8 encoding.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.redecard;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class Redecard {
	
	/**
	 * A shared DecimalFormat is not thread-safe, so access is synchronized; for example, 12.3
	 * gives "12.30".
	 */
	private static DecimalFormat formatadorDecimal = new DecimalFormat("#0.00");  
	private static DecimalFormatSymbols decimalFormatSymbols = null;
	
	public static synchronized String formatarValor(double valor) {
		formatadorDecimal.setDecimalFormatSymbols(getDecimalFormatSymbols());
		return formatadorDecimal.format(valor);
	}
	public static void main(String[] args) {
		double valor= 1099990.335;
		System.err.println(formatarValor(valor));
	}

	public static synchronized DecimalFormatSymbols getDecimalFormatSymbols(){
		// Rebuilt when it is missing or when its separator was changed.
		if(decimalFormatSymbols==null || decimalFormatSymbols.getDecimalSeparator()!='.'){
			decimalFormatSymbols = DecimalFormatSymbols.getInstance();
			decimalFormatSymbols.setDecimalSeparator('.');
		}
		return decimalFormatSymbols;
	}
	
	public static String getEnconding(){
		return "UTF-8";
	}
}
