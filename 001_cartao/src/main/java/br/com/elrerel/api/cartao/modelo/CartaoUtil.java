package br.com.elrerel.api.cartao.modelo;

import br.com.elrerel.api.cartao.modelo.resposta.IRetornoTransacao;
import br.com.elrerel.api.core.util.StringUtil;
import br.com.uol.pagseguro.enums.TransactionStatus;

/**
 * Classe para conter rotinas de uso comum relativas ao uso de Cartão de Credito
 * 
 */
public class CartaoUtil {
	
	/**
	 * HTML break tag that ends every receipt line built in this class.
	 */
	public static final String SEPARADOR_LINHA = "</br>";
	
	/**
	 * Obtem o Titulo de Retorno da Mensagem para ser Exibido ao Usuario
	 * @param retorno Objeto com os Dados de Retorno da Requisicao
	 * @return Titulo da Mensagem de Transacao
	 */
	public static String getTitulo(IRetornoTransacao retorno) {
		// Returns an empty string when the environment is not Teste and the status is not
		// Confirmada. A null requisition skips the test warning instead of failing.
		StringBuffer comprovante = new StringBuffer();
		
		if ((retorno.getRequisicao() != null) && (retorno.getRequisicao().getAmbienteTrabalho() == AmbienteTrabalho.Teste)) {
			comprovante.append("***Ambiente de Homologação" + SEPARADOR_LINHA);
			comprovante.append("***Esta transação não gera cobrança para o Cliente" + SEPARADOR_LINHA);
		}
		
		if (retorno.getStatusTransacao() == StatusTransacao.Confirmada) {
			comprovante.append("Transação Confirmada!" + SEPARADOR_LINHA);
		}
		
		return comprovante.toString();
	}
	
	/**
	 * Obtem o Objeto de Dados da Mensagem de Aprovacao da Venda
	 * @param retorno Objeto de retorno dos dados
	 * @param mensagemDadosAutorizacao Mensagem de Autorizacao
	 * @param nsu Id Transacao no Gateway
	 * @param numeroAutorizacao Numero de Autorizacao no Gateway
	 * @param valorAutorizado Valor Autorizado na Venda
	 * @param mensagemAutenticacao Mensagem de Autenticacao
	 * @return Mensagem de Autorizacao da Venda
	 */
	public static String getComprovanteVenda(IRetornoTransacao retorno, 
											 String mensagemDadosAutorizacao, 
											 String nsu, 
											 String numeroAutorizacao, 
											 String valorAutorizado, 
											 String mensagemAutenticacao) {
		// The title comes first. Each optional field is added only when StringUtil.isValida
		// accepts it. The transaction id is always printed, and a null id appears as "null".
		String comprovante = getTitulo(retorno);
		
		if (StringUtil.isValida(mensagemDadosAutorizacao)) {
			// For Autorizada the message gets a "***" marker, which matches the closing note that
			// the transaction still needs confirmation.
			comprovante += mensagemDadosAutorizacao + ((retorno.getStatusTransacao() == StatusTransacao.Autorizada) ? ("***") : (""))  + SEPARADOR_LINHA;
		}
		
		if (StringUtil.isValida(nsu)) {
			comprovante += "NSU: " + nsu + SEPARADOR_LINHA;
		}
		
		if (StringUtil.isValida(numeroAutorizacao)) {
			comprovante += "NÚMERO AUTORIZAÇÃO:" + numeroAutorizacao + SEPARADOR_LINHA;
		}
		
		if (StringUtil.isValida(valorAutorizado)) {
			comprovante += "Valor Autorizado:" + valorAutorizado + SEPARADOR_LINHA;
		}
		
		if (StringUtil.isValida(mensagemAutenticacao)) {
			comprovante += mensagemAutenticacao + SEPARADOR_LINHA;
		}
		
		comprovante += "ID da Transação:" + retorno.getIdTransacao() + SEPARADOR_LINHA;
		
		if (retorno.getStatusTransacao() == StatusTransacao.Autorizada) {
			comprovante += "*** Observação:A Transação ainda precisa ser confirmada!";
		}
		
		return comprovante;
	}
	
	/**
	 * Normalizar o Status de Retorno no Padrao definido nesta Classe retornando os valores possiveis de se obter na classe de resposta
	 * @param status Status do Pagseguro com Base no Enum
	 * @return String de Retorno do Status 
	 */
	public static String getDescricaoStatusPagseguro(TransactionStatus status) {
		// A null status throws NullPointerException in the switch. Statuses without a case return
		// null. PAID and AVAILABLE both read as confirmed, and REFUNDED and CANCELLED both read as
		// cancelled.
		switch (status) {
			case WAITING_PAYMENT :
				return "A transação está aguardando o pagamento ser realizado";
			case IN_ANALYSIS : 
				return "A transação está em análise";
			case PAID :
			case AVAILABLE : 
				return "A transação está Confirmada";
			case IN_DISPUTE : 
				return "A transação está em disputa ou negociação pos-venda";
			case REFUNDED :
			case CANCELLED :
				return "A transação está Cancelada";
			default :
				return null;
		}
	}


}
