/*
 * Raised when the kit is already in the order. It extends SpaceExcecao directly, not the item or
 * order bases, and the kit argument does not reach the message.
 */
package br.com.elrerel.api.negocio.modelo.excecao.kit;

import br.com.elrerel.api.core.propriedade.Propriedade;
import br.com.elrerel.api.core.sistema.excecao.SpaceExcecao;
import br.com.elrerel.api.negocio.modelo.dominio.Ikit;

/**
 * Kit já incluído no pedido.
 */
public class KitDuplicadoExcecao extends SpaceExcecao {

	private static final long serialVersionUID = 1L;
	private static final String CHAVE = "alerta.pedido.kit.duplicado";

	public KitDuplicadoExcecao(Propriedade propriedade, Ikit kit) {
		super(propriedade.getMensagem(CHAVE));
	}
}
