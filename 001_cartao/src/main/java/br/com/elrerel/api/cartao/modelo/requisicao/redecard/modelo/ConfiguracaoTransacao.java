package br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo;

import br.com.elrerel.api.cartao.modelo.MetodoTransacaoRedecard;
import br.com.elrerel.api.cartao.modelo.requisicao.ICredencial;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Dados da configuração de transação com intuito de exibir uma página de
 * validação dos dados ao cliente final.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ConfiguracaoTransacao {

	/**
	 * Every constructor leaves this null. TransacaoConfiguraSessao sets it to setup when this
	 * object is attached.
	 */
	@XmlElement(name = "method")
	private MetodoTransacaoRedecard metodo = null;

	@XmlElement(name = "page_set_id")
	private String idPageSet = null;

	@XmlElement(name = "return_url")
	private String retornoUrl = null;

	@XmlElement(name = "expiry_url")
	private String sessaoExpiradaRetornoUrl = null;

	public ConfiguracaoTransacao() {
		super();
	}

	/**
	 * @param credencial
	 */
	public ConfiguracaoTransacao(ICredencial credencial) {
		this();
		// The page set id from the credential is stored as a decimal string, so 42 becomes "42". A
		// null credential throws NullPointerException.
		this.idPageSet = Integer.toString(credencial.getIdPageSet());
		this.sessaoExpiradaRetornoUrl = credencial.getSessaoExpiradaRetornoUrl();
	}

	/**
	 * @param credencial
	 * @param retornoUrl
	 */
	public ConfiguracaoTransacao(final ICredencial credencial, final String retornoUrl) {
		// Adds the return URL on top of the page set id and expiry URL already taken from the
		// credential.
		this(credencial);
		this.retornoUrl = retornoUrl;
	}

	/**
	 * @return the metodo
	 */
	public MetodoTransacaoRedecard getMetodo() {
		return this.metodo;
	}

	/**
	 * @param metodo
	 *            the metodo to set
	 */
	public void setMetodo(final MetodoTransacaoRedecard metodo) {
		this.metodo = metodo;
	}

	/**
	 * @return the idPageSet
	 */
	public String getIdPageSet() {
		return this.idPageSet;
	}

	/**
	 * @param idPageSet
	 *            the idPageSet to set
	 */
	public void setIdPageSet(final String idPageSet) {
		this.idPageSet = idPageSet;
	}

	/**
	 * @return the retornoUrl
	 */
	public String getRetornoUrl() {
		return this.retornoUrl;
	}

	/**
	 * @param retornoUrl
	 *            the retornoUrl to set
	 */
	public void setRetornoUrl(final String retornoUrl) {
		this.retornoUrl = retornoUrl;
	}

	/**
	 * @return the sessaoExpiradaRetornoUrl
	 */
	public String getSessaoExpiradaRetornoUrl() {
		return this.sessaoExpiradaRetornoUrl;
	}

	/**
	 * @param sessaoExpiradaRetornoUrl
	 *            the sessaoExpiradaRetornoUrl to set
	 */
	public void setSessaoExpiradaRetornoUrl(final String sessaoExpiradaRetornoUrl) {
		this.sessaoExpiradaRetornoUrl = sessaoExpiradaRetornoUrl;
	}

}
