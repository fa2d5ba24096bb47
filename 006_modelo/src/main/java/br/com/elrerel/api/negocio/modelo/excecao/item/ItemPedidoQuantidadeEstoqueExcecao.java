/*
 * Raised when stock does not cover the item. The message appends the stock figure, and
 * getCodigoMensagem exposes CHAVE as this exception's IExcecaoAutorizavel code.
 */
package br.com.elrerel.api.negocio.modelo.excecao.item;

import br.com.elrerel.api.core.propriedade.Propriedade;
import br.com.elrerel.api.core.sistema.Conversao;
import br.com.elrerel.api.negocio.modelo.dominio.ICliente;
import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;
import br.com.elrerel.api.negocio.modelo.dominio.IPedido;
import br.com.elrerel.api.negocio.modelo.dominio.IProduto;
import br.com.elrerel.api.negocio.modelo.dominio.IVendedor;
import br.com.elrerel.api.negocio.modelo.excecao.autorizacao.IExcecaoAutorizavel;

/**
 * Estoque insuficiente para o produto. Estoque disponível.
 */
public class ItemPedidoQuantidadeEstoqueExcecao extends ItemPedidoExcecao implements IExcecaoAutorizavel {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.item.estoque";

	public ItemPedidoQuantidadeEstoqueExcecao(Propriedade propriedade, IPedido pedido, IItemPedido itemPedido, IProduto produto, ICliente cliente, IVendedor vendedor, double estoque) {
		// With estoque 4, the message is the text for CHAVE, then a space, then
		// Conversao.formatarValor3 applied to 4. The other arguments do not reach the message.
		super(propriedade.getMensagem(CHAVE) + " " + Conversao.formatarValor3(estoque));
	}

	@Override
	public String getCodigoMensagem() {
		// Returns the key itself, not the resolved text, so the code stays the same whatever text
		// propriedade supplies.
		return CHAVE;
	}
}
