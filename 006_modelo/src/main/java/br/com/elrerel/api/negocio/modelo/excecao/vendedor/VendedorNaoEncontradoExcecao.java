/*
 * Signals a seller that was not given or not found, using only the CHAVE text; propriedade must
 * not be null, since the constructor reads from it.
 */
package br.com.elrerel.api.negocio.modelo.excecao.vendedor;

import br.com.elrerel.api.core.propriedade.Propriedade;
import br.com.elrerel.api.core.sistema.excecao.SpaceExcecao;

/**
 * Vendedor não informado ou não encontrado.
 */
public class VendedorNaoEncontradoExcecao extends SpaceExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.vendedor.nao.encontrado";

	public VendedorNaoEncontradoExcecao(Propriedade propriedade) {
		super(propriedade.getMensagem(CHAVE));
	}
}
