package com.belvevan.oms1350.commonweb.services;

import jakarta.servlet.http.HttpServletRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Component;

/**
 * Stands in for the acknowledgement states that the NSP (network services platform, another
 * product) keeps for alarms: it cannot be reached from here, so it knows of no acknowledged alarm.
 */
@Component("alarmsUtil")
public class AlarmsUtilStandIn implements AlarmsUtil {

	@Override
	public Map<String, NSPAckResponse> getAckStatusNSPNode(String neIp, String token) {
		return new HashMap<>();
	}

	@Override
	public Map<String, NSPAckResponse> getAckStatusForAlarmsConnections(List<String> elementaryAlarmIds,
			List<String> correlatedAlarmIds, Set<String> neIds, HttpServletRequest request, String token) {
		return new HashMap<>();
	}
}
