package br.com.elrerel.api.cartao.modelo.requisicao;

import br.com.elrerel.api.cartao.modelo.resposta.IRetorno;

/**
 * 
 * Envia a requisicao para a url informada.
 *
 */
public interface IAutoEnvio {
  /**
   * Declares Exception broadly, so callers must handle any failure from sending.
   */
  public IRetorno enviarPara(String urlWebService) throws Exception;
}
