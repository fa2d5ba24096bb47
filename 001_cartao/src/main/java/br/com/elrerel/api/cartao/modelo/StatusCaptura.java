/*
 * Capture states; the lowercase constants make name() yield e.g. "purged_used".
 */
package br.com.elrerel.api.cartao.modelo;

public enum StatusCaptura {
	pending, 
	populated, 
	purged_used, 
	purged_unused
}
