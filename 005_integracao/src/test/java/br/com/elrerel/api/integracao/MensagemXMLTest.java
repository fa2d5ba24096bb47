/*
 * Round-trip test for the generic XML message handler. A plain IMensagem bean and a subclass that
 * only supplies new instances let the library write a list as XML text and parse it back. The
 * first test checks that every field survives, including a null date, and that a parsed list
 * serializes to identical XML again. The second pins the null results for empty input and for
 * messages missing required fields.
 */
package br.com.elrerel.api.integracao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.com.elrerel.api.core.sistema.Conversao;
import br.com.elrerel.api.integracao.servidorviking.viking.modelo.IMensagem;
import br.com.elrerel.api.integracao.servidorviking.viking.modelo.ManipulaMensagemXML;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class MensagemXMLTest {

	/** A mensagem e o manipulador que o chamador da biblioteca escreve. */
	static class Mensagem implements IMensagem {
		int sequencia;
		String origem, destino, horaEnvio, assunto, mensagem;
		Date dataEnvio;

		Mensagem() {
		}

		Mensagem(int sequencia, String origem, String destino, Date dataEnvio, String horaEnvio, String assunto, String mensagem) {
			this.sequencia = sequencia;
			this.origem = origem;
			this.destino = destino;
			this.dataEnvio = dataEnvio;
			this.horaEnvio = horaEnvio;
			this.assunto = assunto;
			this.mensagem = mensagem;
		}

		public int getSequencia() { return sequencia; }
		public void setSequencia(int id) { sequencia = id; }
		public String getOrigem() { return origem; }
		public void setOrigem(String origem) { this.origem = origem; }
		public String getDestino() { return destino; }
		public void setDestino(String destino) { this.destino = destino; }
		public Date getDataEnvio() { return dataEnvio; }
		public void setDataEnvio(Date dataEnvio) { this.dataEnvio = dataEnvio; }
		public String getHoraEnvio() { return horaEnvio; }
		public void setHoraEnvio(String horaEnvio) { this.horaEnvio = horaEnvio; }
		public String getAssunto() { return assunto; }
		public void setAssunto(String assunto) { this.assunto = assunto; }
		public String getMensagem() { return mensagem; }
		public void setMensagem(String mensagem) { this.mensagem = mensagem; }
	}

	/**
	 * The handler is typed by the message class and the list class. criarNovaMensagem is the only
	 * hook overridden, giving the parser an empty Mensagem to fill.
	 */
	static class ManipulaMensagem extends ManipulaMensagemXML<Mensagem, List<Mensagem>> {
		@Override
		protected Mensagem criarNovaMensagem() {
			return new Mensagem();
		}
	}

	/**
	 * JUnit builds a new test instance per test method, so each test gets its own handler.
	 */
	private final ManipulaMensagem manipulador = new ManipulaMensagem();

	@Test
	public void listaDeMensagensViraXmlEVolta() throws Exception {
		Date dia = Conversao.converterStringParaDate("2026/12/10", "yyyy/MM/dd");
		// The second message leaves date, time and subject null to check that missing optional
		// fields come back as null.
		List<Mensagem> enviadas = Arrays.asList(
				new Mensagem(1, "ana", "joao;bia", dia, "10:15:00", "Pedido", "Pedido 12 liberado"),
				new Mensagem(2, "bia", "ana", null, null, null, "Sem data"));

		List<Mensagem> lidas = manipulador.carregarXml(manipulador.getStringXml(enviadas));
		assertEquals(2, lidas.size());
		Mensagem primeira = lidas.get(0);
		assertEquals(1, primeira.getSequencia());
		assertEquals("ana", primeira.getOrigem());
		// A destination holding a semicolon comes back unchanged.
		assertEquals("joao;bia", primeira.getDestino());
		assertEquals(dia, primeira.getDataEnvio());
		assertEquals("10:15:00", primeira.getHoraEnvio());
		assertEquals("Pedido", primeira.getAssunto());
		assertEquals("Pedido 12 liberado", primeira.getMensagem());
		assertNull(lidas.get(1).getDataEnvio());

		// o que carregarXml produz volta a ser gravado
		assertEquals(manipulador.getStringXml(lidas), manipulador.getStringXml(manipulador.carregarXml(manipulador.getStringXml(lidas))));
	}

	@Test
	public void listaVaziaENenhumaMensagemValida() throws Exception {
		// An empty list yields null rather than an empty root, and a root with no children parses
		// to null, not to an empty list.
		assertNull(manipulador.gerarXml(new ArrayList<Mensagem>()));
		assertNull(manipulador.getStringXml(null));
		assertNull(manipulador.carregarXml("<mensagens/>"));
		// sem id, origem, destino ou texto a mensagem e descartada
		assertNull(manipulador.carregarXml("<mensagens><mensagem><id>0</id><origem>a</origem><destino>b</destino><texto>t</texto></mensagem>"
				+ "<mensagem><id>3</id><origem>a</origem><texto>t</texto></mensagem></mensagens>"));
	}
}
