/*
 * Holds the result of opening a PagSeguro transaction: the transaction code and the base address
 * for redirecting the buyer. Success, status and the return code all derive from the code alone,
 * and the authentication URL appends that code to the base address. The remaining interface values
 * are returned as null, empty or false.
 */
package br.com.elrerel.api.cartao.modelo.resposta.pagseguro;

import br.com.elrerel.api.cartao.modelo.StatusTransacao;
import br.com.elrerel.api.cartao.modelo.resposta.IRetornoTransacao;
import br.com.elrerel.api.cartao.modelo.resposta.adaptador.RetornoAdaptador;
import br.com.elrerel.api.core.util.StringUtil;

/**
 * Retorno da abertura de uma transacao no PagSeguro, com o codigo da
 * transacao e a URL base para redirecionamento.
 */
public class RetornoTransacao extends RetornoAdaptador implements IRetornoTransacao {


	private String idTransacao = null;
	
	private String urlBaseRedirecionamento  = null;

	public RetornoTransacao(String idTransacao,String urlBaseRedirecionamento) {
		this.idTransacao = idTransacao;
		this.urlBaseRedirecionamento = urlBaseRedirecionamento;
		
		// The raw content is taken once from the id, so later calls to setIdTransacao do not
		// change it.
		setConteudoRetorno(idTransacao);
	}

	
	/**
	 * Success depends only on StringUtil accepting the transaction code.
	 */
	@Override
	public boolean isSucesso() {
		return StringUtil.isValida(getIdTransacao());
	}
	@Override
	public String getIdTransacao() {
		return idTransacao;
	}

	public void setIdTransacao(String idTransacao) {
		this.idTransacao = idTransacao;
	}
	
	/**
	 * A valid code reports the transaction as open; otherwise it is reported as cancelled.
	 */
	@Override
	public StatusTransacao getStatusTransacao() {

		if (isSucesso()){
			return StatusTransacao.Aberta;
		}
		return StatusTransacao.Cancelada;
	}
	/**
	 * For base B and code ABC this yields "B?code=ABC".
	 */
	@Override
	public String getUrlAutenticacao() {
		return getUrlBaseRedirecionamento()+"?code="+getIdTransacao();
	}


	public String getUrlBaseRedirecionamento() {
		return urlBaseRedirecionamento;
	}


	public void setUrlBaseRedirecionamento(String urlBaseRedirecionamento) {
		this.urlBaseRedirecionamento = urlBaseRedirecionamento;
	}

	@Override
	public String getComprovanteVenda() {
		return "";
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
	public String getCodigoRetorno() {
		return getIdTransacao();
	}


	@Override
	public String getMensagemRetorno() {
		return null;
	}


	@Override
	public String getStatus() {
		return null;
	}


	@Override
	public String getIdReferenciaTransacao() {
		return null;
	}


	@Override
	public boolean isReenviarConfirmacao() {
		return false;
	}

}
