/*
 * Contract for a message with a sequence number, origin, destination, send date and time, subject
 * and text, as read and written by ManipulaMensagemXML; it also holds a semicolon separator and
 * the status letters E and S.
 */
package br.com.elrerel.api.integracao.servidorviking.viking.modelo;

import java.util.Date;

public interface IMensagem{

	String SEPARADOR_CONTATO = ";";
	String STATUS_ENTRADA = "E";
	String STATUS_ENVIADO = "S";
	
	int getSequencia();
	void setSequencia(int id);
	
	String getOrigem();
	void setOrigem(String origem);
	
	String getDestino();
	void setDestino(String destino);
	
	Date getDataEnvio();
	void setDataEnvio(Date dataEnvio);
	
	String getHoraEnvio();
	void setHoraEnvio(String horaEnvio);
	
	String getAssunto();
	void setAssunto(String assunto);
	
	
	String getMensagem();
	void setMensagem(String mensagem);
}
