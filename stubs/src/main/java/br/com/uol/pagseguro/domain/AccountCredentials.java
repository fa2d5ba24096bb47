// Stand-in (stubs/): replaces the old PagSeguro Java SDK 2.x, which no registry serves; only what 001_cartao calls.
package br.com.uol.pagseguro.domain;

import br.com.uol.pagseguro.exception.PagSeguroServiceException;
import br.com.uol.pagseguro.properties.PagSeguroConfig;

/** Seller account: e-mail and the tokens of production and sandbox. */
public class AccountCredentials {

	private final String email;
	private final String productionToken;
	private final String sandboxToken;

	public AccountCredentials(String email, String productionToken, String sandboxToken) throws PagSeguroServiceException {
		this.email = email;
		this.productionToken = productionToken;
		this.sandboxToken = sandboxToken;
		if (email == null || email.isEmpty() || getToken() == null || getToken().isEmpty()) {
			throw new PagSeguroServiceException(401, "Credentials not set.");
		}
	}

	public String getEmail() {
		return email;
	}

	/** Token of the active environment. */
	public String getToken() {
		return PagSeguroConfig.isSandboxEnvironment() ? sandboxToken : productionToken;
	}
}
