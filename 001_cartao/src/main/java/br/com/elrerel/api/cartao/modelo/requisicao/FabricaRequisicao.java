package br.com.elrerel.api.cartao.modelo.requisicao;

import br.com.elrerel.api.cartao.modelo.BandeiraCartao;
import br.com.elrerel.api.cartao.modelo.CartaoTipo;
import br.com.elrerel.api.cartao.modelo.TipoParcelamentoCartao;
import br.com.elrerel.api.cartao.modelo.requisicao.cielo.FabricaRequisicaoCielo;
import br.com.elrerel.api.cartao.modelo.requisicao.pagseguro.FabricaRequisicaoPagSeguro;
import br.com.elrerel.api.cartao.modelo.requisicao.redecard.FabricaRequisicaoRedecard;
import br.com.elrerel.api.cartao.modelo.resposta.IRetorno;
import br.com.elrerel.api.negocio.modelo.dominio.IItemPedido;

import java.util.Date;
import java.util.List;

/**
 * Fabrica de requisicoes conforme o padrao GOF Fabrica.
 * (Cielo, Rede Card, Pag Seguro)
 *
 */
public abstract class FabricaRequisicao {

    /**
     * Set once in the constructor; getFabrica passes the same credencial whose administradora
     * chose the subclass.
     */
    private ICredencial credencial;

    protected FabricaRequisicao(ICredencial credencial) {
        this.credencial = credencial;
    }

    /**
     * Obtem a entidade Credencial
     *
     * @return Credencial
     */
    public ICredencial getCredencial() {
        return this.credencial;
    }

    /**
     * Production counterpart of getUrlWebServiceTeste; getUrlWebServiceConfirmacao pairs likewise
     * with getUrlWebServiceTesteConfirmacao.
     */
    public abstract String getUrlWebService();

    public abstract String getUrlWebServiceConfirmacao();

    /**
     * Obtem a Url de webService para ambiente de TESTE
     *
     * @return String
     */
    public abstract String getUrlWebServiceTeste();

    /**
     * Obtem a Url de webService para confirmacao na administradora com cartao
     * de debito/boleto de TESTE
     *
     * @return String
     */
    public abstract String getUrlWebServiceTesteConfirmacao();

    /**
     * Builds the initial transaction from portador, pedido and forma de pagamento data; the other
     * criarMensagem methods work from a chaveTid instead.
     */
    public abstract IMensagemBase criarMensagemTransacao(IDadosPortador dadosPortador,
            IDadosPedido dadosPedido, IDadosFormaPagamento dadosFormaPagamento,
            String retorno);

    public abstract IMensagemBase criarMensagemAutorizacao(String chaveTid);

    public abstract IMensagemBase criarMensagemConsulta(String chaveTid);

    public abstract IMensagemBase criarMensagemConsultaNotificacao(String chaveTid);

    public abstract IMensagemBase criarMensagemCaptura(String chaveTid);

    public abstract IMensagemBase criarMensagemCaptura(String chaveTid, double valor, CartaoTipo cartaoTipo);

    public abstract IMensagemBase criarMensagemCancelamento(String chaveTid);

    public abstract IRetorno criarRetorno(String retornoTransacao);

    public abstract IDadosFormaPagamento criarDadosFormaPagamento(BandeiraCartao bandeira,
            TipoParcelamentoCartao parcelamento, int parcelas);

    /**
     * Método para gerar dados de pedido
     *
     * @param numero
     * @param data
     * @param valor
     * @param descricao
     * @param itens
     * @param valorFrete
     * @return
     */
    public abstract IDadosPedido criarDadosPedido(String numero, Date data,
            double valor, String descricao,
            List<? extends IItemPedido> itens, double valorFrete);

    // Escolhe a fabrica conforme a administradora de cartao da credencial
    public static FabricaRequisicao getFabrica(ICredencial credencial) {
        // Any AdministradoraCartao value without a case returns null, so callers must check the
        // result. A null administradora makes the switch throw NullPointerException before any
        // case is tried.
        switch (credencial.getAdministradoraCartao()) {
            case Cielo:
                return new FabricaRequisicaoCielo(credencial);
            case Rececard:
                return new FabricaRequisicaoRedecard(credencial);
            case Pagseguro:
                return new FabricaRequisicaoPagSeguro(credencial);
            default:
                return null;
        }
    }
}
