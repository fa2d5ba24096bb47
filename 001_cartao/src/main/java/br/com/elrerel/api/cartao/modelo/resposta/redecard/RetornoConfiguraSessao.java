/*
 * Models the Redecard session-setup response bound from a Response XML element, whose HpsTxn child
 * carries the session id and the redirect URL. The status is open only for a successful response
 * with a usable redirect URL, and the authentication URL combines both values. Receipt and
 * reference values are returned as null.
 */
package br.com.elrerel.api.cartao.modelo.resposta.redecard;

import br.com.elrerel.api.cartao.modelo.StatusTransacao;
import br.com.elrerel.api.cartao.modelo.resposta.redecard.modelo.RespostaConfiguracaoSessao;
import br.com.elrerel.api.core.util.StringUtil;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Retorno da configuracao de sessao na Redecard, estende a classe
 * {@link RetornoRedecard}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Response")
public class RetornoConfiguraSessao extends RetornoRedecard{
	
	/**
	 * Null until unmarshalling finds an HpsTxn element or the setter is called.
	 */
	@XmlElement(name = "HpsTxn")
	private RespostaConfiguracaoSessao respostaConfiguracaoSessao = null;

	public RespostaConfiguracaoSessao getRespostaConfiguracaoSessao() {
		return respostaConfiguracaoSessao;
	}

	public void setRespostaConfiguracaoSessao(RespostaConfiguracaoSessao respostaConfiguracaoSessao) {
		this.respostaConfiguracaoSessao = respostaConfiguracaoSessao;
	}

	/**
	 * Returns null, not a failed status, when the session was not set up.
	 */
	@Override
	public StatusTransacao getStatusTransacao() {
		if(isSucesso() && getRespostaConfiguracaoSessao()!= null
				&& StringUtil.isValida(getRespostaConfiguracaoSessao().getUrlRedirecionamento())) {
			return StatusTransacao.Aberta;
		}
		return null;
	}

	/**
	 * Needs the HpsTxn content to be present, so check that getStatusTransacao returns Aberta
	 * first. For URL U and session S the result is "U?HPS_SessionID=S".
	 */
	@Override
	public String getUrlAutenticacao() {
		
		String sessionID = getRespostaConfiguracaoSessao().getSessaoId();
		return getRespostaConfiguracaoSessao().getUrlRedirecionamento()+"?HPS_SessionID="+sessionID;
	}

	@Override
	public String getComprovanteVenda() {
		return null;
	}

	@Override
	public String getNumeroComprovanteVenda() {
		return null;
	}

	@Override
	public String getNumeroAutorizacao() {
		return null;
	}

	@Override
	public String getIdReferenciaTransacao() {
		return null;
	}

}
