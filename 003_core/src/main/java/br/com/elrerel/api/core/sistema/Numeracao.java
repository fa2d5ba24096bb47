package br.com.elrerel.api.core.sistema;

import java.util.Calendar;

public class Numeracao {

	/**
	 * Kept per process only, so the increasing order holds only within one running JVM.
	 */
	private static Integer numeracaoAnterior = 0;

	/**
	 * Metodo responsavel por gerar uma numeracao unica inteira. Ultilizando data e hora para gerar a mesma.
	 * Os campos de dia, mes, ano, hora, minuto e segundo sao deslocados em bits e combinados.
	 * Se o valor nao for maior que o anterior, usa o anterior + 1.
	 * @return numeracao unica
	 */
	public static synchronized Integer ObterNumeracaoUnica() {
		// obtendo instancia de calendario
		Calendar calendario = Calendar.getInstance();

		Integer num = calendario.get(Calendar.DAY_OF_MONTH); 	  //dia
		// Calendar months start at 0, so 0 to 11 fits in 4 bits.
		num = (num << 4) | (calendario.get(Calendar.MONTH)); 	  //mes
		String ano = Integer.valueOf(calendario.get(Calendar.YEAR)).toString().substring(2);
		num = (num << 5) | Integer.parseInt(ano) % 32; 		  //ano (5 bits)

		num = (num << 5) | calendario.get(Calendar.HOUR_OF_DAY); 		  //hora
		num = (num << 6) | calendario.get(Calendar.MINUTE); 	  //minuto
		// Field widths sum to 31 bits. Day 31 shifted 26 bits plus all lower bits set gives
		// 2147483647, exactly Integer.MAX_VALUE.
		num = (num << 6) | calendario.get(Calendar.SECOND); 	  //segundo

		// With the day in the top bits, the raw value drops when the month turns (day 31 to day
		// 1). Previous plus one keeps the results strictly increasing.
		if(num <= numeracaoAnterior) {
			num = numeracaoAnterior + 1;
		}

		numeracaoAnterior = num;

		return numeracaoAnterior;
	}

}
