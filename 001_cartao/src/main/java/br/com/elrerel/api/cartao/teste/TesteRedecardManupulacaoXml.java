/*
 * Checks how Redecard messages map to and from XML without any network traffic. Request tests
 * build messages through FabricaRequisicaoRedecard with the test credential and compare their
 * toXML output to literal XML. Response tests build result objects, fill the shared header fields
 * with confResposta, serialise them with ManipulaXMLJAXB and compare the result. Two more tests go
 * the other way: one loads a capture response from a classpath file, and one parses a raw error
 * body with criarRetorno. Every comparison goes through assertXml, which removes spaces and line
 * breaks from both sides first. getCredencial and assertXml are static and are also used by
 * TesteEnvioRequisicaoRedecard.
 */
package br.com.elrerel.api.cartao.teste;

import br.com.elrerel.api.cartao.modelo.AdministradoraCartao;
import br.com.elrerel.api.cartao.modelo.AmbienteCaptura;
import br.com.elrerel.api.cartao.modelo.BandeiraCartao;
import br.com.elrerel.api.cartao.modelo.CV2Capturado;
import br.com.elrerel.api.cartao.modelo.ModoRetornoRedecard;
import br.com.elrerel.api.cartao.modelo.StatusCaptura;
import br.com.elrerel.api.cartao.modelo.TipoParcelamentoCartao;
import br.com.elrerel.api.cartao.modelo.requisicao.Credencial;
import br.com.elrerel.api.cartao.modelo.requisicao.ICredencial;
import br.com.elrerel.api.cartao.modelo.requisicao.adaptador.DadosPedidoAdaptador;
import br.com.elrerel.api.cartao.modelo.requisicao.redecard.FabricaRequisicaoRedecard;
import br.com.elrerel.api.cartao.modelo.requisicao.redecard.MensagemCaptura;
import br.com.elrerel.api.cartao.modelo.requisicao.redecard.MensagemConfiguraSessao;
import br.com.elrerel.api.cartao.modelo.requisicao.redecard.MensagemConsultaCancelamentoRedeCard;
import br.com.elrerel.api.cartao.modelo.requisicao.redecard.modelo.DadosFormaPagamentoRedecard;
import br.com.elrerel.api.cartao.modelo.resposta.IRetorno;
import br.com.elrerel.api.cartao.modelo.resposta.IRetornoErro;
import br.com.elrerel.api.cartao.modelo.resposta.redecard.RetornoCaptura;
import br.com.elrerel.api.cartao.modelo.resposta.redecard.RetornoConfiguraSessao;
import br.com.elrerel.api.cartao.modelo.resposta.redecard.RetornoConsulta;
import br.com.elrerel.api.cartao.modelo.resposta.redecard.RetornoRedecard;
import br.com.elrerel.api.cartao.modelo.resposta.redecard.modelo.InformacaoCV2;
import br.com.elrerel.api.cartao.modelo.resposta.redecard.modelo.RespostaCartaoDetalhe;
import br.com.elrerel.api.cartao.modelo.resposta.redecard.modelo.RespostaConfiguracaoSessao;
import br.com.elrerel.api.cartao.modelo.resposta.redecard.modelo.RespostaConsulta;
import br.com.elrerel.api.cartao.modelo.resposta.redecard.modelo.RespostaTransacaoCartao;
import br.com.elrerel.api.cartao.modelo.resposta.redecard.modelo.RespostaTransacaoConsulta;
import br.com.elrerel.api.core.sistema.ManipulaXMLJAXB;

import java.io.File;
import java.util.Date;

import junit.framework.Assert;

import org.junit.Test;

public class TesteRedecardManupulacaoXml {

    FabricaRequisicaoRedecard fabricaRequisicaoRedecard = new FabricaRequisicaoRedecard(getCredencial());

