/*
 * Declares an order header: discount and surcharge, the codes for client, price table, sale group,
 * special option, promotion and delivery turn, and the order totals. The sale group is held both
 * as an IGrupoVenda object and as a code, and each has its own setter. The codes for natureza de
 * operacao, vendedor, colaborador, forma de pagamento and condicao de pagamento can only be
 * written here. dataEmissao, filialCodigo, serieCodigo and valorSemImpostos can only be read.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

import br.com.elrerel.api.spa.model.domain.IPersistent;
import java.util.Date;

public interface IPedido extends IPersistent {

	/**
	 * Discount and surcharge each come as a percentage and as a value, with separate setters. The
	 * interface does not derive one from the other.
	 */
	double getAcrescimoPercentual();

	void setAcrescimoPercentual(double acrescimoPercentual);

	double getAcrescimoValor();

	void setAcrescimoValor(double acrescimoValor);

	double getDescontoPercentual();

	void setDescontoPercentual(double descontoPercentual);

	double getDescontoValor();

	void setDescontoValor(double descontoValor);

	Date getDataEmissao();

	int getFilialCodigo();

	IGrupoVenda getGrupoVenda();

	void setGrupoVenda(IGrupoVenda grupoVenda);

	int getGrupoVendaCodigo();

	void setGrupoVendaCodigo(int grupoVendaCodigo);

	int getNumero();

	void setNumero(int numero);

	int getOpcaoEspecialCodigo();

	void setOpcaoEspecialCodigo(int opcaoEspecialCodigo);

	int getPessoaCodigo();

	void setPessoaCodigo(int pessoaCodigo);

	int getPrazoEspecial();

	void setPrazoEspecial(int prazoEspecial);

	int getPrazoPromocao();

	void setPrazoPromocao(int prazoPromocao);

	int getPromocaoNumero();

	void setPromocaoNumero(int promocaoNumero);

	int getSerieCodigo();

	int getTabelaPrecoCodigo();

	void setTabelaPrecoCodigo(int tabelaPrecoCodigo);

	int getTurnoEntregaCodigo();

	void setTurnoEntregaCodigo(int turnoEntregaCodigo);

	double getValor();

	void setValor(double valor);

	double getValorSemImpostos();

	/**
	 * The debit/credit amounts come as a suggested value and a sale value, and each is written
	 * separately.
	 */
	double getValorSugeridoDebitoCredito();

	void setValorSugeridoDebitoCredito(double valorSugeridoDebitoCredito);

	double getValorVendaDebitoCredito();

	void setValorVendaDebitoCredito(double valorVendaDebitoCredito);

	void setNaturezaOperacaoCodigo(String naturezaOperacaoCodigo);

	void setVendedorCodigo(int vendedorCodigo);

	void setColaboradorCodigo(int colaboradorCodigo);

	void setFormaPagamentoCodigo(String formaPagamentoCodigo);

	void setCondicaoPagamentoCodigo(int condicaoPagamentoCodigo);

}
