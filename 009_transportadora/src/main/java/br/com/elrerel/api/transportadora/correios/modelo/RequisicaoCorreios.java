/*
 * Sends a freight price and delivery time query to the Correios SOAP service and returns the
 * services listed in the reply. The parameters are packed into ParametroConsulta, marshalled by
 * JAXB as the body of a SOAP envelope, posted with the CalcPrecoPrazo action, and the reply is
 * unmarshalled into Servicos. Dimensions are declared in centimetres.
 */
package br.com.elrerel.api.transportadora.correios.modelo;

import br.com.elrerel.api.conexao.SoapConection;
import br.com.elrerel.api.core.modelo.ChaveValorString;
import br.com.elrerel.api.core.sistema.ManipulaXMLJAXB;
import br.com.elrerel.api.transportadora.IRequisicaoCalculoFrete;
import br.com.elrerel.api.transportadora.TipoEmbalagem;
import br.com.elrerel.api.transportadora.UnidadeMediaDimensoes;

import java.util.List;

public class RequisicaoCorreios implements IRequisicaoCalculoFrete {

	/** Propriedade de sistema que substitui a URL do web service de preco e prazo dos Correios. */
	public static final String PROPRIEDADE_URL = "correios.url";

	/**
	 * Used only when the correios.url system property is unset.
	 */
	private static final String URL_CORREIOS = "http://ws.correios.com.br/calculador/CalcPrecoPrazo.asmx";

	@Override
	public List<Servico> calcularFrete(String login, String senha, String codigoServico, String cepOrigem, String cepDestino,
			TipoEmbalagem tipoEmbalagem, double pesoEmKg, double comprimento, double altura, double largura, double diametro,
			double valorDeclarado, boolean avisoRecebimento, boolean maoPropria) throws Exception {
		// The weight goes as text, so 1.5 kg becomes "1.5"; the packaging is sent as its Correios
		// code.
		ParametroConsulta parametro = new ParametroConsulta(login, senha, codigoServico, cepOrigem, cepDestino, String.valueOf(pesoEmKg),
				tipoEmbalagem.getCodigoCorreios(), comprimento, altura, largura, diametro, maoPropria, valorDeclarado, avisoRecebimento);
		String envelope = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ ManipulaXMLJAXB.getInstance().getStringFragmentoXml(ParametroConsulta.class, parametro, false)
				+ "</soap:Body></soap:Envelope>";
		// The property is read on every call, so a test can point the request at a local stub
		// before calling.
		Servicos servicos = SoapConection.sendEnvelope(System.getProperty(PROPRIEDADE_URL, URL_CORREIOS), envelope, Servicos.class,
				new ChaveValorString("Content-Type", "text/xml; charset=utf-8"),
				new ChaveValorString("SOAPAction", "http://tempuri.org/CalcPrecoPrazo"));
		return servicos.getServicoCorreios();
	}

	@Override
	public UnidadeMediaDimensoes getUnidadeMediaDimensoes() {
		return UnidadeMediaDimensoes.CM;
	}
}
