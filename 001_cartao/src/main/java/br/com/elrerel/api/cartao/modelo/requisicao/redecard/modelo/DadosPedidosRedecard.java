package br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo;

import br.com.elrerel.api.cartao.modelo.requisicao.adaptador.DadosPedidoAdaptador;
import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;

import java.util.Date;
import java.util.List;

/**
 * Dados do pedido usados na elaboração da autorização de
 * {@linkplain TransacaoRedecard transações} com cartão de crédito.
 *
 */
public class DadosPedidosRedecard extends DadosPedidoAdaptador {

	public DadosPedidosRedecard() {
		super();
	}

	/**
	 * @param numero
	 * @param valor
	 * @param data
	 */
	public DadosPedidosRedecard(String numero, double valor, Date data) {
		super(numero, valor, data);
	}

	@Override
	public void setItensPedido(List<? extends IItemPedido> itens) {
		// The list is dropped and nothing is stored, so items never reach the Redecard order
		// through this setter.
		return;
	}

}
