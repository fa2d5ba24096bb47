package br.com.elrerel.api.cartao.modelo.resposta.redecard.modelo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Transaction query response. Every value is kept as raw text, with no parsing of dates, codes or
 * flags.
 */
@XmlAccessorType( XmlAccessType.FIELD )
public class RespostaTransacaoConsulta {
	
	/**
	 * Detalhes do cartão usado na transação
	 */
	@XmlElement( name = "Card" )
	private RespostaCartaoDetalhe cartaoDetalhe = null;
	
	/**
	 * Nome do adquirente usado para a transação
	 */
	@XmlElement( name = "acquirer" )
	private String bancoAdquirente = null;
	
	/**
	 * Código de autorização dado pelo emissor para a transação
	 */
	@XmlElement( name = "authcode" )
	private String codigoAutorizacao = null;
	
	/**
	 * The reference number from the Transaction System Audit Number at the Acquirer for this transaction
	 */
	@XmlElement( name = "auth_host_reference" )
	private String numeroReferenciaAdquiriteNSU = null;
	
	/**
	 * O número de referência dado a cada transação
	 */
	@XmlElement( name = "gateway_reference" )
	private String codigoReferenciaGateway;
	
	@XmlElement( name = "environment" )
	private String ambiente = null;
	
	/**
	 * Each date comes in two forms, formatted and Unix timestamp, both kept as strings. The two
	 * are never converted or checked against each other.
	 */
	@XmlElement( name = "fulfill_date" )
	private String dataFinalizacao = null;
	
	@XmlElement( name = "fulfill_timestamp" )
	private String dataFinalizacaoUnix = null;
	
	/**
	 * cancel_date fills dataEstorno. The constructor takes this value as dataCancelamento.
	 */
	@XmlElement( name = "cancel_date" )
	private String dataEstorno = null;
	
	@XmlElement( name = "cancel_timestamp" )
	private String dataEstornoUnix = null;
	
	/**
	 * The reference that should uniquely identify the transaction with the merchant. This should be created by the merchant system before the request is sent to the gateway.
	 */
	@XmlElement( name = "merchant_reference" )
	private String referenciaComerciante = null;
	
	/**
	 * Uma mensagem de retorno com justificativa e explicação que o pagamento 
	 * foi recusado automaticamente simplificado para o consumidor
	 */
	@XmlElement( name = "reason" )
	private String mensagemRetorno = null;
	
	/**
	 * T = trancação liquidada normalmente
	 * F = para uma transação, que foi iniciada no TRID, mas ainda não liquidada. Uma transação liquidada também pode ser uma Autorização Cancelada.
	 */
	@XmlElement( name = "sent" )
	private String statusLiquidacao = null;
	
	/**
	 * 0 = Procesamento concluído com sucesso
	 * 1 = O processamento foi concluído, mas não ocorreu captura
	 * 2 = Processamento concluído, mas não ocorreu captura e a fraude detectada de análise
	 * 3 = A autorização desativada
	 */
	@XmlElement( name = "status" )
	private String codigoRetorno = null;
	
	@XmlElement( name = "transaction_date" )
	private String dataTransacao = null;
	
	@XmlElement( name = "transaction_timestamp" )
	private String dataTransacaoUnix = null;
	
	/**
	 * Required by JAXB. Any absent element leaves its field null, including the nested Card.
	 */
	public RespostaTransacaoConsulta() {
		
	}

	public RespostaCartaoDetalhe getCartaoDetalhe() {
		return cartaoDetalhe;
	}
	
	/**
	 * auth_host_reference (numeroReferenciaAdquiriteNSU) is not a parameter here and stays null
	 * unless it is set. referenciaTransacao fills codigoReferenciaGateway.
	 */
	public RespostaTransacaoConsulta(final RespostaCartaoDetalhe cartao, final String bancoAdquirente, final String codigoAutorizacao,
									 final String referenciaTransacao, final String ambiente, final String dataFinalizacao, final String dataFinalizacaoUnix,
									 final String dataCancelamento, final String dataCancelamentoUnix, final String referenciaComerciante, final String mensagemRetorno,
									 final String statusLiquidacao, final String codigoRetorno, final String dataTransacao, final String dataTransacaoUnix) {
		this.cartaoDetalhe = cartao;
		this.bancoAdquirente = bancoAdquirente;
		this.codigoAutorizacao = codigoAutorizacao;
		this.codigoReferenciaGateway = referenciaTransacao;
		this.ambiente = ambiente;
		this.dataFinalizacao = dataFinalizacao;
		this.dataFinalizacaoUnix = dataFinalizacaoUnix;
		this.dataEstorno = dataCancelamento;
		this.dataEstornoUnix = dataCancelamentoUnix;
		this.referenciaComerciante = referenciaComerciante;
		this.mensagemRetorno = mensagemRetorno;
		this.statusLiquidacao = statusLiquidacao;
		this.codigoRetorno = codigoRetorno;
		this.dataTransacao = dataTransacao;
		this.dataTransacaoUnix = dataTransacaoUnix;
	}
	
