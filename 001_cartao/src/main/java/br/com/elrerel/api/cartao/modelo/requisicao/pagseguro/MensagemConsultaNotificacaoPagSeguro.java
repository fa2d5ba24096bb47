/*
 * Resolves a PagSeguro notification code into the transaction it refers to. The constructor builds
 * a library credential from any ICredencial, and enviarPara passes it to
 * NotificationService.checkTransaction. Library errors come back as an error result rather than as
 * an exception.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.pagseguro;

import br.com.elrerel.api.cartao.modelo.requisicao.ICredencial;
import br.com.elrerel.api.cartao.modelo.resposta.IRetorno;
import br.com.elrerel.api.cartao.modelo.resposta.pagseguro.RetornoConsulta;
import br.com.elrerel.api.cartao.modelo.resposta.pagseguro.RetornoTransacaoErro;
import br.com.uol.pagseguro.domain.Transaction;
import br.com.uol.pagseguro.exception.PagSeguroServiceException;
import br.com.uol.pagseguro.service.NotificationService;

public class MensagemConsultaNotificacaoPagSeguro extends MensagemBasePagSeguro {

	String idNotificacao = null;

	public MensagemConsultaNotificacaoPagSeguro(ICredencial configuracaoPagseguro, String idNotificacao)
			throws PagSeguroServiceException {
		super(new Credencial(configuracaoPagseguro));
		this.idNotificacao = idNotificacao;
	}

	public String getIdNotificacao() {
		return idNotificacao;
	}

	public void setIdNotificacao(String idNotificacao) {
		this.idNotificacao = idNotificacao;
	}

	@Override
	public IRetorno enviarPara(String para) throws Exception {
		IRetorno retorno = null;
		try {
			Transaction transaction = NotificationService.checkTransaction(getCredencial(), getIdNotificacao());
			retorno = new RetornoConsulta(transaction);
		} catch (Exception e) {
			if (e instanceof PagSeguroServiceException) {
				retorno = new RetornoTransacaoErro((PagSeguroServiceException) e);
			}else{
				throw e;
			}

		}
		return retorno;
	}
}
