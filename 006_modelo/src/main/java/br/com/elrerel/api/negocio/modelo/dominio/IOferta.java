/*
 * Describes an offer on one product. Besides the offer price it holds a maximum discount and
 * surcharge, a price base, and a validity window given as Date start and end plus String start and
 * end hours, with a flag for checking the hours. It also holds quantity limits, a balance, a
 * status and a message. getNumero is the only member without a setter.
 * PrecoVenda.carregarDadosOferta reads the number, the offer price and the maximum discount and
 * surcharge.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

import java.util.Date;

public interface IOferta {

	int getNumero();

	double getAcrescimoMaximo();

	void setAcrescimoMaximo(double acrescimoMaximo);

	Date getDataFim();

	void setDataFim(Date dataFim);

	Date getDataInicio();

	void setDataInicio(Date dataInicio);

	double getDescontoMaximo();

	void setDescontoMaximo(double descontoMaximo);

	int getFlagValidaHora();

	void setFlagValidaHora(int flagValidaHora);

	String getHoraFim();

	void setHoraFim(String horaFim);

	String getHoraInicio();

	void setHoraInicio(String horaInicio);

	String getMensagem();

	void setMensagem(String mensagem);

	int getPrazoMaximo();

	void setPrazoMaximo(int prazoMaximo);

	int getPrecoBaseCodigo();

	void setPrecoBaseCodigo(int precoBaseCodigo);

	double getPrecoOferta();

	void setPrecoOferta(double precoOferta);

	int getProdutoCodigo();

	void setProdutoCodigo(int produtoCodigo);

	double getQuantidadeMaximaCliente();

	void setQuantidadeMaximaCliente(double quantidadeMaximaCliente);

	double getQuantidadeOfertada();

	void setQuantidadeOfertada(double quantidadeOfertada);

	double getSaldoOferta();

	void setSaldoOferta(double saldoOferta);

	String getStatus();

	void setStatus(String status);

}
