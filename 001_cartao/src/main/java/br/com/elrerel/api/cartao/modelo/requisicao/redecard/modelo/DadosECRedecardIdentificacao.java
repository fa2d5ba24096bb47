/*
 * Holds the establishment number that JAXB writes as the rdcd_pv element; DadosECRedecard fills it
 * from the credential's first key when building the acquirer code block.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Identificador do estabelecimento comercial (EC) da Rede.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DadosECRedecardIdentificacao {

	/**
	 * Stays null until set; with field access, JAXB leaves out a null element when marshalling.
	 */
	@XmlElement(name = "rdcd_pv")
	String numeroEstabelecimento = null;

	public DadosECRedecardIdentificacao() {
		super();
	}

	/**
	 * @param numeroEstabelecimento
	 */
	public DadosECRedecardIdentificacao(String numeroEstabelecimento) {
		this();
		this.numeroEstabelecimento = numeroEstabelecimento;
	}

	/**
	 * @return the numeroEstabelecimento
	 */
	public String getNumeroEstabelecimento() {
		return this.numeroEstabelecimento;
	}

	/**
	 * @param numeroEstabelecimento
	 *            the numeroEstabelecimento to set
	 */
	public void setNumeroEstabelecimento(String numeroEstabelecimento) {
		this.numeroEstabelecimento = numeroEstabelecimento;
	}

}
