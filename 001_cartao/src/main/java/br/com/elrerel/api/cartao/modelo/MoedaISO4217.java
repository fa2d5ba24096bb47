package br.com.elrerel.api.cartao.modelo;

/**
 * Padrão ISO4217 para moedas suportadas pela entidade
 * 
 */
public enum MoedaISO4217 {
	/**
	 * Names are the ISO 4217 alphabetic codes, so name() is the code.
	 */
	BRL, 
	USD
}
