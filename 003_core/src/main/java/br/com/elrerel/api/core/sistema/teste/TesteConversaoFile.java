/*
 * Checks Conversao.arredondar against a reference file. One resource holds raw numbers and the
 * other holds the same numbers already rounded to two places, paired line by line. Each raw value
 * is rounded and compared exactly with its reference, and every mismatch is printed. The three
 * sums and the mismatch count are printed at the end.
 */
package br.com.elrerel.api.core.sistema.teste;

import br.com.elrerel.api.core.sistema.Conversao;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class TesteConversaoFile {

	public static final int CASA_DECIMAS = 2;

	public static void main(String[] args) throws URISyntaxException {
		// getResource resolves the name relative to this class's package and returns null when the
		// resource is missing. A missing resource therefore fails here with NullPointerException.
		File file = new File(TesteConversaoFile.class.getResource("numerosArred.txt").toURI());
		List<Double> doublesArred = getdoublesArquivo(file);

		File fileSArred = new File(TesteConversaoFile.class.getResource("numerosSemArred.txt").toURI());
		List<Double> doublesSemArred = getdoublesArquivo(fileSArred);

		// Only pairs present in both files are compared. A file that could not be read gives an
		// empty list, so the loop runs zero times.
		int quantidadeRegistros = Math.min(doublesArred.size(), doublesSemArred.size());

		double somaSemArred = 0;
		double somaArred = 0;
		double somaArredConversao = 0;
		int quantidadeDivergencias = 0;

		for (int i = 0; i < quantidadeRegistros; i++) {
			double arredondado = Conversao.arredondar(doublesSemArred.get(i), CASA_DECIMAS);

			somaArred += doublesArred.get(i);
			somaSemArred += doublesSemArred.get(i);
			somaArredConversao += arredondado;

			if (arredondado != doublesArred.get(i)) {
				System.err.println("Divergencia Valor Original " + doublesSemArred.get(i) + " Arred file "
						+ doublesArred.get(i) + "Arred Sis " + arredondado);
				quantidadeDivergencias++;
			}

		}
		System.out.println("Soma Sem arred          = " + somaSemArred);
		System.out.println("Soma arred              = " + somaArred);
		System.out.println("Soma arred Conversão    = " + somaArredConversao);
		System.out.println("Divergenciasencontradas = " + quantidadeDivergencias);

	}

	/**
	 * A missing file is only logged, and the method returns the empty list. hasNext stops once
	 * only whitespace remains, so trailing blank lines are not parsed.
	 */
	private static List<Double> getdoublesArquivo(File file) {
		List<Double> doubles = new ArrayList<>();
		Scanner scanner = null;
		try {
			scanner = new Scanner(file);
			while (scanner.hasNext())
				doubles.add(Conversao.converterStringParaDouble(scanner.nextLine()));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}finally{
			if(scanner!= null)
				scanner.close();
		}
		return doubles;
	}

}
