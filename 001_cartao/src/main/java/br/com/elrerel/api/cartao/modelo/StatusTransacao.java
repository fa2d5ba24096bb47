/*
 * Transaction states with three-letter codes: toSigla maps each constant to its code and
 * parseSigla maps a code back, so the two round-trip for all five constants.
 */
package br.com.elrerel.api.cartao.modelo;

import br.com.elrerel.api.core.util.StringUtil;

/**
 * Enum e constantes que representam as siglas dos Status das Transacoes no Gateway
 * 
 */
public enum StatusTransacao {
	Aberta,
	Autorizada,
	NaoAutorizada,
	Confirmada,
	Cancelada;
	
	public static final String SIGLA_ABERTA = "ABE";
	public static final String SIGLA_AUTORIZADA = "AUT";
	public static final String SIGLA_NAOAUTORIZADA = "NAU";
	public static final String SIGLA_CONFIRMADA = "CNF";
	public static final String SIGLA_CANCELADA = "CAN";
	
	public String toSigla() {
		switch (this) {
			case Aberta: {
				return SIGLA_ABERTA;
			}
			case Autorizada: {
				return SIGLA_AUTORIZADA;
			}
			case NaoAutorizada: {
				return SIGLA_NAOAUTORIZADA;
			}
			case Confirmada: {
				return SIGLA_CONFIRMADA;
			}
			case Cancelada: {
				return SIGLA_CANCELADA;
			}
		}
		// Reached only if a constant has no case above; all five are covered, so a new constant
		// added without a case gets an empty code.
		return "";
	}
	
	public static StatusTransacao parseSigla(String sigla) {
		StatusTransacao retorno = null;
		
		// Input rejected by StringUtil.isValida gives null before any comparison.
		if (!StringUtil.isValida(sigla)) {
			return retorno;
		}
		
		// Trimmed and upper-cased first, so " cnf " gives Confirmada; a code that matches none
		// leaves null.
		if (sigla.trim().toUpperCase().equals(SIGLA_ABERTA)) {
			retorno = StatusTransacao.Aberta;
		} else if  (sigla.trim().toUpperCase().equals(SIGLA_AUTORIZADA)) {
			retorno = StatusTransacao.Autorizada;
		} else if  (sigla.trim().toUpperCase().equals(SIGLA_NAOAUTORIZADA)) {
			retorno = StatusTransacao.NaoAutorizada;
		} else if  (sigla.trim().toUpperCase().equals(SIGLA_CONFIRMADA)) {
			retorno = StatusTransacao.Confirmada;
		} else if  (sigla.trim().toUpperCase().equals(SIGLA_CANCELADA)) {
			retorno = StatusTransacao.Cancelada;
		}
		
		return retorno;
	}
}
