/*
 * Two boolean switches: offer discount sharing and kit table price.
 */
package br.com.elrerel.api.negocio.modelo.dominio.parametro;

public interface IParametroVenda4 {

	boolean isRateiaDescontoPedidoItensEmOferta();

	boolean isPrecoTabelaKitAssumePrecoVendaKit();

}
