package com.belvevan.oms1350.wdm.webserver.controllers.stats.cm;

import com.belvevan.oms1350.datadictionary.DataDictionaryObject;
import com.belvevan.oms1350.wdm.appserver.dao.stats.jdbc.NetworkStatsNamedQuery;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionStatsResponse;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * The named filters of the business objects and the data they select. The filters are read from
 * namedFilters.json and the business objects from dataDictionary.json (both on the class path),
 * on first use. A business object is the name of a query of NetworkStatsNamedQuery; a filter adds
 * its condition, and the request its own attribute values, group-by and sort fields.
 */
@Component
public class GenericFilteredDataHelper {

	private static final Logger LOG = LoggerFactory.getLogger(GenericFilteredDataHelper.class);
	private static final String FILTERS_RESOURCE = "/namedFilters.json";
	private static final String DICTIONARY_RESOURCE = "/dataDictionary.json";
	/**
	 * Only plain identifiers are written into the SQL text, because column names cannot be bound;
	 * values always go in as parameters. "ne_name" passes, while "ne_name desc" or "a;b" does not.
	 */
	private static final Pattern FIELD = Pattern.compile("[A-Za-z][A-Za-z0-9_]*");
	/**
	 * Keys in the JSON files that the target classes lack are ignored. Otherwise read() would log
	 * the mapping error and return an empty list.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	@Autowired
	@Qualifier("namedParameterJdbcTemplate")
	private NamedParameterJdbcTemplate namedJdbcTemplate;

	private final NetworkStatsNamedQuery namedQueries = new NetworkStatsNamedQuery();

	/**
	 * Null until the first getFilters(). A failed read caches an empty list, so the read is not
	 * retried.
	 */
	private List<FilterPropertyHandler> filters;
	private List<DataDictionaryObject> businessObjects;
	/**
	 * Kept in the same order as businessObjects, so a name's index here is the object's index
	 * there.
	 */
	private List<String> businessObjectsNames;

	public List<DataDictionaryObject> getBusinessObjects() {
		loadDictionary();
		return businessObjects;
	}

	public List<String> getBusinessObjectsNames() {
		loadDictionary();
		return businessObjectsNames;
	}

	public DataDictionaryObject getDataDictionary(String businessObjectName) {
		// When names repeat, the first object of that name wins.
		int i = getBusinessObjectsNames().indexOf(businessObjectName);
		return i < 0 ? null : businessObjects.get(i);
	}

	/**
	 * The names of the filters of the business object (of all when none is given), only the
	 * given one when a filter name is given.
	 */
	public List<String> getNamedFilters(String businessObjectType, String filterName) {
		List<String> names = new ArrayList<String>();
		for (FilterPropertyHandler f : getFilters()) {
			if (matches(f, businessObjectType, filterName)) {
				names.add(f.getFilterName());
			}
		}
		return names;
	}

	/** The properties of the named filter; null when there is no such filter. */
	@SuppressWarnings("unchecked")
	public Map<String, Object> getFilterPropertiesList(String businessObjectType, String filterName) {
		FilterPropertyHandler f = findFilter(businessObjectType, filterName);
		// Jackson converts the filter into a new map on each call, so changes to the map do not
		// reach the cached filter.
		return f == null ? null : MAPPER.convertValue(f, Map.class);
	}

	/**
	 * The path and query of the screen that shows the filter's data, with the group-by fields
	 * added; null when the filter names no target screen.
	 */
	public String getUrlAndQueryParamsForControllerSupportingThisFilter(String businessObjectType, String filterName,
			String groupByFields) {
		FilterPropertyHandler f = findFilter(businessObjectType, filterName);
		if (f == null || StringUtils.isEmpty(f.getTargetBaseUrl())) {
			return null;
		}
		List<String> params = new ArrayList<String>();
		if (StringUtils.isNotEmpty(f.getTargetQueryParameters())) {
			params.add(f.getTargetQueryParameters());
		}
		if (StringUtils.isNotEmpty(groupByFields)) {
			params.add("groupBy=" + groupByFields);
		}
		// For example, base "/stats", parameters "a=1" and group-by "ne,rate" give
		// "/stats?a=1&groupBy=ne,rate".
		return params.isEmpty() ? f.getTargetBaseUrl() : f.getTargetBaseUrl() + "?" + String.join("&", params);
	}

	/** The group-by fields followed by the group-by-day fields, comma separated. */
	public String updateGroupByWithGroupByDay(String groupByFields, String groupByDayFields) {
		if (StringUtils.isEmpty(groupByDayFields)) {
			return groupByFields;
		}
		// For example, "ne" and "day" give "ne,day".
		return StringUtils.isEmpty(groupByFields) ? groupByDayFields : groupByFields + "," + groupByDayFields;
	}

