/*
 * Converts objects to and from XML with JAXB under a configurable character encoding, UTF-8 by
 * default. Each call builds a new JAXBContext for the given class, then creates a Marshaller or
 * Unmarshaller and applies the formatting flag and encoding. Instances come from two shared,
 * lazily created objects (UTF-8 and ISO-8859-1) or from factory methods that bind a class, which
 * the deprecated methods without a class argument then use. Errors give null for string output, an
 * IOException for file output and are passed on when loading.
 */
package br.com.elrerel.api.core.sistema;

import br.com.elrerel.api.core.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Manipula XML
 */
public class ManipulaXMLJAXB {

	/**
	 * Used both as the marshaller's declared encoding and to decode or write its bytes, so the
	 * text and its declaration agree.
	 */
	private String encoding = "UTF-8";

	/**
	 * Set only by getInstance(Class) and getNewInstance; on the shared instances it stays null, so
	 * the deprecated methods pass null there.
	 */
	private Class<?> classXML = null;

	/**
	 * Created on first request and reused afterwards; its encoding is the default.
	 */
	private static ManipulaXMLJAXB instance = null;

	private static ManipulaXMLJAXB instance_ISO_8859_1 = null;

	protected ManipulaXMLJAXB() {
	}

	/**
	 * 
	 * @param t
	 * @return
	 * @deprecated Esse metodo esta obsoleto recomendado usar
	 *             ManipulaXMLJAXB#getStringXml(Class, Object)
	 */
	@Deprecated
	public String getStringXml(Object t) {
		return getStringXml(classXML, t);
	}

	public String getRootElemente(Class<?> classXML) {
		XmlRootElement element = classXML.getAnnotation(XmlRootElement.class);
		// "##default" is the value the annotation holds when no name was given, so it falls
		// through to the derived name.
		if (element != null && StringUtil.isValida(element.name()) && !"##default".equals(element.name())) {
			return element.name();
		}
		StringBuilder nomeTag = new StringBuilder();
		String nomeClasse = classXML.getSimpleName();
		// Derived name: simple class name with its first letter in lower case, e.g. PedidoVenda
		// becomes pedidoVenda.
		nomeTag.append(nomeClasse.substring(0, 1).toLowerCase()).append(nomeClasse.substring(1));
		return nomeTag.toString();
	}

	public String getStringXml(Class<?> classXML, Object t) {
		return getStringXml(classXML, t, true);
	}

	public String getStringXml(Class<?> classXML, Object t, boolean formatarXML) {
		try {
			Marshaller m = getMarshaller(classXML, formatarXML);
			ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
			m.marshal(t, arrayOutputStream);
			// Decoded with the same charset the marshaller wrote, then trimmed.
			String result = arrayOutputStream.toString(java.nio.charset.Charset.forName(getEncoding()));
			if (result != null) {
				result = result.trim();
			}
			return result;
		} catch (JAXBException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getStringFragmentoXml(Class<?> classXML, Object t) {
		return getStringFragmentoXml(classXML, t, true);
	}

	public String getStringFragmentoXml(Class<?> classXML, Object t, boolean formatarXML) {
		try {
			Marshaller m = getMarshaller(classXML, formatarXML);
			// A fragment leaves out the XML declaration.
			m.setProperty(Marshaller.JAXB_FRAGMENT, true);
			ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
			m.marshal(t, arrayOutputStream);
			String result = arrayOutputStream.toString(java.nio.charset.Charset.forName(getEncoding()));
			if (result != null) {
				result = result.trim();
			}
			return result;
		} catch (JAXBException e) {
			e.printStackTrace();
			return null;
		}
	}

	public Marshaller getMarshaller(Class<?> classXML) throws JAXBException {
		return getMarshaller(classXML, true);
	}

	public Marshaller getMarshaller(Class<?> classXML, boolean formatarXML) throws JAXBException {
		JAXBContext context = getContext(classXML);
		Marshaller m = context.createMarshaller();
		m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, formatarXML);
		m.setProperty(Marshaller.JAXB_ENCODING, getEncoding());

		return m;
	}

	public Marshaller getMarshallerUnFormated(Class<?> classXML) throws JAXBException {
		JAXBContext context = getContext(classXML);
		Marshaller m = context.createMarshaller();
		m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);
		m.setProperty(Marshaller.JAXB_ENCODING, getEncoding());

		return m;
	}

	public JAXBContext getContext(Class<?> classXML) throws JAXBException {
		// No caching: every marshal and unmarshal builds a new context for the class.
		return JAXBContext.newInstance(classXML);
	}

	/**
	 * 
	 * @return
	 * @throws JAXBException
	 * @deprecated Esse metodo esta obsoleto recomendado usar
	 *             getContext(Class)
	 */
	@Deprecated
	public JAXBContext getContext() throws JAXBException {
		return JAXBContext.newInstance(classXML);
	}