    @Test
    public void testeConfiguracaoSessaoRequisicao(){
        // Payment data is ParceladoLoja with 3 instalments, which the expected XML shows as
        // Instalments type zero_interest and number 3.
        DadosFormaPagamentoRedecard dadosFormaPagamentoRedecard = getDadosFormaPagamentoRedecard();
        DadosPedidoAdaptador dadosPedido = getDadosPedidoAdaptador();
        // The first argument is null. The last argument is written as return_url, while expiry_url
        // comes from the credential rather than from this call.
        MensagemConfiguraSessao base = (MensagemConfiguraSessao)fabricaRequisicaoRedecard.criarMensagemTransacao(null, dadosPedido, dadosFormaPagamentoRedecard, "www.cliente.example/carrinho");
        String xml = base.toXML();
        // The indentation in this literal is harmless because assertXml strips every space before
        // comparing.
        String xmlEsperado = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
                "<Request version=\"2\">" +
                "    <Authentication>" +
                "        <AcquirerCode>" +
                "            <rdcd_pv>54545154</rdcd_pv>" +
                "        </AcquirerCode>" +
                "        <password>SENHA_TESTE_PLACEHOLDER</password>" +
                "    </Authentication>" +
                "    <Transaction>" +
                "        <TxnDetails>" +
                "            <merchantreference>6521556425</merchantreference>" +
                "            <amount currency=\"BRL\">100.45</amount>" +
                "            <Instalments>" +
                "                <type>zero_interest</type>" +
                "                <number>3</number>" +
                "            </Instalments>" +
                "        </TxnDetails>" +
                "        <HpsTxn>" +
                "            <method>setup</method>" +
                "            <page_set_id>1</page_set_id>" +
                "            <return_url>www.cliente.example/carrinho</return_url>" +
                "            <expiry_url>www.cliente.example</expiry_url>" +
                "        </HpsTxn>" +
                "    </Transaction>" +
                "</Request>";
        System.err.println("<<<<Configuração requisicão>>> " + xml);
        assertXml(xmlEsperado, xml);
    }

    @Test
    public void testeConfiguracaoSessaoRetorno(){
        // Starts from an empty result object. confResposta fills the header, and the setter below
        // adds the HpsTxn part.
        RetornoConfiguraSessao configuraSessao = new RetornoConfiguraSessao();
        confResposta(configuraSessao);
        // The first constructor argument appears as hps_url and the second as session_id.
        configuraSessao.setRespostaConfiguracaoSessao(new RespostaConfiguracaoSessao("www.rede.com.br/id", "544754757"));
        String xml = ManipulaXMLJAXB.getInstance(RetornoConfiguraSessao.class).getStringXml(configuraSessao);
        // The time value is read back from the object because confResposta stamps it with the
        // current date, so it cannot be a fixed literal. The "Ok aceita" content set by
        // confResposta does not appear anywhere in the expected XML.
        String xmlEsperado = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
                "<Response version=\"2\">" +
                "    <status>1</status>" +
                "    <reason>Mensagem de retorno</reason>" +
                "    <gateway_reference>2554545544544</gateway_reference>" +
                "    <time>" + configuraSessao.getTimeDataHoraUnix() + "</time>" +
                "    <mode>LIVE</mode>" +
                "    <extended_response_message>123456</extended_response_message>" +
                "    <extended_status>autorizado</extended_status>" +
                "    <HpsTxn>" +
                "        <hps_url>www.rede.com.br/id</hps_url>" +
                "        <session_id>544754757</session_id>" +
                "    </HpsTxn>" +
                "</Response>";
        System.err.println("Resposta Configuração ");
        System.err.println(xml);
        assertXml(xmlEsperado, xml);
    }

