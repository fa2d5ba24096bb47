/*
 * Maps the retorno-token root element and adds no fields, so only the inherited base state is
 * available.
 */
package br.com.elrerel.api.cartao.modelo.resposta.cielo;

import br.com.elrerel.api.cartao.modelo.resposta.IRetornoToken;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "retorno-token", namespace = "http://ecommerce.cbmp.com.br")
public class RetornoTokenCielo extends RetornoCielo implements IRetornoToken {

}
