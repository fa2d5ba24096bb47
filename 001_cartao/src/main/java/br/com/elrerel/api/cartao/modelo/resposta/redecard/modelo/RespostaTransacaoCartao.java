/*
 * Models a transaction response: nested Cv2Avs check data, authorisation code, card scheme, issuer
 * country, issuer and token, bound by JAXB field access. It implements the three single-field card
 * contracts but not ICartao. So it carries no masked number or expiry date and cannot be passed
 * where ICartao is expected.
 */
package br.com.elrerel.api.cartao.modelo.resposta.redecard.modelo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType( XmlAccessType.FIELD )
public class RespostaTransacaoCartao implements ICartaoEmissorPais, ICartaoBandeira, ICartaoEmissor {

	/**
	 * The nested element is unmarshalled into an InformacaoCV2 object; it is null when the
	 * response omits Cv2Avs.
	 */
	@XmlElement( name = "Cv2Avs" )
	private InformacaoCV2 informacaoCV2 = null;
	
	@XmlElement( name = "authcode" )
	private String codigoAutorizacao = null;
	
	@XmlElement( name = "card_scheme" )
	private String bandeiraCartao = null;
	
	@XmlElement( name = "country" )
	private String paisEmissorCartao = null;
	
	@XmlElement( name = "issuer" )
	private String emissorCartao = null;
	
	/**
	 * Holds the token element text as received; it is null when the element is absent.
	 */
	@XmlElement( name = "token" )
	private String token = null;
	
	/**
	 * JAXB needs this constructor; every field stays null until unmarshalling or the setters fill
	 * it.
	 */
	public RespostaTransacaoCartao() {
		
	}
	
	/**
	 * Argument order matches field order. Five of the arguments are Strings, so swapped positions
	 * still compile.
	 */
	public RespostaTransacaoCartao(final InformacaoCV2 informacaoCV2, final String codigoAutorizacao, final String bandeiraCartao, final String paisEmissorCartao, final String emissorCartao, final String token) {
		this.informacaoCV2 = informacaoCV2;
		this.codigoAutorizacao = codigoAutorizacao;
		this.bandeiraCartao = bandeiraCartao;
		this.paisEmissorCartao = paisEmissorCartao;
		this.emissorCartao = emissorCartao;
		this.token = token;
	}

	public InformacaoCV2 getInformacaoCV2() {
		return informacaoCV2;
	}

	public void setInformacaoCV2(final InformacaoCV2 informacaoCV2) {
		this.informacaoCV2 = informacaoCV2;
	}

	public String getCodigoAutorizacao() {
		return codigoAutorizacao;
	}

	public void setCodigoAutorizacao(String codigoAutorizacao) {
		this.codigoAutorizacao = codigoAutorizacao;
	}

	@Override
	public String getBandeiraCartao() {
		return bandeiraCartao;
	}

	@Override
	public void setBandeiraCartao(final String bandeiraCartao) {
		this.bandeiraCartao = bandeiraCartao;
	}

	@Override
	public String getPaisEmissorCartao() {
		return paisEmissorCartao;
	}

	@Override
	public void setPaisEmissorCartao(final String paisEmissorCartao) {
		this.paisEmissorCartao = paisEmissorCartao;
	}

	@Override
	public String getEmissorCartao() {
		return emissorCartao;
	}

	@Override
	public void setEmissorCartao(final String emissorCartao) {
		this.emissorCartao = emissorCartao;
	}

	public String getToken() {
		return token;
	}

	public void setToken(final String token) {
		this.token = token;
	}

}
