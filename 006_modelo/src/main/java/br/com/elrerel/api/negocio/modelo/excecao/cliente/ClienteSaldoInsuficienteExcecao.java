package br.com.elrerel.api.negocio.modelo.excecao.cliente;

import br.com.elrerel.api.core.propriedade.Propriedade;
import br.com.elrerel.api.core.sistema.excecao.SpaceExcecao;

/**
 * Saldo de crédito do cliente insuficiente para o valor do pedido.
 */
public class ClienteSaldoInsuficienteExcecao extends SpaceExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.cliente.saldo.insuficiente";

	public ClienteSaldoInsuficienteExcecao(Propriedade propriedade) {
		// The message is resolved from Propriedade by key when the exception is created. A null
		// propriedade throws NullPointerException.
		super(propriedade.getMensagem(CHAVE));
	}
}
