/*
 * A JAXB-mapped block marshalled with field access, so the two private fields become the numero
 * and chave elements directly. The no-argument constructor serves JAXB, and the two-argument one
 * sets both fields.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.cielo;

import br.com.elrerel.api.cartao.modelo.requisicao.IDadosEC;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Bloco dados-ec: numero e chave do estabelecimento na Cielo.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DadosECCielo implements IDadosEC {

	@XmlElement(name = "numero")
	private String numero;

	@XmlElement(name = "chave")
	private String chave;

	public DadosECCielo() {
	}

	public DadosECCielo(String numero, String chave) {
		this.numero = numero;
		this.chave = chave;
	}
}
