package br.com.elrerel.api.core.sistema;

import br.com.elrerel.api.core.util.StringUtil;

import de.idyl.winzipaes.AesZipFileDecrypter;
import de.idyl.winzipaes.AesZipFileEncrypter;
import de.idyl.winzipaes.impl.AESDecrypterBC;
import de.idyl.winzipaes.impl.AESEncrypterBC;
import de.idyl.winzipaes.impl.ExtZipEntry;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.FileAlreadyExistsException;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Static helpers to copy, zip (plain, or AES through winzipaes with the BouncyCastle engine),
 * unzip and delete files.
 */
public class ManipulacaoArquivo {

	/**
	 * Copia um arquivo para o local de destino
	 * @param origem arquivo de origem
	 * @param destino arquivo de destino
	 * @param sobrescrever sobrescrever o mesmo
	 * @throws Exception
	 */
	public static void copiar(File origem, File destino, boolean sobrescrever) throws Exception {
		ManipulacaoArquivo.validarArquivo(origem);
		if (!sobrescrever && destino.exists()) {
			throw new FileAlreadyExistsException(destino.getAbsolutePath());
		}

		FileInputStream fisOrigem = null;
		FileOutputStream fosDestino = null;

		FileChannel fcOrigem = null;
		FileChannel fcDestino = null;

		try {
			// instanciando os objetos
			fisOrigem = new FileInputStream(origem);
			fosDestino = new FileOutputStream(destino);
			fcOrigem = fisOrigem.getChannel();
			fcDestino = fosDestino.getChannel();

			// realizado a copia (transferTo pode mover menos bytes que o pedido)
			for (long posicao = 0; posicao < fcOrigem.size(); ) {
				posicao += fcOrigem.transferTo(posicao, fcOrigem.size() - posicao, fcDestino);
			}

		} catch (Exception e) {
			throw e;
		} finally {
			// fechando os fluxos
			if (fisOrigem != null)
				fisOrigem.close();
			if (fosDestino != null)
				fosDestino.close();
			if (fcDestino != null)
				fcDestino.close();
			if (fcOrigem != null)
				fcOrigem.close();
		}

		// Copies the source timestamp only after both streams are closed, so no later write to the
		// destination changes it.
		destino.setLastModified(origem.lastModified());
	}

	public static void compactar(File arquivoOriginal, File arquivoZip) throws IOException {
		compactar(arquivoOriginal, arquivoZip, null);
	}

	public static void compactar(File arquivoOriginal, File arquivoZip, String senha) throws IOException {
		ManipulacaoArquivo.validarArquivo(arquivoOriginal);

		// Blank, whitespace-only or null passwords make a plain zip with no encryption.
		if(senha== null || senha.matches("^\\s*$") || senha.length()==0) {
			AesZipFileEncrypter.zip(arquivoOriginal, arquivoZip);
		}

		else {
			AesZipFileEncrypter.zipAndEncrypt(arquivoOriginal, arquivoZip,senha, new AESEncrypterBC());
		}

	}

	public static void compactarTodos(File pasta, File arquivoZip, String senha) throws IOException {
		//senha pode ser nulo
		if(senha== null || senha.matches("^\\s*$") || senha.length()==0) {
			compactarTodos(pasta, arquivoZip);
		} else {
			// Only the folder's top-level regular files are added. Subfolders are skipped.
			compactarTodos(arquivoZip, senha, pasta.listFiles(File::isFile));
		}
	}

	public static void compactarTodos(File arquivoZip, String senha, File ... files) throws IOException {
		//senha pode ser nulo
		if(senha== null || senha.matches("^\\s*$") || senha.length()==0) {
			compactarTodos(arquivoZip, files);
		} else {
			AesZipFileEncrypter encrypter = new AesZipFileEncrypter(arquivoZip, new AESEncrypterBC());
			try {
				for (File file : files) {
					// Entry names are bare file names, so folder structure is not kept.
					encrypter.add(file, file.getName(), senha);
				}
			} finally {
				// Closes the archive even if an add fails.
				encrypter.close();
			}
		}
	}

	public static void compactarTodos(File pasta, File arquivoZip) throws IOException {
		compactarTodos(arquivoZip, pasta.listFiles(File::isFile));
	}

