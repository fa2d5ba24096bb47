package br.com.elrerel.api.negocio.modelo.excecao.autorizacao;

/**
 * Alerta a registrar no lugar de uma excecao (regra violada mas liberada).
 */
public interface IAlertaExcecao {
}
