/*
 * Read-only holder for authentication data unmarshalled from XML: code, message, date-time, amount
 * and eci. Each is bound by field access to an element of the same namespace and kept as raw text.
 * Elements absent from the XML leave their field null.
 */
package br.com.elrerel.api.cartao.modelo.resposta.cielo;

import br.com.elrerel.api.cartao.modelo.resposta.IDadosAutenticacao;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType( XmlAccessType.FIELD )
public class DadosAutenticacaoCielo implements IDadosAutenticacao {
    @XmlElement(name = "codigo", namespace = "http://ecommerce.cbmp.com.br")
    private String codigo;
    @XmlElement(name = "mensagem", namespace = "http://ecommerce.cbmp.com.br")
    private String mensagem;
    @XmlElement(name = "data-hora", namespace = "http://ecommerce.cbmp.com.br")
    private String dataHora;
    /**
     * The amount stays a string here, and unlike the authorization and cancellation classes this
     * class offers no numeric accessor.
     */
    @XmlElement(name = "valor", namespace = "http://ecommerce.cbmp.com.br")
    private String valor;
    @XmlElement(name = "eci", namespace = "http://ecommerce.cbmp.com.br")
    private String eci;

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

    public String getEci() {
        return eci;
    }
}
