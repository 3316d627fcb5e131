/*
 * Collects one request's name, target, messages and status in memory and writes them as a single
 * info entry to the logger named by UAL_LOGBACK_LOGGER when close is called. open stores the name
 * and the first notification string as the target, updateTargetObjects replaces the target with
 * its first element, and log appends messages in order. The message list is never cleared, so
 * reusing an instance carries earlier messages into later entries.
 */
package com.belvevan.oms1350.wdm.appserver.common;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WdmLogbackUserActivityImpl implements WdmLogbackUserActivity
{
  /**
   * Logger for this class
   */
  final static Logger logger = LoggerFactory.getLogger(UAL_LOGBACK_LOGGER);

  protected RequestStatus requestStatus;
  /**
   * Kept in call order; the entry numbers them from 1.
   */
  protected ArrayList<OtnI18nMessage> messages = new ArrayList<OtnI18nMessage>();
  protected String targetObject;
  protected String logname;

  public RequestStatus getRequestStatus()
  {
    return requestStatus;
  }

  public void setRequestStatus(RequestStatus requestStatus)
  {
    this.requestStatus = requestStatus;
  }

  public String getLogname()
  {
    return logname;
  }

  public void setLogname(String logname)
  {
    this.logname = logname;
  }

  @Override
  public void close(RequestStatus requestStatus)
  {
    this.setRequestStatus(requestStatus);
    logEntry();
  }

  @Override
  public void log(OtnI18nMessage m)
  {
    messages.add(m);
  }

  @Override
  public void open(String logName, String[] nvStrings)
  {
    logname = logName;
    
    // With null or empty nvStrings, the previous target is kept.
    if ((nvStrings != null) && (nvStrings.length > 0))
    {
      targetObject = nvStrings[0];
    }
  }

  /**
   * A null or unlisted status gives "??".
   */
  protected String getStatusString(RequestStatus rs)
  {
    if (rs == RequestStatus.Failed)
    {
      return "Failed";
    }
    else if (rs == RequestStatus.FailedForTimeout)
    {
      return "Timeout";
    }
    else if (rs == RequestStatus.Success)
    {
      return "Success";
    }
    else if (rs == RequestStatus.Executing)
    {
      return "In Progress";
    }
    else
    {
      return "??";
    }
  }

  @Override
  public void updateTargetObjects(String[] targets)
  {
    if ((targets == null) || (targets.length == 0)) return;
    
    targetObject = targets[0];
  }
  
  protected void logEntry()
  {
    // Nothing is written if open was never called.
    if (this.logname == null) return;
    
    StringBuilder dbg = new StringBuilder(600);
    StringBuilder padding = new StringBuilder(100);
    padding.append(logname);
    padding.append("                              ");
    // The name is padded with 30 spaces and then cut to 25 characters. For example, "createLink"
    // gains 15 spaces, and longer names are truncated.
    dbg.append(padding.substring(0, 25));
    padding = new StringBuilder(100);
    padding.append(getStatusString(this.getRequestStatus()));
    padding.append("                              ");
    dbg.append(" ");
    // The status is cut to 10 characters, so "In Progress" prints as "In Progres".
    dbg.append(padding.substring(0, 10));
    if ((targetObject != null) && (targetObject.length() > 0))
    {
      dbg.append("\nObject: ");
      dbg.append(targetObject);
    }

    int counter = 1;
    for (OtnI18nMessage msg : messages)
    {
      dbg.append("\n");
      dbg.append(counter++);
      dbg.append(". ");
      dbg.append(msg.getMessage());
    }
    dbg.append("\n");
    if (logger.isInfoEnabled()) logger.info(dbg.toString());
  }
  

}
