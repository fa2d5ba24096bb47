/*
 * Runs the report's SQL against tables this class seeds, merges per-user login counts into the
 * item rows, checks per-branch user totals, then marshals the report with JAXB to check the XML
 * layout. Three queries feed the report: items without login counts, login counts by user, and
 * active users per branch. The login counts are joined into the items in memory by login name
 * before the report is built.
 */
package br.com.elrerel.api.integracao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.elrerel.api.core.sistema.Conversao;
import br.com.elrerel.api.integracao.spaceareviking.modelo.ItemRelatorioUtilizacaoViking;
import br.com.elrerel.api.integracao.spaceareviking.modelo.RelatorioUtilizacaoViking;
import br.com.elrerel.api.integracao.spaceareviking.modelo.TotalUsuarioRelatorioUtilizacaoVikik;
import br.com.elrerel.api.web.modelo.dao.DAOTeste;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.JAXBContext;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Roda os SELECTs do relatorio no MariaDB de -Ddb.url (padrao jdbc:mariadb://127.0.0.1:3306/test). */
public class RelatorioUtilizacaoVikingTest {

	/**
	 * Set up once in criarBanco; fechar disconnects it after each test, and only
	 * relatorioDoBancoViraXml queries it.
	 */
	private static DAOTeste dao;

	@BeforeClass
	public static void criarBanco() throws Exception {
		dao = new DAOTeste();
		dao.executarScript("schema/relatorioutilizacaoviking.sql");
		dao.beginTransaction();
		for (String tabela : new String[] { "filial", "usuario", "vendedor", "pedidoimp", "sessao", "usrfilial" }) {
			dao.execSql("delete from " + tabela);
		}
		dao.execSql("insert into filial values (1, '12345678000199'), (2, '98765432000155')");
		// User bia differs from the others in the last column, and the expected counts leave bia
		// out of both the items and the totals.
		dao.execSql("insert into usuario values ('ana', 'Ana Souza', 10, 1, 1), ('jo\u00e3o.silva', 'Jo\u00e3o Silva', 11, 1, 1), ('bia', 'Bia', 12, 1, 0)");
		dao.execSql("insert into vendedor values (10, 1, 1), (11, 2, 1), (12, 1, 1)");
		// Salesperson 10 has orders on 12-01 and 12-02 inside the period and one on 11-30 outside
		// it, giving 2. The order for 12 belongs to bia and is not counted.
		dao.execSql("insert into pedidoimp values (10, '2026-12-01'), (10, '2026-12-02'), (10, '2026-11-30'), (12, '2026-12-03')");
		// Ana has two system-2002 sessions in December plus one for system 8, which the login
		// query skips, giving 2. The other user has one, giving 1.
		dao.execSql("insert into sessao values ('ana', 2002, '2026-12-01'), ('ana', 2002, '2026-12-05'), ('ana', 8, '2026-12-01'), ('jo\u00e3o.silva', 2002, '2026-12-02')");
		dao.execSql("insert into usrfilial values ('ana', 1), ('jo\u00e3o.silva', 1), ('jo\u00e3o.silva', 2), ('bia', 1)");
		dao.commitTransaction();
	}

	@After
	public void fechar() {
		dao.disconnect();
	}

	@Test
	public void relatorioDoBancoViraXml() throws Exception {
		Date inicio = Conversao.converterStringParaDate("01/12/2026", "dd/MM/yyyy");
		Date fim = Conversao.converterStringParaDate("31/12/2026", "dd/MM/yyyy");
		List<ItemRelatorioUtilizacaoViking> itens = dao.list(ItemRelatorioUtilizacaoViking.class,
				ItemRelatorioUtilizacaoViking.getSelectSemQuantidadeLogin(inicio, fim), null);
		List<ItemRelatorioUtilizacaoViking> logins = dao.list(ItemRelatorioUtilizacaoViking.class,
				ItemRelatorioUtilizacaoViking.getSelectQuantLogin(inicio, fim, "ses_usuario as ruv_usrlogin, count(*) as ruv_quantlogin"), null);
		List<TotalUsuarioRelatorioUtilizacaoVikik> totais = dao.list(TotalUsuarioRelatorioUtilizacaoVikik.class,
				TotalUsuarioRelatorioUtilizacaoVikik.getSelect(), null);

		// so vendedores de palmtop com usuario da Viking; pedidos no periodo, ou zero
		assertEquals(2, itens.size());
		ItemRelatorioUtilizacaoViking ana = itens.get(0);
		assertEquals(1, ana.getFilialCodigo());
		assertEquals("12345678000199", ana.getFilialCnpjCpf());
		assertEquals(10, ana.getVendedorCodigo());
		assertEquals("Ana Souza", ana.getUsuarioNome());
		assertEquals(2, ana.getQuantidadePedido());
		assertEquals(0, ana.getQuantidadeLogin());
		// The stored login with accent and dot is expected back as joaosilva. The login query must
		// produce the same form, or the match by name below would leave that user at 0.
		assertEquals("joaosilva", itens.get(1).getUsuarioLogin());
		assertEquals(0, itens.get(1).getQuantidadePedido());

		// logins da Viking (sistema 2002) no periodo, por usuario
		assertEquals(2, logins.size());
		// Nested scan over logins times items, matching with equals on the login. An item with no
		// matching login row keeps its quantidadeLogin of 0.
		for (ItemRelatorioUtilizacaoViking login : logins) {
			for (ItemRelatorioUtilizacaoViking item : itens) {
				if (item.getUsuarioLogin().equals(login.getUsuarioLogin())) {
					item.setQuantidadeLogin(login.getQuantidadeLogin());
				}
			}
		}
		assertEquals(2, ana.getQuantidadeLogin());
		assertEquals(1, itens.get(1).getQuantidadeLogin());

		// usuarios ativos da Viking por filial
		assertEquals(2, totais.size());
		assertEquals("12345678000199", totais.get(0).getFilialCnpjCpf());
		assertEquals(2, totais.get(0).getQuantidaDeUsuario());
		assertEquals(1, totais.get(1).getQuantidaDeUsuario());

		RelatorioUtilizacaoViking relatorio = new RelatorioUtilizacaoViking(itens, totais);
		assertTrue(relatorio.isPopulado());
		StringWriter xml = new StringWriter();
		JAXBContext.newInstance(RelatorioUtilizacaoViking.class).createMarshaller().marshal(relatorio, xml);
		String texto = xml.toString();
		// The (?s) flag lets . cross line breaks. The pattern checks the shape of the dataCriacao
		// attribute and the element order, not the exact date.
		assertTrue(texto, texto.matches("(?s).*<RelatorioUtilizacaoViking dataCriacao=\"\\d{4}-\\d\\d-\\d\\dT[^\"]+\"><itensDeRelatorio>"
				+ "<filialCodigo>1</filialCodigo>.*<usuarioLogin>ana</usuarioLogin>.*<quantidadePedido>2</quantidadePedido>"
				+ "<quantidadeLogin>2</quantidadeLogin></itensDeRelatorio><itensDeRelatorio>.*<totalUsuarios>"
				+ "<filialCnpjCpf>12345678000199</filialCnpjCpf><quantidaDeUsuario>2</quantidaDeUsuario></totalUsuarios>.*"));
	}

	@Test
	public void relatorioSemItensOuSemTotaisNaoEstaPopulado() {
		List<TotalUsuarioRelatorioUtilizacaoVikik> totais = new ArrayList<>();
		totais.add(new TotalUsuarioRelatorioUtilizacaoVikik());
		assertFalse(new RelatorioUtilizacaoViking(new ArrayList<ItemRelatorioUtilizacaoViking>(), totais).isPopulado());
		// A report with null lists is not populated either.
		assertFalse(new RelatorioUtilizacaoViking(null, null).isPopulado());
	}
}
