/*
 * Stores dashboard definitions in CUSTOM_DASHBOARD through JDBC and reads them back, either per
 * user or by name. getDashboardData turns a definition into one HQL group-by query run through the
 * generic service, then folds the rows into a StatsData tree. The total sits at the root, with one
 * level per grouped property in stored order. Entity lists and descriptions come from the ASON
 * session factory's metamodel, so they show mapped entities and attributes, not tables.
 */
package com.belvevan.oms1350.ason.common;

import com.belvevan.oms1350.ason.service.GenericService;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.persistence.metamodel.EntityType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Custom dashboards over the ASON entities: a dashboard (CUSTOM_DASHBOARD) counts the objects of an
 * entity grouped by some of its properties; its data are the counts, nested by property in the order given.
 */
@Service("dashBoardServices")
public class DashBoardServicesImpl implements DashBoardServices {

	private static final Logger LOG = LoggerFactory.getLogger(DashBoardServicesImpl.class);

	/**
	 * Grouped properties are stored as one comma-joined string, which getDashboardData splits
	 * again, so a name containing a comma would come back as two.
	 */
	private static final String INSERT = "INSERT INTO CUSTOM_DASHBOARD (NAME, USERNAME, ENTITYNAME, CLASSNAME, GROUPEDPROPERTIES) VALUES (?, ?, ?, ?, ?)";
	private static final String BY_USER = "SELECT NAME FROM CUSTOM_DASHBOARD WHERE USERNAME = ? ORDER BY NAME";
	/**
	 * Names are not made unique here; if several rows share a name, only the first returned is
	 * used.
	 */
	private static final String BY_NAME = "SELECT CLASSNAME, GROUPEDPROPERTIES FROM CUSTOM_DASHBOARD WHERE NAME = ?";
	/**
	 * A dotted chain of Java identifiers, such as status or owner.name.
	 */
	private static final String PROPERTY_PATH = "[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*";

	/**
	 * Reads fields of any visibility, so the aggregator becomes a map keyed by field names even
	 * when it has no getters.
	 */
	private final ObjectMapper fieldMapper = new ObjectMapper().setVisibility(PropertyAccessor.FIELD, Visibility.ANY);

	@Autowired
	@Qualifier("otnAsonSessionFactory")
	private SessionFactory sessionFactory;

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService genericService;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/** Stores the dashboard of the request's aggregator (under "CREATEDASHBOARD"). */
	@Override
	public DashBoardResponse createCustomDashboard(DashBoardRequest dashBoardRequest) {
		Map<String, Object> request = dashBoardRequest.getRequestMap();
		Map<?, ?> aggregator = fieldMapper.convertValue(request.get("CREATEDASHBOARD"), Map.class);
		// A missing groupedProperties key leaves properties null, and the call fails with a
		// NullPointerException before the insert.
		List<?> properties = (List<?>) aggregator.get("groupedProperties");
		String name = (String) request.get("DashboardName");
		// Order is kept: [state, rate] is stored as "state,rate", and that order later sets the
		// nesting of the counts.
		jdbcTemplate.update(INSERT, name, request.get("UserName"), request.get("EntityName"), aggregator.get("className"),
				String.join(",", properties.stream().map(String::valueOf).toList()));
		DashBoardResponse response = new DashBoardResponse();
		response.getDashBoardInfoList().add(info(name));
		return response;
	}

	@Override
	public DashBoardResponse getAllDashboards(DashBoardRequest dashBoardRequest) {
		DashBoardResponse response = new DashBoardResponse();
		jdbcTemplate.queryForList(BY_USER, String.class, dashBoardRequest.getRequestMap().get("UserName"))
				.forEach(name -> response.getDashBoardInfoList().add(info(name)));
		return response;
	}

	/** The entities of the ASON mapping. */
	@Override
	public DashBoardResponse getAllEligibleDashboardEntities(DashBoardRequest dashBoardRequest) {
		DashBoardResponse response = new DashBoardResponse();
		for (EntityType<?> entity : sessionFactory.getMetamodel().getEntities()) {
			DashBoardResponse.EntityInfo info = new DashBoardResponse.EntityInfo();
			info.businessName = entity.getName();
			response.getEntityListInfo().add(info);
		}
		return response;
	}

