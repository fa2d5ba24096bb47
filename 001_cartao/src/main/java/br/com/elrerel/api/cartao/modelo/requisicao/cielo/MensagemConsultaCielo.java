/*
 * JAXB-mapped query request for a transaction by its tid, written before the inherited dados-ec
 * block. Of the tid-based messages shown, only this one exposes the tid through a getter and
 * setter.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.cielo;

import br.com.elrerel.api.cartao.modelo.requisicao.ICredencial;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "requisicao-consulta", namespace = "http://ecommerce.cbmp.com.br")
@XmlType(propOrder = { "idTransacao", "dadosEC" })
@XmlAccessorType(XmlAccessType.FIELD)
public class MensagemConsultaCielo extends MensagemBaseCielo {

	@XmlElement(name = "tid")
	private String idTransacao;

	public MensagemConsultaCielo() {
		
		super( null );

	}

	public MensagemConsultaCielo( ICredencial credencial ) {
		
		super( credencial );

	}

	public MensagemConsultaCielo( ICredencial credencial, String idTransacao ) {
		
		super( credencial );

		this.idTransacao = idTransacao;

	}

	// The accessors let callers read the tid or change it after construction and before
	// serialization.
	public String getIdTransacao() {
		
		return idTransacao;
		
	}

	public void setIdTransacao( String idTransacao ) {
		
		this.idTransacao = idTransacao;
		
	}

}
