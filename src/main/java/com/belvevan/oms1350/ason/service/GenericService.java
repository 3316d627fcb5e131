package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.dao.Filter;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.ResponseEntity;

/**
 * Reads the ASON entities: by id, by {@link Filter}, by RSQL or REST style query strings, and turns
 * the results into JSON http entities for the controllers.
 */
public interface GenericService {

	/** The entity with this id, or null. */
	<T> T get(Class<T> entityClass, Number id);

	/** The entities with these ids. */
	<T> List<T> get(Class<T> entityClass, Collection<? extends Number> ids);

	<T> List<T> get(Class<T> entityClass, Filter filter);

	<T> List<T> get(Class<T> entityClass);

	/** Same as {@link #get(Class, Number)}. */
	<T> T find(Class<T> entityClass, Number id);

	/**
	 * The ids of the entities of the class that match the filter.
	 */
	List<Number> getIds(Class<?> entityClass, Filter filter);

	/**
	 * The ids that a REST path names: "/Entities/1,2" gives the ids that exist among 1 and 2,
	 * "/Entities/1,2/Others" the ids of the Others associated with those entities.
	 */
	List<Number> getIds(String uri);

	/** The entities of a REST resource (e.g. "ports") that match a REST style query string. */
	List<Object> get(String resource, String query);

	/** The JSON answer to a REST read request on the ASON entities. */
	ResponseEntity<String> get(HttpServletRequest request);

	/**
	 * The entities of the named type that match the filter, as a JSON http entity.
	 */
	HttpEntity<String> httpGet(String entityName, Filter filter);

	/**
	 * As above, with a REST style query string of the form parseQuery takes.
	 */
	HttpEntity<String> httpGet(String entityName, String query);

	/**
	 * As above, with an RSQL query.
	 */
	HttpEntity<String> httpGetWithRsql(String entityName, String rsql);

	/** An http entity holding an empty JSON list. */
	HttpEntity<String> httpEmpty();

	/**
	 * The list as a JSON http entity.
	 */
	HttpEntity<String> convertPojoToJson(List<?> responseData);

	/** As {@link #convertPojoToJson(List)}; with withNulls false, null properties are left out. */
	HttpEntity<String> convertPojoToJson(List<?> responseData, boolean withNulls);

	/** Turns a REST style query ("a=1,2&b=x") into RSQL ("a=in=(1,2);b==x"). */
	String parseQuery(String query);

	/**
	 * The results of an HQL query with named parameters.
	 */
	List<Object> getDataUsingHql(String hql, Map<String, Object> params);

	/**
	 * A single row of a native SQL query. No parameters are bound, so the values are written into
	 * the string itself.
	 */
	Object[] getObjectFromNativeQuery(String sql);

	/**
	 * The rows of a native SQL query, given as one string with no bound parameters.
	 */
	List<Object[]> getObjectListFromNativeQuery(String sql);
}
