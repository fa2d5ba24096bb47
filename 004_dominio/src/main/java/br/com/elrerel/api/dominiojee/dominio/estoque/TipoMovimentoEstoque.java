/*
 * JPA entity for one row of the tipomovest table, identified by an integer code that the database
 * assigns on insert. Besides a description, a type and a movement kind, all non-optional, it
 * carries eight nullable String columns named after stock quantities and two nullable Integer
 * flags, all passed through plain accessors that neither check nor interpret them. recuperarCodigo
 * loads a row by code through a GenericoDAO using a text filter built from COLUNA_CODIGO.
 * compareTo, and the shared comparatorCodigo that wraps it, order instances by ascending code.
 */
package br.com.elrerel.api.dominiojee.dominio.estoque;

import br.com.elrerel.api.negocio.modelo.dominio.estoque.ITipoMovimentoEstoque;
import br.com.elrerel.api.spa.model.domain.IPersistent;
import br.com.elrerel.api.web.modelo.dao.GenericoDAO;

import java.io.Serializable;
import java.util.Comparator;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Dominio da tabela tipo movimentacao estoque
 *
 */
@Entity
@Table(name = "tipomovest")
@XmlRootElement
public class TipoMovimentoEstoque implements Serializable, ITipoMovimentoEstoque {

    private static final long serialVersionUID = 1L;
    public static final String COLUNA_CODIGO = "tme_codigo";

    /**
     * With IDENTITY generation the database assigns the code on insert; until then a new instance
     * holds the primitive default 0, which compareTo orders like any other code.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "tme_codigo")
    private int codigo;

    /**
     * Declared non-optional, but the setter accepts null, so the check is left to the mapping and
     * the database.
     */
    @Basic(optional = false)
    @Column(name = "tme_desc")
    private String descricao;

    /**
     * Boxed Integer so a NULL column reads back as null; unboxing it without a check throws
     * NullPointerException.
     */
    @Column(name = "tme_ativo")
    private Integer flagAtivo;

    @Basic(optional = false)
    @Column(name = "tme_tipo")
    private String tipo;

    /**
     * This class only copies these String values to and from their columns; it does not validate
     * or interpret them.
     */
    @Column(name = "tme_estfisico")
    private String movimentacaoEstoqueFisico;

    @Column(name = "tme_estpenconfi")
    private String movimentacaoEstoquePendenteConfirmacao;

    @Column(name = "tme_estpenentre")
    private String movimentacaoEstoquePendenteEntrega;

    @Column(name = "tme_estpenentra")
    private String movimentacaoEstoquePendenteEntrada;

    /**
     * Nullable like flagAtivo, so null stays distinct from any stored number.
     */
    @Column(name = "tme_grvkardex")
    private Integer flagGravaKardex;

    /**
     * Third non-optional column, stored as a String like tipo.
     */
    @Basic(optional = false)
    @Column(name = "tme_movestoque")
    private String tipoMovimentacaoEstoque;

    @Column(name = "tme_estoferta")
    private String movimentacaoOferta;

    @Column(name = "tme_estoutros")
    private String movimentacaoEstoqueOutros;

    @Column(name = "tme_estreserv")
    private String movimentacaoEstoqueReservado;

    @Column(name = "tme_estusado")
    private String movimentacaoEstoqueUsado;

    /**
     * @return the codigo
     */
    public int getCodigo() {
        return codigo;
    }

    /**
     * @param codigo the codigo to set
     */
    public void setCodigo(int codigo) {
        // compareTo and comparatorCodigo read this value, so changing it changes where the
        // instance sorts.
        this.codigo = codigo;
    }

    /**
     * @return the descricao
     */
    public String getDescricao() {
        return descricao;
    }

    /**
     * @param descricao the descricao to set
     */
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * @return the flagAtivo
     */
    public Integer getFlagAtivo() {
        return flagAtivo;
    }

    /**
     * @param flagAtivo the flagAtivo to set
     */
    public void setFlagAtivo(Integer flagAtivo) {
        this.flagAtivo = flagAtivo;
    }

    /**
     * @return the tipo
     */
    public String getTipo() {
        return tipo;
    }

    /**
     * @param tipo the tipo to set
     */
    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
     * @return the movimentacaoEstoqueFisico
     */
    public String getMovimentacaoEstoqueFisico() {
        return movimentacaoEstoqueFisico;
    }

    /**
     * @param movimentacaoEstoqueFisico the movimentacaoEstoqueFisico to set
     */
    public void setMovimentacaoEstoqueFisico(String movimentacaoEstoqueFisico) {
        this.movimentacaoEstoqueFisico = movimentacaoEstoqueFisico;
    }

    /**
     * @return the movimentacaoEstoquePendenteConfirmacao
     */
    public String getMovimentacaoEstoquePendenteConfirmacao() {
        return movimentacaoEstoquePendenteConfirmacao;
    }

    /**
     * @param movimentacaoEstoquePendenteConfirmacao the movimentacaoEstoquePendenteConfirmacao to set
     */
    public void setMovimentacaoEstoquePendenteConfirmacao(String movimentacaoEstoquePendenteConfirmacao) {
        this.movimentacaoEstoquePendenteConfirmacao = movimentacaoEstoquePendenteConfirmacao;
    }

    /**
     * @return the movimentacaoEstoquePendenteEntrega
     */
    public String getMovimentacaoEstoquePendenteEntrega() {
        return movimentacaoEstoquePendenteEntrega;
    }

