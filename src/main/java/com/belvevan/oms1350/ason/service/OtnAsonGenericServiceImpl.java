/*
 * Reads ASON entities through the current session in read-only transactions. Entity names from
 * paths and calls are matched against the mapping's metamodel. QueryString splits a query string
 * into RSQL text, sort keys and aggregate terms. parseRsql turns that text into a Filter tree with
 * a recursive descent over a shared cursor. toPredicate then turns the tree into criteria
 * predicates, using convert to give each value the Java type of its property. The rows found are
 * written as JSON by a Hibernate-aware mapper, with or without null properties.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.dao.GenericDAO;
import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.json.HibernateAwareObjectMapper;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Expression;
import jakarta.persistence.criteria.Order;
import jakarta.persistence.criteria.Path;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;
import jakarta.persistence.criteria.Selection;
import jakarta.persistence.metamodel.Attribute;
import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.PluralAttribute;
import jakarta.servlet.http.HttpServletRequest;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The generic read service over the ASON entities of the otnAson session factory. Filters become
 * criteria queries; REST paths ("/Entities/1,2/Others", the association looked up on either side)
 * and query strings (conditions, sort, select and aggregate terms) are resolved against the entity
 * names of the mapping, or the class names (case and a plural "s" ignored).
 */
@Service("otnAsonGenericService")
@Transactional(readOnly = true)
public class OtnAsonGenericServiceImpl implements GenericService, GenericDAO {

	private static final Logger LOG = LoggerFactory.getLogger(OtnAsonGenericServiceImpl.class);

	private static final String ID = "id";
	/**
	 * Matches a function term such as "count(ne.id)": the name is group 1 and the dotted property
	 * is group 2. In aggregate, any other argument is a plain grouping property.
	 */
	private static final Pattern FUNCTION = Pattern.compile("(\\w+)\\(([\\w.]+)\\)");
	/**
	 * Group 1 is the dotted field, group 2 the operator, and group 3 the value. The value is a
	 * parenthesised list, a single- or double-quoted text, or bare text up to ';', ',' or a
	 * parenthesis. Longer operators come first in the alternation, so "a>=5" reads as ">=" with
	 * value 5, not ">" with value "=5".
	 */
	private static final Pattern RSQL_CONDITION = Pattern.compile("\\s*([\\w.]+)\\s*(==|!=|=gt=|=ge=|=lt=|=le=|=in=|=out=|=like=|>=|<=|>|<|=)\\s*(\\([^)]*\\)|'[^']*'|\"[^\"]*\"|[^;,()]+)\\s*");

	@Autowired
	@Qualifier("otnAsonSessionFactory")
	private SessionFactory sessionFactory;

	private final ObjectMapper mapper = new HibernateAwareObjectMapper();

