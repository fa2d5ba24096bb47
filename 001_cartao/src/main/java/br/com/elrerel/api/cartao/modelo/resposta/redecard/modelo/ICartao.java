/*
 * Joins the three single-field card contracts and adds get/set pairs for a masked number and
 * expiry date.
 */
package br.com.elrerel.api.cartao.modelo.resposta.redecard.modelo;

public interface ICartao extends ICartaoEmissorPais, ICartaoEmissor,
		ICartaoBandeira {

	public String getNumeroCartaoMascarado();
	public void setNumeroCartaoMascarado(String numero);

	public String getDataExpiracaoCartao();

	public void setDataExpiracaoCartao(String dataExpiracao);

}
