package br.com.elrerel.api.core.sistema;

import br.com.elrerel.api.core.util.StringUtil;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Classe para formatação de saídas do sistema.
 */
public class Conversao {

	/**
	 * Calendário.
	 */
	private static Calendar calendario = new GregorianCalendar();

	/** The Constant decimalSymbol. */
	public static final DecimalFormatSymbols decimalSymbol = new DecimalFormatSymbols();
	
	/** The Constant decimalFormatter. */
	public static final DecimalFormat decimalFormatter = new DecimalFormat();
	
	/** The Constant FORMATO_DATA. */
	public static final String FORMATO_DATA = "dd/MM/yyyy";
    
    /** The Constant FORMATO_DATA_DDMMYY_SEN_SEPARACAO. */
    public static final String FORMATO_DATA_DDMMYY_SEN_SEPARACAO = "ddMMyy";
    
    /** The Constant FORMATO_DATA_DDMMYYYY_SEN_SEPARACAO. */
    public static final String FORMATO_DATA_DDMMYYYY_SEN_SEPARACAO = "ddMMyyyy";
    
	/** The Constant FORMATO_DATA_YMD. */
	public static final String FORMATO_DATA_YMD = "yyyy/MM/dd";
    
	/** The Constant FORMATO_DATA_DB_YMD. */
	public static final String FORMATO_DATA_DB_YMD = "yyyy-MM-dd";
    
    /** The Constant FORMATO_DATA_YMD_SEN_SEPARACAO. */
    public static final String FORMATO_DATA_YMD_SEN_SEPARACAO = "yyyyMMdd";
    
    /** The Constant FORMATO_DATA_HORA. */
    public static final String FORMATO_DATA_HORA = "dd/MM/yyyy HH:mm:ss";
    
    /** The Constant FORMATO_DATA_DDMMYY_HORA_SEM_SEPARACAO. */
    public static final String FORMATO_DATA_DDMMYY_HORA_SEM_SEPARACAO = "ddMMyy HHmmss";
    
    /** The Constant FORMATO_DATA_DDMMYY_HORA_SEM_SEPARACAO_E_ESPACO. */
    public static final String FORMATO_DATA_DDMMYY_HORA_SEM_SEPARACAO_E_ESPACO = "ddMMyyHHmmss";
    
    /** The Constant FORMATO_DATA_UTC_HORA_SEM_MS. */
    public static final String FORMATO_DATA_UTC_HORA_SEM_MS = "yyyy-MM-dd'T'HH:mm:ssXXX";   
    
    /** The Constant FORMATO_USA_DATA_T_HORA. */
    public static final String FORMATO_USA_DATA_T_HORA = "yyyy-MM-dd'T'HH:mm:ss";   
    
    
    /** The Constant FORMATO_DATA_HORA_SEM_SEPARACAO. */
    public static final String FORMATO_DATA_HORA_SEM_SEPARACAO = "ddMMyyyy HHmmss";
    
    /** The Constant FORMATO_HORA. */
    public static final String FORMATO_HORA = "HH:mm:ss";
    
    /** The Constant FORMATO_HORA_HHMMSS_SEM_SEPARACAO. */
    public static final String FORMATO_HORA_HHMMSS_SEM_SEPARACAO = "HHmmss";
    
    /** The Constant DIA_EM_MILISEGUNDOS. */
    public static final long DIA_EM_MILISEGUNDOS = 1000L * 60L * 60L * 24L ;

    /**
     * Formata uma data de acordo com o argumento formato.
     *
     * @param data A data para formatar.
     * @param formato O formato para a data.
     * @return {@code String} Uma data formatada.
     */
    public static String formatarData(Date data, String formato) {
        /* Prepara o objeto para formatação */
        DateFormat format = new SimpleDateFormat(formato);

        /* Realiza a formatação da data */
        return format.format(data);
    }

    /**
     * Formata uma data de acordo com o formato dd/MM/yyyy.
     *
     * @param data A data para formatar.
     * @return {@code String} Uma data formatada.
     */
    public static String formatarDataDDMMAAAA(Date data) {
        return formatarData(data, FORMATO_DATA);
    }
    
