/*
 * Marker type for a persisted place-product record; it adds no members to IPersistent.
 */
package br.com.elrerel.api.negocio.modelo.dominio.estoque;

import br.com.elrerel.api.spa.model.domain.IPersistent;

public interface ILocalProduto extends IPersistent {
}
