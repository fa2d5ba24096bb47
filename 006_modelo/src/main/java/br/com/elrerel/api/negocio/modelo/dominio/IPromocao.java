/*
 * Adds promotion rules to IPromocaoItem's product filters: type, and normal and offer maxima for
 * discount, surcharge and index. It also holds collaborator, manager and supervisor codes, person
 * and internal/external flags, quantity and value ranges, term, price table and default unit.
 * Every member is a getter, and the Integer ones may return null.
 */
package br.com.elrerel.api.negocio.modelo.dominio;

import java.util.Date;

public interface IPromocao extends IPromocaoItem {

	int getNumero();

	String getTipoPromocao();

	int getTipoPromocaoItem();

	int getTipoPromocaoPedidoItem();

	double getAcrescimoMaximoNormal();

	double getAcrescimoMaximoOferta();

	double getDescontoMaximoNormal();

	double getDescontoMaximoOferta();

	int getAtividadeCodigo();

	Integer getColaboradorCodigo();

	Integer getColaboradorCodigoGerente();

	Integer getColaboradorCodigoSupervisor();

	Date getDataVencimentoFixo();

	double getFaixaValorInicio();

	int getFlagExterna();

	int getFlagInterna();

	int getFlagOpcaoQuantidade();

	int getFlagPessoaFisica();

	int getFlagPessoaJuridica();

	double getIndiceNormal();

	double getIndiceOferta();

	int getPessoaCodigo();

	int getPrazoPromocao();

	double getQuantidadeInicio();

	double getQuantidadeMaxima();

	double getQuantidadeVendida();

	int getTabelaPrecoCodigo();

	Integer getUnidadePadrao();

}
