package br.com.elrerel.api.cartao.modelo;

/**
 * Ambiente de Execução da Operação
 * 
 */
public enum AmbienteTrabalho {
	/**
	 * CartaoUtil.getTitulo adds the homologation warning only for Teste.
	 */
	Teste, 		// Indica a emissão de dados simulado de uma operação - Não há cobrança, mas pode Autorizar 
	Producao	// Indica a realização de uma transação online
}
