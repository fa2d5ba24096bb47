/*
 * Turns any interface into a map-backed test double. novo fills the map from name/value pairs and
 * wraps it in a java.lang.reflect.Proxy; invoke answers each call from the map; definir and valor
 * reach the same map from outside, even for names the interface lacks.
 */
package br.com.elrerel.api.negocio.modelo.negocio;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Ajudante de teste: implementa as interfaces do chamador (entidades, consultas, DAO) sobre um mapa.
 * getX()/isX() leem "x", setX(v) grava "x", clone() copia o mapa; um {@link Funcao} gravado com o nome
 * de um metodo responde a esse metodo.
 */
final class Dominio implements InvocationHandler {

	/**
	 * Its result is returned without conversion; a call with no arguments receives an empty array,
	 * not null.
	 */
	interface Funcao {
		Object aplicar(Object[] argumentos) throws Exception;
	}

	private final Map<String, Object> valores = new HashMap<>();

	@SuppressWarnings("unchecked")
	static <T> T novo(Class<T> tipo, Object... paresNomeValor) {
		Dominio dominio = new Dominio();
		for (int i = 0; i < paresNomeValor.length; i += 2) {
			dominio.valores.put((String) paresNomeValor[i], paresNomeValor[i + 1]);
		}
		return (T) Proxy.newProxyInstance(tipo.getClassLoader(), new Class<?>[] { tipo }, dominio);
	}

	/**
	 * Works only on proxies made by novo; any other object fails in getInvocationHandler or in the
	 * cast.
	 */
	static void definir(Object objeto, String nome, Object valor) {
		((Dominio) Proxy.getInvocationHandler(objeto)).valores.put(nome, valor);
	}

	static Object valor(Object objeto, String nome) {
		return ((Dominio) Proxy.getInvocationHandler(objeto)).valores.get(nome);
	}

	@Override
	public Object invoke(Object proxy, Method metodo, Object[] argumentos) throws Throwable {
		String nome = metodo.getName();
		Object funcao = valores.get(nome);
		// A stored Funcao is checked first, so it overrides even equals, getters and setters of
		// the same name.
		if (funcao instanceof Funcao) {
			return ((Funcao) funcao).aplicar(argumentos == null ? new Object[0] : argumentos);
		}
		switch (nome) {
		case "equals":
			// Identity equality, matching the identityHashCode that Cenario.gravou uses.
			return proxy == argumentos[0];
		case "hashCode":
			return System.identityHashCode(proxy);
		case "toString":
			return proxy.getClass().getInterfaces()[0].getSimpleName() + valores;
		case "clone":
			Dominio copia = new Dominio();
			copia.valores.putAll(valores);
			// Shallow copy: the new map is separate, but the values in it are shared objects.
			return Proxy.newProxyInstance(proxy.getClass().getClassLoader(), proxy.getClass().getInterfaces(), copia);
		}
		// For example setNumero(5) stores 5 under "numero".
		if (nome.startsWith("set") && argumentos != null && argumentos.length == 1) {
			valores.put(propriedade(nome.substring(3)), argumentos[0]);
			return null;
		}
		Object valor = null;
		if (nome.startsWith("get") && argumentos == null) {
			valor = valores.get(propriedade(nome.substring(3)));
		} else if (nome.startsWith("is") && argumentos == null) {
			valor = valores.get(propriedade(nome.substring(2)));
		}
		return converter(valor, metodo.getReturnType());
	}

	private static String propriedade(String nome) {
		return Character.toLowerCase(nome.charAt(0)) + nome.substring(1);
	}

	private static Object converter(Object valor, Class<?> tipo) {
		// A proxy returning null for a primitive return type throws NullPointerException, and a
		// stored Integer such as 1000 would fail a double getter, so it becomes 1000.0.
		if (tipo == double.class) {
			return valor == null ? 0.0 : ((Number) valor).doubleValue();
		}
		if (tipo == int.class || tipo == Integer.class) {
			// A boxed Integer return type keeps null when nothing is stored.
			return valor == null ? (tipo == int.class ? 0 : null) : (Object) ((Number) valor).intValue();
		}
		if (tipo == boolean.class) {
			return valor == null ? false : valor;
		}
		return valor;
	}
}
