/*
 * Declares one read/write String property holding the card's issuer.
 */
package br.com.elrerel.api.cartao.modelo.resposta.redecard.modelo;

public interface ICartaoEmissor {

	public String getEmissorCartao();
	public void setEmissorCartao(String emissor);

}
