/*
 * JPA entity for one row of the localprod table, identified by the embedded composite key
 * LocalProdutoPK built from location, branch and product codes. Columns marked optional=false are
 * held as primitive doubles, while the three nullable quantity columns are boxed Double so a
 * database NULL survives the round trip. The static helpers build a text filter over the three key
 * columns with getWhere and pass it to a GenericoDAO, either to load the one matching row or to
 * count matches. The product-code accessors reach through the key object, so the key must be set
 * before they are used.
 */
package br.com.elrerel.api.dominiojee.dominio.estoque;

import br.com.elrerel.api.negocio.modelo.dominio.estoque.ILocalProduto;
import br.com.elrerel.api.spa.model.domain.IPersistent;
import br.com.elrerel.api.web.modelo.dao.GenericoDAO;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Dominio da tabela local produto
 */
@Entity
@Table(name = "localprod")
@XmlRootElement
public class LocalProduto implements Serializable, ILocalProduto {

    private static final long serialVersionUID = 1L;

    /**
     * Column names written straight into the filter text by getWhere, so a renamed key column must
     * be changed here as well as in the mapping.
     */
    private static final String COLUNA_LOCAL = "lpd_lcecodigo";
    private static final String COLUNA_FILIAL = "lpd_filcodigo";
    private static final String COLUNA_PRODUTO = "lpd_procodigo";

    /**
     * Left null by the no-argument constructor; until setLocalProdutoPK is called,
     * getProdutoCodigo and setProdutoCodigo throw NullPointerException.
     */
    @EmbeddedId
    protected LocalProdutoPK localProdutoPK;

    /**
     * Non-optional quantities use primitive double, so a new entity starts them at 0.0 unless the
     * full constructor sets them.
     */
    @Basic(optional = false)
    @Column(name = "lpd_estinicial")
    private double estoqueInicial;

    @Basic(optional = false)
    @Column(name = "lpd_dataini")
    @Temporal(TemporalType.DATE)
    private Date dataInicial;

    @Basic(optional = false)
    @Column(name = "lpd_estfisico")
    private double estoqueFisico;

    @Basic(optional = false)
    @Column(name = "lpd_estreserv")
    private double estoqueReservado;

    @Basic(optional = false)
    @Column(name = "lpd_estusado")
    private double estoqueUsado;

    /**
     * Nullable columns map to Double so NULL reads back as null rather than 0.0; callers that
     * unbox these values must check for null first.
     */
    @Column(name = "lpd_estpenconfi")
    private Double estoquePendenteConfirmacao;

    @Column(name = "lpd_estpenentre")
    private Double estoquePendenteEntrega;

    @Column(name = "lpd_estminimo")
    private Double estoqueMinimo;

    /**
     * No-argument constructor needed by JPA to instantiate rows; it leaves the key and the date
     * null.
     */
    public LocalProduto() {
    }

    /**
     * Parameters arrive in filial, local, produto order but the key is built as produto, local,
     * filial: filial 2, local 1, produto 15 becomes new LocalProdutoPK(15, 1, 2). Keep this
     * mapping when adding or reordering parameters.
     */
    public LocalProduto(int filial, int local, int produto, double estoqueInicial, Date dataInicial, double estoqueFisico, double estoqueReservado, double estoqueUsado, Double estoquePendenteConfirmacao, Double estoquePendenteEntrega, Double estoqueMinimo) {
        this.localProdutoPK = new LocalProdutoPK(produto, local, filial);
        this.estoqueInicial = estoqueInicial;
        this.dataInicial = dataInicial;
        this.estoqueFisico = estoqueFisico;
        this.estoqueReservado = estoqueReservado;
        this.estoqueUsado = estoqueUsado;
        this.estoquePendenteConfirmacao = estoquePendenteConfirmacao;
        this.estoquePendenteEntrega = estoquePendenteEntrega;
        this.estoqueMinimo = estoqueMinimo;
    }

    /**
     * Sets only the key; the primitive quantities stay 0.0 and the date and nullable quantities
     * stay null.
     */
    public LocalProduto(LocalProdutoPK localProdutoPK) {
        this.localProdutoPK = localProdutoPK;
    }

    /**
     * @return the localProdutoPK
     */
    public LocalProdutoPK getLocalProdutoPK() {
        return localProdutoPK;
    }

    /**
     * @param localProdutoPK the localProdutoPK to set
     */
    public void setLocalProdutoPK(LocalProdutoPK localProdutoPK) {
        this.localProdutoPK = localProdutoPK;
    }

    /**
     * @return the estoqueInicial
     */
    public double getEstoqueInicial() {
        return estoqueInicial;
    }

    /**
     * @param estoqueInicial the estoqueInicial to set
     */
    public void setEstoqueInicial(double estoqueInicial) {
        this.estoqueInicial = estoqueInicial;
    }

