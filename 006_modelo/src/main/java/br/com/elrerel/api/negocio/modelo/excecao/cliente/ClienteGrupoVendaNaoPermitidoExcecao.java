package br.com.elrerel.api.negocio.modelo.excecao.cliente;

import br.com.elrerel.api.core.propriedade.Propriedade;
import br.com.elrerel.api.core.sistema.excecao.SpaceExcecao;

/**
 * O grupo de venda do produto não é permitido para o cliente.
 */
public class ClienteGrupoVendaNaoPermitidoExcecao extends SpaceExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.cliente.grupovenda.nao.permitido";

	public ClienteGrupoVendaNaoPermitidoExcecao(Propriedade propriedade) {
		// The text comes from Propriedade by key. A null propriedade throws NullPointerException
		// before the exception is built.
		super(propriedade.getMensagem(CHAVE));
	}
}
