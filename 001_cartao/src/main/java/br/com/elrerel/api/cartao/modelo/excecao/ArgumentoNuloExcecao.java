package br.com.elrerel.api.cartao.modelo.excecao;

/**
 * | Negocio | Argumento Nulo Excecao
 * 
 * 
 */
public class ArgumentoNuloExcecao extends Exception {
    /**
     * Fixed so serialized instances stay compatible while the class shape is unchanged.
     */
    private static final long  serialVersionUID = 1L;
}
