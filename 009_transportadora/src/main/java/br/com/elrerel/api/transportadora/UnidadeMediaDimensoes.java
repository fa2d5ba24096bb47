/*
 * Length units. Conversion multiplies by 100 only for an M input into a CM target; every other
 * pair returns the value as given.
 */
package br.com.elrerel.api.transportadora;

public enum UnidadeMediaDimensoes {

	CM,M;
	
	public double getDimensaoComvertida(double valor, UnidadeMediaDimensoes unidadeMediaEntrada){
		
		if(unidadeMediaEntrada.equals(UnidadeMediaDimensoes.M) && this.equals(UnidadeMediaDimensoes.CM)){
			return valor * 100;
		}
		
		return valor;
		
	}
	
}
