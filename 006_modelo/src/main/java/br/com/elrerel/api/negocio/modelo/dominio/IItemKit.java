/*
 * Kit item holding product, unit and quantities, a price and a table price. Its getter returns the
 * IPrecoVenda interface, while the setter requires the concrete PrecoVenda class.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

import br.com.elrerel.api.negocio.modelo.dominio.produto.PrecoVenda;

public interface IItemKit {

	int getProdutoCodigo();

	String getUnidade();

	int getQuantidadeUnidade();

	double getQuantidade();

	double getPreco();

	double getPrecoTabela();

	IPrecoVenda getPrecoVenda();

	void setPrecoVenda(PrecoVenda precoVenda);

}
