package br.com.elrerel.api.core.sistema;

import br.com.elrerel.api.core.sistema.anotacao.ConverteAtributo;
import br.com.elrerel.api.core.sistema.auditoria.Log;
import br.com.elrerel.api.core.util.StringUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Um adicional ra API Reflection do java.
 * 
 * Métodos para realizar varias coisas de forma dinâmica com objetos via Reflexão.
 * 
 */
public class ReflexaoUtil {

	public static enum TIPO_METODO {
		GET, SET;

	}

	/**
	 * Busca as fields de uma classe que contem uma determinada anotação.
	 * 
	 * Por exemplo: retorna uma lista de fields com @Column.
	 * 
	 * @param clase Classe para fazer a investigação.
	 * @param annotationClass Tipo da anotação que a field tem que conter para ser retornado.
	 * 
	 * @return Lista de field adquiridos com a annotation informada ou null.
	 */
	public static List<Field> getFieldsPorAnotacao(Class<?> clase, Class<? extends Annotation> annotationClass) {
		// A null argument gives null, while a class without matches gives an empty list.
		if (clase != null && annotationClass != null) {
			// Only fields declared directly in this class are searched. Inherited fields are not
			// included.
			Field[] allFields = clase.getDeclaredFields();
			List<Field> sourceFields = new ArrayList<Field>();

			for (Field field : allFields) {
				if (field.isAnnotationPresent(annotationClass)) {
					sourceFields.add(field);
				}
			}
			return sourceFields;
		}
		return null;

	}

	/**
	 * Busca os GETs de uma classe que contem uma determinada anotação.
	 * 
	 * Por exemplo: retorna uma lista de GETs com @Remote.
	 * 
	 * @param clase Classe para fazer a investigação.
	 * @param annotationClass Tipo da anotação que o método tem que conter para ser retornado.
	 * 
	 * @return Lista de métodos get adquiridos com a annotation informada ou null.
	 */
	public static List<Method> getMethodsGetPorAnotacao(Class<?> clase, Class<? extends Annotation> annotationClass) {
		if (clase != null && annotationClass != null) {
			// Candidates are public methods, including inherited ones, as selected by getMetodos.
			List<Method> allMethods = getMetodosGet(clase);

			List<Method> sourceMethods = new ArrayList<Method>();

			for (Method method : allMethods) {
				if (method.isAnnotationPresent(annotationClass)) {
					sourceMethods.add(method);
				}
			}
			return sourceMethods;
		}
		return null;

	}

	/**
	 * Busca todas as fields de uma classe.
	 * 
	 * @param classe Classe para fazer a investigação.
	 * @param armazemFields Onde vai ficar armazenado todas as fields envontradas.
	 */
	public static void getFields(Class<?> classe, List<Field> armazemFields) {
		armazemFields.addAll(Arrays.asList(classe.getDeclaredFields()));

		// Recursion stops before Object, so fields from subclasses are added before those of their
		// superclasses.
		if (!classe.getSuperclass().equals(Object.class)) {
			getFields(classe.getSuperclass(), armazemFields);
		}
	}

	/**
	 * Busca o nome de um método get de uma propriedade, baseando-se no nome convencional.
	 * 
	 * @param field Propriedade que a se chegar o nome do método get.
	 * @return Nome do método
	 */
	public static String getNomeMetodoGet(Field field) {
		return getNomeMetodoGet(field.getName());
	}

	public static List<Method> getMetodosGet(Class<?> classe) {
		return getMetodos(classe, TIPO_METODO.GET);
	}

	public static List<Method> getMetodosSet(Class<?> classe) {
		return getMetodos(classe, TIPO_METODO.SET);
	}

	public static List<Method> getMetodos(Class<?> classe, TIPO_METODO tipoMetodo) {
		Method[] methods = classe.getMethods();

		List<Method> methodsList = new ArrayList<Method>();

		for (Method method : methods) {
			// Matching is by name prefix only, so any public non-static method starting with
			// "get"/"set", or with "is" for GET, is included. This also includes
			// Object.getClass().
			if ((!Modifier.isStatic(method.getModifiers())) && (method.getName().startsWith(tipoMetodo.name().toLowerCase())
					|| (TIPO_METODO.GET.equals(tipoMetodo) && method.getName().startsWith("is")))) {
				methodsList.add(method);
			}

		}
		return methodsList;
	}

