/*
 * Unmarshals a response XML string into an IRetorno with JAXB, bound to the given classes, so the
 * root element decides which class is built. Any failure becomes an IllegalArgumentException that
 * wraps the cause, whether it is null input, malformed XML or a root that is not an IRetorno.
 */
package br.com.elrerel.api.cartao.modelo.resposta;

import br.com.elrerel.api.core.sistema.ManipulaXMLUtil;
import br.com.elrerel.api.core.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

public class RetornoUtils {

    public static IRetorno criar( String xml, Class<?>... classesToBeBound ) {
        try {
            ByteArrayInputStream is = new ByteArrayInputStream( xml.getBytes() );
            String charsetNome = ManipulaXMLUtil.getNomeCharser( xml );
            Reader reader = null;
            // With a charset name in the text, the string is read directly. Otherwise its bytes go
            // back through the platform default charset.
            if( StringUtil.isValida( charsetNome ) ){
                reader = new StringReader( xml );
            } else {
                reader = new InputStreamReader( is );
            }

            JAXBContext jc = JAXBContext.newInstance( classesToBeBound );
            Unmarshaller u = jc.createUnmarshaller();

            // Leitor sem DTD nem entidades externas
            XMLInputFactory xif = XMLInputFactory.newInstance();
            xif.setProperty( XMLInputFactory.SUPPORT_DTD, false );
            xif.setProperty( XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false );
            // Unmarshalling through this reader instead of the raw Reader is what makes the
            // settings above apply.
            XMLStreamReader xsr = xif.createXMLStreamReader( reader );
            return (IRetorno) u.unmarshal( xsr );
        } catch (Exception e) {
            throw new IllegalArgumentException( e );
        }
    }

}
