package br.com.elrerel.api.negocio.modelo.excecao.pedido;

/**
 * Valor do pedido abaixo de um minimo.
 */
public class PedidoValorMinimoExcecao extends PedidoExcecao {

	private static final long serialVersionUID = 1L;

	/**
	 * Protected, so only the subclasses, each resolving its own message key, create it.
	 */
	protected PedidoValorMinimoExcecao(String mensagem) {
		super(mensagem);
	}
}
