/*
 * Raised when the payment method does not permit a special option. The message is the resolved
 * CHAVE text alone, with no details about the method or option.
 */
package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * A forma de pagamento não permite opção especial.
 */
public class PedidoOpcaoEspecialNaoPermitidaFormaPagamentoExcecao extends PedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.opcaoespecial.nao.permitida.formapagamento";

	public PedidoOpcaoEspecialNaoPermitidaFormaPagamentoExcecao(Propriedade propriedade) {
		super(propriedade.getMensagem(CHAVE));
	}
}
