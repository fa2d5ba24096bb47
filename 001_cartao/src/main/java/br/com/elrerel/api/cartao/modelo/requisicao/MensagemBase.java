/*
 * Base for messages sent to a card administradora: it serializes the runtime subclass to XML and
 * wraps that XML as the single request parameter named mensagem.
 */
package br.com.elrerel.api.cartao.modelo.requisicao;

import br.com.elrerel.api.core.sistema.ManipulaXMLJAXB;

import java.util.HashMap;

/**
 * 
 * Classe pai das mensagens: gera o toXML() com o getEncondingToXml()
 * e o usa em getParametrosRequisicao() para o envio.
 *
 */

public class MensagemBase implements IMensagemBase {
  
  protected ICredencial credencial = null;

  public MensagemBase() {
    this(null);
  }

  public MensagemBase(ICredencial credencial) {
    this.credencial = credencial;
  }

  @Override
  public ICredencial getCredencial() {
    return credencial;
  }
  
  @Override
  public String toXML() {
      try {
          // getClass() makes each subclass serialize as itself, using the encoding from the
          // overridable getEncondingToXml.
          ManipulaXMLJAXB manipulaXMLJAXB = ManipulaXMLJAXB.getNewInstance(this.getClass(),getEncondingToXml());
          return manipulaXMLJAXB.getStringXml(this.getClass(),this);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // After any failure the stack trace is printed and an empty string is returned, which makes
      // getParametrosRequisicao return null.
      return "";
  }
  
  @Override
  public String getEncondingToXml() {
    return "ISO-8859-1";
  }

  @Override
  public HashMap<String, String> getParametrosRequisicao() {
    String mensagemXml = toXML();
    if (mensagemXml != null && mensagemXml.length() > 0) {
      HashMap<String, String> retorno = new HashMap<>();
      retorno.put("mensagem", mensagemXml);
      return retorno;
    }
    // Reached when no XML was produced, so callers get null instead of a map.
    return null;
  }
  
}
