/*
 * Converts between a list of messages and an XML document with a mensagens root holding one
 * mensagem element per message. Subclasses fix the concrete message type and supply new instances
 * through criarNovaMensagem, which the reader calls for each element that carries the required
 * fields. The reader and writer use the same child names and the same yyyy/MM/dd date pattern, so
 * the fields the writer emits are the ones the reader looks for.
 */
package br.com.elrerel.api.integracao.servidorviking.viking.modelo;

import br.com.elrerel.api.core.sistema.Conversao;
import br.com.elrerel.api.core.sistema.ManipulaXML;
import br.com.elrerel.api.core.util.ListUtil;
import br.com.elrerel.api.core.util.StringUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

@SuppressWarnings("unchecked")
public abstract class ManipulaMensagemXML<TipoMensagem extends IMensagem, E extends List<TipoMensagem>> extends ManipulaXML<E>{

    private List<String> erros = null;
    
    public ManipulaMensagemXML(){
        erros = new ArrayList<String>();
    }
    
    @Override
    public E carregarXml(String conteudoArquivo) throws Exception{
        
        List<Element> mensagensElement = null;
        E mensagems = null;
        SAXBuilder builder = null;
        Document doc = null;
        Element rootElement = null;
        
        try{
            builder = new SAXBuilder();
            // Nao resolve entidades nem DTDs externos
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            doc = builder.build(new StringReader(conteudoArquivo));
            rootElement = doc.getRootElement();
            // Only direct mensagem children of the root are read, whatever the root is named.
            mensagensElement = rootElement.getChildren("mensagem");
    
            // The unchecked cast means the result is always an ArrayList, whatever list type E
            // names.
            mensagems = (E) new ArrayList<TipoMensagem>();
            TipoMensagem mensagemObj = null;
            for(Element mensagemElemento : mensagensElement){
                mensagemObj = extrairMensagem(mensagemElemento);
                if(mensagemObj != null){
                    mensagems.add(mensagemObj);
                }
            }
            // When no element yields a message, the caller gets null, not an empty list.
            if(mensagems.size() == 0)
                mensagems = null;
        }catch(Exception e){
            // The stack trace is printed and the same exception is rethrown unchanged.
            e.printStackTrace();
            throw e;
        }
        return mensagems;
    }
    
    private TipoMensagem extrairMensagem(Element mensagemElement){

        // A missing id makes getChildText return null and parseInt throw, which aborts the whole
        // load, whereas an id of 0 only drops this one message below.
        int codigo = Integer.parseInt(mensagemElement.getChildText("id"));
        String origem = mensagemElement.getChildText("origem");
        String destino = mensagemElement.getChildText("destino");
        String horaEnvio = mensagemElement.getChildText("horaEnvio");
        String assunto = mensagemElement.getChildText("assunto");
        String mensagemStr = mensagemElement.getChildText("texto");
        String dataEnvioStr = mensagemElement.getChildText("dataEnvio");

        Date dataEnvio = null;

        if(StringUtil.isValida(dataEnvioStr)){
            dataEnvio = Conversao.converterStringParaDate(dataEnvioStr, "yyyy/MM/dd");
        }

        // Only null is rejected: an empty origem, destino or texto is kept, while assunto,
        // horaEnvio and dataEnvio may be absent.
        if(codigo == 0 || origem == null || destino == null || mensagemStr == null)
            return null;

        TipoMensagem mensagem = criarNovaMensagem();

        mensagem.setSequencia(codigo);
        mensagem.setOrigem(origem);
        mensagem.setDestino(destino);
        mensagem.setAssunto(assunto);
        mensagem.setMensagem(mensagemStr);
        mensagem.setDataEnvio(dataEnvio);
        mensagem.setHoraEnvio(horaEnvio);

        return mensagem;
    }
    
    @Override
    public org.jdom.Document gerarXml(E listaMensagens){
        // Returns null, building no document, when ListUtil.isValida rejects the list.
        if(!ListUtil.isValida(listaMensagens))
            return null;
        
        Element mensagens = new Element("mensagens");
        
        Element mensagem = null;
        for(IMensagem mensagemObj : listaMensagens){
            mensagem = new Element("mensagem");
            gerarConteudo(mensagemObj, mensagem);
            mensagens.addContent(mensagem);
        }
        
        Document doc = new Document();
        doc.setRootElement(mensagens);
        
        return doc;
    }
    
    /**
     * Example: a message with sequence 0 is written with id 0, and extrairMensagem then drops it
     * when the document is read back.
     */
    private static void gerarConteudo(IMensagem mensagem, Element elementPai){
        
        Element id = new Element("id");
        id.setText(Integer.toString(mensagem.getSequencia()));
        elementPai.addContent(id);
        
        Element origem = new Element("origem");
        origem.setText(mensagem.getOrigem());
        elementPai.addContent(origem);
        
        Element destino = new Element("destino");
        destino.setText(mensagem.getDestino());
        elementPai.addContent(destino);
        
        Element dataEnvio = new Element("dataEnvio");
        // A null date is handed to setText as null instead of being formatted.
        dataEnvio.setText(mensagem.getDataEnvio() == null ? null : Conversao.formatarData(mensagem.getDataEnvio(), "yyyy/MM/dd"));
        elementPai.addContent(dataEnvio);

        Element horaEnvio = new Element("horaEnvio");
        horaEnvio.setText(mensagem.getHoraEnvio());
        elementPai.addContent(horaEnvio);

        Element assunto = new Element("assunto");
        assunto.setText(mensagem.getAssunto());
        elementPai.addContent(assunto);

        Element texto = new Element("texto");
        texto.setText(mensagem.getMensagem());
        elementPai.addContent(texto);
    }
    
    /**
     * Must return a fresh object on each call, since every kept mensagem element is written into
     * what it returns.
     */
    protected abstract TipoMensagem criarNovaMensagem();
}
