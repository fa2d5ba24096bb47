/*
 * Lookup and creation contract behind pricing. It creates empty IOferta and IProdutoPreco objects,
 * and fetches lists of offers or prices by a where string with its parametros array and a
 * tipoPreco. It also fetches a product, a unit by code, unit and quantity, an offer by number, the
 * table index for one payment condition, and the default cost value of a product. The
 * IProdutoPreco and IOferta it returns are what PrecoVenda's load methods read.
 */
package br.com.elrerel.api.negocio.modelo.dominio.produto;

import br.com.elrerel.api.negocio.modelo.dominio.IOferta;
import br.com.elrerel.api.negocio.modelo.dominio.IProduto;
import br.com.elrerel.api.negocio.modelo.dominio.IProdutoPreco;
import br.com.elrerel.api.negocio.modelo.dominio.IProdutoUnidade;
import br.com.elrerel.api.negocio.modelo.dominio.ITabelaPrecoCondicao;
import java.util.List;

public interface IFabricaPrecificacao {

	IOferta criarOferta();

	IProdutoPreco criarProdutoPreco();

	double getValorCustoPadraoProduto(int produtoCodigo, int custoPadraoCodigo);

	List<? extends IOferta> obterListaOfertas(String where, String[] parametros, int tipoPreco);

	List<? extends IProdutoPreco> obterListaPrecos(String where, String[] parametros, int tipoPreco);

	IProduto obterProduto(int produtoCodigo);

	IProdutoUnidade obterProdutoUnidade(int produtoCodigo, String unidade, int quantidadeUnidade);

	IOferta recuperarOferta(int ofertaNumero);

	ITabelaPrecoCondicao obterTabelaPrecoCondicao(int tabelaPrecoCodigo, int condicaoPagamentoCodigo);

}
