package br.com.elrerel.api.negocio.modelo.negocio;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * Base dos gerentes de regras de negocio: guarda as mensagens (Propriedade) usadas pelas excecoes.
 */
public abstract class GerenteDominio<T> {

	private Propriedade propriedade;

	/**
	 * The Propriedade is fixed at construction; there is no setter.
	 */
	public GerenteDominio(Propriedade propriedade) {
		this.propriedade = propriedade;
	}

	public Propriedade getPropriedade() {
		return propriedade;
	}
}
