/*
 * Signals a confirmed transaction; the no-argument and Propriedade constructors resolve the key
 * alerta.cartao.transacao.confirmada, with a null Propriedade falling back to PropriedadeCartao,
 * while the String constructor uses its text as given.
 */
package br.com.elrerel.api.cartao.modelo.excecao;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * | Cartao | Transacao confirmada Excecao
 * 
 *
 */
public class TransacaoConfirmadaExcecao extends SpaceCartaoExcecao {
  private static final long serialVersionUID = 1L;

  public TransacaoConfirmadaExcecao(){
    super(null, "alerta.cartao.transacao.confirmada");
  }
  
  public TransacaoConfirmadaExcecao(Propriedade propriedade){
    super(propriedade, "alerta.cartao.transacao.confirmada");
  }
  
  public TransacaoConfirmadaExcecao(String msg) {
    super(msg);
  }
}
