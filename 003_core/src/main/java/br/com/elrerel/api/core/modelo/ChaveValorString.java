package br.com.elrerel.api.core.modelo;

/**
 * Par chave e valor em texto.
 */
public class ChaveValorString extends ChaveValor<String, String> {

	/**
	 * Fixes both key and value to String and adds no behaviour of its own.
	 */
	public ChaveValorString(String chave, String valor) {
		super(chave, valor);
	}
}
