/*
 * Maps a transaction reply XML document onto fields through JAXB field access, then turns those
 * raw fields into the generic view the implemented interface exposes. Everything in that view
 * comes from getStatusTransacao, which maps the textual status code to a StatusTransacao value.
 * getMensagemRetorno and getComprovanteVenda then build line-broken text from that status plus the
 * optional authorization, authentication and cancellation blocks. Every block may be absent after
 * unmarshalling, so each is null-checked before use.
 */
package br.com.elrerel.api.cartao.modelo.resposta.cielo;

import br.com.elrerel.api.cartao.modelo.AmbienteTrabalho;
import br.com.elrerel.api.cartao.modelo.StatusTransacao;
import br.com.elrerel.api.cartao.modelo.requisicao.cielo.DadosFormaPagamentoCielo;
import br.com.elrerel.api.cartao.modelo.requisicao.cielo.DadosPedidoCielo;
import br.com.elrerel.api.cartao.modelo.requisicao.cielo.DadosPortadorCielo;
import br.com.elrerel.api.core.sistema.Conversao;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Classe que representa o retorno de uma transação na Cielo
 *
 */
@XmlRootElement(name = "transacao", namespace = "http://ecommerce.cbmp.com.br")
@XmlAccessorType(XmlAccessType.FIELD)
public class RetornoTransacaoCielo extends RetornoCielo implements IRetornoTransacaoCielo {

	/**
	 * Both attributes are marked required, so the JAXB schema contract expects them on the root
	 * element, while plain unmarshalling still leaves them null when missing.
	 */
	@XmlAttribute(name = "versao", required = true)
	private String versao;

	@XmlAttribute(name = "id", required = true)
	private String id;
	
	/**
	 * The tid element becomes the transaction identifier returned by getIdTransacao and printed at
	 * the end of every message and receipt.
	 */
	@XmlElement(name = "tid", namespace = "http://ecommerce.cbmp.com.br")
	private String idTransacao;	
	
	@XmlElement(name = "pan", namespace = "http://ecommerce.cbmp.com.br")
	private String pan;
	
	@XmlElement(name = "dados-pedido", namespace = "http://ecommerce.cbmp.com.br")
	private DadosPedidoCielo dadosPedido;
	
	@XmlElement(name = "forma-pagamento", namespace = "http://ecommerce.cbmp.com.br")
	private DadosFormaPagamentoCielo formaPagamento;
	
	@XmlElement(name = "status", namespace = "http://ecommerce.cbmp.com.br")
	private String status;
	
	@XmlElement(name = "url-autenticacao", namespace = "http://ecommerce.cbmp.com.br")
	private String urlAutenticacao;
	
	@XmlElement(name = "dados-portador", namespace = "http://ecommerce.cbmp.com.br")
	private DadosPortadorCielo dadosPortador;
	
	@XmlElement(name = "autorizacao", namespace = "http://ecommerce.cbmp.com.br")
	private DadosAutorizacaoCielo dadosAutorizacao;
	
	@XmlElement(name = "autenticacao", namespace = "http://ecommerce.cbmp.com.br")
	private DadosAutenticacaoCielo dadosAutenticacao;
	
	/**
	 * The wrapper maps a cancelamentos element holding repeated cancelamento children; without it,
	 * cancelamento would be expected directly under the root.
	 */
	@XmlElementWrapper(name = "cancelamentos", namespace = "http://ecommerce.cbmp.com.br")
	@XmlElement(name="cancelamento", namespace = "http://ecommerce.cbmp.com.br")
	private List<DadosCancelamentoCielo> dadosCancelamentos;	
	
	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getIdTransacao() {
		return idTransacao;
	}

	/**
	 * The reference identifier is the order number from dados-pedido, so this returns null when
	 * that element was not in the reply.
	 */
	@Override
	public String getIdReferenciaTransacao() {
		if(dadosPedido != null)
			return dadosPedido.getNumero();
		return null;
	}	

	public void setIdTransacao(String idTransacao) {
		this.idTransacao = idTransacao;
	}

