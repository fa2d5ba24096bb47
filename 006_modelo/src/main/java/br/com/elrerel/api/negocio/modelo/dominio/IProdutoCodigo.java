/*
 * A single read-only product code, which IProduto inherits.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

public interface IProdutoCodigo {

	int getCodigo();

}
