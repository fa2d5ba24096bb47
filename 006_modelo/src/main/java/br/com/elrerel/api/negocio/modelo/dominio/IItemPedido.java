/*
 * Declares one order item's data: quantity and unit, prices, the item's share of the order
 * discount and surcharge, and links to IProduto, IProdutoUnidade and IPromocao. Product and
 * promotion can be reached both as objects and as codes, and getPromocaoNumero returns Integer, so
 * it may be null. numeroPedido, precoLiquido and quantidadeAnterior can only be written through
 * this interface, never read.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

import br.com.elrerel.api.spa.model.domain.IPersistent;

public interface IItemPedido extends IPersistent {

	double getAcrescimoPedidoValor();

	void setAcrescimoPedidoValor(double acrescimoPedidoValor);

	double getDescontoPedidoValor();

	void setDescontoPedidoValor(double descontoPedidoValor);

	double getCusto();

	double getFatorEstoque();

	int getFlagDebitoCredito();

	void setFlagDebitoCredito(int flagDebitoCredito);

	int getKitCodigo();

	int getNumeroItem();

	void setNumeroItem(int numeroItem);

	void setNumeroPedido(int numeroPedido);

	int getOfertaNumero();

	double getPrecoSugerido();

	void setPrecoSugerido(double precoSugerido);

	double getPrecoVenda();

	void setPrecoVenda(double precoVenda);

	void setPrecoLiquido(double precoLiquido);

	IProduto getProduto();

	int getProdutoCodigo();

	IProdutoUnidade getProdutoUnidade();

	IPromocao getPromocao();

	void setPromocao(IPromocao promocao);

	Integer getPromocaoNumero();

	double getQuantidade();

	void setQuantidade(double quantidade);

	void setQuantidadeAnterior(double quantidadeAnterior);

	int getQuantidadeUnidade();

	String getUnidade();

	void setOperacao(String operacao);

}
