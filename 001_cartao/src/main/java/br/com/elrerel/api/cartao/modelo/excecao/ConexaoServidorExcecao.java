/*
 * Signals a failed server connection, resolving the message key alerta.conexao.servidor when no
 * text is given and letting subclasses supply another key through a protected constructor.
 */
package br.com.elrerel.api.cartao.modelo.excecao;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * | Infraestrutura | Conexao com o Servidor excecao
 * 
 *
 */
public class ConexaoServidorExcecao extends SpaceCartaoExcecao {
  private static final long serialVersionUID = 1L;

  public ConexaoServidorExcecao(){
    super(null, "alerta.conexao.servidor");
  }

  public ConexaoServidorExcecao(Propriedade propriedade){
    super(propriedade, "alerta.conexao.servidor");
  }
  
  /**
   * ConexaoAdministradoraExcecao uses this constructor to swap the key while staying a
   * ConexaoServidorExcecao.
   */
  protected ConexaoServidorExcecao(Propriedade propriedade, String msgID){
    super(propriedade, msgID);
  }

  public ConexaoServidorExcecao(String msg) {
    super(msg);
  }

  public ConexaoServidorExcecao(Throwable causa){
    this();
    initCause(causa);
  }
}
