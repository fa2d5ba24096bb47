/*
 * Signals a client error whose text Propriedade resolves from the fixed key CHAVE when the
 * exception is constructed.
 */
package br.com.elrerel.api.negocio.modelo.excecao.cliente;

import br.com.elrerel.api.core.propriedade.Propriedade;
import br.com.elrerel.api.core.sistema.excecao.SpaceExcecao;

/**
 * Cliente não informado ou não encontrado.
 */
public class ClienteNaoEncontradoExcecao extends SpaceExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.cliente.nao.encontrado";

	public ClienteNaoEncontradoExcecao(Propriedade propriedade) {
		super(propriedade.getMensagem(CHAVE));
	}
}
