package br.com.elrerel.api.negocio.modelo.negocio;

import br.com.elrerel.api.negocio.modelo.excecao.autorizacao.AlertaAutorizadoExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.autorizacao.IAlertaExcecao;
import br.com.elrerel.api.negocio.modelo.excecao.autorizacao.IExcecaoAutorizavel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Autorizacao das regras do pedido. Uma regra violada (IExcecaoAutorizavel, identificada por getCodigoMensagem())
 * que foi autorizada para a sessao, ou confirmada (forcaConfirmacao), volta como AlertaAutorizadoExcecao a registrar;
 * a que nao foi autorizada e lancada.
 */
public class GerenteAutorizacao implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Codigos de mensagem autorizados, por sessao.
	 */
	private final Map<Integer, Set<String>> autorizacoes = new HashMap<Integer, Set<String>>();

	/**
	 * Alertas autorizados recolhidos desde o ultimo limpar().
	 */
	private final List<AlertaAutorizadoExcecao> alertasAutorizados = new ArrayList<AlertaAutorizadoExcecao>();

	/**
	 * Autoriza a regra (codigo da mensagem da excecao) para a sessao, por exemplo apos a liberacao de um supervisor.
	 */
	public void autorizar(int sessaoCodigo, String codigoMensagem) {
		Set<String> codigos = autorizacoes.get(sessaoCodigo);
		// The first authorization for a session creates its set. Repeating a code is harmless
		// because the set keeps one copy.
		if (codigos == null) {
			codigos = new HashSet<String>();
			autorizacoes.put(sessaoCodigo, codigos);
		}
		codigos.add(codigoMensagem);
	}

	/**
	 * Same as forcaConfirmacao false: only a code already authorized for this session passes.
	 */
	public <E extends Exception & IExcecaoAutorizavel> IAlertaExcecao verificarAutorizacao(E excecao, int sessaoCodigo) throws E {
		return verificarAutorizacao(excecao, sessaoCodigo, false);
	}

	/**
	 * @return o alerta autorizado a registrar
	 * @throws E quando a regra nao foi autorizada para a sessao nem confirmada
	 */
	public <E extends Exception & IExcecaoAutorizavel> IAlertaExcecao verificarAutorizacao(E excecao, int sessaoCodigo, boolean forcaConfirmacao) throws E {
		Set<String> codigos = autorizacoes.get(sessaoCodigo);
		// forcaConfirmacao skips the lookup entirely, so the rule passes even for a session with
		// no authorizations.
		if (!forcaConfirmacao && (codigos == null || !codigos.contains(excecao.getCodigoMensagem()))) {
			throw excecao;
		}
		AlertaAutorizadoExcecao alerta = new AlertaAutorizadoExcecao(excecao);
		// Every passing call adds an alert, so checking the same rule twice records two.
		alertasAutorizados.add(alerta);
		return alerta;
	}

	public List<AlertaAutorizadoExcecao> getAlertasAutorizados() {
		// This is the live list, not a copy, so limpar() also empties what callers already hold.
		return alertasAutorizados;
	}

	/**
	 * Esquece os alertas recolhidos; as autorizacoes da sessao continuam valendo.
	 */
	public void limpar() {
		alertasAutorizados.clear();
	}
}
