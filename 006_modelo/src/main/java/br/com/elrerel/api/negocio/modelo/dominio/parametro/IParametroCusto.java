/*
 * A single String setting naming the base used to compute the result.
 */
package br.com.elrerel.api.negocio.modelo.dominio.parametro;

public interface IParametroCusto {

	String getBaseCalculoResultado();

}
