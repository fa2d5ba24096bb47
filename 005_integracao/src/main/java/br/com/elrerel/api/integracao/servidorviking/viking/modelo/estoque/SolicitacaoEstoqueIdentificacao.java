/*
 * Holds the four values that identify a stock request to Viking: serial, user login, seller code
 * and order number. SolicitacaoAcaoEstoque writes them as the first four CSV fields and fills a
 * new instance from them when parsing.
 */
package br.com.elrerel.api.integracao.servidorviking.viking.modelo.estoque;

import java.io.Serializable;

/**
 * Model para identificação das solicitações de estoque com a Viking.
 */
public class SolicitacaoEstoqueIdentificacao implements Serializable {
	private static final long serialVersionUID = 1L;
	private int numeroPedidoViking = 0;
	private String serialViking = null;
	private String usuarioLogin = null;
	private int vendedorCodigo = 0;
	
	/**
	 * Used by SolicitacaoAcaoEstoque's parser, which then fills the fields through the setters.
	 */
	public SolicitacaoEstoqueIdentificacao() {
		super();
	}

	/**
	 * The parameter order (order, serial, login, seller) differs from the CSV order (serial,
	 * login, seller, order), so check positional arguments against it.
	 */
	public SolicitacaoEstoqueIdentificacao(int numeroPedidoViking, String serialViking, String usuarioLogin,
			int vendedorCodigo) {
		super();
		this.numeroPedidoViking = numeroPedidoViking;
		this.serialViking = serialViking;
		this.usuarioLogin = usuarioLogin;
		this.vendedorCodigo = vendedorCodigo;
	}

	public int getNumeroPedidoViking() {
		return numeroPedidoViking;
	}

	public void setNumeroPedidoViking(int numeroPedidoViking) {
		this.numeroPedidoViking = numeroPedidoViking;
	}

	public String getSerialViking() {
		return serialViking;
	}

	public void setSerialViking(String serialViking) {
		this.serialViking = serialViking;
	}

	public String getUsuarioLogin() {
		return usuarioLogin;
	}

	public void setUsuarioLogin(String usuarioLogin) {
		this.usuarioLogin = usuarioLogin;
	}

	public int getVendedorCodigo() {
		return vendedorCodigo;
	}

	public void setVendedorCodigo(int vendedorCodigo) {
		this.vendedorCodigo = vendedorCodigo;
	}
}
