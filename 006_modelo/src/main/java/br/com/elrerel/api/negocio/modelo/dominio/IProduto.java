/*
 * Combines the classification codes, the product code and persistence with description, stock,
 * sale group, maximum-term settings and delivery surcharge. setPrecoVenda attaches a computed
 * PrecoVenda.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

import br.com.elrerel.api.negocio.modelo.dominio.produto.PrecoVenda;
import br.com.elrerel.api.spa.model.domain.IPersistent;

public interface IProduto extends IProdutoClassificacao, IProdutoCodigo, IPersistent {

	String getDescricao();

	double getValorAcrescimoDespesaEntrega();

	void setPrecoVenda(PrecoVenda precoVenda);

	double getEstoque();

	IGrupoVenda getGrupoVenda();

	int getGrupoVendaCodigo();

	int getFlagControlaPrazoMaximo();

	int getPrazoMaximo();

}
