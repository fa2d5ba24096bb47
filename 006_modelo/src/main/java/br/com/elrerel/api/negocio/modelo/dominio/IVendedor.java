/*
 * Seller data: own, supervisor and manager codes, role and debit/credit flags, and negotiation
 * margins below and above for normal and offer prices. It also holds debit and credit maxima and
 * the current balance, which is the only writable value. The two table codes are Integer and may
 * be null.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

import br.com.elrerel.api.spa.model.domain.IPersistent;

public interface IVendedor extends IPersistent {

	int getColaboradorCodigo();

	int getSupervisorCodigo();

	int getGerenteCodigo();

	int getFlagDebitoCredito();

	int getFlagInterno();

	int getFlagExterno();

	int getFlagSupervisor();

	int getFlagGerente();

	double getMargemNegociacaoAbaixo();

	double getMargemNegociacaoAcima();

	double getMargemNegociacaoAbaixoOferta();

	double getMargemNegociacaoAcimaOferta();

	double getMaximoCredito();

	double getMaximoDebito();

	double getSaldoAtual();

	void setSaldoAtual(double saldoAtual);

	Integer getTabelaPrecoCodigo();

	Integer getTabelaPrecoPromocionalCodigo();

}
