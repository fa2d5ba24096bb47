/*
 * Exposes only the int code of a delivery turn.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

public interface ITurnoEntrega {

	int getCodigo();

}
