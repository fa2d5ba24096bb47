/*
 * Mutable holder for SMTP connection settings plus the sender, subject and HTML body of an email.
 * Fields start as null or 0 and change only through the eight-argument constructor or the setters.
 * ManipularArquivoParametroEmailXML fills one through setters while reading XML, leaving a field
 * at its default when its element is empty, and reads it back through getters when writing.
 */
package br.com.elrerel.api.integracao.parametroemail.modelo;

public class ParametroEmail {

    private String smtpServidor = null;
    /**
     * 0 stands for no port set; the XML reader keeps it when the smtpPorta element has no text.
     */
    private int smtpPorta = 0;
    /**
     * Kept as a bare int code; nothing here checks or interprets its values.
     */
    private int smtpCriptografia = 0;
    private String smtpUsuario = null;
    private String smtpSenha = null;
    private String emailRemetente = null;
    private String emailHtml = null;
    private String assuntoEmail = null;

    public ParametroEmail(){
    }

    /**
     * Stores every argument as given, without null or range checks, after the empty no-argument
     * constructor runs.
     */
    public ParametroEmail(String smtpServidor, int smtpPorta, int smtpCriptografia,
            String smtpUsuario, String smtpSenha, String emailRemetente, String emailHtml,
            String assuntoEmail){
        this();
        this.smtpServidor = smtpServidor;
        this.smtpPorta = smtpPorta;
        this.smtpCriptografia = smtpCriptografia;
        this.smtpUsuario = smtpUsuario;
        this.smtpSenha = smtpSenha;
        this.emailRemetente = emailRemetente;
        this.emailHtml = emailHtml;
        this.assuntoEmail = assuntoEmail;
    }

    public String getSmtpServidor(){
        return smtpServidor;
    }

    public void setSmtpServidor(String smtpServidor){
        this.smtpServidor = smtpServidor;
    }

    public int getSmtpPorta(){
        return smtpPorta;
    }

    public void setSmtpPorta(int smtpPorta){
        this.smtpPorta = smtpPorta;
    }

    public int getSmtpCriptografia(){
        return smtpCriptografia;
    }

    public void setSmtpCriptografia(int smtpCriptografia){
        this.smtpCriptografia = smtpCriptografia;
    }

    public String getSmtpUsuario(){
        return smtpUsuario;
    }

    public void setSmtpUsuario(String smtpUsuario){
        this.smtpUsuario = smtpUsuario;
    }

    public String getSmtpSenha(){
        return smtpSenha;
    }

    public void setSmtpSenha(String smtpSenha){
        this.smtpSenha = smtpSenha;
    }

    public String getEmailRemetente(){
        return emailRemetente;
    }

    public void setEmailRemetente(String emailRemetente){
        this.emailRemetente = emailRemetente;
    }

    public String getEmailHtml(){
        return emailHtml;
    }

    public void setEmailHtml(String emailHtml){
        this.emailHtml = emailHtml;
    }

    public String getAssuntoEmail(){
        return assuntoEmail;
    }

    public void setAssuntoEmail(String assuntoEmail){
        this.assuntoEmail = assuntoEmail;
    }
}
