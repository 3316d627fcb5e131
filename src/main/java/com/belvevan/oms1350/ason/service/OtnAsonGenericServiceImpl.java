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
import jakarta.persistence.criteria.Path;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;
import jakarta.persistence.metamodel.Attribute;
import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.PluralAttribute;
import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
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
 * criteria queries; REST paths ("/Entities/1,2/Others") and query strings are resolved against the
 * entity names of the mapping (case and a plural "s" ignored).
 */
@Service("otnAsonGenericService")
@Transactional(readOnly = true)
public class OtnAsonGenericServiceImpl implements GenericService, GenericDAO {

	private static final Logger LOG = LoggerFactory.getLogger(OtnAsonGenericServiceImpl.class);

	private static final String ID = "id";
	private static final Pattern RSQL_CONDITION = Pattern.compile("\\s*([\\w.]+)\\s*(==|!=|=gt=|=ge=|=lt=|=le=|=in=|=out=|=like=|>=|<=|>|<)\\s*(\\([^)]*\\)|'[^']*'|\"[^\"]*\"|[^;,()]+)\\s*");

	@Autowired
	@Qualifier("otnAsonSessionFactory")
	private SessionFactory sessionFactory;

	private final ObjectMapper mapper = new HibernateAwareObjectMapper();

	private final ObjectMapper mapperNoNulls = new HibernateAwareObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL);

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	private Session session() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public <T> T get(Class<T> entityClass, Number id) {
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
		if (ids == null || ids.isEmpty()) {
			return new ArrayList<>();
		}
		return get(entityClass, Filter.in(ID, ids));
	}

	@Override
	public <T> List<T> get(Class<T> entityClass) {
		return get(entityClass, (Filter) null);
	}

	@Override
	public <T> List<T> get(Class<T> entityClass, Filter filter) {
		CriteriaBuilder cb = session().getCriteriaBuilder();
		CriteriaQuery<T> cq = cb.createQuery(entityClass);
		Root<T> root = cq.from(entityClass);
		if (filter != null) {
			cq.where(toPredicate(cb, root, filter));
		}
		List<T> result = session().createQuery(cq).getResultList();
		LOG.trace("get {} {}: {} rows", entityClass.getSimpleName(), filter, result.size());
		return result;
	}

	@Override
	public List<Number> getIds(Class<?> entityClass, Filter filter) {
		CriteriaBuilder cb = session().getCriteriaBuilder();
		CriteriaQuery<Number> cq = cb.createQuery(Number.class);
		Root<?> root = cq.from(entityClass);
		cq.select(root.get(ID));
		if (filter != null) {
			cq.where(toPredicate(cb, root, filter));
		}
		return session().createQuery(cq).getResultList();
	}

	@Override
	public List<Number> getIds(String uri) {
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
		String hql = "select distinct t." + ID + " from " + owner.getName() + " o join o." + association(owner, target).getName()
				+ " t where o." + ID + " in (:ids)";
		Query<Number> query = session().createQuery(hql, Number.class);
		query.setParameterList("ids", ids);
		return query.getResultList();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Object> get(String resource, String query) {
		EntityType<?> type = entity(resource);
		String rsql = parseQuery(query);
		return (List<Object>) get(type.getJavaType(), rsql.isEmpty() ? null : parseRsql(rsql));
	}

	@Override
	public ResponseEntity<String> get(HttpServletRequest request) {
		String[] parts = pathSegments(request.getRequestURI());
		int n = parts.length;
		List<?> rows;
		// the path ends in an entity name, or in an entity name and its ids
		if (n >= 2 && isIdList(parts[n - 1])) {
			rows = get(entity(parts[n - 2]).getJavaType(), numbers(parts[n - 1]));
		} else if (n >= 3 && isIdList(parts[n - 2])) {
			List<Number> ids = getIds(parts[n - 3] + "/" + parts[n - 2] + "/" + parts[n - 1]);
			rows = get(entity(parts[n - 1]).getJavaType(), ids);
		} else if (n >= 1) {
			rows = get(entity(parts[n - 1]).getJavaType(), (Filter) null);
		} else {
			return new ResponseEntity<>(HttpStatus.NOT_FOUND);
		}
		String query = request.getQueryString();
		if (query != null && !query.isEmpty() && !rows.isEmpty()) {
			Filter filter = parseRsql(parseQuery(query));
			List<Number> ids = new ArrayList<>();
			for (Object row : rows) {
				ids.add((Number) session().getIdentifier(row));
			}
			rows = get(rows.get(0).getClass(), Filter.and(Filter.in(ID, ids), filter));
		}
		HttpEntity<String> body = convertPojoToJson(rows);
		return new ResponseEntity<>(body.getBody(), body.getHeaders(), HttpStatus.OK);
	}

	@Override
	public HttpEntity<String> httpGet(String entityName, Filter filter) {
		return convertPojoToJson(get(entity(entityName).getJavaType(), filter));
	}

	@Override
	public HttpEntity<String> httpGet(String entityName, String query) {
		return httpGetWithRsql(entityName, parseQuery(query));
	}

	@Override
	public HttpEntity<String> httpGetWithRsql(String entityName, String rsql) {
		return httpGet(entityName, rsql == null || rsql.isEmpty() ? null : parseRsql(rsql));
	}

	@Override
	public HttpEntity<String> httpEmpty() {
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
			throw new IllegalStateException("JSON conversion failed: " + e.getOriginalMessage(), e);
		}
	}

	@Override
	public String parseQuery(String query) {
		if (query == null || query.isEmpty()) {
			return "";
		}
		List<String> conditions = new ArrayList<>();
		for (String param : query.split("&")) {
			if (param.isEmpty()) {
				continue;
			}
			if (RSQL_CONDITION.matcher(param).matches() && !param.matches("[\\w.]+=[^=]*")) {
				conditions.add(param);
				continue;
			}
			int eq = param.indexOf('=');
			if (eq <= 0) {
				throw new IllegalArgumentException("Not a query condition: " + param);
			}
			String name = param.substring(0, eq);
			String value = param.substring(eq + 1);
			conditions.add(value.contains(",") ? name + "=in=(" + value + ")" : name + "==" + value);
		}
		return String.join(";", conditions);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Object> getDataUsingHql(String hql, Map<String, Object> params) {
		Query<Object> query = session().createQuery(hql, Object.class);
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
		return rows.isEmpty() ? null : rows.get(0);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Object[]> getObjectListFromNativeQuery(String sql) {
		List<Object[]> rows = new ArrayList<>();
		for (Object row : session().createNativeQuery(sql, Object.class).getResultList()) {
			rows.add(row instanceof Object[] ? (Object[]) row : new Object[] { row });
		}
		return rows;
	}

	/** The RSQL expression as a filter: ';' and ',' join conditions (and binds closer), with parentheses. */
	Filter parseRsql(String rsql) {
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
		m.region(pos[0], s.length());
		if (!m.lookingAt()) {
			throw new IllegalArgumentException("Not an RSQL condition at " + pos[0] + " in " + s);
		}
		pos[0] = m.end();
		String field = m.group(1);
		String value = unquote(m.group(3).trim());
		switch (m.group(2)) {
		case "==":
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
		default:
			return Filter.out(field, values(value));
		}
	}

	private static List<String> values(String group) {
		String inner = group.startsWith("(") && group.endsWith(")") ? group.substring(1, group.length() - 1) : group;
		List<String> out = new ArrayList<>();
		for (String v : inner.split(",")) {
			out.add(unquote(v.trim()));
		}
		return out;
	}

	private static String unquote(String v) {
		if (v.length() >= 2 && (v.startsWith("'") && v.endsWith("'") || v.startsWith("\"") && v.endsWith("\""))) {
			return v.substring(1, v.length() - 1);
		}
		return v;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Predicate toPredicate(CriteriaBuilder cb, Root<?> root, Filter f) {
		switch (f.getOperator()) {
		case AND:
		case OR:
			Predicate[] parts = f.getFilters().stream().map(p -> toPredicate(cb, root, p)).toArray(Predicate[]::new);
			return f.getOperator() == Filter.Operator.AND ? cb.and(parts) : cb.or(parts);
		default:
			break;
		}
		Path<?> path = path(root, f.getProperty());
		Class<?> type = path.getJavaType();
		switch (f.getOperator()) {
		case EQ:
			return f.getValue() == null ? cb.isNull(path) : cb.equal(path, convert(f.getValue(), type));
		case NE:
			return f.getValue() == null ? cb.isNotNull(path) : cb.notEqual(path, convert(f.getValue(), type));
		case GT:
			return cb.greaterThan((Expression<Comparable>) path, (Comparable) convert(f.getValue(), type));
		case GE:
			return cb.greaterThanOrEqualTo((Expression<Comparable>) path, (Comparable) convert(f.getValue(), type));
		case LT:
			return cb.lessThan((Expression<Comparable>) path, (Comparable) convert(f.getValue(), type));
		case LE:
			return cb.lessThanOrEqualTo((Expression<Comparable>) path, (Comparable) convert(f.getValue(), type));
		case LIKE:
			return cb.like(path.as(String.class), String.valueOf(f.getValue()));
		case IN:
		case OUT:
			Collection<?> values = (Collection<?>) f.getValue();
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

	private static Path<?> path(Root<?> root, String property) {
		Path<?> path = root;
		for (String part : property.split("\\.")) {
			path = path.get(part);
		}
		return path;
	}

	/** The value as the Java type of the property: query strings give text, callers mix number types. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object convert(Object value, Class<?> type) {
		if (value == null || type.isInstance(value)) {
			return value;
		}
		String s = value.toString();
		if (type == Integer.class || type == int.class) {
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
			return Boolean.valueOf(s);
		}
		if (type == String.class) {
			return s;
		}
		if (type.isEnum()) {
			return Enum.valueOf((Class<Enum>) type, s);
		}
		return value;
	}

	private EntityType<?> entity(String name) {
		String n = name.toLowerCase();
		String singular = n.endsWith("s") ? n.substring(0, n.length() - 1) : n;
		for (EntityType<?> e : sessionFactory.getMetamodel().getEntities()) {
			String en = e.getName().toLowerCase();
			if (en.equals(n) || en.equals(singular)) {
				return e;
			}
		}
		throw new IllegalArgumentException("No ASON entity named " + name);
	}

	private static Attribute<?, ?> association(EntityType<?> owner, EntityType<?> target) {
		for (Attribute<?, ?> a : owner.getAttributes()) {
			Class<?> t = a instanceof PluralAttribute ? ((PluralAttribute<?, ?, ?>) a).getElementType().getJavaType() : a.getJavaType();
			if (t == target.getJavaType()) {
				return a;
			}
		}
		throw new IllegalArgumentException(owner.getName() + " has no association with " + target.getName());
	}

	private static String[] pathSegments(String uri) {
		return Arrays.stream(uri.split("\\?")[0].split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
	}

	private static boolean isIdList(String s) {
		return s.matches("\\d+(,\\d+)*");
	}

	private static List<Long> numbers(String s) {
		List<Long> out = new ArrayList<>();
		for (String v : s.split(",")) {
			out.add(Long.valueOf(v.trim()));
		}
		return out;
	}
}
