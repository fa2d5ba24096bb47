/*
 * Base card exception that either turns a message key into text or passes the given text to
 * SpaceExcecao unchanged.
 */
package br.com.elrerel.api.cartao.modelo.excecao;

import br.com.elrerel.api.cartao.modelo.propriedade.PropriedadeCartao;
import br.com.elrerel.api.core.propriedade.Propriedade;
import br.com.elrerel.api.core.sistema.excecao.SpaceExcecao;

/**
 * | Cartao | Principal Space Cartao excecao
 * 
 *
 */
public class SpaceCartaoExcecao extends SpaceExcecao {
  private static final long serialVersionUID = 1L;

  public SpaceCartaoExcecao(Propriedade propriedade, String idMensagem){
    // A null propriedade falls back to the PropriedadeCartao singleton to resolve idMensagem, so
    // callers without a Propriedade still get localized text.
    super(propriedade == null ? PropriedadeCartao.getInstance().getMensagem(idMensagem) : propriedade.getMensagem(idMensagem));
  }
  
  public SpaceCartaoExcecao(String msg) {
    super(msg);
  }
}
