package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * O prazo da condição de pagamento não é permitido para a forma de pagamento.
 */
public class PedidoCondicaoPagamentoNaoPermitidaFormaPagamentoExcecao extends PedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.condicaopagamento.nao.permitida.formapagamento";

	public PedidoCondicaoPagamentoNaoPermitidaFormaPagamentoExcecao(Propriedade propriedade) {
		// No term or payment method detail is appended. The key's text is the whole message.
		super(propriedade.getMensagem(CHAVE));
	}
}
