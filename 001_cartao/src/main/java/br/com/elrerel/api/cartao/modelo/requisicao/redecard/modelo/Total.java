package br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo;

import br.com.elrerel.api.cartao.modelo.MoedaCartao;
import br.com.elrerel.api.cartao.modelo.MoedaISO4217;
import br.com.elrerel.api.cartao.modelo.requisicao.adaptador.DadosPedidoAdaptador;
import br.com.elrerel.api.cartao.modelo.requisicao.redecard.Redecard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * Dados do valor total a ser vinculado a uma requisição de transação.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Total {

	/**
	 * Written as the currency attribute, with the formatted amount as the element text. It stays
	 * BRL until a setter changes it.
	 */
	@XmlAttribute(name = "currency")
	private MoedaISO4217 moeda = MoedaISO4217.BRL;

	@XmlValue
	private String valorTransacao = null;

	public Total() {
		super();
	}

	/**
	 * @param moeda
	 * @param valorTransacao
	 */
	public Total(final MoedaCartao moeda, final double valorTransacao) {
		super();
		this.setMoeda(moeda);
		this.setValorTransacao(valorTransacao);
	}

	/**
	 * @param dadosPedidoAdaptador
	 */
	public Total(final DadosPedidoAdaptador dadosPedidoAdaptador) {
		super();
		// The amount is formatted before the currency is resolved. A null adapter throws
		// NullPointerException.
		this.setValorTransacao(dadosPedidoAdaptador.getValor());
		this.setMoeda(dadosPedidoAdaptador.getMoeda());
	}

	/**
	 * @return the moeda
	 */
	public MoedaISO4217 getMoeda() {
		return moeda;
	}

	/**
	 * @param moeda
	 *            the moeda to set
	 */
	public void setMoeda(final MoedaISO4217 moeda) {
		this.moeda = moeda;
	}

	/**
	 * Define o valor da moeda de acordo com enumerador.
	 * 
	 * @param moeda
	 *            the moeda to set
	 */
	public void setMoeda(final MoedaCartao moeda) {
		// A null currency throws NullPointerException. Only Real and Dolar are mapped; any other
		// constant keeps the current currency, BRL by default.
		switch (moeda) {
		case Real:
			this.setMoeda(MoedaISO4217.BRL);
			break;
		case Dolar:
			this.setMoeda(MoedaISO4217.USD);
			break;
		}
	}

	/**
	 * @return the valorTransacao
	 */
	public String getValorTransacao() {
		return valorTransacao;
	}

	/**
	 * @param valorTransacao
	 *            the valorTransacao to set
	 */
	public void setValorTransacao(final String valorTransacao) {
		this.valorTransacao = valorTransacao;
	}

	/**
	 * Converte um valor do tipo double para string de acordo com a necessidade
	 * da Redecard
	 * 
	 * @param valor
	 */
	public void setValorTransacao(final double valor) {
		// The string sent to the gateway comes from Redecard.formatarValor, so the amount format
		// is decided there.
		this.valorTransacao = Redecard.formatarValor(valor);
	}

}