    @Test
    public void testeConsultaRequisicao(){
        // A query for reference 54425 is expected to produce a HistoricTxn with method query and
        // reference 54425, after the same Authentication block as the other requests.
        MensagemConsultaCancelamentoRedeCard mensagemConsultaRedeCard = (MensagemConsultaCancelamentoRedeCard) fabricaRequisicaoRedecard.criarMensagemConsulta("54425");
        String xml = mensagemConsultaRedeCard.toXML();
        System.out.println("Requisição de consulta");
        System.err.println(xml);
        String expected =
                "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
                        "<Request version=\"2\">" +
                        "<Authentication>" +
                        "<AcquirerCode>" +
                        "<rdcd_pv>54545154</rdcd_pv>" +
                        "</AcquirerCode>" +
                        "<password>SENHA_TESTE_PLACEHOLDER</password>" +
                        "</Authentication>" +
                        "<Transaction>" +
                        "<HistoricTxn>" +
                        "<method>query</method>" +
                        "<reference>54425</reference>" +
                        "</HistoricTxn>" +
                        "</Transaction>" +
                        "</Request>";
        assertXml(expected, xml);
    }

    @Test
    public void testeConsultaRetorno(){
        // The constructor arguments appear in order under HpsTxn: card_scheme, country,
        // expirydate, issuer and pan. StatusCaptura.populated becomes capture_status and
        // CV2Capturado.No becomes cv2_captured.
        RespostaConsulta respostaConsulta =
            new RespostaConsulta("Visa","BRL","1212","itau","2536*****554",
            StatusCaptura.populated,
            CV2Capturado.No
        );
        // The second and third arguments become the information and merchantreference elements,
        // which follow the HpsTxn block.
        RetornoConsulta retornoConsulta = new RetornoConsulta(
            respostaConsulta, "You have queried an HPS transaction, which has stored data that has not yet been used", "6521556425");
        // Called after construction, so the header fields are set on top of the query data without
        // replacing it.
        confResposta(retornoConsulta);
        String xmlAtual = ManipulaXMLJAXB.getInstance(RetornoConsulta.class).getStringXml(retornoConsulta);
        System.out.println("Resposta Consulta" + xmlAtual);
        String xmlExperado = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
            "<Response version=\"2\">" +
            "    <status>1</status>" +
            "    <reason>Mensagem de retorno</reason>" +
            "    <gateway_reference>2554545544544</gateway_reference>" +
            "    <time>"+ retornoConsulta.getTimeDataHoraUnix() +"</time>" +
            "    <mode>LIVE</mode>" +
            "    <extended_response_message>123456</extended_response_message>" +
            "    <extended_status>autorizado</extended_status>" +
            "    <HpsTxn>" +
            "        <card_scheme>Visa</card_scheme>" +
            "        <country>BRL</country>" +
            "        <expirydate>1212</expirydate>" +
            "        <issuer>itau</issuer>" +
            "        <pan>2536*****554</pan>" +
            "        <capture_status>populated</capture_status>" +
            "        <cv2_captured>No</cv2_captured>" +
            "    </HpsTxn>" +
            "    <information>You have queried an HPS transaction, which has stored data that has not yet been used</information>" +
            "    <merchantreference>6521556425</merchantreference>" +
            "</Response>";
        assertXml(xmlExperado, xmlAtual);
    }

