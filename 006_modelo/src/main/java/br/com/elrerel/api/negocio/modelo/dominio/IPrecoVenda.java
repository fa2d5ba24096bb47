/*
 * Read-only view of a computed price, implemented by PrecoVenda: prices, value limits, offer
 * number and unit factors.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

public interface IPrecoVenda {

	double getPrecoVenda();

	double getPrecoTabela();

	double getValorPrecoMaximo();

	double getValorPrecoMinimo();

	int getNumeroOferta();

	double getFatorEstoque();

	double getFatorVenda();

}
