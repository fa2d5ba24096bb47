/*
 * Keeps a column's name, storage type and key position. The field constructor takes the name from
 * @SpaceColumn, derives the storage type from the Java type, and looks up the public accessors
 * that GenericDAO invokes; accessors not found stay null.
 */
package br.com.elrerel.api.spa.model.dao.db;

import br.com.elrerel.api.spa.annotations.SpaceColumn;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Coluna de uma tabela: a física (pragma) ou a de um campo anotado com @SpaceColumn. */
public class Column {

	public String name;
	public String type;
	/** posição na chave primária (1, 2, ...); 0 fora dela */
	public int primaryKey;

	public Field classField;
	public Class<?> classFieldType;
	public Method methodGet;
	public Method methodSet;

	public Column(String name, String type, int size, int primaryKey, String defaultValue) {
		this.name = name;
		this.type = type;
		this.primaryKey = primaryKey;
	}

	public Column(Field field, int primaryKey) {
		this(field.getAnnotation(SpaceColumn.class).name(), getType(field.getType()), 0, primaryKey, "");
		this.classField = field;
		this.classFieldType = field.getType();
		String sufixo = Character.toUpperCase(field.getName().charAt(0)) + field.getName().substring(1);
		Class<?> classe = field.getDeclaringClass();
		this.methodGet = getMethod(classe, "get" + sufixo);
		if (this.methodGet == null) {
			this.methodGet = getMethod(classe, "is" + sufixo);
		}
		this.methodSet = getMethod(classe, "set" + sufixo, classFieldType);
	}

	public boolean isIdHierarchy() {
		return primaryKey > 0;
	}

	private static Method getMethod(Class<?> classe, String nome, Class<?>... parametros) {
		try {
			return classe.getMethod(nome, parametros);
		} catch (NoSuchMethodException ex) {
			return null;
		}
	}

	/**
	 * byte[] maps to blob and floating types to real. Other primitives (boolean and char included)
	 * plus the integral and Boolean wrappers map to integer, and everything else, such as String
	 * or Date, to text.
	 */
	private static String getType(Class<?> tipo) {
		if (tipo == byte[].class) {
			return "blob";
		} else if (tipo == Double.class || tipo == double.class || tipo == Float.class || tipo == float.class) {
			return "real";
		} else if (tipo.isPrimitive() || tipo == Long.class || tipo == Integer.class || tipo == Short.class
				|| tipo == Byte.class || tipo == Boolean.class) {
			return "integer";
		}
		return "text";
	}
}
