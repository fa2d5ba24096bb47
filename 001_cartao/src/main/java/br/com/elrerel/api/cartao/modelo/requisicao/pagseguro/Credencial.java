/*
 * Adapts any ICredencial into the PagSeguro library's AccountCredentials, so one object serves as
 * the application's credential and can also be passed directly to library service calls. It always
 * reports itself as the PagSeguro administrator, and it takes its environment from the library's
 * global sandbox setting.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.pagseguro;

import br.com.elrerel.api.cartao.modelo.AdministradoraCartao;
import br.com.elrerel.api.cartao.modelo.AmbienteTrabalho;
import br.com.elrerel.api.cartao.modelo.requisicao.ICredencial;
import br.com.uol.pagseguro.domain.AccountCredentials;
import br.com.uol.pagseguro.exception.PagSeguroServiceException;
import br.com.uol.pagseguro.properties.PagSeguroConfig;

public class Credencial extends AccountCredentials implements ICredencial {
	
	/**
	 * Declares PagSeguroServiceException because the library constructor it delegates to can throw
	 * it; the message classes that build a Credencial let it propagate.
	 */
	public Credencial(ICredencial configuracaoPagseguro)
			throws PagSeguroServiceException {
		super(configuracaoPagseguro.getChave1(), configuracaoPagseguro.getChave2(), configuracaoPagseguro.getChave3());
	}
	
	@Override
	public AdministradoraCartao getAdministradoraCartao() {
		return AdministradoraCartao.Pagseguro;
	}
	
	@Override
	public boolean isAdministradoraPagSeguro() {
		return true;
	}

	@Override
	public boolean isAdministradoraRedeCard() {
		return false;
	}

	@Override
	public boolean isAdministradoraCielo() {
		return false;
	}
	
	@Override
	public String getChave1() {
		return this.getEmail();
	}
	
	@Override
	public String getChave2() {
		return this.getToken();
	}

	@Override
	public String getChave3() {
		return this.getToken();
	}
	
	@Override
	public int getIdPageSet() {
		return 0;
	}
	
	@Override
	public String getSessaoExpiradaRetornoUrl() {
		return null;
	}

	@Override
	public AmbienteTrabalho getAmbienteTrabalhoChave() {
		return PagSeguroConfig.isSandboxEnvironment() ? AmbienteTrabalho.Teste : AmbienteTrabalho.Producao;
	}
}
