package br.com.elrerel.api.conexao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.elrerel.api.core.modelo.ChaveValorString;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.bind.annotation.XmlRootElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ConexaoTest {

	/**
	 * The JAXB root type into which SoapConection unmarshals the <resposta> element; the public
	 * field valor receives the echoed text.
	 */
	@XmlRootElement(name = "resposta")
	public static class Resposta {
		public String valor;
	}

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	private HttpServer servidor;
	private String base;

	@Before
	public void iniciar() throws Exception {
		servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servidor.createContext("/req", t -> {
			String cookie = t.getRequestHeaders().getFirst("Cookie");
			// Strips the six characters of "Basic " and decodes user:password from the header.
			String auth = new String(java.util.Base64.getDecoder().decode(t.getRequestHeaders().getFirst("Authorization").substring(6)));
			if (cookie == null) {
				t.getResponseHeaders().add("Set-Cookie", "sessao=abc");
				responder(t, 200, t.getRequestMethod() + " " + t.getRequestURI().getRawQuery() + " " + auth + " " + new String(t.getRequestBody().readAllBytes()));
			} else {
				// The reply is status 200 with an error body built by getContentErroAmigavel; the
				// test expects the client to report it as code 402 with the message.
				responder(t, 200, HttpFileTransfer.getContentErroAmigavel("Sem saldo para " + cookie, 402));
			}
		});
		servidor.createContext("/arquivo", t -> responder(t, 200, "conteudo novo"));
		servidor.createContext("/faltando", t -> responder(t, 404, "nada"));
		servidor.createContext("/envio", t -> responder(t, 200, "recebido " + new String(t.getRequestBody().readAllBytes())));
		servidor.createContext("/cookies", t -> {
			// An empty-valued cookie comes first and id=xyz second; the test expects extractCookie
			// to return id=xyz.
			t.getResponseHeaders().add("Set-Cookie", "vazio=; Path=/");
			t.getResponseHeaders().add("Set-Cookie", "id=xyz");
			responder(t, 200, "a%20b");
		});
		servidor.createContext("/soap", t -> {
			String envelope = new String(t.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// Pulls the <pedido> text across lines and appends the SOAPAction header, so one value
			// shows that both the body and the header arrived.
			String valor = envelope.replaceAll("(?s).*<pedido>(.*)</pedido>.*", "$1") + "/" + t.getRequestHeaders().getFirst("SOAPAction");
			t.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
			responder(t, 200, "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
					+ "<ret><resposta><valor>" + valor + "</valor></resposta></ret></soap:Body></soap:Envelope>");
		});
		servidor.start();
		base = "http://127.0.0.1:" + servidor.getAddress().getPort();
	}

	private static void responder(HttpExchange t, int codigo, String corpo) throws java.io.IOException {
		// Sends UTF-8 bytes with their exact length as the declared content length; close ends the
		// exchange.
		byte[] b = corpo.getBytes(StandardCharsets.UTF_8);
		t.sendResponseHeaders(codigo, b.length);
		t.getResponseBody().write(b);
		t.close();
	}

	@After
	public void parar() {
		servidor.stop(0);
	}

	@Test
	public void enviaRequisicaoComAutenticacaoCookieEErroAmigavel() throws Exception {
		HttpFileTransfer http = new HttpFileTransfer();
		http.setUser("ana");
		http.setPassword("s3nha");
		// The echo puts method, raw query, decoded credentials and body in one string, so a single
		// assertion covers all four.
		assertEquals("POST p=a ç ana:s3nha corpo", http.sendRequest(base + "/req", new String[] {"p=a ç"}, "corpo"));
		assertEquals(200, http.getResponseCode());

		// The second request carries the stored session cookie, so /req answers with the friendly
		// error. sendRequest then returns null and exposes the code and message.
		assertNull(http.sendRequest(base + "/req", new String[0], null));
		assertEquals(402, http.getResponseCode());
		assertEquals("Sem saldo para sessao=abc", http.getResponseMessage());
	}

	@Test
	public void baixaArquivoNoLugarDoAntigoEEnviaArquivo() throws Exception {
		File destino = pasta.newFile("dados.txt");
		// Old content longer than the new body shows the file is replaced, not partly overwritten.
		// One file left in the folder shows no temporary file remains.
		Files.writeString(destino.toPath(), "conteudo antigo e mais longo");
		HttpFileTransfer http = new HttpFileTransfer();
		assertTrue(http.downloadFile(base + "/arquivo", new String[0], destino.getPath(), "baixando"));
		assertEquals("conteudo novo", Files.readString(destino.toPath()));
		assertEquals(1, pasta.getRoot().list().length);

		assertTrue(http.uploadFile(base + "/envio", new String[] {"nome=dados.txt"}, destino.getPath(), "enviando"));
		assertEquals("recebido conteudo novo", http.getResponseUpload());
	}

	@Test
	public void falhasDeTransferencia() throws Exception {
		File destino = pasta.newFile("dados.txt");
		Files.writeString(destino.toPath(), "antigo");
		HttpFileTransfer http = new HttpFileTransfer();
		// A 404 download returns false and leaves the existing file untouched. Uploading a file
		// that does not exist also returns false.
		assertFalse(http.downloadFile(base + "/faltando", new String[0], destino.getPath(), null));
		assertEquals("antigo", Files.readString(destino.toPath()));
		assertFalse(http.uploadFile(base + "/envio", new String[0], pasta.getRoot() + "/nenhum.txt", null));

		// With the server stopped, sendRequest has to throw IOException and leave the response
		// code at 503.
		servidor.stop(0);
		try {
			http.sendRequest(base + "/req", new String[0], null);
		} catch (java.io.IOException e) {
			assertEquals(503, http.getResponseCode());
			return;
		}
		throw new AssertionError("sem excecao");
	}

	@Test
	public void extraiCookieECapturaResposta() throws Exception {
		URLConnection con = new URL(base + "/cookies").openConnection();
		ChaveValorString cookie = HttpUtil.extractCookie(con);
		assertEquals("id", cookie.getChave());
		assertEquals("xyz", cookie.getValor());
		assertEquals("a%20b", HttpUtil.capturarResponse(con.getInputStream(), con.getContentLength()));
	}

	@Test
	public void decodificaCaracteresPartidosEntreLeituras() throws Exception {
		// The 8191-byte ASCII prefix pushes the two-byte ç across an 8192-byte boundary, so any
		// reader whose reads end there must join the split character. A length of -1 means the
		// length is unknown.
		String texto = "x".repeat(8191) + "ção";
		assertEquals(texto, HttpUtil.capturarResponse(new ByteArrayInputStream(texto.getBytes(StandardCharsets.UTF_8)), -1));
		HttpFileTransfer http = new HttpFileTransfer();
		// A 2-byte buffer splits every two-byte character, so the echo only matches if characters
		// are reassembled on both send and receive.
		http.setBufferSize(2);
		assertEquals("recebido ção", http.sendRequest(base + "/envio", new String[0], "ção"));
	}

	@Test
	public void enviaEnvelopeSoapERecebeObjeto() throws Exception {
		String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ "<pedido>ação 42</pedido></soapenv:Body></soapenv:Envelope>";
		// The ChaveValorString arguments become request headers, and the reply's soap:Body content
		// is unmarshalled into Resposta.
		Resposta r = SoapConection.sendEnvelope(base + "/soap", envelope, Resposta.class,
				new ChaveValorString("Content-Type", "text/xml; charset=utf-8"), new ChaveValorString("SOAPAction", "urn:consultar"));
		assertEquals("ação 42/urn:consultar", r.valor);
	}
}
