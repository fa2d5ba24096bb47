package br.com.elrerel.api.core.sistema.anotacao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Posição de um campo numa linha de arquivo de posições fixas: substring(inicio, fim).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ArquivoDelimitadoItem {

	/**
	 * The start is zero-based and inclusive and fim is exclusive, exactly as in String.substring.
	 */
	int inicio();

	int fim();
}