    @Test
    public void testeConsultaUsandoRespostaTransacaoConsultaRetorno(){
        // The same result type is filled through setRespostaTransacaoConsulta instead of the
        // constructor, so the body is expected under QueryTxnResult rather than HpsTxn.
        RetornoConsulta consulta = getRespostaTransacaoConsulta();
        String xmlAtual = ManipulaXMLJAXB.getInstance(RetornoConsulta.class).getStringXml(consulta);
        System.out.println("Resposta Consulta  resposta Transacao  " + xmlAtual);
        // The Card sub-element and the remaining QueryTxnResult elements follow the constructor
        // argument order in getRespostaTransacaoConsulta.
        String xmlExperado = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
            "<Response version=\"2\">" +
            "    <status>1</status>" +
            "    <reason>Mensagem de retorno</reason>" +
            "    <gateway_reference>2554545544544</gateway_reference>" +
            "    <time>"+ consulta.getTimeDataHoraUnix() +"</time>" +
            "    <mode>LIVE</mode>" +
            "    <extended_response_message>123456</extended_response_message>" +
            "    <extended_status>autorizado</extended_status>" +
            "    <QueryTxnResult>" +
            "        <Card>" +
            "            <card_scheme>Mastercard</card_scheme>" +
            "            <country>BRA</country>" +
            "            <expirydate>10/15</expirydate>" +
            "            <issuer>Redecard</issuer>" +
            "            <pan>544433******1111</pan>" +
            "            <card_category>Personal</card_category>" +
            "        </Card>" +
            "        <acquirer>Redecard</acquirer>" +
            "        <authcode>10000</authcode>" +
            "        <gateway_reference>2554545544544</gateway_reference>" +
            "        <environment>ecomm</environment>" +
            "        <fulfill_date>10/12/2013 15:22:59</fulfill_date>" +
            "        <fulfill_timestamp>415415154</fulfill_timestamp>" +
            "        <cancel_date>10/12/2013 19:22:59</cancel_date>" +
            "        <cancel_timestamp>4156465460</cancel_timestamp>" +
            "        <merchant_reference>544754757</merchant_reference>" +
            "        <reason>ACCEPTED</reason>" +
            "        <sent>1</sent>" +
            "        <status>1</status>" +
            "        <transaction_date>10/12/2013 19:22:59</transaction_date>" +
            "        <transaction_timestamp>4156465460</transaction_timestamp>" +
            "    </QueryTxnResult>" +
            "</Response>";
        assertXml(xmlExperado, xmlAtual);
    }

    @Test
    public void testeCapturaRequisicao(){
        // Passes the fixed reference, the order amount (100.45) and the card type from the
        // ParceladoLoja payment data. The expected output shows the reference as card_details type
        // "from_hps", method auth, card_account_type credit and capturemethod ecomm.
        MensagemCaptura mensagemCaptura = (MensagemCaptura)fabricaRequisicaoRedecard.criarMensagemCaptura("4000900012345671", getDadosPedidoAdaptador().getValor(), getDadosFormaPagamentoRedecard().getCartaoTipo());
        String xmlAtual = mensagemCaptura.toXML();
        // The expected merchantreference 6521556425 is not an argument of this call, although it
        // matches the order data built by getDadosPedidoAdaptador.
        String xmlEsperado = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
            "<Request version=\"2\">" +
            "<Authentication>" +
            "<AcquirerCode>" +
            "<rdcd_pv>54545154</rdcd_pv>" +
            "</AcquirerCode>" +
            "<password>SENHA_TESTE_PLACEHOLDER</password>" +
            "</Authentication>" +
            "<Transaction>" +
            "<TxnDetails>" +
            "<merchantreference>6521556425</merchantreference>" +
            "<amount currency=\"BRL\">100.45</amount>" +
            "<capturemethod>ecomm</capturemethod>" +
            "</TxnDetails>" +
            "<CardTxn>" +
            "<Card>" +
            "<card_account_type>credit</card_account_type>" +
            "</Card>" +
            "<method>auth</method>" +
            "<card_details type=\"from_hps\">4000900012345671</card_details>" +
            "</CardTxn>" +
            "</Transaction>" +
            "</Request>";
        System.out.println("Mensagem captura " + xmlAtual);
        assertXml(xmlEsperado, xmlAtual);

    }

