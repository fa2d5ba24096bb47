/*
 * Runs freight calculations for the Correios carrier, once through the generic CalculoFrete entry
 * point and once through RequisicaoCorreios directly, printing results and asserting only a
 * non-null list.
 */
package br.com.elrerel.api.transportadora.correios.teste;

import br.com.elrerel.api.transportadora.CalculoFrete;
import br.com.elrerel.api.transportadora.IRetornoCalculoFrete;
import br.com.elrerel.api.transportadora.TipoEmbalagem;
import br.com.elrerel.api.transportadora.Transportadora;
import br.com.elrerel.api.transportadora.UnidadeMediaDimensoes;
import br.com.elrerel.api.transportadora.correios.modelo.RequisicaoCorreios;
import br.com.elrerel.api.transportadora.correios.modelo.Servico;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class TesteRequisicaoCorreios {

	@Test
	public void testCalcularFreteCalculoFrete() throws Exception {
		// Service codes go in as one comma-separated string; the final argument sets the dimension
		// unit, which the direct call below does not take.
		List<IRetornoCalculoFrete> servicos = CalculoFrete.calcularFrete(Transportadora.CORREIOS, "", "", "40010,40045,40215,40290,41106", "32315120", "33015550", TipoEmbalagem.CAIXA_PACOTE, 1.5, 20.0, 20.0, 20.0, 0.0, 11000.0, true, true, UnidadeMediaDimensoes.CM);
		for(IRetornoCalculoFrete s:servicos){
			System.err.println(s);
		}
		Assert.assertNotNull(servicos);
	}
	
	@Test
	public void testCalcularFrete() throws Exception {
		RequisicaoCorreios requisicaoCorreios = new RequisicaoCorreios();
		List<Servico> servicos = requisicaoCorreios.calcularFrete("", "", "40010,40045,40215,40290,41106", "32315120", "33015550", TipoEmbalagem.CAIXA_PACOTE, 1.5, 20.0, 20.0, 20.0, 0.0, 0.0, false, false);
		System.out.println("TESTE");
		System.out.println(servicos);
		Assert.assertNotNull(servicos);
	}
	
	
	@Test
	public void testeCCesilha() throws UnsupportedEncodingException{
		// UTF-8 encodes ç as two bytes, so reading them as ISO-8859-1 prints two characters.
		System.out.println(new String("ç".getBytes("UTF-8"),"ISO-8859-1"));
		// The single ISO-8859-1 byte is invalid UTF-8 alone, so decoding prints a replacement
		// character; nothing is asserted.
		System.out.println(new String("ç".getBytes("ISO-8859-1"),"UTF-8"));
		
		
	}

}
