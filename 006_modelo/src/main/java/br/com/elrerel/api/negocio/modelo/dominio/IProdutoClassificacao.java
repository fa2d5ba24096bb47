/*
 * Read-only classification codes. Line and group are int; the rest are Integer and may be null.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

public interface IProdutoClassificacao {

	Integer getFabricanteCodigo();

	Integer getMarcaCodigo();

	int getLinhaCodigo();

	int getGrupoCodigo();

	Integer getSubGrupoCodigo();

	Integer getCategoriaCodigo();

	Integer getSubCategoriaCodigo();

}
