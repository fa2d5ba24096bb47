/*
 * Customer record as seen by the business rules: surcharge and discount limits, price table codes,
 * special terms, four status strings, credit and debit values and a region. The only writable
 * fields are the first and last purchase data and the debit value.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

import br.com.elrerel.api.spa.model.domain.IPersistent;
import java.util.Date;

public interface ICliente extends IPersistent {

	int getCodigo();

	double getAcrescimoMaximo();

	double getDescontoMaximo();

	/**
	 * An Integer rather than an int, so the activity code may be null.
	 */
	Integer getAtividadeCodigo();

	Date getDataPrimeiraCompra();

	void setDataPrimeiraCompra(Date dataPrimeiraCompra);

	void setDataUltimaCompra(Date dataUltimaCompra);

	void setValorUltimaCompra(double valorUltimaCompra);

	int getFlagDebitoCredito();

	int getOpcaoEspecialCodigo();

	int getPrazoEspecial();

	int getPrazoMaximo();

	IRegiao getRegiao();

	String getSituacao1();

	String getSituacao2();

	String getSituacao3();

	String getSituacao4();

	int getTabelaPrecoCodigo();

	int getTabelaPrecoPromocionalCodigo();

	int getTabelaPrecoInternaCodigo();

	int getTabelaPrecoInternaPromocionalCodigo();

	int getTabelaPrecoExternaCodigo();

	int getTabelaPrecoExternaPromocionalCodigo();

	String getTipoPessoa();

	double getValorCredito();

	double getValorDebito();

	void setValorDebito(double valorDebito);

}
