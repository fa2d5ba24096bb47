/*
 * Finds an XML text's declared charset by searching for encoding="..." or encoding='...'; UTF-8 is
 * checked before ISO-8859-1, and null means neither appears.
 */
package br.com.elrerel.api.core.sistema;

public class ManipulaXMLUtil {
	
	public static String getNomeCharser(String xml){
		if(isXmlCharset(xml, "UTF-8")){
			return "UTF-8";
		} else if(isXmlCharset(xml, "ISO-8859-1")){
			return "ISO-8859-1";
		}
		return null;
	}
	
	public static boolean isXmlCharset(String xml, String charsetNome) {
		String encoder = "encoding=\"" + charsetNome + "\"";
		String encoderAspasSimples = "encoding='" + charsetNome + "'";
		// The name matches only exactly as given or fully lowercase, so "utf-8" matches but
		// "Utf-8" does not.
		if (xml.contains(encoder) || xml.contains(encoderAspasSimples) || xml.contains(encoder.toLowerCase())
				|| xml.contains(encoderAspasSimples.toLowerCase())) {
			return true;
		}
		return false;
	}
}
