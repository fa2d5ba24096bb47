/*
 * Order data filled in through setters before a request is built, with the order number as the
 * only value that can be read back.
 */
package br.com.elrerel.api.cartao.modelo.requisicao;

import br.com.elrerel.api.cartao.modelo.IdiomaCartao;
import br.com.elrerel.api.cartao.modelo.MoedaCartao;
import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;

import java.util.Date;
import java.util.List;

/**
 * 
 * Dados do Pedido (Pagseguro, Cielo e RedeCard)
 *
 */


public interface IDadosPedido {
  public String getNumero();

  public void setNumero(String value);

  public void setValor(double value);

  public void setData(Date data);

  public void setIdioma(IdiomaCartao value);

  public void setMoeda(MoedaCartao value);

  /**
   * The wildcard lets callers pass a list of any IItemPedido subtype.
   */
  public void setItensPedido(List<? extends IItemPedido> value);

  public void setValorFrete(double value);
}
