/*
 * Extends the transaction response with getPan and the nested authorization, authentication,
 * order, payment-method and cardholder data. Each is returned through a generic interface, not a
 * concrete class.
 */
package br.com.elrerel.api.cartao.modelo.resposta.cielo;

import br.com.elrerel.api.cartao.modelo.requisicao.IDadosFormaPagamento;
import br.com.elrerel.api.cartao.modelo.requisicao.IDadosPedido;
import br.com.elrerel.api.cartao.modelo.requisicao.IDadosPortador;
import br.com.elrerel.api.cartao.modelo.resposta.IDadosAutenticacao;
import br.com.elrerel.api.cartao.modelo.resposta.IDadosAutorizacao;
import br.com.elrerel.api.cartao.modelo.resposta.IRetornoTransacao;

public interface IRetornoTransacaoCielo extends IRetornoTransacao {

    String getPan();

    IDadosAutorizacao getDadosAutorizacao();

    IDadosAutenticacao getDadosAutenticacao();

    IDadosPedido getDadosPedido();

    IDadosFormaPagamento getFormaPagamento();

    IDadosPortador getDadosPortador();

}
