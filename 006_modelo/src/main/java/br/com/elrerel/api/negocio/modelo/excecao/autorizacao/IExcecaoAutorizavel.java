package br.com.elrerel.api.negocio.modelo.excecao.autorizacao;

/**
 * Regra de negocio que pode ser autorizada (GerenteAutorizacao): o codigo da mensagem identifica a regra.
 */
public interface IExcecaoAutorizavel {

	/**
	 * Implementations return the same CHAVE they use to build their message.
	 */
	String getCodigoMensagem();
}
