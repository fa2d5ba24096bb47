/*
 * Token data bound from XML: the token code, the status and the truncated card number.
 */
package br.com.elrerel.api.cartao.modelo.resposta.cielo;

import br.com.elrerel.api.cartao.modelo.resposta.IDadosToken;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType( XmlAccessType.FIELD )
public class DadosTokenCielo implements IDadosToken {
    /**
     * JAXB writes these fields directly through FIELD access, since the class has no setters. The
     * Java name codigo maps to the codigo-token element.
     */
    @XmlElement(name = "codigo-token", namespace = "http://ecommerce.cbmp.com.br")
    private String codigo;
    @XmlElement(name = "status", namespace = "http://ecommerce.cbmp.com.br")
    private String status;
    @XmlElement(name = "numero-cartao-truncado", namespace = "http://ecommerce.cbmp.com.br")
    private String numeroCartaoTruncado;
}
