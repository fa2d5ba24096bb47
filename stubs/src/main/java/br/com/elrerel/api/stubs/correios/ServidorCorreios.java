/*
 * STAND-IN (stubs/): substitui o web service CalcPrecoPrazo dos Correios, que nao pode ser acessado aqui.
 * Servidor SOAP 1.1 minimo (com.sun.net.httpserver) que responde a operacao CalcPrecoPrazo com um cServico
 * por codigo pedido. Preco e prazo sao calculados a partir da requisicao (peso, formato, dimensoes, valor
 * declarado, mao propria, aviso de recebimento e regiao dos dois CEPs) por uma tabela propria deste
 * stand-in: nao e a tabela real dos Correios. CEP invalido ou servico desconhecido voltam em Erro/MsgErro.
 * Uso: java -cp stubs/target/classes br.com.elrerel.api.stubs.correios.ServidorCorreios <porta>
 *      e -Dcorreios.url=http://127.0.0.1:<porta>/calculador/CalcPrecoPrazo.asmx no programa que calcula o frete.
 */
package br.com.elrerel.api.stubs.correios;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ServidorCorreios {

	/** codigo do servico -> {valor base, valor por kg, prazo base em dias} */
	private static final Map<String, double[]> SERVICOS = Map.of(
			"40010", new double[] {20.0, 6.0, 1},
			"40045", new double[] {22.0, 6.0, 1},
			"40215", new double[] {35.0, 8.0, 1},
			"40290", new double[] {45.0, 10.0, 1},
			"41106", new double[] {15.0, 3.0, 4});

	private static final Map<String, String> MENSAGENS = Map.of(
			"-1", "Código de serviço inválido.",
			"-2", "CEP de origem inválido.",
			"-3", "CEP de destino inválido.");

	private static final Locale PT_BR = new Locale("pt", "BR");

	public static HttpServer iniciar(int porta) throws IOException {
		HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
		servidor.createContext("/", ServidorCorreios::responder);
		servidor.start();
		return servidor;
	}

	public static void main(String[] args) throws IOException {
		HttpServer servidor = iniciar(Integer.parseInt(args[0]));
		System.out.println("Correios (stand-in): http://127.0.0.1:" + servidor.getAddress().getPort() + "/calculador/CalcPrecoPrazo.asmx");
	}

	private static void responder(HttpExchange troca) throws IOException {
		int status = 200;
		String corpo;
		try (InputStream entrada = troca.getRequestBody()) {
			DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
			fabrica.setNamespaceAware(true);
			Document pedido = fabrica.newDocumentBuilder().parse(entrada);
			corpo = "<CalcPrecoPrazoResponse xmlns=\"http://tempuri.org/\"><CalcPrecoPrazoResult><Servicos>"
					+ calcular(pedido) + "</Servicos></CalcPrecoPrazoResult></CalcPrecoPrazoResponse>";
		} catch (Exception e) {
			status = 500;
			corpo = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + e + "</faultstring></soap:Fault>";
		}
		byte[] resposta = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>" + corpo + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		troca.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		troca.sendResponseHeaders(status, resposta.length);
		try (OutputStream saida = troca.getResponseBody()) {
			saida.write(resposta);
		}
	}

	private static String calcular(Document pedido) {
		String cepOrigem = campo(pedido, "sCepOrigem").replaceAll("\\D", "");
		String cepDestino = campo(pedido, "sCepDestino").replaceAll("\\D", "");
		int formato = Integer.parseInt(campo(pedido, "nCdFormato"));
		double peso = numero(campo(pedido, "nVlPeso"));
		double comprimento = numero(campo(pedido, "nVlComprimento"));
		double altura = numero(campo(pedido, "nVlAltura"));
		double largura = numero(campo(pedido, "nVlLargura"));
		double diametro = numero(campo(pedido, "nVlDiametro"));
		double valorDeclarado = numero(campo(pedido, "nVlValorDeclarado"));
		boolean maoPropria = "S".equalsIgnoreCase(campo(pedido, "sCdMaoPropria"));
		boolean aviso = "S".equalsIgnoreCase(campo(pedido, "sCdAvisoRecebimento"));

		double pesoCubico = formato == 1 ? comprimento * altura * largura / 6000
				: formato == 2 ? comprimento * diametro * diametro / 6000 : 0;
		double pesoCobrado = Math.ceil(Math.max(peso, pesoCubico));
		int faixa = cepOrigem.length() == 8 && cepDestino.length() == 8 ? Math.abs(cepOrigem.charAt(0) - cepDestino.charAt(0)) : 0;

		StringBuilder servicos = new StringBuilder();
		for (String codigo : campo(pedido, "nCdServico").split(",")) {
			codigo = codigo.trim();
			double[] tabela = SERVICOS.get(codigo);
			// No limit on weight, dimensions or declared value is checked here; the Correios
			// service answers an error for values beyond its limits.
			String erro = cepOrigem.length() != 8 ? "-2" : cepDestino.length() != 8 ? "-3" : tabela == null ? "-1" : "0";
			String mensagem = MENSAGENS.getOrDefault(erro, "");
			double valor = 0;
			int prazo = 0;
			if (erro.equals("0")) {
				valor = (tabela[0] + tabela[1] * pesoCobrado) * (1 + 0.25 * faixa) + (maoPropria ? 7.0 : 0) + (aviso ? 5.5 : 0)
						+ valorDeclarado * 0.01;
				prazo = (int) tabela[2] + faixa;
			}
			// Each cServico carries only Codigo, Valor, PrazoEntrega, Erro and MsgErro. The
			// Correios service also returns the add-on values (ValorMaoPropria,
			// ValorAvisoRecebimento, ValorValorDeclarado) and the EntregaDomiciliar and
			// EntregaSabado flags.
			servicos.append("<cServico><Codigo>").append(codigo)
					.append("</Codigo><Valor>").append(moeda(valor))
					.append("</Valor><PrazoEntrega>").append(prazo)
					.append("</PrazoEntrega><Erro>").append(erro)
					.append("</Erro><MsgErro>").append(mensagem).append("</MsgErro></cServico>");
		}
		return servicos.toString();
	}

	private static String campo(Document pedido, String nome) {
		NodeList nos = pedido.getElementsByTagNameNS("*", nome);
		if (nos.getLength() == 0) {
			throw new IllegalArgumentException("CalcPrecoPrazo sem " + nome);
		}
		return nos.item(0).getTextContent().trim();
	}

	private static double numero(String texto) {
		return texto.isEmpty() ? 0 : Double.parseDouble(texto.replace(',', '.'));
	}

	private static String moeda(double valor) {
		return String.format(PT_BR, "%,.2f", valor);
	}
}
