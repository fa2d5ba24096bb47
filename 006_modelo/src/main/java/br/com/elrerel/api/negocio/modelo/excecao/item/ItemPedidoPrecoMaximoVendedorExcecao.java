/*
 * Builds the error for an order item priced above the seller's maximum. It fixes its own message
 * key and passes that key, the message source and the limit up to ItemPedidoPrecoMaximoExcecao.
 */
package br.com.elrerel.api.negocio.modelo.excecao.item;

import br.com.elrerel.api.core.propriedade.Propriedade;
import br.com.elrerel.api.negocio.modelo.dominio.ICliente;
import br.com.elrerel.api.negocio.modelo.dominio.ICondicaoPagamento;
import br.com.elrerel.api.negocio.modelo.dominio.IFormaPagamento;
import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;
import br.com.elrerel.api.negocio.modelo.dominio.IProduto;
import br.com.elrerel.api.negocio.modelo.dominio.IVendedor;

/**
 * Preço acima do máximo do vendedor.
 */
public class ItemPedidoPrecoMaximoVendedorExcecao extends ItemPedidoPrecoMaximoExcecao {

	private static final long serialVersionUID = 1L;

	public ItemPedidoPrecoMaximoVendedorExcecao(Propriedade propriedade, IItemPedido itemPedido, IProduto produto, ICliente cliente, IVendedor vendedor, IFormaPagamento formaPagamento, ICondicaoPagamento condicaoPagamento, double limite, double valor) {
		// The key is the only thing that sets this rule apart from the promotion maximum. Of the
		// constructor's arguments, only propriedade and limite go up with it.
		super("alerta.pedido.item.preco.maximo.vendedor", propriedade, limite);
	}
}
