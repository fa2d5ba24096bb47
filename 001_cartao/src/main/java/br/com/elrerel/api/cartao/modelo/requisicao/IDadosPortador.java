package br.com.elrerel.api.cartao.modelo.requisicao;

/**
 * 
 * Dados pessoais com parametrizacao propria para cada administradora de cartao
 * (Cielo, RedeCard e Pag Seguro)
 *  
 */

public interface IDadosPortador {
}
