/*
 * Holds two import outcome strings, each equal to its own constant name.
 */
package br.com.elrerel.api.integracao.servidorviking.viking.modelo;

public interface IResponseUpload{
	String IMPORTACAO_MENSAGEM_OK = "IMPORTACAO_MENSAGEM_OK";
	String IMPORTACAO_MENSAGEM_ERRO = "IMPORTACAO_MENSAGEM_ERRO";
}
