package br.com.elrerel.api.cartao.modelo;

/**
 * Ambiente de Captura de Dados de Cartão Utilizado na Pagina de Captura
 * 
 */
public enum AmbienteCaptura {
	/**
	 * Constant names are lowercase as written; name() and valueOf() depend on this exact spelling.
	 */
	ecomm, 				// Servidores - Validação padrão utilizada no ambiente de produção - produtos de bens - Ex: roupas, livros, eletrodomésticos
	cont_auth, 			// Servidores - Validação Rigorosa utilizada no ambiente de homologação - Validada exaustivamente com base nas regras - Utilizadas em traverlshop e telerendas
}
