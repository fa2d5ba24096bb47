/*
 * Composite key embedded in a JPA entity, made of three required int columns for the product,
 * place and branch codes. equals and hashCode both use all three fields, so two keys with the same
 * three codes count as the same key in hash maps and in the persistence context.
 */
package br.com.elrerel.api.dominiojee.dominio.estoque;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Chave da tabela local produto
 */
@Embeddable
public class LocalProdutoPK implements Serializable {

    private static final long serialVersionUID = 1L;

    @Basic(optional = false)
    @Column(name = "lpd_procodigo")
    private int produtoCodigo;

    @Basic(optional = false)
    @Column(name = "lpd_lcecodigo")
    private int localCodigo;

    @Basic(optional = false)
    @Column(name = "lpd_filcodigo")
    private int filialCodigo;

    public LocalProdutoPK() {
    }

    /**
     * The three arguments are all int, so the compiler cannot catch a swapped order: product, then
     * place, then branch.
     */
    public LocalProdutoPK(int produtoCodigo, int localCodigo, int filialCodigo) {
        this.produtoCodigo = produtoCodigo;
        this.localCodigo = localCodigo;
        this.filialCodigo = filialCodigo;
    }

    public int getProdutoCodigo() {
        return produtoCodigo;
    }

    public void setProdutoCodigo(int produtoCodigo) {
        this.produtoCodigo = produtoCodigo;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false without a null check.
        if (!(object instanceof LocalProdutoPK)) {
            return false;
        }
        LocalProdutoPK other = (LocalProdutoPK) object;
        return produtoCodigo == other.produtoCodigo && localCodigo == other.localCodigo && filialCodigo == other.filialCodigo;
    }

    @Override
    public int hashCode() {
        // Example: product 1, place 2, branch 3 gives (1*31+2)*31+3 = 1026; int overflow only
        // wraps the value and keeps it consistent with equals.
        return (produtoCodigo * 31 + localCodigo) * 31 + filialCodigo;
    }
}
