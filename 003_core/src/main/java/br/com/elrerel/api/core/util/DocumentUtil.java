/*
 * Turns XML into a DOM Document and back. Parsing accepts a string, a file path, a File or an
 * InputStream. The file forms open a stream and pass it to the InputStream overload, while the
 * string form parses directly. Every parsing form uses the namespace-aware factory from
 * getDocumentBuilderFactory. Writing takes a Document or DOMSource and sends it to a file, a
 * StreamResult or an in-memory String, and every writing overload ends in the four-argument
 * gravarXmlDocument, the only one that configures and runs the Transformer.
 */
package br.com.elrerel.api.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * <p>
 * Utilitario para manipulação de XML
 * </p>
 * 
 */
public class DocumentUtil {

	public static Document getXmlDocument(String xml) throws FileNotFoundException, SAXException, IOException, ParserConfigurationException {
		// The string is wrapped in a StringReader, so nothing needs closing here, and malformed
		// text surfaces as SAXException.
		return getDocumentBuilderFactory().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

	public static Document getXmlDocumentPath(String xmlFilePath) throws FileNotFoundException, SAXException, IOException, ParserConfigurationException {
		return getXmlDocument(new File(xmlFilePath));
	}

	public static Document getXmlDocument(File arquivoXML) throws FileNotFoundException, SAXException, IOException, ParserConfigurationException {
		// The stream opened here is closed by the InputStream overload, so this level needs no
		// close of its own.
		return getXmlDocument(new FileInputStream(arquivoXML));
	}

	public static Document getXmlDocument(final InputStream inputStream) throws FileNotFoundException, SAXException, IOException, ParserConfigurationException {
		try {
			final DocumentBuilderFactory dbf = getDocumentBuilderFactory();
			final DocumentBuilder docBuilder = dbf.newDocumentBuilder();
			return docBuilder.parse(inputStream);
		} finally {
			try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static DocumentBuilderFactory getDocumentBuilderFactory() {
		final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		// Impede o carregamento de entidades e DTDs externos
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return dbf;
	}
	
	public static void gravarXmlDocument(final Document doc, String arquivoXMLDestinoPath) throws TransformerException {
		gravarXmlDocument(doc, new File(arquivoXMLDestinoPath));
	}
	
	public static void gravarXmlDocument(final Document doc, File arquivoXMLDestino) throws TransformerException {
		gravarXmlDocument(doc, new StreamResult(arquivoXMLDestino));
	}

	public static String gravarXmlDocument(final Document doc) throws TransformerException {
		StringWriter writer = new StringWriter();
		try {
			gravarXmlDocument(doc, new StreamResult(writer));
			return writer.toString();
		} finally {
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static String gravarXmlDocument(DOMSource domSource) throws TransformerException {
		// These defaults keep the XML declaration and leave the encoding to the transformer.
		return gravarXmlDocument(domSource, false);
	}

	public static String gravarXmlDocument(DOMSource domSource, boolean omitirTagXml) throws TransformerException {
		return gravarXmlDocument(domSource, omitirTagXml, null);
	}
	
	public static String gravarXmlDocument(DOMSource domSource, boolean omitirTagXml, String encoding) throws TransformerException {
		StringWriter writer = new StringWriter();
		try {
			gravarXmlDocument(domSource, omitirTagXml, encoding, new StreamResult(writer));
			return writer.toString();
		} finally {
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void gravarXmlDocument(final Document doc, StreamResult streamRes)
			throws TransformerException {
		gravarXmlDocument(new DOMSource(doc), false, null, streamRes);
	}
	
	public static void gravarXmlDocument(final DOMSource domSource, StreamResult streamRes)
	throws TransformerException {
		gravarXmlDocument(domSource, false, null, streamRes);
	}

	public static void gravarXmlDocument(final DOMSource domSource, boolean omitirTagXml, String encoding, StreamResult streamRes)
			throws TransformerException {
		// A new factory and transformer are built on every call, so no Transformer instance is
		// shared between calls.
		TransformerFactory transFactory = TransformerFactory.newInstance();
		Transformer trans = transFactory.newTransformer();
		if (omitirTagXml) {
			trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		}
		// The shorter overloads pass null here; when StringUtil.isValida does not accept the
		// encoding, the transformer keeps its default encoding.
		if (StringUtil.isValida(encoding)) {
			trans.setOutputProperty(OutputKeys.ENCODING, encoding);
		}
		trans.transform(domSource, streamRes);

	}

}
