/*
 * Declares a kit line on an order: the Ikit, its quantity and its list of IItemPedido items, plus
 * setters for the order number, series, price and table price.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

import br.com.elrerel.api.spa.model.domain.IPersistent;
import java.util.List;

public interface IKitPedido extends IPersistent {

	Ikit getKit();

	int getKitCodigo();

	double getQuantidade();

	void setQuantidade(double quantidade);

	List<? extends IItemPedido> getIItensPedido();

	void setIItensPedido(List<IItemPedido> itensPedido);

	void setPedidoNumero(int pedidoNumero);

	void setSeriePedidosCodigo(int seriePedidosCodigo);

	void setPreco(double preco);

	void setPrecoTabela(double precoTabela);

}
