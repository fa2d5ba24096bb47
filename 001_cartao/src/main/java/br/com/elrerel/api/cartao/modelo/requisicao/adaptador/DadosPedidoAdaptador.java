/*
 * An abstract base that stores order number, value in reais, date, language, currency and freight,
 * defaulting to Portuguese and Real. Subclasses supply the remaining IDadosPedido members and read
 * the stored values through the getters. Date and language have setters only, so this class offers
 * no way to read them back.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.adaptador;

import br.com.elrerel.api.cartao.modelo.IdiomaCartao;
import br.com.elrerel.api.cartao.modelo.MoedaCartao;
import br.com.elrerel.api.cartao.modelo.requisicao.IDadosPedido;

import java.util.Date;

/**
 * Dados do pedido comuns as administradoras (Redecard, Pag Seguro).
 */
public abstract class DadosPedidoAdaptador implements IDadosPedido {

	private String numero = null;
	/**
	 * Plain reais as a double; the Cielo block stores cents as text instead.
	 */
	private double valor = 0;
	private Date data = null;
	private IdiomaCartao idioma = IdiomaCartao.Portugues;
	private MoedaCartao moeda = MoedaCartao.Real;
	private double valorFrete = 0;

	public DadosPedidoAdaptador() {
	}

	public DadosPedidoAdaptador(String numero, double valor, Date data) {
		this.numero = numero;
		this.valor = valor;
		this.data = data;
	}

	@Override
	public String getNumero() {
		return numero;
	}

	@Override
	public void setNumero(String numero) {
		this.numero = numero;
	}

	public double getValor() {
		return valor;
	}

	@Override
	public void setValor(double valor) {
		this.valor = valor;
	}

	@Override
	public void setData(Date data) {
		this.data = data;
	}

	@Override
	public void setIdioma(IdiomaCartao idioma) {
		this.idioma = idioma;
	}

	public MoedaCartao getMoeda() {
		return moeda;
	}

	@Override
	public void setMoeda(MoedaCartao moeda) {
		this.moeda = moeda;
	}

	public double getValorFrete() {
		return valorFrete;
	}

	@Override
	public void setValorFrete(double valorFrete) {
		this.valorFrete = valorFrete;
	}
}
