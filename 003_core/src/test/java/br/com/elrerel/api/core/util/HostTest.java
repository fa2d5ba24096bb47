/*
 * Checks Host.isDisponivel on a loopback port, first while a server listens there and again after
 * it has closed.
 */
package br.com.elrerel.api.core.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;

public class HostTest {

	@Test
	public void portaAbertaEFechada() throws Exception {
		int fechada;
		// Port 0 lets the operating system pick a free port; a backlog of 1 is enough for the
		// single probe.
		try (ServerSocket servidor = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			assertTrue(Host.isDisponivel("127.0.0.1", servidor.getLocalPort()));
			fechada = servidor.getLocalPort();
		}
		assertFalse(Host.isDisponivel("127.0.0.1", fechada, 1));
	}
}