	/**
	 * Retorna o método get da propriedade requerida.
	 * 
	 * Também pode ser usar Filed.getClass().getMethods ou Filed.getClass().getDeclaredMethods.
	 * Este tem outra forma..
	 * 
	 * @param field O campo a se consegui o método get.
	 * @return Método get.
	 * 
	 * @throws NoSuchMethodException Se não encontrar método desejado.
	 * @throws SecurityException
	 */
	public static Method getMetodoGet(Field field) throws NoSuchMethodException, SecurityException {
		Method methodGet;
		try {
			// Only the declaring class is searched, but non-public methods are found too.
			methodGet = field.getDeclaringClass().getDeclaredMethod(getNomeMetodoGet(field));
		} catch (NoSuchMethodException e) {
			// boolean primitivo com o get convencional isXxx
			if (!field.getType().equals(boolean.class))
				throw e;
			methodGet = field.getDeclaringClass().getDeclaredMethod(getNomeMetodo("is", field.getName()));
		}
		return methodGet;
	}

	/**
	 * Busca o nome de um método get de uma propriedade, baseando-se no nome convencional.
	 * 
	 * @param nomeCampo Propriedade que a se chegar o nome do método get.
	 * @return Nome do método
	 */
	public static String getNomeMetodoGet(String nomeCampo) {
		return getNomeMetodo("get", nomeCampo);
	}

	/**
	 * Retorna o método set da propriedade requerida.
	 * 
	 * Também pode ser usar Filed.getClass().getMethods ou Filed.getClass().getDeclaredMethods.
	 * Este tem outra forma..
	 * 
	 * @param field O campo a se consegui o método set.
	 * @return Método set.
	 * 
	 * @throws NoSuchMethodException Se não encontrar método desejado.
	 * @throws SecurityException
	 */
	public static Method getMetodoSet(Field field) throws NoSuchMethodException, SecurityException {
		// The setter parameter must be exactly the field's declared type.
		return field.getDeclaringClass().getDeclaredMethod(getNomeMetodoSet(field), field.getType());
	}

	/**
	 * Retorna o método set de um método get da propriedade requerida.
	 * 
	 * Também pode ser usar Filed.getClass().getMethods ou Filed.getClass().getDeclaredMethods.
	 * Este tem outra forma..
	 * 
	 * @param methodGet O método get a se consegui o método set.
	 * @return Método set.
	 * 
	 * @throws NoSuchMethodException Se não encontrar método desejado.
	 * @throws SecurityException
	 */
	public static Method getMetodoSet(Method methodGet) throws NoSuchMethodException, SecurityException {
		// The setter parameter must be exactly the getter's return type.
		return methodGet.getDeclaringClass().getDeclaredMethod(getNomeMetodoSet(methodGet), methodGet.getReturnType());
	}

	/**
	 * Busca o nome de um método set de uma propriedade, baseando-se no nome convencional.
	 * 
	 * @param field Campo que deve ser usado para gerar o nome do método
	 * @return Nome do método
	 */
	public static String getNomeMetodoSet(Field field) {
		return getNomeMetodoSet(field.getName());
	}

	/**
	 * Busca o nome de um método set de uma propriedade, baseando-se no nome convencional.
	 * 
	 * @param nomeCampo Propriedade que a se chegar o nome do método set.
	 * @return Nome do método
	 */
	public static String getNomeMetodoSet(String nomeCampo) {
		return getNomeMetodo("set", nomeCampo);
	}

	/**
	 * Busca o nome de um método set baseado n'o nome do metodo get.
	 * 
	 * IMPORTANTE: método não faz verificação se é um método get.
	 * 
	 * @param methodGet Método que deve ser usado para gerar o nome do set.
	 * @return Nome do método
	 */
	public static String getNomeMetodoSet(Method methodGet) {
		// "is" is stripped first, so "isAtivo" becomes "Ativo" and then "setAtivo". Any other name
		// has its first "get" removed.
		String nomeField = methodGet.getName().startsWith("is") ? methodGet.getName().replaceFirst("is", "") : methodGet.getName()
				.replaceFirst("get", "");
		return getNomeMetodo("set", nomeField);
	}

