/*
 * Declares the state of one service operation: its request, id, client, timeout, user label and
 * response status, its logger and activity log, and the servlet request attributes; messages go to
 * its operation log and setCompleted records a final message and status.
 */
package com.belvevan.oms1350.wdm.common.interfaces.common;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import jakarta.servlet.http.HttpSession;
import org.slf4j.Logger;
import org.springframework.web.context.request.ServletRequestAttributes;

public interface WdmOperation {

	void setCacheSesssion(HttpSession _cacheSession);

	WdmRequest getRequest();

	long getRequestId();

	String getServiceName();

	String getClientName();

	void setClientName(String clientName);

	String getClientLocation();

	long getTimeout();

	void setTimeout(long timeout);

	String getUserLabel();

	void setUserLabel(String u);

	int getResponseStatus();

	void setResponseStatus(int status);

	void addOperationLogMessage(OtnI18nMessage m);

	void addOperationLogMessage(OtnI18nMessage mlist[]);

	Logger getLogger();

	WdmActivityLogProxy getActivityLogProxy();

	void logActivity(String logName, String nvStrings[]);

	void logActivity(String logName, String nvStrings[], Object postData);

	void logNbiActivity(String logName, String nvStrings[], Object postData, String operator);

	void setCompleted(OtnI18nMessage i18nMsg, int status);

	ServletRequestAttributes getServletRequestAttributes();
}
