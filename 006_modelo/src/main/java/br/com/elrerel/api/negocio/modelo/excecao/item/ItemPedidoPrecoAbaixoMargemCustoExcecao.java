/*
 * Authorizable item-level error. Its message is resolved from CHAVE, and getCodigoMensagem returns
 * the raw key.
 */
package br.com.elrerel.api.negocio.modelo.excecao.item;

import br.com.elrerel.api.core.propriedade.Propriedade;
import br.com.elrerel.api.negocio.modelo.excecao.autorizacao.IExcecaoAutorizavel;

/**
 * Preço de venda abaixo da margem mínima sobre o custo.
 */
public class ItemPedidoPrecoAbaixoMargemCustoExcecao extends ItemPedidoExcecao implements IExcecaoAutorizavel {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.item.preco.abaixo.margem.custo";

	public ItemPedidoPrecoAbaixoMargemCustoExcecao(Propriedade propriedade) {
		super(propriedade.getMensagem(CHAVE));
	}

	@Override
	public String getCodigoMensagem() {
		return CHAVE;
	}
}
