package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.interfaces.ElemAlarmService;
import com.nokia.oms1350.otn.ason.nml.entities.ElemAlarm;

import java.util.List;

import org.springframework.http.HttpEntity;

/** The elementary alarm service as the inventory helpers use it: alarms as JSON and root alarms. */
public interface ElemAlarmServiceImpl extends ElemAlarmService {

	/**
	 * The physical connection's alarms as a JSON http entity; the query is as for
	 * getPhysicalConnAlarms.
	 */
	HttpEntity<String> getPhysicalConnAlarmsService(Integer connectId, String query);

	List<ElemAlarm> getRootAlarmDetails(List<String> alarmIds);
}
