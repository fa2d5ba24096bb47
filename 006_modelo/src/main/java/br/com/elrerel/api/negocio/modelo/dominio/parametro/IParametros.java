/*
 * Groups the sale, cost and financial setting interfaces. Each getter returns one group, so a
 * caller reaches a single flag in two steps.
 */
package br.com.elrerel.api.negocio.modelo.dominio.parametro;

public interface IParametros {

	IParametroVenda getParametroVenda();

	IParametroVenda2 getParametroVenda2();

	IParametroVenda3 getParametroVenda3();

	IParametroVenda4 getParametroVenda4();

	IParametroCusto getParametroCusto();

	IParametroFinanceiro getParametroFinanceiro();

}
