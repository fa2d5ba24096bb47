/*
 * Maps the erro root element to an object whose code and message also answer getCodigoRetorno and
 * getMensagemRetorno, replacing the null defaults of RetornoCielo. It is not an IRetornoTransacao,
 * so its isSucesso is false.
 */
package br.com.elrerel.api.cartao.modelo.resposta.cielo;

import br.com.elrerel.api.cartao.modelo.resposta.IRetornoErro;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "erro", namespace = "http://ecommerce.cbmp.com.br")
@XmlAccessorType( XmlAccessType.FIELD )
public class RetornoErroCielo extends RetornoCielo implements IRetornoErro {

    @XmlElement(name = "codigo", namespace = "http://ecommerce.cbmp.com.br", required = true)
    private String codigo;
    @XmlElement(name = "mensagem", namespace = "http://ecommerce.cbmp.com.br", required = true)
    private String mensagem;

    @Override
    public String getCodigo() {
        return codigo;
    }

    /**
     * The setters let a caller build an error response by hand, without parsing XML.
     */
    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    @Override
    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    /**
     * Routes through getCodigo, so a caller reading any IRetorno gets the error code.
     */
    @Override
    public String getCodigoRetorno() {
        return getCodigo();
    }

    @Override
    public String getMensagemRetorno() {
        return getMensagem();
    }
}
