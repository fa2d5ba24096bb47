/*
 * Item-level error that is also authorizable. Its message is the text Propriedade resolves for
 * CHAVE, and getCodigoMensagem returns the raw key instead of that text. Every instance therefore
 * reports the same code, whatever the item, product, client, seller or payment values passed in.
 */
package br.com.elrerel.api.negocio.modelo.excecao.item;

import br.com.elrerel.api.core.propriedade.Propriedade;
import br.com.elrerel.api.negocio.modelo.dominio.ICliente;
import br.com.elrerel.api.negocio.modelo.dominio.ICondicaoPagamento;
import br.com.elrerel.api.negocio.modelo.dominio.IFormaPagamento;
import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;
import br.com.elrerel.api.negocio.modelo.dominio.IProduto;
import br.com.elrerel.api.negocio.modelo.dominio.IVendedor;
import br.com.elrerel.api.negocio.modelo.excecao.autorizacao.IExcecaoAutorizavel;

/**
 * Preço de venda abaixo do custo do produto.
 */
public class ItemPedidoPrecoAbaixoCustoExcecao extends ItemPedidoExcecao implements IExcecaoAutorizavel {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.item.preco.abaixo.custo";

	public ItemPedidoPrecoAbaixoCustoExcecao(Propriedade propriedade, IItemPedido itemPedido, IProduto produto, ICliente cliente, IVendedor vendedor, IFormaPagamento formaPagamento, ICondicaoPagamento condicaoPagamento) {
		super(propriedade.getMensagem(CHAVE));
	}

	@Override
	public String getCodigoMensagem() {
		return CHAVE;
	}
}
