/*
 * Models the Redecard capture response, bound from a Response XML element through JAXB field
 * access. It extends the card-detail return with acquirer, acquirer host reference, merchant
 * reference and mid values. Instances come either from unmarshalling through the no-argument
 * constructor or from the two other constructors: one sets only the card detail and the capture
 * fields, the other also passes the common gateway fields to the superclass. Status, receipt code
 * and authorization number are derived from the inherited status and card detail.
 */
package br.com.elrerel.api.cartao.modelo.resposta.redecard;

import br.com.elrerel.api.cartao.modelo.ModoRetornoRedecard;
import br.com.elrerel.api.cartao.modelo.StatusTransacao;
import br.com.elrerel.api.cartao.modelo.resposta.redecard.modelo.RespostaTransacaoCartao;
import br.com.elrerel.api.core.util.StringUtil;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Retorno da captura de uma transacao de cartao na Redecard.
 */
@XmlRootElement(name = "Response")
@XmlAccessorType(XmlAccessType.FIELD)
public class RetornoCaptura extends RetornoRedecardCartaoDetalhe{

	/**
	 * Each field below is filled from the XML child element named in its annotation.
	 */
	@XmlElement(name = "acquirer")
	private String bancoAdquirente = null;
	
	@XmlElement(name = "auth_host_reference")
	private String numeroReferenciaAdquiriteNSU = null;
	
	@XmlElement(name = "merchantreference")
	private String referenciaComerciante = null;
	
	@XmlElement(name = "mid")
	private String mid = null;

	/**
	 * JAXB creates instances through this constructor before filling the fields from XML.
	 */
	public RetornoCaptura() {
	}
	
	
	/**
	 * Leaves the inherited gateway fields at the superclass defaults and sets only the card detail
	 * and the capture-specific values.
	 */
	public RetornoCaptura(RespostaTransacaoCartao cartaoDetalhe,
			String bancoAdquirente, 
			String numeroReferenciaAdquiriteNSU,
			String referenciaComerciante,
			String mid) {
		
		super();
		setCartaoDetalhe(cartaoDetalhe);
		this.bancoAdquirente = bancoAdquirente;
		this.numeroReferenciaAdquiriteNSU = numeroReferenciaAdquiriteNSU;
		this.referenciaComerciante = referenciaComerciante;
		this.mid = mid;
	}

	public RetornoCaptura(
			
			String versao, String codigoRetorno, 
			String mensagemRetorno, 
			String codigoReferenciaGateway,
			long timeDataHoraUnix, 
			ModoRetornoRedecard modeRetornoRedecard,
			String codigoHostAutorizacao, 
			String mensagemHostAutorizacao,
			
			
			RespostaTransacaoCartao cartaoDetalhe,
			String bancoAdquirente, 
			String numeroReferenciaAdquiriteNSU,
			String referenciaComerciante,
			String mid) {
		super(versao, codigoRetorno, mensagemRetorno, codigoReferenciaGateway,
				timeDataHoraUnix, modeRetornoRedecard, codigoHostAutorizacao, mensagemHostAutorizacao,cartaoDetalhe);
		this.bancoAdquirente = bancoAdquirente;
		this.numeroReferenciaAdquiriteNSU = numeroReferenciaAdquiriteNSU;
		this.referenciaComerciante = referenciaComerciante;
		this.mid = mid;
	}

	public String getBancoAdquirente() {
		return bancoAdquirente;
	}

	public void setBancoAdquirente(String bancoAdquirente) {
		this.bancoAdquirente = bancoAdquirente;
	}

	public String getNumeroReferenciaAdquiriteNSU() {
		return numeroReferenciaAdquiriteNSU;
	}

	public void setNumeroReferenciaAdquiriteNSU(
			String numeroReferenciaAdquiriteNSU) {
		this.numeroReferenciaAdquiriteNSU = numeroReferenciaAdquiriteNSU;
	}

	public String getReferenciaComerciante() {
		return referenciaComerciante;
	}

	public void setReferenciaComerciante(String referenciaComerciante) {
		this.referenciaComerciante = referenciaComerciante;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	/**
	 * Only the two known codes map to a status; any other status gives null, so callers must
	 * handle a missing status.
	 */
	@Override
	public StatusTransacao getStatusTransacao() {
		if (CODIGO_BEM_SUCEDIDA.equals(getStatus())) {
			return StatusTransacao.Confirmada;
		} else if (CODIGO_NAO_AUTORIZADO_BANCO.equals(getStatus())) {
			return StatusTransacao.NaoAutorizada;
		}
		return null;
	}

	@Override
	public String getUrlAutenticacao() {
		return null;
	}


	/**
	 * Returns the confirmed code only when both the acquirer host reference and the card's
	 * authorization code pass StringUtil validation; otherwise it returns the not-authorized code.
	 */
	@Override
	public String getComprovanteVenda() {
		
		if( StringUtil.isValida(getNumeroReferenciaAdquiriteNSU()) &&
			StringUtil.isValida(getNumeroAutorizacao())){
			return StatusTransacao.SIGLA_CONFIRMADA;
		}
		return StatusTransacao.SIGLA_NAOAUTORIZADA;
	}


	/**
	 * The acquirer host reference serves as the receipt number.
	 */
	@Override
	public String getNumeroComprovanteVenda() {
		return getNumeroReferenciaAdquiriteNSU();
	}


	/**
	 * Null when the response carried no card detail.
	 */
	@Override
	public String getNumeroAutorizacao() {
		return getCartaoDetalhe() != null ? getCartaoDetalhe().getCodigoAutorizacao() : null;
	}


	/**
	 * The merchant reference is reported as the transaction reference id.
	 */
	@Override
	public String getIdReferenciaTransacao() {
		return getReferenciaComerciante();
	}

	

}
