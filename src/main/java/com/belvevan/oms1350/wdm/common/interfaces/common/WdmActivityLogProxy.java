/*
 * Declares an activity log that is opened with a log name, name-value strings and posted data,
 * takes messages through log, and is closed with a status; longer open overloads add the
 * application, subsystem, operator, HTTP method and URI.
 */
package com.belvevan.oms1350.wdm.common.interfaces.common;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import jakarta.servlet.http.HttpSession;
import org.springframework.web.bind.annotation.RequestMethod;

public interface WdmActivityLogProxy {

	boolean isLogEnabled();

	void setLogEnabled(boolean logEnabled);

	void close(int status);

	void log(OtnI18nMessage[] m);

	void log(OtnI18nMessage m);

	void open(String logName, String[] nvStrings, Object postData);

	void open(String logName, String[] nvStrings, Object postData, String application, String subSystem, String operator);

	void setCacheSesssion(HttpSession _cacheSession);

	void open(String logName, String[] nvStrings, RequestMethod method, String URI, Object postData, String application, String subSystem, String operator);

	WdmActivityLogProxy clone();

	void updateTargetObject(String target);
}