	/**
	 * Monta o nome do método juntando o prefixo ao nome do campo com a primeira letra maiúscula.
	 */
	public static String getNomeMetodo(String prefixo, String nomeCampo) {
		// nomeCampo must be non-empty, since substring(0, 1) throws on an empty string. For
		// example, "valor" with prefix "get" becomes "getValor".
		StringBuilder nomeMetodo = new StringBuilder().append(prefixo).append(nomeCampo.substring(0, 1).toUpperCase())
				.append(nomeCampo.substring(1));
		return nomeMetodo.toString();
	}

	/**
	 * Retorna o valor do get enviado via Reflection.
	 * 
	 * @param obj Objeto para realizar a busca do método
	 * @param method Método a ser requisitado
	 * 
	 * @return O valor do método Get pelo obj
	 * 
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws InvocationTargetException
	 */
	public static Object getRetonoMethodGet(Object obj, Method method) throws IllegalAccessException, IllegalArgumentException,
			InvocationTargetException {
		return method.invoke(obj);
	}

	/**
	 * Getter especializado.
	 * 
	 * Retrona o objeto Object baseado no tipo informado, podendo retorna todo e qualquer objeto.
	 * 
	 * <p>
	 * Atualmente o método suporta os seguintes tipos:
	 * 
	 * <ul>
	 * <li>String</li>
	 * <li>Date</li>
	 * <li>Double</li>
	 * <li>Integer</li>
	 * <li>Long</li>
	 * <li>Boolean</li>
	 * </ul>
	 * 
	 * </p>
	 * 
	 * @param dado Dado em String
	 * @param type Tipo para o qual o dado deve ser convertido.
	 * @param converteAtributo Configuração da conversão (formato de data, casas decimais, valor boolean, separador decimal e arredondamento) ou null.
	 *            
	 * @return Objeto do tipo final ou null se o tipo não for suportado
	 */
	public static Object getDadoEspecifico(String dado, Class<?> type, ConverteAtributo converteAtributo) {
		if (converteAtributo != null) {
			return getDadoEspecifico(dado, type, converteAtributo.formatoDataConversao(), converteAtributo.casasDecimais(),
					converteAtributo.conversaoBooleanTrue(), converteAtributo.decimalSeparator(),
					converteAtributo.tipoArredondamento());
		}
		// Without a configuration, no decimal places, a space as separator and no rounding are
		// used, so Double values are never scaled.
		return getDadoEspecifico(dado, type, null, 0, null, ' ', TipoArredondamento.NENHUM);
	}

	/**
	 * Getter especializado.
	 * 
	 * Retrona o objeto Object baseado no tipo da propriedade, podendo retorna todo e qualquer objeto.
	 * 
	 * <p>
	 * Atualmente o método suporta os seguintes tipos:
	 * 
	 * <ul>
	 * <li>String</li>
	 * <li>Date</li>
	 * <li>Double</li>
	 * <li>Integer</li>
	 * <li>Long</li>
	 * <li>Boolean</li>
	 * </ul>
	 * 
	 * </p>
	 * 
	 * @param dado Dado em String
	 * @param field Field a ser utilizado para definir deste o tipo de dado a ser convertido.
	 * @param formatoDataConversao Formato da data para conversão. 
	 * @param casasDecimaisDouble Quantidade de casas decimais para a conversão dos Double.
	 * @param conversorComparacaoBoolean  O valor que deve ser comparado para definir o valor Boolean. (Ignora case)
	 * @param decimalSeparador Separador decimal do dado.
	 * @param tipoArredondamento Arredondamento aplicado aos Double.
	 *            
	 * @return Objeto do tipo final ou null se o tipo não for suportado
	 */
	private static Object getDadoEspecifico(String dado, Field field, String formatoDataConversao, int casasDecimaisDouble,
			String conversorComparacaoBoolean, char decimalSeparador, TipoArredondamento tipoArredondamento) {

		return getDadoEspecifico(dado, field.getType(), formatoDataConversao, casasDecimaisDouble, conversorComparacaoBoolean,
				decimalSeparador, tipoArredondamento);

	}

	public static void main(String[] args) {
		String valor = "103.60";
		System.out.println(valor.contains(new String(new char[] { ' ' })));
	}

