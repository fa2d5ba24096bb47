/*
 * Entry point for a freight quote. It gets the carrier-specific request object from
 * FabricarRequisicaoFrete and converts the four package dimensions from the caller's unit into the
 * unit that request reports. It then hands every argument to the request and returns its results
 * unchanged. Only the dimensions are converted; weight, declared value and the flags pass straight
 * through.
 */
package br.com.elrerel.api.transportadora;

import java.util.List;

public class CalculoFrete {

	public static List<IRetornoCalculoFrete> calcularFrete(Transportadora transportadora,
			                                      			  String login,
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
			                                      			  boolean maoPropria,
			                                      			  UnidadeMediaDimensoes unidadeMediaDimensoes) throws Exception {
		
		// A carrier the factory does not map yields null here, so the next line throws
		// NullPointerException.
		IRequisicaoCalculoFrete requisicaoCalculoFrete = FabricarRequisicaoFrete.getIRequisicaoCalculoFrete(transportadora);
		
		// For example, 0.3 given in M becomes 30 when the request works in CM.
		altura = requisicaoCalculoFrete.getUnidadeMediaDimensoes().getDimensaoComvertida(altura, unidadeMediaDimensoes) ;
		comprimento = requisicaoCalculoFrete.getUnidadeMediaDimensoes().getDimensaoComvertida(comprimento, unidadeMediaDimensoes) ;
		largura = requisicaoCalculoFrete.getUnidadeMediaDimensoes().getDimensaoComvertida(largura, unidadeMediaDimensoes) ;
		diametro = requisicaoCalculoFrete.getUnidadeMediaDimensoes().getDimensaoComvertida(diametro, unidadeMediaDimensoes) ;


			
		// Unchecked cast from the interface's wildcard list type to a concrete element type; it
		// holds only while callers just read the elements.
		return (List<IRetornoCalculoFrete>) requisicaoCalculoFrete.calcularFrete(login, senha, codigoServico, cepOrigem, cepDestino, tipoEmbalagem, pesoEmKg, comprimento, altura, largura, diametro, valorDeclarado, avisoRecebimento, maoPropria);

	}
	
}
