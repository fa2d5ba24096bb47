/*
 * Tests the license round trip. GeradorLicenca builds a license for one company and system code,
 * and LeitorLicenca, created with an expected CNPJ and system code, loads it from a file or string
 * and reports validity, company data and active modules. One helper builds every generator, so
 * expired and current licenses differ only in how many days away the lock date is.
 */
package br.com.elrerel.api.core.licenca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Date;

import br.com.elrerel.api.core.sistema.Criptografia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicencaTest {

	private static final long DIA = 24L * 60 * 60 * 1000;
	private static final String CNPJ = "12345678000199";

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/**
	 * The same travamento date goes into both date parameters; a negative day count puts it in the
	 * past, which the second test expects to make the license invalid.
	 */
	private GeradorLicenca gerador(long diasTravamento) {
		Date travamento = new Date(System.currentTimeMillis() + diasTravamento * DIA);
		GeradorLicenca gerador = new GeradorLicenca(30, "11222333000144", "Fornecedor", CNPJ, "Loja Exemplo");
		// The module list is wrapped in commas.
		gerador.adicionarLicencaSistema(3, "SPACE WEB", "Sistema web", 1, travamento, travamento, 5, 2,
				",VENDA,ESTOQUE,", "1.0", "2.0");
		return gerador;
	}

	private LeitorLicenca ler(String cnpj, String codigo, String licenca) throws Exception {
		LeitorLicenca leitor = new LeitorLicenca(cnpj, codigo);
		leitor.carregarLicencaString(licenca);
		return leitor;
	}

	@Test
	public void licencaGeradaEhValidaComSeusModulos() throws Exception {
		File arquivo = pasta.newFile("licenca.lic");
		gerador(30).gerarArquivoLicenca(arquivo);

		LeitorLicenca leitor = new LeitorLicenca(CNPJ, "3");
		leitor.carregarLicencaArquivo(arquivo);

		assertTrue(leitor.isLicencaValida());
		assertEquals("LOJA EXEMPLO", leitor.getRazaoSocialEmpresa());
		assertEquals("SPACE WEB", leitor.getNomeSistema());
		assertEquals(5, leitor.getTotalUsuarios());
		assertEquals(2, leitor.getTotalEstacoes());
		assertTrue(leitor.isModuloAtivo("VENDA"));
		// Spaces around the module name are expected to be ignored.
		assertTrue(leitor.isModuloAtivo(" ESTOQUE "));
		assertFalse(leitor.isModuloAtivo("FINANCEIRO"));
		// An empty name must not match, even though the comma-wrapped list has empty segments at
		// its ends.
		assertFalse(leitor.isModuloAtivo(""));
	}

	@Test
	public void licencaVencidaOuDeOutraEmpresaOuSistemaNaoEhValida() throws Exception {
		String vencida = gerador(-2).gerarLicenca();
		assertFalse(ler(CNPJ, "3", vencida).isLicencaValida());

		String boa = gerador(30).gerarLicenca();
		// A valid license read with another CNPJ must be invalid and expose no company CNPJ.
		LeitorLicenca outraEmpresa = ler("99999999000199", "3", boa);
		assertFalse(outraEmpresa.isLicencaValida());
		assertNull(outraEmpresa.getCnpjCpfEmpresa());

		// System code 4 differs from the 3 the license was generated for, so the license is
		// invalid and no module counts as active.
		LeitorLicenca outroSistema = ler(CNPJ, "4", boa);
		assertFalse(outroSistema.isLicencaValida());
		assertFalse(outroSistema.isModuloAtivo("VENDA"));
	}

	@Test
	public void xmlQueNaoEhLicencaNaoEhValido() throws Exception {
		// A well-formed, correctly encrypted XML with the right CNPJ but a different root element
		// must still be rejected.
		assertFalse(ler(CNPJ, "3", Criptografia.criptografar86("<outra cnpj-cpf=\"" + CNPJ + "\"/>", 40)).isLicencaValida());
	}
}
