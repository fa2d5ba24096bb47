/*
 * Tests XML persistence of e-mail settings through the shared handler instance. A fully filled
 * ParametroEmail written to a temporary file must read back field for field, both from the file
 * and from its XML string. A blank one must read back with null texts and port 0. XML with a
 * different root element must raise an exception.
 */
package br.com.elrerel.api.integracao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.com.elrerel.api.integracao.parametroemail.modelo.ParametroEmail;
import br.com.elrerel.api.integracao.parametroemail.modelo.arquivo.ManipularArquivoParametroEmailXML;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParametroEmailXMLTest {

	/**
	 * TemporaryFolder creates a fresh directory for each test and removes it afterwards, so the
	 * written file never outlives the test.
	 */
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	private final ManipularArquivoParametroEmailXML manipulador = ManipularArquivoParametroEmailXML.getInstancia();

	@Test
	public void gravaNoArquivoELeDoArquivoEDaString() throws Exception {
		// The HTML body and the accented subject check that markup and non-ASCII text survive
		// escaping in both directions.
		ParametroEmail parametro = new ParametroEmail("smtp.loja.com.br", 587, 2, "envio", "s3nha", "loja@loja.com.br", "<b>Novo release</b>", "Atualiza\u00e7\u00e3o");
		File arquivo = pasta.newFile("parametroEmail.xml");
		manipulador.gravarXml(parametro, arquivo);

		// Looping over both read paths applies one set of assertions to file parsing and to string
		// parsing.
		for (ParametroEmail lido : new ParametroEmail[] { manipulador.carregarXml(arquivo), manipulador.carregarXml(manipulador.getStringXml(parametro)) }) {
			assertEquals("smtp.loja.com.br", lido.getSmtpServidor());
			assertEquals(587, lido.getSmtpPorta());
			assertEquals(2, lido.getSmtpCriptografia());
			assertEquals("envio", lido.getSmtpUsuario());
			assertEquals("s3nha", lido.getSmtpSenha());
			assertEquals("loja@loja.com.br", lido.getEmailRemetente());
			assertEquals("<b>Novo release</b>", lido.getEmailHtml());
			assertEquals("Atualiza\u00e7\u00e3o", lido.getAssuntoEmail());
		}
	}

	@Test
	public void elementoVazioDeixaOCampoSemValor() throws Exception {
		ParametroEmail lido = manipulador.carregarXml(manipulador.getStringXml(new ParametroEmail()));
		assertNull(lido.getSmtpServidor());
		assertNull(lido.getAssuntoEmail());
		assertEquals(0, lido.getSmtpPorta());
	}

	@Test(expected = Exception.class)
	public void recusaOutraRaiz() throws Exception {
		manipulador.carregarXml("<sistemasCliente/>");
	}
}
