/*
 * Converts a client's system and release data to and from an XML document whose root is
 * sistemasCliente. The write side builds the tree in gerarXmlSistemaCliente, which
 * getStringXmlSistemaCliente and gravarXmlSistemaCliente then serialize to a string or a UTF-8
 * file. The read side is the reverse: the File overload decodes the file as UTF-8 and hands the
 * text to the String overload, which rebuilds the model with the same element and attribute names.
 * Any name or date pattern changed on one side must also change on the other, or round trips lose
 * data.
 */
package br.com.elrerel.api.integracao.spacearegerenciador.modelo.arquivo;

import br.com.elrerel.api.core.sistema.Conversao;
import br.com.elrerel.api.integracao.spacearegerenciador.modelo.ReleaseSistemaClienteXml;
import br.com.elrerel.api.integracao.spacearegerenciador.modelo.ReleaseSistemaXml;
import br.com.elrerel.api.integracao.spacearegerenciador.modelo.SistemaXml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class ManipularArquivoSistemasClienteXML {
	
	/**
	 * Serializes the tree from gerarXmlSistemaCliente with XMLOutputter's default format and
	 * returns it as one string.
	 */
	public static String getStringXmlSistemaCliente(ReleaseSistemaClienteXml sistemaClienteXml) {
		Document xml = gerarXmlSistemaCliente(sistemaClienteXml);
		
		if(xml != null) {
			XMLOutputter xOut = new XMLOutputter();
			return xOut.outputString(xml);
		}
		
		return null;
	}
	
	/**
	 * Writes the same tree to the file through a UTF-8 writer, which is the charset the File
	 * loader decodes with.
	 */
	public static void gravarXmlSistemaCliente(ReleaseSistemaClienteXml sistemaClienteXml, File file) throws IOException {
		Document xml = gerarXmlSistemaCliente(sistemaClienteXml);
		
		if(xml != null) {
			//Criamos uma parte para gerar o xml no arquivo criado
			Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
			try {
				XMLOutputter xout = new XMLOutputter();
			
				xout.output(xml, out);
			} finally {
				// Closing in finally releases the file handle even when output throws; a partial
				// file may remain on disk.
				out.close();
			}
		}
	}
	
	/**
	 * Builds a sistemasCliente root holding one sistema child per SistemaXml, each with an
	 * optional releases block. The document is created only after the root is filled. The input
	 * and its system list must be non-null, because size() is called on the list.
	 */
	public static Document gerarXmlSistemaCliente(ReleaseSistemaClienteXml sistemaClienteXml) {
		
		Document xmlSistemasCliente = null;
		Element sistemasCliente = new Element("sistemasCliente");
		/**
		 * 
		 * Dados do cliente
		 * 
		 */
		if(sistemaClienteXml.isDadosCliente()) {
			// Client attributes are written only when isDadosCliente is true; the reader reads
			// them either way and gets null for any that are missing.
			sistemasCliente.setAttribute("usuario", sistemaClienteXml.getUsuario());
			sistemasCliente.setAttribute("senha", sistemaClienteXml.getSenha());
			sistemasCliente.setAttribute("cnpj-cpf", sistemaClienteXml.getCnpjCpf());
			sistemasCliente.setAttribute("nome", sistemaClienteXml.getNome());
		}
		
		/**
		 * 
		 * Sistemas do cliente
		 * 
		 */
		if(sistemaClienteXml.getSistemasXmls().size() > 0) {
			for(SistemaXml sXml : sistemaClienteXml.getSistemasXmls()) {
				Element sistema = new Element("sistema");
				sistema.setAttribute("codigo", String.valueOf(sXml.getCodigo()));
				sistema.setAttribute("nome", sXml.getNome());
				sistema.setAttribute("descricao", sXml.getDescricao());
				// The two installed-version attributes are left out when null, and the reader
				// turns an absent attribute back into null.
				if(sXml.getVersaoInstalada() != null) {
					sistema.setAttribute("versaoInstalada", sXml.getVersaoInstalada());
				}
				if(sXml.getDataVersaoInstalada() != null) {
					sistema.setAttribute("dataVersaoInstalada", sXml.getDataVersaoInstalada());
				}
				
				// A system with no releases gets no releases element, and the reader handles that
				// as an empty list.
				if(sXml.getReleaseSistemaXmls().size() > 0) {
					Element releases = new Element("releases");
					for(ReleaseSistemaXml rsXml : sXml.getReleaseSistemaXmls()) {
						Element release = new Element("release");
						Element versao = new Element("versao");
						Element dataRelease = new Element("releaseData");
						Element path = new Element("path");
						Element md5 = new Element("md5");
						Element descricao = new Element("descricao");
						
						versao.setText(rsXml.getVersao());
						// Dates are written as dd/MM/yyyy text (for example 05/03/2021), the
						// pattern the reader parses with.
						dataRelease.setText(Conversao.formatarData(rsXml.getDataRelease(), "dd/MM/yyyy"));
						path.setText(rsXml.getPathTransferencia());
						md5.setText(rsXml.getMd5());
						descricao.setText(rsXml.getDescricao());
						
						release.addContent(versao);
						release.addContent(dataRelease);
						release.addContent(path);
						release.addContent(md5);
						release.addContent(descricao);
						
						releases.addContent(release);
					}
					sistema.addContent(releases);
				}
				
				sistemasCliente.addContent(sistema);
			}
		}
		xmlSistemasCliente = new Document();
		xmlSistemasCliente.setRootElement(sistemasCliente);
		
		return xmlSistemasCliente;
	}
	
	/**
	 * Reads the whole file into memory, decodes it as UTF-8 and delegates parsing to the String
	 * overload; the file is closed in finally even if parsing fails.
	 */
	public static ReleaseSistemaClienteXml carregarReleaseSistemaClienteXml(File xmlFile) throws Exception {
		RandomAccessFile f = null;
		ReleaseSistemaClienteXml clienteXml;
		try {
			f = new RandomAccessFile(xmlFile, "r");
			// The buffer size is the file length cast to int, so the whole file is read in one
			// readFully call.
			byte[] bytes = new byte [(int) f.length()];
			f.readFully(bytes);
			String conteudoArquivo = new String(bytes, StandardCharsets.UTF_8);
			clienteXml = carregarReleaseSistemaClienteXml(conteudoArquivo);
		}finally {
			if(f != null) {
				f.close();
			}
		}
		
		return clienteXml;
	}
	
	/**
	 * Drops any text before the XML declaration. For "abc<?xml version=..." indexOf gives 3, so
	 * parsing starts at the declaration; when there is no declaration, indexOf gives -1, Math.max
	 * turns it into 0 and the string is kept whole.
	 */
	private static String validarStringXml(String stringXml) {
		return stringXml.substring(Math.max(0, stringXml.indexOf("<?xml version")));
	}

	public static ReleaseSistemaClienteXml carregarReleaseSistemaClienteXml(String conteudoXml) throws Exception {
		
		conteudoXml = validarStringXml(conteudoXml);
		//Carregamos o arquivo de origem
		ReleaseSistemaClienteXml clienteXml = new ReleaseSistemaClienteXml();
		
		SAXBuilder builder = new SAXBuilder();
		// Entidades e DTDs externos nao sao carregados
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	    // The string is parsed with external general and parameter entities and external DTD
	    // loading switched off by the features set above.
	    Document doc = builder.build(new StringReader(conteudoXml));
	
	    Element root = doc.getRootElement();
	    
	    // Any other root name is rejected with an exception, so unrelated XML never reaches the
	    // mapping below.
	    if(!root.getName().equals("sistemasCliente")) {
	    	throw new Exception("Arquivo de login invalido");
	    }
	    
		clienteXml.setUsuario(root.getAttributeValue("usuario"));
		clienteXml.setSenha(root.getAttributeValue("senha"));
		clienteXml.setCnpjCpf(root.getAttributeValue("cnpj-cpf"));
		clienteXml.setNome(root.getAttributeValue("nome"));
		
		List<?> sistemas = root.getChildren("sistema");
		/**
		 * Carregando sistema eu assinantes
		 */
		if(sistemas == null || sistemas.size() <= 0) {
			// With no sistema children, the result holds only the root attributes and an empty
			// system list.
			return clienteXml;
		}
		
		for(Object objSistema : sistemas) {
			Element sistema = (Element) objSistema;
			SistemaXml sistemaXml = new SistemaXml();
			// A missing or non-numeric codigo attribute makes parseInt throw
			// NumberFormatException, which aborts the whole load.
			sistemaXml.setCodigo(Integer.parseInt(sistema.getAttributeValue("codigo")));
			sistemaXml.setNome(sistema.getAttributeValue("nome"));
			sistemaXml.setDescricao(sistema.getAttributeValue("descricao"));
			sistemaXml.setVersaoInstalada(sistema.getAttributeValue("versaoInstalada"));
			sistemaXml.setDataVersaoInstalada(sistema.getAttributeValue("dataVersaoInstalada"));
			
			/**
			 * Carregando releases dos sistemas
			 */
			Element releasesElement = sistema.getChild("releases");
			// A missing releases element yields a null list here, so the system is added with no
			// releases.
			List<?> releases = releasesElement == null ? null : releasesElement.getChildren("release");
			if(releases != null && releases.size() > 0) {
				for(Object objectRelease : releases) {
					Element release = (Element) objectRelease;
					ReleaseSistemaXml releaseSistemaXML = new ReleaseSistemaXml();
					
					Element versao = release.getChild("versao");
					Element dataRelease = release.getChild("releaseData");
					Element pathArquivo = release.getChild("path");
					Element md5 = release.getChild("md5");
					Element descricao = release.getChild("descricao");
					
					// Every release must have all five children; getChild returns null for a
					// missing one, and getText on it throws.
					releaseSistemaXML.setVersao(versao.getText());
					releaseSistemaXML.setDataRelease(Conversao.converterStringParaDate(dataRelease.getText(), "dd/MM/yyyy"));
					releaseSistemaXML.setPathTransferencia(pathArquivo.getText());
					releaseSistemaXML.setMd5(md5.getText());
					releaseSistemaXML.setDescricao(descricao.getText());
					
					sistemaXml.adicionarRelease(releaseSistemaXML);
				}
			}
				
			clienteXml.adicionarSistemaXml(sistemaXml);
		}
		
		
		return clienteXml;
	}
}
