/*
 * Retail price flag and index, plus a per-installment minimum check flag.
 */
package br.com.elrerel.api.negocio.modelo.dominio.parametro;

public interface IParametroVenda3 {

	int getFlagConsistenValorMinimoFormaPagamentoPorParcela();

	int getFlagUtilizaPrecoVarejo();

	double getIndiceVarejo();

}
