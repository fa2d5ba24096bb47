/*
 * Read-only pair: a price-table code and whether the client table has priority.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

public interface INaturezaOperacaoFilial {

	int getTabelaPrecoCodigo();

	boolean isTabelaClientePrioritaria();

}
