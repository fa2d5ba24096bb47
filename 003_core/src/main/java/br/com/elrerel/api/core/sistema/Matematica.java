package br.com.elrerel.api.core.sistema;

public class Matematica {

	/**
	 * Calcula o valor da parcela <table style="margin-left: 15px;" border="0">      <tr><td mrowspan="2"><span style="font-size: x-large;">PMT = </span></td><td align="center" style="border-bottom: 1px solid;">VP*J</td></tr><tr><td align="center">1-(1+j)<sup>-n</sup></td></tr></table>
	 * <p>VP - Valor presente</br> J - Taxa de juros</br> n - números de parcelas
	 * @param valorPresente - valor presente
	 * @param percentualDeJuros - taxa de juros em percetual
	 * @param numeroParcelas - número de parcelas
	 * @return valor da parcela
	 * */
	public static double calcularValorParcelaPrice(double valorPresente, double percentualDeJuros, int numeroParcelas){
		double valorParcela = 0;

		// A count of zero or less is treated as a single installment.
		if(numeroParcelas <= 0){ //caso da erro
			numeroParcelas = 1;
		}

		// A zero rate would make the formula 0/0, so the value is split evenly.
		if(percentualDeJuros == 0){
			valorParcela =(valorPresente/numeroParcelas); //sem juros

		}else{
			// The rate arrives as a percentage. With 1000 at 1% over 12 installments, the result
			// is about 88.85.
			double taxaJuros = percentualDeJuros/100.0;
			double numerador = valorPresente*taxaJuros;
			double fatorDesconto =(1/Math.pow((1+taxaJuros), numeroParcelas));
			double denominador = (1-fatorDesconto);

			valorParcela = numerador / denominador;

		}

		return valorParcela;
	}
}
