package br.com.elrerel.api.core.sistema;

import br.com.elrerel.api.core.util.StringUtil;

import java.util.Arrays;

/**
 * Classe util para criptografia de string.
 */
public class Criptografia {
	
	/**
	 * Encriptar senha.
	 *
	 * @param senha the senha
	 * @param usuario the usuario
	 * @return the string
	 */
	public static String encriptarSenha(String senha, String usuario) {
		String senha5 =  "";
		
		// Upper-casing the user makes the first and last chars, and so the positions,
		// case-insensitive.
		usuario = usuario.toUpperCase();
		senha = senha.trim();
		// Padding with 15 spaces and cutting to 15 always gives exactly 15 chars. Only the first
		// 15 chars of a longer password count.
		senha = senha + "               ";
		senha = senha.substring(0, 15);
		
		int primeiroCaracter = StringUtil.isValida(usuario.trim()) ? usuario.trim().charAt(0) : 0; 
		int ultimoCaracter = StringUtil.isValida(usuario.trim()) ? usuario.trim().charAt(usuario.trim().length()-1) : 0 ;
		
		// Always in 1..15. For a user starting with 'A' (65), 65 % 15 + 1 = 6. A blank user gives
		// 1 for both positions.
		int posicaoInicial = primeiroCaracter % 15 + 1; //"charat" caractere da posição 1 do usuario dividido por 15 e somado a 1
		int posicaoFinal = ultimoCaracter % 15 + 1;
		
		// Fixed permutation of the 15 chars. The same password and user always produce the same
		// output.
		String senha2 = senha.substring(6,7) + senha.substring(14,15) + senha.substring(7,8) + senha.substring(5,6) + senha.substring(10,11) + 
				senha.substring(12,13) + senha.substring(9,10) + senha.substring(3,4) + senha.substring(0,1) + senha.substring(2,3) + senha.substring(11,12) + 
				senha.substring(13,14) + senha.substring(1,2) + senha.substring(8,9) + senha.substring(4,5);
		
		String caractereA = senha2.substring(posicaoInicial -1, posicaoInicial);
		String caractereB = senha2.substring(posicaoFinal -1, posicaoFinal);
		
		// troca os caracteres das posições inicial e final
		String senha3 = senha2.substring(0, posicaoInicial - 1) + caractereB + senha2.substring(15 - (15 - posicaoInicial),senha2.length());
		// 15 - (15 - p) equals p, so each line swaps one char and keeps the rest of the string.
		String senha4 = senha3.substring(0, posicaoFinal - 1) + caractereA + senha3.substring(15 - (15 - posicaoFinal),senha3.length());
		
		for(int i = 0;i <= 14; i++) {
			int valorCaractere = senha4.charAt(i);
			// The terms are non-negative, so codigo is always in 32..126, the printable range.
			int codigo = (posicaoInicial + posicaoFinal + valorCaractere) * (i + 1) * 6 % 95 + 32;
			
			char caractere = (char) codigo;
			
			// The double quote and the other listed codes become '&', so the output never contains
			// them.
			if(caractere == '"' || codigo == 92 || codigo == 39 || codigo == 47) {
				caractere = '&';
			}
			
			senha5 += caractere;
		}
		
		return senha5;
	}

    
    /**
     * Encripta a senha de e-mail.
     * 
     * @param senha
     *            The senha.
     * @param email
     *            The e-mail.
     * @return the string
     */
    public static String encriptarSenhaEMail(String senha, String email) {
        email = email.trim();
        if (email.trim().length() > 15) {
            // encriptarSenha uses only the first and last chars of the user, so this cut decides
            // which char counts as the last.
            email = email.substring(0, 15);
        }

		return encriptarSenha(senha, email);
    }
    
    
    /**
     * Converter bin to dec.
     *
     * @param pBinario the binario
     * @return the int
     */
    public static int converterBinToDec(String pBinario) {
    	return Integer.parseInt(pBinario, 2);
    }
    
    /**
     * Converter hexa to dec.
     *
     * @param pString the string
     * @return the int
     */
    public static int converterHexaToDec(String pString) {
    	return Integer.parseInt(pString, 16);
    }
    
    /**
     * Converter dec to hexa.
     *
     * @param pDecimal the decimal
     * @return the string
     */
    public static String converterDecToHexa(int pDecimal) {
    	return Integer.toHexString(pDecimal);
    }
    
    
    /**
 * Converter dec to bin.
 *
 * @param pDecimal the decimal
 * @param pTamanho the tamanho
 * @return the string
 */
public static String converterDecToBin(int pDecimal, int pTamanho) {
    	
    	// Prefixes pTamanho zeros and keeps the last pTamanho chars. Values wider than pTamanho
    	// bits lose their high bits, and negative values use the low bits of the 32-bit two's
    	// complement form.
    	String bin = String.format("%0" + pTamanho + "d", 0);
    	bin += Integer.toBinaryString(pDecimal);
    	
    	return bin.substring(bin.length() - pTamanho);
    }
    
