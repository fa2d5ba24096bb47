/*
 * Models a query response that adds capture_status and cv2_captured elements, held as
 * StatusCaptura and CV2Capturado, to the inherited card fields.
 */
package br.com.elrerel.api.cartao.modelo.resposta.redecard.modelo;

import br.com.elrerel.api.cartao.modelo.CV2Capturado;
import br.com.elrerel.api.cartao.modelo.StatusCaptura;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType( XmlAccessType.FIELD )
public class RespostaConsulta extends RespostaCartao {
	
	@XmlElement( name = "capture_status" )
	private StatusCaptura statusCaptura = null;
	
	@XmlElement( name = "cv2_captured" )
	private CV2Capturado cv2Capturado = null;
	
	/**
	 * JAXB needs this no-argument constructor; nothing is initialised beyond the null defaults.
	 */
	public RespostaConsulta() {
		
	}
	
	/**
	 * It implicitly calls the parent's no-argument constructor, then fills the inherited fields
	 * through setters because they are private in RespostaCartao. A subclass that overrides those
	 * setters would have them run during construction.
	 */
	public RespostaConsulta(final String bandeira, final String pais, final String dataExpiracao, final String emissor, final String numeroMascarado, final StatusCaptura estadoCaptura, final CV2Capturado CV2CartaoCapturado) {
		this.setBandeiraCartao(bandeira);
		this.setPaisEmissorCartao(pais);
		this.setDataExpiracaoCartao(dataExpiracao);
		this.setEmissorCartao(emissor);
		this.setNumeroCartaoMascarado(numeroMascarado);
		this.statusCaptura = estadoCaptura;
		this.cv2Capturado = CV2CartaoCapturado;
	}

	public StatusCaptura getStatusCaptura() {
		return statusCaptura;
	}

	public void setStatusCaptura(final StatusCaptura statusCaptura) {
		this.statusCaptura = statusCaptura;
	}

	public CV2Capturado getCv2Capturado() {
		return cv2Capturado;
	}

	public void setCv2Capturado(final CV2Capturado cv2Capturado) {
		this.cv2Capturado = cv2Capturado;
	}

}
