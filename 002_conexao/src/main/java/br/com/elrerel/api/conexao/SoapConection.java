/*
 * Sends a SOAP request given as raw XML text and turns the reply into a JAXB object. sendEnvelope
 * posts the envelope with optional MIME headers through SAAJ, turns the reply document into text
 * with passarXMLParaString, and hands that text to gerarResposta. gerarResposta tries
 * montarResposta on the text as received, then on versions rewritten by a TratamentoRespostaErro
 * strategy, and rethrows the last error when every attempt fails. montarResposta skips ahead to
 * the element named as the target class's root and unmarshals from there.
 */
package br.com.elrerel.api.conexao;

import br.com.elrerel.api.core.modelo.ChaveValorString;
import br.com.elrerel.api.core.sistema.ManipulaXMLJAXB;
import br.com.elrerel.api.core.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPMessage;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;

public class SoapConection {
	
	/**
	 * Strategies for retrying a reply that failed to unmarshal; the attempt count from
	 * getMaximaTentativas includes the first, untouched try.
	 */
	public enum TratamentoRespostaErro {
		NENHUM,
		CONVERTER_ENCONDING,
		REMOVER_CARACTERES_INVALIDOS,
		REMOVER_CARACTERES_INVALIDOS_CASO_CONVERTER_ENCONDING;
		
		/**
		 * tentativas is the retry number, starting at 1. Re-encoding takes the text's bytes in the
		 * platform default charset and decodes them as encod. The combined strategy strips accents
		 * on retry 1 and re-encodes on retry 2, while NENHUM returns the text unchanged.
		 */
		public String tratarResposta(String resposta,int tentativas, String encod) throws UnsupportedEncodingException {
			switch (this) {
				case CONVERTER_ENCONDING:
					return new String(resposta.getBytes(), encod);
				case REMOVER_CARACTERES_INVALIDOS:
					return StringUtil.removerAcentos(resposta);
				case REMOVER_CARACTERES_INVALIDOS_CASO_CONVERTER_ENCONDING:
					String result = null;
					if(tentativas == 1) {
						result = StringUtil.removerAcentos(resposta);
					} else if(tentativas == 2) {
						result = new String(resposta.getBytes(), encod);
					}
					return result;
			}
			return resposta;
		}
		
		/**
		 * NENHUM allows one attempt, each single strategy two, and the combined one three.
		 */
		public int getMaximaTentativas() {
			switch (this) {
				case CONVERTER_ENCONDING:
				case REMOVER_CARACTERES_INVALIDOS:
					return 2;
				case REMOVER_CARACTERES_INVALIDOS_CASO_CONVERTER_ENCONDING:
					return 3;
			}
			return 1;
		}		
	}
	
	/**
	 * Reply encoding used when the caller passes one that StringUtil.isValida rejects.
	 */
	private static String ENCODING_PADRAO = "UTF-8";
	
	/**
	 * Uses the combined retry strategy and UTF-8 as defaults.
	 */
	public static <E> E sendEnvelope(String url,String contentRequestSoap, Class<E> classResposta, ChaveValorString...parametersHeader) throws Exception {
		return sendEnvelope(url, contentRequestSoap, classResposta, TratamentoRespostaErro.REMOVER_CARACTERES_INVALIDOS_CASO_CONVERTER_ENCONDING, ENCODING_PADRAO, parametersHeader);
	}
	
	
	public static <E> E sendEnvelope(String url,String contentRequestSoap, Class<E> classResposta, 
			                    		TratamentoRespostaErro tratamentoRespostaErro, String encodingResposta, ChaveValorString... parametersHeader) throws Exception {
		
		if(tratamentoRespostaErro == null) {
			tratamentoRespostaErro = TratamentoRespostaErro.REMOVER_CARACTERES_INVALIDOS_CASO_CONVERTER_ENCONDING;
		}
		
		if(!StringUtil.isValida(encodingResposta)) {
			encodingResposta = ENCODING_PADRAO;
		}
		
		SOAPConnectionFactory soapConnectionFactory = SOAPConnectionFactory.newInstance();
		SOAPConnection soapConnection = soapConnectionFactory.createConnection();

	    MimeHeaders headers = new MimeHeaders();
	    if(parametersHeader != null && parametersHeader.length > 0) {
	    	
	    	for (ChaveValorString chaveValorString : parametersHeader) {
	    		headers.addHeader(chaveValorString.getChave(), chaveValorString.getValor());
			}
	    }
	
	    MessageFactory messageFactory = MessageFactory.newInstance();
	    // The text becomes bytes in the platform default charset, and MessageFactory parses them
	    // together with the MIME headers into a SOAP message.
	    SOAPMessage msg = messageFactory.createMessage(headers, new ByteArrayInputStream(contentRequestSoap.getBytes()));
	    SOAPMessage soapResponse;
	    try {
	    	soapResponse = soapConnection.call(msg, url);
	    } finally {
	    	// The connection is closed whether or not the call succeeds.
	    	soapConnection.close();
	    }
	    // The body's owner document is the whole envelope, so the text produced also holds the
	    // envelope and header wrappers.
	    Document xmlRespostaARequisicao  = soapResponse.getSOAPBody().getOwnerDocument();
	    
	    String resposta = passarXMLParaString(xmlRespostaARequisicao, 4);
	    return gerarResposta(resposta, classResposta, tratamentoRespostaErro, encodingResposta);
	}
	
