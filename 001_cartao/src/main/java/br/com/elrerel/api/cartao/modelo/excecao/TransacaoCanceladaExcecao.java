/*
 * Signals a cancelled transaction; the no-argument and Propriedade constructors resolve the key
 * alerta.cartao.transacao.cancelada, with null falling back to PropriedadeCartao, while the String
 * constructor uses its text as given.
 */
package br.com.elrerel.api.cartao.modelo.excecao;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * | Cartao | Transacao Cancelada Excecao
 * 
 *
 */
public class TransacaoCanceladaExcecao extends SpaceCartaoExcecao {
  private static final long serialVersionUID = 1L;

  public TransacaoCanceladaExcecao(){
    super(null, "alerta.cartao.transacao.cancelada");
  }
  
  public TransacaoCanceladaExcecao(Propriedade propriedade){
    super(propriedade, "alerta.cartao.transacao.cancelada");
  }

  public TransacaoCanceladaExcecao(String msg) {
    super(msg);
  }
}
