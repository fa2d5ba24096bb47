package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * A condição de pagamento ultrapassa o número máximo de parcelas.
 */
public class PedidoCondicaoPagamentoMaximoParcelasExcecao extends PedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.condicaopagamento.maximo.parcelas";

	public PedidoCondicaoPagamentoMaximoParcelasExcecao(Propriedade propriedade) {
		// The message is the key's text alone. No installment count or limit is appended.
		super(propriedade.getMensagem(CHAVE));
	}
}
