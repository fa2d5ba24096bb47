package br.com.elrerel.api.negocio.modelo.excecao.item;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * A quantidade do item deve ser maior que zero.
 */
public class ItemPedidoQuantidadeExcecao extends ItemPedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.item.quantidade";

	public ItemPedidoQuantidadeExcecao(Propriedade propriedade) {
		// No value is appended, so the message text alone has to state the rule.
		super(propriedade.getMensagem(CHAVE));
	}
}
