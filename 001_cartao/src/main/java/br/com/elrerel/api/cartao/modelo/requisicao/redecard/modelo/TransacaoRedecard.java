/*
 * Holds the transaction detail, which is written as the TxnDetails XML element through field-based
 * JAXB access and exposed through the ITransacao contract.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo;

import br.com.elrerel.api.cartao.modelo.ITransacao;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType( XmlAccessType.FIELD )
public class TransacaoRedecard implements ITransacao {

    /**
     * A null detail means JAXB emits no TxnDetails element.
     */
    @XmlElement(name = "TxnDetails")
    private TransacaoDetalhe detalheTransacao = null;

    public TransacaoRedecard( TransacaoDetalhe detalheTransacao ) {
        this.detalheTransacao = detalheTransacao;
    }

    public TransacaoDetalhe getDetalheTransacao() {
        return detalheTransacao;
    }

    public void setDetalheTransacao(TransacaoDetalhe detalheTransacao) {
        this.detalheTransacao = detalheTransacao;
    }
}
