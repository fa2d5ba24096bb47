/*
 * Wraps a PagSeguro Transaction returned by a status query and answers the common
 * transaction-result interface from it, reading each value from the held Transaction whenever a
 * getter is called. The constructor stores the transaction and records its text as the raw return
 * content. The getters then derive codes, ids and a status mapped onto StatusTransacao.
 * getMensagemRetorno builds a readable summary separated by "</br>" tags, using the payment-method
 * label and the formatted paid amount from the two helpers, and the same summary also serves as
 * the sales receipt.
 */
package br.com.elrerel.api.cartao.modelo.resposta.pagseguro;

import br.com.elrerel.api.cartao.modelo.CartaoUtil;
import br.com.elrerel.api.cartao.modelo.StatusTransacao;
import br.com.elrerel.api.cartao.modelo.resposta.IRetornoTransacao;
import br.com.elrerel.api.cartao.modelo.resposta.adaptador.RetornoAdaptador;
import br.com.elrerel.api.core.sistema.Conversao;
import br.com.uol.pagseguro.domain.PaymentMethod;
import br.com.uol.pagseguro.domain.Transaction;
import br.com.uol.pagseguro.enums.PaymentMethodType;
import br.com.uol.pagseguro.enums.TransactionStatus;

/**
 * Retorno da consulta de uma transacao no PagSeguro.
 */
public class RetornoConsulta extends RetornoAdaptador implements IRetornoTransacao {
	
	/**
	 * PagSeguro transaction read by the getters; the constructor sets it.
	 */
	Transaction transaction = null;
	
	/**
	 * The transaction must not be null, because its toString is called here to fill the return
	 * content.
	 */
	public RetornoConsulta(Transaction transaction) {
		this.transaction = transaction;
		setConteudoRetorno(transaction.toString());
		
	}

	
	/**
	 * Returns the numeric value of the PagSeguro status as text, unlike getStatus, which returns
	 * the enum's own text.
	 */
	@Override
	public String getCodigoRetorno() {
		return transaction.getStatus().getValue().toString();
	}

	
	/**
	 * Always starts with the status description, the transaction code and the reference. Payment
	 * method, amount and installment count are added for every status except WAITING_PAYMENT, and
	 * a cancelled transaction also adds where the cancellation came from.
	 */
	@Override
	public String getMensagemRetorno() {
		StringBuffer mensagemRetorno = new StringBuffer();
		
		mensagemRetorno.append(CartaoUtil.getDescricaoStatusPagseguro(transaction.getStatus()));
		
		mensagemRetorno.append("</br>");
		mensagemRetorno.append("ID transacao "+getIdTransacao());
		
		mensagemRetorno.append("</br>");
	    mensagemRetorno.append("ID Referencia " + transaction.getReference());
		
        if (!transaction.getStatus().equals(TransactionStatus.WAITING_PAYMENT)){
			
        	mensagemRetorno.append("</br>");
        	mensagemRetorno.append("Meio de Pagamento: "+getMesagemFormaPagamento());
			
        	mensagemRetorno.append("</br>");
		    mensagemRetorno.append("Valor pago: "+getValorTotalPago());
		    
		    mensagemRetorno.append("</br>");
		    mensagemRetorno.append("Pago em "+transaction.getInstallmentCount()+" parcela(s)");
			
		}
        
		if(transaction.getStatus().equals(TransactionStatus.CANCELLED)){
			mensagemRetorno.append("</br>");
			mensagemRetorno.append("Origem do Cancalamento: ");
			// A source of "INTERNAL" in any letter case is shown as PagSeguro; every other value
			// is attributed to financial institutions.
			mensagemRetorno.append( transaction.getCancellationSource().equalsIgnoreCase("INTERNAL")? "PagSeguro":"Instituições Financeiras");
		}
		
		return mensagemRetorno.toString();
	}
	/**
	 * A missing gross amount counts as zero, so the formatter receives 0 instead of a null amount.
	 */
	private String getValorTotalPago() {
		
		float valorItens = transaction.getGrossAmount() == null? 0 : transaction.getGrossAmount().floatValue();
		
		return Conversao.formatarValor2(valorItens);
	}


