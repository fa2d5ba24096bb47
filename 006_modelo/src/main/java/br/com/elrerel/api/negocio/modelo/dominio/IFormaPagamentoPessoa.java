/*
 * Gives only the String code of a payment method linked to a person.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

public interface IFormaPagamentoPessoa {

	String getFormaPagamentoCodigo();

}
