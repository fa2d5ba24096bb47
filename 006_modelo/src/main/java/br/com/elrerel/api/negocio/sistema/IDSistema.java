package br.com.elrerel.api.negocio.sistema;

/**
 * Identifica o sistema que usa as regras (os mesmos da tabela de versoes: Gemini 8, Polaris 5001, Viking 2002).
 */
public enum IDSistema {
	/**
	 * Passed to the GerentePedido constructor; the tests use SpaceGemini.
	 */
	SpaceGemini, SpacePolaris, SpaceViking
}
