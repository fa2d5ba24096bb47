/*
 * Read-only product filter codes. Only group and subgroup are int; the rest are Integer, so they
 * may be null.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

public interface IPromocaoItem {

	Integer getProdutoCodigo();

	Integer getFabricanteCodigo();

	Integer getMarcaProdutoCodigo();

	Integer getLinhaProdutoCodigo();

	int getGrupoCodigo();

	int getSubGrupoCodigo();

	Integer getCategoriaCodigo();

	Integer getSubCategoriaCodigo();

}