	public void setCartaoDetalhe(RespostaCartaoDetalhe cartaoDetalhe) {
		this.cartaoDetalhe = cartaoDetalhe;
	}

	public String getBancoAdquirente() {
		return bancoAdquirente;
	}

	public void setBancoAdquirente(String bancoAdquirente) {
		this.bancoAdquirente = bancoAdquirente;
	}

	public String getCodigoAutorizacao() {
		return codigoAutorizacao;
	}

	public void setCodigoAutorizacao(String codigoAutorizacao) {
		this.codigoAutorizacao = codigoAutorizacao;
	}

	public String getNumeroReferenciaAdquiriteNSU() {
		return numeroReferenciaAdquiriteNSU;
	}

	public void setNumeroReferenciaAdquiriteNSU(String numeroReferenciaAdquiriteNSU) {
		this.numeroReferenciaAdquiriteNSU = numeroReferenciaAdquiriteNSU;
	}
	
	public String getCodigoReferenciaGateway() {
		return codigoReferenciaGateway;
	}

	public void setCodigoReferenciaGateway(String codigoReferenciaGateway) {
		this.codigoReferenciaGateway = codigoReferenciaGateway;
	}

	public String getAmbiente() {
		return ambiente;
	}

	public void setAmbiente(String ambiente) {
		this.ambiente = ambiente;
	}

	public String getDataFinalizacao() {
		return dataFinalizacao;
	}

	public void setDataFinalizacao(String dataFinalizacao) {
		this.dataFinalizacao = dataFinalizacao;
	}

	public String getDataFinalizacaoUnix() {
		return dataFinalizacaoUnix;
	}

	public void setDataFinalizacaoUnix(String dataFinalizacaoUnix) {
		this.dataFinalizacaoUnix = dataFinalizacaoUnix;
	}

	public String getDataEstorno() {
		return dataEstorno;
	}

	public void setDataEstorno(String dataEstorno) {
		this.dataEstorno = dataEstorno;
	}

	public String getDataEstornoUnix() {
		return dataEstornoUnix;
	}

	public void setDataEstornoUnix(String dataEstornoUnix) {
		this.dataEstornoUnix = dataEstornoUnix;
	}

	public String getReferenciaComerciante() {
		return referenciaComerciante;
	}

	public void setReferenciaComerciante(String referenciaComerciante) {
		this.referenciaComerciante = referenciaComerciante;
	}

	public String getMensagemRetorno() {
		return mensagemRetorno;
	}

	public void setMensagemRetorno(String mensagemRetorno) {
		this.mensagemRetorno = mensagemRetorno;
	}

	/**
	 * Returns the raw sent text, T or F per the field notes. Compare it as a string, since it is
	 * not mapped to a boolean.
	 */
	public String getStatusLiquidacao() {
		return statusLiquidacao;
	}

	public void setStatusLiquidacao(String statusLiquidacao) {
		this.statusLiquidacao = statusLiquidacao;
	}

	/**
	 * Returns the raw status text, for example "0" for success. Compare with the string "0", not
	 * the number 0. A missing element gives null.
	 */
	public String getCodigoRetorno() {
		return codigoRetorno;
	}

	public void setCodigoRetorno(String codigoRetorno) {
		this.codigoRetorno = codigoRetorno;
	}

	public String getDataTransacao() {
		return dataTransacao;
	}

	public void setDataTransacao(String dataTransacao) {
		this.dataTransacao = dataTransacao;
	}

	public String getDataTransacaoUnix() {
		return dataTransacaoUnix;
	}

	public void setDataTransacaoUnix(String dataTransacaoUnix) {
		this.dataTransacaoUnix = dataTransacaoUnix;
	}

}
