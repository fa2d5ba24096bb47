package br.com.elrerel.api.cartao.modelo.requisicao;

/**
 * 
 * Dados ec com parametrizacao propria para cada administradora de cartao
 *  
 */

public interface IDadosEC {
}
