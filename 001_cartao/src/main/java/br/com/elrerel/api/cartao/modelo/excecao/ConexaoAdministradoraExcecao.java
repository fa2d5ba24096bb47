/*
 * Signals a failed connection to the card administradora, reusing ConexaoServidorExcecao but
 * passing its own message key, alerta.conexao.administradora, through the parent's protected
 * constructor.
 */
package br.com.elrerel.api.cartao.modelo.excecao;

import br.com.elrerel.api.core.propriedade.Propriedade;

/**
 * | Cartao | Conexao com a administradora excecao
 * 
 *
 */
public class ConexaoAdministradoraExcecao extends ConexaoServidorExcecao {
  private static final long serialVersionUID = 1L;

  public ConexaoAdministradoraExcecao(){
    super(null, "alerta.conexao.administradora");
  }
  
  public ConexaoAdministradoraExcecao(Propriedade propriedade){
    super(propriedade, "alerta.conexao.administradora");
  }

  public ConexaoAdministradoraExcecao(String msg) {
    super(msg);
  }
  
  public ConexaoAdministradoraExcecao(Throwable causa){
    // The message is resolved from the default key first, and the cause is attached afterwards
    // with initCause.
    this();
    initCause(causa);
  }
}
