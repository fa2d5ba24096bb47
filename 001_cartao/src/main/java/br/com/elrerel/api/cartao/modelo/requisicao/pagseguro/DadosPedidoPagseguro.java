/*
 * Order data for PagSeguro: the inherited number, value and date, plus the order items that
 * MensagemTransacaoPagSeguro turns into payment items.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.pagseguro;

import br.com.elrerel.api.cartao.modelo.requisicao.adaptador.DadosPedidoAdaptador;
import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;

import java.util.Date;
import java.util.List;

public class DadosPedidoPagseguro extends DadosPedidoAdaptador{

	/**
	 * Kept by reference exactly as given; it stays null after the no-argument constructor until
	 * setItensPedido is called.
	 */
	private List<? extends IItemPedido> itensPedido;

	public DadosPedidoPagseguro(){
		super();
	}
	
	public DadosPedidoPagseguro(String numero, double valorTransacao,
			Date dataTransacao, List<? extends IItemPedido> itensPedido) {
		super(numero, valorTransacao, dataTransacao);
		this.itensPedido = itensPedido;
	}

	public List<? extends IItemPedido> getItensPedido() {
		return itensPedido;
	}

	@Override
	public void setItensPedido(List<? extends IItemPedido> itens) {
		this.itensPedido = itens;
	}
}
