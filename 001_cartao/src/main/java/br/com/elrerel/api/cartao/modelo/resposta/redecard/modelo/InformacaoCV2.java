package br.com.elrerel.api.cartao.modelo.resposta.redecard.modelo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType( XmlAccessType.FIELD )
public class InformacaoCV2 {
	
	/**
	 * 'ok' - If the case where CV2 and the AVS postcode checks were both are a pass.
	 * 'error' - In the case where either the CV2 or the AVS postcode checks have failed.
	 * 'invalid' - If the CV2 number supplied in the requeste was not in the correct format.
	 * 'bad_request' - Request lacks AVS and CV2 data.
	 * 'not_supported' - CV2 not supported
	 * 'not_acknowledged' - CV2 does not need to be sent
	 * 'no_data' - CV2 data not available
	 * 'unknown' - Security code errored
	 */
	@XmlElement( name = "cv2avs_status" )
	private String status = null;
	
	/**
	 * The meaning in the transaction response differs depending on if you are looking at a delayed (initial) 
	 * transaction, or an "xfer_avs" repeat transaction.
	 * 
	 * 0 – Do not Store (use this if you do not support AVS/CV2 checks),
	 * 1 – Store on Fail (store the data if the address supplied or security code fail a check. Pass data to fraud scoring. Allow the transaction to pass if the fraud score allows),
	 * 2 – Store on Neither AVS nor CV2 Fail (store the data if AND ONLY IF both the address data or the security code fail a check). Pass data to fraud scoring. Allow the transaction to pass if the fraud score allows),
	 * 3 – Store on Neither Address nor Postcode nor CV2 Fail (store the data if AND ONLY IF the address, postcode and security code all fail a check. Note that if the Address or Postcode fails on one level, this silently increases the policy used to 5),
	 * 4 - Deny on Security Code Fail (deny the transaction',
	 * 5 - AVS or Postcode Fail (policy becomes 4 if neither fail)
	 */
	@XmlElement( name = "policy" )
	private int politicaPadraoTransacao = 0;
	
	/**
	 * JAXB needs this no-arg constructor. If the policy element is missing, the int stays at 0,
	 * which cannot be told apart from an explicit 0.
	 */
	public InformacaoCV2() {
		
	}
	
	/**
	 * Values are stored as given. status may be null, and the policy value is not checked against
	 * the documented 0 to 5 range.
	 */
	public InformacaoCV2(final String status, final int politicaPadraoTransacao) {
		this.status = status;
		this.politicaPadraoTransacao = politicaPadraoTransacao;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public int getPoliticaPadraoTransacao() {
		return politicaPadraoTransacao;
	}

	public void setPoliticaPadraoTransacao(final int politicaPadraoTransacao) {
		this.politicaPadraoTransacao = politicaPadraoTransacao;
	}

}
