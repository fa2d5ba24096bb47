/*
 * JAXB-mapped request that captures a transaction by its tid, written before the inherited
 * dados-ec block.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.cielo;

import br.com.elrerel.api.cartao.modelo.requisicao.ICredencial;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "requisicao-captura", namespace = "http://ecommerce.cbmp.com.br")
@XmlType(propOrder = { "idTransacao", "dadosEC" })
@XmlAccessorType(XmlAccessType.FIELD)
public class MensagemCapturaCielo extends MensagemBaseCielo {

	@XmlElement(name = "tid")
	private String idTransacao;

	public MensagemCapturaCielo() {
		
		super( null );
		
	}

	public MensagemCapturaCielo( ICredencial credencial ) {
		
		super( credencial );

	}

	// Both capture overloads in the factory end here, so the message holds only the tid and the
	// establishment data.
	public MensagemCapturaCielo( ICredencial credencial, String idTransacao ) {
		
		super( credencial );

		this.idTransacao = idTransacao;

	}
}
