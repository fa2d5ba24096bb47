/*
 * A price-table row for one product and price base. It holds the selling price and its minimum and
 * maximum limits, each limit given both as a percentage and as a value.
 * PrecoVenda.carregarDadosPrecoProduto copies all five price values from it.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

public interface IProdutoPreco {

	int getProdutoCodigo();

	void setProdutoCodigo(int produtoCodigo);

	int getPrecoBaseCodigo();

	void setPrecoBaseCodigo(int precoBaseCodigo);

	double getPrecoVenda();

	void setPrecoVenda(double precoVenda);

	double getPrecoMaximoPercentual();

	void setPrecoMaximoPercentual(double precoMaximoPercentual);

	double getPrecoMaximoValor();

	void setPrecoMaximoValor(double precoMaximoValor);

	double getPrecoMinimoPercentual();

	void setPrecoMinimoPercentual(double precoMinimoPercentual);

	double getPrecoMinimoValor();

	void setPrecoMinimoValor(double precoMinimoValor);

}
