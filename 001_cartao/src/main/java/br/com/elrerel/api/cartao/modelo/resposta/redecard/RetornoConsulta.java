/*
 * Maps a gateway "Response" XML document for a transaction query onto the common return model.
 * JAXB fills four fields from the HpsTxn, QueryTxnResult, information and merchantreference
 * elements. These sit on top of the inherited status fields and the CardTxn detail. Most getters
 * prefer the QueryTxnResult block when it is present and fall back to the inherited values
 * otherwise. getStatus follows the same rule, so every check that calls getStatus sees the query
 * result's code once that block exists. getStatusTransacao combines capture status, settlement
 * status, return code and information text into one StatusTransacao.
 */
package br.com.elrerel.api.cartao.modelo.resposta.redecard;

import br.com.elrerel.api.cartao.modelo.CartaoUtil;
import br.com.elrerel.api.cartao.modelo.StatusCaptura;
import br.com.elrerel.api.cartao.modelo.StatusTransacao;
import br.com.elrerel.api.cartao.modelo.resposta.redecard.modelo.RespostaConsulta;
import br.com.elrerel.api.cartao.modelo.resposta.redecard.modelo.RespostaTransacaoConsulta;
import br.com.elrerel.api.core.util.StringUtil;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Response")
public class RetornoConsulta extends RetornoRedecardCartaoDetalhe {

	/**
	 * Each INFORMACAO_ constant is compared with equals against the whole "information" text, so a
	 * response that differs by case, spacing or punctuation matches none of them.
	 */
	public static final String INFORMACAO_BEM_SUCEDIDA = "You have queried an HPS transaction, which has stored data that has not yet been used";
	public static final String INFORMACAO_FALHA_PROCESSAMENTO = "You have queried an HPS transaction, whose processing failed";
	public static final String INFORMACAO_PENDENTE = "You have queried an HPS transaction, whose data capture is pending";
	public static final String INFORMACAO_VENCIDA_CANCELADA = "You have queried an HPS transaction, whose data was not used and has been deleted";
	public static final String INFORMACAO_CONCRETIZADA = "You have queried an HPS transaction, whose data has been used and subsequently deleted";

	@XmlElement(name = "HpsTxn")
	private RespostaConsulta respostaConsulta = null;
	@XmlElement(name = "QueryTxnResult")
	private RespostaTransacaoConsulta respostaTransacaoConsulta = null;
	/**
	 * Free text from the gateway; besides driving getStatusTransacao it is appended to the end of
	 * getMensagem.
	 */
	@XmlElement(name = "information")
	private String informacao = null;
	@XmlElement(name = "merchantreference")
	private String referenciaComerciante = null;

	public RetornoConsulta() {
		super();
	}

	/**
	 * Leaves respostaTransacaoConsulta null, so getStatus and the other getters fall back to the
	 * inherited fields for objects built here.
	 */
	public RetornoConsulta(RespostaConsulta respostaConsulta,
			String informacao, String referenciaComerciante) {
		super();
		this.respostaConsulta = respostaConsulta;
		this.informacao = informacao;
		this.referenciaComerciante = referenciaComerciante;
	}

	/**
	 * @return the respostaConsulta
	 */
	public RespostaConsulta getRespostaConsulta() {
		return respostaConsulta;
	}

	/**
	 * @param respostaConsulta
	 *            the respostaConsulta to set
	 */
	public void setRespostaConsulta(RespostaConsulta respostaConsulta) {
		this.respostaConsulta = respostaConsulta;
	}

	/**
	 * @return the respostaTransacaoConsulta
	 */
	public RespostaTransacaoConsulta getRespostaTransacaoConsulta() {
		return respostaTransacaoConsulta;
	}

	/**
	 * @param respostaTransacaoConsulta
	 *            the respostaTransacaoConsulta to set
	 */
	public void setRespostaTransacaoConsulta(
			RespostaTransacaoConsulta respostaTransacaoConsulta) {
		this.respostaTransacaoConsulta = respostaTransacaoConsulta;
	}

	/**
	 * @return the informacao
	 */
	public String getInformacao() {
		return informacao;
	}

	/**
	 * @param informacao
	 *            the informacao to set
	 */
	public void setInformacao(String informacao) {
		this.informacao = informacao;
	}

	/**
	 * @return the referenciaComerciante
	 */
	public String getReferenciaComerciante() {
		return referenciaComerciante;
	}

	/**
	 * @param referenciaComerciante
	 *            the referenciaComerciante to set
	 */
	public void setReferenciaComerciante(String referenciaComerciante) {
		this.referenciaComerciante = referenciaComerciante;
	}

	@Override
	public String getMensagem() {

		// super.getMensagem delegates to getMensagemRetorno in RetornoRedecard, which already ends
		// with the transaction ID line; the information text is added after it, separated by one
		// space.
		StringBuffer buffer = new StringBuffer(super.getMensagem());
		if (StringUtil.isValida(getInformacao())) {
			buffer.append(" " + getInformacao());
		}
		return buffer.toString();
	}

