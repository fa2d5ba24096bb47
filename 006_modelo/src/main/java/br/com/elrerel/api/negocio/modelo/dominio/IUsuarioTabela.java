/*
 * Exposes a single int table code through getCodigoTabela.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

public interface IUsuarioTabela {

	int getCodigoTabela();

}
