package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.dao.Filter;
import com.nokia.oms1350.otn.ason.nml.entities.ElemAlarm;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/** The elementary alarms of the ASON physical connections and their root alarms, read through the generic service. */
@Service("elemAlarmService")
public class ElemAlarmServiceBean implements ElemAlarmServiceImpl {

	private static final Logger LOG = LoggerFactory.getLogger(ElemAlarmServiceBean.class);

	private static final String ALARM_ID = "eAlarmid";

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * The alarms of the physical connection, those of its path alarms (SNML.PATHAL); the query is a
	 * query string on the alarms, or a bare value of their elemAlrDate.
	 */
	@Override
	public List<Object> getPhysicalConnAlarms(Integer connectId, String query) {
		// DISTINCT keeps each path alarm once. TO_CHAR gives the ids as strings, ready to be
		// joined into the condition below.
		List<String> alarmIds = jdbcTemplate.queryForList("SELECT DISTINCT TO_CHAR(OBJALMID) FROM SNML.PATHAL WHERE OBJID = ? AND OBJALMID IS NOT NULL",
				String.class, connectId);
		// Without path alarms the generic service is not asked at all, and the answer is an empty
		// list.
		if (alarmIds.isEmpty()) {
			return new ArrayList<>();
		}
		String condition = "objalmid=" + String.join(",", alarmIds);
		if (query != null && !query.isBlank()) {
			// A query without "=" is taken as a bare elemAlrDate value. For example, ids 1 and 2
			// with query "q" give "objalmid=1,2&elemAlrDate=q".
			condition += "&" + (query.contains("=") ? query : "elemAlrDate=" + query);
		}
		LOG.debug("getPhysicalConnAlarms {}: {}", connectId, condition);
		return otnAsonGenericService.get("ElemAlarm", condition);
	}

	@Override
	public HttpEntity<String> getPhysicalConnAlarmsService(Integer connectId, String query) {
		return otnAsonGenericService.convertPojoToJson(getPhysicalConnAlarms(connectId, query));
	}

	/** The root alarms of the given (non-root) alarms. */
	@Override
	public List<ElemAlarm> getRootAlarmDetails(List<String> alarmIds) {
		if (alarmIds == null || alarmIds.isEmpty()) {
			return new ArrayList<>();
		}
		// Several alarms may share a root. The set asks for each root once, in the order it was
		// first met.
		Set<String> rootIds = new LinkedHashSet<>();
		for (ElemAlarm alarm : otnAsonGenericService.get(ElemAlarm.class, Filter.in(ALARM_ID, alarmIds))) {
			if (alarm.getRootAlarm() != null) {
				rootIds.add(alarm.getRootAlarm());
			}
		}
		// When no alarm has a root, the second read is skipped.
		return rootIds.isEmpty() ? new ArrayList<>() : otnAsonGenericService.get(ElemAlarm.class, Filter.in(ALARM_ID, rootIds));
	}
}
