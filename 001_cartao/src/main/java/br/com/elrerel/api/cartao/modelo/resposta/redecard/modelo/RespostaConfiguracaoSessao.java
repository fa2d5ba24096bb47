/*
 * Carries the two values of a session setup response, a URL and a session id, which JAXB binds
 * from the hps_url and session_id elements.
 */
package br.com.elrerel.api.cartao.modelo.resposta.redecard.modelo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType( XmlAccessType.FIELD )
public class RespostaConfiguracaoSessao {
	
	/**
	 * It is a compile-time constant so it can serve as the annotation's element name, and it is
	 * public so other code can refer to it.
	 */
	public static final String ELEMENTO_URL_REDIRECIONAMENTO = "hps_url";
	
	@XmlElement( name = RespostaConfiguracaoSessao.ELEMENTO_URL_REDIRECIONAMENTO )
	private String urlRedirecionamento = null;
	
	@XmlElement( name = "session_id" )
	private String sessaoId = null;
	
	/**
	 * JAXB needs this constructor; both fields stay null until they are set.
	 */
	public RespostaConfiguracaoSessao() {
		
	}
	
	public RespostaConfiguracaoSessao(final String url, final String sessao) {
		this.urlRedirecionamento = url;
		this.sessaoId = sessao;
	}

	public String getUrlRedirecionamento() {
		return urlRedirecionamento;
	}

	public void setUrlRedirecionamento(String urlRedirecionamento) {
		this.urlRedirecionamento = urlRedirecionamento;
	}

	public String getSessaoId() {
		return sessaoId;
	}

	public void setSessaoId(final String sessaoId) {
		this.sessaoId = sessaoId;
	}
	
}
