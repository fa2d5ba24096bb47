/*
 * Runs freight calculations through CalculoFrete against a local Correios stub server, checking
 * value, delivery time and service id for two service codes, and the error reply for a bad postal
 * code. The stub is started once for the class, and the request URL is redirected to it through
 * the system property RequisicaoCorreios reads.
 */
package br.com.elrerel.api.transportadora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.elrerel.api.stubs.correios.ServidorCorreios;
import br.com.elrerel.api.transportadora.correios.modelo.RequisicaoCorreios;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class CalculoFreteTest {

	private static HttpServer correios;

	@BeforeClass
	public static void iniciar() throws Exception {
		// Port 0 lets the system pick a free port, which is then read back to build the stub URL.
		correios = ServidorCorreios.iniciar(0);
		System.setProperty(RequisicaoCorreios.PROPRIEDADE_URL, "http://127.0.0.1:" + correios.getAddress().getPort() + "/calculador/CalcPrecoPrazo.asmx");
	}

	@AfterClass
	public static void parar() {
		// Clears the property so later code in the same JVM gets the default URL again, then stops
		// the server without delay.
		System.clearProperty(RequisicaoCorreios.PROPRIEDADE_URL);
		correios.stop(0);
	}

	private static void conferir(IRetornoCalculoFrete s, String id, double valor, int prazo) {
		// The error message is shown if the service reports failure; values are compared within
		// 0.001.
		assertTrue(s.getMensagemErro(), s.isSucesso());
		assertEquals(Transportadora.CORREIOS, s.getTransportadora());
		assertEquals(id, s.getIdServico());
		assertEquals(valor, s.getValorFrete(), 0.001);
		assertEquals(prazo, s.getPrazoEntregaDias());
	}

	@Test
	public void calculaVariosServicosParaCaixaEEnvelope() throws Exception {
		// caixa de 60 cm (peso cubico 36 kg), mesma regiao, mao propria 7,00 + aviso 5,50 + 1% de 100.000,00 declarados
		for (List<IRetornoCalculoFrete> caixa : List.of(
				CalculoFrete.calcularFrete(Transportadora.CORREIOS, "", "", "40010,41106", "32315-120", "33015550", TipoEmbalagem.CAIXA_PACOTE,
						1.5, 60, 60, 60, 0, 100000, true, true, UnidadeMediaDimensoes.CM),
				CalculoFrete.calcularFrete(Transportadora.CORREIOS, "", "", "40010,41106", "32315-120", "33015550", TipoEmbalagem.CAIXA_PACOTE,
						1.5, 0.6, 0.6, 0.6, 0, 100000, true, true, UnidadeMediaDimensoes.M))) {
			// 60 cm and 0.6 m describe the same box, so both calls must give identical results;
			// the two codes in the service list give two results in that order.
			assertEquals(2, caixa.size());
			conferir(caixa.get(0), "40010", 1248.50, 1);
			conferir(caixa.get(1), "41106", 1135.50, 4);
		}
		// envelope: altura desconsiderada, 0,2 kg cobrado como 1 kg, regiao 0 -> 3 (+75%), sem adicionais
		List<IRetornoCalculoFrete> envelope = CalculoFrete.calcularFrete(Transportadora.CORREIOS, null, null, "40010,41106", "01310100", "33015550",
				TipoEmbalagem.EMVELOPE, 0.2, 0.3, 0.5, 0.25, 0, 0, false, false, UnidadeMediaDimensoes.M);
		conferir(envelope.get(0), "40010", 45.50, 4);
		conferir(envelope.get(1), "41106", 31.50, 7);
	}

	@Test
	public void cepInvalidoVoltaComMensagemDeErro() throws Exception {
		// The destination postal code has seven digits.
		List<IRetornoCalculoFrete> servicos = CalculoFrete.calcularFrete(Transportadora.CORREIOS, "", "", "40010,41106", "32315120", "3301555",
				TipoEmbalagem.CAIXA_PACOTE, 1, 20, 20, 20, 0, 0, false, false, UnidadeMediaDimensoes.CM);
		assertEquals(2, servicos.size());
		for (IRetornoCalculoFrete s : servicos) {
			assertFalse(s.isSucesso());
			// Every service carries the same error message, and its value reads as 0.
			assertEquals("CEP de destino inválido.", s.getMensagemErro());
			assertEquals(0, s.getValorFrete(), 0);
		}
	}
}
