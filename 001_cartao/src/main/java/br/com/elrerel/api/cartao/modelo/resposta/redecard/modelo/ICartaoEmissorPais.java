/*
 * Declares one read/write String property holding the card issuer's country.
 */
package br.com.elrerel.api.cartao.modelo.resposta.redecard.modelo;

public interface ICartaoEmissorPais {

	public String getPaisEmissorCartao();
	public void setPaisEmissorCartao(String pais);

}
