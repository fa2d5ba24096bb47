/*
 * Promotion days string, cost-selection flag and kit price type string.
 */
package br.com.elrerel.api.negocio.modelo.dominio.parametro;

public interface IParametroVenda2 {

	String getDiasPromocaoVenda();

	int getFlagSelecionaCustoNaturezaOperacao();

	String getTipoPerecoKit();

}
