/*
 * Holds two character-set names as constants, implicitly public, static and final as interface
 * fields.
 */
package br.com.elrerel.api.core.sistema;

public interface Encoding {

    String UTF_8 = "UTF-8";

    String ISO_8859_1 = "ISO-8859-1";
}
