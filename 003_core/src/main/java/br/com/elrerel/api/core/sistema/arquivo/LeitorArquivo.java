package br.com.elrerel.api.core.sistema.arquivo;

import br.com.elrerel.api.core.sistema.ReflexaoUtil;
import br.com.elrerel.api.core.sistema.anotacao.ArquivoDelimitadoItem;
import br.com.elrerel.api.core.sistema.anotacao.ConverteAtributo;

import java.lang.reflect.Field;

/**
 * Leitura de linhas de arquivos de posições fixas.
 */
public class LeitorArquivo {

	/**
	 * Cria um objeto da classe e preenche cada campo anotado com {@link ArquivoDelimitadoItem} com o trecho da linha.
	 */
	public static <T> T extrairObjetoArquivoDelimitado(String linha, Class<T> classe) throws Exception {
		// The class needs an accessible no-argument constructor, or this call throws.
		T objeto = classe.getDeclaredConstructor().newInstance();
		for (Field field : ReflexaoUtil.getFieldsPorAnotacao(classe, ArquivoDelimitadoItem.class)) {
			ArquivoDelimitadoItem item = field.getAnnotation(ArquivoDelimitadoItem.class);
			// substring throws if the line is shorter than fim, so every line must reach the last
			// annotated position.
			Object valor = ReflexaoUtil.getDadoEspecifico(linha.substring(item.inicio(), item.fim()), field.getType(),
					field.getAnnotation(ConverteAtributo.class));
			// A null conversion skips the setter and keeps the constructor's default value.
			if (valor != null) {
				// Every annotated field needs a matching setter.
				ReflexaoUtil.getMetodoSet(field).invoke(objeto, valor);
			}
		}
		return objeto;
	}
}
