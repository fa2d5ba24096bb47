/*
 * Shared base for the parsed response types. It stores the raw content and the request, returns a
 * null code and message unless a subclass overrides them, and derives success from the runtime
 * type.
 */
package br.com.elrerel.api.cartao.modelo.resposta.cielo;

import br.com.elrerel.api.cartao.modelo.requisicao.Requisicao;
import br.com.elrerel.api.cartao.modelo.resposta.IRetorno;
import br.com.elrerel.api.cartao.modelo.resposta.IRetornoTransacao;

import javax.xml.bind.annotation.XmlTransient;

@XmlTransient
public class RetornoCielo implements IRetorno {

    private String conteudoRetorno;

    /**
     * Kept out of the XML mapping and attached only through setRequisicao.
     */
    @XmlTransient
    private Requisicao requisicao;

    @Override
    public String getCodigoRetorno() {
        return null;
    }

    @Override
    public String getMensagemRetorno() {
        return null;
    }

    @Override
    public void setConteudoRetorno( String conteudoRetorno ) {
        this.conteudoRetorno = conteudoRetorno;
    }

    @Override
    public String getConteudoRetorno() {
        return conteudoRetorno;
    }

    @Override
    public void setRequisicao(Requisicao requisicao) {
        this.requisicao = requisicao;
    }

    @Override
    public Requisicao getRequisicao() {
        return requisicao;
    }

    /**
     * True only when the concrete object also implements IRetornoTransacao, so an error or token
     * response reports false.
     */
    @Override
    public boolean isSucesso() {
        return this instanceof IRetornoTransacao;
    }
}
