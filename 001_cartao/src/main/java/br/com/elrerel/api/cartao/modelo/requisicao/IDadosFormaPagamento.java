/*
 * Write-only payment form, where brand and installment count are passed as strings.
 */
package br.com.elrerel.api.cartao.modelo.requisicao;

import br.com.elrerel.api.cartao.modelo.TipoParcelamentoCartao;

public interface IDadosFormaPagamento {
  public void setBandeira(String value);

  public void setTipoParcelamentoPagamento(TipoParcelamentoCartao value);

  public void setParcelas(String value);
}
