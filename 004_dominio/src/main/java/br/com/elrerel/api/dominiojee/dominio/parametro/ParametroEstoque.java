/*
 * Holds one branch's stock parameters: whether lots are controlled and whether stock balance is
 * kept per location and lot. Each setting is stored as an integer flag, and a boolean view treats
 * only the value 1 as enabled. recuperarUnico loads one instance through the DAO with a query
 * joining parametro and parametro2 on branch code.
 */
package br.com.elrerel.api.dominiojee.dominio.parametro;

import br.com.elrerel.api.negocio.modelo.dominio.parametro.IParametroEstoque;
import br.com.elrerel.api.spa.annotations.SpaceColumn;
import br.com.elrerel.api.spa.annotations.SpaceTable;
import br.com.elrerel.api.spa.model.domain.IPersistent;
import br.com.elrerel.api.web.modelo.dao.GenericoDAO;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "parametro")
@SpaceTable(name = "parametro")
public class ParametroEstoque implements IParametroEstoque{

	private static final long serialVersionUID = 1L;
	
	/**
	 * The branch code is the key and, unlike the two flags, has no SpaceColumn mapping.
	 */
	@Id
	@Column(name = "par_filcodigo")
	private int filialCodigo;
	
	@SpaceColumn(name = "par_contlote")
	@Column(name = "par_contlote")
	private int flagControlaLote;
	
	/**
	 * This column is read from parametro2 through the join in recuperarUnico.
	 */
	@SpaceColumn(name = "pa2_contsldlce")
	@Column(name = "pa2_contsldlce")
	private Integer flagControlaSaldoEstoqueLocalLote;
	
	@Override
	public int getFlagControlaLote() {
		return flagControlaLote;
	}

	@Override
	public void setFlagControlaLote(int flagControlaLote) {
		this.flagControlaLote = flagControlaLote;
	}

	@Override
	public Integer getFlagControlaSaldoEstoqueLocalLote() {
		return flagControlaSaldoEstoqueLocalLote;
	}

	@Override
	public void setFlagControlaSaldoEstoqueLocalLote(Integer flagControlaSaldoEstoqueLocalLote) {
		this.flagControlaSaldoEstoqueLocalLote = flagControlaSaldoEstoqueLocalLote;
	}


	@Override
	public br.com.elrerel.api.spa.model.dao.db.Table getTable() {
		return null;
	}

	@Override
	public void setTable(br.com.elrerel.api.spa.model.dao.db.Table table) {}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	@Override
	public boolean isControlaLote() {

		// Only exactly 1 counts as enabled, so 0, 2 or -1 all give false.
		if(flagControlaLote == 1) {
			return true;
		}
		return false;
	}
	@Override
	public boolean isControlaSaldoEstoqueLocalLote() {
		
		// The null check runs first so unboxing in the comparison cannot throw; null or 0 both
		// give false.
		if(flagControlaSaldoEstoqueLocalLote != null && flagControlaSaldoEstoqueLocalLote == 1) {
			return true;
		}
		return false;
	}	
	
	public static ParametroEstoque recuperarUnico(GenericoDAO<IPersistent> dao, int filialCodigo) {
		
		// The branch code is appended as an int, so 5 yields "where par_filcodigo = 5".
		String select = new StringBuilder("select par_filcodigo, par_contlote, pa2_contsldlce from parametro"
													  + " inner join parametro2 on par_filcodigo = pa2_filcodigo"
													  + " where par_filcodigo = ").append(filialCodigo).toString();
		return dao.uniqueResult(ParametroEstoque.class, select);
	}
	
}
