/*
 * Exposes a single sales group code tied to a customer record.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

public interface IGrupoVendaNaoPermitidoCliente {

	int getGrupoVendaCodigo();

}
