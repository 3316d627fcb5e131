package com.belvevan.oms1350.commonweb.services;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** The acknowledgement state of alarms as the NSP (network services platform) knows it. */
public interface AlarmsUtil {

	/** The acknowledgement of the alarms of the NE, by alarm FDN. */
	Map<String, NSPAckResponse> getAckStatusNSPNode(String neIp, String token);

	/** The acknowledgement of the elementary and correlated alarms raised on these NEs, by alarm id. */
	Map<String, NSPAckResponse> getAckStatusForAlarmsConnections(List<String> elementaryAlarmIds, List<String> correlatedAlarmIds,
			Set<String> neIds, HttpServletRequest request, String token);
}
