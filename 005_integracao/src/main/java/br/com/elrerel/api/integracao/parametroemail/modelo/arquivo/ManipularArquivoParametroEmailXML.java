/*
 * Reads and writes ParametroEmail settings as XML with a parametroEmail root and one child element
 * per field, through a single lazily created instance. carregarXml parses a string with external
 * entities and DTD loading switched off and requires the root name. It then copies each non-empty
 * child's trimmed text into a new ParametroEmail, parsing port and encryption as integers.
 * gerarXml goes the other way, building a document whose element names match those the reader
 * looks up, so a written document can be read back.
 */
package br.com.elrerel.api.integracao.parametroemail.modelo.arquivo;

import br.com.elrerel.api.core.sistema.ManipulaXML;
import br.com.elrerel.api.integracao.parametroemail.modelo.ParametroEmail;

import java.io.StringReader;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class ManipularArquivoParametroEmailXML extends ManipulaXML<ParametroEmail>{

    /**
     * Created on the first getInstancia call and reused by every later one.
     */
    private static ManipularArquivoParametroEmailXML instancia;

    private ManipularArquivoParametroEmailXML(){
    }

    @Override
    public ParametroEmail carregarXml(String conteudoXml) throws Exception{

        ParametroEmail parametro = new ParametroEmail();

        SAXBuilder builder = new SAXBuilder();
        // Nao resolve entidades nem DTDs externos
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document doc = builder.build(new StringReader(conteudoXml));

        Element root = doc.getRootElement();

        // Any other root name rejects the whole content before any field is read.
        if(!root.getName().equals("parametroEmail")) {
            throw new Exception("Arquivo de parametro invalido");
        }

        
        // All eight children must exist: getChild returns null for a missing name, and the getText
        // call below then throws NullPointerException. Their order in the document does not
        // matter, since each is found by name.
        Element smtp = root.getChild("smtp");
        Element smtpPorta = root.getChild("smtpPorta");
        Element smtpCriptografia = root.getChild("smtpCriptografia");
        Element smtpUsuario = root.getChild("smtpUsuario");
        Element smtpSenha = root.getChild("smtpSenha");
        Element emailRemetente = root.getChild("emailRemetente");
        Element emailAssunto = root.getChild("emailAssunto");
        Element emailHtml = root.getChild("emailHtml");

        String smtpSTR = smtp.getText();
        String smtpPortaSTR = smtpPorta.getText();
        String smtpCriptografiaSTR = smtpCriptografia.getText();
        String smtpUsuarioSTR = smtpUsuario.getText();
        String smtpSenhaSTR = smtpSenha.getText();
        String remetenteSTR = emailRemetente.getText();
        String assuntoEmailSTR = emailAssunto.getText();
        String emailHtmlSTR = emailHtml.getText();

        // getText gives an empty string for an empty element, so that field keeps its default;
        // text of only spaces passes this check and is stored trimmed to an empty string.
        if(smtpSTR != null && !smtpSTR.isEmpty()) {
            parametro.setSmtpServidor(smtpSTR.trim());
        }

        // Example: <smtpPorta> 587 </smtpPorta> is trimmed to 587 and stored; a value with
        // letters, or only spaces, makes parseInt throw NumberFormatException out of carregarXml.
        if(smtpPortaSTR != null && !smtpPortaSTR.isEmpty()) {
            parametro.setSmtpPorta(Integer.parseInt(smtpPortaSTR.trim()));
        }
        
        if(smtpCriptografiaSTR != null && !smtpCriptografiaSTR.isEmpty()) {
            parametro.setSmtpCriptografia(Integer.parseInt(smtpCriptografiaSTR.trim()));
        }
        
        if(smtpUsuarioSTR != null && !smtpUsuarioSTR.isEmpty()) {
            parametro.setSmtpUsuario(smtpUsuarioSTR.trim());
        }
        
        if(smtpSenhaSTR != null && !smtpSenhaSTR.isEmpty()) {
            parametro.setSmtpSenha(smtpSenhaSTR.trim());
        }
        
        if(emailHtmlSTR != null && !emailHtmlSTR.isEmpty()) {
            parametro.setEmailHtml(emailHtmlSTR.trim());
        }
        
        if(assuntoEmailSTR != null && !assuntoEmailSTR.isEmpty()) {
            parametro.setAssuntoEmail(assuntoEmailSTR.trim());
        }
        
        if(remetenteSTR != null && !remetenteSTR.isEmpty()) {
            parametro.setEmailRemetente(remetenteSTR.trim());
        }

        return parametro;
    }

    @Override
    public org.jdom.Document gerarXml(ParametroEmail parametro){
        Document xmlParametro = null;
        Element parametroElement = new Element("parametroEmail");

        // A null argument still yields a document, holding only an empty parametroEmail root.
        if(parametro != null) {

            Element smtp = new Element("smtp");
            Element smtpPorta = new Element("smtpPorta");
            Element smtpCriptografia = new Element("smtpCriptografia");
            Element smtpUsuario = new Element("smtpUsuario");
            Element smtpSenha = new Element("smtpSenha");
            Element emailRemetente = new Element("emailRemetente");
            Element emailHtml = new Element("emailHtml");
            Element emailAssunto = new Element("emailAssunto");

            smtp.setText(parametro.getSmtpServidor());
            // Both int fields are always written, so an unset port or encryption becomes 0, which
            // the reader parses back to 0.
            smtpPorta.setText(Integer.toString(parametro.getSmtpPorta()));
            smtpCriptografia.setText(Integer.toString(parametro.getSmtpCriptografia()));
            smtpUsuario.setText(parametro.getSmtpUsuario());
            smtpSenha.setText(parametro.getSmtpSenha());
            emailRemetente.setText(parametro.getEmailRemetente());
            emailAssunto.setText(parametro.getAssuntoEmail());
            emailHtml.setText(parametro.getEmailHtml());
            parametroElement.addContent(smtp);
            parametroElement.addContent(smtpPorta);
            parametroElement.addContent(smtpCriptografia);
            parametroElement.addContent(smtpUsuario);
            parametroElement.addContent(smtpSenha);
            parametroElement.addContent(emailRemetente);
            parametroElement.addContent(emailAssunto);
            parametroElement.addContent(emailHtml);
        }

        xmlParametro = new Document();
        xmlParametro.setRootElement(parametroElement);

        return xmlParametro;
    }

    /**
     * The private constructor leaves this method as the only way to get an instance.
     */
    public static ManipularArquivoParametroEmailXML getInstancia(){

        if(instancia == null) {
            instancia = new ManipularArquivoParametroEmailXML();
        }

        return instancia;
    }
}
