/*
 * Four int flags, numbered one to four, for client situations.
 */
package br.com.elrerel.api.negocio.modelo.dominio.parametro;

public interface IParametroFinanceiro {

	int getFlagSituacaoCliente1();

	int getFlagSituacaoCliente2();

	int getFlagSituacaoCliente3();

	int getFlagSituacaoCliente4();

}
