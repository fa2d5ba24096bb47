package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * O prazo especial do pedido ultrapassa o prazo especial do cliente (dias).
 */
public class PedidoPrazoEspecialPedidoAcimadoClienteExcecao extends PedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.prazoespecial.acima.cliente";

	public PedidoPrazoEspecialPedidoAcimadoClienteExcecao(Propriedade propriedade, int prazoEspecial) {
		// The day count is appended after a space. For example, prazoEspecial 30 gives the key's
		// text plus " 30".
		super(propriedade.getMensagem(CHAVE) + " " + prazoEspecial);
	}
}
