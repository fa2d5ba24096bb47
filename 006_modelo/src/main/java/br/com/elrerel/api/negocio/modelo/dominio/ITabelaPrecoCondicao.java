/*
 * Index pair for one payment condition, fetched by IFabricaPrecificacao.obterTabelaPrecoCondicao.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

public interface ITabelaPrecoCondicao {

	int getCondicaoPagamentoCodigo();

	double getIndice();

	double getIndiceOferta();

}
