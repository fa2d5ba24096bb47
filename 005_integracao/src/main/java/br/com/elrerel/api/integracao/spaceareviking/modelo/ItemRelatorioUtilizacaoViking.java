/*
 * Holds one report row per seller: branch, seller, user, order count and login count. The row maps
 * to the ruv_* result columns via @SpaceColumn and to XML via JAXB field access. The static
 * builders return SQL whose column aliases match those annotations, so query rows can be loaded
 * straight into this class. Setters normalize user text and the CNPJ/CPF getter trims, so stored
 * and exported values differ from raw input.
 */
package br.com.elrerel.api.integracao.spaceareviking.modelo;

import br.com.elrerel.api.core.sistema.Conversao;
import br.com.elrerel.api.core.util.StringUtil;
import br.com.elrerel.api.spa.annotations.SpaceColumn;
import br.com.elrerel.api.spa.annotations.SpaceTable;
import br.com.elrerel.api.spa.model.dao.db.Table;
import br.com.elrerel.api.spa.model.domain.IPersistent;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "itemRelatorio")
@XmlAccessorType(XmlAccessType.FIELD)
@SpaceTable(name = "itemRelatorioUtilizacaoViking")
public class ItemRelatorioUtilizacaoViking implements IPersistent {
	
	@SpaceColumn(name = "ruv_filial")
	private int filialCodigo = 0;
	@SpaceColumn(name = "ruv_cnpjcpf")
	private String filialCnpjCpf = null;
	@SpaceColumn(name = "ruv_vencodigo")
	private int vendedorCodigo = 0;
	@SpaceColumn(name = "ruv_usrlogin")
	private String usuarioLogin = null;
	@SpaceColumn(name = "ruv_usrnome")
	private String usuarioNome = null;
	@SpaceColumn(name = "ruv_quantped")
	private int quantidadePedido = 0;
	@SpaceColumn(name = "ruv_quantlogin")
	private int quantidadeLogin = 0;
	
	public int getFilialCodigo() {
		return filialCodigo;
	}
	public void setFilialCodigo(int filialCodigo) {
		this.filialCodigo = filialCodigo;
	}
	public String getFilialCnpjCpf() {
		// Trims on read because the column may come back padded; null passes through unchanged.
		return filialCnpjCpf == null? filialCnpjCpf : filialCnpjCpf.trim();
	}
	public void setFilialCnpjCpf(String filialCnpjCpf) {
		this.filialCnpjCpf = filialCnpjCpf;
	}
	public int getVendedorCodigo() {
		return vendedorCodigo;
	}
	public void setVendedorCodigo(int vendedorCodigo) {
		this.vendedorCodigo = vendedorCodigo;
	}
	public String getUsuarioLogin() {
		return usuarioLogin;
	}
	/**
	 * Accents and special characters are removed before storing, so the getter never returns the
	 * raw login; null is stored as is.
	 */
	public void setUsuarioLogin(String usuarioLogin) {
		if(usuarioLogin != null) {
			usuarioLogin = StringUtil.removerAcentos(usuarioLogin);
			usuarioLogin = StringUtil.removerCaracteresEspeciais(usuarioLogin);
		}
		this.usuarioLogin = usuarioLogin;
	}
	public String getUsuarioNome() {
		return usuarioNome;
	}
	public void setUsuarioNome(String usuarioNome) {
		if(usuarioNome != null) {
			usuarioNome = StringUtil.removerAcentos(usuarioNome);
			usuarioNome = StringUtil.removerCaracteresEspeciais(usuarioNome);
		}
		this.usuarioNome = usuarioNome;
	}
	
	public int getQuantidadePedido() {
		return quantidadePedido;
	}
	public void setQuantidadePedido(int quantidadePedido) {
		this.quantidadePedido = quantidadePedido;
	}
	public int getQuantidadeLogin() {
		return quantidadeLogin;
	}
	public void setQuantidadeLogin(int quantidadeLogin) {
		this.quantidadeLogin = quantidadeLogin;
	}
	
	/**
	 * Builds a query on the sessao table with a caller-supplied select list, kept to sessions
	 * whose ses_dataini falls within the two dates, inclusive, grouped per user. Dates are
	 * formatted by Conversao.formatarDataAAAAMMDD and inserted as quoted literals.
	 */
	public static String getSelectQuantLogin(Date dataInicial, Date dataFinal, String camposRetorno) {
		String dataInicialStr = Conversao.formatarDataAAAAMMDD(dataInicial);
		String dataFinalStr =  Conversao.formatarDataAAAAMMDD(dataFinal);
		
		return new StringBuilder("select ")
			.append(camposRetorno)
			.append(" from sessao where ses_sistema = 2002 and ses_dataini between '")
			.append(dataInicialStr)
			.append("' and '")
			.append(dataFinalStr)
			.append("' group by ses_usuario")
			.toString();
	}
	
	/**
	 * Builds the per-seller query with aliases equal to the ruv_* column names. It covers sellers
	 * flagged ven_palmtop = 1 whose user has usr_sisviking = 1. The left join on pedidoimp keeps
	 * sellers with no orders in the range, and count(pim_clbcodigo) gives 0 for them. The login
	 * count is fixed at 0 by the query, and rows are ordered by branch code.
	 */
	public static String getSelectSemQuantidadeLogin(Date dataInicial, Date dataFinal) {
		String dataInicialStr = Conversao.formatarDataAAAAMMDD(dataInicial);
		String dataFinalStr =  Conversao.formatarDataAAAAMMDD(dataFinal);
		
		return new StringBuilder("select ")
		.append("ven_filcodpalm as ruv_filial, fil_cnpj as ruv_cnpjcpf, ven_clbcodigo as ruv_vencodigo, ")
		.append("usr_login as ruv_usrlogin, usr_nome as ruv_usrnome, count(pim_clbcodigo) as ruv_quantped, ")
		.append("0 as ruv_quantlogin from vendedor ")
		.append("inner join usuario ON ven_clbcodigo = usr_clbcodigo and usr_sisviking = 1 ")
		.append("inner join filial ON ven_filcodpalm = fil_codigo ")
		.append("left join pedidoimp ON pim_clbcodigo = ven_clbcodigo and ")
		.append("pim_data between '").append(dataInicialStr).append("' and '").append(dataFinalStr).append("'")
		.append(" where").append(" vendedor.ven_palmtop = 1")
		.append(" group by usr_login , usr_nome , ven_clbcodigo , fil_cnpj , ven_filcodpalm")
		.append(" order by ven_filcodpalm")
		.toString();
	}
	@Override
	public Table getTable() {
		// The row is bound by its annotations and has no Table object; setTable ignores its
		// argument.
		return null;
	}
	@Override
	public void setTable(Table table) {
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
