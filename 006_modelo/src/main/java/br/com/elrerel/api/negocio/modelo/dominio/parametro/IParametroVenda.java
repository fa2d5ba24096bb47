/*
 * Sale settings: decimal places for price and quantity, a default cost code, and flags for
 * debit/credit release and for delivery turns.
 */
package br.com.elrerel.api.negocio.modelo.dominio.parametro;

public interface IParametroVenda {

	int getCasasDecimaisPrecoVenda();

	int getCasasDecimaisQuantidade();

	int getCustoPadrao();

	int getFlagLiberaDebitoCreditoCasoAutorizado();

	int getUtilizaTurnoEntrega();

}
