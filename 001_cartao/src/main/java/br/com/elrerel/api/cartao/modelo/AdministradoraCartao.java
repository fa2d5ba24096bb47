package br.com.elrerel.api.cartao.modelo;

/**
 * Administradoras de Cartão Disponíveis para Integração no Componente
 * 
 */
public enum AdministradoraCartao {
	Cielo, 
	Rececard, 
	Pagseguro;
	
	/**
	 * Codes follow declaration order, so each equals ordinal(); the default branch is never
	 * reached while every constant has its own case.
	 */
	public int getCodigo() {
		switch (this) {
			case Cielo: {
				return 0;
			}
			case Rececard: {
				return 1;
			}
			case Pagseguro: {
				return 2;
			}
			default: {
				return 0;
			}
		}
	}
	
	/**
	 * Obtem a tamanho máximo de caracteres suportados para o campo idReferencia 
	 * @return Tamanho máximo do campo idReferencia
	 */
	public int getTamanhoMaximoIdReferencia() {
		switch (this) {
			case Cielo: {
				return 20;
			}
			case Rececard: {
				return 16;
			}
			case Pagseguro: {
				return 200;
			}
			default: {
				return 20;
			}
		}
	}
}
