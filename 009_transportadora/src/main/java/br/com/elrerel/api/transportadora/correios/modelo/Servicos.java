/*
 * Maps a Servicos XML element to a list of Servico entries, one for each cServico child. Its main
 * routine unmarshals such an element from a fixed local file and prints the result.
 */
package br.com.elrerel.api.transportadora.correios.modelo;

import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.stream.StreamSource;

@XmlRootElement(name = "Servicos")
@XmlAccessorType(XmlAccessType.FIELD)
public class Servicos {

	/**
	 * Stays null until it is set or filled by unmarshalling.
	 */
	@XmlElement(name = "cServico")
	private List<Servico> servicoCorreios = null;

	/**
	 * @return the servicoCorreios
	 */
	public List<Servico> getServicoCorreios() {
		return servicoCorreios;
	}

	/**
	 * @param servicoCorreios the servicoCorreios to set
	 */
	public void setServicoCorreios(List<Servico> servicoCorreios) {
		this.servicoCorreios = servicoCorreios;
	}
	
	public static void main(String[] args) throws Exception {
		
		XMLInputFactory xif = XMLInputFactory.newFactory();
		// Turns off external entity resolution, so entity references in the file are not loaded
		// from outside it.
		xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		StreamSource xml = new StreamSource("d:/temp/testeII.xml");
		XMLStreamReader xsr = xif.createXMLStreamReader(xml);
		// Moves tag by tag until it reaches an element named Servicos. nextTag throws on
		// non-whitespace text or at the end of the document, so a file without Servicos fails in
		// this loop.
		xsr.nextTag(); 
		while(!xsr.getLocalName().equals("Servicos")){
		  xsr.nextTag();
		}
		
		JAXBContext jc = JAXBContext.newInstance(Servicos.class);
		Unmarshaller unmarshaller = jc.createUnmarshaller();
		// Unmarshalling from the reader's current position parses only the Servicos subtree and
		// ignores any enclosing elements.
		JAXBElement<Servicos> jb = unmarshaller.unmarshal(xsr, Servicos.class);
		
		xsr.close();
		System.err.println(jb.getValue());
		
	}

	@Override
	public String toString() {
		return "ServicosCorreios [servicoCorreios=" + servicoCorreios + "]";
	}
	
	

}
