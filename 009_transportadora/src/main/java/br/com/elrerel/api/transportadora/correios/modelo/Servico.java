/*
 * Holds one service entry of the Correios price reply, unmarshalled by JAXB straight into its
 * fields, and exposes it as a generic freight result. The decimal-comma value is converted to a
 * double, and the error code decides success.
 */
package br.com.elrerel.api.transportadora.correios.modelo;

import br.com.elrerel.api.core.util.StringUtil;
import br.com.elrerel.api.transportadora.IRetornoCalculoFrete;
import br.com.elrerel.api.transportadora.Transportadora;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class Servico implements IRetornoCalculoFrete {

	@XmlElement(name = "Codigo")
	private String codigo;

	/** Valor total com virgula decimal, ex.: 1.234,56 */
	@XmlElement(name = "Valor")
	private String valor;

	@XmlElement(name = "PrazoEntrega")
	private int prazoEntrega;

	@XmlElement(name = "Erro")
	private String erro;

	@XmlElement(name = "MsgErro")
	private String mensagemErro;

	@Override
	public Transportadora getTransportadora() {
		return Transportadora.CORREIOS;
	}

	@Override
	public String getIdServico() {
		return codigo;
	}

	@Override
	public double getValorFrete() {
		// Removes thousand dots, then turns the comma into a point: " 1.234,56 " becomes "1234,56"
		// and then 1234.56; a value that StringUtil.isValida rejects gives 0.
		return StringUtil.isValida(valor) ? Double.parseDouble(valor.trim().replace(".", "").replace(',', '.')) : 0;
	}

	@Override
	public int getPrazoEntregaDias() {
		return prazoEntrega;
	}

	@Override
	public boolean isSucesso() {
		// Success when erro is not valid for StringUtil.isValida or parses to 0, as "0" does; a
		// non-numeric code makes Integer.parseInt throw NumberFormatException.
		return !StringUtil.isValida(erro) || Integer.parseInt(erro.trim()) == 0;
	}

	@Override
	public String getMensagemErro() {
		return mensagemErro;
	}

	@Override
	public String toString() {
		return "Servico [codigo=" + codigo + ", valor=" + valor + ", prazoEntrega=" + prazoEntrega + ", erro=" + erro + ", mensagemErro=" + mensagemErro + "]";
	}
}