	@Override
	public StatusTransacao getStatusTransacao() {

		// Branch order decides overlapping cases. Information equal to INFORMACAO_PENDENTE with
		// status "7" returns NaoAutorizada, because the "7" check comes before the pending check.
		// A "Cancelled" settlement with status "7" returns Cancelada. Autorizada needs all of
		// these: HpsTxn present, capture status populated, status "1", and exactly
		// INFORMACAO_BEM_SUCEDIDA.
		if (respostaConsulta != null
				&& respostaConsulta.getStatusCaptura() == StatusCaptura.populated
				&& CODIGO_BEM_SUCEDIDA.equals(getStatus()) && StringUtil.isValida(informacao)
				&& informacao.equals(INFORMACAO_BEM_SUCEDIDA)) {

			return StatusTransacao.Autorizada;

		} else if (respostaTransacaoConsulta != null
				&& "Settled".equals(
						respostaTransacaoConsulta.getStatusLiquidacao())
				&& "ACCEPTED".equals(
						respostaTransacaoConsulta.getMensagemRetorno()) && CODIGO_BEM_SUCEDIDA.equals(getStatus())) {

			// Reached only when the settlement status is "Settled", the return message is
			// "ACCEPTED" and getStatus, here the query result's own code, is "1".
			return StatusTransacao.Confirmada;

		} else if (INFORMACAO_FALHA_PROCESSAMENTO.equals(informacao)
				|| INFORMACAO_VENCIDA_CANCELADA.equals(informacao)
				|| (respostaTransacaoConsulta != null && "Cancelled"
						.equals(respostaTransacaoConsulta.getStatusLiquidacao()))) {

			// Covers a failed or deleted HPS text even without a QueryTxnResult, and a "Cancelled"
			// settlement whatever the status code is.
			return StatusTransacao.Cancelada;

		} else if (CODIGO_NAO_AUTORIZADO_BANCO.equals(getStatus())) {

			return StatusTransacao.NaoAutorizada;

		} else if (INFORMACAO_PENDENTE.equals(informacao)) {

			return StatusTransacao.Aberta;

		} else {

			// No rule matched; RetornoRedecard.getMensagemRetorno treats null as an integration
			// problem and prints the raw status and reason.
			return null;
		}

	}

	@Override
	public String getUrlAutenticacao() {
		return null;
	}

	@Override
	public String getComprovanteVenda() {
		// The receipt is built from the NSU and authorization code chosen by the two getters
		// below; the remaining arguments are passed as null.
		return CartaoUtil.getComprovanteVenda(this, null,
				getNumeroComprovanteVenda(), getNumeroAutorizacao(), null, null);
	}

	@Override
	public String getNumeroComprovanteVenda() {
		if (respostaTransacaoConsulta != null) {
			// Without a QueryTxnResult there is no NSU, so the receipt and the message omit it.
			return respostaTransacaoConsulta.getNumeroReferenciaAdquiriteNSU();
		}

		return null;
	}

	@Override
	public String getNumeroAutorizacao() {
		// The CardTxn authorization code wins over the one in QueryTxnResult; each is used only
		// when StringUtil.isValida accepts it.
		if (getCartaoDetalhe() != null
				&& StringUtil.isValida(getCartaoDetalhe()
						.getCodigoAutorizacao())) {

			return getCartaoDetalhe().getCodigoAutorizacao();

		} else if (respostaTransacaoConsulta != null
				&& StringUtil.isValida(respostaTransacaoConsulta
						.getCodigoAutorizacao())) {

			return respostaTransacaoConsulta.getCodigoAutorizacao();
		}

		return null;
	}

	@Override
	public String getIdTransacao() {
		// Unlike the authorization lookup, this only checks for null, so an empty gateway
		// reference in the query result still overrides the inherited one.
		if (respostaTransacaoConsulta != null
				&& respostaTransacaoConsulta.getCodigoReferenciaGateway() != null) {
			return respostaTransacaoConsulta.getCodigoReferenciaGateway();
		}

		return super.getIdTransacao();
	}

	@Override
	public String getIdReferenciaTransacao() {
		// The top-level merchantreference element takes precedence; the query result's value is
		// returned as it stands, even if empty or null.
		if (StringUtil.isValida(referenciaComerciante)) {
			return referenciaComerciante;
		} else if (respostaTransacaoConsulta != null) {
			return respostaTransacaoConsulta.getReferenciaComerciante();
		}

		return null;
	}

	@Override
	public String getStatus() {
		// Because this override replaces the base status, isSucesso, isReenviarConfirmacao and
		// getStatusTransacao all judge the query result's code when that block is present.
		// getCodigo still returns the top-level status field.
		if (respostaTransacaoConsulta != null) {
			return respostaTransacaoConsulta.getCodigoRetorno();
		}

		return super.getStatus();
	}

	@Override
	public String getMensagemStatus() {

		// Same precedence as getStatus, so the reason printed in the fallback message comes from
		// the query result when present.
		if (respostaTransacaoConsulta != null) {
			return respostaTransacaoConsulta.getMensagemRetorno();
		}

		return super.getMensagemStatus();
	}
}
