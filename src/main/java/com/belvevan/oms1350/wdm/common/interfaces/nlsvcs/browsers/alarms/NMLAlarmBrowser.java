/*
 * Alarm queries for the browser: eight of them take an NMLAlarmBrowserRequest and return an
 * NMLAlarmBrowserResponse, while getAlarmsNetworkImpact takes no argument and returns a list of
 * NetworkWideImpactHolder counts.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.alarms;

import java.util.List;

public interface NMLAlarmBrowser {

	NMLAlarmBrowserResponse getSelfAndServerAlarmsForConnection(NMLAlarmBrowserRequest req);

	NMLAlarmBrowserResponse getAllElementaryAlarms(NMLAlarmBrowserRequest req);

	NMLAlarmBrowserResponse getAllCorrelatedAlarms(NMLAlarmBrowserRequest req);

	NMLAlarmBrowserResponse getAllAlarms(NMLAlarmBrowserRequest req);

	NMLAlarmBrowserResponse getAsonAlarmsForConnection(NMLAlarmBrowserRequest req);

	NMLAlarmBrowserResponse getEqmAlarmsForConnection(NMLAlarmBrowserRequest req);

	/**
	 * The only query with no request argument, so nothing in a request can shape its result.
	 */
	List<NetworkWideImpactHolder> getAlarmsNetworkImpact();

	NMLAlarmBrowserResponse getRootCauseAlarms(NMLAlarmBrowserRequest req);

	NMLAlarmBrowserResponse getNonRootCauseAlarms(NMLAlarmBrowserRequest req);
}
