/*
 * Raised when the quantity exceeds the offer's per-customer maximum. The message appends that
 * maximum after a space.
 */
package br.com.elrerel.api.negocio.modelo.excecao.item;

import br.com.elrerel.api.core.propriedade.Propriedade;
import br.com.elrerel.api.core.sistema.Conversao;

/**
 * Quantidade acima do máximo da oferta por cliente.
 */
public class ItemPedidoQuantidadeOfertaClienteExcecao extends ItemPedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.item.quantidade.oferta.cliente";

	public ItemPedidoQuantidadeOfertaClienteExcecao(Propriedade propriedade, double quantidadeMaxima) {
		// With quantidadeMaxima 10, the message is the CHAVE text, then a space, then
		// Conversao.formatarValor3 applied to 10.
		super(propriedade.getMensagem(CHAVE) + " " + Conversao.formatarValor3(quantidadeMaxima));
	}
}
