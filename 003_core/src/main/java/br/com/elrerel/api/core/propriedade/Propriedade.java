package br.com.elrerel.api.core.propriedade;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Mensagens do sistema lidas de um arquivo .properties (UTF-8) do classpath.
 */
public class Propriedade {

	private final Properties mensagens = new Properties();

	/**
	 * @param arquivo Caminho do arquivo .properties no classpath, por exemplo "br/com/elrerel/api/mensagens.properties".
	 */
	public Propriedade(String arquivo) {
		// The path is resolved by the class loader, so it is relative to the classpath root and
		// has no leading slash.
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(arquivo)) {
			if (in == null) {
				throw new IllegalArgumentException("Arquivo de mensagens não encontrado: " + arquivo);
			}
			// Reading through a UTF-8 Reader matters: Properties.load(InputStream) would assume
			// ISO-8859-1 and garble accented messages.
			mensagens.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalArgumentException("Arquivo de mensagens ilegível: " + arquivo, e);
		}
	}

	/**
	 * @param chave Chave da mensagem.
	 * @return A mensagem da chave, ou a própria chave quando ela não existe no arquivo.
	 */
	public String getMensagem(String chave) {
		// A missing key returns the key itself, so a message is never absent.
		return mensagens.getProperty(chave, chave);
	}
}