    /**
     * Formata uma data de acordo com o formato aaaa/MM/dd.
     * 
     * @param data
     *            {@link Date} A data para formatar.
     * @return String Uma data formatada.
     */
    public static String formatarDataAAAAMMDD(final Date data) {
        return formatarData(data, FORMATO_DATA_YMD);
    }
    
    /**
     * Formata uma data de acordo com o formato aaaa-MM-dd, formato utilizado pelo banco de dados.
     * 
     * @param data
     *            {@link Date} A data para formatar.
     * @return String Uma data formatada.
     */
    public static String formatarDataBDAAAAMMDD(final Date data) {
        return formatarData(data, FORMATO_DATA_DB_YMD);
    }
    

    /**
     * Formata uma data de acordo com o formato hh:mm:ss.
     *
     * @param data {@link Date} A data para formatar.
     * @return String Uma data formatada.
     */    
    public static String formatarDataHHMMSS(Date data) {
        return formatarData(data, FORMATO_HORA);
    }

    /**
     * Converte uma string para em uma Date de acordo com o argumento formato.
     *
     * @param data A data para formatar.
     * @param formato O formato para a data.
     * @return {@code Date} Uma data obtida a partir de uma string.
     */
    public static Date converterStringParaDate(String data, String formato) {
        // A new SimpleDateFormat per call, because instances are not thread-safe. It uses the
        // default time zone and locale.
        DateFormat format = new SimpleDateFormat(formato);
        Date date = null;
        try {
            date = format.parse(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null on any parse failure. The caller must check for it.
        return date;
    }
    
    /**
     * Converter string para date.
     *
     * @param data {@link Date}
     * @param horaMinutoSegundo {@link String} - Formato: "HH:mm:ss"
     * @return {@link Date}
     */
    public static Date converterStringParaDate(Date data, String horaMinutoSegundo) {
		// Joins the date part with the given time into FORMATO_DATA_HORA, so horaMinutoSegundo
		// must be "HH:mm:ss".
		String dataStr = formatarDataDDMMAAAA(data) + " " + horaMinutoSegundo;
		
		return converterStringParaDate(dataStr, Conversao.FORMATO_DATA_HORA);
	}

    /**
     * Converte uma string para um double, de acordo com o padrão de string do formato númerico local.
     * Ou seja, dependendo do país dos settings da máquina, será usado o separador de milhar especifico.
     *
     * @param valorString representando o {@link Double}.
     * @return {@link Double}.
     */
    public static double converterStringParaDouble(final String valorString) {
    	String valorStr = valorString;
    	char decimalSeparator = Conversao.decimalSymbol.getDecimalSeparator();
    	char thousandSeparator = Conversao.decimalSymbol.getGroupingSeparator();
    	
    	double valor = 0;
    	try{
	    	// Separators come from the default locale. With ',' decimal and '.' grouping,
	    	// "1.234,56" becomes "1234,56" and then "1234.56".
	    	if(valorStr.indexOf(decimalSeparator) > 0 && valorStr.indexOf(thousandSeparator) > 0) {
	    		valorStr = valorStr.replace(String.valueOf(thousandSeparator), "");
	    	}
	    	
	    	// Double.parseDouble accepts only '.', so commas are turned into dots.
	    	valorStr = valorStr.replace(',', '.');
	    	valor = Double.parseDouble(valorStr);
    	} catch(Exception e) {
    		/* Valor default passado anteriormente. */
    	}
    	
    	// Null or unparseable input returns 0.
    	return valor;
    	
    }

    /**
     * Converte porcentagem.
     *
     * @param indice the indice
     * @return the string
     */
    public static String convertePorcentagem(final double indice){
    	// indice 0.25 gives (1 - 0.25) * 100 = 75, formatted with 2 decimals in the default
    	// locale.
    	return formatarValor((1 - indice) * 100, 2);
    }

    /**
     * Arredondar.
     *
     * @param d the d
     * @param casasDecimais the casas decimais
     * @return the double
     */
    public static Double arredondar(final double d, final int casasDecimais) {

        BigDecimal bd;
        
        int numeroDigitos = getQuantidadeDigitos(d);

        // Builds the BigDecimal at the smallest precision (7, 16 or 34 digits) that holds the
        // digits of Double.toString(d). The exact binary value of 1.005 is 1.00499999..., but at 7
        // digits it becomes 1.005, so HALF_UP to 2 places gives 1.01.
        if (Math.abs(d) < Integer.MAX_VALUE && numeroDigitos <= MathContext.DECIMAL32.getPrecision()) {
            bd = new BigDecimal(d, MathContext.DECIMAL32);

        } else if (Math.abs(d) < Long.MAX_VALUE && numeroDigitos <= MathContext.DECIMAL64.getPrecision()) {
            bd = new BigDecimal(d, MathContext.DECIMAL64);

        } else {
            bd = new BigDecimal(d, MathContext.DECIMAL128);
        }
        
        bd = bd.setScale(casasDecimais, BigDecimal.ROUND_HALF_UP);
        
        return bd.doubleValue();
        
    }

    /**
     * Trunca o valor passado como parâmetro.
     *
     * @param d the d
     * @param casasDecimais the casas decimais
     * @return the double
     */
    public static Double truncar(final double d, final int casasDecimais) { 

    	// valueOf goes through Double.toString, so 0.29 stays 0.29 instead of its binary
    	// expansion. ROUND_DOWN moves toward zero, so -1.239 at 2 places gives -1.23.
    	BigDecimal bigDecimal = BigDecimal.valueOf(d);  
    			
	    /* (1: ROUND_DOWN) - Note that this rounding mode never increases the calculated value.  */
	    return bigDecimal.setScale(casasDecimais, BigDecimal.ROUND_DOWN).doubleValue();  
    }
    
    /**
     * Arredonda o double para o proximo inteiro.
     * 
     * @param d the d
     * @return the double
     */
    public static Double arredondarProximoInteiro(final double d) {
    	int inteiro = (int)d;
    	return inteiro +  1.0d;
    }
    
    /**
     * Verifica se um número <strong>numero</strong> é múltiplo de <strong>razao</strong>, isto é, se a
     * diferença entre o quociente da divisão dos dois e o inteiro mais próximo, arredondada para
     * <code>casasDecimais</code> casas decimais, for 0(zero).
     *   
     * @param  numero o número que será verificado
     * @param  razao o número razão
     * @param casasDecimais a quantidade de digitos decimais considerados na comparação
     * @return <code>true</code> Retorna <code>true</code> caso o número seja múltiplo, de outra forma <code>false.</code>
     */
    public static boolean isMultiplo(final double numero, final double razao, final int casasDecimais) {
    	// Allows for binary error in the quotient. For example, 0.3 / 0.1 is 2.9999999999999996,
    	// which differs from 3 by about 4e-16 and rounds to 0 at 2 places, so the result is true.
    	double modeFracionamento = arredondar((Math.round(numero / razao) - (numero / razao)), casasDecimais);
    	if(modeFracionamento == 0) {
    		return true;
    	}
    	return false;
    }
    
    /**
     * Retorna o proximo multiplo de <strong>razao</strong> relativo ao número <strong>numero</strong>.
     * @param  numero o número que será verificado
     * @param  razao o número razão
     * @return <code>double</code>retorna o multiplo
     */
    public static double proximoMultiplo(final double numero, final double razao) {
    	// For positive input the result is always strictly greater. With razao 5, 7 gives 7 - 2 +
    	// 5 = 10, and 10 gives 15.
    	return numero - (numero % razao) + razao;
    }
    
    /**
     * Menor numero para casas decimais.
     *
     * @param casas the casas
     * @return the double
     */
    public static double menorNumeroParaCasasDecimais(final int casas) {
		
    	// casas 3 builds "0.001". casas 0 or less leaves "0.", which parses to 0.0.
    	String numeroTexto = "0.";
    	int i = 1;
    	while (i <= casas) {
			numeroTexto += i == casas ? 1 : 0;
			i++;
		}
		
		return Double.parseDouble(numeroTexto);
	}


    /**
     * Formatar valor.
     *
     * @param valor the valor
     * @param casasDecimais the casas decimais
     * @param tipoArredondamento the tipo arredondamento
     * @param decimalSeparator the decimal separator
     * @return the string
     */
    public static String formatarValor(final double valor, final int casasDecimais,
    		final TipoArredondamento tipoArredondamento, final char decimalSeparator) {
    	return formatarValor(valor, casasDecimais, tipoArredondamento, decimalSeparator, true);
    }

    /**
     * Formatar valor.
     *
     * @param valor the valor
     * @param casasDecimais the casas decimais
     * @param tipoArredondamento {@link TipoArredondamento}
     * @param decimalSeparator {@link Character}
     * @param isPermiteSeparadorGrupo {@link Boolean}
     * @return {@link String}
     * @see TipoArredondamento
     */
    public static String formatarValor(final double valor, final int casasDecimais,
    		final TipoArredondamento tipoArredondamento, final char decimalSeparator, final boolean isPermiteSeparadorGrupo) {
    	// A new formatter per call, because DecimalFormat is mutable and not thread-safe. This
    	// local shadows the static field.
    	DecimalFormat decimalFormatter = new DecimalFormat();
    	// A space char keeps the default locale symbols. Otherwise only the decimal separator
    	// changes, and grouping stays the locale's.
    	if(!Character.isSpaceChar(decimalSeparator)) {
    	     DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
   	        otherSymbols.setDecimalSeparator(decimalSeparator);
   	        decimalFormatter.setDecimalFormatSymbols(otherSymbols);
   		}
    	
        decimalFormatter.setMaximumFractionDigits(casasDecimais);
        decimalFormatter.setMinimumFractionDigits(casasDecimais);
        decimalFormatter.setGroupingUsed(isPermiteSeparadorGrupo);
   		
	    double valorArred = tipoArredondamento.aplicar(valor, casasDecimais);
        return decimalFormatter.format(valorArred);
    }
    
    /**
     * Formata valor com determinado número de casas decimais.
     *
     * @param valor {@link Double} - Valor a ser formatado.
     * @param casasDecimais {@link Integer} - Numero de casas decimais.
     * @return {@link String} - Valor formatado.
     */
    public static String formatarValor(final double valor, final int casasDecimais) {
    	DecimalFormat decimalFormatter = new DecimalFormat();
    	decimalFormatter.setMaximumFractionDigits(casasDecimais);
   		decimalFormatter.setMinimumFractionDigits(casasDecimais);
   		return decimalFormatter.format(Conversao.arredondar(valor, casasDecimais));
    }

    /**
     * Formata valor.
     *
     * @param valor the valor
     * @return the string
     */
    public static String formatarValor(final double valor) {
    	DecimalFormat decimalFormatter = new DecimalFormat();
    	// Default DecimalFormat shows grouping and at most 3 fraction digits.
    	return decimalFormatter.format(valor);
   	}

    /**
     * Formata valor com 2 (duas) casas decimais.
     *
     * @param valor {@link Double}
     * @return {@link String}
     */
    public static String formatarValor2(final double valor) {
        return formatarValor(valor, 2);
    }

    /**
     * Formata valor com 3 casas decimais.
     *
     * @param valor {@link Double}
     * @return {@link String}
     */
    public static String formatarValor3(final double valor) {
        return formatarValor(valor, 3);
    }
    
    /**
     * Formata os dígitos do valor informado de acordo com o tamanho informado.
     * 
     * @param valor {@link Double}
     * @param tamanho {@link Integer}: tamanho mínimo: 1(um).
     * @param casasDecimais {@link Integer}: Quantidade de casas decimais.
     * @return {@link String} com o tamanho desejado.
     */
    public static String formatarZeroEsquerda(final double valor, final int tamanho, final int casasDecimais) {
    	
    	// Scales by 10^casasDecimais, then %.0f rounds away the fraction. 1.5 with casas 2 and
    	// tamanho 8 gives "00000150". A longer result keeps its leftmost chars, and a minus sign
    	// takes one place.
    	return String.format("%0" + tamanho + ".0f", 
    			valor * Math.pow(10d, casasDecimais)).substring(0, tamanho);
    }
    
    
    /**
     * Formatar zero esquerda.
     *
     * @param valor the valor
     * @param tamanho the tamanho
     * @return the string
     */
    public static String formatarZeroEsquerda(final int valor, final int tamanho) {
    	// A number longer than tamanho keeps its leftmost digits.
    	return String.format("%0" + tamanho + "d", valor).substring(0, tamanho);
    }
    
    
    /**
     * Formatar zero esquerda.
     *
     * @param valor the valor
     * @param tamanho the tamanho
     * @return the string
     */
    public static String formatarZeroEsquerda(final long valor, final int tamanho) {
    	return String.format("%0" + tamanho + "d", valor).substring(0, tamanho);
    }

    /**
     * Formatar zero esquerda.
     *
     * @param string the string
     * @param tamanho the tamanho
     * @return the string
     */
    public static String formatarZeroEsquerda(final String string, final int tamanho) {
    	return formatarZeroEsquerda(string, tamanho, true);
    }
    
    
    /**
     * Formatar zero esquerda.
     *
     * @param string the string
     * @param tamanho the tamanho
     * @param retirarLineFeed the retirar line feed
     * @return the string
     */
    public static String formatarZeroEsquerda(final String string, final int tamanho, final boolean retirarLineFeed) {
    	String result = (string == null ? "" : string);
    	// Length is checked before line breaks are removed, so longer input is cut as it stands.
    	if(result.length() == tamanho) {
    		return result;
    	} else if(result.length() > tamanho) {
    		return result.substring(0, tamanho);
    	}
    	
    	if(retirarLineFeed) {
    		result = StringUtil.removerQuebraLinha(result);
    	}
    	
    	// Prepends tamanho zeros and keeps the last tamanho chars, so "123" with 6 gives "000123".
    	result = String.format("%0" + tamanho + "d%s", 0 ,result);
    	result = result.substring(result.length() - tamanho);
    	return result;
    }

    /**
     * Formatar zero direita.
     *
     * @param string the string
     * @param tamanho the tamanho
     * @return the string
     */
    public static String formatarZeroDireita(final String string
        , final int tamanho) {
		return formatarZeroDireita(string, tamanho,  true);
    }

    
    /**
     * Formatar zero direita.
     *
     * @param string the string
     * @param tamanho the tamanho
     * @param retirarLineFeed the retirar line feed
     * @return the string
     */
    public static String formatarZeroDireita(final String string
         , final int tamanho, final boolean retirarLineFeed) {
    	String result = (string == null ? "" : string);
    	if(result.length() == tamanho) {
    		/* Retorna mensagem passada. */
    		return result;
    	} else if(result.length() > tamanho) {
    		/* Retorna subtring. */
    		return result.substring(0, tamanho);
    	}
    	
    	if(retirarLineFeed) {
    		/* Remove caracteres de quebra de linha. */
    		result = StringUtil.removerQuebraLinha(result);
    	}
    	
    	/* Completa à direita com zeros. */
    	String zeros = String.format("%0" + tamanho + "d%s" + "0", 0, 0);
    	// The zero string is longer than tamanho, so after the cut the result always has exactly
    	// tamanho chars. "12" with 5 gives "12000".
    	result += zeros;
    	result = result.substring(0, tamanho);
    	
    	return result;
    }

    /**
     * Formatar espaço esquerda.
     *
     * @param string the string
     * @param tamanho the tamanho
     * @param retirarLineFeed the retirar line feed
     * @return the string
     */
    public static String formatarEspacoEsquerda(final String string, final int tamanho
    		, final boolean retirarLineFeed) {
    	String result = (string == null ? "" : string);
    	
    	if(retirarLineFeed) {
    		/* Remove caracteres de quebra de linha. */
    		result = result.replace("\r", "").replace("\n", "");
    	}
    	
    	// Pads with spaces on the left. Longer input keeps its leftmost tamanho chars, and removed
    	// line breaks shorten the text before padding.
    	result = String.format("%1$" + tamanho + "s", result).substring(0, tamanho);
    	return result;
    }
    
    /**
     * Formatar espaço esquerda.
     *
     * @param string the string
     * @param tamanho the tamanho
     * @return the string
     */
    public static String formatarEspacoEsquerda(final String string, final int tamanho) {
    	return formatarEspacoEsquerda(string, tamanho, false);
    }
    
    /**
     * Formatar espaço direita.
     *
     * @param string the string
     * @param tamanho the tamanho
     * @param retirarLineFeed the retirar line feed
     * @return the string
     */
    public static String formatarEspacoDireita(final String string, final int tamanho
    		, final boolean retirarLineFeed) {
    	String result = (string == null ? "" : string);
    	
    	if(retirarLineFeed) {
    		/* Substitui caracteres de quebra de linha por espaço, mantendo a quantidade de caracteres. */
    		result = result.replace("\r", " ").replace("\n", " ");
    	}
    	
    	// Pads with spaces on the right. Line breaks were replaced by spaces, so the char count is
    	// kept.
    	result = String.format("%1$-" + tamanho + "s", result).substring(0, tamanho);
    	return result;
    }


    /**
     * Formatar espaço direita.
     *
     * @param string the string
     * @param tamanho the tamanho
     * @return the string
     */
    public static String formatarEspacoDireita(final String string, final int tamanho) {
    	return formatarEspacoDireita(string, tamanho, false);
    }
    
    /**
     * Formata uma string conforme uma máscara Ex: formatar("17980485", "###.###-##"); retorna string
     * "179.804-85" ou com outra mascara formatar("17980485", "###.###.###-##") retorna mesma string(não contém número de caracteres suficiente).
     *
     * @param valor Valor a ser formatado
     * @param mascara Mascara a ser aplicada ao valor
     * @return A string com a máscara aplicada ao valor passado por parâmetro
     */
    public static String formatar(final String valor, final String mascara){
    	/* Sem valor ou máscara, retorna o valor original. */
        if(valor == null || mascara == null) {
        	return valor;
        }
    	
        String dado = "";
        // remove caracteres nao numericos
        for (int i = 0; i < valor.length(); i++) {
            char c = valor.charAt(i);
            // Only digits are kept, so already punctuated input is accepted.
            if (Character.isDigit(c)) {
                dado += c;
            }
        }

        /* Conta a quantidade de caracteres '#' na máscara, que informa a quantidade de dígitos que devemos ter. */
        int numeroCaracterMascara = getQuantidadeCaracteresMascara(mascara);
        
        String saida = "";
        
        /* Aplica a máscara somente se a quantidade de dígitos coincidir. */
        if(numeroCaracterMascara == dado.length()) {
        	 // aplicas a máscara
            int iDado = 0;
            for (int i = 0; i < mascara.length(); i++) {
                // se for caracter especial coloca na mascara, senão coloca o caracter do dado, respeitando a máscara
                if (mascara.charAt(i) == '#') {
                    saida += dado.charAt(iDado);
                    iDado += 1;
                } else {
                    saida += mascara.charAt(i);
                }
            }
        }
        
        // When the digit count differs from the '#' count, saida stays empty and the original
        // valor is returned.
        return (saida == null || saida.trim().length() == 0 ? valor : saida);
    }
    
    /**
     * Formata mascara guardian a partir de valores da mascara Guardian informada.
     *
     * @param valor {@link String}
     * @param mascaraGuardian {@link String}
     * @param igualarDigitosZeroEsquerda {@link Boolean}
     * @return {@link String} Formatada pela máscara Guardian.
     */
    public static String formatarMascaraGuardian(
    		final String valor 
    		, final String mascaraGuardian
    		, final boolean igualarDigitosZeroEsquerda) {

    	/* Extrai somente os dígitos do valor. */
    	final String somenteDigitosValor = StringUtil.extrarDigitos(valor);
    	
    	/* Completa com zeros à esquerda até a quantidade de dígitos da máscara. */
    	String somenteDigitosValorIgualado = (igualarDigitosZeroEsquerda 
    			? formatarZeroEsquerda(somenteDigitosValor, StringUtil.extrarDigitos(mascaraGuardian).length())
    					: somenteDigitosValor);
    	
    	/* Converte mascara Guardian para Space. */
    	final String mascara = mascaraGuardian.replaceAll("[1-9]", "#");

    	/* Formata e retorna. */
    	return formatar(somenteDigitosValorIgualado, mascara);
    }
    
    /**
     * Retorna a quantidade de vezes que o caracter '#' aparece na mascara desejada.
     *
     * @param mascara A máscara a ser aplicada ao texto.
     * @return A quantidade de '#' aparecem na máscara.
     */
    private static int getQuantidadeCaracteresMascara(String mascara) {
        char[] caracteres = mascara.toCharArray();
        int count = 0;

        for (char c : caracteres) {
        	
        	// Conta apenas os '#'
            if (c == '#') {
            	count++;
            }
        }

        return count;
    }
    
    
    /**
     * Formata um cpf para o padrão xxx.xxx.xxx-xx.
     *
     * @param cpf O cpf a ser formatado.
     * @return O cpf formatado.
     */
    public static String formatarCpf(String cpf) {
        // Pads with zeros before non-digits are stripped. "123.456.789-01" is already 14 chars, so
        // it is not padded. Longer input is not cut, and null throws.
        for (; cpf.length() < 11; cpf = "0" + cpf);
        return formatar(cpf, "###.###.###-##");
    }

    /**
     * Formata um cep para o padrão xx.xxx-xxx.
     *
     * @param cep O cep a ser formatado.
     * @return O cep formatado.
     */
    public static String formatarCep(String cep) {
        // Same rule as formatarCpf, with 8 digits.
        for (; cep.length() < 8; cep = "0" + cep);
        return formatar(cep, "##.###-###");
    }

    /**
     * Formata um cnpj
     * Para o padrão xx.xxx.xxx/xxxx-xx.
     *
     * @param cnpj Uma string contendo o cnpj para ser formatado.
     * @return Retorna a string CNPJ já formatada.
     */
    public static String formatarCnpj(String cnpj) {
        // Same rule as formatarCpf, with 14 digits.
        for (; cnpj.length() < 14; cnpj = "0" + cnpj);
        return formatar(cnpj, "##.###.###/####-##");
    }

    /**
     * Extrai de uma expressão apenas o que é dígito.
     * 
     * @param str expressão a ser analisada.
     * @return A String apenas com digitos da expressão original.
     */    
    public static String extrairDigitos(final String str) {
    	
    	StringBuilder builder = new StringBuilder();
    	
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isDigit(c)) {
                builder.append(c);
            }
        }

        return builder.toString();
        
    }

    
    /**
     * Retorna a quantidade de digitos de um double.
     * 
     * @param d the d
     * @return A quantidade de digitos contidas no double.
     */    
    public static int getQuantidadeDigitos(final double d) {

    	// Counts every digit of Double.toString, including exponent digits and the trailing zero
    	// of ".0". For example, 0.5 gives 2 and 1.0E10 ("1.0E10") gives 4.
    	return extrairDigitos(Double.toString(d)).length();
    }

    
    /**
     * Retorna o {@link Object} <code>src</code> se for não <code>null</code>, ou {@link Object} <code>valIfNull</code> caso contrário.
     *
     * @param src  the src
     * @param valIfNull the val if null
     * @return the object
     */
    public static Object nvl(Object src, Object valIfNull) {
        return ((src != null) ? src : valIfNull);
    }
    
