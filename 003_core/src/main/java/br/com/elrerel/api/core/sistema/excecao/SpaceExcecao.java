/*
 * Checked base exception that carries only a message.
 */
package br.com.elrerel.api.core.sistema.excecao;

/**
 * Exceção base do sistema.
 */
public class SpaceExcecao extends Exception {

	private static final long serialVersionUID = 1L;

	public SpaceExcecao(String mensagem) {
		super(mensagem);
	}
}
