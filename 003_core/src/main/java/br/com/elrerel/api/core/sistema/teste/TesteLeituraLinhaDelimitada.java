/*
 * Parses one fixed-width line into FileTeste and checks it against an instance built by hand,
 * comparing their toString output. The line's values sit at the spans FileTeste declares, and its
 * length is printed before parsing.
 */
package br.com.elrerel.api.core.sistema.teste;

import br.com.elrerel.api.core.sistema.Conversao;
import br.com.elrerel.api.core.sistema.arquivo.LeitorArquivo;

import org.junit.Assert;
import org.junit.Test;

public class TesteLeituraLinhaDelimitada {
	
	@Test
	public void testLinha() throws Exception{
		String linha = "teste de nome de aaa08942315613         07/10/2015099882512014bertano";
		System.err.println(linha.length());
		FileTeste fileTesteLido = LeitorArquivo.extrairObjetoArquivoDelimitado(linha, FileTeste.class);				
		FileTeste fileTesteCriado = new FileTeste("teste de nome de aaa", "08942315613", Conversao.converterStringParaDate("07/10/2015", "dd/MM/yyyy"), 99.88, 25, true,2014, false);
		Assert.assertTrue(fileTesteCriado.toString().equals(fileTesteLido.toString()));
	}

}
