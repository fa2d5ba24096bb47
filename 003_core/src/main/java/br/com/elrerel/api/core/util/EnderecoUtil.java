/*
 * Joins address parts into one line, trimming each part and skipping any part that
 * StringUtil.isValida does not accept.
 */
package br.com.elrerel.api.core.util;

public class EnderecoUtil {

	public static String getDescricaoEndereco(String logradouro, String numero, String bairro, String cidade, String uf, String cep) {
		StringBuffer buffer = new StringBuffer();
		//nomeRua, numero, Jd. Sao Conrado
		buffer.append(StringUtil.isValida(logradouro) ? logradouro.trim() + ", " : "");
		buffer.append(StringUtil.isValida(numero) ? numero.trim() + " - " : "");
		buffer.append(StringUtil.isValida(bairro) ? bairro.trim() + ", " : "");
		buffer.append(StringUtil.isValida(cidade) ? cidade.trim() + " - " : "");
		buffer.append(StringUtil.isValida(uf) ? uf.trim() + " " : "");
		// Example: Rua A, 10, Centro, Campinas, SP and 13000-000 give "Rua A, 10 - Centro,
		// Campinas - SP 13000-000".
		buffer.append(StringUtil.isValida(cep) ? cep.trim() : "");
		return buffer.toString();
	}

}
