/*
 * Builds a license as an XML tree and encodes it with Criptografia.criptografar86 using key 40,
 * returning the text or writing it to a file as UTF-8. The tree has a licenca root holding
 * emissor, one empresa with a sistema child per added entry, and assinatura. Callers set issuer
 * and company through the constructor, add systems with adicionarLicencaSistema, then call
 * gerarLicenca or gerarArquivoLicenca. The system list survives between calls until
 * limparLicencaSistemas empties it. LeitorLicenca decodes with the same 40 and reads these element
 * and attribute names, so renaming any of them here breaks reading.
 */
package br.com.elrerel.api.core.licenca;

import br.com.elrerel.api.core.sistema.Criptografia;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.XMLOutputter;

public class GeradorLicenca {

	/**
	 * Written to the versao attribute and included in the signed string; LeitorLicenca signs only
	 * the matched company's cnpj-cpf when this is exactly "1.1", and every company otherwise.
	 */
	private String versao = "1.1";
	/**
	 * Days added to the emission instant to form the validade attribute; 30 unless given to the
	 * constructor.
	 */
	private int diasValidadeArquivo = 30;
	private String cnpjCpfEmissor;
	private String nomeEmissor;
	private String cnpjCpfEmpresa;
	private String nomeEmpresa;
	/**
	 * Entries accumulate across generations; each becomes one sistema element, in insertion order,
	 * under the single empresa.
	 */
	private List<LicencaSistema> listaLicencaSistemas = new ArrayList<GeradorLicenca.LicencaSistema>();

	public GeradorLicenca() {
	}

	/**
	 * The no-arg constructor leaves issuer and company null, and both names must be non-null
	 * before generating because gerarXmlLicenca calls toUpperCase on them.
	 */
	public GeradorLicenca(int diasValidadeArquivo, String cnpjCpfEmissor,
			String nomeEmissor, String cnpjCpfEmpresa, String nomeEmpresa) {
		this();
		this.diasValidadeArquivo = diasValidadeArquivo;
		this.cnpjCpfEmissor = cnpjCpfEmissor;
		this.nomeEmissor = nomeEmissor;
		this.cnpjCpfEmpresa = cnpjCpfEmpresa;
		this.nomeEmpresa = nomeEmpresa;

	}

	public void adicionarLicencaSistema(int codigo, String nome,
			String descricao, int codigoEmpresa, Date dataValidade,
			Date dataTravamento, int totalUsuarios, int totalEstacoes,
			String modulos, String versaoMinima, String versaoMaxima) {
		listaLicencaSistemas.add(new LicencaSistema(codigo, nome, descricao,
				codigoEmpresa, dataValidade, dataTravamento, totalUsuarios,
				totalEstacoes, modulos, versaoMinima, versaoMaxima));
	}

	public void limparLicencaSistemas() {
		this.listaLicencaSistemas.clear();
	}

