/*
 * Transaction response contract that adds ids, a typed and a textual status, an authentication
 * URL, receipt text and number, an authorization number and a resend-confirmation flag.
 */
package br.com.elrerel.api.cartao.modelo.resposta;

import br.com.elrerel.api.cartao.modelo.StatusTransacao;

public interface IRetornoTransacao extends IRetorno {

    String getIdTransacao();

    String getIdReferenciaTransacao();

    StatusTransacao getStatusTransacao();

    String getStatus();

    String getUrlAutenticacao();

    String getComprovanteVenda();

    String getNumeroComprovanteVenda();

    String getNumeroAutorizacao();

    boolean isReenviarConfirmacao();

}
