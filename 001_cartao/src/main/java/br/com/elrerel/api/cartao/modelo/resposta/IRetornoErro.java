/*
 * Error response that adds its own code and message to IRetorno.
 */
package br.com.elrerel.api.cartao.modelo.resposta;

public interface IRetornoErro extends IRetorno {
    String getCodigo();
    String getMensagem();
}
