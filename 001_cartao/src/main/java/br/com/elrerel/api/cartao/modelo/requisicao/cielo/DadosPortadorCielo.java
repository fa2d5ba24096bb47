package br.com.elrerel.api.cartao.modelo.requisicao.cielo;

import br.com.elrerel.api.cartao.modelo.requisicao.IDadosPortador;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Bloco dados-portador; no fluxo BuyPage Cielo os dados do cartao sao digitados na pagina da Cielo e ele vai nulo.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DadosPortadorCielo implements IDadosPortador {
}
