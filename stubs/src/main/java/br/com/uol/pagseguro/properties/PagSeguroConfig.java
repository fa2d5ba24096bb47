// Stand-in (stubs/): replaces the old PagSeguro Java SDK 2.x, which no registry serves; only what 001_cartao calls.
package br.com.uol.pagseguro.properties;

/** The stand-in serves one environment: production. */
public class PagSeguroConfig {

	public static boolean isSandboxEnvironment() {
		// Fixed here; the SDK reads its configured environment.
		return false;
	}
}
