package br.com.elrerel.api.core.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * <pre>
 * Utilitario para manipulacao de listas
 * </pre>
 *
 */
public class ListUtil {

	/**
	 * @param list
	 * @return true - se List diferente de null e tamanho maior que 0
	 */
	public static boolean isValida(List<?> list) {
		if (list != null && list.size() > 0) {
			return true;
		}
		return false;
	}

	public static <E> void addAllCasoValida(List<E> listAlvo, List<E> listRecurso) {
		if (ListUtil.isValida(listRecurso)) {
			listAlvo.addAll(listRecurso);
		}
	}

	/**
	 * Returns null for a null or empty array, otherwise a new list with only the entries
	 * StringUtil.isValida accepts, possibly empty.
	 */
	public static List<String> toListCasoStringValida(String[] strings) {
		if (strings != null && strings.length > 0) {
			List<String> listaStrings = new ArrayList<String>();
			for (String string : strings) {
				if (StringUtil.isValida(string)) {
					listaStrings.add(string);
				}
			}
			return listaStrings;
		} else {
			return null;
		}
	}

	/**
	 * Usada para agrupar elementos de uma lista quando existe um codigo para consolidacao dos elementos, exemplo: -> lista original [{item id = 1, ..}, 
	 * {item id = 2, ilist..},{item id = 3, ilist..},{item id = 5, ilist..},{item id = 2, Vilist..}] retorna ->Map(key=itemId, value=List<T>)
	 * 
	 * @param listaAClassificar nao obrigatoria
	 * @return
	 */
	public static <E extends Agrupavel> HashMap<Integer, List<E>> agruparPorCodigo(List<E> listaAClassificar) {
		// Returns null for a null or empty list. Each group keeps its items in input order, and a
		// null code groups under the null key.
		if (!isValida(listaAClassificar)) {
			return null;
		}
		HashMap<Integer, List<E>> classifica = new HashMap<Integer, List<E>>();
		for (E e : listaAClassificar) {
			List<E> listaClassificacao = classifica.get(e.getCodigoAgrupamento());
			if (!isValida(listaClassificacao)) {
				listaClassificacao = new ArrayList<E>();
				classifica.put(e.getCodigoAgrupamento(), listaClassificacao);
			}
			listaClassificacao.add(e);
		}
		return classifica;
	}

	/**
	 * tamanhoSubLista must be greater than zero. Five items with size 2 give [0,2), [2,4), [4,5).
	 * The parts are subList views of fonte, so structural changes to fonte invalidate them.
	 */
	public static <E> List<List<E>> split(List<E> fonte, int tamanhoSubLista) {
		List<List<E>> subListas = new ArrayList<List<E>>();
		int inicio = 0;
		int fim = tamanhoSubLista;
		for (int i = 0; i < fonte.size(); i += (fim - inicio)) {
			if (fim > fonte.size()) {
				fim = fonte.size();
			}
			subListas.add(fonte.subList(inicio, fim));
			inicio += tamanhoSubLista;
			fim = inicio + tamanhoSubLista;
		}
		return subListas;
	}

}
