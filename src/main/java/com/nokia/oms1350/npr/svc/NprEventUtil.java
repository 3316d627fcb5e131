package com.nokia.oms1350.npr.svc;

import com.belvevan.oms1350.ason.common.AsonResponse;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import java.util.List;
import java.util.Map;

public interface NprEventUtil {

	List<AsonResponse> getAsonResponse(String arg0, String[] arg1);

	void sendEvent(PhysicalConn arg0, String arg1, List<String> arg2);

	void sendEvent(int arg0, Map<String,String> arg1, String arg2);
}
