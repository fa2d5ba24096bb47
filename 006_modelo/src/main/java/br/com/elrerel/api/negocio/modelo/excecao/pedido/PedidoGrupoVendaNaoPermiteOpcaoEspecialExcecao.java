/*
 * Raised when the product's sales group requires a different special option. It is an order-level
 * error, even though it is built for a specific item.
 */
package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.propriedade.Propriedade;
import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;

/**
 * O grupo de venda do produto exige outra opção especial.
 */
public class PedidoGrupoVendaNaoPermiteOpcaoEspecialExcecao extends PedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.grupovenda.opcaoespecial";

	public PedidoGrupoVendaNaoPermiteOpcaoEspecialExcecao(Propriedade propriedade, IItemPedido itemPedido) {
		// The item is accepted, but the message is only the resolved CHAVE text.
		super(propriedade.getMensagem(CHAVE));
	}
}
