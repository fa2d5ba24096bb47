/*
 * Insert, update and delete of one record, each returning an int.
 */
package br.com.elrerel.api.spa.model.dao;

public interface IGenericDAO<T> {

	int insert(T record);

	int update(T record);

	int delete(T record);
}
