/*
 * Exposes hidden endpoints under /data/rsql that read entities through the generic service in
 * three ways: by entity class name and id, by a simple name and RSQL text handed straight to the
 * service, or by a posted JSON list of filter criteria. Class names are matched against the entity
 * types in the session factory's metamodel. Posted criteria become Filter objects, which are split
 * into an AND group and an OR group and merged into one filter before the query runs. Each handler
 * catches any exception, prints it and answers with its stack trace.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.service.GenericService;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import io.swagger.v3.oas.annotations.Hidden;

import jakarta.persistence.metamodel.EntityType;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Hidden
@Controller
@RequestMapping(value = { "/data/rsql/", "/data/rsql" })
public class RsqlTestController {

	// Does every read; the entity and filter endpoints use its two get overloads.
	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;

	// Used only for its metamodel, so that class names can be resolved to mapped entity types.
	@Autowired
	@Qualifier("otnAsonSessionFactory")
	private SessionFactory sessionFactory;
	
	// Resolves the class, loads by the id values from the path, and returns the result as a JSON
	// string from a default mapper; a null result gives a plain text message instead.
	@GetMapping(value = { "/entityObject/{className}/{id}", "/entityObject/{className}/{id}/" })
	public ResponseEntity<?> getRsqlEntityData(@PathVariable(value = "className", required = true) String className, @PathVariable(value = "id", required = true) List<Number> id){
		try {
			Class<?> entityClass = entityClass(className);
			Object obj = otnAsonGenericService.get(entityClass, id);
			if(obj != null) {
				ObjectMapper mapper = new ObjectMapper();
				return ResponseEntity.ok(mapper.writeValueAsString(obj));
			}
			else {
				return ResponseEntity.ok("No data found");
			}
		}catch(Exception e) {
			e.printStackTrace();
			return ResponseEntity.ok(e.getStackTrace());
		}
	}
	
	// Neither argument is checked here; the service's body is returned unchanged.
	@GetMapping(value = { "/queryObject/{simpleName}/{query}", "/queryObject/{simpleName}/{query}/" })
	public ResponseEntity<?> getRsqlQueryData(@PathVariable(value = "simpleName", required = true) String simpleName, @PathVariable(value = "query", required = true) String query){
		try {
			HttpEntity<String> response = otnAsonGenericService.httpGetWithRsql(simpleName, query);
			return ResponseEntity.ok(response.getBody());
		}catch(Exception e) {
			e.printStackTrace();
			return ResponseEntity.ok(e.getStackTrace());
		}
	}
	
	// The body must be a JSON array of objects with field, operator, value and an optional
	// logicalAnd flag.
	@PostMapping(value = { "/filterSearch/{className}", "/filterSearch/{className}/" })
	public ResponseEntity<?> getRsqlFilterData(@PathVariable(value = "className", required = true) String className, @RequestBody String filters){
		try {
			ObjectMapper objectMapper = new ObjectMapper();
			objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
			objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
			// With this off, an explicit "logicalAnd": null reads as false and moves that
			// criterion to the OR group, while an absent key keeps the default true.
			objectMapper.configure(DeserializationFeature.FAIL_ON_NULL_FOR_PRIMITIVES, false);
			objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			List<FilterCriteria> filterCriteriaList = objectMapper.readValue(filters, new TypeReference<List<FilterCriteria>>() {});

			// partitioningBy always yields both the true and false keys, so the get calls below
			// never return null even when one group is empty.
			Map<Boolean, List<Filter>> partitionedFilters = filterCriteriaList.stream().collect(Collectors
					.partitioningBy(FilterCriteria::isLogicalAnd, Collectors.mapping(this::convertToFilter, Collectors.toList())));
			Optional<Filter> andFilter = partitionedFilters.get(true).stream().reduce((left, right) -> Filter.and(left, right));
			Optional<Filter> orFilter = partitionedFilters.get(false).stream().reduce((left, right) -> Filter.or(left, right));
			Filter filter = null;
			// For example, A and B flagged AND with C flagged OR give or(and(A,B), C); adding D to
			// the OR group gives and(and(A,B), or(C,D)).
			if (andFilter.isPresent() && orFilter.isPresent()) {
				// an or-filter made of several terms is joined to the and-filter with AND
				if(partitionedFilters.get(false).size() > 1) {
				filter = Filter.and(andFilter.get(), orFilter.get());
				}
				else {
					filter = Filter.or(andFilter.get(), orFilter.get());
				}
			} else if (andFilter.isPresent()) {
				filter = andFilter.get();
			} else if (orFilter.isPresent()) {
				filter = orFilter.get();
			}
			
			// An empty criteria list leaves filter null, and it is passed to the service as is.
			Class<?> entityClass = entityClass(className);
			List<?> list = otnAsonGenericService.get(entityClass, filter);
			return  ResponseEntity.ok(list);
		}catch(Exception e) {
			e.printStackTrace();
			return ResponseEntity.ok(e.getStackTrace());
		}
	}
	
	/** The entity class of this name that the generic service reads; no other class is loaded. */
	private Class<?> entityClass(String className) {
		// Compares against the fully qualified class name and takes the first match; an unknown
		// name throws, and the handler turns that into a stack trace response.
		return sessionFactory.getMetamodel().getEntities().stream().map(EntityType::getJavaType)
				.filter(type -> type.getName().equals(className)).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("No entity class " + className));
	}

	private Filter convertToFilter(FilterCriteria criteria) {
		String field = criteria.getField();
		String operator = criteria.getOperator();
		Object value = criteria.getValue();

		Filter filter;
		// Lower-casing makes "EQ" and "eq" equivalent; a missing operator makes this call throw
		// before any filter is built.
		switch (operator.toLowerCase()) {
		case "eq":
			filter = Filter.eq(field, value);
			break;
		case "ne":
			filter = Filter.ne(field, value);
			break;
		case "gt":
			filter = Filter.gt(field, value);
			break;
		case "lt":
			filter = Filter.lt(field, value);
			break;
		case "ge":
			filter = Filter.ge(field, value);
			break;
		case "le":
			filter = Filter.le(field, value);
			break;
		case "in":
			// A JSON array read into an Object field arrives as a List, which makes this cast
			// work; a scalar value here throws ClassCastException.
			filter = Filter.in(field, (List<?>) value);
			break;
		case "out":
			filter = Filter.out(field, (List<?>) value);
			break;
		case "like":
			// The pattern is the value's text form, so a number such as 5 becomes "5".
			filter = Filter.like(field, value.toString());
			break;
		default:
			throw new IllegalArgumentException("Unsupported operator: " + operator);
		}

		return filter;
	}
	
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class FilterCriteria {
		private String field;
		private String operator;
		private Object value;
		/**
		 * Defaults to true, so a criterion without the flag joins the AND group.
		 */
		private boolean logicalAnd = true;

		public String getField() {
			return field;
		}

		public String getOperator() {
			return operator;
		}

		public Object getValue() {
			return value;
		}

		public boolean isLogicalAnd() {
			return logicalAnd;
		}

		public void setField(String field) {
			this.field = field;
		}

		public void setOperator(String operator) {
			this.operator = operator;
		}

		public void setValue(Object value) {
			this.value = value;
		}

		public void setLogicalAnd(boolean logicalAnd) {
			this.logicalAnd = logicalAnd;
		}
	}
}
