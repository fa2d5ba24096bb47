/*
 * Tests the XML file of a client's systems and releases. One test writes a client with one system
 * and two releases, reads it back, merges an updated copy of that system plus a new system, and
 * checks the result after a string round trip. The others check that the latest release compares
 * versions part by part, that a client without an id is written without the usuario attribute, and
 * that a foreign root element is refused with a fixed message.
 */
package br.com.elrerel.api.integracao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import br.com.elrerel.api.core.sistema.Conversao;
import br.com.elrerel.api.integracao.spacearegerenciador.modelo.ReleaseSistemaClienteXml;
import br.com.elrerel.api.integracao.spacearegerenciador.modelo.ReleaseSistemaXml;
import br.com.elrerel.api.integracao.spacearegerenciador.modelo.SistemaXml;
import br.com.elrerel.api.integracao.spacearegerenciador.modelo.arquivo.ManipularArquivoSistemasClienteXML;

import java.io.File;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SistemasClienteXMLTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	private static Date data(String ddMMyyyy) {
		return Conversao.converterStringParaDate(ddMMyyyy, "dd/MM/yyyy");
	}

	/**
	 * Builds system 2002 with a fixed name and installed version, adding each release through the
	 * same add-or-update method the merge uses.
	 */
	private static SistemaXml viking(String descricao, ReleaseSistemaXml... releases) {
		SistemaXml sistema = new SistemaXml(2002, "Viking", descricao, "2.1", "01/10/2026");
		for (ReleaseSistemaXml release : releases) {
			sistema.adcionarOuAtualizarRelease(release);
		}
		return sistema;
	}

	@Test
	public void gravaLeEAtualizaOsSistemasDoCliente() throws Exception {
		ReleaseSistemaClienteXml cliente = new ReleaseSistemaClienteXml("12345678000199", "Loja S\u00e3o Jo\u00e3o", "loja", "s3nha");
		// Release 2.2 is added before 2.1, so the latest-release check below does not depend on
		// insertion order.
		cliente.adicionarSistemaXml(viking("For\u00e7a de vendas",
				new ReleaseSistemaXml("2.2", data("05/11/2026"), "/viking/2.2.zip", "aa11", "Pedidos"),
				new ReleaseSistemaXml("2.1", data("01/10/2026"), "/viking/2.1.zip", "bb22", "Estoque")));
		File arquivo = pasta.newFile("sistemasCliente.xml");
		ManipularArquivoSistemasClienteXML.gravarXmlSistemaCliente(cliente, arquivo);

		ReleaseSistemaClienteXml lido = ManipularArquivoSistemasClienteXML.carregarReleaseSistemaClienteXml(arquivo);
		assertEquals("Loja S\u00e3o Jo\u00e3o", lido.getNome());
		assertEquals("12345678000199", lido.getCnpjCpf());
		SistemaXml sistema = lido.getSistemaXml(2002);
		assertEquals("2.1", sistema.getVersaoInstalada());
		assertEquals(2, sistema.getReleaseSistemaXmls().size());
		assertEquals("2.2", sistema.getUltimoRelease().getVersao());
		assertEquals(data("05/11/2026"), sistema.getUltimoRelease().getDataRelease());

		// o mesmo sistema: atualiza os dados e o release de mesma versao e data, acrescenta o novo
		lido.adicionarOuAtualizarSistemaXml(viking("Vendas externas",
				new ReleaseSistemaXml("2.2", data("05/11/2026"), null, "cc33", null),
				new ReleaseSistemaXml("2.3", data("01/12/2026"), "/viking/2.3.zip", "dd44", "Fretes")));
		// System 8 has no releases. After reloading, it is expected first in the list, ahead of
		// 2002, and its latest release is null.
		lido.adicionarOuAtualizarSistemaXml(new SistemaXml(8, "Gemini", "Retaguarda", null, null));

		ReleaseSistemaClienteXml relido = ManipularArquivoSistemasClienteXML.carregarReleaseSistemaClienteXml(
				ManipularArquivoSistemasClienteXML.getStringXmlSistemaCliente(lido));
		assertEquals(2, relido.getSistemasXmls().size());
		assertEquals(8, relido.getSistemasXmls().get(0).getCodigo());
		assertNull(relido.getSistemaXml(8).getUltimoRelease());
		sistema = relido.getSistemaXml(2002);
		assertEquals("Vendas externas", sistema.getDescricao());
		assertEquals(3, sistema.getReleaseSistemaXmls().size());
		assertEquals("2.3", sistema.getUltimoRelease().getVersao());
		// Index 1 holds the merged 2.2 release, between 2.1 and 2.3.
		ReleaseSistemaXml atualizado = sistema.getReleaseSistemaXmls().get(1);
		assertEquals("cc33", atualizado.getMd5());
		assertEquals("/viking/2.2.zip", atualizado.getPathTransferencia());
	}

	@Test
	public void ultimoReleaseComparaAVersaoNumeroANumero() {
		SistemaXml sistema = viking("Vendas",
				new ReleaseSistemaXml("1.10", data("01/12/2026"), "/viking/1.10.zip", "aa11", "Novo"),
				new ReleaseSistemaXml("1.9", data("01/10/2026"), "/viking/1.9.zip", "bb22", "Antigo"));
		// Plain string order would rank 1.9 above 1.10, because '9' sorts after '1'. Comparing the
		// numbers part by part ranks 10 above 9.
		assertEquals("1.10", sistema.getUltimoRelease().getVersao());
	}

	@Test
	public void semDadosDoClienteOuComOutraRaiz() throws Exception {
		ReleaseSistemaClienteXml semCliente = new ReleaseSistemaClienteXml(null, "Loja", "loja", "s3nha");
		// The CNPJ is null while the user is 'loja', yet the written XML has no usuario attribute,
		// and reading it back gives a null user.
		assertFalse(ManipularArquivoSistemasClienteXML.getStringXmlSistemaCliente(semCliente).contains("usuario="));
		assertNull(ManipularArquivoSistemasClienteXML.carregarReleaseSistemaClienteXml(
				ManipularArquivoSistemasClienteXML.getStringXmlSistemaCliente(semCliente)).getUsuario());
		// A try/catch is used instead of an expected exception so the exact message can be
		// checked. The AssertionError is an Error, not an Exception, so the catch block does not
		// swallow it.
		try {
			ManipularArquivoSistemasClienteXML.carregarReleaseSistemaClienteXml("<?xml version=\"1.0\"?><parametroEmail/>");
			throw new AssertionError("aceitou outra raiz");
		} catch (Exception e) {
			assertEquals("Arquivo de login invalido", e.getMessage());
		}
	}
}
