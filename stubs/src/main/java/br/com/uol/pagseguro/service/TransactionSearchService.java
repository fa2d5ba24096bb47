// Stand-in (stubs/): replaces the old PagSeguro Java SDK 2.x, which no registry serves; only what 001_cartao calls.
package br.com.uol.pagseguro.service;

import br.com.uol.pagseguro.domain.AccountCredentials;
import br.com.uol.pagseguro.domain.Transaction;
import br.com.uol.pagseguro.exception.PagSeguroServiceException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The stand-in's PagSeguro service: the transactions registered in this JVM, per seller account. */
public class TransactionSearchService {

	private static final Map<String, Transaction> TRANSACTIONS = new ConcurrentHashMap<>();

	/**
	 * Absent from the real SDK; a repeated code replaces the earlier transaction.
	 */
	public static void register(AccountCredentials credentials, Transaction transaction) {
		TRANSACTIONS.put(credentials.getEmail() + " " + transaction.getCode(), transaction);
	}

	public static Transaction searchByCode(AccountCredentials credentials, String code) throws PagSeguroServiceException {
		Transaction transaction = TRANSACTIONS.get(credentials.getEmail() + " " + code);
		if (transaction == null) {
			throw new PagSeguroServiceException(404, "Transaction not found: " + code);
		}
		return transaction;
	}
}
