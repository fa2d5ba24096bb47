/*
 * Common JAXB root for every Redecard request. It marshals as a Request element with a version
 * attribute and an Authentication block built from the credential, and it reports UTF-8 as the XML
 * encoding. Subclasses add their own Transaction element.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.redecard;

import br.com.elrerel.api.cartao.modelo.requisicao.ICredencial;
import br.com.elrerel.api.cartao.modelo.requisicao.MensagemBase;
import br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo.DadosECRedecard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = MensagemBaseRedecard.NOME_ROOT_ElEMENT)
@XmlAccessorType(XmlAccessType.FIELD)
public class MensagemBaseRedecard extends MensagemBase {
	
	public static final String NOME_ROOT_ElEMENT = "Request";
	public static final String NOME_ElEMENT_TRANSACAO = "Transaction";
	public static final String NOME_ElEMENT_TRANSACAO_DETALHE = "TxnDetails";

	@XmlAttribute(name="version")
	private String versao="2";
	@XmlElement(name="Authentication")
	private DadosECRedecard dadosECRedecard=null;
	
	/**
	 * No-arg constructor used by JAXB; it leaves Authentication null.
	 */
	public MensagemBaseRedecard(){}
	
	public MensagemBaseRedecard(ICredencial credencial) {
		super(credencial);
		dadosECRedecard = new DadosECRedecard(credencial);
	}
	
	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public DadosECRedecard getDadosECRedecard() {
		return dadosECRedecard;
	}

	public void setDadosECRedecard(DadosECRedecard dadosECRedecard) {
		this.dadosECRedecard = dadosECRedecard;
	}
	
	@Override
	public String toXML() {
		return super.toXML();
	}

	@Override
	public String getEncondingToXml() {
		// Takes the encoding from Redecard, which returns UTF-8.
		return Redecard.getEnconding();
	}
	
}
