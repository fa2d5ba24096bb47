/*
 * Records which release of a client program is running by building a VersaoSistema with a system
 * code, branch, identifier and release, then writing it through the given DAO. Each named entry
 * point fixes its own system code and passes the caller's branch and identifier, or 0 and an empty
 * identifier where it takes none. All of them funnel into manipularVersao.
 */
package br.com.elrerel.api.negocio.versao.modelo;

import br.com.elrerel.api.negocio.versao.modelo.dominio.VersaoSistema;
import br.com.elrerel.api.spa.model.dao.GenericDAO;
import br.com.elrerel.api.spa.model.domain.IPersistent;

public class GerenteVersao {

	public static void manipularVersaoGemini(String releaseSistema, int filialCodigo, GenericDAO<IPersistent> daoGuardian) {
		GerenteVersao.manipularVersao(new VersaoSistema(8, filialCodigo, "", releaseSistema), daoGuardian);
	}

	public static void manipularVersaoPolaris(String releaseSistema, String estacaoCodigo, int filialCodigo, GenericDAO<IPersistent> daoGuardian) {
		GerenteVersao.manipularVersao(new VersaoSistema(5001, filialCodigo, estacaoCodigo, releaseSistema), daoGuardian);
	}

	public static void manipularVersaoViking(String releaseSistema, String usuario, int filialCodigo, GenericDAO<IPersistent> daoGuardian) {
		GerenteVersao.manipularVersao(new VersaoSistema(2002, filialCodigo, usuario, releaseSistema), daoGuardian);
	}

	public static void manipularVersaoInv(String releaseSistema, String usuario, int filialCodigo, GenericDAO<IPersistent> daoGuardian) {
		GerenteVersao.manipularVersao(new VersaoSistema(11, filialCodigo, usuario, releaseSistema), daoGuardian);
	}

	public static void manipularVersaoAutorizacaoRemota(String releaseSistema, String usuario, int filialCodigo, GenericDAO<IPersistent> daoGuardian) {
		GerenteVersao.manipularVersao(new VersaoSistema(12, filialCodigo, usuario, releaseSistema), daoGuardian);
	}

	/**
	 * Chat and the e-commerce web API pass branch 0 and an empty identificador. Because that
	 * identificador is not null, the key matches only rows whose ves_identific is exactly ''.
	 */
	public static void manipularVersaoChat(String releaseSistema, GenericDAO<IPersistent> daoGuardian) {
		GerenteVersao.manipularVersao(new VersaoSistema(9, 0, "", releaseSistema), daoGuardian);
	}

	public static void manipularVersaoEcommerceWebApi(String releaseSistema, GenericDAO<IPersistent> daoGuardian) {
		GerenteVersao.manipularVersao(new VersaoSistema(8001, 0, "", releaseSistema), daoGuardian);
	}

	/**
	 * Runs two separate statements: an existence query on system, branch and identifier, then
	 * either an UPDATE that refreshes the release and timestamps of the matching rows, or an
	 * INSERT that creates the row with ves_enviar set to 1.
	 */
	public static void manipularVersao(VersaoSistema versaoSistema, GenericDAO<IPersistent> daoGuardian) {
		if (VersaoSistema.isExiste(daoGuardian, versaoSistema)) {
			VersaoSistema.atualizarRelease(daoGuardian, versaoSistema);
		} else {
			VersaoSistema.inserirRelease(daoGuardian, versaoSistema);
		}
	}
}
