/*
 * Lookups handed to GerentePedido's constructor (Cenario passes one) for payment conditions,
 * payment forms, a special option, price tables and user-table links. Each lookup reads through
 * the caller's IGenericDAO, and the implementation decides the queries. The per-person and
 * per-table variants take the code they filter on.
 */
package br.com.elrerel.api.negocio.modelo.negocio;

import br.com.elrerel.api.negocio.modelo.dominio.ICondicaoPagamento;
import br.com.elrerel.api.negocio.modelo.dominio.ICondicaoPagamentoPessoa;
import br.com.elrerel.api.negocio.modelo.dominio.IFormaPagamento;
import br.com.elrerel.api.negocio.modelo.dominio.IFormaPagamentoPessoa;
import br.com.elrerel.api.negocio.modelo.dominio.IOpcaoEspecial;
import br.com.elrerel.api.negocio.modelo.dominio.ITabelaPreco;
import br.com.elrerel.api.negocio.modelo.dominio.ITabelaPrecoCondicao;
import br.com.elrerel.api.negocio.modelo.dominio.IUsuarioTabela;
import br.com.elrerel.api.spa.model.dao.IGenericDAO;
import br.com.elrerel.api.spa.model.domain.IPersistent;
import java.util.List;

public interface IFabricaGerentePedido {

	List<ICondicaoPagamento> recuperarCondicoesPagamento(IGenericDAO<IPersistent> dao);

	/**
	 * Same lookup as above, narrowed by the person code passed in.
	 */
	List<ICondicaoPagamentoPessoa> recuperarCondicoesPagamentoPessoa(IGenericDAO<IPersistent> dao, int pessoaCodigo);

	List<ITabelaPrecoCondicao> recuperarTabelaPrecoCondicoes(IGenericDAO<IPersistent> dao, int tabelaPrecoCodigo);

	List<IFormaPagamento> recuperarFormasPagamento(IGenericDAO<IPersistent> dao);

	List<IFormaPagamentoPessoa> recuperarFormasPagamentoPessoa(IGenericDAO<IPersistent> dao, int pessoaCodigo);

	/**
	 * Returns a single record for the given code, not a list.
	 */
	IOpcaoEspecial recuperarOpcaoEspecial(IGenericDAO<IPersistent> dao, int opcaoEspecialCodigo);

	ITabelaPreco recuperarTabelaPreco(IGenericDAO<IPersistent> dao, int tabelaPrecoCodigo);

	List<IUsuarioTabela> recuperarUsuarioTabela(IGenericDAO<IPersistent> dao);

	/**
	 * Overload keyed by a price table code; the one above takes only the DAO.
	 */
	List<IUsuarioTabela> recuperarUsuarioTabela(IGenericDAO<IPersistent> dao, int tabelaPrecoCodigo);

}
