/*
 * Contract each carrier implements to quote freight and to state the dimension unit it expects.
 */
package br.com.elrerel.api.transportadora;

import java.util.List;

public interface IRequisicaoCalculoFrete {

	/**
	 * Through CalculoFrete, the dimensions arrive already converted to the unit returned by
	 * getUnidadeMediaDimensoes. Each result in the list reports its own success or error.
	 */
	List<? extends IRetornoCalculoFrete> calcularFrete(String login, 
			                         String senha, 
			                         String codigoServico, 
			                         String cepOrigem,
			                         String cepDestino, 
			                         TipoEmbalagem tipoEmbalagem, 
			                         double pesoEmKg, 
			                         double comprimento, 
			                         double altura, 
			                         double largura, 
			                         double diametro,
			                         double valorDeclarado,
			                         boolean avisoRecebimento,
			                         boolean maoPropria) throws Exception;
	
	
    UnidadeMediaDimensoes getUnidadeMediaDimensoes();
	
}
