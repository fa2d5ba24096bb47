package br.com.elrerel.api.cartao.modelo.excecao;

/**
 * | Negocio | Fabrica Nula Excecao
 * 
 * 
 */
public class FabricaNulaExcecao extends Exception {
    /**
     * Fixed so serialized instances stay compatible while the class shape is unchanged.
     */
    private static final long  serialVersionUID = 1L;
}
