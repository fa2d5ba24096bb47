/*
 * JAXB-mapped request that cancels a transaction by its tid, followed by the inherited dados-ec
 * block and then a valor element.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.cielo;

import br.com.elrerel.api.cartao.modelo.requisicao.ICredencial;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "requisicao-cancelamento", namespace = "http://ecommerce.cbmp.com.br")
@XmlType(propOrder = { "idTransacao", "dadosEC", "valor" })
@XmlAccessorType(XmlAccessType.FIELD)
public class MensagemCancelamentoCielo extends MensagemBaseCielo {

	@XmlElement(name = "tid")
	private String idTransacao;

	@XmlElement(name = "valor")
	private String valor;

	public MensagemCancelamentoCielo() {
		
		super( null );

	}

	public MensagemCancelamentoCielo( ICredencial credencial ) {
		
		super( credencial );
		
	}

	// The factory's cancellation method calls this constructor, which sets only the tid.
	public MensagemCancelamentoCielo( ICredencial credencial, String idTransacao ) {
		
		super( credencial );

		this.idTransacao = idTransacao;

	}
}
