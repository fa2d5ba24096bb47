/*
 * Stock parameters on a persisted record: the lot-control flag as an int and the place-and-lot
 * balance flag as a nullable Integer, each also read as a boolean.
 */
package br.com.elrerel.api.negocio.modelo.dominio.parametro;

import br.com.elrerel.api.spa.model.domain.IPersistent;

public interface IParametroEstoque extends IPersistent {

	int getFlagControlaLote();

	void setFlagControlaLote(int flagControlaLote);

	Integer getFlagControlaSaldoEstoqueLocalLote();

	void setFlagControlaSaldoEstoqueLocalLote(Integer flagControlaSaldoEstoqueLocalLote);

	boolean isControlaLote();

	boolean isControlaSaldoEstoqueLocalLote();
}
