/*
 * Holds the keys that identify requests to one card administradora and reports which
 * administradora and which environment they belong to. The administradora and both keys are set
 * only at construction, while idPageSet and the session-expired return URL can also be changed
 * later through setters. The environment is not stored but worked out from the keys each time it
 * is asked for.
 */
package br.com.elrerel.api.cartao.modelo.requisicao;

import br.com.elrerel.api.cartao.modelo.AdministradoraCartao;
import br.com.elrerel.api.cartao.modelo.AmbienteTrabalho;

/**
 *
 * Credencial de acesso a administradora de cartao.
 * (Cielo, Rede Card, Pag Seguro)
 *
 */
public class Credencial implements ICredencial {

	// Chaves do ambiente de teste da Cielo
	public static final String CHAVE1_BYPAGECIELO_TESTE = "1001734898";
	public static final String CHAVE2_BYPAGECIELO_TESTE = "e84827130b9837473681c2787007da5914d6359947015a5cdb2b8843db0fa832";

    private AdministradoraCartao administradoraCartao = null;
    private String chave1 = null;
    private String chave2 = null;

    /**
     * Keeps the value 0, and the URL stays null, when the three-argument constructor is used.
     */
    private int idPageSet = 0;
    private String sessaoExpiradaRetornoUrl = null;

    public Credencial(AdministradoraCartao administradoraCartao, String chave1, String chave2) {
        this.administradoraCartao = administradoraCartao;
        this.chave1 = chave1;
        this.chave2 = chave2;
    }

    public Credencial(AdministradoraCartao administradoraCartao,String chave1, String chave2, int idPageSet, String sessaoExpiradaRetornoUrl) {
      this(administradoraCartao, chave1, chave2);
      this.idPageSet = idPageSet;
      this.sessaoExpiradaRetornoUrl = sessaoExpiradaRetornoUrl;
    }

    @Override
    public AdministradoraCartao getAdministradoraCartao() {
        return administradoraCartao;
    }

    @Override
    public String getChave1() {
        return chave1;
    }

    @Override
    public String getChave2() {
        return chave2;
    }

    @Override
    public AmbienteTrabalho getAmbienteTrabalhoChave() {
    	// Only AdministradoraCartao.Cielo credentials can be Teste: each key is lowercased and
    	// compared with its test constant, and one match is enough. For example, chave1 equal to
    	// CHAVE1_BYPAGECIELO_TESTE gives Teste whatever chave2 holds, while null keys or any other
    	// administradora give Producao.
    	if (administradoraCartao == AdministradoraCartao.Cielo)
    		if ((getChave1() != null && getChave1().toLowerCase().equals(CHAVE1_BYPAGECIELO_TESTE))
    				|| (getChave2() != null && getChave2().toLowerCase().equals(CHAVE2_BYPAGECIELO_TESTE)))
    			return AmbienteTrabalho.Teste;
    	return AmbienteTrabalho.Producao;
    }

    @Override
	public int getIdPageSet() {
    	return idPageSet;
	}

    public void setIdPageSet(int idPageSet) {
		this.idPageSet = idPageSet;
	}

    @Override
	public String getSessaoExpiradaRetornoUrl() {
		return sessaoExpiradaRetornoUrl;
	}

    public void setSessaoExpiradaRetornoUrl(String sessaoExpiradaRetornoUrl) {
		this.sessaoExpiradaRetornoUrl = sessaoExpiradaRetornoUrl;
	}

    /**
     * This implementation has no third key, so it always returns null.
     */
    @Override
	public String getChave3() {
		return null;
	}

    /**
     * A null administradora makes this check and the two below return false.
     */
    @Override
    public boolean isAdministradoraPagSeguro() {
        if (getAdministradoraCartao() == AdministradoraCartao.Pagseguro)
            return true;
        return false;
    }

    @Override
    public boolean isAdministradoraCielo() {
        if (getAdministradoraCartao() == AdministradoraCartao.Cielo)
            return true;
        return false;
    }

    @Override
    public boolean isAdministradoraRedeCard() {
        if (getAdministradoraCartao() == AdministradoraCartao.Rececard)
            return true;
        return false;
    }

}