	/**
	 * The counts of the dashboard's entity: the total, then by value of each grouped property in turn; a
	 * dashboard that does not exist counts nothing (a total of 0 under its name).
	 */
	@Override
	public DashBoardResponse getDashboardData(DashBoardRequest dashBoardRequest) {
		String name = (String) dashBoardRequest.getRequestMap().get("DashboardName");
		DashBoardResponse response = new DashBoardResponse();
		DashBoardResponse.StatsData total = new DashBoardResponse.StatsData();
		total.setPropertyName(name);
		response.setStatsData(total);
		List<Map<String, Object>> dashboards = jdbcTemplate.queryForList(BY_NAME, name);
		if (dashboards.isEmpty()) {
			LOG.warn("no dashboard {}", name);
			return response;
		}
		String className = (String) dashboards.get(0).get("CLASSNAME");
		String[] properties = ((String) dashboards.get(0).get("GROUPEDPROPERTIES")).split(",");
		StringBuilder columns = new StringBuilder();
		for (String property : properties) {
			// One property that fails the pattern discards all of the dashboard's data, leaving
			// the total at 0.
			if (!property.trim().matches(PROPERTY_PATH)) {
				LOG.warn("invalid property for dashboard {}", name);
				return response;
			}
			columns.append("e.").append(property.trim()).append(", ");
		}
		// With state and rate, columns is "e.state, e.rate, " and groupBy drops the last ", ",
		// giving select e.state, e.rate, count(e) from C e group by e.state, e.rate.
		String groupBy = columns.substring(0, columns.length() - 2);
		List<Object> rows = genericService.getDataUsingHql("select " + columns + "count(e) from " + className + " e group by " + groupBy, new HashMap<>());
		for (Object row : rows) {
			Object[] values = (Object[]) row;
			// The count is the last element of each row; the elements before it are the group
			// values in property order.
			long count = ((Number) values[values.length - 1]).longValue();
			total.setLongVal(total.getLongVal() + count);
			// Rows (A, 10G, 3) and (A, 1G, 2) give a total of 5 and a node A with 5, which holds
			// 10G with 3 and 1G with 2.
			DashBoardResponse.StatsData level = total;
			for (int i = 0; i < values.length - 1; i++) {
				// Objects.toString turns a null group value into a node named "null".
				level = child(level, Objects.toString(values[i]));
				level.setLongVal(level.getLongVal() + count);
			}
		}
		return response;
	}

	/** The properties of the entity named under "GETENTITYDESCRIPTION". */
	@Override
	public DashBoardResponse getEntityDescription(DashBoardRequest dashBoardRequest) {
		String entityName = (String) dashBoardRequest.getRequestMap().get("GETENTITYDESCRIPTION");
		DashBoardResponse response = new DashBoardResponse();
		for (EntityType<?> entity : sessionFactory.getMetamodel().getEntities()) {
			// Matches the entity name ignoring case, or the full Java class name exactly. Every
			// matching entity adds its attributes, and no match gives an empty list.
			if (entity.getName().equalsIgnoreCase(entityName) || entity.getJavaType().getName().equals(entityName)) {
				entity.getAttributes().forEach(attribute -> {
					DashBoardResponse.BeanData data = new DashBoardResponse.BeanData();
					data.setPropertyfullName(attribute.getName());
					response.getBeanDataList().add(data);
				});
			}
		}
		return response;
	}

	private static DashBoardResponse.DashBoardInfo info(String name) {
		DashBoardResponse.DashBoardInfo info = new DashBoardResponse.DashBoardInfo();
		info.setName(name);
		return info;
	}

	/**
	 * Finds the child by a linear scan of names, or appends a new one with count 0, so children
	 * keep the order in which their values first appeared.
	 */
	private static DashBoardResponse.StatsData child(DashBoardResponse.StatsData parent, String value) {
		for (DashBoardResponse.StatsData child : parent.getStatsList()) {
			if (child.getPropertyName().equals(value)) {
				return child;
			}
		}
		DashBoardResponse.StatsData child = new DashBoardResponse.StatsData();
		child.setPropertyName(value);
		parent.getStatsList().add(child);
		return child;
	}
}