    @Test
    public void testeCapturaRetorno(){
        // The text becomes cv2avs_status and the number becomes policy inside Cv2Avs.
        InformacaoCV2 cv2 = new InformacaoCV2("SECURITY CODE MATCH ONLY", 0);
        // Arguments in order become authcode, card_scheme (the enum's toString, MASTERCARD),
        // country, issuer and token under CardTxn.
        RespostaTransacaoCartao cartaoDetalhe = new RespostaTransacaoCartao(
            cv2, "656556", BandeiraCartao.MASTERCARD.toString(), "Brazil", "Redecard", "CFA8DEA66BD78DAF4345B50557C226B2B2ED2AC9"
        );
        // After the card details, the remaining arguments become acquirer, auth_host_reference,
        // merchantreference and mid.
        RetornoCaptura retornoCaptura = new RetornoCaptura(cartaoDetalhe, "Redecard", "2000569", "6521556425", "Não sei o que é");
        confResposta(retornoCaptura);
        String xmlAtual = ManipulaXMLJAXB.getInstance(RetornoCaptura.class).getStringXml(retornoCaptura);
        System.out.println("Resposta Captura " + xmlAtual);
        // This literal is written with no spaces at all and still matches, because assertXml also
        // strips spaces from the actual XML. For example, "<?xml" + "version" becomes
        // "<?xmlversion", and the mid text "Não sei o que é" becomes "Nãoseioqueé".
        String xmlEsperado = "<?xml" +
            "version=\"1.0\"" +
            "encoding=\"UTF-8\"" +
            "standalone=\"yes\"?>" +
            "<Response" +
            "version=\"2\">" +
            "<status>1</status>" +
            "<reason>Mensagemderetorno</reason>" +
            "<gateway_reference>2554545544544</gateway_reference>" +
            "<time>"+ retornoCaptura.getTimeDataHoraUnix() +"</time>" +
            "<mode>LIVE</mode>" +
            "<extended_response_message>123456</extended_response_message>" +
            "<extended_status>autorizado</extended_status>" +
            "<CardTxn>" +
            "<Cv2Avs>" +
            "<cv2avs_status>SECURITYCODEMATCHONLY</cv2avs_status>" +
            "<policy>0</policy>" +
            "</Cv2Avs>" +
            "<authcode>656556</authcode>" +
            "<card_scheme>MASTERCARD</card_scheme>" +
            "<country>Brazil</country>" +
            "<issuer>Redecard</issuer>" +
            "<token>CFA8DEA66BD78DAF4345B50557C226B2B2ED2AC9</token>" +
            "</CardTxn>" +
            "<acquirer>Redecard</acquirer>" +
            "<auth_host_reference>2000569</auth_host_reference>" +
            "<merchantreference>6521556425</merchantreference>" +
            "<mid>Nãoseioqueé</mid>" +
            "</Response>";
        assertXml(xmlEsperado, xmlAtual);
    }

    @Test
    public void testeCapturaRetornoUtilizandoFonteExterna() throws Exception {
        // getResource looks up testeRespostacaptura.xml relative to this class's package. If the
        // file is missing it returns null, and toURI then throws before any assertion runs.
        File fileXml = new File(getClass().getResource("testeRespostacaptura.xml").toURI());
        ManipulaXMLJAXB manipulaXMLJAXB = ManipulaXMLJAXB.getInstance(RetornoCaptura.class);
        // The test only checks that parsing produces an object; no field values are compared.
        RetornoCaptura retornoCaptura = (RetornoCaptura) manipulaXMLJAXB.carregarXml(fileXml);
        Assert.assertNotNull(retornoCaptura);
    }

    @Test
    public void testeMontagemResposta(){
        // A raw error body with status 60 and no gateway reference or transaction data.
        String conteudo = "<Response><information>Parse XML failed - Invalid value </information><reason>Invalid XML</reason><status>60</status></Response>";
        // The factory must turn this body into a RetornoConsulta that implements IRetornoErro and
        // reports isSucesso false, as the assertions below require.
        IRetorno iRetorno = fabricaRequisicaoRedecard.criarRetorno(conteudo);
        // This cast runs before the instanceof assertions, so a result that does not implement
        // IRetornoErro fails here with ClassCastException.
        System.err.println("Resposta caso a mensagem seja de erro " + ((IRetornoErro)iRetorno).getMensagem());
        Assert.assertNotNull(iRetorno);
        Assert.assertEquals(true, iRetorno instanceof RetornoConsulta);
        Assert.assertEquals(true, iRetorno instanceof IRetornoErro);
        Assert.assertEquals(true, !iRetorno.isSucesso());
    }

