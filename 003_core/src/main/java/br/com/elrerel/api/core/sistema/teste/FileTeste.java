/*
 * Sample record for one fixed-width text line. Each field carries its character span through
 * ArquivoDelimitadoItem and, where needed, a conversion hint through ConverteAtributo.
 * TesteLeituraLinhaDelimitada parses a line with LeitorArquivo and expects these spans to map onto
 * the fields. The spans run back to back from 0 to 69, and each one ends where the next begins.
 * The all-fields constructor and toString let the test build an expected instance and compare it
 * as text.
 */
package br.com.elrerel.api.core.sistema.teste;

import br.com.elrerel.api.core.sistema.anotacao.ArquivoDelimitadoItem;
import br.com.elrerel.api.core.sistema.anotacao.ConverteAtributo;

import java.util.Date;

public class FileTeste {

	/**
	 * The span 0 to 20 covers 20 characters, so the end reads as exclusive. The test line's first
	 * 20 characters are exactly the expected name.
	 */
	@ArquivoDelimitadoItem(
		inicio=	0,
		fim	  =	20 
	)
	private String nome=null;
	
	
	@ArquivoDelimitadoItem(
		inicio=	20,
		fim	  =	40 
	)
	private String cpf=null;
	
	/**
	 * Ten characters, matching the dd/MM/yyyy pattern, for example 07/10/2015.
	 */
	@ArquivoDelimitadoItem(
		inicio=	40,
		fim	  =	50 
	)
	@ConverteAtributo(formatoDataConversao="dd/MM/yyyy")
	private Date date=null;
	
	/**
	 * Five digits with two implied decimal places: the test expects 09988 to read as 99.88.
	 */
	@ArquivoDelimitadoItem(
		inicio=	50,
		fim	  =	55 
	)
	@ConverteAtributo(
		casasDecimais=2
	)
	private double valor=0.0;
	
	@ArquivoDelimitadoItem(
		inicio=	55,
		fim	  =	57
	)
	private int diaNiver = 0;	
	
	@ArquivoDelimitadoItem(
		inicio=	57,
		fim	  =	58
	)
	private boolean legal;
	
	@ArquivoDelimitadoItem(
		inicio=	58,
		fim	  =	62
	)
	private long ano;
	
	/**
	 * Seven characters. The test expects bertano to give false, because it does not equal the true
	 * word fulano.
	 */
	@ArquivoDelimitadoItem(
			inicio=	62,
			fim	  =	69
		)
	@ConverteAtributo(conversaoBooleanTrue="fulano")
	private boolean pessoaLinda = false;	

	public FileTeste() {
	}

	public FileTeste(String nome, String cpf, Date date, double valor,int diaNiver,boolean legal,long ano, boolean pessoaLinda) {
		this.nome = nome;
		this.cpf = cpf;
		this.date = date;
		this.valor = valor;
		this.diaNiver = diaNiver;
		this.legal = legal;
		this.ano = ano;
		this.pessoaLinda = pessoaLinda;
	}

	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public String getCpf() {
		return cpf;
	}
	public void setCpf(String cpf) {
		this.cpf = cpf;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public double getValor() {
		return valor;
	}
	public void setValor(double valor) {
		this.valor = valor;
	}
	
	public int getDiaNiver() {
		return diaNiver;
	}

	public void setDiaNiver(int diaNiver) {
		this.diaNiver = diaNiver;
	}

	public boolean isLegal() {
		return legal;
	}

	public void setLegal(boolean legal) {
		this.legal = legal;
	}

	public long getAno() {
		return ano;
	}

	public void setAno(long ano) {
		this.ano = ano;
	}

	public boolean isPessoaLinda() {
		return pessoaLinda;
	}

	public void setPessoaLinda(boolean pessoaLinda) {
		this.pessoaLinda = pessoaLinda;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("FileTeste [nome=");
		builder.append(nome);
		builder.append(", cpf=");
		builder.append(cpf);
		builder.append(", date=");
		builder.append(date);
		builder.append(", valor=");
		builder.append(valor);
		builder.append(", diaNiver=");
		builder.append(diaNiver);
		builder.append(", legal=");
		builder.append(legal);
		builder.append(", ano=");
		builder.append(ano);
		builder.append(", pessoaLinda=");
		builder.append(pessoaLinda);
		builder.append("]");
		return builder.toString();
	}
	

}