	/**
	 * Joins a label for the payment type with a complement taken from the payment-method code.
	 * BALANCE, OI_PAGGO and DIRECT_DEPOSIT get the label followed by a trailing space, and types
	 * outside the switch get an empty label, so the result starts with a space before the
	 * complement.
	 */
	public String getMesagemFormaPagamento() {
		String meioPagamento = "";
		boolean adcionaComplemento = true;
		PaymentMethod method = transaction.getPaymentMethod();

		switch (method.getType()) {

		case CREDIT_CARD:
			meioPagamento = "Cartão de Crédito";
		break;

		case BOLETO:
			meioPagamento = "Boleto Bancario";
		break;

		case ONLINE_TRANSFER:
			meioPagamento = "Débito Online TEF";
		break;

		case BALANCE:
			meioPagamento = "Crédito PagSeguro";
			adcionaComplemento = false;
		break;

		case OI_PAGGO:
			meioPagamento = "Oi Pago";
			adcionaComplemento = false;
		break;

		case DIRECT_DEPOSIT:
			meioPagamento = "Deposito em conta do Pagseguro. Banco";
			adcionaComplemento = false;
		break;
		
		default:
		break;
		}
		String complemento = "";
		
		if(adcionaComplemento){
			// O codigo do meio de pagamento sem o nome do tipo identifica a bandeira/banco
			complemento = method.getCode().toString().replace(method.getType().toString(), "").trim();
			complemento= complemento.replaceAll("_", " ").trim();
		}
		return meioPagamento+" "+complemento;
	}
	
	
	
	/**
	 * Reports true for any status; the outcome of the transaction is carried by getStatusTransacao
	 * instead.
	 */
	@Override
	public boolean isSucesso() {
		return true;
	}
	
	
	@Override
	public String getIdTransacao() {
		return transaction.getCode();
		
	}
	
	
	@Override
	public String getIdReferenciaTransacao() {
		return transaction.getReference();
	}
	
	
	/**
	 * Initiated, waiting, in-analysis, disputed and contested transactions stay open. Paid and
	 * available ones are confirmed, refunded and cancelled ones are cancelled, and any status not
	 * listed also falls through to Cancelada.
	 */
	@Override
	public StatusTransacao getStatusTransacao() {
		
		switch (transaction.getStatus()) {
    
		case INITIATED: return StatusTransacao.Aberta;
		case WAITING_PAYMENT: return StatusTransacao.Aberta;
		case IN_ANALYSIS: return StatusTransacao.Aberta;
		case PAID: return StatusTransacao.Confirmada;
		case AVAILABLE: return StatusTransacao.Confirmada;
		case IN_DISPUTE: return StatusTransacao.Aberta;
		case REFUNDED: return StatusTransacao.Cancelada;
		case CANCELLED: return StatusTransacao.Cancelada;
		case CONTESTATION: return StatusTransacao.Aberta;
		}
		return StatusTransacao.Cancelada;
	}

	
	@Override
	public String getStatus() {
		return transaction.getStatus().toString();
	}

	
	@Override
	public String getUrlAutenticacao() {
		return null;
	}
	
	/**
	 * The receipt is the same text built by getMensagemRetorno.
	 */
	@Override
	public String getComprovanteVenda() {
		return getMensagemRetorno();
	}


	@Override
	public String getNumeroComprovanteVenda() {
		return null;
	}


	@Override
	public String getNumeroAutorizacao() {
		return null;
	}

	

	/**
	 * Calls the getters in turn, so the summary text is built twice and the payment-method helper
	 * runs even for transactions still waiting for payment.
	 */
	@Override
	public String toString() {
		return "RetornoConsulta [transaction=" + transaction + ", getCodigoRetorno()=" + getCodigoRetorno()
				+ ", getMensagemRetorno()=" + getMensagemRetorno() + ", getMesagemFormaPagamento()="
				+ getMesagemFormaPagamento() + ", isSucesso()=" + isSucesso() + ", getIdTransacao()="
				+ getIdTransacao() + ", getStatusTransacao()=" + getStatusTransacao() + ", getStatus()=" + getStatus()
				+ ", getUrlAutenticacao()=" + getUrlAutenticacao() + ", getComprovanteVenda()="
				+ getComprovanteVenda() + ", getNumeroComprovanteVenda()=" + getNumeroComprovanteVenda()
				+ ", getNumeroAutorizacao()=" + getNumeroAutorizacao() + "]";
	}


	@Override
	public boolean isReenviarConfirmacao() {
		return false;
	}

}
