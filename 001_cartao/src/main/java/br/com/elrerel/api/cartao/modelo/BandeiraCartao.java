/*
 * Card brands with a text form and a parser; every toString value parses back to the same
 * constant, because parsing trims and lowercases the name before comparing.
 */
package br.com.elrerel.api.cartao.modelo;

/**
 * Bandeira Associada ao Cartão de Crédito
 * 
 */

public enum BandeiraCartao {
	VISA, 
	MASTERCARD,
	DINERS, 
	DISCOVER,
	ELO,
	AMERICAN_EXPRESS,
	JCB,
	AURA,
	HIPERCARD;
	
	/**
	 * Only AMERICAN_EXPRESS maps to "amex"; every other brand gives its upper-case constant name,
	 * e.g. "VISA".
	 */
	@Override
	public String toString() {
		switch (this) {
			case AMERICAN_EXPRESS: {
				return "amex";
			}
			default: {
				return this.name();
			}
		}
	}

	/**
	 * Unknown names return null, and a null argument throws NullPointerException; " AMEX " and
	 * "American Express" both give AMERICAN_EXPRESS.
	 */
	public static BandeiraCartao parseBandeira(String bandeiraNome) {
		if(bandeiraNome.toLowerCase().trim().equals("visa")) {
			return VISA;
		} else if(bandeiraNome.toLowerCase().trim().equals("mastercard")) {
			return MASTERCARD;
		} else if(bandeiraNome.toLowerCase().trim().equals("diners")) {
			return DINERS;
		} else if(bandeiraNome.toLowerCase().trim().equals("discover")) {
			return DISCOVER;
		} else if(bandeiraNome.toLowerCase().trim().equals("elo")) {
			return ELO;
		} else if((bandeiraNome.toLowerCase().trim().equals("american express")) || (bandeiraNome.toLowerCase().trim().equals("amex"))) {
			return AMERICAN_EXPRESS;
		} else if(bandeiraNome.toLowerCase().trim().equals("jcb")) {
			return JCB;
		}else if(bandeiraNome.toLowerCase().trim().equals("aura")) {
			return AURA;
		} else if(bandeiraNome.toLowerCase().trim().equals("hipercard")) {
			return HIPERCARD;
		}
		return null;
	}

}
