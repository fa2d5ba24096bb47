/*
 * Exercises the XML helpers: ManipulaXMLJAXB marshalling to strings and files in UTF-8 and
 * ISO-8859-1, ManipulaXML on top of JDOM, encoding detection in ManipulaXMLUtil, and DOM parsing
 * and writing in DocumentUtil. Accented text appears throughout, so any mismatch between the
 * charset used to write and the one used to read fails a comparison. The nested classes give JAXB
 * a root element with a default name, an explicit name and no annotation at all.
 */
package br.com.elrerel.api.core.sistema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.transform.dom.DOMSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

import br.com.elrerel.api.core.util.DocumentUtil;

public class XmlTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/**
	 * A public field with no accessors; JAXB maps public fields by default, so descricao becomes a
	 * child element.
	 */
	@XmlRootElement
	public static class NotaPedido {
		public String descricao;
	}

	@XmlRootElement(name = "raiz")
	public static class ComNome {
	}

	public static class SemAnotacao {
	}

	@Test
	public void jaxbIdaEVolta() throws Exception {
		NotaPedido nota = new NotaPedido();
		nota.descricao = "Ação";
		ManipulaXMLJAXB utf8 = ManipulaXMLJAXB.getNewInstance(NotaPedido.class);
		String xml = utf8.getStringXml(NotaPedido.class, nota);
		// JAXB's default root name is the class name with a lowercase first letter.
		assertTrue(xml, xml.contains("<notaPedido>") && xml.contains("Ação"));
		assertEquals("Ação", utf8.<NotaPedido>carregarXml(NotaPedido.class, xml).descricao);

		File arquivo = pasta.newFile("nota.xml");
		utf8.gravarXml(NotaPedido.class, nota, arquivo);
		assertEquals("Ação", utf8.<NotaPedido>carregarXml(NotaPedido.class, arquivo).descricao);

		String fragmento = utf8.getStringFragmentoXml(NotaPedido.class, nota);
		// The fragment variant must leave out the XML declaration.
		assertFalse(fragmento, fragmento.startsWith("<?xml"));

		String iso = ManipulaXMLJAXB.getInstanceISO_8859_1().getStringXml(NotaPedido.class, nota, false);
		// The declared encoding must be ISO-8859-1 and the accents must stay as characters.
		assertTrue(iso, iso.contains("encoding=\"ISO-8859-1\"") && iso.contains("<descricao>Ação</descricao>"));
		// getNomeCharser reads the encoding name from the declaration.
		assertEquals("ISO-8859-1", ManipulaXMLUtil.getNomeCharser(iso));
		// ISO-8859-1 de volta: string -> objeto, arquivo -> objeto e DOM gravado em ISO-8859-1 mantem os acentos
		ManipulaXMLJAXB latin1 = ManipulaXMLJAXB.getInstanceISO_8859_1();
		nota.descricao = "Pão e Açúcar";
		// Both directions must go through ISO-8859-1 for the accents to survive the string round
		// trip.
		assertEquals("Pão e Açúcar", latin1.<NotaPedido>carregarXml(NotaPedido.class, latin1.getStringXml(NotaPedido.class, nota)).descricao);
		File arquivoIso = pasta.newFile("nota-iso.xml");
		latin1.gravarXml(NotaPedido.class, nota, arquivoIso);
		assertEquals("Pão e Açúcar", latin1.<NotaPedido>carregarXml(NotaPedido.class, arquivoIso).descricao);
		// Rereads the ISO file as DOM and writes it again in ISO-8859-1; this flag is false, while
		// domLerEGravar shows that true drops the declaration.
		String dom = DocumentUtil.gravarXmlDocument(new DOMSource(DocumentUtil.getXmlDocument(arquivoIso)), false, "ISO-8859-1");
		assertTrue(dom, dom.contains("<descricao>Pão e Açúcar</descricao>"));
		assertEquals("Pão e Açúcar", DocumentUtil.getXmlDocument(dom).getElementsByTagName("descricao").item(0).getTextContent());
		// The single-argument overload, with its default settings, must keep the accents too.
		String domPadrao = DocumentUtil.gravarXmlDocument(DocumentUtil.getXmlDocument(arquivoIso));
		assertTrue(domPadrao, domPadrao.contains("<descricao>Pão e Açúcar</descricao>"));
		// A UTF-8 string parsed and written as ISO-8859-1 must keep its accents.
		assertTrue(DocumentUtil.gravarXmlDocument(new DOMSource(DocumentUtil.getXmlDocument("<?xml version=\"1.0\" encoding=\"UTF-8\"?><descricao>Pão e Açúcar</descricao>")), false, "ISO-8859-1").contains("<descricao>Pão e Açúcar</descricao>"));
	}

	@Test
	public void jdomLeArquivoNoEncodingDeclarado() throws Exception {
		// The anonymous subclass supplies only string loading and document generation; reading
		// files and writing come from ManipulaXML, which must honour the declared encoding.
		ManipulaXML<String> texto = new ManipulaXML<String>() {
			@Override
			public String carregarXml(String conteudoXml) throws Exception {
				return getRootElement(conteudoXml).getText();
			}

			@Override
			public org.jdom.Document gerarXml(String objeto) {
				return new org.jdom.Document(new org.jdom.Element("a").setText(objeto));
			}
		};
		File iso = pasta.newFile("iso.xml");
		// Bytes are written in ISO-8859-1 to match the declaration, so a reader that ignored it
		// and used UTF-8 would garble the ã.
		Files.write(iso.toPath(), "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><a>Pão</a>".getBytes(StandardCharsets.ISO_8859_1));
		assertEquals("Pão", texto.carregarXml(iso));
		File gravado = pasta.newFile("gravado.xml");
		// Writing and then reading back must keep accents intact.
		texto.gravarXml("Açúcar", gravado);
		assertEquals("Açúcar", texto.carregarXml(gravado));
	}

	@Test
	public void raizDoXmlComoOJaxb() {
		ManipulaXMLJAXB jaxb = ManipulaXMLJAXB.getInstance();
		assertEquals("notaPedido", jaxb.getRootElemente(NotaPedido.class));
		assertEquals("raiz", jaxb.getRootElemente(ComNome.class));
		// Even without @XmlRootElement, the expected name is the class name with a lowercase first
		// letter.
		assertEquals("semAnotacao", jaxb.getRootElemente(SemAnotacao.class));
	}

	@Test
	public void charsetDoTexto() {
		assertEquals("UTF-8", ManipulaXMLUtil.getNomeCharser("<?xml version=\"1.0\" encoding=\"UTF-8\"?><a/>"));
		// Single quotes and a lowercase encoding name are accepted, and the name comes back in
		// uppercase.
		assertEquals("ISO-8859-1", ManipulaXMLUtil.getNomeCharser("<?xml version='1.0' encoding='iso-8859-1'?><a/>"));
		// Text with no declaration gives null rather than a default charset.
		assertNull(ManipulaXMLUtil.getNomeCharser("<a/>"));
	}

	@Test
	public void domLerEGravar() throws Exception {
		Document doc = DocumentUtil.getXmlDocument("<pedido xmlns=\"urn:p\"><item>caneta</item></pedido>");
		// The namespace is only reported if parsing is namespace-aware.
		assertEquals("urn:p", doc.getDocumentElement().getNamespaceURI());
		assertEquals("caneta", doc.getElementsByTagName("item").item(0).getTextContent());

		assertTrue(DocumentUtil.gravarXmlDocument(doc).startsWith("<?xml"));
		String semDeclaracao = DocumentUtil.gravarXmlDocument(new DOMSource(doc), true);
		// With the flag true the output has no declaration and no indentation, and it keeps the
		// namespace attribute.
		assertEquals("<pedido xmlns=\"urn:p\"><item>caneta</item></pedido>", semDeclaracao);

		File arquivo = pasta.newFile("pedido.xml");
		// The File overload writes the document; it is read back through the File parser.
		DocumentUtil.gravarXmlDocument(doc, arquivo);
		assertEquals("caneta", DocumentUtil.getXmlDocument(arquivo).getElementsByTagName("item").item(0).getTextContent());
	}
}
