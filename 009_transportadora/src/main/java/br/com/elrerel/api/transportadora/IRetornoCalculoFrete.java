/*
 * One quote result: carrier, service id, price, delivery days, and success or error message.
 */
package br.com.elrerel.api.transportadora;

public interface IRetornoCalculoFrete {
	
	Transportadora getTransportadora();
	
    String getIdServico();
   
    double getValorFrete();

    int getPrazoEntregaDias();

    boolean isSucesso();

    String getMensagemErro();

}
