/*
 * Receives the open, log, updateTargetObjects and close steps of a logged request;
 * UAL_LOGBACK_LOGGER names the logger an implementation writes to.
 */
package com.belvevan.oms1350.wdm.appserver.common;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;

public interface WdmLogbackUserActivity
{
  public final static String UAL_LOGBACK_LOGGER = "OtnActivityLog";
  
  void close(RequestStatus requestStatus);

  void log(OtnI18nMessage m);

  void open(String logName, String[] nvStrings);

  void updateTargetObjects(String[] targets);
}