	/**
	 * 
	 * @param t
	 * @param file
	 * @throws IOException
	 * @deprecated Esse metodo esta obsoleto recomendado usar
	 *             ManipulaXMLJAXB#gravarXml(Class, Object, File)
	 */
	@Deprecated
	public void gravarXml(Object t, File file) throws IOException {
		gravarXml(classXML, t, file);
	}

	public void gravarXml(Class<?> classXML, Object t, File file) throws IOException {
		gravarXml(classXML, t, file, true);
	}

	public void gravarXml(Class<?> classXML, Object t, File file, boolean formatarXML) throws IOException {
		FileWriter fileWriter = null;
		try {
			Marshaller m = getMarshaller(classXML, formatarXML);
			// The writer uses the marshaller's encoding so the declared encoding matches the
			// bytes; the file is overwritten.
			fileWriter = new FileWriter(file, java.nio.charset.Charset.forName(getEncoding()));
			m.marshal(t, fileWriter);
		} catch (JAXBException e) {
			// JAXB failures surface as IOException; the finally block still closes the writer.
			throw new IOException(e);
		} finally {
			if (fileWriter != null) {
				fileWriter.close();
			}
		}
	}

	/**
	 * 
	 * @param <E>
	 * @param xmlFile
	 * @return
	 * @throws Exception
	 * @deprecated Esse metodo esta obsoleto recomendado usar
	 *             ManipulaXMLJAXB#carregarXml(Class, File)
	 */
	@Deprecated
	@SuppressWarnings("unchecked")
	public <E> E carregarXml(File xmlFile) throws Exception {
		return (E) carregarXml(classXML, xmlFile);
	}

	@SuppressWarnings("unchecked")
	public <E> E carregarXml(Class<?> classXML, File xmlFile) throws Exception {
		Unmarshaller um = getContext(classXML).createUnmarshaller();
		// Unchecked cast: a type mismatch shows up as ClassCastException where the caller assigns
		// the result.
		return (E) um.unmarshal(xmlFile);
	}

	/**
	 * 
	 * @param <E>
	 * @param conteudoArquivo
	 * @return
	 * @throws Exception
	 * @deprecated Esse metodo esta obsoleto recomendado usar
	 *             ManipulaXMLJAXB#carregarXml(Class, String)
	 */
	@SuppressWarnings("unchecked")
	@Deprecated
	public <E> E carregarXml(String conteudoArquivo) throws Exception {
		return (E) carregarXml(classXML, conteudoArquivo);
	}

	@SuppressWarnings("unchecked")
	public <E> E carregarXml(Class<?> classXML, String conteudoArquivo) throws Exception {
		Unmarshaller um = getContext(classXML).createUnmarshaller();
		// The content is read as characters, so its encoding declaration plays no part in
		// decoding.
		return (E) um.unmarshal(new StringReader(conteudoArquivo));
	}

	private void setClassXML(Class<?> classXML) {
		this.classXML = classXML;
	}

	/**
	 * 
	 * @param classXML
	 * @return
	 * @deprecated Este metodo esta obsoleto recomendavel utilizar
	 *             getNewInstance
	 */
	@Deprecated
	public static ManipulaXMLJAXB getInstance(Class<?> classXML) {
		ManipulaXMLJAXB instancia = new ManipulaXMLJAXB();
		instancia.setClassXML(classXML);
		return instancia;
	}

	public static ManipulaXMLJAXB getInstance() {
		if (instance == null) {
			instance = new ManipulaXMLJAXB();
		}
		return instance;
	}

	public static ManipulaXMLJAXB getInstanceISO_8859_1() {
		if (instance_ISO_8859_1 == null) {
			instance_ISO_8859_1 = new ManipulaXMLJAXB();
			// Encoding is set once when the instance is created.
			instance_ISO_8859_1.setEncoding("ISO-8859-1");
		}
		return instance_ISO_8859_1;
	}

	public static ManipulaXMLJAXB getNewInstance(Class<?> classXML, String encoding) {
		ManipulaXMLJAXB manipulaXMLJAXB = new ManipulaXMLJAXB();
		manipulaXMLJAXB.setClassXML(classXML);
		// A null or invalid encoding keeps the UTF-8 default.
		if (StringUtil.isValida(encoding)) {
			manipulaXMLJAXB.setEncoding(encoding);
		}
		return manipulaXMLJAXB;
	}

	public static ManipulaXMLJAXB getNewInstance(Class<?> classXML) {
		return getNewInstance(classXML, null);
	}

	public String getEncoding() {
		// Falls back to UTF-8 if the field was set to a value StringUtil rejects.
		if(!StringUtil.isValida(encoding)){
			return "UTF-8";
		}
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
}
