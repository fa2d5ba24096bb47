/*
 * JAXB-mapped request that asks for authorization of an existing transaction by its tid, written
 * before the inherited dados-ec block.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.cielo;

import br.com.elrerel.api.cartao.modelo.requisicao.ICredencial;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "requisicao-autorizacao-tid", namespace = "http://ecommerce.cbmp.com.br")
@XmlType(propOrder = { "idTransacao", "dadosEC" })
@XmlAccessorType(XmlAccessType.FIELD)
public class MensagemAutorizacaoTIDCielo extends MensagemBaseCielo {

	@XmlElement(name = "tid")
	private String idTransacao;

	// No-argument constructor for JAXB; with a null credential no dados-ec block is built.
	public MensagemAutorizacaoTIDCielo() {
		
		super(null);
		
	}

	public MensagemAutorizacaoTIDCielo(ICredencial credencial) {
		
		super(credencial);

	}

	public MensagemAutorizacaoTIDCielo(ICredencial credencial, String idTransacao) {
		
		super(credencial);

		this.idTransacao = idTransacao;

	}
}