	private static Object getDadoEspecifico(String dado, Class<?> type, String formatoDataConversao, int casasDecimaisDouble,
			String conversorComparacaoBoolean, char decimalSeparador, TipoArredondamento tipoArredondamento) {
		// Se o dado estiver vazio não precisa procurar o tipo de dado
		if (!StringUtil.isValida(dado)) {
			return null;
		}
		dado = dado.trim();

		if (type.equals(String.class)) {
			return dado.trim();
		}
		if (type.equals(Date.class)) {
			// Data dado
			return Conversao.converterStringParaDate(dado, formatoDataConversao);
		}
		if (type.equals(Double.class) || type.equals(double.class)) {
			// Numérico com casas decimais
			double valor = Conversao.converterStringParaDouble(dado);
			// Values without the separator are read as having implied decimals. For example,
			// "10360" with 2 decimal places becomes 10360 / 10^2 = 103.6. A value that already
			// contains the separator, such as "103.60", is left unscaled, and rounding is then
			// never applied to it.
			if ((casasDecimaisDouble > 0) && (!dado.contains(new String(new char[] { decimalSeparador })))) {
				valor = valor / Math.pow(10, casasDecimaisDouble);
				if (tipoArredondamento != null) {
					valor = tipoArredondamento.aplicar(valor, casasDecimaisDouble);
				}
			}

			return valor;
		}

		// After trim, non-numeric text or a value out of the int range makes Integer.parseInt
		// throw NumberFormatException.
		if (type.equals(Integer.class) || type.equals(int.class)) {
			// Numérico (sem casa decimais)
			return Integer.parseInt(dado);
		}

		if (type.equals(Long.class) || type.equals(long.class)) {
			// Numérico Long (sem casa decimais)
			return Long.parseLong(dado);
		}

		if (type.equals(Boolean.class) || type.equals(boolean.class)) {
			// True ou false
			if (StringUtil.isSomenteDigitos(dado) && dado.trim().length() == 1) {
				return dado.trim().equals("1");
			}

			// Matching is case-insensitive. A null comparison value makes every non-digit input
			// false.
			return dado.trim().equalsIgnoreCase(conversorComparacaoBoolean);
		}

		// Any type not handled above, including enums and BigDecimal, yields null.
		return null;
	}

	/**
	 * Copia o objeto atribuindo as propriedade na classe destino (utiliza setets).
	 * 
	 * @param fonteDados Objeto que será usado para copiar os dados.
	 * @param alvo Classe destino dos dados.
	 * @param log Se desejar ter um retorno no log.
	 * 
	 * @return Objeto alvo criado e populado
	 */
	@SuppressWarnings({ "unchecked" })
	public static <T, E> E copiarObjeto(T fonteDados, Class<E> alvo, Log log) {
		Method[] metodosFonte = fonteDados.getClass().getMethods();

		// Instancia a classe alvo
		Object objetoAlvo;
		try {
			// This needs an accessible no-argument constructor. If creation fails, null is
			// returned and nothing is copied.
			objetoAlvo = alvo.newInstance();
		} catch (Exception e1) {
			if (log != null) {
				log.error(ReflexaoUtil.class, "Erro ao copiar Objeto", e1);
			}
			return null;
		}

		for (Method method : metodosFonte) {
			// Pega o nome do get da classe fonte
			String nome = method.getName();

			// Se nome não começa com get ou is não poe nada no lugar (Constants)
			if (!(nome.startsWith("get") || nome.startsWith("is")) || method.getReturnType().equals(Class.class)) {
				continue;

			}

			// Pega nome do método set
			String metodoSet = nome.replaceFirst("^(get|is)", "set");

			// Pegando dados na fonte do Objeto
			try {
				// The target setter must be public and take exactly the getter's return type. If
				// it is missing or has a different parameter type, only that property is skipped.
				Method metodoAlvo = alvo.getMethod(metodoSet, method.getReturnType());

				metodoAlvo.invoke(objetoAlvo, method.invoke(fonteDados));

			} catch (Exception e) {
				if (log != null) {
					log.error(ReflexaoUtil.class, "Erro ao copiar Objeto", e);
				}
			}
		}
		return (E) objetoAlvo;
	}

	/**
	 * Copia o objeto atribuindo as propriedade na classe destino (utiliza setets).
	 * 
	 * @param fonteDados Objeto que será usado para copiar os dados.
	 * @param alvo Onde os dados devem ser copiados.
	 */
	public static <T> void copiarObjeto(T fonteDados, T alvo) {
		copiarObjeto(fonteDados, alvo, null);
	}

