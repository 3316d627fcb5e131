package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.data.OtcConnectionData;
import com.belvevan.oms1350.ason.util.PwrMgtConnMapper;
import com.belvevan.oms1350.ason.util.PwrMgtStatusDashboard;
import com.nokia.oms1350.otn.ason.nml.entities.ConnectionPwrMgt;
import java.util.List;

public interface PwrMgtDashboardService {

	List<PwrMgtStatusDashboard> generatePwrMgtStatusDashboradData();
	List<ConnectionPwrMgt> getConnectionPwrMgtData(String value);
	List<PwrMgtConnMapper> getPwrMgtConnByStatus(String value);
	List<Long> getPwrMgtConnIdListByStatus(String value);
	String updatePwrMgtConnByConnId(OtcConnectionData otcConnectionData, int number);
}
