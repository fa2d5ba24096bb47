/*
 * Builds a new request object per call: CORREIOS gives RequisicaoCorreios, any other carrier gives
 * null.
 */
package br.com.elrerel.api.transportadora;

import br.com.elrerel.api.transportadora.correios.modelo.RequisicaoCorreios;

public class FabricarRequisicaoFrete {

	public static IRequisicaoCalculoFrete getIRequisicaoCalculoFrete(Transportadora transportadora){
		
		switch (transportadora) {
			case CORREIOS:
				return new RequisicaoCorreios();
		}
		
		return null;
	}
	
}
