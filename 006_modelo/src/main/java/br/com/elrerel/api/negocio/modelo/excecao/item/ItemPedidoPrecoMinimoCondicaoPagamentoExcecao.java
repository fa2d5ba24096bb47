/*
 * Builds the error for an item priced below the payment condition's minimum. Its key goes through
 * ItemPedidoPrecoMinimoExcecao to ItemPedidoPrecoMinimoMaximoExcecao, which builds the message and
 * stores the key for getCodigoMensagem.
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
 * Preço abaixo do mínimo da condição de pagamento.
 */
public class ItemPedidoPrecoMinimoCondicaoPagamentoExcecao extends ItemPedidoPrecoMinimoExcecao {

	private static final long serialVersionUID = 1L;

	public ItemPedidoPrecoMinimoCondicaoPagamentoExcecao(Propriedade propriedade, IItemPedido itemPedido, IProduto produto, ICliente cliente, IVendedor vendedor, IFormaPagamento formaPagamento, ICondicaoPagamento condicaoPagamento, double limite, double valor) {
		// The key string is returned unchanged by getCodigoMensagem, so renaming it changes the
		// code that IExcecaoAutorizavel callers see, not just the text.
		super("alerta.pedido.item.preco.minimo.condicaopagamento", propriedade, limite);
	}
}
