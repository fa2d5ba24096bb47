/*
 * Looks up a PagSeguro transaction by its code through TransactionSearchService.searchByCode,
 * using a Credencial built from the given ICredencial, and reports the result as RetornoConsulta.
 * It mirrors the notification query and differs only in the library service it calls.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.pagseguro;

import br.com.elrerel.api.cartao.modelo.requisicao.ICredencial;
import br.com.elrerel.api.cartao.modelo.resposta.IRetorno;
import br.com.elrerel.api.cartao.modelo.resposta.pagseguro.RetornoConsulta;
import br.com.elrerel.api.cartao.modelo.resposta.pagseguro.RetornoTransacaoErro;
import br.com.uol.pagseguro.domain.Transaction;
import br.com.uol.pagseguro.exception.PagSeguroServiceException;
import br.com.uol.pagseguro.service.TransactionSearchService;

public class MensagemConsultaPagSeguro extends MensagemBasePagSeguro {

	String idTransacao = null;

	public MensagemConsultaPagSeguro( ICredencial configuracaoPagseguro, String idTransacao)
			throws PagSeguroServiceException {
		super(new Credencial(configuracaoPagseguro));
		this.idTransacao = idTransacao;
	}

	public String getIdTransacao() {
		return idTransacao;
	}

	public void setIdTransacao(String idTransacao) {
		this.idTransacao = idTransacao;
	}

	@Override
	public IRetorno enviarPara(String para) throws Exception {
			IRetorno retorno = null;
			try {
				Transaction transaction = TransactionSearchService.searchByCode(getCredencial(), getIdTransacao());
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
