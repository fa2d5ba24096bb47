// Stand-in (stubs/): replaces the old PagSeguro Java SDK 2.x, which no registry serves; only what 001_cartao calls.
package br.com.uol.pagseguro.exception;

/** Error answered by the PagSeguro service (HTTP status and message). */
public class PagSeguroServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int statusCode;

	public PagSeguroServiceException(int statusCode, String message) {
		super(message);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
