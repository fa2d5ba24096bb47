/*
 * Turns the payment input (card brand, installment plan and installment count) into the Redecard
 * instalments XML block. Only tipoTransacao and parcelas are marshalled, as type and number. The
 * brand and the plan are XmlTransient and kept for the getters, such as getCartaoTipo, which picks
 * debit or credit from the plan. The constructor passes the plan through
 * setTipoParcelamentoPagamento, so the XML type is derived from it rather than stored directly.
 */
package br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo;

import br.com.elrerel.api.cartao.modelo.BandeiraCartao;
import br.com.elrerel.api.cartao.modelo.CartaoTipo;
import br.com.elrerel.api.cartao.modelo.TipoParcelamentoCartao;
import br.com.elrerel.api.cartao.modelo.requisicao.IDadosFormaPagamento;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Dados da bandeira e parcelamento do cartão que será enviada na requisição de
 * autorização para realizar uma transação.
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DadosFormaPagamentoRedecard implements IDadosFormaPagamento {
	/**
	 * Values written to the type element: CreditoAVista and ParceladoLoja both map to
	 * zero_interest, and only ParceladoAdministradora maps to interest_bearing.
	 */
	public static final String PARCELAMENTO_SEM_JUROS = "zero_interest";
	public static final String PARCELAMENTO_COM_JUROS = "interest_bearing";

	@XmlTransient
	private String bandeira;

	@XmlTransient
	private TipoParcelamentoCartao tipoParcelamentoCartao = null;

	@XmlElement(name = "type")
	private String tipoTransacao;

	@XmlElement(name = "number")
	private String parcelas;

	public DadosFormaPagamentoRedecard() {
		super();
	}

	/**
	 * @param bandeira
	 * @param tipoParcelamentoPagamento
	 * @param parcelas
	 */
	public DadosFormaPagamentoRedecard(final BandeiraCartao bandeira,
			final TipoParcelamentoCartao tipoParcelamentoPagamento, final String parcelas) {
		super();
		this.setBandeira(bandeira);
		this.parcelas = parcelas;
		this.setTipoParcelamentoPagamento(tipoParcelamentoPagamento);
	}

	/**
	 * @return the bandeira
	 */
	public String getBandeira() {
		return this.bandeira;
	}

	@Override
	public void setBandeira(final String bandeira) {
		// Upper-cases the name, so a null argument throws NullPointerException here, while the
		// enum overload below stores null instead.
		this.bandeira = bandeira.toUpperCase();
	}

	public void setBandeira(final BandeiraCartao bandeiraCartao) {
		this.bandeira = bandeiraCartao != null ? bandeiraCartao.toString() : null;

	}

	/**
	 * @return the tipoParcelamentoCartao
	 */
	public TipoParcelamentoCartao getTipoParcelamentoCartao() {
		return this.tipoParcelamentoCartao;
	}

	@Override
	public void setTipoParcelamentoPagamento(final TipoParcelamentoCartao tipoParcelamentoPagamento) {
		// Switching on a null plan throws NullPointerException. A plan with no case here, such as
		// Debito, leaves tipoTransacao as it was (null on a new object), yet the plan is still
		// stored below.
		switch (tipoParcelamentoPagamento) {
		case CreditoAVista:
			this.tipoTransacao = PARCELAMENTO_SEM_JUROS;
			break;
		case ParceladoAdministradora:
			this.tipoTransacao = PARCELAMENTO_COM_JUROS;
			break;
		case ParceladoLoja:
			this.tipoTransacao = PARCELAMENTO_SEM_JUROS;
			break;
		}
		this.tipoParcelamentoCartao = tipoParcelamentoPagamento;

	}

	/**
	 * @return the cartaoTipo
	 */
	public CartaoTipo getCartaoTipo() {
		// Only Debito gives debit; a null plan or any other value gives credit, so ParceladoLoja
		// maps to credit.
		if (this.tipoParcelamentoCartao != null && this.tipoParcelamentoCartao.equals(TipoParcelamentoCartao.Debito)) {
			return CartaoTipo.debit;
		}
		return CartaoTipo.credit;
	}

	/**
	 * @return the parcelas
	 */
	public String getParcelas() {
		return this.parcelas;
	}

	/**
	 * @param parcelas
	 *            the parcelas to set
	 */
	@Override
	public void setParcelas(final String parcelas) {
		this.parcelas = parcelas;
	}

	/**
	 * @return the tipoTransacao
	 */
	public String getTipoTransacao() {
		return this.tipoTransacao;
	}

	/**
	 * @param tipoTransacao
	 *            the tipoTransacao to set
	 */
	@Deprecated
	public void setTipoTransacao(final String tipoTransacao) {
		// Overwrites the value derived from the plan; a later setTipoParcelamentoPagamento call
		// with a handled plan replaces it again.
		this.tipoTransacao = tipoTransacao;
	}

}
