/*
 * Field annotation, kept at runtime, that holds the settings for turning a field's text into its
 * typed value; every element has a default, so a bare @ConverteAtributo still supplies them.
 */
package br.com.elrerel.api.core.sistema.anotacao;

import br.com.elrerel.api.core.sistema.TipoArredondamento;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Configuração da conversão do texto de um campo (ver ReflexaoUtil.getDadoEspecifico).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConverteAtributo {

	/**
	 * Date pattern; the default is day/month/four-digit year.
	 */
	String formatoDataConversao() default "dd/MM/yyyy";

	int casasDecimais() default 0;

	String conversaoBooleanTrue() default "";

	/**
	 * Comma by default, as in Brazilian number formatting.
	 */
	char decimalSeparator() default ',';

	TipoArredondamento tipoArredondamento() default TipoArredondamento.NENHUM;
}
