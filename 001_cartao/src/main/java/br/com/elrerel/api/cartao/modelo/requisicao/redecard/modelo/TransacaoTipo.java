/*
 * Groups the card, the transaction method and the card details into one XML node. JAXB reads and
 * writes its children straight from the fields.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo;

import br.com.elrerel.api.cartao.modelo.MetodoTransacaoRedecard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType( XmlAccessType.FIELD )
public class TransacaoTipo {

    /**
     * With FIELD access JAXB binds this field as the Card element, and any of the three fields
     * left null is omitted when marshalling.
     */
    @XmlElement(name = "Card")
    // Dados do cartão
    private Cartao cartao = null;

    @XmlElement(name = "method")
    private MetodoTransacaoRedecard metodo = null;

    @XmlElement(name = "card_details")
    private CartaoDetalhe cartaoDetalhe = null;

    /**
     * JAXB needs this no-argument constructor to create instances when unmarshalling, and the
     * fields stay null until they are set.
     */
    public TransacaoTipo(){};

    public TransacaoTipo( Cartao cartao, MetodoTransacaoRedecard metodo, CartaoDetalhe cartaoDetalhe ){
        this.cartao = cartao;
        this.metodo = metodo;
        this.cartaoDetalhe = cartaoDetalhe;
    }

    public Cartao getCartao() {
        return cartao;
    }

    public void setCartao(Cartao cartao) {
        this.cartao = cartao;
    }

    public MetodoTransacaoRedecard getMetodo() {
        return metodo;
    }

    public void setMetodo(MetodoTransacaoRedecard metodo) {
        this.metodo = metodo;
    }

    public CartaoDetalhe getCartaoDetalhe() {
        return cartaoDetalhe;
    }

    public void setCartaoDetalhe(CartaoDetalhe cartaoDetalhe) {
        this.cartaoDetalhe = cartaoDetalhe;
    }
}
