/*
 * Common base for PagSeguro messages, which send themselves through library services instead of
 * producing XML or request parameters, so those serialisation hooks return null here.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.pagseguro;

import br.com.elrerel.api.cartao.modelo.requisicao.IAutoEnvio;
import br.com.elrerel.api.cartao.modelo.requisicao.MensagemBase;

import java.util.HashMap;

public abstract class MensagemBasePagSeguro extends MensagemBase implements IAutoEnvio {

	public MensagemBasePagSeguro(Credencial credencial) {
		super(credencial);
	}

	@Override
	public Credencial getCredencial() {
		return (Credencial)super.getCredencial();
	}
	
	public void setCredencial(Credencial credencial) {
		this.credencial = credencial;
	}


	@Override
	public String toXML() {
		return null;
	}

	@Override
	public String getEncondingToXml() {
		return null;
	}

	@Override
	public HashMap<String, String> getParametrosRequisicao() {
		return null;
	}
}
