/*
 * Read-only payment condition: surcharge and discount limits, the number of installments and the
 * days between them, balance factors, entry days, a minimum installment value and int flags.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

public interface ICondicaoPagamento {

	int getCodigo();

	double getAcrescimoMaximo();

	double getDescontoMaximo();

	int getDiasEntrada();

	double getFatorSaldo();

	double getFatorSaldoOferta();

	int getFlagNaoAdicionaPrazoEspecial();

	int getFlagNaoParticipaPromocaoVenda();

	int getIntervaloEntreParcelas();

	int getNumeroParcelas();

	String getTipoPessoa();

	double getValorMinimoParcela();

}
