/*
 * Unchecked exception GenericDAO throws when a reflective getter or setter call fails.
 */
package br.com.elrerel.api.spa.model.dao;

public class GenericoDAOException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public GenericoDAOException(String message, Throwable cause) {
		super(message, cause);
	}
}
