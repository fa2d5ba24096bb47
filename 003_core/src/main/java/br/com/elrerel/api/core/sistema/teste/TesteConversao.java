/*
 * Prints one rounding result. It then shows that Math.abs of Long.MIN_VALUE and of
 * Integer.MIN_VALUE overflows back to the same minimum, so both equality checks print false.
 */
package br.com.elrerel.api.core.sistema.teste;

import br.com.elrerel.api.core.sistema.Conversao;

import java.math.BigDecimal;

public class TesteConversao{

	public static void main(String[] args) {
		double valor = 76.975;
		System.out.println("Arred " + Conversao.arredondar(valor, 2));
		
		System.out.println("Long +  9223372036854775807 / -9223372036854775808 igual " + (Math.abs(Long.MIN_VALUE) == Long.MAX_VALUE));
		System.out.println("Integer +  2147483647 / -2147483648 igual " + (Math.abs(Integer.MIN_VALUE) == Integer.MAX_VALUE));
		
		new BigDecimal(25.65);
	}

}
