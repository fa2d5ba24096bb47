/**
 * Qualifies every element mapped in this package, nested ones included, with one shared namespace.
 */
@XmlSchema(elementFormDefault = XmlNsForm.QUALIFIED, namespace = "http://ecommerce.cbmp.com.br")
package br.com.elrerel.api.cartao.modelo.requisicao.cielo;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
