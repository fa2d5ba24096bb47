package br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo;

import br.com.elrerel.api.cartao.modelo.MetodoTransacaoRedecard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Representa a tag raiz da requisição do tipo de {@linkplain TransacaoRedecard transação}
 * de gerar o <i>GUID</i> de uma transação que abrirá uma página para
 * digitação dos dados do cartão.
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TransacaoConfiguraSessao extends TransacaoRedecard {

	@XmlElement(name = "HpsTxn")
	private ConfiguracaoTransacao configuracaoTransacao = null;

	/**
	 * @param detalheTransacao
	 */
	public TransacaoConfiguraSessao(TransacaoDetalhe detalheTransacao) {
		super(detalheTransacao);
	}

	/**
	 * @param detalheTransacao
	 * @param configuracaoTransacao
	 * @param dadosFormaPagamentoRedecard
	 */
	public TransacaoConfiguraSessao(TransacaoDetalhe detalheTransacao, ConfiguracaoTransacao configuracaoTransacao,
			DadosFormaPagamentoRedecard dadosFormaPagamentoRedecard) {
		this(detalheTransacao);
		this.setConfiguracaoTransacao(configuracaoTransacao);
		// Sets the payment data on the caller's detalheTransacao instance itself. A null detail
		// throws NullPointerException here.
		detalheTransacao.setDadosFormaPagamentoRedecard(dadosFormaPagamentoRedecard);
	}

	/**
	 * @return the configuracaoTransacao
	 */
	public ConfiguracaoTransacao getConfiguracaoTransacao() {
		return configuracaoTransacao;
	}

	/**
	 * @param configuracaoTransacao
	 *            the configuracaoTransacao to set
	 */
	public void setConfiguracaoTransacao(ConfiguracaoTransacao configuracaoTransacao) {
		this.configuracaoTransacao = configuracaoTransacao;
		// Always overwrites the method with setup, whatever the caller set. A null configuration
		// throws NullPointerException, including from the three-argument constructor.
		this.configuracaoTransacao.setMetodo(MetodoTransacaoRedecard.setup);
	}

}
