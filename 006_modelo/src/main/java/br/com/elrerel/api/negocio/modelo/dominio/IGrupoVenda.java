/*
 * Sales group with an int code, an exclusivity flag and a special option code.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

public interface IGrupoVenda {

	int getCodigo();

	int getFlagExclusivo();

	int getOpcaoEspecialCodigo();

}
