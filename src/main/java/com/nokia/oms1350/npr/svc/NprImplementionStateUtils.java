package com.nokia.oms1350.npr.svc;

import com.nokia.oms.ason.common.factoryMessage.RequestStatus;

public interface NprImplementionStateUtils {

	String getcLogUserName(String value);

	void sendFinalMessage(String arg0, String arg1, RequestStatus arg2);

	void updateConnecByModifyByAndTime(Integer arg0, String arg1);
}
