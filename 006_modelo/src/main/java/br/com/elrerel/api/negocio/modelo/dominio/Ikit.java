/*
 * A kit: code, item list, value and table value. Like IProduto, it takes a computed PrecoVenda
 * through setPrecoVenda.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

import br.com.elrerel.api.negocio.modelo.dominio.produto.PrecoVenda;
import java.util.List;

public interface Ikit {

	int getCodigo();

	List<IItemKit> getItemKits();

	double getValor();

	double getValorTabela();

	void setPrecoVenda(PrecoVenda precoVenda);

}
