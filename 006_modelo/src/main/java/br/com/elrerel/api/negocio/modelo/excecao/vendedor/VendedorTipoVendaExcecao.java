package br.com.elrerel.api.negocio.modelo.excecao.vendedor;

import br.com.elrerel.api.core.propriedade.Propriedade;
import br.com.elrerel.api.core.sistema.excecao.SpaceExcecao;

/**
 * O vendedor não pode fazer este tipo de venda (interna/externa).
 */
public class VendedorTipoVendaExcecao extends SpaceExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.vendedor.tipo.venda";

	public VendedorTipoVendaExcecao(Propriedade propriedade) {
		// Extends SpaceExcecao, not PedidoExcecao; its message is the key's text with nothing
		// appended.
		super(propriedade.getMensagem(CHAVE));
	}
}
