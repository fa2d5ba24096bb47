/**
 * Puts every element mapped in this package into one qualified XML namespace.
 */
@XmlSchema(elementFormDefault = XmlNsForm.QUALIFIED, namespace = "http://tempuri.org/")
package br.com.elrerel.api.transportadora.correios.modelo;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
