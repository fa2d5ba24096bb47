/*
 * Read-only sale-unit data. PrecoVenda copies only getFatorEstoque and getFatorVenda from it, and
 * only in its unit constructor.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

public interface IProdutoUnidade {

	String getUnidade();

	int getQuantidade();

	double getFatorEstoque();

	double getFatorVenda();

	int getFlagPermiteFracionamento();

	int getFlagVarejo();

	int getFlagControlaPrazoMaximo();

	int getPrazoMaximo();

	double getFracionamentoMinimo();

	double getQuantidadeMinimaVenda();

}
