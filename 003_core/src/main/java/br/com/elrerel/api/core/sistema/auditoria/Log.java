/*
 * Writes errors at SEVERE to java.util.logging, under a logger named after the given class.
 */
package br.com.elrerel.api.core.sistema.auditoria;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Registro de erros do sistema.
 */
public class Log {

	public void error(Class<?> origem, String mensagem, Exception e) {
		Logger.getLogger(origem.getName()).log(Level.SEVERE, mensagem, e);
	}
}
