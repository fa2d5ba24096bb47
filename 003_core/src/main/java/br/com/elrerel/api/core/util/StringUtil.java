package br.com.elrerel.api.core.util;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	
	/**
	 * Constantes com as substituicoes para o Soundex brasileiro
	 */
	private static String[] de = {"Y",  "BR", "BL", "PF", "GR", "MG", "NG", "GE", 
		"GI", "RJ", "MJ", "NJ", "GR", "GL", "CE", "CI", "CH", "CT", "CS", "Q", 
		"CA", "CO", "CU", "C", "CK", "LH", "RM"};
	/**
	 * para[i] is the replacement for de[i], so both arrays must keep the same length and
	 * alignment.
	 */
	private static String[] para = {"I", "B",  "B",  "F",  "G",  "G",  "G",  "J",  
		"J",  "J",  "J",  "J",  "J",  "J",  "S",  "S",  "S",  "T",  "T",  "K",  
		"K",  "K",  "K",  "K",  "K",  "L", "SM"};
	private static String terminacoes = "S, Z, R, R, M, N,L";
	
    /** Acentos e caracteres especiais **/
    private static final String acentuado = "^ç^Ç^á^é^í^ó^ú^ý^Á^É^Í^Ó^Ú^Ý^à^è^ì^ò^ù^À^È^Ì^Ò^Ù^ã^õ^ñ^ä^ë^ï^ö^ü^ÿ^Ä^Ë^Ï^Ö^Ü^Ã^Õ^Ñ^â^ê^î^ô^û^Â^Ê^Î^Ô^Û^";
    
    /** Caracteres especiais de pontuação **/
    private static final String pontuacao = "^!^?^.^;^,^:";
    
    /** Outros caracteres especiais **/
    private static final String outros = "^\\$/^\\{/^\\}/^\\(/^\\)/^\\*/^\\&/^\\%/^\\@/^\\#/^\\//^°^º^ª^+^\\-^=" ;
    
    /** Numeração **/
    private static final String numeracao = "^0-9";
    
    /** Letras **/
    private static final String letras = "^a-z^A-Z^\\s";
    
    /** Todos os caracteres válidos de uma palavra **/
    private static final String expressaoRegularValidos = "[" + letras + numeracao + acentuado + pontuacao + outros + "]";
	
	
	public static boolean isValida(String str){
		// Whitespace-only input counts as invalid.
		if ((str != null) && (str.trim().length() > 0)) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean isValida(String string, int tamanhoMinimo, int tamanhoMaximo) {
		// A minimum of 0 accepts null. Length is measured untrimmed and both bounds are inclusive.
		if ( (tamanhoMinimo == 0) && (string == null) ) {
			return true;
		} else if ( (string != null) && (string.length() >= tamanhoMinimo) && (string.length() <= tamanhoMaximo) ) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * String que contém apenas digitos
	 * @param str
	 * @return
	 */
	public static boolean isSomenteDigitos(String str){
		if (isValida(str)) {
			if (str.matches( "[0-9]+" )) {
				return true;
			}else {
				return false;
			}
		}else {
			return false;
		}
	}
	
	public static String extrarDigitos(String str) {
		return str.replaceAll("[^0-9]", "");
	}
	
	public static boolean isNumeroDecimal(String str) {
		if (isValida(str)) {
			// Comma or dot is accepted as a single separator, with optional digits on either side:
			// "-3,5", ".5" and "12." all match.
			if ((!str.equals("."))
					&& (!str.equals(","))
					&& (str.matches("^[+-]?[0-9]*(\\,{0,1}|\\.{0,1})[0-9]*"))) {
				return true;
			}
		}
		
		return false;
	}
	
	public static boolean isNumeroDecimalPositivo(String str) {
		if (isValida(str)) {
			if ((!str.equals("."))
					&& (!str.equals(","))
					&& (str.matches("^[+]?[0-9]*(\\,{0,1}|\\.{0,1})[0-9]*"))) {
				return true;
			}
		}
		
		return false;
	}
	
	public static boolean isNumeroDecimalNegativo(String str) {
		if (isValida(str)) {
			if ((!str.equals("."))
					&& (!str.equals(","))
					&& (str.matches("^[-][0-9]*(\\,{0,1}|\\.{0,1})[0-9]*"))) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Identifica se uma String contem um Objeto
	 * @param str
	 * @param obj
	 * @return
	 */
	public static boolean contains(String str, Object obj){
		if (isValida(str)) {
			if (obj != null) {
				if (str.contains(obj.toString())){
					return true;
				}
			}
		}
		
		return false;
	}
	
	public static String removerAcentos(String str) {
		str = Normalizer.normalize(str, Normalizer.Form.NFD);
		// NFD splits an accented letter into its base letter plus a mark, and the mark is dropped:
		// "ç" becomes "c". Other non-ASCII characters vanish completely.
		str = str.replaceAll("[^\\p{ASCII}]", "");
		return str;
	}
	
	public static String removerEspacosDuplicados(String str) {
		String patternStr = "\\s+";
		String replaceStr = " ";
		
		Pattern pattern = Pattern.compile(patternStr);
		
		Matcher matcher = pattern.matcher(str);
		return matcher.replaceAll(replaceStr);
	}
	
	public static String removerCaracteresEspeciais(String str) {
		if (!isValida(str)) {
			return null;
		}
		
		// The first '^' negates the class and the others are literal, so '^' survives along with
		// letters, digits and whitespace.
		return str.replaceAll("[^a-z^A-Z^\\s^0-9]", "");
	}
	
	public static String removerVogais(String string){
	    /** Remove as vogais **/
		return string.replaceAll("[aeiouAEIOU]", "");
	}
	
	public static String removerCaracteresInvalidos(String string) {
		if (!isValida(string)) {
			return null;
		}
		
		// Only the leading '^' of letras negates the class; the later '^' are members, so '^'
		// itself is kept. letras must stay first in the concatenation.
		return string.replaceAll(expressaoRegularValidos, "");
	}
	
	public static String removerCaracteresInvalidosRG(String string) {
		if (!isValida(string)) {
			return null;
		}
		
		String expressao = "[^a-z^A-Z^\\s^0-9^\\.^\\-]";
		return string.replaceAll(expressao, "");
	}
	
	public static String removerCaracteresInvalidosCEP(String string) {
		if (!isValida(string)) {
			return null;
		}
		
		String expressao = "[^0-9^\\.^\\-]";
		return string.replaceAll(expressao, "");
	}
	
	public static String removerCaracteresInvalidosCnpjCpf(String string) {
		if (!isValida(string)) {
			return null;
		}
		
		String expressao = "[^0-9^\\.^\\-^\\\\^\\/]";
		return string.replaceAll(expressao, "");
	}
	
	/**
	 * Substitui quebras de linha e tabulacoes por espaco e remove espacos duplicados
	 * @param string
	 * @return
	 */
	public static String removerQuebraLinha(String string) {
		if (isValida(string)) {
			// Every character of the separator joins the class. After replacement, "a\r\nb"
			// becomes "a  b", then "a b".
			String expressaoQuebraLinha = "[\\n\\t\\f\\r" + PropriedadesJava.getSeparadorDeLinha() + "]";
			string = string.replaceAll(expressaoQuebraLinha, " ");
			string = removerEspacosDuplicados(string);
		}
		
		return string;
	}
	
	public static String removerCaracteresInvalidosEndereco(String string) {
		if (!isValida(string)) {
			return null;
		}
		
		String expressao = "[" + letras + numeracao + acentuado + "^\\.^\\-^\\,]";
		return string.replaceAll(expressao, "");
	}
	
	public static String removerCaracteresInvalidosNome(String string) {
		if (!isValida(string)) {
			return null;
		}
		
		String expressao = "[" + letras + numeracao + acentuado + "^\\.^\\-^\\&]";
		return string.replaceAll(expressao, "");
	}
	
	/**
	 * Calcula os códigos soundex da string passada como argumento.
	 * O algoritmo não gera um soundex, mas sim uma representação simples da palavra em uma forma "assimilável".
	 * Como o algoritmo prove uma representação simples, as vogais não devem ser excluídas.
	 * @param string
	 * @return
	 */
	public static String soundex(String string){
		// By default vowels are kept, as the comment above explains.
		return soundex(string, false);
	}
	
	/**
	 * Calcula os códigos soundex da string passada como argumento
	 * @param string
	 * @param eliminarVogais
	 * @return
	 */
	public static String soundex(String string, boolean eliminarVogais){
		
		// Upper-casing comes first because both tables hold capital letters only. For "João":
		// "JOAO", then "JOM" from the AO rule, then "JO" once the final M is cut.
		string = string.toUpperCase();
		
		string = StringUtil.removerAcentos(string);
		
		//Remover caracteres especiais da string
		string = StringUtil.removerCaracteresEspeciais(string);
		
		/** Substitui as letras por fonemas **/
		string = StringUtil.substituirLetrasPorFonemas(string);
		
		/** Verifica a terminação da palavra, e a altera se possível **/
		string = StringUtil.substituirTerminacoes(string);
		
		// Vowels are dropped before duplicates are merged, so letters separated only by vowels
		// collapse: "BOBO" gives "B".
		if(eliminarVogais){
			string = StringUtil.removerVogais(string);
		}
		
		/** Substitui letras duplicadas por uma única letra **/
		string = StringUtil.removerLetrasDuplicadas(string);
		
		return string;
	}
	
	/**
	 * Remove letras duplicadas utilizando expressões regulares conforme a soundex
	 * @param string
	 * @return
	 */
	private static String removerLetrasDuplicadas(String string){
		
		// The backreference needs the exact same character, so "AASSI" becomes "ASI" while "Aa" is
		// kept.
		return string.replaceAll("(([A-Za-z])(\\2)+)", "$2");
	}
	
	/**
	 * Substitui as letras por fonemas  
	 * @param string
	 * @return
	 */
	private static String substituirLetrasPorFonemas(String string){
		
		/** Se terminar com 'AO', substituir por 'M' **/
		if (string.endsWith("AO")) string = string.substring(0, string.length() - 2) + "M";
		
		// The replacements run in array order, and each one sees the result of the earlier ones,
		// so the order is part of the rule. Every C pair is listed before the lone "C", so "CHA"
		// becomes "SA" rather than "KHA".
		for(int i=0; i < StringUtil.de.length; i++){
			if( string.contains(StringUtil.de[i]) ){
				string = string.replaceAll( StringUtil.de[i], para[i] );
			}
		}
		
		return string;
	}
	
	/**
	 * Substitui a terminação da string  
	 * @param string
	 * @return
	 */
	private static String substituirTerminacoes(String string){
		/** Remove a última letra, se ela fizer parte do grupo S, Z, R, M, N e L **/			
		if (!string.isEmpty() && StringUtil.terminacoes.contains( string.substring(string.length() - 1, string.length()) )) {
			// Only one trailing character is removed.
			string = string.substring(0, string.length() - 1);
		} 
		/** Remove a terminação AO **/
		else if (string.endsWith("AO")) {
			string = string.substring(0, string.length() - 2);
		} 
		
		return string;
	}
	
	/**
	 * Transforma a primeira letra de cada palavra em maiuscula e as demais em minusculas
	 * @param s
	 * @return
	 */
	public static String capitalize(String s) {
		String quebrada[] = s.split(" ");
		StringBuffer novaString = new StringBuffer();
		try {
			for(String string : quebrada)
			novaString.append((string.isEmpty() ? "" : string.substring(0, 1).toUpperCase()) + (string.length() > 1 ?  string.substring(1).toLowerCase()  : "") + " ");
		}catch (Exception x) {
			return s;
		}
		return novaString.toString().trim();
	}
	
	/**
	 * Método que retorna o primeiro nome em minusculas
	 * @param nome
	 * @return
	 */
	public static String getPrimeiroNome(String nome) {
		String nomeOriginal;
		try {
				if (!isValida(nome)) {
					return nome;
				}
				nomeOriginal = new String(nome);
				String primeiroNome = "";
				int indiceEspaco;
				String pedaco;
				// Words are gathered until the trimmed prefix passes 6 characters. "Roberto Silva"
				// gives "roberto". If the name runs out first, the whole name is returned in lower
				// case.
				while (primeiroNome.trim().length() <= 6
						&& !primeiroNome.equalsIgnoreCase(nome)) {
					indiceEspaco = nome.indexOf(" ");
					if (indiceEspaco >= 0) {
						pedaco = nome.substring(0, indiceEspaco + 1);
						if (pedaco.length() > 0) {
							primeiroNome += pedaco;
							nome = nome.replace(pedaco, "");
						}
					} else {
						primeiroNome = nomeOriginal;
						break;
					}
				}
				if (!isValida(primeiroNome)) {
					return nomeOriginal;
				}
				return primeiroNome.trim().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nome;
	}
	
	public static String subStringDireitaEsquerda(String s, int tamanho){
		String string = "";
		// The length is capped at the string length: "12345" with 3 gives "345".
		tamanho = tamanho > s.length() ? s.length() : tamanho;
		string = s.substring(s.length() - tamanho);
		return string;
	}
	
	public static String subString(String s, int tamanho){
		String string = "";
		if (s.length() <= tamanho) {
			string = s;
		}else{
			string = s.substring(0, tamanho);
		}
		return string;
	}
	
	/**
	 * Metodo utilizado para dividir uma string em N partes, de tamanho maximo igual ao do respectivo parametro.
	 * @param string: String a ser dividida;
	 * @param tamanhoMaximo: tamanho maximo da String;
	 * @return Lista de strings contendo as partes da string original dividida.
	 */
	public static List<String> dividirString(String string, int tamanhoMaximo) {
		int fimRemocao;
		String stringTrabalho, corte;
		List<String> strings = new ArrayList<String>();
		
		if (string.length() > tamanhoMaximo) {
			stringTrabalho = new String(string);
			do {
				fimRemocao = stringTrabalho.length() > tamanhoMaximo ? tamanhoMaximo : stringTrabalho.length();
				corte = stringTrabalho.substring(0, fimRemocao);
				stringTrabalho = stringTrabalho.substring(fimRemocao, stringTrabalho.length());
				strings.add(corte);
			} while (stringTrabalho.trim().length() > 0);
		} else {
			strings.add(string);
		}
		
		return strings;
	}
	
	/**
	 * Retorna a quantidade de caracteres restantes após ter sido removido a string informada.
	 * @param texto: String a ser manipulada;
	 * @param textoARemover: Texto a ser removido;
	 * @return Quantidade de caracteres restantes após a remoção do texto.
	 */
	public static int getQuantidadeCaracterAposRemocao(String texto, String textoARemover) {
		String textoRemovido;
		
		// The text is quoted, so it is matched literally, without case, and only its first
		// occurrence is removed. "Rua X" minus "rua" leaves 1.
		textoRemovido = texto.replaceFirst("(?i)"+Pattern.quote(textoARemover), "");
		
		return isValida(textoRemovido) ? textoRemovido.trim().length() : 0;
	}

	public static String trim(String string) {
		if (isValida(string)) {
			return string.trim();
		}
		
		return string;
	}

}
