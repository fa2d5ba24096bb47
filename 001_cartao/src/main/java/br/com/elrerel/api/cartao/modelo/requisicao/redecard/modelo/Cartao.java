package br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo;

import br.com.elrerel.api.cartao.modelo.CartaoTipo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Dados de identificação da tag Card para informar a que tipo de cartão será
 * usado na requisição.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Cartao {
	/**
	 * JAXB reads this field directly and writes it as card_account_type. While it is null, the
	 * element is left out of the XML.
	 */
	@XmlElement(name = "card_account_type")
	private CartaoTipo cartaoTipo = null;

	public Cartao() {
		super();
	}

	/**
	 * @param cartaoTipo
	 */
	public Cartao(final CartaoTipo cartaoTipo) {
		// This constructor and the setter are the only ways to fill the type. The no-arg
		// constructor leaves it null for JAXB.
		super();
		this.cartaoTipo = cartaoTipo;
	}
	
	
	
	/**
	 * @return the cartaoTipo
	 */
	public CartaoTipo getCartaoTipo() {
		return this.cartaoTipo;
	}

	/**
	 * @param cartaoTipo the cartaoTipo to set
	 */
	public void setCartaoTipo(final CartaoTipo cartaoTipo) {
		this.cartaoTipo = cartaoTipo;
	}

}
