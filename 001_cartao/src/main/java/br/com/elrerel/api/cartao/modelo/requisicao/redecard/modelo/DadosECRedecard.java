package br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo;

import br.com.elrerel.api.cartao.modelo.requisicao.ICredencial;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Informações do Identificador do estabelecimento comercial (EC) fornecido pela
 * Rede.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DadosECRedecard {

	@XmlElement(name = "AcquirerCode")
	DadosECRedecardIdentificacao identificacao;

	@XmlElement(name = "password")
	String senha;

	public DadosECRedecard() {
		super();

	}

	/**
	 * @param credencial
	 */
	public DadosECRedecard(ICredencial credencial) {
		super();
		// Chave1 of the credential becomes the rdcd_pv number inside AcquirerCode, and chave2 is
		// sent as the password element. A null credential throws NullPointerException.
		this.identificacao = new DadosECRedecardIdentificacao(credencial.getChave1());
		this.senha = credencial.getChave2();
	}

	/**
	 * @return the identificacao
	 */
	public DadosECRedecardIdentificacao getIdentificacao() {
		return identificacao;
	}

	/**
	 * @param identificacao
	 *            the identificacao to set
	 */
	public void setIdentificacao(DadosECRedecardIdentificacao identificacao) {
		this.identificacao = identificacao;
	}

	/**
	 * @return the senha
	 */
	public String getSenha() {
		return senha;
	}

	/**
	 * @param senha
	 *            the senha to set
	 */
	public void setSenha(String senha) {
		this.senha = senha;
	}

}
