/*
 * Raised when the quantity is not a multiple of the product's minimum fraction.
 */
package br.com.elrerel.api.negocio.modelo.excecao.item;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * A quantidade deve ser múltipla do fracionamento mínimo do produto.
 */
public class ProdutoFracionamentoMinimoExcecao extends ItemPedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.item.fracionamento.minimo";

	public ProdutoFracionamentoMinimoExcecao(Propriedade propriedade, String fracionamento) {
		// fracionamento arrives as text the caller has already formatted, and is appended after a
		// space without change.
		super(propriedade.getMensagem(CHAVE) + " " + fracionamento);
	}
}
