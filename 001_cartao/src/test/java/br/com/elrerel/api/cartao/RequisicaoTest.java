/*
 * Integration tests that drive Requisicao end to end against a local ServidorGateway for Cielo,
 * Redecard and PagSeguro. One gateway is started for the whole class and the cartao.url.webservice
 * property is pointed at it, so Requisicao's URL resolution returns the gateway address; the
 * property is cleared afterwards. Each test walks one administrator's lifecycle (open, authorize
 * or capture, query, cancel) and checks the status, the parsed fields and the raw return content.
 * It then sends with wrong credentials and expects an error result, not an exception. One test
 * redirects the property to a closed port and restores it in finally.
 */
package br.com.elrerel.api.cartao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.elrerel.api.cartao.modelo.AdministradoraCartao;
import br.com.elrerel.api.cartao.modelo.AmbienteTrabalho;
import br.com.elrerel.api.cartao.modelo.BandeiraCartao;
import br.com.elrerel.api.cartao.modelo.CartaoTipo;
import br.com.elrerel.api.cartao.modelo.CartaoUtil;
import br.com.elrerel.api.cartao.modelo.MetodoTransacaoRedecard;
import br.com.elrerel.api.cartao.modelo.StatusTransacao;
import br.com.elrerel.api.cartao.modelo.TipoParcelamentoCartao;
import br.com.elrerel.api.cartao.modelo.excecao.ConexaoServidorExcecao;
import br.com.elrerel.api.cartao.modelo.requisicao.Credencial;
import br.com.elrerel.api.cartao.modelo.requisicao.Requisicao;
import br.com.elrerel.api.cartao.modelo.requisicao.redecard.FabricaRequisicaoRedecard;
import br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo.TransacaoConsultaCancelamento;
import br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo.TransacaoHistorica;
import br.com.elrerel.api.cartao.modelo.resposta.IRetorno;
import br.com.elrerel.api.cartao.modelo.resposta.IRetornoErro;
import br.com.elrerel.api.cartao.modelo.resposta.IRetornoTransacao;
import br.com.elrerel.api.cartao.modelo.resposta.cielo.RetornoTransacaoCielo;
import br.com.elrerel.api.cartao.modelo.resposta.pagseguro.RetornoTransacao;
import br.com.elrerel.api.cartao.modelo.resposta.pagseguro.RetornoTransacaoErro;
import br.com.elrerel.api.cartao.modelo.resposta.redecard.RetornoCaptura;
import br.com.elrerel.api.cartao.modelo.resposta.redecard.RetornoConfiguraSessao;
import br.com.elrerel.api.cartao.modelo.resposta.redecard.RetornoRedecard;
import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;
import br.com.elrerel.api.negocio.modelo.dominio.IProduto;
import br.com.elrerel.api.stubs.cartao.ServidorGateway;
import br.com.uol.pagseguro.domain.AccountCredentials;
import br.com.uol.pagseguro.domain.PaymentMethod;
import br.com.uol.pagseguro.domain.Transaction;
import br.com.uol.pagseguro.enums.PaymentMethodType;
import br.com.uol.pagseguro.enums.TransactionStatus;
import br.com.uol.pagseguro.properties.PagSeguroSystem;
import br.com.uol.pagseguro.service.TransactionSearchService;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class RequisicaoTest {

	/**
	 * The same second key is handed to the gateway setup and to the valid Cielo credential, so the
	 * success path uses exactly the pair the gateway accepts.
	 */
	private static final String CHAVE_CIELO = Credencial.CHAVE2_BYPAGECIELO_TESTE;

	private static ServidorGateway gateway;

	@BeforeClass
	public static void iniciarGateway() throws Exception {
		// Port 0 is passed and the real port is read back with getPorta. The other arguments are
		// key=value credential pairs: the Cielo pair and the Redecard client 12345678 with the
		// password the tests use.
		gateway = new ServidorGateway(0, Credencial.CHAVE1_BYPAGECIELO_TESTE + "=" + CHAVE_CIELO, "12345678=senhaRede");
		// Set once for the class. Requisicao reads it on each send, so every request goes to the
		// gateway's /servicos path.
		System.setProperty(Requisicao.PROPRIEDADE_URL, "http://127.0.0.1:" + gateway.getPorta() + "/servicos");
	}

	@AfterClass
	public static void pararGateway() {
		// Cleared before the gateway stops, so later classes in the same JVM get the factory URLs
		// again.
		System.clearProperty(Requisicao.PROPRIEDADE_URL);
		gateway.parar();
	}

	@Test
	public void cieloAbreAutorizaCapturaECancela() throws Exception {
		// The environment is Teste, but the system property takes precedence in getUrl, so the
		// request still goes to the gateway.
		Requisicao requisicao = new Requisicao(AmbienteTrabalho.Teste, new Credencial(AdministradoraCartao.Cielo, Credencial.CHAVE1_BYPAGECIELO_TESTE, CHAVE_CIELO));
		// The accented description checks that form encoding and response charset handling carry
		// non-ASCII text intact into the raw return content.
		RetornoTransacaoCielo aberta = (RetornoTransacaoCielo) requisicao.criarTransacao("1001", new Date(), 1234.56, "Televisão à vista", BandeiraCartao.VISA,
				TipoParcelamentoCartao.CreditoAVista, 1, "http://loja.example/retorno", null, 0);
		assertEquals(StatusTransacao.Aberta, aberta.getStatusTransacao());
		// The authentication URL has to point at the gateway, so the flow never leaves this
		// machine.
		assertTrue(aberta.getUrlAutenticacao().startsWith("http://127.0.0.1:" + gateway.getPorta() + "/"));
		assertEquals("1001", aberta.getIdReferenciaTransacao());
		assertTrue(aberta.getConteudoRetorno(), aberta.getConteudoRetorno().contains("<descricao>Televisão à vista</descricao><idioma>PT</idioma>"));
		// 1234.56 reais become 123456 cents through Cielo.formatarValor, and 986 is the default
		// currency code.
		assertTrue(aberta.getConteudoRetorno().contains("<valor>123456</valor><moeda>986</moeda>"));
		// DadosPedidoCielo lowercases VISA and DadosFormaPagamentoCielo maps CreditoAVista to
		// product 1.
		assertTrue(aberta.getConteudoRetorno().contains("<bandeira>visa</bandeira><produto>1</produto><parcelas>1</parcelas>"));
		// The tid returned when the transaction is opened identifies it in every later call of
		// this test.
		String tid = aberta.getIdTransacao();

		RetornoTransacaoCielo autorizada = (RetornoTransacaoCielo) requisicao.autorizarTransacao(tid);
		assertEquals(StatusTransacao.Autorizada, autorizada.getStatusTransacao());
		// The authorized value has to equal the amount sent, within 0.001 to absorb double
		// rounding.
		assertEquals(1234.56, autorizada.getDadosAutorizacao().getValorAutorizado(), 0.001);
		String comprovante = autorizada.getComprovanteVenda();
		// Before capture the receipt has to say the transaction is authorized, not confirmed, and
		// end with the notice that it still needs confirmation.
		assertTrue(comprovante, comprovante.startsWith("***Ambiente de Homologação</br>"));
		assertTrue(comprovante, comprovante.contains("Transação autorizada***</br>NSU:" + autorizada.getNumeroComprovanteVenda()));
		assertFalse(comprovante, comprovante.contains("Confirmada"));
		assertTrue(comprovante.endsWith("A Transação ainda precisa ser confirmada!"));

		// Capture is the only call routed to the confirmation URL; here the property override
		// sends it to the same gateway.
		RetornoTransacaoCielo confirmada = (RetornoTransacaoCielo) requisicao.confirmarTransacao(tid, 1234.56, CartaoTipo.credit);
		assertEquals(StatusTransacao.Confirmada, confirmada.getStatusTransacao());
		assertTrue(confirmada.getComprovanteVenda().contains("Transação Confirmada!</br>Transação autorizada</br>"));
		// getTitulo has to yield exactly the three header lines of a confirmed transaction, each
		// followed by </br>.
		assertEquals("***Ambiente de Homologação</br>***Esta transação não gera cobrança para o Cliente</br>Transação Confirmada!</br>",
				CartaoUtil.getTitulo(confirmada));
		// A separate query after capture has to agree with the capture result.
		assertEquals(StatusTransacao.Confirmada, ((IRetornoTransacao) requisicao.consultarTransacao(tid)).getStatusTransacao());

		IRetornoTransacao cancelada = (IRetornoTransacao) requisicao.cancelarTransacao(tid);
		assertEquals(StatusTransacao.Cancelada, cancelada.getStatusTransacao());
		// The cancellation message shows the amount in Brazilian format: 1234.56 appears as
		// 1.234,56.
		assertTrue(cancelada.getMensagemRetorno(), cancelada.getMensagemRetorno().contains("Valor Cancelado:1.234,56"));

		// Same tid with a wrong second key. The gateway's error body is parsed into an
		// IRetornoErro with code 002 and its message, and no exception is raised.
		Requisicao chaveErrada = new Requisicao(AmbienteTrabalho.Teste, new Credencial(AdministradoraCartao.Cielo, Credencial.CHAVE1_BYPAGECIELO_TESTE, "errada"));
		IRetorno erro = chaveErrada.consultarTransacao(tid);
		assertTrue(erro instanceof IRetornoErro);
		assertFalse(erro.isSucesso());
		assertEquals("002", erro.getCodigoRetorno());
		assertEquals("Credenciais inválidas.", ((IRetornoErro) erro).getMensagem());
	}

	@Test
	public void redecardConfiguraSessaoCapturaConsultaECancela() throws Exception {
		// The environment is Producao, yet the request still reaches the gateway because the
		// property comes first in getUrl. The extra arguments 1 and the URL go to the Redecard
		// credential.
		Requisicao requisicao = new Requisicao(AmbienteTrabalho.Producao,
				new Credencial(AdministradoraCartao.Rececard, "12345678", "senhaRede", 1, "http://loja.example/expirou"));
		// 1500 split into 3 installments paid by the store. Opening returns a session with status
		// Aberta, not a finished transaction.
		RetornoConfiguraSessao sessao = (RetornoConfiguraSessao) requisicao.criarTransacao("2001", new Date(), 1500, "Geladeira", BandeiraCartao.MASTERCARD,
				TipoParcelamentoCartao.ParceladoLoja, 3, "http://loja.example/retorno", null, 0);
		assertEquals(StatusTransacao.Aberta, sessao.getStatusTransacao());
		// The regex requires the gateway host, the /redecard/hps path and an HPS_SessionID of 36
		// hex digits and hyphens.
		assertTrue(sessao.getUrlAutenticacao(), sessao.getUrlAutenticacao().matches("http://127\\.0\\.0\\.1:\\d+/redecard/hps\\?HPS_SessionID=[-0-9a-f]{36}"));
		String referencia = sessao.getIdTransacao();
		// Before capture, the session reference queries as still open.
		assertEquals(StatusTransacao.Aberta, ((IRetornoTransacao) requisicao.consultarTransacao(referencia)).getStatusTransacao());

		// Capture has to return a 6-digit authorization number and a 9-digit receipt NSU, and echo
		// the same reference.
		RetornoCaptura captura = (RetornoCaptura) requisicao.confirmarTransacao(referencia, 1500, CartaoTipo.credit);
		assertTrue(captura.isSucesso());
		assertEquals(StatusTransacao.Confirmada, captura.getStatusTransacao());
		assertTrue(captura.getMensagemRetorno(), captura.getMensagemRetorno().startsWith("Transação confirmada!</br>Comprovante de venda NSU: "));
		assertTrue(captura.getNumeroAutorizacao().matches("\\d{6}"));
		assertTrue(captura.getNumeroComprovanteVenda().matches("\\d{9}"));
		assertEquals(referencia, captura.getIdReferenciaTransacao());

		IRetornoTransacao consulta = (IRetornoTransacao) requisicao.consultarTransacao(referencia);
		assertEquals(StatusTransacao.Confirmada, consulta.getStatusTransacao());
		// After capture, the query's receipt has to carry the same NSU and authorization number
		// that the capture returned.
		assertTrue(consulta.getComprovanteVenda().contains("NSU: " + captura.getNumeroComprovanteVenda() + "</br>NÚMERO AUTORIZAÇÃO:" + captura.getNumeroAutorizacao()));
		assertEquals(StatusTransacao.Cancelada, ((IRetornoTransacao) requisicao.cancelarTransacao(referencia)).getStatusTransacao());

		// With a wrong password the error comes back as a RetornoRedecard with status 10, and the
		// raw XML reason is kept in conteudoRetorno; no exception is raised.
		Requisicao senhaErrada = new Requisicao(AmbienteTrabalho.Producao, new Credencial(AdministradoraCartao.Rececard, "12345678", "outra", 1, null));
		RetornoRedecard erro = (RetornoRedecard) senhaErrada.confirmarTransacao(referencia, 1500, CartaoTipo.credit);
		assertEquals("10", erro.getCodigo());
		assertFalse(erro.isSucesso());
		assertTrue(erro.getConteudoRetorno().contains("<reason>Invalid CLIENT/PASS</reason><status>10</status>"));
	}

	@Test
	public void redecardCancelamentoMantemMetodoEConsultaRecusadaSemLiquidacao() {
		// Runs without the gateway: wrapping a historic cancel transaction has to keep its method.
		TransacaoConsultaCancelamento cancelamento = new TransacaoConsultaCancelamento(new TransacaoHistorica(MetodoTransacaoRedecard.cancel, "2002"));
		assertEquals(MetodoTransacaoRedecard.cancel, cancelamento.getTransacaoHistorica().getMetodo());

		// criarRetorno parses a query answer directly. An inner DECLINED result with status 7 maps
		// to NaoAutorizada even though the outer status is 1.
		IRetornoTransacao recusada = (IRetornoTransacao) new FabricaRequisicaoRedecard(new Credencial(AdministradoraCartao.Rececard, "12345678", "senhaRede", 1, null))
				.criarRetorno("<Response version=\"2\"><QueryTxnResult><reason>DECLINED</reason><status>7</status></QueryTxnResult><status>1</status></Response>");
		assertEquals(StatusTransacao.NaoAutorizada, recusada.getStatusTransacao());
	}

	@Test
	public void pagseguroRegistraEConsultaPorCodigoENotificacao() throws Exception {
		Requisicao requisicao = new Requisicao(AmbienteTrabalho.Producao, new Credencial(AdministradoraCartao.Pagseguro, "loja@example.com", "TOKEN"));
		// Items 2×1250 and 1×100.4 sum to 2600.40, and 50 of freight makes 2650.40. The later
		// grossAmount=2650.40 therefore comes from the items plus freight, not from the 2650
		// passed as valor.
		RetornoTransacao checkout = (RetornoTransacao) requisicao.criarTransacao("3001", new Date(), 2650, "Pedido", null, null, 0, "http://loja.example/retorno",
				Arrays.asList(item(7, "Geladeira", 2, 1250), item(8, "Filtro", 1, 100.4)), 50);
		assertTrue(checkout.isSucesso());
		// The authentication URL is the library's checkout URL with the checkout code as the code
		// parameter.
		assertEquals(PagSeguroSystem.getCheckoutUrl() + "?code=" + checkout.getIdTransacao(), checkout.getUrlAutenticacao());

		IRetornoTransacao porCodigo = (IRetornoTransacao) requisicao.consultarTransacao(checkout.getIdTransacao());
		assertEquals(StatusTransacao.Aberta, porCodigo.getStatusTransacao());
		assertEquals("3001", porCodigo.getIdReferenciaTransacao());
		assertTrue(porCodigo.getMensagemRetorno().startsWith("A transação está aguardando o pagamento ser realizado</br>"));
		assertTrue(porCodigo.getConteudoRetorno(), porCodigo.getConteudoRetorno().contains("grossAmount=2650.40"));
		// The checkout code is passed as the notification id, and the test expects the same order
		// reference 3001 back.
		IRetornoTransacao porNotificacao = (IRetornoTransacao) requisicao.consultarNotificacao(checkout.getIdTransacao());
		assertEquals("3001", porNotificacao.getIdReferenciaTransacao());

		// An unknown code yields a RetornoTransacaoErro carrying 404 instead of an exception.
		IRetorno desconhecido = requisicao.consultarTransacao("CODIGO-DESCONHECIDO");
		assertTrue(desconhecido instanceof RetornoTransacaoErro);
		assertFalse(desconhecido.isSucesso());
		assertEquals("404", desconhecido.getCodigoRetorno());
	}

	// Meio de pagamento do comprador, como o PagSeguro o codifica
	private enum CodigoMeioPagamento {
		/**
		 * Only the constant itself is used, as the payment-method code handed to PaymentMethod.
		 */
		VISA_CREDIT_CARD
	}

	@Test
	public void pagseguroConsultaDescrevePagamentoECancelamento() throws Exception {
		Credencial credencial = new Credencial(AdministradoraCartao.Pagseguro, "loja@example.com", "TOKEN");
		Requisicao requisicao = new Requisicao(AmbienteTrabalho.Producao, credencial);
		String codigo = ((RetornoTransacao) requisicao.criarTransacao("3002", new Date(), 300, "Pedido", null, null, 0, "http://loja.example/retorno",
				Arrays.asList(item(9, "Fogao", 1, 300)), 0)).getIdTransacao();
		// The transaction is fetched through the PagSeguro library service, so the test can change
		// its state directly and then check what Requisicao reports.
		Transaction transacao = TransactionSearchService.searchByCode(new AccountCredentials("loja@example.com", "TOKEN", null), codigo);

		// Recorded as PAID by credit card in 3 installments. The next query has to map PAID to
		// Confirmada and describe the brand, the amount 300,00 and the installment count.
		transacao.recordPayment(TransactionStatus.PAID, new PaymentMethod(PaymentMethodType.CREDIT_CARD, CodigoMeioPagamento.VISA_CREDIT_CARD), 3, null);
		IRetornoTransacao paga = (IRetornoTransacao) requisicao.consultarTransacao(codigo);
		assertEquals(StatusTransacao.Confirmada, paga.getStatusTransacao());
		assertTrue(paga.getMensagemRetorno(), paga.getMensagemRetorno().endsWith(
				"</br>Meio de Pagamento: Cartão de Crédito VISA</br>Valor pago: 300,00</br>Pago em 3 parcela(s)"));

		// Recorded as CANCELLED with origin INTERNAL. The notification query has to map this to
		// Cancelada and attribute the cancellation to PagSeguro.
		transacao.recordPayment(TransactionStatus.CANCELLED, new PaymentMethod(PaymentMethodType.BALANCE, null), 1, "INTERNAL");
		IRetornoTransacao cancelada = (IRetornoTransacao) requisicao.consultarNotificacao(codigo);
		assertEquals(StatusTransacao.Cancelada, cancelada.getStatusTransacao());
		assertTrue(cancelada.getMensagemRetorno(), cancelada.getMensagemRetorno().endsWith("</br>Origem do Cancalamento: PagSeguro"));
	}

	@Test
	public void semServidorEscutandoDaConexaoServidorExcecao() throws Exception {
		int portaLivre;
		// Binding port 0 and closing the socket at once gives a port with nothing listening, so
		// the connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			portaLivre = socket.getLocalPort();
		}
		System.setProperty(Requisicao.PROPRIEDADE_URL, "http://127.0.0.1:" + portaLivre + "/");
		try {
			new Requisicao(AmbienteTrabalho.Teste, new Credencial(AdministradoraCartao.Cielo, "1", "2")).consultarTransacao("1");
			// Reached only if no exception was raised, which fails the test.
			fail();
		} catch (ConexaoServidorExcecao e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Não foi possível conectar ao servidor"));
		} finally {
			// Restored in finally so the remaining tests in the class still reach the gateway even
			// if this test fails.
			System.setProperty(Requisicao.PROPRIEDADE_URL, "http://127.0.0.1:" + gateway.getPorta() + "/servicos");
		}
	}

	// Item do pedido com o que a mensagem do PagSeguro le
	private static IItemPedido item(int codigo, String descricao, double quantidade, double preco) {
		// Each item is a dynamic proxy whose methods return the map value for their name, for
		// example 2 and 1250 as quantity and price of the first checkout item.
		IProduto produto = proxy(IProduto.class, Map.of("getDescricao", descricao));
		return proxy(IItemPedido.class, Map.of("getProdutoCodigo", codigo, "getProduto", produto, "getQuantidade", quantidade, "getPrecoVenda", preco));
	}

	private static <T> T proxy(Class<T> tipo, Map<String, Object> valores) {
		// Any method not in the map, including toString, returns null, which throws if that
		// method's return type is primitive.
		return tipo.cast(Proxy.newProxyInstance(tipo.getClassLoader(), new Class<?>[] { tipo }, (p, metodo, args) -> valores.get(metodo.getName())));
	}
}
