package br.com.elrerel.api.core.sistema;

import java.io.File;
import java.io.IOException;

import org.jdom.Document;

/**
 * Manipulação de um objeto representado em arquivo XML.
 *
 * @param <T> Classe da representação.
 */
public interface IManipulaArquivoXML<T> {

	String getStringXml(T t);

	void gravarXml(T t, File file) throws IOException;

	/**
	 * Both loaders may throw any Exception, so callers must handle parse and mapping failures.
	 */
	T carregarXml(File xmlFile) throws Exception;

	T carregarXml(String xml) throws Exception;

	Document gerarXml(T t);
}