	/**
	 * The license text is built before the file is opened, so a failure while generating leaves an
	 * existing file untouched; flush and close still run in finally when write throws.
	 */
	public void gerarArquivoLicenca(File pArquivo) throws Exception {

		String licenca = gerarLicenca();
		Writer out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(pArquivo), "UTF8"));
			out.write(licenca);
		} finally {
			if (out != null) {
				out.flush();
				out.close();
			}
		}

	}

	/**
	 * Serializes with a default XMLOutputter and encodes with key 40, the same value
	 * LeitorLicenca.carregarLicencaString decodes with.
	 */
	public String gerarLicenca() throws Exception {

		Document xmlLicenca = gerarXmlLicenca();

		XMLOutputter xOut = new XMLOutputter();
		String licencaXml = xOut.outputString(xmlLicenca);
		String licenca = Criptografia.criptografar86(licencaXml, 40);
		return licenca;
	}

	/**
	 * Any exception inside is printed and swallowed and the method returns null, for example with
	 * a null company name or a null system date.
	 */
	@SuppressWarnings("deprecation")
	private Document gerarXmlLicenca() {
		Document xmlLicenca = null;
		try {
			Date dataEmissao = new Date();

			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(dataEmissao);
			// With the default 30, validade is the same clock time 30 calendar days after
			// emission; a negative value would place it before emission.
			gc.add(GregorianCalendar.DATE, diasValidadeArquivo);
			Date dataValidadeArquivo = gc.getTime();

			Namespace ns = Namespace.getNamespace("lic",
					"http://www.fornecedor.example/licenca");
			Element licenca = new Element("licenca");
			licenca.addNamespaceDeclaration(ns);
			licenca.setAttribute("versao", versao);
			// Emission and validade keep hours and seconds, but LeitorLicenca parses only their
			// first 10 characters, the dd/MM/yyyy part.
			licenca.setAttribute("emissao", new SimpleDateFormat(
					"dd/MM/yyyy HH:mm:ss").format(dataEmissao));
			licenca.setAttribute("validade", new SimpleDateFormat(
					"dd/MM/yyyy HH:mm:ss").format(dataValidadeArquivo));

			Element emissor = new Element("emissor");
			emissor.setAttribute("cnpj-cpf", cnpjCpfEmissor);
			emissor.setAttribute("nome", nomeEmissor.toUpperCase());

			Element empresa = new Element("empresa");
			empresa.setAttribute("cnpj-cpf", cnpjCpfEmpresa);
			empresa.setAttribute("nome", nomeEmpresa.toUpperCase());

			for (LicencaSistema licencaSistema : listaLicencaSistemas) {
				Element sistema = new Element("sistema");
				sistema.setAttribute("codigo", String.valueOf(licencaSistema
						.getCodigo()));
				sistema.setAttribute("nome", licencaSistema.getNome());
				sistema.setAttribute("descricao", licencaSistema.getDescricao());

				// codigoEmpresa is stored as codigo-filial, which LeitorLicenca exposes through
				// getCodigoFilial.
				sistema.addContent(new Element("codigo-filial")
						.setText(String.valueOf(licencaSistema
								.getCodigoEmpresa())));
				sistema.addContent(new Element("data-validade")
						.setText(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
								.format(licencaSistema.getDataValidade())));
				sistema.addContent(new Element("data-travamento")
						.setText(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
								.format(licencaSistema.getDataTravamento())));

				String versaoMinima = licencaSistema.getVersaoMinima();
				// A null or blank bound becomes "*", so the element is never empty; "  " also
				// becomes "*".
				if (versaoMinima == null || versaoMinima.trim().length() == 0) {
					versaoMinima = "*";
				}
				sistema.addContent(new Element("versao-minima")
						.setText(versaoMinima));

				String versaoMaxima = licencaSistema.getVersaoMaxima();
				if (versaoMaxima == null || versaoMaxima.trim().length() == 0) {
					versaoMaxima = "*";
				}
				sistema.addContent(new Element("versao-maxima")
						.setText(versaoMaxima));

				sistema.addContent(new Element("total-usuarios")
						.setText(String.valueOf(licencaSistema
								.getTotalUsuarios())));
				sistema.addContent(new Element("total-estacoes")
						.setText(String.valueOf(licencaSistema
								.getTotalEstacoes())));
				sistema.addContent(new Element("modulos")
						.setText(licencaSistema.getModulos()));

				empresa.addContent(sistema);

			}

			// Checksum input is issuer cnpj-cpf, company cnpj-cpf and the formatted validade,
			// concatenated without separators.
			String stringEmpresa = new StringBuilder().append(
					emissor.getAttribute("cnpj-cpf").getValue()).append(
					empresa.getAttribute("cnpj-cpf").getValue()).append(
					licenca.getAttribute("validade").getValue()).toString();
			MessageDigest md = MessageDigest.getInstance("MD5");
			BigInteger hash = new BigInteger(1, md.digest(stringEmpresa
					.getBytes("UTF-8")));
			// BigInteger.toString(16) drops leading zeros, so five zeros are prepended and the
			// last 32 characters kept; a 30-digit hex value grows to 35 characters and
			// substring(3) leaves it with 2 leading zeros, the full 128-bit width.
			String valorMd5 = new StringBuilder("00000").append(
					hash.toString(16)).toString();
			valorMd5 = valorMd5.substring(valorMd5.length() - 32).toUpperCase();

			// Signed value is versao, emissao, validade, issuer cnpj-cpf and company cnpj-cpf in
			// this order; LeitorLicenca rebuilds it in the same order.
			String valorAss = new StringBuilder().append(
					licenca.getAttribute("versao").getValue()).append(
					licenca.getAttribute("emissao").getValue()).append(
					licenca.getAttribute("validade").getValue()).append(
					emissor.getAttribute("cnpj-cpf").getValue()).append(
					empresa.getAttribute("cnpj-cpf").getValue()).toString();

			// Key 63 here differs from the 40 used for the whole document.
			String valorAssCrip = Criptografia.criptografar86(valorAss, 63);

			Element assinatura = new Element("assinatura");
			assinatura.setAttribute("algoritimo", "86");
			assinatura.addContent(new Element("checksum").setText(valorMd5));
			assinatura.addContent(new Element("valor").setText(valorAssCrip));

			// Children are attached only after checksum and signature are computed, giving the
			// output order emissor, empresa, assinatura.
			licenca.addContent(emissor);
			licenca.addContent(empresa);
			licenca.addContent(assinatura);

			xmlLicenca = new Document();
			xmlLicenca.setRootElement(licenca);
			return xmlLicenca;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return xmlLicenca;
	}

	/**
	 * Holds one system's terms; gerarXmlLicenca reads it only through the getters.
	 */
	private class LicencaSistema {

		private int codigo;
		private String nome;
		private String descricao;
		private int codigoEmpresa;
		private Date dataValidade;
		private Date dataTravamento;
		private int totalUsuarios;
		private int totalEstacoes;
		private String modulos;
		private String versaoMinima;
		private String versaoMaxima;

		/**
		 * Leaves both version bounds null, which gerarXmlLicenca writes as "*".
		 */
		public LicencaSistema(int codigo, String nome, String descricao,
				int codigoEmpresa, Date dataValidade, Date dataTravamento,
				int totalUsuarios, int totalEstacoes, String modulos) {
			this.codigo = codigo;
			this.nome = nome;
			this.descricao = descricao;
			this.codigoEmpresa = codigoEmpresa;
			this.dataValidade = dataValidade;
			this.dataTravamento = dataTravamento;
			this.totalUsuarios = totalUsuarios;
			this.totalEstacoes = totalEstacoes;
			this.modulos = modulos;
		}

		public LicencaSistema(int codigo, String nome, String descricao,
				int codigoEmpresa, Date dataValidade, Date dataTravamento,
				int totalUsuarios, int totalEstacoes, String modulos,
				String versaoMinima, String versaoMaxima) {
			this(codigo, nome, descricao, codigoEmpresa, dataValidade,
					dataTravamento, totalUsuarios, totalEstacoes, modulos);
			this.versaoMinima = versaoMinima;
			this.versaoMaxima = versaoMaxima;
		}

		public int getCodigo() {
			return codigo;
		}

		public String getNome() {
			return nome;
		}

		public String getDescricao() {
			return descricao;
		}

		public int getCodigoEmpresa() {
			return codigoEmpresa;
		}

		public Date getDataValidade() {
			return dataValidade;
		}

		public Date getDataTravamento() {
			return dataTravamento;
		}

		public int getTotalUsuarios() {
			return totalUsuarios;
		}

		public int getTotalEstacoes() {
			return totalEstacoes;
		}

		public String getModulos() {
			return modulos;
		}

		public String getVersaoMinima() {
			return versaoMinima;
		}

		public String getVersaoMaxima() {
			return versaoMaxima;
		}
	}

}
