/*
 * Describes one installed system with its code, name, description, installed version and date,
 * plus its releases. Systems order by code. The release list is re-sorted in ReleaseSistemaXml's
 * version-then-date order after each add or update, and again in getUltimoRelease, so the last
 * element is the newest release. adcionarOuAtualizarRelease merges a release with the same version
 * and date into the stored one, and appends any other.
 */
package br.com.elrerel.api.integracao.spacearegerenciador.modelo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SistemaXml implements Comparable<SistemaXml> {

	private int codigo = 0;
	private String nome = null;
	private String descricao = null;
	private String versaoInstalada = null;
	private String dataVersaoInstalada = null;

	/**
	 * Returned directly by getReleaseSistemaXmls, so callers can change it without re-sorting; for
	 * that reason getUltimoRelease sorts before it reads.
	 */
	private List<ReleaseSistemaXml> releaseSistemaXmls = new ArrayList<ReleaseSistemaXml>();

	public SistemaXml() {
		super();
	}

	public SistemaXml(int codigo, String nome, String descricao, String versaoInstalada, String dataVersaoInstalada) {
		this();
		this.codigo = codigo;
		this.nome = nome;
		this.descricao = descricao;
		this.dataVersaoInstalada = dataVersaoInstalada;
		this.versaoInstalada = versaoInstalada;
	}

	/**
	 * Sorts, then takes the last element; with releases 1.9 and 1.10 it returns 1.10. Returns null
	 * when the list is empty.
	 */
	public ReleaseSistemaXml getUltimoRelease() {
		int size = this.releaseSistemaXmls.size();
		if (size > 0) {
			Collections.sort(this.releaseSistemaXmls);
			return this.releaseSistemaXmls.get(size - 1);
		}
		return null;
	}

	public void adicionarRelease(ReleaseSistemaXml releaseSistemaXml) {
		this.releaseSistemaXmls.add(releaseSistemaXml);
		Collections.sort(this.releaseSistemaXmls);
	}

	/**
	 * indece must come from getIndeceReleaseSistema on the current list. The stored release is
	 * merged in place, then the list is re-sorted, because a changed version or date can move it.
	 */
	public void atualizarRelease(int indece, ReleaseSistemaXml releaseSistemaXml) {
		if (indece >= 0) {
			ReleaseSistemaXml rsXmlLista = this.releaseSistemaXmls.get(indece);
			if (rsXmlLista != null) {
				rsXmlLista.atualizaDados(releaseSistemaXml);
				this.releaseSistemaXmls.set(indece, rsXmlLista);
				Collections.sort(this.releaseSistemaXmls);
			}
		}
	}

	/**
	 * A match needs equal version and equal date, so a release with the same version but another
	 * date is added as a separate entry.
	 */
	public void adcionarOuAtualizarRelease(ReleaseSistemaXml releaseSistemaXml) {
		int indece = getIndeceReleaseSistema(releaseSistemaXml);
		if (indece >= 0) {
			atualizarRelease(indece, releaseSistemaXml);
		} else {
			adicionarRelease(releaseSistemaXml);
		}
	}

	/**
	 * Only non-zero codes and non-null strings overwrite, so empty values in the incoming system
	 * never clear stored data.
	 */
	public void atualizarDados(SistemaXml sistemaXml) {
		if (sistemaXml.getCodigo() != 0) {
			if (this.codigo == 0 || !(this.codigo == sistemaXml.getCodigo())) {
				this.codigo = sistemaXml.getCodigo();
			}
		}
		if (sistemaXml.getNome() != null) {
			if (this.nome == null || !(this.nome.equals(sistemaXml.getNome()))) {
				this.nome = sistemaXml.getNome();
			}
		}
		if (sistemaXml.getDescricao() != null) {
			if (this.descricao == null || !this.descricao.equals(sistemaXml.getDescricao())) {
				this.descricao = sistemaXml.getDescricao();
			}
		}
		if (sistemaXml.getVersaoInstalada() != null) {
			if (this.versaoInstalada == null || !this.versaoInstalada.equals(sistemaXml.getVersaoInstalada())) {
				this.versaoInstalada = sistemaXml.getVersaoInstalada();
			}
		}
		if (sistemaXml.getDataVersaoInstalada() != null) {
			if (this.dataVersaoInstalada == null || !this.dataVersaoInstalada.equals(sistemaXml.getDataVersaoInstalada())) {
				this.dataVersaoInstalada = sistemaXml.getDataVersaoInstalada();
			}
		}
	}

	/**
	 * releaseProcurado must have a non-null version and date; returns the first matching index, or
	 * -1.
	 */
	private int getIndeceReleaseSistema(ReleaseSistemaXml releaseProcurado) {
		for (int i = 0; i < this.releaseSistemaXmls.size(); i++) {
			ReleaseSistemaXml releaseSistemaXml = this.releaseSistemaXmls.get(i);
			if (releaseProcurado.getVersao().equals(releaseSistemaXml.getVersao()) && releaseProcurado.getDataRelease().equals(releaseSistemaXml.getDataRelease())) {
				return i;
			}
		}
		return -1;
	}

	public int getCodigo() {
		return codigo;
	}

	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public List<ReleaseSistemaXml> getReleaseSistemaXmls() {
		return releaseSistemaXmls;
	}

	/**
	 * Copies the scalar fields only; the copy's release list starts empty through the field
	 * initializer.
	 */
	public SistemaXml cloneDados() {
		return new SistemaXml(this.codigo, this.nome, this.descricao, this.versaoInstalada, this.dataVersaoInstalada);
	}

	@Override
	public String toString() {
		return this.nome;
	}

	public String getVersaoInstalada() {
		return versaoInstalada;
	}

	public void setVersaoInstalada(String versaoInstalada) {
		this.versaoInstalada = versaoInstalada;
	}

	public String getDataVersaoInstalada() {
		return dataVersaoInstalada;
	}

	public void setDataVersaoInstalada(String dataVersaoInstalada) {
		this.dataVersaoInstalada = dataVersaoInstalada;
	}
	
	/**
	 * Ascending by code, with equal codes tying; ReleaseSistemaClienteXml's sorts rely on this to
	 * order its systems.
	 */
	@Override
	public int compareTo(SistemaXml o) {
		if (this.codigo > o.getCodigo()) {
			return 1;
		}
		if (this.codigo < o.getCodigo()) {
			return -1;
		}
		return 0;
	}

}
