/*
 * Card data error that carries only caller-supplied text, with no message key lookup.
 */
package br.com.elrerel.api.cartao.modelo.excecao;

/**
 * | Infraestrutura | Dados Cartao
 * 
 *
 */
public class DadosCartaoExcecao extends SpaceCartaoExcecao {
  private static final long serialVersionUID = 1L;

  public DadosCartaoExcecao(String msg) {
    super(msg);
  }
}
