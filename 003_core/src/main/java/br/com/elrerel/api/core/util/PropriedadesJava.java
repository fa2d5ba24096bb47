/*
 * Reads JVM system properties and the process environment for the temp folder, the line separator
 * and the computer name.
 */
package br.com.elrerel.api.core.util;

public class PropriedadesJava {
	
	public static String getCaminhoPastaTemporaria(){
		return System.getProperty("java.io.tmpdir");
	}
	
	public static String getSeparadorDeLinha() {
		return System.getProperty("line.separator");
	}
	
	public static String getNomeComputador() {
		return System.getenv().get("COMPUTERNAME");
	}

}
