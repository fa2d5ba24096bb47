package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * A situação do pedido não permite alterá-lo nesta sessão.
 */
public class PedidoStatusSessaoExcecao extends PedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.status.sessao";

	public PedidoStatusSessaoExcecao(Propriedade propriedade) {
		// No status value is appended. The key's text is the whole message.
		super(propriedade.getMensagem(CHAVE));
	}
}
