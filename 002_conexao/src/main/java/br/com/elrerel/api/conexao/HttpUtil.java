/*
 * Static helpers for code that handles its own URLConnection: one picks the session cookie out of
 * the response headers, the other reads a whole response stream into a String.
 */
package br.com.elrerel.api.conexao;

import br.com.elrerel.api.core.modelo.ChaveValorString;
import br.com.elrerel.api.core.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLConnection;

public class HttpUtil {
	
	
	/**
	 * Returns the first Set-Cookie whose name and value both pass StringUtil.isValida, cut at the
	 * first ';' ("sid=abc; Path=/" gives sid and abc), or null when none does. The scan starts at
	 * 1 because header 0 is the status line.
	 */
	public static ChaveValorString extractCookie(URLConnection connection){
		String headerName = null;
		
		for (int i = 1; (headerName = connection.getHeaderFieldKey(i)) != null; i++) {
			String cookie = connection.getHeaderField(i);
			if (headerName.equalsIgnoreCase("Set-Cookie")) {
				cookie = cookie.split(";")[0];
				String cookieChave = cookie.substring(0, cookie.indexOf("="));
				String cookieValor = cookie.substring(cookie.indexOf("=") + 1, cookie.length());
				if(StringUtil.isValida(cookieChave) && StringUtil.isValida(cookieValor)) {
					return new ChaveValorString(cookieChave, cookieValor);
				}
			}
		}
		return null;
	}
	
	/**
	 * Reads is to its end in the platform default charset and returns the raw text, or null when
	 * StringUtil.isValida rejects it. Unlike HttpFileTransfer.capturarResponse it neither
	 * URL-decodes nor trims, tamConteudo only feeds the log line, and the stream is closed even on
	 * failure.
	 */
	public static String capturarResponse(InputStream is, int tamConteudo) throws IOException {
		try {
			StringBuilder response = new StringBuilder();
			int tamanhoBuffer = 8 * 1024;
			char[] b = new char[tamanhoBuffer];
			InputStreamReader leitor = new InputStreamReader(is);
			int i;
			// O metodo read(char[]) retorna quantos foram lidos,
			// ou seja,eh utilizado para veridicar se foi o final 
			for (i = leitor.read(b);
					i >= 0;
					i = leitor.read(b)) {
				response.append(b, 0, i);
			}
			String result = response.toString();
			if(StringUtil.isValida(result)) {
				System.out.println("Proximo lido "  + result.length() + " tamanhoTotal " + tamConteudo + " leu tudo " + (tamConteudo == result.length()));
				return response.toString();
			}
			return null;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}	
		}
	}
}
