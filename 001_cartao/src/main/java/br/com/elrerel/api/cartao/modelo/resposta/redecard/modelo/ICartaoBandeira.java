/*
 * Declares one read/write String property holding the card's scheme value.
 */
package br.com.elrerel.api.cartao.modelo.resposta.redecard.modelo;

public interface ICartaoBandeira {

	public String getBandeiraCartao();
	public void setBandeiraCartao(String bandeira);

}
