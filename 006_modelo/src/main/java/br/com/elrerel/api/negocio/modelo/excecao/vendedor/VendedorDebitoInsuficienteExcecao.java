/*
 * Signals that the order's debit goes past the seller's maximum debit; the message is the CHAVE
 * text from propriedade, one space, then valor as the caller formatted it.
 */
package br.com.elrerel.api.negocio.modelo.excecao.vendedor;

import br.com.elrerel.api.core.propriedade.Propriedade;
import br.com.elrerel.api.core.sistema.excecao.SpaceExcecao;

/**
 * O débito do pedido ultrapassa o débito máximo do vendedor.
 */
public class VendedorDebitoInsuficienteExcecao extends SpaceExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.vendedor.debito.insuficiente";

	public VendedorDebitoInsuficienteExcecao(Propriedade propriedade, String valor) {
		super(propriedade.getMensagem(CHAVE) + " " + valor);
	}
}
