package com.belvevan.oms1350.ason.dao;

/** Writes ASON and OTN entities. */
public interface GenericWritableDAO {

	/** Inserts the entity, or updates it when it already exists. */
	void saveOrUpdate(Object entity);

	/**
	 * In the otnAson writer this works like saveOrUpdate, so an entity that is missing gets
	 * inserted.
	 */
	void update(Object entity);

	void delete(Object entity);
}
