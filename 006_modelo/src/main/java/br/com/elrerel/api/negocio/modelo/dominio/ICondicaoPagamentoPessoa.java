/*
 * Exposes only the payment condition code tied to a person record.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

public interface ICondicaoPagamentoPessoa {

	int getCondicaoPagamentoCodigo();

}
