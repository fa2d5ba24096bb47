/*
 * JAXB-mapped request that opens a new transaction: after the inherited dados-ec block it nests
 * the cardholder, order and payment blocks, then the return URL and the autorizar and capturar
 * flags, in propOrder sequence. The fields are package-private, so other classes in this package
 * can reach them directly. The defaults below apply only with the no-argument or credential-only
 * constructors; the full constructor overwrites each of them, null included.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.cielo;

import br.com.elrerel.api.cartao.modelo.requisicao.ICredencial;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "requisicao-transacao", namespace = "http://ecommerce.cbmp.com.br")
@XmlType(propOrder = { "dadosEC", "dadosPortador", "dadosPedido", "dadosFormaPagamento",
		"urlRetorno", "autorizar", "capturar" })
@XmlAccessorType(XmlAccessType.FIELD)
public class MensagemTransacaoCielo extends MensagemBaseCielo {

	// Not marked required, so JAXB leaves the dados-portador element out when this field is null.
	@XmlElement(name = "dados-portador")
	DadosPortadorCielo dadosPortador;

	@XmlElement(name = "dados-pedido", required = true)
	DadosPedidoCielo dadosPedido;

	@XmlElement(name = "forma-pagamento", required = true)
	DadosFormaPagamentoCielo dadosFormaPagamento;

	// Starts as an empty string, so the required url-retorno element is still written, empty, when
	// no URL is given.
	@XmlElement(name = "url-retorno", required = true)
	String urlRetorno = "";

	// Stored as text and written verbatim, so a value such as "0" or "2" appears unchanged in the
	// XML.
	@XmlElement(name = "autorizar", required = true)
	String autorizar = "0";

	@XmlElement(name = "capturar", required = true)
	String capturar = "false";

	public MensagemTransacaoCielo() {

		super( null );

	}

	public MensagemTransacaoCielo( ICredencial credencial ) {

		super( credencial );

	}

	public MensagemTransacaoCielo( ICredencial credencial, DadosPortadorCielo dadosPortador, DadosPedidoCielo dadosPedido, DadosFormaPagamentoCielo dadosFormaPagamento, String urlRetorno, String autorizar, String capturar ) {

		super( credencial );

		this.dadosPortador = dadosPortador;
		this.dadosPedido = dadosPedido;
		this.dadosFormaPagamento = dadosFormaPagamento;
		this.urlRetorno = urlRetorno;
		this.autorizar = autorizar;
		this.capturar = capturar;

	}

	public DadosPedidoCielo getDadosPedido() {

		return dadosPedido;

	}

	public void setDadosPedido( DadosPedidoCielo dadosPedido ) {

		this.dadosPedido = dadosPedido;

	}

	public DadosFormaPagamentoCielo getDadosFormaPagamento() {

		return dadosFormaPagamento;

	}

	public void setDadosFormaPagamento( DadosFormaPagamentoCielo dadosFormaPagamento ) {

		this.dadosFormaPagamento = dadosFormaPagamento;

	}

	public String getUrlRetorno() {

		return urlRetorno;

	}

	public void setUrlRetorno( String urlRetorno ) {

		this.urlRetorno = urlRetorno;

	}

	public String getAutorizar() {

		return autorizar;

	}

	public void setAutorizar( String autorizar ) {

		this.autorizar = autorizar;

	}

	public String getCapturar() {

		return capturar;

	}

	public void setCapturar( String capturar ) {

		this.capturar = capturar;

	}

}
