/*
 * Common response contract with a return code and message, a success flag, and setters that attach
 * the originating request and the raw response text.
 */
package br.com.elrerel.api.cartao.modelo.resposta;

import br.com.elrerel.api.cartao.modelo.requisicao.Requisicao;

public interface IRetorno {

    String getCodigoRetorno();

    String getMensagemRetorno();

    void setRequisicao( Requisicao requisicao );

    Requisicao getRequisicao();

    void setConteudoRetorno( String conteudoRetorno );

    String getConteudoRetorno();

    boolean isSucesso();

}
