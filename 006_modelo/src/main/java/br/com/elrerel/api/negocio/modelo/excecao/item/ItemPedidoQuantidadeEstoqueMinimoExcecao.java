/*
 * Raised when the quantity would take the product's stock below its minimum. The message is the
 * resolved CHAVE text alone.
 */
package br.com.elrerel.api.negocio.modelo.excecao.item;

import br.com.elrerel.api.core.propriedade.Propriedade;
import br.com.elrerel.api.negocio.modelo.excecao.autorizacao.IExcecaoAutorizavel;

/**
 * A quantidade deixa o estoque do produto abaixo do mínimo.
 */
public class ItemPedidoQuantidadeEstoqueMinimoExcecao extends ItemPedidoExcecao implements IExcecaoAutorizavel {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.item.estoque.minimo";

	public ItemPedidoQuantidadeEstoqueMinimoExcecao(Propriedade propriedade) {
		super(propriedade.getMensagem(CHAVE));
	}

	@Override
	public String getCodigoMensagem() {
		// Returns the key, not the message, so the IExcecaoAutorizavel code does not depend on the
		// message text.
		return CHAVE;
	}
}
