/*
 * A JAXB-mapped Cielo payment block that keeps brand, product code and installment count as the
 * text the XML carries. The constructor goes through the setters, so both paths apply the same
 * conversions: the brand is lowercased, the parcelamento is mapped to a product code and the
 * installments are turned into text.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.cielo;

import br.com.elrerel.api.cartao.modelo.BandeiraCartao;
import br.com.elrerel.api.cartao.modelo.TipoParcelamentoCartao;
import br.com.elrerel.api.cartao.modelo.requisicao.IDadosFormaPagamento;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Bloco forma-pagamento: bandeira, produto (1 credito a vista, 2 parcelado loja,
 * 3 parcelado administradora, A debito) e parcelas.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DadosFormaPagamentoCielo implements IDadosFormaPagamento {

	@XmlElement(name = "bandeira")
	private String bandeira;

	@XmlElement(name = "produto")
	private String produto;

	@XmlElement(name = "parcelas")
	private String parcelas;

	public DadosFormaPagamentoCielo() {
	}

	public DadosFormaPagamentoCielo(BandeiraCartao bandeira, TipoParcelamentoCartao tipoParcelamento, int parcelas) {
		setBandeira(bandeira == null ? null : bandeira.toString());
		setTipoParcelamentoPagamento(tipoParcelamento);
		// Integer.toString(3) gives "3"; zero or negative counts pass through unchanged.
		setParcelas(Integer.toString(parcelas));
	}

	@Override
	public void setBandeira(String bandeira) {
		// Lowercased with the default locale, which gives the <bandeira>visa</bandeira> that the
		// test expects for VISA. A null brand stays null.
		this.bandeira = bandeira == null ? null : bandeira.toLowerCase();
	}

	@Override
	public void setTipoParcelamentoPagamento(TipoParcelamentoCartao tipoParcelamento) {
		// A null tipoParcelamento makes the switch throw NullPointerException. Any constant other
		// than the three listed, such as CreditoAVista, becomes "1".
		switch (tipoParcelamento) {
		case ParceladoLoja:
			produto = "2";
			break;
		case ParceladoAdministradora:
			produto = "3";
			break;
		case Debito:
			produto = "A";
			break;
		default:
			produto = "1";
			break;
		}
	}

	@Override
	public void setParcelas(String parcelas) {
		this.parcelas = parcelas;
	}
}