	/**
	 * Copia o objeto atribuindo as propriedade na classe destino (utiliza setets).
	 * 
	 * @param fonteDados Objeto que será usado para copiar os dados.
	 * @param alvo Onde os dados devem ser copiados.
	 * @param log Se desejar ter um retorno no log.
	 */
	public static <T> void copiarObjeto(T fonteDados, T alvo, Log log) {
		Method[] metodosFonte = fonteDados.getClass().getMethods();

		for (Method method : metodosFonte) {
			// Pega o nome do get da classe fonte
			String nome = method.getName();

			// Se nome não começa com get ou is não poe nada no lugar (Constants)
			if (!(nome.startsWith("get") || nome.startsWith("is")) || method.getReturnType().equals(Class.class)) {
				continue;

			}

			// Pega nome do método set
			String metodoSet = nome.replaceFirst("^(get|is)", "set");

			// Pegando dados na fonte do Objeto
			try {
				// The setter is looked up on the runtime class of the target, which may differ
				// from the source's class.
				Method metodoAlvo = alvo.getClass().getMethod(metodoSet, method.getReturnType());

				metodoAlvo.invoke(alvo, method.invoke(fonteDados));

			} catch (Exception e) {
				if (log != null) {
					log.error(ReflexaoUtil.class, "Erro ao copiar Objeto", e);
				}
			}
		}
	}

	/**
	 * Copia o objeto atribuindo as propriedade na classe destino (utiliza setets).
	 * 
	 * @param fonteDados Objeto que será usado para copiar os dados.
	 * @param alvo Classe destino dos dados.
	 * 
	 * @return Objeto alvo criado e populado
	 */
	public static <T, E> E copiarObjeto(T fonteDados, Class<E> alvo) {
		return copiarObjeto(fonteDados, alvo, null);
	}

	/**
	 * Devolve o valor de um método ou campo de um object dado. BOOLEANS e NUMÉRICOS devem ser envolvidos
	 * previamente, passando objetos de seu tipo.
	 * 
	 * @param annotatedElement AnnotatedElement do objeto.
	 * @param objectFonte Objeto para receber a invocação do Get.
	 * 
	 * @return Object o valor encontrado
	 */
	public static Object getValor(AnnotatedElement annotatedElement, Object objectFonte) {
		try {
			if (annotatedElement instanceof Field) {
				return getValor((Field) annotatedElement, objectFonte);
			} else if (!(annotatedElement instanceof Method)) {
				return null;
			}
			return getValor((Method) annotatedElement, objectFonte);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	private static Object getValor(Method method, Object objectFonte) throws IllegalAccessException, IllegalArgumentException,
			InvocationTargetException {
		return method.invoke(objectFonte);
	}

	private static Object getValor(Field field, Object objectFonte) throws IllegalArgumentException, IllegalAccessException {
		// Private fields become readable here without going through a getter.
		field.setAccessible(true);
		return field.get(objectFonte);
	}

	public static Class<?> getClassTipoGenerico(Method method) {

		return getClassTipoGenerico(method, null);
	}

	public static Class<?> getClassTipoGenerico(Field field) {

		return getClassTipoGenerico(null, field);
	}

	public static Class<?> getClassTipoGenerico(Method method, Field field) {
		Type listType = null;
		// If both are given, the method's return type takes precedence over the field.
		if (method != null) {
			listType = method.getGenericReturnType();
		} else if (field != null) {
			listType = field.getGenericType();
		}
		if (listType instanceof ParameterizedType) {
			// Only the first type argument is considered. For example, Map<K, V> yields K.
			Type elementType = (((ParameterizedType) listType).getActualTypeArguments())[0];
			if (elementType instanceof WildcardType)
				elementType = ((WildcardType) elementType).getUpperBounds()[0];
			if (elementType instanceof ParameterizedType)
				elementType = ((ParameterizedType) elementType).getRawType();
			return (Class<?>) elementType;
		}
		return null;
	}

	public static Type[] getClassTipoGenerico(Class<?> classe) {
		// This reads the type arguments of the direct superclass. For example, class X extends
		// Base<Foo> gives [Foo]. The superclass must be parameterized for the cast to succeed.
		return ((ParameterizedType) classe.getGenericSuperclass()).getActualTypeArguments();
	}

}
