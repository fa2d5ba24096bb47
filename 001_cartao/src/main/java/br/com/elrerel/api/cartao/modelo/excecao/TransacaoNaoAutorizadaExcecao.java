/*
 * Signals a transaction that was not authorized; the no-argument and Propriedade constructors
 * resolve the key alerta.cartao.transacao.naoautorizada, with a null Propriedade falling back to
 * PropriedadeCartao, while the String constructor uses its text as given.
 */
package br.com.elrerel.api.cartao.modelo.excecao;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * | Cartao | Transacao Nao Autorizada Excecao
 * 
 *
 */
public class TransacaoNaoAutorizadaExcecao extends SpaceCartaoExcecao {
  private static final long serialVersionUID = 1L;

  public TransacaoNaoAutorizadaExcecao(){
    super(null, "alerta.cartao.transacao.naoautorizada");
  }

  public TransacaoNaoAutorizadaExcecao(Propriedade propriedade){
    super(propriedade, "alerta.cartao.transacao.naoautorizada");
  }
  
  public TransacaoNaoAutorizadaExcecao(String msg) {
    super(msg);
  }
}
