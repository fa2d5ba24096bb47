/*
 * Signals that the order's credit goes past the seller's maximum credit; the message is the CHAVE
 * text from propriedade, one space, then valor as the caller formatted it.
 */
package br.com.elrerel.api.negocio.modelo.excecao.vendedor;

import br.com.elrerel.api.core.propriedade.Propriedade;
import br.com.elrerel.api.core.sistema.excecao.SpaceExcecao;

/**
 * O crédito do pedido ultrapassa o crédito máximo do vendedor.
 */
public class VendedorCreditoInsuficienteExcecao extends SpaceExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.vendedor.credito.insuficiente";

	public VendedorCreditoInsuficienteExcecao(Propriedade propriedade, String valor) {
		super(propriedade.getMensagem(CHAVE) + " " + valor);
	}
}
