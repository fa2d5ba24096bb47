/*
 * Extends the card response with a card_category element and keeps the five inherited card fields
 * and their JAXB mappings.
 */
package br.com.elrerel.api.cartao.modelo.resposta.redecard.modelo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType( XmlAccessType.FIELD )
public class RespostaCartaoDetalhe extends RespostaCartao {
	
	/**
	 * Categoria:
	 * Personal
	 * MultiCurrency Business
	 * Credit Card
	 * Debit Card
	 * Consumer
	 * Commercial or for professional
	 */
	@XmlElement( name = "card_category" )
	private String categoriaCartao = null;
	
	/**
	 * JAXB requires this constructor; it leaves the category and all inherited fields null.
	 */
	public RespostaCartaoDetalhe() {
		
	}
	
	/**
	 * The validade argument becomes the parent's expiry date. The first five arguments go to the
	 * superclass in its own order.
	 */
	public RespostaCartaoDetalhe(final String bandeira, final String pais, final String validade, final String emissor, final String numeroMascarado, final String categoria) {
		super(bandeira, pais, validade, emissor, numeroMascarado);
		this.categoriaCartao = categoria;
	}

	public String getCategoriaCartao() {
		return categoriaCartao;
	}

	public void setCategoriaCartao(final String categoriaCartao) {
		this.categoriaCartao = categoriaCartao;
	}
	
}
