/*
 * Authorization data that exposes the authorized amount as a double.
 */
package br.com.elrerel.api.cartao.modelo.resposta;

public interface IDadosAutorizacao {
    double getValorAutorizado();
}