    /**
     * @param movimentacaoEstoquePendenteEntrega the movimentacaoEstoquePendenteEntrega to set
     */
    public void setMovimentacaoEstoquePendenteEntrega(String movimentacaoEstoquePendenteEntrega) {
        this.movimentacaoEstoquePendenteEntrega = movimentacaoEstoquePendenteEntrega;
    }

    /**
     * @return the movimentacaoEstoquePendenteEntrada
     */
    public String getMovimentacaoEstoquePendenteEntrada() {
        return movimentacaoEstoquePendenteEntrada;
    }

    /**
     * @param movimentacaoEstoquePendenteEntrada the movimentacaoEstoquePendenteEntrada to set
     */
    public void setMovimentacaoEstoquePendenteEntrada(String movimentacaoEstoquePendenteEntrada) {
        this.movimentacaoEstoquePendenteEntrada = movimentacaoEstoquePendenteEntrada;
    }

    /**
     * @return the flagGravaKardex
     */
    public Integer getFlagGravaKardex() {
        return flagGravaKardex;
    }

    /**
     * @param flagGravaKardex the flagGravaKardex to set
     */
    public void setFlagGravaKardex(Integer flagGravaKardex) {
        this.flagGravaKardex = flagGravaKardex;
    }

    /**
     * @return the tipoMovimentacaoEstoque
     */
    public String getTipoMovimentacaoEstoque() {
        return tipoMovimentacaoEstoque;
    }

    /**
     * @param tipoMovimentacaoEstoque the tipoMovimentacaoEstoque to set
     */
    public void setTipoMovimentacaoEstoque(String tipoMovimentacaoEstoque) {
        this.tipoMovimentacaoEstoque = tipoMovimentacaoEstoque;
    }

    /**
     * @return the movimentacaoOferta
     */
    public String getMovimentacaoOferta() {
        return movimentacaoOferta;
    }

    /**
     * @param movimentacaoOferta the movimentacaoOferta to set
     */
    public void setMovimentacaoOferta(String movimentacaoOferta) {
        this.movimentacaoOferta = movimentacaoOferta;
    }

    /**
     * @return the movimentacaoEstoqueOutros
     */
    public String getMovimentacaoEstoqueOutros() {
        return movimentacaoEstoqueOutros;
    }

    /**
     * @param movimentacaoEstoqueOutros the movimentacaoEstoqueOutros to set
     */
    public void setMovimentacaoEstoqueOutros(String movimentacaoEstoqueOutros) {
        this.movimentacaoEstoqueOutros = movimentacaoEstoqueOutros;
    }

    /**
     * @return the movimentacaoEstoqueReservado
     */
    public String getMovimentacaoEstoqueReservado() {
        return movimentacaoEstoqueReservado;
    }

    /**
     * @param movimentacaoEstoqueReservado the movimentacaoEstoqueReservado to set
     */
    public void setMovimentacaoEstoqueReservado(String movimentacaoEstoqueReservado) {
        this.movimentacaoEstoqueReservado = movimentacaoEstoqueReservado;
    }

    /**
     * @return the movimentacaoEstoqueUsado
     */
    public String getMovimentacaoEstoqueUsado() {
        return movimentacaoEstoqueUsado;
    }

    /**
     * @param movimentacaoEstoqueUsado the movimentacaoEstoqueUsado to set
     */
    public void setMovimentacaoEstoqueUsado(String movimentacaoEstoqueUsado) {
        this.movimentacaoEstoqueUsado = movimentacaoEstoqueUsado;
    }

    /**
     * Returns null, and setTable discards its argument, so no Table object is tied to this entity.
     */
    public br.com.elrerel.api.spa.model.dao.db.Table getTable() {
        return null;
    }

    public void setTable(br.com.elrerel.api.spa.model.dao.db.Table table) {
    }

    /**
     * Object.clone makes a shallow copy; since every field is a primitive, a boxed number or a
     * String, the copy shares only immutable values.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Appends the int code to the column name, so codigo 5 gives the filter tme_codigo = 5; no
     * quoting is needed for an int.
     */
    public static TipoMovimentoEstoque recuperarCodigo(GenericoDAO<IPersistent> dao, int codigo) {
        return dao.uniqueResult(TipoMovimentoEstoque.class, TipoMovimentoEstoque.COLUNA_CODIGO + " = " + codigo, null);
    }

    /**
     * One stateless instance serves every sort; it delegates to compareTo, so it orders by
     * ascending codigo and throws NullPointerException when either element is null.
     */
    public static final Comparator<TipoMovimentoEstoque> comparatorCodigo = new Comparator<TipoMovimentoEstoque>() {

        @Override
        public int compare(TipoMovimentoEstoque o1, TipoMovimentoEstoque o2) {
            return o1.compareTo(o2);
        }
    };

    /**
     * Uses explicit comparisons instead of subtraction, so extreme codes cannot overflow: codes 3
     * and 7 give -1, 7 and 3 give 1, and equal codes give 0. Two instances with the same code
     * compare equal even if their other fields differ.
     */
    public int compareTo(TipoMovimentoEstoque t) {
        if (this.codigo > t.getCodigo()) {
            return 1;
        }
        if (this.codigo < t.getCodigo()) {
            return -1;
        }
        return 0;
    }

}
