package br.com.elrerel.api.core.modelo;

/**
 * Par chave e valor.
 *
 * @param <K> Tipo da chave.
 * @param <V> Tipo do valor.
 */
public class ChaveValor<K, V> {

	private K chave;
	private V valor;

	public ChaveValor(K chave, V valor) {
		this.chave = chave;
		this.valor = valor;
	}

	public K getChave() {
		return chave;
	}

	public V getValor() {
		return valor;
	}
}
