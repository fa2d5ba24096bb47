/*
 * A lazily created singleton that loads the card module's messages through the Propriedade base
 * from the path given below. getInstance is synchronized, so concurrent first calls still produce
 * a single instance.
 */
package br.com.elrerel.api.cartao.modelo.propriedade;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * Mensagens do modulo de cartao (cartao.properties).
 */
public class PropriedadeCartao extends Propriedade {

	private static PropriedadeCartao instancia = null;

	private PropriedadeCartao() {
		super("br/com/elrerel/api/cartao/cartao.properties");
	}

	public static synchronized PropriedadeCartao getInstance() {
		if (instancia == null) {
			instancia = new PropriedadeCartao();
		}
		return instancia;
	}
}
