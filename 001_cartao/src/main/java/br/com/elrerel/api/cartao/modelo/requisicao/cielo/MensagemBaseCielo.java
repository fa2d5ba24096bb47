/*
 * Shared base for the gateway's XML requests: it carries the versao and id attributes and the
 * dados-ec block built from the credential's two keys. @XmlTransient keeps JAXB from mapping this
 * class as a type of its own, so its fields are folded into each subclass, which is why subclasses
 * can list dadosEC in their propOrder. getParametrosRequisicao wraps the serialized message as the
 * only request parameter.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.cielo;

import br.com.elrerel.api.cartao.modelo.requisicao.ICredencial;
import br.com.elrerel.api.cartao.modelo.requisicao.MensagemBase;

import java.util.HashMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(namespace = "http://ecommerce.cbmp.com.br")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlTransient
public class MensagemBaseCielo extends MensagemBase {

	
	@XmlAttribute(name = "versao", required = true)
	private String versao = "1.2.1";

	/**
	 * Every instance carries this same fixed id unless setId replaces it.
	 */
	@XmlAttribute(name = "id", required = true)
	private String id = "6560a94c-663b-4aec-9a45-e45f278e00b4";

	@XmlElement(name = "dados-ec")
	private DadosECCielo dadosEC;
	
	public MensagemBaseCielo() {
		
		this( null );
		
	}

	public MensagemBaseCielo( ICredencial credencial ) {
		
		super( credencial );
		
		// Sem credencial (construtores vazios) os dados do estabelecimento ficam nulos
		if ( credencial != null ) {

			dadosEC = new DadosECCielo( credencial.getChave1(), credencial.getChave2() );

		}

	}

	public String getVersao() {

		return versao;

	}

	public void setVersao( String versao ) {

		this.versao = versao;

	}

	public String getId() {

		return id;

	}

	public void setId( String id ) {

		this.id = id;

	}

	public DadosECCielo getDadosEC() {

		return dadosEC;

	}

	public void setDadosEC( DadosECCielo dadosEC ) {

		this.dadosEC = dadosEC;

	}

	@Override
	public HashMap<String, String> getParametrosRequisicao() {

		// toXML comes from MensagemBase; a null or empty result gives null instead of a map, while
		// any other text gives a one-entry map such as {"mensagem": "<requisicao-captura ...>"}.
		String xml = toXML();

		if ( xml != null && xml.length() > 0 ) {

			HashMap<String, String> retorno = new HashMap<String, String>();

			retorno.put("mensagem", xml);

			return retorno;

		} else {

			return null;

		}
	}
}