	public static void compactarTodos(File arquivoZip, File... files) throws IOException {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(arquivoZip))) {
			for (File file : files) {
				// A directory is added recursively, using its own name as the top entry folder.
				ziparFile(file, "", zip, null);
			}
		}
	}

	public static void descompactar(File arquivoZip, File arquivoSaida, String senha) throws Exception {
		AesZipFileDecrypter fileDecrypter = new AesZipFileDecrypter(arquivoZip, new AESDecrypterBC());
		try{
			// Extracts only the first entry. An archive with no entries fails here.
			ExtZipEntry zipEntry = fileDecrypter.getEntryList().get(0);
			fileDecrypter.extractEntryWithTmpFile(zipEntry, arquivoSaida, senha);
		} catch(Exception e) {
			throw e;
		} finally {
			fileDecrypter.close();
		}
	}

	public static void descompactar(File arquivoZip, File arquivoSaida, String nomeEntrada, String senha) throws Exception {
		AesZipFileDecrypter fileDecrypter = new AesZipFileDecrypter(arquivoZip, new AESDecrypterBC());
		try{
			ExtZipEntry zipEntry = fileDecrypter.getEntry(nomeEntrada);
			fileDecrypter.extractEntryWithTmpFile(zipEntry, arquivoSaida, senha);
		} catch(Exception e) {
			throw e;
		} finally {
			fileDecrypter.close();
		}
	}


	public static void descompactarTodos(File arquivoZip, File pastaArquivosDescompactar) throws Exception {
		// descompactando todos os arquivos dentro de uma pasta
		descompactarPasta(arquivoZip, pastaArquivosDescompactar);

	}

	public static void descompactarTodos(File arquivoZip, File pastaArquivosDescompactar, String senha) throws Exception {
		// descompactando todos os arquivos dentro de uma pasta
		if(senha== null || senha.matches("^\\s*$") || senha.length()==0) {
			descompactarTodos(arquivoZip, pastaArquivosDescompactar);
		}
		else {
			AesZipFileDecrypter fileDecrypter = new AesZipFileDecrypter(arquivoZip, new AESDecrypterBC());
			try {
				for (ExtZipEntry zipEntry : fileDecrypter.getEntryList()) {
					// Entry names can contain "..", so the canonical path is checked before
					// extracting.
					File destino = new File(pastaArquivosDescompactar, zipEntry.getName());
					// ignora entradas que apontariam para fora da pasta de saida
					if (isDentroDaPasta(destino, pastaArquivosDescompactar))
						fileDecrypter.extractEntryWithTmpFile(zipEntry, destino, senha);
				}
			} finally {
				fileDecrypter.close();
			}
		}
	}

	public static void descompactar(File arquivoZip, String pathName) throws Exception {
		descompactarTodos(arquivoZip, new File(pathName));
	}

	/**
	 * Apaga lista de arquivos
	 * @param files
	 */
	public static void apagarArquivos(File[] files) {
		// A delete that fails returns false and is ignored. Only exceptions are printed.
		for (File file : files) {
			try {
				if (file.exists()) {
					file.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Apaga o diretorio
	 * @param diretorio
	 */
	public static void apagarDiretorio(File diretorio) {
		// Only direct children are deleted. A non-empty subfolder stays, and then deleting this
		// directory also fails silently.
		File[] files = diretorio.listFiles();

		for (File file : files) {
			try {
				if (file.exists()) {
					file.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		diretorio.delete();
	}

	/**
	 * Valida o arquivo
	 * @param file
	 */
	private static void validarArquivo(File file) throws IOException{
		// Directories get their own message. Anything else that is not a regular file fails the
		// isFile check.
		if(file.isDirectory()){
			throw new IOException("O arquivo de origem e apenas um diretorio. O mesmo deve ser um arquivo "+file.getAbsolutePath());
		}

		if(!file.isFile()){
			throw new IOException("O arquivo informado nao é um arquivo. "+file.getAbsolutePath());
		}

		if(!file.exists()){
			throw new IOException("O arquivo nao existe "+file.getAbsolutePath());
		}
	}

	/**
	 * Obter o MD5 do file
	 * @param file
	 */
	public static String getMD5(String file) throws Exception{
		File f = new File(file);
		validarArquivo(f);

		return MD5.getMd5File(f);
	}

	/**
	 * Compacta uma pasta ou file
	 * @param pasta
	 * @param arquivoZip
	 * @return Confirmação da execução do método
	 */
	public static boolean compactarPasta(File pasta, File arquivoZip){
		return compactarPasta(pasta, arquivoZip, null);
	}


	/** 
	 * Compacta uma pasta ou file
	 * @param pasta
	 * @param arquivoZip
	 * @param excecoes Ignorar arquivos. Separar por ";"
	 * @return Confirmação da execução do método
	 */
	public static boolean compactarPasta(File pasta, File arquivoZip, String excecoes){

		String dirInterno = "";
		boolean retorno = true;

		try {

			// Returns false instead of throwing when the source is missing or any IOException
			// occurs.
			if(!pasta.exists()) {
				return false;
			}


			ZipOutputStream zipDestino = new ZipOutputStream(new FileOutputStream(arquivoZip));

			if(!pasta.isFile()) {
				// A folder's children go to the zip root, without the folder name. A single file
				// becomes one entry with its own name.
				File[] files = pasta.listFiles(); // pegando apenas os arquivos de primeiro nivel, para fazer recursiva

				for (int i = 0; i < files.length; i++) {
					// verificando se eh diretorio, se for fazer procura recursiva
					ziparFile(files[i], dirInterno, zipDestino, excecoes);


				}

			}

			else {
				ziparFile(pasta, dirInterno, zipDestino, excecoes);
			}

			zipDestino.close();

		} catch (IOException ex) {
			retorno = false;
			ex.printStackTrace();
		}

		return retorno;
	}

	/**
	 * Metodo recursivo para compactar subdiretorios
	 * @param file
	 * @param dirInterno
	 * @param zipDestino
	 * @throws IOException
	 */
	private static void ziparFile(File file, String dirInterno, ZipOutputStream zipDestino, String excecoes) throws IOException {
		final int BUFFER = 4096;
		byte[] data = new byte[BUFFER];

		// Null exceptions become an empty list, which matches no real name.
		if(excecoes == null){ excecoes=""; }

		if(file.isDirectory()) {

			File[] files = file.listFiles();

			for (int i = 0; i < files.length; i++) {
				// Zip paths always use "/". No leading slash is added when the prefix is empty.
				// For example, prefix "a", folder "b" and file "c.txt" give "a/b/c.txt".
				ziparFile(files[i],
						dirInterno + (StringUtil.isValida(dirInterno)? "/" : "") + file.getName(),
						zipDestino,
						excecoes);
			}


		}
		else {

			// ignorar arquivos
			if(isExcecao(excecoes, file.getName())) {
				return;
			}


			FileInputStream fi = new FileInputStream(file.getAbsolutePath());

			// grava o arquivo como uma entrada do zip
			ZipEntry entry = new ZipEntry(dirInterno + (StringUtil.isValida(dirInterno)? "/" : "") + file.getName());
			zipDestino.putNextEntry(entry);
			int count;
			while ((count = fi.read(data)) > 0) {
				zipDestino.write(data, 0, count);
			}
			zipDestino.closeEntry();
			fi.close();
		}
	}


	/**
	 * Descompactar pasta
	 * @param arquivoZip
	 * @param pastaSaida
	 */
	public static void descompactarPasta(File arquivoZip, File pastaSaida) throws IOException {

		descompactarPasta(arquivoZip, pastaSaida, null);

	}

	/**
	 * Descompactar pasta
	 * @param arquivoZip
	 * @param pastaSaida
	 * @param excecoes //ignorar arquivos. Separar por ";"
	 */
	public static void descompactarPasta(File arquivoZip, File pastaSaida, String excecoes) throws IOException {

		try (ZipInputStream zin = new ZipInputStream(new FileInputStream(arquivoZip))) {
			ZipEntry entry;
			String name, dir;

			while ((entry = zin.getNextEntry()) != null) {
				name = entry.getName();
				if (entry.isDirectory()) {
					mkdirs(pastaSaida, name);
					continue;
				}
				/*
                 * this part is necessary because file entry can come before
                 * directory entry where is file located
                 * i.e.:
                 *   /foo/foo.txt
                 *   /foo/
                 */
				dir = dirpart(name);

				if (dir != null)
					mkdirs(pastaSaida, dir);

				if(StringUtil.isValida(excecoes)){

					String[] nomeArquivo = name.split("/");
					// Exceptions are checked against the last path segment, so "x/y/Log.txt" is
					// skipped by "log.txt".
					if(nomeArquivo.length > 0 && !isExcecao(excecoes, nomeArquivo[nomeArquivo.length-1])) {
						extractFile(zin, pastaSaida, name);
					}

				}
				else{
					extractFile(zin, pastaSaida, name);
				}

			}

		}

	}

	private static String dirpart(String name) {
		// "a/b/c.txt" gives "a/b". A name without "/" gives null.
		int s = name.lastIndexOf( "/" );
		return s == -1 ? null : name.substring( 0, s );
	}

	/**
	 * The parent file is created if necessary
	 */
	private static void mkdirs(File outdir, String path) {
		File d = new File(outdir, path);
		if (!d.exists())
			d.mkdirs();
	}

	private static boolean isDentroDaPasta(File destino, File pasta) throws IOException {
		// The separator is appended so "/out2/x" does not pass for "/out". The folder path itself
		// returns false.
		return destino.getCanonicalPath().startsWith(pasta.getCanonicalPath() + File.separator);
	}

	// nome inteiro na lista de excecoes separada por ";"
	private static boolean isExcecao(String excecoes, String nome) {
		// Whole names only, with no wildcards. Spaces around ";" are ignored, so "a.txt ; B.LOG"
		// matches "b.log".
		return Arrays.asList(excecoes.toUpperCase().split("\\s*;\\s*")).contains(nome.toUpperCase());
	}

	private static void extractFile(ZipInputStream in, File outdir, String name) throws IOException {
		File destino = new File(outdir, name);
		// ignora entradas que apontariam para fora da pasta de saida
		if (!isDentroDaPasta(destino, outdir))
			return;
		byte[] buffer = new byte[4096];
		BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(destino));
		int count = -1;
		// ZipInputStream returns -1 at the end of the current entry, not the end of the archive.
		while ((count = in.read(buffer)) != -1)
			out.write(buffer, 0, count);
		out.close();
	}

}
