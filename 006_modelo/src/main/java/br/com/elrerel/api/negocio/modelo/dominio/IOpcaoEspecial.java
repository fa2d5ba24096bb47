/*
 * Read-only code, hierarchy and minimum sale value of a special option.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

public interface IOpcaoEspecial {

	int getCodigo();

	int getHierarquia();

	double getValorMinimoVenda();

}