	@Override
	public String getPan() {
		return pan;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	@Override
	public DadosPedidoCielo getDadosPedido() {
		return dadosPedido;
	}

	public void setDadosPedido(DadosPedidoCielo dadosPedido) {
		this.dadosPedido = dadosPedido;
	}

	@Override
	public DadosFormaPagamentoCielo getFormaPagamento() {
		return formaPagamento;
	}

	public void setFormaPagamento(DadosFormaPagamentoCielo formaPagamento) {
		this.formaPagamento = formaPagamento;
	}

	@Override
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String getUrlAutenticacao() {
		return urlAutenticacao;
	}

	public void setUrlAutenticacao(String urlAutenticacao) {
		this.urlAutenticacao = urlAutenticacao;
	}

	@Override
	public DadosAutorizacaoCielo getDadosAutorizacao() {
		return dadosAutorizacao;
	}

	public void setDadosAutorizacao(DadosAutorizacaoCielo dadosAutorizacao) {
		this.dadosAutorizacao = dadosAutorizacao;
	}

	@Override
	public DadosPortadorCielo getDadosPortador() {
		return dadosPortador;
	}

	public void setDadosPortador(DadosPortadorCielo dadosPortador) {
		this.dadosPortador = dadosPortador;
	}

	@Override
	public DadosAutenticacaoCielo getDadosAutenticacao() {
		return dadosAutenticacao;
	}

	public void setDadosAutenticacao(DadosAutenticacaoCielo dadosAutenticacao) {
		this.dadosAutenticacao = dadosAutenticacao;
	}

	/**
	 * Several codes can share one status: for example "2" and "10" both give Aberta, and "9" and
	 * "12" both give Cancelada. Any code not listed leaves the result null, and a null status
	 * makes the String switch throw NullPointerException.
	 */
	@Override
	public StatusTransacao getStatusTransacao() {
		StatusTransacao retorno = null;
		switch(status){
			case "0":
			case "1":
			case "2":
			case "3":
			case "10":
					retorno = StatusTransacao.Aberta;
					break;
			case "4":	//Autorizada ou Pendente de captura
					retorno = StatusTransacao.Autorizada;
					break;
			case "6":	//Autorizada e Capturada
					retorno = StatusTransacao.Confirmada;
					break;
			case "5":	//Não Autorizada
					retorno = StatusTransacao.NaoAutorizada;
					break;
			case "9":	// Cancelada
			case "12":	// Cancelada
					retorno = StatusTransacao.Cancelada;
					break;
		}
		return retorno;
	}

	/**
	 * The raw status code doubles as the return code, so callers see the same string that
	 * getStatusTransacao interprets.
	 */
	@Override
	public String getCodigoRetorno() {
		return getStatus();
	}

	/**
	 * Starts from an empty string, so a status with no case here returns empty text.
	 */
	@Override
	public String getMensagemRetorno() {
		String mensagem = "";
		// Switching on the enum throws NullPointerException when getStatusTransacao returns null,
		// so this needs a status code that the mapping above knows.
		switch (getStatusTransacao()) {
		case Aberta:
				mensagem = "Transação Aberta!</br>";
			break;
		case Autorizada:
				// The authorization lines are added only when the autorizacao element was
				// unmarshalled; the transaction ID line is added either way.
				if(dadosAutorizacao != null){
					mensagem += dadosAutorizacao.getMensagem() + "</br>";
					mensagem +="NSU:"+ dadosAutorizacao.getNsu() + "</br>";
					mensagem +="AUT:"+ dadosAutorizacao.getArp() + "</br>";
					mensagem +="Valor Autorizado:"+ Conversao.formatarValor2(dadosAutorizacao.getValorAutorizado()) + "</br>";				
				}
				if(dadosAutenticacao != null)
					mensagem += dadosAutenticacao.getMensagem() + "</br>";
				mensagem +="ID da Transação:"+ idTransacao + "</br>";			
			break;
		case NaoAutorizada:
				mensagem ="Transação não Autorizada!</br>";	
	
			break;
		case Confirmada:
				mensagem ="Transação Confirmada!</br>";
				if(dadosAutorizacao != null){
					mensagem += dadosAutorizacao.getMensagem() + "</br>";
					mensagem +="NSU:"+ dadosAutorizacao.getNsu() + "</br>";
					mensagem +="AUT:"+ dadosAutorizacao.getArp() + "</br>";
					mensagem +="Valor Autorizado:"+ Conversao.formatarValor2(dadosAutorizacao.getValorAutorizado()) + "</br>";				
				}
				if(dadosAutenticacao != null)
					mensagem += dadosAutenticacao.getMensagem() + "</br>";	
				mensagem +="ID da Transação:"+ idTransacao + "</br>"	;
				break;
				
		case Cancelada:
				mensagem ="Transação Cancelada!</br>";
				// Each cancellation adds its own message and formatted cancelled amount, so a
				// reply holding two cancellations produces two pairs of lines.
				if(dadosCancelamentos != null && dadosCancelamentos.size() > 0){
					for (DadosCancelamentoCielo dc : dadosCancelamentos) {
						mensagem += dc.getMensagem() + "</br>";
						mensagem +="Valor Cancelado:"+ Conversao.formatarValor2(dc.getValorCancelado()) + "</br>";
					}
				}
				mensagem +="ID da Transação:"+ idTransacao + "</br>"	;	
			break;
		}
		return mensagem;
	}

	@Override
	public String getComprovanteVenda() {
		String comprovante = "";
		// getRequisicao comes from the base class; the test environment banner is only added when
		// a request is attached and its environment is Teste.
		if(getRequisicao() != null  && getRequisicao().getAmbienteTrabalho() == AmbienteTrabalho.Teste){
			comprovante = "***Ambiente de Homologação</br>";
			comprovante +="***Esta transação não gera cobrança para o Cliente</br>";
		}
		if (getStatusTransacao() == StatusTransacao.Confirmada) {
			comprovante +="Transação Confirmada!</br>";
		}
		if(dadosAutorizacao != null){
			// The "***" marker appears only for Autorizada. For example, status "4" with an
			// authorization gives the message followed by "***", then the NSU, AUT, amount and ID
			// lines, then the closing observation.
			comprovante += dadosAutorizacao.getMensagem() + (getStatusTransacao() == StatusTransacao.Autorizada ? "***" : "") + "</br>";
			comprovante +="NSU:"+ dadosAutorizacao.getNsu() + "</br>";
			comprovante +="AUT:"+ dadosAutorizacao.getArp() + "</br>";
			comprovante +="Valor Autorizado:"+ Conversao.formatarValor2(dadosAutorizacao.getValorAutorizado()) + "</br>";				
		}
		if(dadosAutenticacao != null)
			comprovante += dadosAutenticacao.getMensagem() + "</br>";
		comprovante +="ID da Transação:"+ idTransacao + "</br>"	;
		// For Autorizada, the receipt ends with a note that the transaction still needs
		// confirmation; status "6" gets the Confirmada header at the top instead.
		if (getStatusTransacao() == StatusTransacao.Autorizada) {
			comprovante +="*** Observação:A Transação ainda precisa ser confirmada!";
		}
		return comprovante;		
	}
	
	/**
	 * The authorization number is the arp value, and it is null when there was no autorizacao
	 * element.
	 */
	@Override
	public String getNumeroAutorizacao() {
		if(dadosAutorizacao != null)
			return dadosAutorizacao.getArp();
		return null;
	}

	/**
	 * The receipt number is the NSU from the authorization block, matching the NSU line printed in
	 * the receipt text.
	 */
	@Override
	public String getNumeroComprovanteVenda() {
		if(dadosAutorizacao != null)
			return dadosAutorizacao.getNsu();
		return null;
	}

	/**
	 * Always false here, so callers of this reply type are never asked to resend a confirmation.
	 */
	@Override
	public boolean isReenviarConfirmacao() {
		return false;
	}
	
}
