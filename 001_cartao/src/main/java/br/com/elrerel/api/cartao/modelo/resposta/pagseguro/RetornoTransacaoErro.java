/*
 * An error result built from a PagSeguroServiceException. The HTTP status becomes the code text,
 * and the exception message becomes both the message and the stored return content. The generic
 * IRetorno accessors delegate to the specific getters, and isSucesso always answers false.
 */
package br.com.elrerel.api.cartao.modelo.resposta.pagseguro;

import br.com.elrerel.api.cartao.modelo.resposta.IRetornoErro;
import br.com.elrerel.api.cartao.modelo.resposta.adaptador.RetornoAdaptador;
import br.com.uol.pagseguro.exception.PagSeguroServiceException;

/**
 * Erro devolvido pelo PagSeguro: codigo (status HTTP) e mensagem da excecao.
 */
public class RetornoTransacaoErro extends RetornoAdaptador implements IRetornoErro {

	private String codigo = null;
	private String mensagem = null;

	public RetornoTransacaoErro(PagSeguroServiceException excecao) {
		// A 404 status becomes "404", which the test reads back through getCodigoRetorno.
		this.codigo = Integer.toString(excecao.getStatusCode());
		this.mensagem = excecao.getMessage();
		setConteudoRetorno(mensagem);
	}

	@Override
	public String getCodigo() {
		return codigo;
	}

	@Override
	public String getMensagem() {
		return mensagem;
	}

	@Override
	public String getCodigoRetorno() {
		return getCodigo();
	}

	@Override
	public String getMensagemRetorno() {
		return getMensagem();
	}

	@Override
	public boolean isSucesso() {
		return false;
	}
}
