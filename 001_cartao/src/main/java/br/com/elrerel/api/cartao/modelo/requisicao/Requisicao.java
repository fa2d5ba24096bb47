/*
 * Sends a card-administrator request built by the FabricaRequisicao chosen from the credential,
 * and returns the result that factory parses. Each public operation asks the factory for a message
 * and passes it to enviar. An IAutoEnvio message sends itself; any other message has its
 * parameters form-posted over HttpURLConnection, and the factory then parses the body. The target
 * URL is resolved on every send: the system property first, then the factory's test or production
 * URL, with a separate URL for capture. Every non-null result is linked back to this Requisicao.
 */
package br.com.elrerel.api.cartao.modelo.requisicao;

import br.com.elrerel.api.cartao.modelo.AmbienteTrabalho;
import br.com.elrerel.api.cartao.modelo.BandeiraCartao;
import br.com.elrerel.api.cartao.modelo.CartaoTipo;
import br.com.elrerel.api.cartao.modelo.TipoParcelamentoCartao;
import br.com.elrerel.api.cartao.modelo.excecao.ConexaoAdministradoraExcecao;
import br.com.elrerel.api.cartao.modelo.excecao.ConexaoServidorExcecao;
import br.com.elrerel.api.cartao.modelo.excecao.FabricaNulaExcecao;
import br.com.elrerel.api.cartao.modelo.resposta.IRetorno;
import br.com.elrerel.api.core.sistema.ManipulaXMLUtil;
import br.com.elrerel.api.core.util.StringUtil;
import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Envia as mensagens da fabrica da administradora (Cielo, Rede Card, Pag Seguro)
 * e devolve o retorno montado pela fabrica.
 *
 * A propriedade de sistema {@value #PROPRIEDADE_URL} substitui a URL do web service
 * da fabrica (por exemplo para apontar para um servidor de testes nesta maquina).
 */
public class Requisicao {

	/**
	 * The property is read on every send, so setting or clearing it at runtime redirects later
	 * calls. A value that StringUtil.isValida rejects falls back to the factory URLs.
	 */
	public static final String PROPRIEDADE_URL = "cartao.url.webservice";

	private AmbienteTrabalho ambienteTrabalho = null;
	private FabricaRequisicao fabrica = null;

	public Requisicao(AmbienteTrabalho ambienteTrabalho, ICredencial credencial) throws FabricaNulaExcecao {
		this.ambienteTrabalho = ambienteTrabalho;
		this.fabrica = FabricaRequisicao.getFabrica(credencial);
		// FabricaRequisicao returns null when it has no factory for the credential, and that case
		// is rejected here so later calls never meet a null fabrica.
		if (fabrica == null) {
			throw new FabricaNulaExcecao();
		}
	}

	public AmbienteTrabalho getAmbienteTrabalho() {
		return ambienteTrabalho;
	}

	public IRetorno criarTransacao(String numeroPedido, Date data, double valor, String descricao, BandeiraCartao bandeira,
			TipoParcelamentoCartao parcelamento, int parcelas, String urlRetorno, List<? extends IItemPedido> itens,
			double valorFrete) throws ConexaoServidorExcecao {
		// The factory decides how items and freight are carried; DadosPedidoCielo, for example,
		// drops both.
		IDadosPedido dadosPedido = fabrica.criarDadosPedido(numeroPedido, data, valor, descricao, itens, valorFrete);
		IDadosFormaPagamento formaPagamento = fabrica.criarDadosFormaPagamento(bandeira, parcelamento, parcelas);
		return enviar(fabrica.criarMensagemTransacao(null, dadosPedido, formaPagamento, urlRetorno), false);
	}

	public IRetorno autorizarTransacao(String idTransacao) throws ConexaoServidorExcecao {
		return enviar(fabrica.criarMensagemAutorizacao(idTransacao), false);
	}

	public IRetorno consultarTransacao(String idTransacao) throws ConexaoServidorExcecao {
		return enviar(fabrica.criarMensagemConsulta(idTransacao), false);
	}

	public IRetorno consultarNotificacao(String idNotificacao) throws ConexaoServidorExcecao {
		return enviar(fabrica.criarMensagemConsultaNotificacao(idNotificacao), false);
	}

	public IRetorno confirmarTransacao(String idTransacao, double valor, CartaoTipo cartaoTipo) throws ConexaoServidorExcecao {
		// Capture is the only operation that passes true, so it goes to the factory's confirmation
		// URL instead of the ordinary one.
		return enviar(fabrica.criarMensagemCaptura(idTransacao, valor, cartaoTipo), true);
	}

	public IRetorno cancelarTransacao(String idTransacao) throws ConexaoServidorExcecao {
		return enviar(fabrica.criarMensagemCancelamento(idTransacao), false);
	}

	/**
	 * The order is: system property, then the test URLs when the environment is Teste, otherwise
	 * the production URLs. confirmacao picks the capture variant in either environment. For
	 * example, Teste with confirmacao=true and no property gives
	 * getUrlWebServiceTesteConfirmacao().
	 */
	private String getUrl(boolean confirmacao) {
		String url = System.getProperty(PROPRIEDADE_URL);
		if (StringUtil.isValida(url)) {
			return url;
		}
		if (ambienteTrabalho == AmbienteTrabalho.Teste) {
			return confirmacao ? fabrica.getUrlWebServiceTesteConfirmacao() : fabrica.getUrlWebServiceTeste();
		}
		return confirmacao ? fabrica.getUrlWebServiceConfirmacao() : fabrica.getUrlWebService();
	}

	// Sem mensagem (operacao que a administradora nao oferece) nao ha retorno
	private IRetorno enviar(IMensagemBase mensagem, boolean confirmacao) throws ConexaoServidorExcecao {
		if (mensagem == null) {
			return null;
		}
		IRetorno retorno = null;
		// Self-sending messages do their own transport and parsing. Any exception from them,
		// checked or runtime, is wrapped as ConexaoServidorExcecao, and conteudoRetorno is not set
		// by this branch.
		if (mensagem instanceof IAutoEnvio) {
			try {
				retorno = ((IAutoEnvio) mensagem).enviarPara(getUrl(confirmacao));
			} catch (Exception e) {
				throw new ConexaoServidorExcecao(e);
			}
		} else {
			String conteudo = postar(getUrl(confirmacao), mensagem);
			// The raw body is kept on the result so callers can see exactly what the administrator
			// answered. A null from criarRetorno skips this step and is returned as null.
			retorno = fabrica.criarRetorno(conteudo);
			if (retorno != null) {
				retorno.setConteudoRetorno(conteudo);
			}
		}
		if (retorno != null) {
			// The back-reference lets a result reach the request, and so its environment, that
			// produced it.
			retorno.setRequisicao(this);
		}
		return retorno;
	}

	// POST dos parametros da mensagem, codificados no encoding do XML; a resposta e lida no charset que ela declara
	private String postar(String url, IMensagemBase mensagem) throws ConexaoServidorExcecao {
		// An unknown encoding name makes Charset.forName throw an unchecked exception, which the
		// IOException handler below does not catch.
		Charset charset = Charset.forName(mensagem.getEncondingToXml());
		StringBuilder corpo = new StringBuilder();
		Map<String, String> parametros = mensagem.getParametrosRequisicao();
		for (Map.Entry<String, String> parametro : parametros.entrySet()) {
			// Keys are appended as given and values are URL-encoded in the message charset, joined
			// with '&' in the map's iteration order. For example, {a="b c", d="e"} gives
			// a=b+c&d=e.
			corpo.append(corpo.length() > 0 ? "&" : "").append(parametro.getKey()).append('=').append(URLEncoder.encode(parametro.getValue(), charset));
		}
		try {
			HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
			conexao.setRequestMethod("POST");
			conexao.setDoOutput(true);
			conexao.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset.name());
			try (OutputStream saida = conexao.getOutputStream()) {
				// After URL-encoding the body is pure ASCII, so writing it as US-ASCII loses
				// nothing. The charset named in Content-Type tells the server how to decode the
				// percent escapes.
				saida.write(corpo.toString().getBytes(StandardCharsets.US_ASCII));
			}
			// The status is checked before reading, because getInputStream throws for error
			// statuses; an error status is instead reported with its code and the URL.
			if (conexao.getResponseCode() >= 400) {
				throw new ConexaoAdministradoraExcecao(new IOException("HTTP " + conexao.getResponseCode() + " de " + url));
			}
			byte[] resposta;
			try (InputStream entrada = conexao.getInputStream()) {
				resposta = entrada.readAllBytes();
			}
			String tipo = conexao.getContentType();
			// Charset priority: first the text after charset= in the Content-Type header, for
			// example utf-8 from "text/xml; charset=utf-8". Next comes the name getNomeCharser
			// finds in the body decoded as ISO-8859-1, which maps every byte to one char so an XML
			// declaration stays readable whatever the real encoding. UTF-8 is used last.
			String nomeCharset = tipo != null && tipo.contains("charset=") ? tipo.substring(tipo.indexOf("charset=") + 8).trim()
					: ManipulaXMLUtil.getNomeCharser(new String(resposta, StandardCharsets.ISO_8859_1));
			return new String(resposta, nomeCharset != null ? Charset.forName(nomeCharset) : StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new ConexaoServidorExcecao(e);
		}
	}
}
