/*
 * A JAXB-mapped Cielo order block that turns domain values into the text the message carries:
 * value in cents, date as a local timestamp, and language and currency as codes. The setters do
 * the conversion, and the constructor calls them, so a block built either way matches. Items and
 * freight are accepted but never stored.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.cielo;

import br.com.elrerel.api.cartao.modelo.IdiomaCartao;
import br.com.elrerel.api.cartao.modelo.MoedaCartao;
import br.com.elrerel.api.cartao.modelo.requisicao.IDadosPedido;
import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Bloco dados-pedido da mensagem Cielo (valor em centavos, moeda ISO 4217 numerica).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DadosPedidoCielo implements IDadosPedido {

	@XmlElement(name = "numero")
	private String numero;

	@XmlElement(name = "valor")
	private String valor;

	@XmlElement(name = "moeda")
	private String moeda = "986";

	@XmlElement(name = "data-hora")
	private String dataHora;

	@XmlElement(name = "descricao")
	private String descricao;

	@XmlElement(name = "idioma")
	private String idioma = "PT";

	public DadosPedidoCielo() {
	}

	public DadosPedidoCielo(String numero, double valor, Date dataHora, String descricao) {
		setNumero(numero);
		setValor(valor);
		setData(dataHora);
		this.descricao = descricao;
	}

	@Override
	public String getNumero() {
		return numero;
	}

	@Override
	public void setNumero(String numero) {
		this.numero = numero;
	}

	@Override
	public void setValor(double valor) {
		// Goes through Cielo.formatarValor: 1234.56 times 100, rounded, gives "123456", as the
		// test asserts.
		this.valor = Cielo.formatarValor(valor);
	}

	@Override
	public void setData(Date data) {
		// The timestamp has no zone or milliseconds and uses the JVM default time zone. A fresh
		// formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe. A null
		// date stays null.
		this.dataHora = data == null ? null : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(data);
	}

	@Override
	public void setIdioma(IdiomaCartao idioma) {
		// Ingles maps to EN and Espanhol to ES; anything else, null included, maps to PT.
		this.idioma = idioma == IdiomaCartao.Ingles ? "EN" : idioma == IdiomaCartao.Espanhol ? "ES" : "PT";
	}

	@Override
	public void setMoeda(MoedaCartao moeda) {
		// Dolar maps to 840; every other value, null included, maps to 986.
		this.moeda = moeda == MoedaCartao.Dolar ? "840" : "986";
	}

	// A mensagem da Cielo nao leva itens nem frete
	@Override
	public void setItensPedido(List<? extends IItemPedido> itens) {
	}

	@Override
	public void setValorFrete(double valorFrete) {
	}
}
