/*
 * Ten numbered cost values as read-only doubles; the interface gives no meaning to any slot.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

public interface ICustos {

	double getCusto1();

	double getCusto2();

	double getCusto3();

	double getCusto4();

	double getCusto5();

	double getCusto6();

	double getCusto7();

	double getCusto8();

	double getCusto9();

	double getCusto10();

}
