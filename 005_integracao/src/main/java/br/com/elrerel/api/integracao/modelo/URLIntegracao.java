/*
 * Holds two servlet path constants, each a slash followed by a single name.
 */
package br.com.elrerel.api.integracao.modelo;

public interface URLIntegracao{

    String SERVELET_RELATORIO_UTILIZACAO = "/relatorioUtilizacao";

    String SERVELET_SERVIDOR_VIKING_ESTOQUE = "/estoque";
}
