/*
 * Holds one client's identity and credentials with a list of systems, kept in ascending code order
 * by sorting after every add or update. adicionarOuAtualizarSistemaXml is the merge entry point.
 * It finds a system by code with getIndeceSistemaXml. It then either merges the incoming fields
 * and releases into the stored system, or adds the incoming object itself.
 */
package br.com.elrerel.api.integracao.spacearegerenciador.modelo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReleaseSistemaClienteXml implements Comparable<ReleaseSistemaXml> {

	private String cnpjCpf = null;
	private String nome = null;
	private String usuario = null;
	private String senha = null;
	/**
	 * Created by the no-argument constructor, which the other constructor chains to; no setter
	 * replaces it.
	 */
	private List<SistemaXml> sistemasXmls = null;

	public ReleaseSistemaClienteXml() {
		super();
		this.sistemasXmls = new ArrayList<SistemaXml>();
	}

	public ReleaseSistemaClienteXml(String cnpjCpf, String nome, String usuario, String senha) {
		this();
		this.cnpjCpf = cnpjCpf;
		this.nome = nome;
		this.usuario = usuario;
		this.senha = senha;
	}

	/**
	 * Linear lookup by code; null when no system has that code.
	 */
	public SistemaXml getSistemaXml(int sistemaCodigo) {
		int indece = getIndeceSistemaXml(sistemaCodigo);
		if (indece >= 0) {
			return this.sistemasXmls.get(indece);
		}
		return null;
	}

	public void adicionarSistemaXml(SistemaXml sistemaXml) {
		this.sistemasXmls.add(sistemaXml);
		// Re-sorts by SistemaXml.compareTo, that is by code, so order holds after each add.
		Collections.sort(this.sistemasXmls);
	}

	/**
	 * indece must come from getIndeceSistemaXml on the current list, because sorting moves
	 * entries; negative values are ignored. The stored object is kept: its fields are merged, then
	 * each incoming release is added or updated in it. The sort runs because atualizarDados may
	 * change the code.
	 */
	public void atualizarSistemaXml(int indece, SistemaXml sistemaXml) {
		if (indece >= 0) {
			SistemaXml sXmlLista = this.sistemasXmls.get(indece);
			if (sXmlLista != null) {
				sXmlLista.atualizarDados(sistemaXml);
				for (ReleaseSistemaXml rsXml : sistemaXml.getReleaseSistemaXmls()) {
					sXmlLista.adcionarOuAtualizarRelease(rsXml);
				}
				this.sistemasXmls.set(indece, sXmlLista);
				Collections.sort(this.sistemasXmls);
			}
		}
	}

	public void adicionarOuAtualizarSistemaXml(SistemaXml sistemaXml) {
		int indece = getIndeceSistemaXml(sistemaXml.getCodigo());
		if (indece >= 0) {
			atualizarSistemaXml(indece, sistemaXml);
		} else {
			adicionarSistemaXml(sistemaXml);
		}
	}

	/**
	 * Scans in list order and returns the first match, or -1.
	 */
	public int getIndeceSistemaXml(int sistemaCodigo) {
		for (int i = 0; i < this.sistemasXmls.size(); i++) {
			SistemaXml sistema = this.sistemasXmls.get(i);
			if (sistema.getCodigo() == sistemaCodigo) {
				return i;
			}
		}
		return -1;
	}

	public String getCnpjCpf() {
		return cnpjCpf;
	}

	public void setCnpjCpf(String cnpjCpf) {
		this.cnpjCpf = cnpjCpf;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public List<SistemaXml> getSistemasXmls() {
		return sistemasXmls;
	}
	
	/**
	 * Returns null, not an empty array, when there are no systems.
	 */
	public SistemaXml[] getSistemasXmlArray() {
		if (this.sistemasXmls != null && this.sistemasXmls.size() > 0) {
			return this.sistemasXmls.toArray(new SistemaXml[this.sistemasXmls.size()]);
		}
		return null;
	}

	/**
	 * True only when all four client fields are non-null; empty strings still count as present.
	 */
	public boolean isDadosCliente() {
		if (this.cnpjCpf == null || this.nome == null || this.usuario == null || this.senha == null) {
			return false;
		}
		return true;
	}

	/**
	 * Copies the client fields only; the copy starts with an empty system list.
	 */
	public ReleaseSistemaClienteXml cloneDados() {
		return new ReleaseSistemaClienteXml(this.cnpjCpf, this.nome, this.usuario, this.senha);
	}

	@Override
	public int compareTo(ReleaseSistemaXml release) {
		return 0;
	}

}
