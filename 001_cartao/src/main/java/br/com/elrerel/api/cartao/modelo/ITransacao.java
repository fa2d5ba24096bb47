package br.com.elrerel.api.cartao.modelo;

/**
 * Interface implementada para os dados de Transações com cartao de Credito - Executadas por todas as Classes
 *
 */

public interface ITransacao {}
