/*
 * Contract that request code reads to learn a credential's administradora, its up to three keys,
 * page and session-expiry settings, and whether its keys belong to the test or production
 * environment.
 */
package br.com.elrerel.api.cartao.modelo.requisicao;

import br.com.elrerel.api.cartao.modelo.AdministradoraCartao;
import br.com.elrerel.api.cartao.modelo.AmbienteTrabalho;

/**
 * 
 * Credencial de acesso a administradora de cartao.
 *
 */
public interface ICredencial {
    AdministradoraCartao getAdministradoraCartao();

    String getChave1();

    String getChave2();

    String getChave3();

    int getIdPageSet();

    String getSessaoExpiradaRetornoUrl();

    AmbienteTrabalho getAmbienteTrabalhoChave();

    boolean isAdministradoraPagSeguro();

    boolean isAdministradoraCielo();

    boolean isAdministradoraRedeCard();
}