    /**
     * Criptografar86.
     *
     * @param pString the string
     * @param pParam the param
     * @return the string
     */
    public static String criptografar86(String pString, int pParam) throws Exception {
    	
    	if(pParam < 33 || pParam > 63) {
    		
    		throw new Exception("pParam (33-63)");
    	}

		String vString = pString; 
    	
		int vTamanho, vTotCharsNull;
		String vCharsNull;
		
		vTamanho = pString.length();
		
		// Input is padded at the front with NUL chars to a multiple of 3. Each 3 chars give 24
		// bits, which split exactly into four 6-bit groups. For example, 4 chars get 2 NULs,
		// giving 6 chars and 8 output chars.
		vTotCharsNull = vTamanho % 3;
		
		//nulos à esquerda para completar um múltiplo de 3 caracteres
		vCharsNull = "";
		if(vTotCharsNull > 0) {
			
			char[] chars = new char[3 - vTotCharsNull];
			Arrays.fill(chars, (char) 0);
			vCharsNull = String.valueOf(chars);

			vTamanho = vTamanho + 3 - vTotCharsNull;
		}
		
		vString = vCharsNull + vString;
		
		char vChar1, vChar2;
		char[] vCaracteres, vEmbaralhados;
		vCaracteres = vString.toCharArray();
		vEmbaralhados = vString.toCharArray();
		// Swaps positions i and tamanho-1-i for every other i in the first half. Running the same
		// loop again undoes it, which is why descriptografar86 repeats it unchanged.
		for(int i = 0; i < (vTamanho / 2); i+=2) {
			vChar1 = vCaracteres[(vTamanho - i - 1)];
			vChar2 = vCaracteres[i];
			vEmbaralhados[i] = vChar1;
			vEmbaralhados[(vTamanho - i - 1)] = vChar2;
		}
		String vStringMisturada = String.valueOf(vEmbaralhados);
		
		int vAsc1;
		String vStrBin = "";
		for(int i = 0; i < vTamanho; i++) {
			vAsc1 = vStringMisturada.codePointAt(i);
			// Only the low 8 bits of each char survive, because converterDecToBin keeps just the
			// last 8 binary digits.
			vStrBin += Criptografia.converterDecToBin(vAsc1, 8);
		}
		
		String vStrComp;
		int c;
		vStrComp = "";
		for(int i = 0; i < vStrBin.length(); i+=6) {
			c = Criptografia.converterBinToDec(vStrBin.substring(i, i + 6));
			// Each 6-bit group is 0..63, so with pParam in 33..63 every output char falls in
			// 33..126.
			vStrComp += (char)(pParam + c);
		}
	
		return vStrComp;
    }
    
    
    /**
     * Descriptografar86.
     *
     * @param pString the string
     * @param pParam the param
     * @return the string
     */
    public static String descriptografar86(String pString, int pParam) throws Exception {
    	
    	if(pParam < 33 || pParam > 63) {
    		
    		throw new Exception("pParam (33-63)");
    	}
    	
		String vStrComp = pString;
    	
		String vStrBin = "";
    	for(int i = 0; i < pString.length(); i++) {
    		// Reverses the offset added in criptografar86, so pParam must be the same value used
    		// to encrypt.
    		vStrBin += Criptografia.converterDecToBin(vStrComp.codePointAt(i) - pParam, 6);
    	}
    	
    	
    	String vStringMisturada = "";
    	for(int i = 0; i < vStrBin.length(); i+=8) {
    		vStringMisturada += (char)Criptografia.converterBinToDec(vStrBin.substring(i, i + 8));
    	}
    	
    	
    	String vString;
    	int vTamanho;
    	char vChar1, vChar2;
		char[] vCaracteres, vEmbaralhados;
		
    	vString = vStringMisturada; 
    	vTamanho = vString.length();
		vCaracteres = vString.toCharArray();
		vEmbaralhados = vString.toCharArray();
		for(int i = 0; i < (vTamanho / 2); i= i + 2) {
			vChar1 = vCaracteres[(vTamanho - i - 1)];
			vChar2 = vCaracteres[i];
			vEmbaralhados[i] = vChar1;
			vEmbaralhados[(vTamanho - i - 1)] = vChar2;
		}
		
		vString = String.valueOf(vEmbaralhados);
		
		//remove os nulos iniciais
		char vChar;
		int vPosNull = 0;
		// At most 2 leading NULs can come from the padding, so only the first two positions are
		// checked.
		for(int i = 0; i < vString.length() && i < 2; i++) {
			vChar = (char) vString.codePointAt(i);
			if(vChar == (char)0) {
				vPosNull = i+1;
			}
		}
		vString = vString.substring(vPosNull);

		return vString;
    }

	/**
	 * Descriptografa a senha do e-mail.
     *
	 * @param senhaEmail {@link String}
	 * @return {@link String}
	 */
	public static String descriptografarSenhaEmail(final String senhaEmail) {
		if (StringUtil.isValida(senhaEmail)) {
			try {
				// 33 must match the parameter used when the password was stored. Any failure
				// returns the input unchanged.
				return Criptografia.descriptografar86(senhaEmail, 33);
			} catch (Exception e) {
				e.printStackTrace();
				return senhaEmail;
			}
		} else {
			return senhaEmail;
		}
	}

}
