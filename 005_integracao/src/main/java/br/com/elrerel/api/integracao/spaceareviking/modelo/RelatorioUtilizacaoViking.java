/*
 * Report root for XML export, made of seller rows plus per-branch user totals, stamped with a
 * creation time written as an attribute. The static strings are marked transient and are never
 * part of the XML.
 */
package br.com.elrerel.api.integracao.spaceareviking.modelo;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name = "RelatorioUtilizacaoViking")
@XmlAccessorType(XmlAccessType.FIELD)
public class RelatorioUtilizacaoViking {
	
	@XmlTransient
	public static String MENSAGEM_VAZIO = "Relatorio n\u00e3o populado";
	@XmlTransient
	public static String MENSAGEM_LOGIN_FALHOU =  "Login Falhou";
	@XmlTransient
	public static String MENSAGEM_ERRO = "ERRO";
	@XmlTransient
	public static String MENSAGEM_PREFIXO_NOMEARQUIVO = "relatorioUtilizacao";
	@XmlTransient
	public static String MENSAGEM_EXTENSAO_ARQUIVO = ".xml";
	
	@XmlAttribute
	private Date dataCriacao = null;
	@XmlElement(name = "itensDeRelatorio")
	private List<ItemRelatorioUtilizacaoViking> itemRelatorioUtilizacaoVikings;
	@XmlElement(name = "totalUsuarios")
	private List<TotalUsuarioRelatorioUtilizacaoVikik> totalUsuarioRelatorioUtilizacaoVikiks;
	
	/**
	 * The no-argument constructor lets JAXB create the object when unmarshalling, and it leaves
	 * dataCriacao null.
	 */
	public RelatorioUtilizacaoViking() {
		
	}
	
	/**
	 * Stores both lists as given, without copying, and sets dataCriacao to the time of the call.
	 */
	public RelatorioUtilizacaoViking(List<ItemRelatorioUtilizacaoViking> itemRelatorioUtilizacaoVikings, List<TotalUsuarioRelatorioUtilizacaoVikik> totalUsuarioRelatorioUtilizacaoVikiks) {
		setItemRelatorioUtilizacaoVikings(itemRelatorioUtilizacaoVikings);
		setTotalUsuarioRelatorioUtilizacaoVikiks(totalUsuarioRelatorioUtilizacaoVikiks);
		dataCriacao = new Date();
	}

	public List<ItemRelatorioUtilizacaoViking> getItemRelatorioUtilizacaoVikings() {
		return itemRelatorioUtilizacaoVikings;
	}

	public void setItemRelatorioUtilizacaoVikings(List<ItemRelatorioUtilizacaoViking> itemRelatorioUtilizacaoVikings) {
		this.itemRelatorioUtilizacaoVikings = itemRelatorioUtilizacaoVikings;
	}

	public List<TotalUsuarioRelatorioUtilizacaoVikik> getTotalUsuarioRelatorioUtilizacaoVikiks() {
		return totalUsuarioRelatorioUtilizacaoVikiks;
	}

	public void setTotalUsuarioRelatorioUtilizacaoVikiks(
			List<TotalUsuarioRelatorioUtilizacaoVikik> totalUsuarioRelatorioUtilizacaoVikiks) {
		this.totalUsuarioRelatorioUtilizacaoVikiks = totalUsuarioRelatorioUtilizacaoVikiks;
	}

	public Date getDataCriacao() {
		return dataCriacao;
	}

	public void setDataCriacao(Date dataCriacao) {
		this.dataCriacao = dataCriacao;
	}

	/**
	 * Returns true only when both lists are non-null and non-empty; a report with rows but no
	 * totals, or the reverse, counts as not populated.
	 */
	public boolean isPopulado() {
		if (itemRelatorioUtilizacaoVikings != null
				&& itemRelatorioUtilizacaoVikings.size() > 0
				&& totalUsuarioRelatorioUtilizacaoVikiks != null
				&& totalUsuarioRelatorioUtilizacaoVikiks.size() > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	

}
