// Stand-in (stubs/): the Cielo (XML 1.2.1) and Redecard (HPS) card gateways, for runs and tests of 001_cartao.
// One HTTP server takes both: a POST whose form field "mensagem" holds the request XML, answered in the XML that
// 001_cartao parses. Transactions live in memory while it runs.
// Start: java -cp stubs.jar br.com.elrerel.api.stubs.cartao.ServidorGateway PORTA [NUMERO=CHAVE ...]
// (each NUMERO=CHAVE is an account it accepts: Cielo EC number and key, or Redecard PV and password).
package br.com.elrerel.api.stubs.cartao;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class ServidorGateway {

	private static final String NS_CIELO = "http://ecommerce.cbmp.com.br";
	private static final String PENDENTE = "You have queried an HPS transaction, whose data capture is pending";
	private static final String APAGADA = "You have queried an HPS transaction, whose data was not used and has been deleted";

	private final HttpServer servidor;
	private final Map<String, String> contas = new HashMap<>();
	private final Map<String, Transacao> transacoes = new HashMap<>();

	/** A transaction of either gateway; Cielo keeps its XML blocks, Redecard its references. */
	private static class Transacao {
		String conta, id, status, pedido, forma, valor, autorizacao = "", cancelamentos = "";
		String referenciaLoja, nsu, codigoAutorizacao;
	}

	/** Listens on 127.0.0.1; port 0 takes a free one. */
	public ServidorGateway(int porta, String... contas) throws IOException {
		for (String conta : contas) {
			String[] partes = conta.split("=", 2);
			this.contas.put(partes[0], partes[1]);
		}
		servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
		servidor.createContext("/", this::atender);
		servidor.start();
	}

	public int getPorta() {
		return servidor.getAddress().getPort();
	}

	public void parar() {
		servidor.stop(0);
	}

	public static void main(String[] args) throws IOException {
		String[] contas = java.util.Arrays.copyOfRange(args, 1, args.length);
		ServidorGateway gateway = new ServidorGateway(Integer.parseInt(args[0]), contas);
		System.out.println("Gateway Cielo/Redecard na porta " + gateway.getPorta());
	}

	private synchronized void atender(HttpExchange troca) throws IOException {
		String tipo = String.valueOf(troca.getRequestHeaders().getFirst("Content-Type"));
		Charset charset = tipo.contains("charset=") ? Charset.forName(tipo.substring(tipo.indexOf("charset=") + 8).trim()) : StandardCharsets.UTF_8;
		String xml = null;
		for (String campo : new String(troca.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1).split("&")) {
			if (campo.startsWith("mensagem=")) {
				xml = URLDecoder.decode(campo.substring(9), charset);
			}
		}
		String host = "http://" + troca.getRequestHeaders().getFirst("Host");
		Element raiz;
		try {
			DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
			fabrica.setNamespaceAware(true);
			raiz = fabrica.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
		} catch (Exception e) {
			responder(troca, 400, "Mensagem XML ilegível".getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
			return;
		}
		if (NS_CIELO.equals(raiz.getNamespaceURI())) {
			String resposta = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>" + cielo(raiz, host);
			responder(troca, 200, resposta.getBytes(StandardCharsets.ISO_8859_1), "text/xml; charset=ISO-8859-1");
		} else {
			String resposta = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response version='2'>" + redecard(raiz, host) + "</Response>";
			responder(troca, 200, resposta.getBytes(StandardCharsets.UTF_8), "text/xml; charset=UTF-8");
		}
	}

	private void responder(HttpExchange troca, int codigo, byte[] corpo, String tipo) throws IOException {
		troca.getResponseHeaders().set("Content-Type", tipo);
		troca.sendResponseHeaders(codigo, corpo.length);
		try (OutputStream saida = troca.getResponseBody()) {
			saida.write(corpo);
		}
	}

	// ---- Cielo: requisicao-transacao, -consulta, -autorizacao-tid, -captura, -cancelamento

	private String cielo(Element raiz, String host) {
		Element ec = filho(raiz, "dados-ec");
		String numero = texto(filho(ec, "numero"));
		if (!valida(numero, texto(filho(ec, "chave")))) {
			return erroCielo("002", "Credenciais inválidas.");
		}
		String operacao = raiz.getLocalName();
		Transacao t;
		// The request's autorizar and capturar choices are not read here. Every new transaction
		// starts at status 0 and moves only through later requisicao-autorizacao-tid and
		// requisicao-captura calls, while Cielo acts on those choices itself.
		if (operacao.equals("requisicao-transacao")) {
			t = new Transacao();
			t.conta = numero;
			t.id = digitos(20);
			t.status = "0";
			t.pedido = copiar(filho(raiz, "dados-pedido"));
			t.forma = copiar(filho(raiz, "forma-pagamento"));
			t.valor = texto(filho(filho(raiz, "dados-pedido"), "valor"));
			transacoes.put(t.id, t);
		} else {
			t = transacoes.get(texto(filho(raiz, "tid")));
			if (t == null || !numero.equals(t.conta)) {
				return erroCielo("003", "Transação inexistente.");
			}
		}
		String agora = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString();
		if (operacao.equals("requisicao-autorizacao-tid")) {
			if (!t.status.equals("0")) {
				return erroCielo("031", "Status da transação não permite autorização.");
			}
			// Authorization never fails here: the answer is always LR 00 and status 4, with no
			// authentication step before it. Cielo can also refuse an authorization, giving status
			// 5.
			t.status = "4";
			t.autorizacao = "<autorizacao><codigo>4</codigo><mensagem>Transação autorizada</mensagem><data-hora>" + agora + "</data-hora><valor>"
					+ t.valor + "</valor><lr>00</lr><arp>" + digitos(6) + "</arp><nsu>" + digitos(6) + "</nsu></autorizacao>";
		} else if (operacao.equals("requisicao-captura")) {
			if (!t.status.equals("4")) {
				return erroCielo("033", "Status da transação não permite captura.");
			}
			// Any valor in the capture request is ignored and the whole amount counts as captured,
			// whereas Cielo also accepts a partial capture.
			t.status = "6";
		} else if (operacao.equals("requisicao-cancelamento")) {
			if (!t.status.equals("4") && !t.status.equals("6")) {
				return erroCielo("041", "Status da transação não permite cancelamento.");
			}
			// Any valor in the request is ignored, so the cancellation always carries the full
			// t.valor, whereas Cielo also accepts a partial cancellation.
			t.status = "9";
			t.cancelamentos = "<cancelamentos><cancelamento><codigo>9</codigo><mensagem>Transação cancelada com sucesso</mensagem><data-hora>"
					+ agora + "</data-hora><valor>" + t.valor + "</valor></cancelamento></cancelamentos>";
		}
		// The url-autenticacao sent for status 0 points back at this server's own host under
		// /cielo/autenticacao, not at a Cielo page.
		return "<transacao versao=\"1.2.1\" id=\"" + UUID.randomUUID() + "\" xmlns=\"" + NS_CIELO + "\"><tid>" + t.id + "</tid>" + t.pedido + t.forma
				+ "<status>" + t.status + "</status>" + t.autorizacao + t.cancelamentos
				+ (t.status.equals("0") ? "<url-autenticacao>" + host + "/cielo/autenticacao?tid=" + t.id + "</url-autenticacao>" : "") + "</transacao>";
	}

	private String erroCielo(String codigo, String mensagem) {
		return "<erro xmlns=\"" + NS_CIELO + "\"><codigo>" + codigo + "</codigo><mensagem>" + mensagem + "</mensagem></erro>";
	}

	// ---- Redecard: HpsTxn setup, CardTxn auth (from_hps), HistoricTxn query / cancel

	private String redecard(Element raiz, String host) {
		Element autenticacao = filho(raiz, "Authentication");
		String pv = texto(filho(filho(autenticacao, "AcquirerCode"), "rdcd_pv"));
		Element transacao = filho(raiz, "Transaction");
		Element detalhes = filho(transacao, "TxnDetails");
		String referenciaLoja = texto(filho(detalhes, "merchantreference"));
		String eco = referenciaLoja == null ? "" : "<merchantreference>" + esc(referenciaLoja) + "</merchantreference>";
		if (!valida(pv, texto(filho(autenticacao, "password")))) {
			return eco + "<reason>Invalid CLIENT/PASS</reason><status>10</status>";
		}
		String aceita = "<mode>TEST</mode><reason>ACCEPTED</reason><status>1</status><time>" + System.currentTimeMillis() / 1000 + "</time>";
		if (filho(transacao, "HpsTxn") != null) {
			Transacao t = new Transacao();
			t.conta = pv;
			t.id = digitos(16);
			t.referenciaLoja = referenciaLoja;
			transacoes.put(t.id, t);
			return "<HpsTxn><hps_url>" + host + "/redecard/hps</hps_url><session_id>" + UUID.randomUUID() + "</session_id></HpsTxn><gateway_reference>"
					+ t.id + "</gateway_reference>" + eco + aceita;
		}
		Element cartao = filho(transacao, "CardTxn");
		Element historico = filho(transacao, "HistoricTxn");
		Transacao t = buscar(pv, texto(cartao != null ? filho(cartao, "card_details") : filho(historico, "reference")));
		boolean cancelar = historico != null && "cancel".equals(texto(filho(historico, "method")));
		// status: null while the HPS data waits, then Settled (captured), Cancelled, or deleted (cancelled unused)
		if (t == null || (cartao != null && t.status != null) || (cancelar && t.status != null && !t.status.equals("Settled"))) {
			return eco + "<reason>Invalid reference</reason><status>3</status>";
		}
		if (cartao != null) {
			t.nsu = digitos(9);
			t.codigoAutorizacao = digitos(6);
			t.status = "Settled";
			return "<CardTxn><authcode>" + t.codigoAutorizacao + "</authcode></CardTxn><acquirer>Rede</acquirer><auth_host_reference>" + t.nsu
					+ "</auth_host_reference><gateway_reference>" + t.id + "</gateway_reference>" + eco + "<mid>" + pv + "</mid>" + aceita;
		}
		if (cancelar) {
			t.status = t.nsu == null ? "deleted" : "Cancelled";
		}
		String loja = t.referenciaLoja == null ? "" : "<merchantreference>" + esc(t.referenciaLoja) + "</merchantreference>";
		if (t.nsu == null) {
			return "<HpsTxn><capture_status>" + (t.status == null ? "pending" : "purged_unused") + "</capture_status></HpsTxn><information>"
					+ (t.status == null ? PENDENTE : APAGADA) + "</information><gateway_reference>" + t.id + "</gateway_reference>" + loja + aceita;
		}
		return "<QueryTxnResult><acquirer>Rede</acquirer><authcode>" + t.codigoAutorizacao + "</authcode><auth_host_reference>" + t.nsu
				+ "</auth_host_reference><gateway_reference>" + t.id + "</gateway_reference><merchant_reference>" + esc(String.valueOf(t.referenciaLoja))
				+ "</merchant_reference><reason>ACCEPTED</reason><sent>" + t.status + "</sent><status>1</status></QueryTxnResult>" + aceita;
	}

	/** By gateway reference, or else by the shop's own reference. */
	private Transacao buscar(String conta, String referencia) {
		Transacao t = transacoes.get(referencia);
		if (t == null) {
			for (Transacao outra : transacoes.values()) {
				if (referencia != null && referencia.equals(outra.referenciaLoja) && conta.equals(outra.conta)) {
					t = outra;
				}
			}
		}
		return t != null && conta.equals(t.conta) ? t : null;
	}

	// ---- apoio

	private boolean valida(String conta, String chave) {
		return conta != null && chave != null && chave.equals(contas.get(conta));
	}

	private static String digitos(int quantidade) {
		StringBuilder numero = new StringBuilder();
		for (int i = 0; i < quantidade; i++) {
			numero.append(ThreadLocalRandom.current().nextInt(i == 0 ? 1 : 0, 10));
		}
		return numero.toString();
	}

	private static Element filho(Element pai, String nome) {
		for (Node no = pai == null ? null : pai.getFirstChild(); no != null; no = no.getNextSibling()) {
			if (no instanceof Element && nome.equals(no.getLocalName())) {
				return (Element) no;
			}
		}
		return null;
	}

	private static String texto(Element elemento) {
		return elemento == null ? null : elemento.getTextContent().trim();
	}

	/** The element with its child elements, as the gateway echoes a block of the request. */
	private static String copiar(Element elemento) {
		if (elemento == null) {
			return "";
		}
		StringBuilder xml = new StringBuilder("<" + elemento.getLocalName() + ">");
		for (Node no = elemento.getFirstChild(); no != null; no = no.getNextSibling()) {
			if (no instanceof Element) {
				xml.append("<").append(no.getLocalName()).append(">").append(esc(texto((Element) no))).append("</").append(no.getLocalName()).append(">");
			}
		}
		return xml.append("</").append(elemento.getLocalName()).append(">").toString();
	}

	private static String esc(String texto) {
		return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