	/**
	 * Attempt 0 uses the text as given, and every later attempt starts again from the original,
	 * not from the previous rewrite. With the combined strategy the order is raw, then
	 * accent-free, then re-encoded, and the third failure is rethrown. Since every strategy allows
	 * at least one attempt, the loop returns or throws before the final null.
	 */
	public static <E> E gerarResposta(String resposta, Class<E> classeResposta, TratamentoRespostaErro trErro, String encod) throws Exception {
		int tentativasMaximas = trErro.getMaximaTentativas();
		String respostaOriginal = resposta;
		
		for(int tentativaAtual = 0;tentativaAtual < tentativasMaximas; tentativaAtual++ ) {
			try {
				if(tentativaAtual != 0) {
					resposta = trErro.tratarResposta(respostaOriginal,tentativaAtual,encod);
				}
				return montarResposta(resposta, classeResposta);	
			} catch (Exception e) {
				if(tentativaAtual < tentativasMaximas - 1) {
					continue;
				} else {
					throw e;
				}
				
			}
		}
		return null;
	}
	
	public static <E> E montarResposta(String resposta, Class<E> classeResposta) throws XMLStreamException, JAXBException, UnsupportedEncodingException {
		XMLInputFactory xif = XMLInputFactory.newFactory();
		// DTDs and external entities are switched off before the reply is parsed.
		xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		StreamSource xml = new StreamSource(new ByteArrayInputStream(resposta.getBytes()));
		XMLStreamReader xsr = xif.createXMLStreamReader(xml);
		// The root element name for the class comes from ManipulaXMLJAXB; if StringUtil.isValida
		// rejects it, null is returned before any unmarshalling.
		String rootElementeNome = ManipulaXMLJAXB.getInstance().getRootElemente(classeResposta);
		if(!StringUtil.isValida(rootElementeNome)) {
		  return null;
		}
		
		// Avanca ate o elemento raiz da classe de resposta
		xsr.nextTag();
		// Moves tag by tag past the envelope and body wrappers until the local name matches; if it
		// never appears, nextTag throws and gerarResposta counts it as a failed attempt.
		while(!xsr.getLocalName().equals(rootElementeNome)) {
			xsr.nextTag();
		}		
		JAXBContext jc = JAXBContext.newInstance(classeResposta);
		Unmarshaller unmarshaller = jc.createUnmarshaller();
		// Unmarshalling by declared type lets the element be bound to classeResposta from the
		// reader's current position.
		JAXBElement<E> jb = unmarshaller.unmarshal(xsr, classeResposta);
		xsr.close();
		return jb.getValue();
	}
	
	/**
	 * Writes a DOM out as text without the XML declaration, indented by espacosIdentacao spaces.
	 * When the transform fails it prints the stack trace and returns null.
	 */
	public static String passarXMLParaString(Document xml, int espacosIdentacao) {
		try {
			TransformerFactory transfac = TransformerFactory.newInstance();
			transfac.setAttribute("indent-number", espacosIdentacao);
			Transformer trans = transfac.newTransformer();
			trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			trans.setOutputProperty(OutputKeys.INDENT, "yes");
			StringWriter sw = new StringWriter();
			StreamResult result = new StreamResult(sw);
			DOMSource source = new DOMSource(xml);
			trans.transform(source, result);
			return sw.toString();	
		}catch (TransformerException e) {
			e.printStackTrace();
		}
		return null;
	}
}
