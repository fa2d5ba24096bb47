/*
 * Loads a text file of bracketed section headers and key=value lines into memory as trimmed,
 * non-blank lines, repairs it and writes it back when anything changed. The constructor reads the
 * file, then runs three passes over the shared linhasArquivo list. The first completes headers
 * missing one bracket. The second passes each PASSWD value found in sections whose header starts
 * with "[Data" through Criptografia and wraps it in "$$". The third copies EXECUTAVEL from [Data]
 * into [General] when General lacks it. Lookups find a header's index, treat the following lines
 * up to the next line starting with "[" as that section, and compute absolute indexes from the
 * two.
 */
package br.com.elrerel.api.core.sistema;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class ManipulaIni {


	/**
	 * Key looked up, ignoring case, in every section whose header starts with "[Data" to find a
	 * password.
	 */
	public static final String CHAVE_DATA_PASSWD = "PASSWD";

	/**
	 * One entry per trimmed non-blank line in file order; every index the lookup and update
	 * methods compute points into this list, so inserting a line shifts all later indexes.
	 */
	private List<String> linhasArquivo = new ArrayList<String>();
	private File fileIni;

	/**
	 * 
	 * @param fileIni
	 *            arquivo ini a ser manipulado
	 */
	public ManipulaIni(File fileIni) {
		this.fileIni = fileIni;
		// Reading must come first because validation works only on linhasArquivo; a missing file
		// leaves the list empty, so no pass finds anything and nothing is written.
		extrairStringsFileIni();
		validarArquivo();
	}

	/**
	 * <p>
	 * Nesse metodo passamos por todas as linhas do arquivo ini, e armazenamos
	 * em um lista de Strings
	 * </p>
	 * 
	 */
	@SuppressWarnings("resource")
	private void extrairStringsFileIni() {
		Scanner entrada = null;
		try {
			if (fileIni.exists()) {
				entrada = new Scanner(fileIni);
				linhasArquivo = new ArrayList<String>();
				String linha = null;
				while (entrada.hasNextLine()) {
					// Trimming drops indentation and blank lines, so they are lost when the file
					// is rewritten, and headers are recognised only at line start.
					linha = entrada.nextLine().trim();
					if ((linha != null) && (!linha.isEmpty())) {
						linhasArquivo.add(linha);
					}
				}
			} else {
				// A missing file is only reported; the object is still built with an empty list.
				System.err.println(new StringBuilder().append("O arquivo ").append(fileIni.getAbsolutePath())
						.append(" Não existe").toString());
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (entrada != null) {
				entrada.close();
			}
		}
	}

	private void validarArquivo() {
		// Each pass is stored in its own variable so all three always run; combining the calls
		// directly with || would skip the later passes once one returned true.
		boolean reescreverPorCausaSessoes = tratarSessoes();
		boolean reescreverPorCausaSenha = tratarSenhasData();
		boolean reescreverPorCausaExecutavel = tratarValorExecutavel();

		boolean reescrever = reescreverPorCausaSenha || reescreverPorCausaSessoes || reescreverPorCausaExecutavel;

		if (reescrever) {
			escreverListaNoArquivo(fileIni, linhasArquivo);
		}
	}


	private boolean tratarSessoes() {
		boolean reescrever = false;
		for (String linha : linhasArquivo) {
			// A line with only one bracket counts as a broken header, e.g. "[Data" becomes
			// "[Data]" and "General]" becomes "[General]". Its index is taken from the original
			// text before the text changes.
			if (linha.startsWith("[") || linha.endsWith("]")) {
				if (!isSemanticaSessaoValida(linha)) {
					int indeceSessao = getIndece(linha);
					linha = tratarSemanticaSessao(linha);
					atualizarLinha(indeceSessao, linha);
					reescrever = true;
				}
			}
		}
		return reescrever;
	}

	private boolean tratarValorExecutavel() {
		String executavel = getValor("Data", "EXECUTAVEL");
		String executavelGeneral = getValor("General", "EXECUTAVEL");
		// Example: [Data] holds EXECUTAVEL=app.exe and [General] has no such key, so it is copied.
		// If [General] does not exist, setValor appends the header and the pair at the end.
		if (executavel != null && executavelGeneral == null) {
			setValor("General", "EXECUTAVEL", executavel);
			return true;
		}
		return false;
	}

	/**
	 * Procura por variaveis que começam com a palavra [Data], e verca por
	 * senhas que não esteja crripotogrfadas, se tor encontrada é criptogrfada,
	 * sendo em seguida escrito no arquivo ini novamente
	 * 
	 * @return se houve alguma modificação no arquivo
	 */
	public boolean tratarSenhasData() {
		boolean reescreverIni = false;
		// Prefix match ignoring case, so "[Data]", "[Data2]" and "[DataBase]" are all processed.
		List<String> sessoesData = getSessoesIniciam("Data");
		for (String sessao : sessoesData) {
			String senha = getValor(sessao, CHAVE_DATA_PASSWD);
			// Values already wrapped in "$$" are skipped, so running this again does not encrypt
			// twice.
			if ((senha) != null && (!senha.isEmpty()) && !senhaDataCriptografada(senha)) {
				try {
					senha = Criptografia.criptografar86(senha, 33);
					senha = new StringBuilder().append("$$").append(senha).append("$$").toString();
					int indeceAtributo = getIndece(sessao, CHAVE_DATA_PASSWD);
					if (indeceAtributo >= 0) {
						// The line is rewritten with the key in upper case, whatever case it had
						// before.
						atualizarLinha(indeceAtributo, new StringBuilder().append("PASSWD=").append(senha).toString());
						reescreverIni = true;
					}
				} catch (Exception e) {
					// If encryption throws, the value stays as it was and the remaining sections
					// are still processed.
					e.printStackTrace();
				}
			}
		}
		return reescreverIni;
	}

	public String getValor(String sessao, String chave) {
		sessao = tratarSemanticaSessao(sessao);
		List<String> lista = getAtributosSessao(sessao);
		if (lista != null) {
			for (String line : lista) {
				// The key must start the line and is matched ignoring case; the value is
				// everything after "key=". For example "Passwd=abc" with chave "PASSWD" gives
				// "abc", while "PASSWD = abc" does not match.
				if (line.toUpperCase().indexOf(new StringBuilder(String.valueOf(chave.toUpperCase())).append("=").toString()) == 0) {
					return line.substring(chave.length() + 1);
				}
			}
		}
		return null;
	}
	
	/**
	 * Sets a key in a section and writes the file at once. The section name may be given with or
	 * without brackets.
	 */
	public void setValor(String sessao, String chave, String valor) {
		sessao = tratarSemanticaSessao(sessao);
		List<String> listaAtributos = getAtributosSessao(sessao);
		if (listaAtributos != null) {
			// Absolute index of the section's first attribute line.
			int idxSessao = getIndece(sessao) + 1;
			int tamanhoLista = listaAtributos.size();
			if (tamanhoLista == 0) {
				// A header with no lines below it gets the pair inserted right after it; the loop
				// below then has nothing to visit.
				linhasArquivo.add(idxSessao, String.valueOf(chave) + "=" + valor);
			}
			for (String linha : listaAtributos) {
				int idxLinha = listaAtributos.indexOf(linha);
				if (linha.toUpperCase().startsWith(String.valueOf(chave.toUpperCase()) + "=")) {
					// An existing key is replaced in place, at section start plus its position
					// inside the section.
					atualizarLinha(idxSessao + idxLinha, String.valueOf(chave) + "=" + valor);
					break;
				} else {
					if (idxLinha == tamanhoLista - 1) {
						// Reaching the section's last line without a match appends the pair after
						// that line.
						linhasArquivo.add(idxSessao + tamanhoLista, String.valueOf(chave) + "=" + valor);
					}
				}
			}
		}else{
			// No such header: the header and the pair go to the end of the file.
			linhasArquivo.add(sessao);
			linhasArquivo.add( String.valueOf(chave) + "=" + valor);
		}
		escreverListaNoArquivo(fileIni, linhasArquivo);
	}
	/**
	 * Overwrites the file using the platform default charset. It writes a line break before each
	 * full "[...]" header, so a file whose first line is a header starts with a blank line, and
	 * indexOf decides whether a line break follows.
	 */
	public static void escreverListaNoArquivo(File fileIni, List<String> linhasArquivo) {
		OutputStream os = null;
		OutputStreamWriter osw = null;
		BufferedWriter bw = null;
		try {
			os = new FileOutputStream(fileIni);
			osw = new OutputStreamWriter(os);
			bw = new BufferedWriter(osw);
			for (String linha : linhasArquivo) {
				if (linha.startsWith("[") && linha.endsWith("]")) {
					bw.newLine();
				}
				bw.write(linha);
				if (linhasArquivo.indexOf(linha) < (linhasArquivo.size() - 1)) {
					bw.newLine();
				}
			}
		}catch (IOException e) {
			// Write errors are printed, not thrown, so callers cannot tell the file was left
			// incomplete.
			e.printStackTrace();
		}finally {
			if (bw != null) {
				try {
					bw.flush();
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (os != null) {
				try {
					os.flush();
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Atualiza a linha através do indice passado
	 * 
	 * @param indice
	 *            indece da linha que deseja ser modificada
	 * @param linha
	 *            nova linha do indece
	 */
	private void atualizarLinha(int indice, String linha) {
		linhasArquivo.set(indice, linha);
	}

	/**
	 * Returns the absolute index of a key line in linhasArquivo. Example:
	 * ["[Data]","HOST=x","PASSWD=y"] gives header 0, start 1 and position 1, so PASSWD is at 2. It
	 * returns -1 when the header is absent, the section is empty or the key is missing.
	 */
	public int getIndece(String sessao, String chave) {
		sessao = tratarSemanticaSessao(sessao);
		int indeceInicioAtributosSessao = getIndece(sessao) + 1;
		int indeceAtributo = -1;
		List<String> atributos = getAtributosSessao(sessao);
		if ((atributos != null) && atributos.size() != 0) {
			for (int i = 0; i < atributos.size(); i++) {
				String linha = atributos.get(i);
				if (linha.toUpperCase().startsWith(chave.toUpperCase() + "=")) {
					indeceAtributo = i;
					break;
				}
			}
			return indeceAtributo < 0 ? -1 : indeceAtributo + indeceInicioAtributosSessao;
		}
		return -1;

	}

	/**
	 * Exact, case-sensitive text match on the first equal line, unlike the key lookups; -1 when
	 * absent.
	 */
	private int getIndece(String linha) {
		return linhasArquivo.indexOf(linha);
	}

	/**
	 * Do a linha de um determinado indece
	 * 
	 * @param indece
	 *            indece da linha
	 * @return String
	 */
	private String getLinha(int indece) {
		// Only the upper bound is checked; a negative index still reaches get and throws.
		if (linhasArquivo.size() > indece) {
			return linhasArquivo.get(indece);
		}
		return null;
	}

	public List<String> getSessoesIniciam(String iniciaCom) {
		List<String> sessoes = new ArrayList<String>();
		// Strips the brackets so "Data", "[Data]" and "[Data" all become the prefix "[Data".
		iniciaCom = iniciaCom.replace("[", "").trim();
		iniciaCom = iniciaCom.replace("]", "").trim();
		iniciaCom = new StringBuilder().append("[").append(iniciaCom).toString();
		for (String linha : linhasArquivo) {
			if (linha.toUpperCase().startsWith(iniciaCom.toUpperCase())) {
				sessoes.add(linha);
			}
		}
		return sessoes;
	}

	/**
	 * Do todas linhas que possuem Atributos Do INI
	 * 
	 * @return List<String>
	 */
	private List<String> getAtributosSessao(String sessao) {
		// Null means the header is absent, while an empty list means a header with no lines below
		// it; setValor relies on that difference.
		sessao = tratarSemanticaSessao(sessao);
		int idx = getIndece(sessao);
		if (idx >= 0) {
			List<String> lista = new ArrayList<String>();
			for (int i = idx + 1; i < linhasArquivo.size(); i++) {
				if (getLinha(i).indexOf("[") == 0) {
					break;
				}
				lista.add(getLinha(i));
			}
			return lista;
		}
		return null;
	}

	/**
	 * Verifica se uma senha esta criptografada com o algoritimo de
	 * criptografia$
	 * 
	 * @return boolean
	 */
	private boolean senhaDataCriptografada(String senha) {
		if (senha.startsWith("$$") && senha.endsWith("$$"))
			return true;
		return false;
	}

	private boolean isSemanticaSessaoValida(String sessao) {
		if (sessao.startsWith("[") && sessao.endsWith("]"))
			return true;
		return false;
	}

	private String tratarSemanticaSessao(String sessao) {
		// Adds whichever bracket is missing, so "Data" and "[Data" both become "[Data]".
		if (!sessao.startsWith("[")) {
			sessao = "[" + sessao;
		}
		if (!sessao.endsWith("]")) {
			sessao += "]";
		}
		return sessao;
	}
}
