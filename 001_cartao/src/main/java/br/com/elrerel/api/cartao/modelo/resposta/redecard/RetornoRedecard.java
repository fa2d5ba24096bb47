/*
 * Abstract JAXB-mapped base holding the fields common to every gateway reply: version attribute,
 * status code, reason, gateway reference, Unix time, mode and extended status texts. Subclasses
 * supply getStatusTransacao and the NSU and authorization getters. This class combines them into
 * an HTML-formatted message in getMensagemRetorno. Interface methods such as getStatus,
 * getIdTransacao and getMensagem go through overridable getters, so a subclass that overrides one
 * also changes isSucesso, isReenviarConfirmacao and the message. The request and the raw response
 * text are not bound to XML and are set by the caller after parsing.
 */
package br.com.elrerel.api.cartao.modelo.resposta.redecard;

import br.com.elrerel.api.cartao.modelo.ModoRetornoRedecard;
import br.com.elrerel.api.cartao.modelo.requisicao.Requisicao;
import br.com.elrerel.api.cartao.modelo.resposta.IRetornoErro;
import br.com.elrerel.api.cartao.modelo.resposta.IRetornoTransacao;
import br.com.elrerel.api.core.util.StringUtil;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class RetornoRedecard implements IRetornoTransacao,
		IRetornoErro {

	public static final String VERSAO_DESENVOLVIDA = "2";
	/**
	 * Status codes compared as strings against the "status" element; "1", "6" and "7" are the only
	 * ones this class distinguishes.
	 */
	public static final String CODIGO_BEM_SUCEDIDA = "1";
	public static final String CODIGO_REENVIAR = "6";
	public static final String CODIGO_NAO_AUTORIZADO_BANCO = "7";

	public static final String NOME_ROOT_ElEMENT = "Response";
	public static final String NOME_ElEMENT_HpsTxn = "HpsTxn";
	@XmlAttribute(name = "version")
	private String versao = null;
	@XmlElement(name = "status")
	private String codigoRetorno = null;
	@XmlElement(name = "reason")
	private String mensagemStatus = null;
	@XmlElement(name = "gateway_reference")
	private String codigoReferenciaGateway;
	/**
	 * Seconds since the Unix epoch; as a primitive it reads as 0 when the element is missing.
	 */
	@XmlElement(name = "time")
	private long timeDataHoraUnix;
	@XmlElement(name = "mode")
	private ModoRetornoRedecard modeRetornoRedecard;
	@XmlElement(name = "extended_response_message")
	private String extensaoRespostaMensagem;
	@XmlElement(name = "extended_status")
	private String extensaoStatus;
	/**
	 * XmlTransient keeps these two out of binding, so they stay null until setRequisicao and
	 * setConteudoRetorno are called.
	 */
	@XmlTransient
	private Requisicao requisicao = null;
	@XmlTransient
	private String conteudoRetorno = null;

	public RetornoRedecard() {
		super();
	}

	public RetornoRedecard(String versao, String codigoRetorno, String mensagemStatus,
			String codigoReferenciaGateway, long timeDataHoraUnix,
			ModoRetornoRedecard modeRetornoRedecard,
			String extensaoRespostaMensagem, String extensaoStatus) {
		super();
		this.versao = versao;
		this.codigoRetorno = codigoRetorno;
		this.mensagemStatus = mensagemStatus;
		this.codigoReferenciaGateway = codigoReferenciaGateway;
		this.timeDataHoraUnix = timeDataHoraUnix;
		this.modeRetornoRedecard = modeRetornoRedecard;
		this.extensaoRespostaMensagem = extensaoRespostaMensagem;
		this.extensaoStatus = extensaoStatus;
	}

	@Override
	public String getCodigoRetorno() {
		return codigoRetorno;
	}

	/**
	 * @param codigoRetorno
	 *            the codigoRetorno to set
	 */
	public void setCodigoRetorno(String codigoRetorno) {
		this.codigoRetorno = codigoRetorno;
	}

	@Override
	public String getMensagemRetorno() {
		String mensagem = null;

		// getStatusTransacao is evaluated once for the null test and again for the switch, so a
		// subclass must return the same result on both calls.
		if (getStatusTransacao() != null) {
			switch (getStatusTransacao()) {
			case Aberta:
				mensagem = "Transação esta pendente, ou seja, o cliente ainda não forneceu os dados do cartão de crédito!</br>";
				break;
			case Autorizada:
				mensagem = "Transação foi autorizada. A Transação ainda precisa ser confirmada para obter a liquidação.!</br>";
				break;
			case NaoAutorizada:
				mensagem = "Transação não Autorizada!</br>";
				break;
			case Confirmada:
				mensagem = "Transação confirmada!</br>";
				break;
			case Cancelada:
				mensagem = "Transação foi Cancelada!</br>";
				break;
			}
		} else {

			// Fallback when no status was recognised, embedding getStatus and getMensagemStatus as
			// they are; either one may print as "null".
			mensagem = new StringBuilder("A integração com a administradora de cartão apresentou problemas")
					.append(".</br> Status da transação ")
					.append(getStatus())
					.append("</br> mensagem status ")
					.append(getMensagemStatus())
					.append(" </br> ")
					.toString();
		}

		// These lines are appended to every variant, so the message always ends with the
		// transaction ID line, which prints "null" when there is no ID.
		if (StringUtil.isValida(getNumeroComprovanteVenda())) {
			mensagem += "Comprovante de venda NSU: "
					+ getNumeroComprovanteVenda() + "</br>";
		}
		if (StringUtil.isValida(getNumeroAutorizacao())) {
			mensagem += "Autorização: " + getNumeroAutorizacao() + "</br>";
		}
		mensagem += "ID da Transação: " + getIdTransacao() + "</br>";

		return mensagem;
	}

	/**
	 * @return the mensagemStatus
	 */
	public String getMensagemStatus() {
		return mensagemStatus;
	}

	/**
	 * @param mensagemStatus
	 *            the mensagemStatus to set
	 */
	public void setMensagemStatus(String mensagemStatus) {
		this.mensagemStatus = mensagemStatus;
	}

	/**
	 * @return the timeDataHoraUnix
	 */
	public long getTimeDataHoraUnix() {
		return timeDataHoraUnix;
	}

	public Date getTimeDataHora() {
		// A zero or negative time gives the epoch itself; otherwise seconds become milliseconds,
		// e.g. 1000 becomes 1000000, with the multiplication done in long.
		long milesegundos = 0;
		if (timeDataHoraUnix > 0) {
			milesegundos = timeDataHoraUnix * 1000;
		}

		return new Date(milesegundos);
	}

	/**
	 * @param timeDataHoraUnix
	 *            the timeDataHoraUnix to set
	 */
	public void setTimeDataHoraUnix(long timeDataHoraUnix) {
		this.timeDataHoraUnix = timeDataHoraUnix;
	}

	public void setTimeDataHoraUnix(Date date) {
		if (date != null) {
			// Integer division drops the milliseconds, e.g. 1500 ms stores 1 second; a null date
			// leaves the current value untouched.
			setTimeDataHoraUnix((date.getTime() / 1000));
		}
	}

	/**
	 * @return the codigoReferenciaGateway
	 */
	public String getCodigoReferenciaGateway() {
		return codigoReferenciaGateway;
	}

	/**
	 * @param codigoReferenciaGateway
	 *            the codigoReferenciaGateway to set
	 */
	public void setCodigoReferenciaGateway(String codigoReferenciaGateway) {
		this.codigoReferenciaGateway = codigoReferenciaGateway;
	}

	/**
	 * @return the modeRetornoRedecard
	 */
	public ModoRetornoRedecard getModeRetornoRedecard() {
		return modeRetornoRedecard;
	}

	/**
	 * @param modeRetornoRedecard
	 *            the modeRetornoRedecard to set
	 */
	public void setModeRetornoRedecard(ModoRetornoRedecard modeRetornoRedecard) {
		this.modeRetornoRedecard = modeRetornoRedecard;
	}

	/**
	 * @return the extensaoRespostaMensagem
	 */
	public String getExtensaoRespostaMensagem() {
		return extensaoRespostaMensagem;
	}

	/**
	 * @param extensaoRespostaMensagem
	 *            the extensaoRespostaMensagem to set
	 */
	public void setExtensaoRespostaMensagem(String extensaoRespostaMensagem) {
		this.extensaoRespostaMensagem = extensaoRespostaMensagem;
	}

	/**
	 * @return the extensaoStatus
	 */
	public String getExtensaoStatus() {
		return extensaoStatus;
	}

	/**
	 * @param extensaoStatus
	 *            the extensaoStatus to set
	 */
	public void setExtensaoStatus(String extensaoStatus) {
		this.extensaoStatus = extensaoStatus;
	}

	/**
	 * @return the versao
	 */
	public String getVersao() {
		return versao;
	}

	/**
	 * @param versao
	 *            the versao to set
	 */
	public void setVersao(String versao) {
		this.versao = versao;
	}

	@Override
	public void setRequisicao(Requisicao requisicao) {
		this.requisicao = requisicao;
	}

	@Override
	public Requisicao getRequisicao() {
		return requisicao;
	}

	@Override
	public void setConteudoRetorno(String conteudoRetorno) {
		this.conteudoRetorno = conteudoRetorno;
	}

	@Override
	public String getConteudoRetorno() {
		return conteudoRetorno;
	}

	@Override
	public String getCodigo() {
		// Reads the field directly rather than through getStatus, so it keeps the top-level status
		// even where a subclass overrides getStatus.
		return getCodigoRetorno();
	}

	@Override
	public String getMensagem() {
		// RetornoConsulta overrides getMensagem and appends its information text to this result.
		return getMensagemRetorno();
	}

	@Override
	public String getIdTransacao() {
		return getCodigoReferenciaGateway();
	}

	@Override
	public String getStatus() {
		return getCodigoRetorno();
	}
	
	
	@Override
	public boolean isSucesso() {
		// A bank refusal ("7") and a resend request ("6") count as success alongside "1"; any
		// other code, including null, gives false. Telling them apart is left to
		// getStatusTransacao and isReenviarConfirmacao.
		if (CODIGO_BEM_SUCEDIDA.equals(getStatus()) 
				|| CODIGO_NAO_AUTORIZADO_BANCO.equals(getStatus())
				|| CODIGO_REENVIAR.equals(getStatus())){
			return true;
		}
		
		return false;
	}
	
	
	@Override
	public boolean isReenviarConfirmacao() {
		// True only for code "6"; since it goes through getStatus, a subclass override decides
		// which code is checked.
		return CODIGO_REENVIAR.equals(getStatus());
	}


}
