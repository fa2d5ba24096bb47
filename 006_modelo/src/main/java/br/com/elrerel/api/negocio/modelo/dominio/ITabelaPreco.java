/*
 * Read-only price-table settings: code, price base, internal/external and option flags, and
 * additional and special-option indices, each in a normal and an offer variant. It also says
 * whether surcharge, discount and delivery expense are allowed.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

public interface ITabelaPreco {

	int getCodigo();

	int getFlagExterno();

	int getFlagInterno();

	int getFlagIndiceOpcaoEspecial();

	int getFlagLimitaCondicaoPagamento();

	int getFlagNaoAplicaIndiceUnidadeVarejo();

	int getFlagNaoParticipaPromocaoVenda();

	double getIndiceAdicional();

	double getIndiceAdicionalOferta();

	double getIndiceOpcaoEspecial();

	double getIndiceOpcaoEspecialOferta();

	int getPrecoBaseCodigo();

	boolean isParticipaAcrescimoDespesaEntrega();

	boolean isPermiteAcrescimo();

	boolean isPermiteDesconto();

}
