/*
 * Groups the two Redecard test classes so that JUnit runs them together as one suite.
 */
package br.com.elrerel.api.cartao.teste;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

@RunWith(Suite.class)
@Suite.SuiteClasses({
        TesteEnvioRequisicaoRedecard.class,
        TesteRedecardManupulacaoXml.class
})
public class SuiteTesteRedecard {

}
