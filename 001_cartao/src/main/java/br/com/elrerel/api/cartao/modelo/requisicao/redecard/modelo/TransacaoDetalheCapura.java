package br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo;

import br.com.elrerel.api.cartao.modelo.AmbienteCaptura;
import br.com.elrerel.api.cartao.modelo.MoedaCartao;
import br.com.elrerel.api.cartao.modelo.requisicao.adaptador.DadosPedidoAdaptador;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Dados do valor total a ser vinculado a uma requisição de transação de
 * captura e identificação do ambiente de captura, sendo <i>Default</i> quando a
 * requisição de captura será usada para capturar uma transação de autorização
 * ou <i>Tokenização</i> quando usada para transação de tokenização.
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TransacaoDetalheCapura extends TransacaoDetalhe {

	/**
	 * Sent as capturemethod. A null value leaves the element out.
	 */
	@XmlElement(name = "capturemethod")
	private AmbienteCaptura ambienteCaptura = null;

	public TransacaoDetalheCapura() {
		super();
	}

	/**
	 * @param dadosPedido
	 * @param ambienteCaptura
	 */
	public TransacaoDetalheCapura(DadosPedidoAdaptador dadosPedido, AmbienteCaptura ambienteCaptura) {
		super(dadosPedido);
		this.ambienteCaptura = ambienteCaptura;
	}

	/**
	 * @param referenciaComerciante
	 * @param valor
	 * @param ambienteCaptura
	 */
	public TransacaoDetalheCapura(String referenciaComerciante, double valor, AmbienteCaptura ambienteCaptura) {
		// The currency is fixed to Real, which gives BRL. The adapter constructor takes the
		// order's own currency instead.
		super(referenciaComerciante, new Total(MoedaCartao.Real, valor));
		this.ambienteCaptura = ambienteCaptura;
	}

	/**
	 * @return the ambiente
	 */
	public AmbienteCaptura getAmbienteCaptura() {
		return ambienteCaptura;
	}

	/**
	 * @param ambiente
	 *            the ambiente to set
	 */
	public void setAmbienteCaptura(AmbienteCaptura ambiente) {
		this.ambienteCaptura = ambiente;
	}

}
