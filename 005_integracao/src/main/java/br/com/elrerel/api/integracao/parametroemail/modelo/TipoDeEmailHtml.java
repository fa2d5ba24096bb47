/*
 * Holds integer codes for kinds of HTML email; one, valued 1, is defined.
 */
package br.com.elrerel.api.integracao.parametroemail.modelo;

public interface TipoDeEmailHtml{
    
    int GERENCIADOR_ATUALIZACAO_NOVO_RELEASE = 1;

}
