package br.com.elrerel.api.negocio.modelo.excecao.produto;

import br.com.elrerel.api.core.sistema.excecao.SpaceExcecao;

/**
 * Produto do item invalido (mensagem ja resolvida pelo chamador).
 */
public class ProdutoExcecao extends SpaceExcecao {

	private static final long serialVersionUID = 1L;

	/**
	 * There is no Propriedade lookup here; the message is used exactly as passed.
	 */
	public ProdutoExcecao(String mensagem) {
		super(mensagem);
	}
}
