/*
 * An authorizable client error. Its message is resolved from CHAVE, while getCodigoMensagem
 * returns the raw key.
 */
package br.com.elrerel.api.negocio.modelo.excecao.cliente;

import br.com.elrerel.api.core.propriedade.Propriedade;
import br.com.elrerel.api.core.sistema.excecao.SpaceExcecao;
import br.com.elrerel.api.negocio.modelo.dominio.ICliente;
import br.com.elrerel.api.negocio.modelo.dominio.IPedido;
import br.com.elrerel.api.negocio.modelo.excecao.autorizacao.IExcecaoAutorizavel;

/**
 * Cliente com situação financeira irregular.
 */
public class ClienteSituacaoIrregularExcecao extends SpaceExcecao implements IExcecaoAutorizavel {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.cliente.situacao.irregular";

	public ClienteSituacaoIrregularExcecao(Propriedade propriedade, IPedido pedido, ICliente cliente) {
		super(propriedade.getMensagem(CHAVE));
	}

	@Override
	public String getCodigoMensagem() {
		return CHAVE;
	}
}
