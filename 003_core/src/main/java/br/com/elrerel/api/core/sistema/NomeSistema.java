/*
 * Maps a numeric system code to its fixed uppercase system name through one switch; the listed
 * codes are sparse, so values such as 9 or 1004 have no name.
 */
package br.com.elrerel.api.core.sistema;

public class NomeSistema {

	public static String getNome(int codigoSistema) {
		switch (codigoSistema) {
		case 1: return "GUARDIAN";
		case 2: return "SPACE VIKING PALM-OS";
		case 3: return "SPACE WEB";
		case 4: return "SPACE 2000";
		case 5: return "APOLI 11";
		case 6: return "UNINFE";
		case 7: return "NOTA FISCAL ELETRONICA";
		case 8: return "GEMINI";
		case 10: return "SPACE SGDM";
		case 11: return "SPACE INV MOBILE";
		case 12: return "SPACE AUTORIZACAO REMOTA";
		case 1003: return "SPACE FINANCEIRO WEB API";
		case 2001: return "SPACE VIKING WM";
		case 2002: return "SPACE VIKING ANDROID";
		case 5001: return "SPACE POLARIS";
		case 5002: return "SPACE POLARIS SUPERVISOR";
		case 8001: return "SPACE ECOMMERCE WEB API";
		}
		
		// Any unlisted code, including zero or negatives, falls through to null, which callers
		// must check.
		return null;
	}
	
}
