// Stand-in (stubs/): replaces the old PagSeguro Java SDK 2.x, which no registry serves; only what 001_cartao calls.
package br.com.uol.pagseguro.service;

import br.com.uol.pagseguro.domain.AccountCredentials;
import br.com.uol.pagseguro.domain.Transaction;
import br.com.uol.pagseguro.exception.PagSeguroServiceException;

/** The stand-in notifies each transaction under its own code, so a notification code is a transaction code. */
public class NotificationService {

	public static Transaction checkTransaction(AccountCredentials credentials, String notificationCode) throws PagSeguroServiceException {
		// The SDK queries the notifications resource instead.
		return TransactionSearchService.searchByCode(credentials, notificationCode);
	}
}
