/*
 * One per-branch row counting the branch's users, mapped to the tus_* columns and to XML by field
 * access.
 */
package br.com.elrerel.api.integracao.spaceareviking.modelo;

import br.com.elrerel.api.spa.annotations.SpaceColumn;
import br.com.elrerel.api.spa.annotations.SpaceTable;
import br.com.elrerel.api.spa.model.dao.db.Table;
import br.com.elrerel.api.spa.model.domain.IPersistent;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name ="totalizador")
@XmlAccessorType(XmlAccessType.FIELD)
@SpaceTable(name = "totalUsuarioRelatorioUtilizacaoVikik")
public class TotalUsuarioRelatorioUtilizacaoVikik implements IPersistent{
	
	@SpaceColumn(name = "tus_cnpjcpf")
	private String filialCnpjCpf = null;
	@SpaceColumn(name = "tus_quantusr")
	private int quantidaDeUsuario = 0;
	
	public String getFilialCnpjCpf() {
		// Trims on read; null is returned unchanged.
		return filialCnpjCpf == null ? filialCnpjCpf : filialCnpjCpf.trim();
	}
	public void setFilialCnpjCpf(String filialCnpjCpf) {
		this.filialCnpjCpf = filialCnpjCpf;
	}
	public int getQuantidaDeUsuario() {
		return quantidaDeUsuario;
	}
	public void setQuantidaDeUsuario(int quantidaDeUsuario) {
		this.quantidaDeUsuario = quantidaDeUsuario;
	}
	
	public static String getSelect() {
		return new StringBuilder("select fil_cnpj as tus_cnpjcpf, count(*) as tus_quantusr from usrfilial ")
		.append("inner join usuario ON usf_usrlogin = usr_login and usr_ativo = 1 and usr_sisviking = 1 ")
		.append("inner join filial ON usf_filcodigo = fil_codigo")
		.append(" group by usf_filcodigo")
		.toString();
	}
	@Override
	public Table getTable() {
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
