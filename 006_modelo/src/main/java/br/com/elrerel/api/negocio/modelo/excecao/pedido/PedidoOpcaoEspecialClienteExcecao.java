/*
 * Raised when the special option exceeds what the customer allows. The message is the resolved
 * CHAVE text alone, with no value appended.
 */
package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * Opção especial acima da permitida para o cliente.
 */
public class PedidoOpcaoEspecialClienteExcecao extends PedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.opcaoespecial.cliente";

	public PedidoOpcaoEspecialClienteExcecao(Propriedade propriedade) {
		super(propriedade.getMensagem(CHAVE));
	}
}
