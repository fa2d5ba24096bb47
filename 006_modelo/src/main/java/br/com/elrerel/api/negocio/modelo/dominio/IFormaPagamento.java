/*
 * Read-only payment method rules under a String code: surcharge and discount limits, int flags,
 * term bounds and a minimum value.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

public interface IFormaPagamento {

	String getCodigo();

	double getAcrescimoMaximo();

	double getDescontoMaximo();

	int getFlagConsisteLimite();

	int getFlagNaoPermiteOpcaoEspecial();

	int getFlagUtilizaPrazoMaximo();

	int getPrazoMaximoVencimento();

	int getPrazoMinimo();

	double getValorMinimo();

}
