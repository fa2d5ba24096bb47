package br.com.elrerel.api.negocio.modelo.excecao.item;

import br.com.elrerel.api.core.propriedade.Propriedade;
import br.com.elrerel.api.core.sistema.Conversao;
import br.com.elrerel.api.negocio.modelo.excecao.autorizacao.IExcecaoAutorizavel;

/**
 * Preco do item fora dos limites; o codigo da mensagem e a chave da regra violada.
 */
public class ItemPedidoPrecoMinimoMaximoExcecao extends ItemPedidoExcecao implements IExcecaoAutorizavel {

	private static final long serialVersionUID = 1L;

	private final String codigoMensagem;

	/**
	 * The message is the key's resolved text, one space, then the limit formatted by
	 * formatarValor2.
	 */
	protected ItemPedidoPrecoMinimoMaximoExcecao(String chaveMensagem, Propriedade propriedade, double limite) {
		super(propriedade.getMensagem(chaveMensagem) + " " + Conversao.formatarValor2(limite));
		// This stores the raw key, not the resolved text, so the code stays fixed whatever text
		// the key maps to.
		this.codigoMensagem = chaveMensagem;
	}

	@Override
	public String getCodigoMensagem() {
		return codigoMensagem;
	}
}