	private final ObjectMapper mapperNoNulls = new HibernateAwareObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL);

	/**
	 * Lets the session factory be set without injection.
	 */
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	private Session session() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public <T> T get(Class<T> entityClass, Number id) {
		// A null id gives null without running a query. Otherwise the result is the first row of
		// an id equality filter, or null when nothing matches.
		if (id == null) {
			return null;
		}
		List<T> found = get(entityClass, Filter.eq(ID, id));
		return found.isEmpty() ? null : found.get(0);
	}

	@Override
	public <T> T find(Class<T> entityClass, Number id) {
		return get(entityClass, id);
	}

	@Override
	public <T> List<T> get(Class<T> entityClass, Collection<? extends Number> ids) {
		// A null or empty id collection returns a new empty list before any query is built, so an
		// empty IN never reaches the database.
		if (ids == null || ids.isEmpty()) {
			return new ArrayList<>();
		}
		return get(entityClass, Filter.in(ID, ids));
	}

	@Override
	public <T> List<T> get(Class<T> entityClass) {
		// A null filter leaves out the where clause, so every row of the entity is returned.
		return get(entityClass, (Filter) null);
	}

	@Override
	public <T> List<T> get(Class<T> entityClass, Filter filter) {
		return get(entityClass, filter, Collections.emptyList());
	}

	/** The rows that match the filter, in the order of the sort keys ("+a" or "a" ascending, "-a" descending). */
	private <T> List<T> get(Class<T> entityClass, Filter filter, List<String> sort) {
		CriteriaBuilder cb = session().getCriteriaBuilder();
		CriteriaQuery<T> cq = cb.createQuery(entityClass);
		Root<T> root = cq.from(entityClass);
		if (filter != null) {
			cq.where(toPredicate(cb, root, filter));
		}
		List<Order> orders = new ArrayList<>();
		for (String key : sort) {
			key = key.trim();
			// Example: the key " -label " trims to "-label", loses its sign and becomes property
			// "label", sorted descending. A key with no sign sorts ascending. Dotted keys walk
			// associations through path.
			String property = (key.startsWith("+") || key.startsWith("-") ? key.substring(1) : key).trim();
			orders.add(key.startsWith("-") ? cb.desc(path(root, property)) : cb.asc(path(root, property)));
		}
		// With no sort keys the order list is empty, and the rows come in the database's own
		// order.
		cq.orderBy(orders);
		List<T> result = session().createQuery(cq).getResultList();
		LOG.trace("get {} {}: {} rows", entityClass.getSimpleName(), filter, result.size());
		return result;
	}

	/**
	 * One row per value of the plain arguments, holding those values and then the value of each
	 * function argument (count, sum, min, max, avg of a property) over the rows of that value.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private List<Object> aggregate(Class<?> entityClass, List<String> args, Filter filter) {
		// Example: the args ["type", "count(id)"] give "select type, count(id) … group by type",
		// so each result row is an Object[] of {type, count}. Each plain argument is both selected
		// and grouped, and function names are matched ignoring case.
		CriteriaBuilder cb = session().getCriteriaBuilder();
		CriteriaQuery<Object[]> cq = cb.createQuery(Object[].class);
		Root<?> root = cq.from(entityClass);
		List<Selection<?>> selections = new ArrayList<>();
		List<Expression<?>> groups = new ArrayList<>();
		for (String arg : args) {
			Matcher f = FUNCTION.matcher(arg);
			if (!f.matches()) {
				Path<?> path = path(root, arg);
				selections.add(path);
				groups.add(path);
				continue;
			}
			Path path = path(root, f.group(2));
			switch (f.group(1).toLowerCase()) {
			case "count":
				selections.add(cb.count(path));
				break;
			case "sum":
				selections.add(cb.sum(path));
				break;
			case "min":
				selections.add(cb.least(path));
				break;
			case "max":
				selections.add(cb.greatest(path));
				break;
			case "avg":
				selections.add(cb.avg(path));
				break;
			default:
				// A function outside count, sum, min, max and avg stops the query with an
				// IllegalArgumentException.
				throw new IllegalArgumentException("Unsupported aggregate function " + arg);
			}
		}
		cq.multiselect(selections);
		cq.groupBy(groups);
		if (filter != null) {
			cq.where(toPredicate(cb, root, filter));
		}
		return new ArrayList<>(session().createQuery(cq).getResultList());
	}

	@Override
	public List<Number> getIds(Class<?> entityClass, Filter filter) {
		CriteriaBuilder cb = session().getCriteriaBuilder();
		CriteriaQuery<Number> cq = cb.createQuery(Number.class);
		Root<?> root = cq.from(entityClass);
		// Only the id column is selected, so no entity is loaded.
		cq.select(root.get(ID));
		if (filter != null) {
			cq.where(toPredicate(cb, root, filter));
		}
		return session().createQuery(cq).getResultList();
	}

	@Override
	public List<Number> getIds(String uri) {
		// Example: "/Trails/1,2/Sncs" gives the segments [Trails, "1,2", Sncs], so owner is the
		// trail entity, ids is [1, 2] and target is the snc entity. With only two segments, the
		// result is those ids that exist as owner rows. Fewer than two segments fail.
		String[] parts = pathSegments(uri);
		if (parts.length < 2) {
			throw new IllegalArgumentException("No ids in " + uri);
		}
		EntityType<?> owner = entity(parts[0]);
		List<Long> ids = numbers(parts[1]);
		if (parts.length == 2) {
			return getIds(owner.getJavaType(), Filter.in(ID, ids));
		}
		EntityType<?> target = entity(parts[2]);
		Attribute<?, ?> owned = association(owner, target);
		// the association is looked up on either side: owner.target, or else target.owner
		String hql = owned != null
				? "select distinct t." + ID + " from " + owner.getName() + " o join o." + owned.getName() + " t where o." + ID + " in (:ids)"
				: "select distinct t." + ID + " from " + target.getName() + " t join t." + inverse(owner, target).getName() + " o where o." + ID + " in (:ids)";
		Query<Number> query = session().createQuery(hql, Number.class);
		// The id list is bound as a whole to the IN parameter.
		query.setParameterList("ids", ids);
		return query.getResultList();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Object> get(String resource, String query) {
		EntityType<?> type = entity(resource);
		QueryString q = new QueryString(query);
		Filter filter = q.rsql.isEmpty() ? null : parseRsql(q.rsql);
		if (!q.aggregate.isEmpty()) {
			return aggregate(type.getJavaType(), q.aggregate, filter);
		}
		return (List<Object>) get(type.getJavaType(), filter, q.sort);
	}

	@Override
	public ResponseEntity<String> get(HttpServletRequest request) {
		// Examples: ".../trails/5,6" reads trails 5 and 6; ".../trails/5/sncs" reads the sncs
		// linked to trail 5; ".../trails" reads every trail. The first case wins when the last
		// segment is an id list. An empty path gives 404.
		String[] parts = pathSegments(request.getRequestURI());
		int n = parts.length;
		EntityType<?> type;
		List<? extends Number> ids = null;
		// the path ends in an entity name, or in an entity name and its ids
		if (n >= 2 && isIdList(parts[n - 1])) {
			type = entity(parts[n - 2]);
			ids = numbers(parts[n - 1]);
		} else if (n >= 3 && isIdList(parts[n - 2])) {
			type = entity(parts[n - 1]);
			// The three-segment uri is rebuilt from the last three segments, so any leading prefix
			// segments of the request path are not read as entities.
			ids = getIds(parts[n - 3] + "/" + parts[n - 2] + "/" + parts[n - 1]);
		} else if (n >= 1) {
			type = entity(parts[n - 1]);
		} else {
			return new ResponseEntity<>(HttpStatus.NOT_FOUND);
		}
		QueryString q = new QueryString(request.getQueryString());
		List<Filter> filters = new ArrayList<>();
		if (ids != null) {
			filters.add(Filter.in(ID, ids));
		}
		if (!q.rsql.isEmpty()) {
			filters.add(parseRsql(q.rsql));
		}
		// No filters gives null, which reads all rows. One filter is used as it is. An id filter
		// and an RSQL filter are joined with AND.
		Filter filter = filters.isEmpty() ? null : filters.size() == 1 ? filters.get(0) : Filter.and(filters.toArray(new Filter[0]));
		HttpEntity<String> body = convertPojoToJson(get(type.getJavaType(), filter, q.sort));
		// The JSON body and its content-type header are reused with status 200.
		return new ResponseEntity<>(body.getBody(), body.getHeaders(), HttpStatus.OK);
	}

	@Override
	public HttpEntity<String> httpGet(String entityName, Filter filter) {
		return convertPojoToJson(get(entity(entityName).getJavaType(), filter));
	}

	@Override
	public HttpEntity<String> httpGet(String entityName, String query) {
		// The query string is first reduced to its RSQL conditions; its sort and aggregate terms
		// play no part here.
		return httpGetWithRsql(entityName, parseQuery(query));
	}

	@Override
	public HttpEntity<String> httpGetWithRsql(String entityName, String rsql) {
		// Null or empty RSQL gives a null filter, so every row is returned.
		return httpGet(entityName, rsql == null || rsql.isEmpty() ? null : parseRsql(rsql));
	}

	@Override
	public HttpEntity<String> httpEmpty() {
		// An empty list is written as the JSON text "[]".
		return convertPojoToJson(Collections.emptyList());
	}

	@Override
	public HttpEntity<String> convertPojoToJson(List<?> list) {
		return toJson(mapper, list);
	}

	@Override
	public HttpEntity<String> convertPojoToJson(List<?> list, boolean withNulls) {
		return toJson(withNulls ? mapper : mapperNoNulls, list);
	}

	private HttpEntity<String> toJson(ObjectMapper objectMapper, List<?> list) {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		try {
			return new HttpEntity<>(objectMapper.writeValueAsString(list), headers);
		} catch (JsonProcessingException e) {
			// A Jackson failure is rethrown unchecked, carrying its original message.
			throw new IllegalStateException("JSON conversion failed: " + e.getOriginalMessage(), e);
		}
	}

	@Override
	public String parseQuery(String query) {
		// Only the conditions come back, joined as RSQL; sort and aggregate terms are dropped.
		return new QueryString(query).rsql;
	}

	/**
	 * A query string taken apart: its conditions as RSQL, and its terms "sort(+a,-b)" (also
	 * "sort=sort(...)"), "select(a,b)" (the rows keep all their properties) and "aggregate(a,count(a))"
	 * (one row {a, count} per value of a).
	 */
	private static final class QueryString {
		/**
		 * The "sort=" prefix is optional. The greedy (.*) runs to the last ')', so nested
		 * parentheses such as "aggregate(a,count(b))" stay whole in group 2.
		 */
		private static final Pattern TERM = Pattern.compile("(?:sort=)?(sort|select|aggregate)\\((.*)\\)");

		/**
		 * Stays empty when the query has no conditions; callers test isEmpty before parsing.
		 */
		private String rsql = "";
		private final List<String> sort = new ArrayList<>();
		private final List<String> aggregate = new ArrayList<>();

		QueryString(String query) {
			if (query == null || query.isEmpty()) {
				return;
			}
			List<String> conditions = new ArrayList<>();
			// Parameters are split at '&' before decoding, so "name=a%26b" stays one condition,
			// "name=a&b".
			for (String raw : query.split("&")) {
				String param = decode(raw);
				if (param.isEmpty()) {
					continue;
				}
				Matcher term = TERM.matcher(param);
				if (term.matches()) {
					List<String> args = arguments(term.group(2));
					if (term.group(1).equals("sort")) {
						sort.addAll(args);
					} else if (term.group(1).equals("aggregate")) {
						aggregate.addAll(args);
					}
					continue;
				}
				// Example: "a=1|b=2" becomes "(a==1,b==2)", where ',' is RSQL's OR.
				if (param.contains("|")) {
					// "a=1|b=2": either condition
					List<String> alternatives = new ArrayList<>();
					for (String alternative : param.split("\\|")) {
						alternatives.add(condition(alternative));
					}
					conditions.add("(" + String.join(",", alternatives) + ")");
				} else {
					conditions.add(condition(param));
				}
			}
			// Conditions are joined with ';', RSQL's AND. Example: "a=1&b=2,3" becomes
			// "a==1;b=in=(2,3)".
			rsql = String.join(";", conditions);
		}

		/**
		 * The parameter of a request's query string decoded ("%27a%20b%27" is "'a b'"); a '+' stays a '+' (labels, "sort(+a)"),
		 * and text that is no URL encoding stays as it is.
		 */
		private static String decode(String param) {
			try {
				// A '+' is encoded as %2B before decoding, so URLDecoder keeps it instead of
				// turning it into a space. A malformed escape such as "100%" throws
				// IllegalArgumentException, and the raw text is used instead.
				return URLDecoder.decode(param.replace("+", "%2B"), StandardCharsets.UTF_8).trim();
			} catch (IllegalArgumentException e) {
				return param.trim();
			}
		}

		/** An RSQL condition as it is, a REST one ("a=1", "a=1,2") as RSQL. */
		private static String condition(String param) {
			// "a=1" fits the RSQL pattern with the operator '=', but the second test sends this
			// REST form on to be rewritten as "a==1". "a=gt=5" and "a==1" have a second '=' and
			// pass unchanged.
			if (RSQL_CONDITION.matcher(param).matches() && !param.matches("[\\w.]+=[^=]*")) {
				return param;
			}
			int eq = param.indexOf('=');
			// No '=' (-1), or an empty name as in "=5", is rejected.
			if (eq <= 0) {
				throw new IllegalArgumentException("Not a query condition: " + param);
			}
			String name = param.substring(0, eq);
			String value = param.substring(eq + 1);
			// "a=1,2" becomes "a=in=(1,2)" and "a=1" becomes "a==1".
			return value.contains(",") ? name + "=in=(" + value + ")" : name + "==" + value;
		}

		/** The arguments, split at the commas outside parentheses. */
		private static List<String> arguments(String args) {
			List<String> out = new ArrayList<>();
			int depth = 0;
			int start = 0;
			// Example: "a,count(b,c),d" gives ["a", "count(b,c)", "d"]: the comma inside
			// count(...) is at depth 1 and does not split. The last piece is added after the loop,
			// so an empty string gives [""].
			for (int i = 0; i < args.length(); i++) {
				char c = args.charAt(i);
				if (c == '(') {
					depth++;
				} else if (c == ')') {
					depth--;
				} else if (c == ',' && depth == 0) {
					out.add(args.substring(start, i).trim());
					start = i + 1;
				}
			}
			out.add(args.substring(start).trim());
			return out;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Object> getDataUsingHql(String hql, Map<String, Object> params) {
		Query<Object> query = session().createQuery(hql, Object.class);
		// Collection values are bound as lists for "in (:name)"; every other value is bound as a
		// single parameter.
		params.forEach((name, value) -> {
			if (value instanceof Collection) {
				query.setParameterList(name, (Collection<Object>) value);
			} else {
				query.setParameter(name, value);
			}
		});
		return query.getResultList();
	}

	@Override
	public Object[] getObjectFromNativeQuery(String sql) {
		List<Object[]> rows = getObjectListFromNativeQuery(sql);
		// Gives the first row, or null when the query returns none.
		return rows.isEmpty() ? null : rows.get(0);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Object[]> getObjectListFromNativeQuery(String sql) {
		List<Object[]> rows = new ArrayList<>();
		// A native query with a single column returns scalars, which are wrapped into one-element
		// arrays so callers always get Object[] rows.
		for (Object row : session().createNativeQuery(sql, Object.class).getResultList()) {
			rows.add(row instanceof Object[] ? (Object[]) row : new Object[] { row });
		}
		return rows;
	}

	/** The RSQL expression as a filter: ';' and ',' join conditions (and binds closer), with parentheses. */
	Filter parseRsql(String rsql) {
		// The one-element array is a cursor shared by parseOr, parseAnd and parseTerm as they
		// recurse. Example: "a==1;b==2,c==3" gives OR(AND(a==1, b==2), c==3). Any text left after
		// parsing is an error.
		int[] pos = { 0 };
		Filter filter = parseOr(rsql, pos);
		if (pos[0] != rsql.length()) {
			throw new IllegalArgumentException("Unexpected text at " + pos[0] + " in " + rsql);
		}
		return filter;
	}

	private Filter parseOr(String s, int[] pos) {
		List<Filter> parts = new ArrayList<>();
		parts.add(parseAnd(s, pos));
		while (pos[0] < s.length() && s.charAt(pos[0]) == ',') {
			pos[0]++;
			parts.add(parseAnd(s, pos));
		}
		// A single part is returned without wrapping, so plain conditions do not nest in one-child
		// OR or AND filters.
		return parts.size() == 1 ? parts.get(0) : Filter.or(parts.toArray(new Filter[0]));
	}

	private Filter parseAnd(String s, int[] pos) {
		List<Filter> parts = new ArrayList<>();
		parts.add(parseTerm(s, pos));
		while (pos[0] < s.length() && s.charAt(pos[0]) == ';') {
			pos[0]++;
			parts.add(parseTerm(s, pos));
		}
		return parts.size() == 1 ? parts.get(0) : Filter.and(parts.toArray(new Filter[0]));
	}

	private Filter parseTerm(String s, int[] pos) {
		// A '(' starts a nested OR expression that must end with ')', or an
		// IllegalArgumentException is thrown.
		if (pos[0] < s.length() && s.charAt(pos[0]) == '(') {
			pos[0]++;
			Filter inner = parseOr(s, pos);
			if (pos[0] >= s.length() || s.charAt(pos[0]) != ')') {
				throw new IllegalArgumentException("Missing ')' in " + s);
			}
			pos[0]++;
			return inner;
		}
		Matcher m = RSQL_CONDITION.matcher(s);
		// region and lookingAt match at the cursor without requiring the rest of the text to
		// match. The pattern's trailing \s* also moves the cursor past spaces before the next ';'
		// or ','.
		m.region(pos[0], s.length());
		if (!m.lookingAt()) {
			throw new IllegalArgumentException("Not an RSQL condition at " + pos[0] + " in " + s);
		}
		pos[0] = m.end();
		String field = m.group(1);
		// Quoted values keep their quotes in group 3, so they are trimmed and then unquoted: "'NE
		// 1'" becomes NE 1.
		String value = unquote(m.group(3).trim());
		switch (m.group(2)) {
		case "=":
		case "==":
			// A '*' in an equality makes it a LIKE: "name==NE*" becomes like "NE%".
			return value.contains("*") ? Filter.like(field, value.replace('*', '%')) : Filter.eq(field, value);
		case "!=":
			return Filter.ne(field, value);
		case "=gt=":
		case ">":
			return Filter.gt(field, value);
		case "=ge=":
		case ">=":
			return Filter.ge(field, value);
		case "=lt=":
		case "<":
			return Filter.lt(field, value);
		case "=le=":
		case "<=":
			return Filter.le(field, value);
		case "=like=":
			return Filter.like(field, value.replace('*', '%'));
		case "=in=":
			return Filter.in(field, values(value));
		// Every other operator the pattern admits has a case above, so only "=out=" reaches this
		// default.
		default:
			return Filter.out(field, values(value));
		}
	}

	private static List<String> values(String group) {
		// Example: "('a','b')" loses its outer parentheses, is split at commas, and each piece is
		// unquoted, giving [a, b].
		String inner = group.startsWith("(") && group.endsWith(")") ? group.substring(1, group.length() - 1) : group;
		List<String> out = new ArrayList<>();
		for (String v : inner.split(",")) {
			out.add(unquote(v.trim()));
		}
		return out;
	}

	private static String unquote(String v) {
		// Quotes are removed only when both ends carry the same kind and the text has at least two
		// characters.
		if (v.length() >= 2 && (v.startsWith("'") && v.endsWith("'") || v.startsWith("\"") && v.endsWith("\""))) {
			return v.substring(1, v.length() - 1);
		}
		return v;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Predicate toPredicate(CriteriaBuilder cb, Root<?> root, Filter f) {
		// AND and OR turn each child filter into a predicate; every other operator falls through
		// to the comparison switch below.
		switch (f.getOperator()) {
		case AND:
		case OR:
			Predicate[] parts = f.getFilters().stream().map(p -> toPredicate(cb, root, p)).toArray(Predicate[]::new);
			return f.getOperator() == Filter.Operator.AND ? cb.and(parts) : cb.or(parts);
		default:
			break;
		}
		Path<?> path = path(root, f.getProperty());
		// The property's Java type decides how convert turns each filter value.
		Class<?> type = path.getJavaType();
		switch (f.getOperator()) {
		case EQ:
			// A null value compares as IS NULL for EQ and as IS NOT NULL for NE, since SQL
			// equality with null matches nothing.
			return f.getValue() == null ? cb.isNull(path) : cb.equal(path, convert(f.getValue(), type));
		case NE:
			return f.getValue() == null ? cb.isNotNull(path) : cb.notEqual(path, convert(f.getValue(), type));
		case GT:
			// convert gives a value of the property's type, and the casts to Comparable let the
			// typed range methods accept it.
			return cb.greaterThan((Expression<Comparable>) path, (Comparable) convert(f.getValue(), type));
		case GE:
			return cb.greaterThanOrEqualTo((Expression<Comparable>) path, (Comparable) convert(f.getValue(), type));
		case LT:
			return cb.lessThan((Expression<Comparable>) path, (Comparable) convert(f.getValue(), type));
		case LE:
			return cb.lessThanOrEqualTo((Expression<Comparable>) path, (Comparable) convert(f.getValue(), type));
		case LIKE:
			// an explicit escape character: without one the H2 dialect sends escape '', which is null in Oracle mode
			return cb.like(path.as(String.class), String.valueOf(f.getValue()), '\\');
		case IN:
		case OUT:
			// Nested collections are flattened into one list. An empty list gives a predicate that
			// is always false for IN (an empty disjunction) and always true for OUT (an empty
			// conjunction).
			Collection<?> values = flatten((Collection<?>) f.getValue());
			if (values.isEmpty()) {
				return f.getOperator() == Filter.Operator.IN ? cb.disjunction() : cb.conjunction();
			}
			CriteriaBuilder.In<Object> in = cb.in((Expression<Object>) path);
			values.forEach(v -> in.value(convert(v, type)));
			return f.getOperator() == Filter.Operator.IN ? in : cb.not(in);
		default:
			throw new IllegalArgumentException("Unsupported filter " + f);
		}
	}

	/** The values, with the elements of any nested collection in place of the collection. */
	private static List<Object> flatten(Collection<?> values) {
		List<Object> out = new ArrayList<>();
		for (Object v : values) {
			if (v instanceof Collection) {
				out.addAll(flatten((Collection<?>) v));
			} else {
				out.add(v);
			}
		}
		return out;
	}

	private static Path<?> path(Root<?> root, String property) {
		Path<?> path = root;
		for (String part : property.split("\\.")) {
			// Example: "ne.label" becomes root.get("ne").get("label").
			path = path.get(part);
		}
		return path;
	}

	/** The value as the Java type of the property: query strings give text, callers mix number types. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object convert(Object value, Class<?> type) {
		// Example: the text "\"NE-1\"" for a String property becomes NE-1.
		if (value instanceof String && type == String.class) {
			// a quoted text (a JSON text node as it prints, "NE-1") stands for the text inside the quotes
			return unquote((String) value);
		}
		// A null, or a value already of the property's type, is returned unchanged.
		if (value == null || type.isInstance(value)) {
			return value;
		}
		String s = value.toString();
		if (type == Integer.class || type == int.class) {
			// Numbers are narrowed or widened through Number's methods; text is parsed, and
			// non-numeric text throws NumberFormatException.
			return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(s);
		}
		if (type == Long.class || type == long.class) {
			return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(s);
		}
		if (type == Short.class || type == short.class) {
			return value instanceof Number ? ((Number) value).shortValue() : Short.valueOf(s);
		}
		if (type == Double.class || type == double.class) {
			return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(s);
		}
		if (type == Float.class || type == float.class) {
			return value instanceof Number ? ((Number) value).floatValue() : Float.valueOf(s);
		}
		if (type == Boolean.class || type == boolean.class) {
			// Only "true", in any case, gives true; any other text gives false.
			return Boolean.valueOf(s);
		}
		if (type == String.class) {
			return s;
		}
		if (type.isEnum()) {
			// The text must be an exact constant name, or Enum.valueOf throws
			// IllegalArgumentException.
			return Enum.valueOf((Class<Enum>) type, s);
		}
		if (Date.class.isAssignableFrom(type)) {
			return toDate(value, type);
		}
		// Any other property type receives the value as it is.
		return value;
	}

	/** A date given as milliseconds since 1970 or as ISO text ("2024-05-01", "2024-05-01T10:00:00", with or without zone). */
	private static Date toDate(Object value, Class<?> type) {
		long millis;
		String s = value.toString().trim();
		// A Number, or text of nine or more digits with an optional minus, is read as epoch
		// milliseconds; "2024" has four digits and is not.
		if (value instanceof Number || s.matches("-?\\d{9,}")) {
			millis = value instanceof Number ? ((Number) value).longValue() : Long.parseLong(s);
		} else if (value instanceof Date) {
			millis = ((Date) value).getTime();
		} else if (s.matches("\\d{4}-\\d{2}-\\d{2}")) {
			// A date alone means the start of that day in the system default zone.
			millis = LocalDate.parse(s).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
		} else {
			// A space is allowed in place of 'T': "2024-05-01 10:00:00" parses as ISO. An offset
			// is tried first, then local time in the system zone. If neither parses, the
			// DateTimeParseException is thrown.
			String iso = s.replace(' ', 'T');
			try {
				millis = OffsetDateTime.parse(iso).toInstant().toEpochMilli();
			} catch (DateTimeParseException e) {
				millis = LocalDateTime.parse(iso).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
			}
		}
		// A Timestamp property gets a Timestamp; every other date type gets a java.util.Date.
		return type == Timestamp.class ? new Timestamp(millis) : new Date(millis);
	}

	/** The entity of this name (case and a plural "s" ignored), else the entity of a class of this name. */
	private EntityType<?> entity(String name) {
		String n = name.toLowerCase();
		// Example: "Trails" is compared as "trails" and as "trail". Only one trailing 's' is
		// dropped.
		String singular = n.endsWith("s") ? n.substring(0, n.length() - 1) : n;
		EntityType<?> byClass = null;
		for (EntityType<?> e : sessionFactory.getMetamodel().getEntities()) {
			String en = e.getName().toLowerCase();
			String cn = e.getJavaType().getSimpleName().toLowerCase();
			// A match on the entity name returns at once. A match on the class name is only kept,
			// the last one found winning, and is used only when no entity name matches.
			if (en.equals(n) || en.equals(singular)) {
				return e;
			}
			if (cn.equals(n) || cn.equals(singular)) {
				byClass = e;
			}
		}
		if (byClass != null) {
			return byClass;
		}
		throw new IllegalArgumentException("No ASON entity named " + name);
	}

	/** The attribute of owner that holds target objects, or null. */
	private static Attribute<?, ?> association(EntityType<?> owner, EntityType<?> target) {
		for (Attribute<?, ?> a : owner.getAttributes()) {
			// For a collection attribute the element type is compared; otherwise the attribute's
			// own type is. The first match in the order getAttributes gives wins.
			Class<?> t = a instanceof PluralAttribute ? ((PluralAttribute<?, ?, ?>) a).getElementType().getJavaType() : a.getJavaType();
			if (t == target.getJavaType()) {
				return a;
			}
		}
		return null;
	}

	/** The attribute of target that holds owner objects. */
	private static Attribute<?, ?> inverse(EntityType<?> owner, EntityType<?> target) {
		Attribute<?, ?> a = association(target, owner);
		if (a == null) {
			throw new IllegalArgumentException(owner.getName() + " has no association with " + target.getName());
		}
		return a;
	}

	private static String[] pathSegments(String uri) {
		// The query part is cut off at '?', and the empty segments from leading, trailing or
		// doubled slashes are dropped: "/a//b/?x" gives [a, b].
		return Arrays.stream(uri.split("\\?")[0].split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
	}

	private static boolean isIdList(String s) {
		// Only digits and commas match, with no spaces: "1,2" is an id list, while "1, 2" and ""
		// are not.
		return s.matches("\\d+(,\\d+)*");
	}

	private static List<Long> numbers(String s) {
		List<Long> out = new ArrayList<>();
		for (String v : s.split(",")) {
			// Digits beyond the range of long make Long.valueOf throw NumberFormatException.
			out.add(Long.valueOf(v.trim()));
		}
		return out;
	}
}
