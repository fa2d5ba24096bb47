/*
 * Card payment type; the lowercase names make name() yield "credit" or "debit".
 */
package br.com.elrerel.api.cartao.modelo;

public enum CartaoTipo {
	credit, 
	debit
}