    /**
     * @return the dataInicial
     */
    public Date getDataInicial() {
        return dataInicial;
    }

    /**
     * @param dataInicial the dataInicial to set
     */
    public void setDataInicial(Date dataInicial) {
        this.dataInicial = dataInicial;
    }

    /**
     * @return the estoqueFisico
     */
    public double getEstoqueFisico() {
        return estoqueFisico;
    }

    /**
     * @param estoqueFisico the estoqueFisico to set
     */
    public void setEstoqueFisico(double estoqueFisico) {
        this.estoqueFisico = estoqueFisico;
    }

    /**
     * @return the estoqueReservado
     */
    public double getEstoqueReservado() {
        return estoqueReservado;
    }

    /**
     * @param estoqueReservado the estoqueReservado to set
     */
    public void setEstoqueReservado(double estoqueReservado) {
        this.estoqueReservado = estoqueReservado;
    }

    /**
     * @return the estoqueUsado
     */
    public double getEstoqueUsado() {
        return estoqueUsado;
    }

    /**
     * @param estoqueUsado the estoqueUsado to set
     */
    public void setEstoqueUsado(double estoqueUsado) {
        this.estoqueUsado = estoqueUsado;
    }

    /**
     * @return the estoquePendenteConfirmacao
     */
    public Double getEstoquePendenteConfirmacao() {
        return estoquePendenteConfirmacao;
    }

    /**
     * @param estoquePendenteConfirmacao the estoquePendenteConfirmacao to set
     */
    public void setEstoquePendenteConfirmacao(Double estoquePendenteConfirmacao) {
        this.estoquePendenteConfirmacao = estoquePendenteConfirmacao;
    }

    /**
     * @return the estoquePendenteEntrega
     */
    public Double getEstoquePendenteEntrega() {
        return estoquePendenteEntrega;
    }

    /**
     * @param estoquePendenteEntrega the estoquePendenteEntrega to set
     */
    public void setEstoquePendenteEntrega(Double estoquePendenteEntrega) {
        this.estoquePendenteEntrega = estoquePendenteEntrega;
    }

    /**
     * @return the estoqueMinimo
     */
    public Double getEstoqueMinimo() {
        return estoqueMinimo;
    }

    /**
     * @param estoqueMinimo the estoqueMinimo to set
     */
    public void setEstoqueMinimo(Double estoqueMinimo) {
        this.estoqueMinimo = estoqueMinimo;
    }

    /**
     * Reads the code from the embedded key on each call instead of keeping its own copy, so it
     * reflects the current localProdutoPK.
     */
    public int getProdutoCodigo() {
        return this.getLocalProdutoPK().getProdutoCodigo();
    }

    /**
     * Mutates the key object in place, so any other holder of the same LocalProdutoPK, such as a
     * clone, sees the new code too.
     */
    public void setProdutoCodigo(int produtoCodigo) {
        this.getLocalProdutoPK().setProdutoCodigo(produtoCodigo);
    }

    /**
     * Returns null, and setTable stores nothing, so no Table object is associated with this
     * entity.
     */
    public br.com.elrerel.api.spa.model.dao.db.Table getTable() {
        return null;
    }

    public void setTable(br.com.elrerel.api.spa.model.dao.db.Table table) {
    }

    /**
     * Object.clone makes a shallow copy: the clone shares the same LocalProdutoPK and Date
     * instances, so changing the key through one copy changes the other.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Argument order here is local, filial, produto, matching getWhere and not the constructor;
     * the filter must match exactly one row for a unique result.
     */
    public static LocalProduto recuperarUnico(GenericoDAO<IPersistent> dao, int localCodigo, int filialCodigo, int produtoCodigo) {
        return dao.uniqueResult(LocalProduto.class, LocalProduto.getWhere(localCodigo, filialCodigo, produtoCodigo), null);
    }

    public static long count(GenericoDAO<IPersistent> dao, int localCodigo, int filialCodigo, int produtoCodigo) {
        return dao.count("localprod", LocalProduto.getWhere(localCodigo, filialCodigo, produtoCodigo));
    }

    /**
     * Joins three equality tests with AND, branch first: localCodigo 1, filialCodigo 2,
     * produtoCodigo 15 yields lpd_filcodigo = 2 AND lpd_lcecodigo = 1 AND lpd_procodigo = 15. Only
     * int values are appended, so the text holds no quoted values.
     */
    public static String getWhere(int localCodigo, int filialCodigo, int produtoCodigo) {
        StringBuilder where = new StringBuilder();
        where.append(COLUNA_FILIAL).append(" = ").append(filialCodigo);
        where.append(" AND ").append(COLUNA_LOCAL).append(" = ").append(localCodigo);
        where.append(" AND ").append(COLUNA_PRODUTO).append(" = ").append(produtoCodigo);
        return where.toString();
    }

}
