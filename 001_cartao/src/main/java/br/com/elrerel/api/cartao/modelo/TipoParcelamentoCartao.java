package br.com.elrerel.api.cartao.modelo;

/**
 * Tipo de Parcelamento do Cartao - O Tipo de Debito pode ser parcelado pelo usuario portador do cartao
 * 
 */
public enum TipoParcelamentoCartao {
	/**
	 * Declaration order fixes ordinal(); appending new constants keeps the existing ordinals.
	 */
	CreditoAVista,
	ParceladoAdministradora,
	ParceladoLoja,
	Debito
}
