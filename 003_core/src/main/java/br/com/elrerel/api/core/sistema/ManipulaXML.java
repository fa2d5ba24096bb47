package br.com.elrerel.api.core.sistema;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.io.Writer;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Classe abstrata que manipula arquivos xml.
 *
 * @param <T> Classe da representacao que esta sendo manipulada.
 */
public abstract class ManipulaXML<T> implements IManipulaArquivoXML<T> {

    @Override
    public String getStringXml(T t) {
        // Returns null, and gravarXml writes nothing, when gerarXml yields no document.
        Document xml = gerarXml(t);
        if (xml != null) {
            XMLOutputter xOut = new XMLOutputter();
            return xOut.outputString(xml);
        }
        return null;
    }

    @Override
    public void gravarXml(T t, File file) throws IOException {
        Document xml = gerarXml(t);
        if (xml != null) {
            // grava no encoding que o XMLOutputter declara (UTF-8)
            Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
            try {
                XMLOutputter xout = new XMLOutputter();
                xout.output(xml, out);
            } finally {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            }
        }
    }

    @SuppressWarnings("resource")
	@Override
    public T carregarXml(File xmlFile) throws Exception {
        RandomAccessFile f = null;
        T t;
        try {
            f = new RandomAccessFile(xmlFile, "r");
            // Reads the whole file into memory. The first decoding uses the platform default and
            // only serves to find the declared encoding. The bytes are then decoded again with
            // that encoding. Only UTF-8 and ISO-8859-1 are recognized, and anything else keeps the
            // default decoding.
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            String conteudoArquivo = new String(bytes);
            // le no encoding declarado no xml, quando houver
            String encoding = ManipulaXMLUtil.getNomeCharser(conteudoArquivo);
            if (encoding != null) {
                conteudoArquivo = new String(bytes, encoding);
            }
            t = carregarXml(conteudoArquivo);
        } finally {
            if (f != null) {
                f.close();
            }
        }
        return t;
    }

    protected Element getRootElement(String conteudoXml) throws JDOMException, IOException {
        SAXBuilder builder = new SAXBuilder();
        // Impede a resolucao de entidades externas
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // Parsing from a String means the decoding chosen in carregarXml(File) is used, whatever
        // the declaration says.
        Document doc = builder.build(new StringReader(conteudoXml));
        return doc.getRootElement();
    }

    @Override
    public abstract T carregarXml(String conteudoXml) throws Exception;

    @Override
    public abstract Document gerarXml(T objeto);

}
