/*
 * Describes one release of a system: version, date, transfer path, checksum text and description.
 * Releases order by version, compared part by part, and then by date. That order decides which
 * release SistemaXml.getUltimoRelease returns. atualizaDados merges another release's non-null
 * fields into this one.
 */
package br.com.elrerel.api.integracao.spacearegerenciador.modelo;

import java.math.BigInteger;
import java.util.Date;

public class ReleaseSistemaXml implements Comparable<ReleaseSistemaXml> {

	private String versao = null;
	private Date dataRelease = null;
	private String pathTransferencia = null;
	private String md5 = null;
	private String descricao;

	public ReleaseSistemaXml() {
		super();
	}

	public ReleaseSistemaXml(String versao, Date dataRelease, String pathTransferencia, String md5, String descricao) {
		super();
		this.versao = versao;
		this.dataRelease = dataRelease;
		this.pathTransferencia = pathTransferencia;
		this.md5 = md5;
		this.descricao = descricao;
	}

	/**
	 * A field is overwritten only when the incoming value is non-null, so a partial update keeps
	 * the missing fields; an incoming release with md5 null and descricao "x" changes only
	 * descricao.
	 */
	public void atualizaDados(ReleaseSistemaXml releaseSistemaXml) {
		if (releaseSistemaXml.getVersao() != null) {
			if (this.versao == null || !this.versao.equals(releaseSistemaXml.getVersao())) {
				this.versao = releaseSistemaXml.getVersao();
			}
		}
		if (releaseSistemaXml.getDataRelease() != null) {
			if (this.dataRelease == null || !this.dataRelease.equals(releaseSistemaXml.getDataRelease())) {
				this.dataRelease = releaseSistemaXml.getDataRelease();
			}
		}
		if (releaseSistemaXml.getPathTransferencia() != null) {
			if (this.pathTransferencia == null || !this.pathTransferencia.equals(releaseSistemaXml.getPathTransferencia())) {
				this.pathTransferencia = releaseSistemaXml.getPathTransferencia();
			}
		}
		if (releaseSistemaXml.getMd5() != null) {
			if (this.md5 == null || !this.md5.equals(releaseSistemaXml.getMd5())) {
				this.md5 = releaseSistemaXml.getMd5();
			}
		}
		if (releaseSistemaXml.getDescricao() != null) {
			if (this.descricao == null || !this.descricao.equals(releaseSistemaXml.getDescricao())) {
				this.descricao = releaseSistemaXml.getDescricao();
			}
		}
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public Date getDataRelease() {
		return dataRelease;
	}

	public void setDataRelease(Date dataRelease) {
		this.dataRelease = dataRelease;
	}

	public String getPathTransferencia() {
		return pathTransferencia;
	}

	public void setPathTransferencia(String pathTransferencia) {
		this.pathTransferencia = pathTransferencia;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * Versions are upper-cased and split on dots. Parts that are all digits on both sides compare
	 * as BigInteger, so long numbers do not overflow; other parts compare as strings, so "1.a"
	 * ties with "1.A" and "10" sorts before "A". Both versions must be non-null, and both dates
	 * too when the versions tie.
	 */
	@Override
	public int compareTo(ReleaseSistemaXml outro) {
		// compara numero a numero: 1.10 vem depois de 1.9
		String[] partes = this.versao.toUpperCase().split("\\."), outras = outro.getVersao().toUpperCase().split("\\.");
		int compareVersao = 0;
		for (int i = 0; compareVersao == 0 && i < Math.min(partes.length, outras.length); i++) {
			compareVersao = partes[i].matches("\\d+") && outras[i].matches("\\d+") ? new BigInteger(partes[i]).compareTo(new BigInteger(outras[i])) : partes[i].compareTo(outras[i]);
		}
		if (compareVersao == 0) {
			// When the shared parts tie, fewer parts come first: "1.2" against "1.2.1" gives 2 - 3
			// = -1.
			compareVersao = partes.length - outras.length;
		}
		if (compareVersao == 0) {
			return this.dataRelease.compareTo(outro.getDataRelease());
		}
		return compareVersao;
	}
	
	@Override
	public ReleaseSistemaXml clone() {
		return new ReleaseSistemaXml(this.versao, this.dataRelease, this.pathTransferencia, this.md5, this.descricao);
	}
	
	@Override
	public String toString() {
		// Returns only the version, which may be null.
		return this.versao;
	}

}
