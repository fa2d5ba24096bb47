package br.com.elrerel.api.cartao.modelo;

/**
 * Idioma Padrão a Ser Utilizado no Retorno das Informações do Idioma
 * 
 */
public enum IdiomaCartao {
	/**
	 * Constants carry no locale code; only name() and ordinal() identify them.
	 */
	Portugues, 
	Ingles, 
	Espanhol
}
