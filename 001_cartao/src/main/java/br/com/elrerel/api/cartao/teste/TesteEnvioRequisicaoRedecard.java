/*
 * Sends live requests through Requisicao in the Teste environment, using the credential from
 * TesteRedecardManupulacaoXml, and checks each reply against a fixed XML body. JUnit 4 creates a
 * new instance for every test method, so the constructor's create-transaction request is sent
 * again before each test. Every expected body carries reason "Invalid CLIENT/PASS" and status 10,
 * so the tests expect the gateway to reject the test credential. Replies go through assertPadrao,
 * which rejects status code "60" and then compares bodies while ignoring spaces and line breaks.
 */
package br.com.elrerel.api.cartao.teste;

import br.com.elrerel.api.cartao.modelo.AmbienteTrabalho;
import br.com.elrerel.api.cartao.modelo.BandeiraCartao;
import br.com.elrerel.api.cartao.modelo.TipoParcelamentoCartao;
import br.com.elrerel.api.cartao.modelo.excecao.ConexaoServidorExcecao;
import br.com.elrerel.api.cartao.modelo.excecao.FabricaNulaExcecao;
import br.com.elrerel.api.cartao.modelo.requisicao.Requisicao;
import br.com.elrerel.api.cartao.modelo.resposta.IRetornoErro;
import br.com.elrerel.api.cartao.modelo.resposta.IRetornoTransacao;
import br.com.elrerel.api.cartao.modelo.resposta.redecard.RetornoConsulta;
import br.com.elrerel.api.cartao.modelo.resposta.redecard.RetornoRedecard;

import java.util.Date;

import junit.framework.Assert;

import org.junit.Test;

public class TesteEnvioRequisicaoRedecard {

    /**
     * Request object built in the constructor and shared by all test methods of one instance.
     */
    private Requisicao requisicao = null;

    /**
     * Holds the reply to the transaction created in the constructor. The cast throws
     * ClassCastException if criarTransacao returns a different result type.
     */
    RetornoConsulta retornoConsultaConf = null;

    /**
     * If the connection or factory fails here, the instance cannot be created, and every test in
     * the class errors out before its body runs.
     */
    public TesteEnvioRequisicaoRedecard() throws FabricaNulaExcecao, ConexaoServidorExcecao {
        this.requisicao = new Requisicao(AmbienteTrabalho.Teste, TesteRedecardManupulacaoXml.getCredencial());
        // Creates a transaction with id getID(), the current date, amount 1.0, MASTERCARD,
        // CreditoAVista with 1 instalment and the shop URL. The last two arguments are null and
        // 0.0.
        this.retornoConsultaConf = (RetornoConsulta)
            requisicao.criarTransacao(getID(), new Date(), 1.0, "Não tem",
            BandeiraCartao.MASTERCARD, TipoParcelamentoCartao.CreditoAVista, 1, "www.loja.example", null, 0.0);
    }

    @Test
    public void testeEnvioSolicitacaoConfiguracao() throws ConexaoServidorExcecao{
        // The same reply object is read through two interfaces: error code and message here, and
        // the transaction message below.
        IRetornoErro erro = retornoConsultaConf;
        IRetornoTransacao retornoTransacao = retornoConsultaConf;
        // This branch only prints output; the assertion after it runs on both success and failure.
        if(!retornoConsultaConf.isSucesso()){
            System.err.println(erro.getMensagem());
            System.err.println(erro.getCodigo());
        }else{
            System.out.println(retornoTransacao.getMensagemRetorno());
        }
        // The expected body for a create request includes a merchantreference element.
        String xmlEsperado = getXmlRespostaClienteInvalido();
        assertPadrao(retornoConsultaConf, xmlEsperado);
    }

    @Test
    public void testeEnvioConsultaTransacao() throws ConexaoServidorExcecao{
        // Queries by the same id. The expected reply has no merchantreference element.
        RetornoConsulta consulta = (RetornoConsulta) requisicao.consultarTransacao(getID());
        assertPadrao(consulta, getXmlRespostaClienteInvalidoSemReferencia());
    }

    @Test
    public void testeEnvioConfirmacao() throws ConexaoServidorExcecao{
        // Confirms using the fixed gateway reference with amount 0.0 and null as the third
        // argument.
        RetornoRedecard redecard = (RetornoRedecard) requisicao.confirmarTransacao(getGatewayReferencia(), 0.0, null);
        System.err.println(redecard.getMensagem());
        assertPadrao(redecard, getXmlRespostaClienteInvalido());
    }

    @Test
    public void testeEnvioCancelamento() throws ConexaoServidorExcecao{
        RetornoRedecard redecard = (RetornoRedecard) requisicao.cancelarTransacao(getID());
        System.err.println(redecard.getMensagem());
        assertPadrao(redecard, getXmlRespostaClienteInvalidoSemReferencia());
    }

    /**
     * Expected rejection body that includes merchantreference 45454.
     */
    public String getXmlRespostaClienteInvalido(){
        return  "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<Response version='2'>" +
                "<merchantreference>" +
                "45454" +
                "</merchantreference>" +
                "<reason>" +
                "Invalid CLIENT/PASS" +
                "</reason>" +
                "<status>" +
                "10" +
                "</status>" +
                "</Response>";
    }

    /**
     * Same rejection body as getXmlRespostaClienteInvalido, but without the merchantreference
     * element.
     */
    public String getXmlRespostaClienteInvalidoSemReferencia(){
        return  "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<Response version='2'>" +
                "<reason>" +
                "Invalid CLIENT/PASS" +
                "</reason>" +
                "<status>" +
                "10" +
                "</status>" +
                "</Response>";
    }

    /**
     * Shared check for every reply: the reply must be non-null, its code must not be "60", and its
     * raw content must match the expected XML.
     */
    public void assertPadrao(RetornoRedecard retorno, String xmlEsperado){
        Assert.assertNotNull(retorno);
        Assert.assertNotNull(retorno);
        Assert.assertNotNull(retorno);
        // Passes for any code except "60", including the "10" carried in the expected bodies. A
        // null code would make equals throw.
        Assert.assertEquals(true, !retorno.getCodigoRetorno().equals("60"));
        TesteRedecardManupulacaoXml.assertXml(xmlEsperado, retorno.getConteudoRetorno());
    }

    /**
     * Fixed id used for create, query and cancel requests.
     */
    public String getID(){
        return "545454";
    }

    /**
     * Fixed reference that testeEnvioConfirmacao passes to confirmarTransacao.
     */
    public String getGatewayReferencia(){
        return "4000900012345671";
    }
}
