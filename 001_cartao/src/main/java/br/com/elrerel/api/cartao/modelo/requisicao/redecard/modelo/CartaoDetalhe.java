package br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo;

import br.com.elrerel.api.core.util.StringUtil;

import javax.naming.directory.InvalidAttributesException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * Dados do cartão que poderá ter seus números substituídos por um número de
 * referência <i>GUID</i> do gateway.
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CartaoDetalhe {

	/**
	 * Written as the type attribute, with referenciaGateway as the element text. It stays from_hps
	 * unless the setter changes it.
	 */
	@XmlAttribute(name = "type")
	String tipo = "from_hps";

	@XmlValue
	String referenciaGateway = null;

	public CartaoDetalhe() {
		super();
	}

	/**
	 * @param referenciaGateway
	 */
	public CartaoDetalhe(String referenciaGateway) {
		super();
		this.referenciaGateway = referenciaGateway;
	}

	/**
	 * @return the tipo
	 */
	public String getTipo() {
		return tipo;
	}

	/**
	 * @param tipo
	 *            the tipo to set
	 */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	/**
	 * @return the referenciaGateway
	 */
	public String getReferenciaGateway() {
		return referenciaGateway;
	}

	/**
	 * @param referenciaGateway
	 *            the referenciaGateway to set
	 */
	public void setReferenciaGateway(String referenciaGateway) throws InvalidAttributesException {
		// Rejects values that StringUtil.isValida refuses and any value shorter than 16
		// characters; longer values pass. The constructor assigns without this check.
		if (!StringUtil.isValida(referenciaGateway) || referenciaGateway.length() < 16) {
			throw new InvalidAttributesException("O atributo deve conter 16 caracteres");
		} else {
			this.referenciaGateway = referenciaGateway;
		}
	}

}
