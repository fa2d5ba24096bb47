package br.com.elrerel.api.negocio.modelo.excecao.pedido;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * O grupo de venda do produto não pode ser misturado com o dos itens do pedido.
 */
public class PedidoGrupoVendaExcecao extends PedidoExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.grupovenda";

	public PedidoGrupoVendaExcecao(Propriedade propriedade) {
		// The message is the key's text alone, with no group name appended.
		super(propriedade.getMensagem(CHAVE));
	}
}
