/*
 * Abstract base for IRetorno that stores the attached request and the raw response content in
 * plain fields. It leaves the return code, the message and the success flag to subclasses.
 */
package br.com.elrerel.api.cartao.modelo.resposta.adaptador;

import br.com.elrerel.api.cartao.modelo.requisicao.Requisicao;
import br.com.elrerel.api.cartao.modelo.resposta.IRetorno;

public abstract class RetornoAdaptador implements IRetorno {

    /**
     * Both fields stay null until their setters run.
     */
    private Requisicao requisicao = null;
    private String conteudoRetorno = null;

    @Override
    public void setRequisicao(Requisicao requisicao) {
        this.requisicao = requisicao;
    }

    @Override
    public Requisicao getRequisicao() {
        return requisicao;
    }

    @Override
    public void setConteudoRetorno( String conteudoRetorno ) {
        this.conteudoRetorno = conteudoRetorno;
    }

    @Override
    public String getConteudoRetorno() {
        return conteudoRetorno;
    }

}
