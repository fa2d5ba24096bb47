/*
 * Builds its message from the text for CHAVE, a space, and the client's maximum term.
 */
package br.com.elrerel.api.negocio.modelo.excecao.cliente;

import br.com.elrerel.api.core.propriedade.Propriedade;
import br.com.elrerel.api.core.sistema.excecao.SpaceExcecao;
import br.com.elrerel.api.negocio.modelo.dominio.ICliente;

/**
 * O prazo do pedido ultrapassa o prazo máximo do cliente (dias).
 */
public class ClientePrazoMaximoExcecao extends SpaceExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.cliente.prazo.maximo";

	public ClientePrazoMaximoExcecao(Propriedade propriedade, ICliente cliente) {
		// cliente is dereferenced here, so it must not be null. If the key resolves to M and
		// getPrazoMaximo returns 30, the message is M 30.
		super(propriedade.getMensagem(CHAVE) + " " + cliente.getPrazoMaximo());
	}
}
