/*
 * Holds the five card fields read from the XML response and exposes them through the ICartao
 * accessors. Because of field access, JAXB fills the private fields directly by element name, and
 * the getters and setters play no part in unmarshalling. Subclasses reuse these fields but can
 * reach them only through the inherited accessors, since the fields are private.
 */
package br.com.elrerel.api.cartao.modelo.resposta.redecard.modelo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Modelagem dos dados do cartão como são recebidos do HPS
 * 
 * @see br.com.elrerel.api.cartao.modelo.Cartao
 */
@XmlAccessorType( XmlAccessType.FIELD )
public class RespostaCartao implements ICartao {

	/**
	 * Every field starts null, so an element missing from the XML stays null rather than becoming
	 * empty.
	 */
	@XmlElement( name = "card_scheme" )
	private String bandeiraCartao = null;

	@XmlElement( name = "country" )
	private String paisEmissorDoCartao = null;

	@XmlElement( name = "expirydate" )
	private String dataExpiracaoCartao = null;

	@XmlElement( name = "issuer" )
	private String emissorCartao = null;

	@XmlElement( name = "pan" )
	private String numeroCartaoMascarado = null;
	
	/**
	 * JAXB needs this no-argument constructor to create the instance before it sets the fields.
	 */
	public RespostaCartao() {
		
	}
	
	/**
	 * Arguments follow field declaration order: scheme, country, expiry, issuer, masked number.
	 * All five are Strings, so swapped arguments still compile.
	 */
	public RespostaCartao(final String bandeira, final String pais, final String dataExpiracao, final String emissor, final String numeroCartaoMascarado) {
		this.bandeiraCartao = bandeira;
		this.paisEmissorDoCartao = pais;
		this.dataExpiracaoCartao = dataExpiracao;
		this.emissorCartao = emissor;
		this.numeroCartaoMascarado = numeroCartaoMascarado;
	}

	@Override
	public String getBandeiraCartao() {
		return this.bandeiraCartao;
	}

	@Override
	public void setBandeiraCartao(final String bandeira) {
		this.bandeiraCartao = bandeira;
	}

	@Override
	public String getDataExpiracaoCartao() {
		return this.dataExpiracaoCartao;
	}

	@Override
	public void setDataExpiracaoCartao(final String dataExpiracao) {
		this.dataExpiracaoCartao = dataExpiracao;
	}

	@Override
	public String getEmissorCartao() {
		return this.emissorCartao;
	}

	@Override
	public void setEmissorCartao(final String emissor) {
		this.emissorCartao = emissor;
	}

	@Override
	public String getNumeroCartaoMascarado() {
		return this.numeroCartaoMascarado;
	}

	@Override
	public void setNumeroCartaoMascarado(final String numero) {
		this.numeroCartaoMascarado = numero;
	}

	@Override
	public String getPaisEmissorCartao() {
		return this.paisEmissorDoCartao;
	}

	@Override
	public void setPaisEmissorCartao(final String pais) {
		this.paisEmissorDoCartao = pais;
	}

}
