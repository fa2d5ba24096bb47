/*
 * A single read-only index for the product delivery-expense surcharge.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

public interface IRegiao {

	double getIndiceAcrescimoDespesaEntregaProduto();

}
