/*
 * Holds a token reply for JAXB: the root token element in the same namespace, wrapping a single
 * dados-token child.
 */
package br.com.elrerel.api.cartao.modelo.resposta.cielo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 * Classe que representa o token na Cielo.
 * 
 *
 */
@XmlRootElement(name = "token", namespace = "http://ecommerce.cbmp.com.br")
@XmlAccessorType(XmlAccessType.FIELD)
public class Token {
	
	/**
	 * No accessors are declared, so only JAXB field access reads this value.
	 */
	@XmlElement(name = "dados-token", namespace = "http://ecommerce.cbmp.com.br")
	private DadosTokenCielo dadosToken;
	
}
