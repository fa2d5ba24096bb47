package br.com.elrerel.api.cartao.modelo.requisicao;

import java.util.HashMap;

/**
 * 
 * Mensagem enviada para a administradora de cartao, em XML
 * ou como parametros da requisicao (getParametrosRequisicao()).
 *
 */
public interface IMensagemBase {
  public ICredencial getCredencial();
  public String toXML();
  public String getEncondingToXml();
  /**
   * May return null when no XML is produced, as MensagemBase does.
   */
  public HashMap<String, String> getParametrosRequisicao();
}
