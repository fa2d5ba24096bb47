/*
 * Read-only settings of an operation type. Every member is a getter, and most return int flags or
 * double minimum values for result, sale value and item count.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

public interface INaturezaOperacao {

	String getCodigo();

	int getConfiguracaoOrigemTabelaPreco();

	int getConfiguracaoPrecoSugerido();

	int getCustoSaidaResultado();

	int getFlagAtualizaEstoque();

	int getFlagConsisteEstoque();

	int getFlagConsisteLimite();

	int getFlagConsistePreco();

	int getFlagConsisteSituacaoCliente();

	int getFlagPermiteRepeticaoProduto();

	int getFlagSelecionaCustoSaida();

	int getNumeroMaximoItens();

	double getResultadoMinimoPercentual();

	double getResultadoMinimoValor();

	double getResultadoMinimoSemImpostoPercentual();

	double getResultadoMinimoSemImpostoValor();

	String getTipoVenda();

	double getValorMinimoVenda();

	boolean isParticipaAcrescimoDespesaEntrega();

}
