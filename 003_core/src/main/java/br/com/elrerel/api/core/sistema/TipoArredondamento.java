package br.com.elrerel.api.core.sistema;

/**
 * Possíveis tipos de arredondamento para dados numéricos.
 * 
 * <p>
 * As opções disponíveis são:
 * <ul>
 * <li><b>Arredonda:</b> para a funcionalidade {@link Conversao#arredondar(double, int)}. Este algoritíimo considera o valor seguinte para determinar a tendência.</li>
 * <li><b>Trunca:</b> para a funcionalidade {@link Conversao#truncar(double, int)}. Este algoritido irá desprezar qualquer valor após as casa decimais.</li>
 * </ul>
 * </p>
 * 
 *
 */
public enum TipoArredondamento {

	/**
	 * NENHUM is the default used when no conversion configuration is given.
	 */
	NENHUM, ARREDONDA, TRUNCA;

	/**
	 * Aplica o tipo de arredondamento em um número double.
	 * 
	 * @param valor O valor a ser utilizado como base.
	 * @param casasDecimais Quantidade de casas que se deve considerar.
	 * 
	 * @return O valor calculado
	 */
	public double aplicar(double valor, int casasDecimais) {
		switch (this) {
		case ARREDONDA:
			return Conversao.arredondar(valor, casasDecimais);
		case TRUNCA:
			return Conversao.truncar(valor, casasDecimais);
		// NENHUM returns the value unchanged, with no rounding or truncation.
		default:
			return valor;
		}
	}

	/**
	 * Formata um número double aplicando o tipo de arredondamento.
	 * 
	 * @param valor O valor a ser utilizado como base.
	 * @param casasDecimais Quantidade de casas que se deve considerar.
	 * @param decimalSeparator Separador decimal a ser usado.
	 * 
	 * @return O valor calculado em formato String
	 */
	public String toString(double valor, int casasDecimais, char decimalSeparator) {
		// This instance is passed on, so formatting follows the same rounding mode as aplicar.
		return Conversao.formatarValor(valor, casasDecimais, this, decimalSeparator);
	}

}