    /**
     * Fills the header shared by every response test. The expected XML shows the mappings:
     * codigoRetorno "1" becomes status, mensagemStatus becomes reason, the gateway reference
     * becomes gateway_reference, LIVE becomes mode, the extension fields become
     * extended_response_message and extended_status, and versao "2" becomes the version attribute.
     */
    public static void confResposta(RetornoRedecard redecard){
        redecard.setExtensaoRespostaMensagem("123456");
        redecard.setCodigoReferenciaGateway("2554545544544");
        redecard.setCodigoRetorno("1");
        redecard.setConteudoRetorno("Ok aceita");
        redecard.setExtensaoStatus("autorizado");
        redecard.setMensagemStatus("Mensagem de retorno");
        redecard.setModeRetornoRedecard(ModoRetornoRedecard.LIVE);
        // Stamps the current time, which is why the expected strings read the time element back
        // through getTimeDataHoraUnix.
        redecard.setTimeDataHoraUnix(new Date());
        redecard.setVersao("2");
    }

    /**
     * Static so the sending test can build its Requisicao with the same credential. A new
     * Credencial is returned on each call.
     */
    public static ICredencial getCredencial(){
        return new Credencial(AdministradoraCartao.Rececard, "54545154", "SENHA_TESTE_PLACEHOLDER", 1, "www.cliente.example");
    }

    private DadosPedidoAdaptador getDadosPedidoAdaptador(){
        // Order 6521556425 with amount 100.45. The expected XML shows the amount with currency
        // BRL.
        return (DadosPedidoAdaptador)fabricaRequisicaoRedecard.criarDadosPedido("6521556425", new Date(), 100.45, null, null, 0.0);
    }

    private DadosFormaPagamentoRedecard getDadosFormaPagamentoRedecard(){
        // ParceladoLoja with 3 instalments becomes the zero_interest Instalments element in the
        // session request, and the card type taken from this object becomes card_account_type
        // credit in the capture request.
        return (DadosFormaPagamentoRedecard)fabricaRequisicaoRedecard.criarDadosFormaPagamento(null, TipoParcelamentoCartao.ParceladoLoja, 3);
    }

    private RetornoConsulta getRespostaTransacaoConsulta(){
        // Values appear in order as card_scheme, country, expirydate, issuer, pan and
        // card_category inside QueryTxnResult/Card.
        RespostaCartaoDetalhe cartaoDetalhe = new RespostaCartaoDetalhe("Mastercard", "BRA", "10/15", "Redecard", "544433******1111", "Personal");
        // The string arguments match, in order, the QueryTxnResult elements after Card, from
        // acquirer through transaction_timestamp. AmbienteCaptura.ecomm is written as environment.
        RespostaTransacaoConsulta consulta = new RespostaTransacaoConsulta(
            cartaoDetalhe,
            "Redecard",
            "10000",
            "2554545544544",
            AmbienteCaptura.ecomm.toString(),
            "10/12/2013 15:22:59",
            "415415154",
            "10/12/2013 19:22:59",
            "4156465460",
            "544754757",
            "ACCEPTED",
            "1",
            "1",
            "10/12/2013 19:22:59",
            "4156465460"
        );
        RetornoConsulta retornoConsulta = new RetornoConsulta();
        retornoConsulta.setRespostaTransacaoConsulta(consulta);
        // confResposta runs last, so the header and time are set after the query body is attached.
        confResposta(retornoConsulta);
        return retornoConsulta;
    }

    // Compares ignoring line breaks and spaces
    public static void assertXml(String xmlEsperado, String xmlAtual){
        // replaceAll treats its first argument as a regex, and only newline and space characters
        // are removed. Tabs and carriage returns stay, and spaces inside text are also removed, so
        // "Mensagem de retorno" matches "Mensagemderetorno".
        Assert.assertEquals(
            xmlEsperado.replaceAll("\n", "").replaceAll(" ", ""),
            xmlAtual.replaceAll("\n", "").replaceAll(" ", "")
        );
    }
}
