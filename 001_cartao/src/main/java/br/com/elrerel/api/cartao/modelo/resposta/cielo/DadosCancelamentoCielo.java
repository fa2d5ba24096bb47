/*
 * Cancellation data unmarshalled from XML, with the elements kept as text. The amount also reaches
 * IDadosCancelamento callers as a double through Cielo.converterValor.
 */
package br.com.elrerel.api.cartao.modelo.resposta.cielo;

import br.com.elrerel.api.cartao.modelo.requisicao.cielo.Cielo;
import br.com.elrerel.api.cartao.modelo.resposta.IDadosCancelamento;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType( XmlAccessType.FIELD )
public class DadosCancelamentoCielo implements IDadosCancelamento {
    @XmlElement(name = "codigo", namespace = "http://ecommerce.cbmp.com.br")
    private String codigo;
    @XmlElement(name = "mensagem", namespace = "http://ecommerce.cbmp.com.br")
    private String mensagem;
    @XmlElement(name = "data-hora", namespace = "http://ecommerce.cbmp.com.br")
    private String dataHora;
    @XmlElement(name = "valor", namespace = "http://ecommerce.cbmp.com.br")
    private String valor;

    public String getCodigo() {
        return codigo;
    }

    public String getMensagem() {
        return mensagem;
    }

    public String getDataHora() {
        return dataHora;
    }

    public String getValor() {
        return valor;
    }

    /**
     * Recomputed on each call from the raw valor text, so this value and getValor come from the
     * same source. Null or malformed text gives whatever Cielo.converterValor gives.
     */
    @Override
    public double getValorCancelado() {
        return Cielo.converterValor( valor );
    }
}
