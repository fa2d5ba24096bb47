package br.com.elrerel.api.core.util;

/**
 * Interface para agrupamento de listas convertidas em Map {@link ListUtil#agruparPorCodigo(List)}
 */
public interface Agrupavel {

	/**
	 * @return codigo usado para agrupa os itens
	 */
	Integer getCodigoAgrupamento();

}
