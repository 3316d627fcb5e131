/*
 * Reads of the power-management tuning states of OTC connections, by state or as per-state counts,
 * and a change of state for a set of connections.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.data.OtcConnectionData;
import com.belvevan.oms1350.ason.util.PwrMgtConnMapper;
import com.belvevan.oms1350.ason.util.PwrMgtStatusDashboard;
import com.nokia.oms1350.otn.ason.nml.entities.ConnectionPwrMgt;
import java.util.List;

/** Power management of OTC connections and its dashboard. */
public interface PwrMgtDashboardService {

	List<PwrMgtStatusDashboard> generatePwrMgtStatusDashboradData();
	List<ConnectionPwrMgt> getConnectionPwrMgtData(String pwrState);
	List<PwrMgtConnMapper> getPwrMgtConnByStatus(String pwrState);
	/**
	 * Returns only the ids of the matching connections.
	 */
	List<Long> getPwrMgtConnIdListByStatus(String pwrState);
	String updatePwrMgtConnByConnId(OtcConnectionData otcConnectionData, int state);
}
