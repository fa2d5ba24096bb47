package br.com.elrerel.api.negocio.modelo.excecao.pedido.entrega;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * Valor do pedido abaixo do frete mínimo da região de entrega.
 */
public class EntregaFreteMinimoRegiaoExcecao extends EntregaExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.entrega.frete.minimo.regiao";

	public EntregaFreteMinimoRegiaoExcecao(Propriedade propriedade) {
		// The message is the key's text alone; unlike the value-minimum exceptions, no amount is
		// appended.
		super(propriedade.getMensagem(CHAVE));
	}
}