    /**
     * Retorna o {@link Double} <code>src</code> se for não <code>null</code>, ou {@link Double} <code>valIfNull</code> caso contrário.
     *
     * @param src  {@link Double} 
     * @param valIfNull {@link Double} 
     * @return the object {@link Double} padrão.
     */
    public static Double nvlDouble(Double src, Double valIfNull) {
        // A null fallback becomes 0.0, so a null is returned only if both are null and
        // valIfNull... never, since the fallback is unboxed to 0.
        return (Double) nvl(src, (valIfNull == null ? 0d : valIfNull.doubleValue()));
    }
    
    /**
     * Retorna o {@link Integer} <code>src</code> se for não <code>null</code>, ou {@link Integer} <code>valIfNull</code> caso contrário.
     *
     * @param src  {@link Integer} 
     * @param valIfNull {@link Integer} 
     * @return the object {@link Integer} padrão.
     */
    public static Integer nvlInteger(Integer src, Integer valIfNull) {
        // A null fallback becomes 0.
        return (Integer) nvl(src, (valIfNull == null ? 0 : valIfNull.intValue()));
    }

    /**
     * Obter o valor do dia da semana a partir de uma data.
     *
     * @param data {@link Date}
     * @return {@link Integer}
     */
    public static synchronized int obterDiaSemana(final Date data) {
    	// calendario is shared static state. setTime and get must stay in the same synchronized
    	// method so another thread cannot change the date between them.
    	calendario.setTime(data);
    	return calendario.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Obter o valor do dia do mes a partir de uma data.
     *
     * @param data {@link Date}
     * @return {@link Integer}
     */
    public static synchronized int obterDiaMes(final Date data) {
    	calendario.setTime(data);
    	return calendario.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Obter o valor da semana no mes a partir de uma data.
     *
     * @param data {@link Date}
     * @return {@link Integer}
     */
    public static synchronized int obterSemanaMes(final Date data) {
    	calendario.setTime(data);
    	return calendario.get(Calendar.WEEK_OF_MONTH);
    }

    /**
     * Obter o valor da semana no ano a partir de uma data.
     *
     * @param data {@link Date}
     * @return {@link Integer}
     */
    public static synchronized int obterSemanaAno(final Date data) {
    	calendario.setTime(data);
    	// Week numbering follows the default locale's first day of the week and minimal days
    	// rules.
    	return calendario.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Obter o valor do ano a partir de uma data.
     *
     * @param data {@link Date}
     * @return {@link Integer}
     */
    public static synchronized int obterAno(final Date data) {
    	calendario.setTime(data);
    	return calendario.get(Calendar.YEAR);
    }

    /**
     * Obter o valor do mes a partir de uma data.
     *
     * @param data {@link Date}
     * @return {@link Integer} {@link Calendar}.JANUARY .. {@link Calendar}.DECEMBER.
     */
    public static synchronized int obterMes(final Date data) {
    	calendario.setTime(data);
    	// Zero-based: January is 0.
    	return calendario.get(Calendar.MONTH);
    }
    
    /**
     * Adiciona um espaço após pontos ou barras.
     * 
     * @param descricao a descrição
     * @return a descrição formatada
     */
    public static String formatarDescricao(final String descricao) {
    	// Trims first, then adds a space after every '.' or '/'. "a.b/c" gives "a. b/ c", and a
    	// trailing dot gets a trailing space. Null throws.
    	char[] charsDescricao = descricao.trim().toCharArray();
    	
    	String descricaoFormatada = "";
    	for(char c : charsDescricao) {
    		descricaoFormatada += c;
    		if(c == '.' || c == '/') {
    			descricaoFormatada += " ";
    		}
    	}
    	
    	return descricaoFormatada;
    }
 
    /**
     * Calcula diferença em dias entre 2 datas.
     * 
     * @param data1
     *            {@link Date}
     * @param data2
     *            {@link Date}
     * @return {@link Long}
     */
    public static long calcularDiasEntre(Date data1, Date data2) {

	// Positive when data1 is later. Days are fixed 24-hour blocks and integer division truncates
	// toward zero, so 36 hours gives 1 and -36 hours gives -1.
	long dif = data1.getTime() - data2.getTime();
	
	dif = dif / DIA_EM_MILISEGUNDOS;

	return dif;
    }
    
    /**
     * Soma n dias em uma data.
     * 
     * @param data
     * 	            {@link Date}
     * @param dias {@link Integer}
     * @return {@link Date} - Soma n dias da data em parâmetro.
     */
    public static Date somarDiasData(final Date data, final int dias) {
		// DIA_EM_MILISEGUNDOS is long, so the product is computed in long and does not overflow
		// int.
		return new Date(data.getTime() + (dias * DIA_EM_MILISEGUNDOS));
	}
    
	/**
	 * Soma n dias a partir da data atual.
	 *
	 * @param dias the dias
	 * @return the date
	 */
	public static Date somarDiasDataAtual(final int dias)  {
		return somarDiasData(new Date(), dias);
	}

}
