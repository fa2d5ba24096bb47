package br.com.elrerel.api.cartao.modelo;

/**
 * Moeda Padrão a Ser Utilizado no Retorno das Informações
 * 
 */
public enum MoedaCartao {
	/**
	 * Portuguese currency names, not codes; MoedaISO4217 holds the codes.
	 */
	Real, 
	Dolar
}
