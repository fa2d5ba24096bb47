/*
 * Carriers that the factory can build a freight request for.
 */
package br.com.elrerel.api.transportadora;

public enum Transportadora {

	CORREIOS
	
}
