/*
 * Read-only special-option settings: credit and debit flags, normal and offer index, and the
 * option number.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

public interface IOpcaoEspecialFilial {

	int getFlagNaoPermiteCredito();

	int getFlagNaoPermiteDebito();

	double getIndice();

	double getIndiceOferta();

	int getNumeroOpcaoEspecial();

}