	/**
	 * The rows of the filter's business object that meet the filter and the additional
	 * "name=value&amp;name=value" conditions, grouped (with the filter's aggregation, else a row
	 * count, as cnt) and sorted by the given fields, else by the requested group-by fields, else by
	 * the filter's own; null when there is no such filter.
	 */
	public ConnectionStatsResponse getFilteredData(String businessObjectType, String filterName,
			String additionalFilter, String groupByFields, String sortByFields) {
		FilterPropertyHandler f = findFilter(businessObjectType, filterName);
		if (f == null) {
			return null;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		List<String> conditions = new ArrayList<String>();
		if (StringUtils.isNotEmpty(f.getFilter())) {
			conditions.add("(" + f.getFilter() + ")");
		}
		// A requested additional filter replaces the filter's own rather than adding to it.
		String extra = StringUtils.isNotEmpty(additionalFilter) ? additionalFilter : f.getAdditionalFilter();
		if (StringUtils.isNotEmpty(extra)) {
			// Parentheses at either end are stripped and the pairs are split at &.
			// "(state=up&rate=10)" becomes state = :p0 and rate = :p1. A pair without '=' or with
			// a non-identifier name is skipped.
			for (String pair : StringUtils.strip(extra, "()").split("&")) {
				// Split at the first '=' only, so a value may itself contain '='.
				String[] nv = pair.split("=", 2);
				if (nv.length == 2 && FIELD.matcher(nv[0].trim()).matches()) {
					// Named from the map size, so the names run p0, p1, ... and never repeat.
					String p = "p" + params.size();
					conditions.add(nv[0].trim() + " = :" + p);
					params.put(p, nv[1].trim());
				}
			}
		}
		String query = namedQueries.getNamedQuery(f.getBusinessObject(), null);
		// When there is no query for the business object, the result is null, as for an unknown
		// filter.
		if (query.trim().isEmpty()) {
			LOG.error("getFilteredData: no query for business object {}", f.getBusinessObject());
			return null;
		}
		String groupBy = fields(StringUtils.isNotEmpty(groupByFields) ? groupByFields : f.getGroupBy());
		// The sort order falls back to the requested group-by, then to the filter's sortBy, never
		// to the filter's groupBy.
		String sortBy = fields(StringUtils.isNotEmpty(sortByFields) ? sortByFields
				: StringUtils.isNotEmpty(groupByFields) ? groupByFields : f.getSortBy());
		String aggregation = StringUtils.isNotEmpty(f.getAggregation()) ? f.getAggregation() : "count(*)";
		// Without group-by fields, all columns are selected and the aggregation is unused. With
		// "ne,rate" the SQL is select ne, rate, count(*) cnt ... group by ne, rate order by ne,
		// rate.
		StringBuilder sql = new StringBuilder("select ").append(groupBy.isEmpty() ? "*" : groupBy + ", " + aggregation + " cnt");
		// The named query is wrapped as a subquery so the conditions, grouping and sorting apply
		// to its output columns.
		sql.append(" from (").append(query).append(") bo");
		if (!conditions.isEmpty()) {
			sql.append(" where ").append(String.join(" and ", conditions));
		}
		if (!groupBy.isEmpty()) {
			sql.append(" group by ").append(groupBy);
		}
		if (!sortBy.isEmpty()) {
			sql.append(" order by ").append(sortBy);
		}
		ConnectionStatsResponse response = new ConnectionStatsResponse();
		response.setItems(new ArrayList<Object>(namedJdbcTemplate.queryForList(sql.toString(), params)));
		response.setReqCompletionStatus(11); // success, as the stats service answers
		return response;
	}

	/** The comma-separated field names that are plain identifiers, others dropped. */
	private static String fields(String list) {
		// For example, " ne , rate desc,x" gives "ne, x". Null input gives an empty result.
		List<String> out = new ArrayList<String>();
		if (list != null) {
			for (String field : list.split(",")) {
				if (FIELD.matcher(field.trim()).matches()) {
					out.add(field.trim());
				}
			}
		}
		return String.join(", ", out);
	}

	/**
	 * An empty type or name matches every filter. A non-empty one must equal the filter's value
	 * exactly, case included.
	 */
	private boolean matches(FilterPropertyHandler f, String businessObjectType, String filterName) {
		return (StringUtils.isEmpty(businessObjectType) || businessObjectType.equals(f.getBusinessObject()))
				&& (StringUtils.isEmpty(filterName) || filterName.equals(f.getFilterName()));
	}

	/**
	 * Returns the first match in file order. With no filter name given, that is the first filter
	 * of the type.
	 */
	private FilterPropertyHandler findFilter(String businessObjectType, String filterName) {
		for (FilterPropertyHandler f : getFilters()) {
			if (matches(f, businessObjectType, filterName)) {
				return f;
			}
		}
		return null;
	}

	/**
	 * Synchronized so that concurrent first calls read the file only once.
	 */
	private synchronized List<FilterPropertyHandler> getFilters() {
		if (filters == null) {
			filters = read(FILTERS_RESOURCE, new TypeReference<List<FilterPropertyHandler>>() {
			});
		}
		return filters;
	}

	private synchronized void loadDictionary() {
		if (businessObjects == null) {
			List<Map<String, Object>> entries = read(DICTIONARY_RESOURCE, new TypeReference<List<Map<String, Object>>>() {
			});
			// Both lists are filled in one pass, which keeps their indexes aligned.
			businessObjects = new ArrayList<DataDictionaryObject>();
			businessObjectsNames = new ArrayList<String>();
			for (Map<String, Object> entry : entries) {
				businessObjectsNames.add((String) entry.get("name"));
				businessObjects.add(MAPPER.convertValue(entry, DataDictionaryObject.class));
			}
		}
	}

	private static <T> List<T> read(String resource, TypeReference<List<T>> type) {
		// The leading slash makes the path absolute from the class-path root. A missing resource
		// or unreadable JSON is logged and gives an empty list.
		try (InputStream in = GenericFilteredDataHelper.class.getResourceAsStream(resource)) {
			if (in != null) {
				return MAPPER.readValue(in, type);
			}
			LOG.error("{} not found on the class path", resource);
		} catch (IOException e) {
			LOG.error("{} could not be read: {}", resource, e.getMessage());
		}
		return new ArrayList<T>();
	}
}
