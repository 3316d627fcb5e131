/*
 * Records one logged request's lifecycle through a reply factory and mirrors each step to a
 * WdmLogbackUserActivity when one is set. open builds client and execution info, gets a request id
 * from the factory and sends a start message. log and updateTargetObjects then send intermediate
 * and target updates under that id, and close maps an int code to a RequestStatus and sends the
 * stop message. The session id, locale and factory must be set on the instance beforehand, and
 * open must run before the other calls. In open, log, updateTargetObjects and close, factory
 * failures are logged rather than thrown, and a disabled instance sends and mirrors nothing.
 */
package com.belvevan.oms1350.wdm.appserver.common;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmActivityLogProxy;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Provides logging capability and functionality for a request.
 * 
 */
public class WdmActivityLogProxyImpl implements WdmActivityLogProxy, Cloneable
{
  /**
   * Logger for this class
   */
  final static Logger log = LoggerFactory.getLogger(WdmActivityLogProxyImpl.class);

  private String sessionId;
  /**
   * Defaults to true; when false, open, log, updateTargetObjects and close return before touching
   * the factory or the mirror.
   */
  private boolean logEnabled = true;
  /**
   * Id under which the factory files every message of the current request; open sets it first to a
   * fresh unique id and then to the id returned for the start message.
   */
  private String logRequestId;
  /**
   * Locale passed to each logged message's getMessage to render the text sent to the factory.
   */
  private Locale locale;
  /**
   * Must be set before use: the enabled operations call it inside their try blocks, so a missing
   * factory shows up only as a logged warning or error, while setCacheSesssion would throw.
   */
  private MultipleRepliesFactory logFactory;
  /**
   * Optional mirror; when null, each operation skips it.
   */
  private WdmLogbackUserActivity logbackUAL;
  

  public String getSessionId()
  {
    return sessionId;
  }

  @Override
  public boolean isLogEnabled()
  {
    return logEnabled;
  }

  @Override
  public void setLogEnabled(boolean logEnabled)
  {
    this.logEnabled = logEnabled;
  } 
  
  public void setSessionId(String sessionId)
  {
    this.sessionId = sessionId;
  }

  public String getLogRequestId()
  {
    return logRequestId;
  }

  public void setLogRequestId(String logRequestId)
  {
    this.logRequestId = logRequestId;
  }

  public MultipleRepliesFactory getLogFactory()
  {
    return logFactory;
  }

  public void setLogFactory(MultipleRepliesFactory logFactory)
  {
    this.logFactory = logFactory;
  }
  
  public Locale getLocale()
  {
    return locale;
  }

  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }
  
  public WdmLogbackUserActivity getLogbackUAL()
  {
    return logbackUAL;
  }

  public void setLogbackUAL(WdmLogbackUserActivity logbackUserActivity)
  {
    this.logbackUAL = logbackUserActivity;
  }

  @Override
  public void close(int status)
  {
    if (!this.isLogEnabled())
    {
      return;
    }
    
    // Mapped once so the mirror and the factory record the same status, e.g. 12 becomes Failed.
    RequestStatus requestStatus = getLogRequestStatus(status);
    // The mirror is closed outside the try block, so an exception it throws reaches the caller and
    // the stop message is not sent.
    if (getLogbackUAL() != null)
    {
      getLogbackUAL().close(requestStatus);
    }
    
    try
    { 
      
      // Ends the request that open started, under the same session and request id.
      getLogFactory().createStopOpMessage(getSessionId(), getLogRequestId(), requestStatus);

      if (log.isDebugEnabled())
      {
        StringBuilder dbg = new StringBuilder();
        dbg.append(this.getClass().getSimpleName());
        dbg.append(".close(");
        dbg.append(status);
        dbg.append("): logId(");
        dbg.append(this.getLogRequestId());
        dbg.append(") ");
        log.debug(dbg.toString());
      }
    }
    catch (Exception ee)
    {
      StringBuilder dbg = new StringBuilder(300);
      dbg.append(this.getClass().getSimpleName());
      dbg.append(".close(");
      dbg.append(status);
      dbg.append("): logId(");
      dbg.append(this.getLogRequestId());
      dbg.append(") ** exception");
      log.warn(dbg.toString(), ee);
    }
  }
  
  @Override
  public void log(OtnI18nMessage[] m)
  {
    // A null array is ignored; null elements are skipped by the single-message form.
    if (m==null) return;
    for (int x=0; x < m.length; x++)
    {
      this.log(m[x]);
    }
  }
  
  @Override
  public void log(OtnI18nMessage m)
  {
    if (m==null) return;
    if (!this.isLogEnabled())
    {
      return;
    }
    
    if (getLogbackUAL() != null)
    {
      // The mirror receives the message even if the factory call below fails.
      getLogbackUAL().log(m);
    }
    
    try
    {       
      // The text rendered for getLocale() goes in as the message body, and the no-argument
      // getMessage() text goes in as a one-element array.
      getLogFactory().createIntermediateMessage(getSessionId(), getLogRequestId(), m.getMessageId(), m.getMessageType(), m.getMessage(getLocale()), new String[]{m.getMessage()});
      
      if (log.isDebugEnabled())
      {
        StringBuilder dbg = new StringBuilder();
        dbg.append(this.getClass().getSimpleName());
        dbg.append(".log(): logId(");
        dbg.append(this.getLogRequestId());
        dbg.append(") - ");
        dbg.append(m.getMessage());
        log.debug(dbg.toString());
      }
    }
    catch (Exception ee)
    {
      StringBuilder dbg = new StringBuilder(300);
      dbg.append(this.getClass().getSimpleName());
      dbg.append(".log(): logId(");
      dbg.append(this.getLogRequestId());
      dbg.append(") - ");
      dbg.append(m.getMessage());
      log.warn(dbg.toString(), ee);
    }
  }

  @Override
  public void open(String logName, String[] nvStrings, Object postData)
  {

	  // Looks up the HTTP request bound to the current thread. Outside a request,
	  // currentRequestAttributes throws; this is logged at info, and the URI stays empty and the
	  // method stays POST.
	  HttpServletRequest httpRequest = null;
	  RequestMethod requestMethod = RequestMethod.POST;
	  try
	  {       
		  ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
		  httpRequest = attr.getRequest();
	  }
	  catch (Exception e)
	  {
		  log.info("Ignoring the exception {}",e.getMessage(),e);
		  log.info("And proceeding futher...");
	  }

	  String uri = "";
	  if( httpRequest != null )
	  {
		  uri = httpRequest.getRequestURI();
		  String method = httpRequest.getMethod();
		  if( method != null )
		  {
			  // Methods other than GET, PUT, DELETE and POST, e.g. PATCH, keep the POST default.
			  if (httpRequest.getMethod().equalsIgnoreCase("get"))
				  requestMethod = RequestMethod.GET;
			  if (httpRequest.getMethod().equalsIgnoreCase("put"))
				  requestMethod = RequestMethod.PUT;
			  if (httpRequest.getMethod().equalsIgnoreCase("delete"))
				  requestMethod = RequestMethod.DELETE;
			  if (httpRequest.getMethod().equalsIgnoreCase("post"))
				  requestMethod = RequestMethod.POST;
		  }
	  }

	  // The empty application and subsystem become OTN in the full open; the operator is null.
	  open(logName, nvStrings, requestMethod, uri, postData,"","",null);

  }

  @Override
  public void open(String logName, String[] nvStrings, Object postData, String application, String subSystem,
      String operator)
  {
    RequestMethod requestMethod = RequestMethod.POST;
    // Unlike the three-argument form, this lookup is unguarded. With no request bound to the
    // thread it throws to the caller, even when logging is disabled.
    ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
    HttpServletRequest httpRequest = attr.getRequest(); 
    String uri ="";
    if( httpRequest != null )
    {
      uri = httpRequest.getRequestURI();
      String method = httpRequest.getMethod();
      if( method != null )
      {
        if (httpRequest.getMethod().equalsIgnoreCase("get"))
          requestMethod = RequestMethod.GET;
        if (httpRequest.getMethod().equalsIgnoreCase("put"))
          requestMethod = RequestMethod.PUT;
        if (httpRequest.getMethod().equalsIgnoreCase("delete"))
          requestMethod = RequestMethod.DELETE;
        if (httpRequest.getMethod().equalsIgnoreCase("post"))
          requestMethod = RequestMethod.POST;
      }
    }
    open(logName, nvStrings, requestMethod, uri, postData,application,subSystem,operator);
  }

  @Override
  public void setCacheSesssion ( HttpSession _cacheSession)
  {
    // Delegates without checking logEnabled or catching errors.
    getLogFactory().setCacheSesssion(_cacheSession);
  }

  /**
   * Call when a logged request starts. The service is ended by calling {@link WdmActivityLogProxyImpl#close(int)}.
   * 
   * @param logName the service name
   * @param nvStrings the notification strings (may be null)
   * @param method the request type
   * @param URI the URI
   * @param postData the posted object data
   * @param application the application name, "OTN" if null or empty
   * @param subSystem the subsystem name, "OTN" if null or empty
   * @param operator the operator
   */
  public void open(String logName, String[] nvStrings, RequestMethod method, String URI, Object postData, String application, String subSystem, String operator)
  {
    if (!this.isLogEnabled())
    {
      return;
    }
    StringBuilder dbg = new StringBuilder();
    dbg.append(this.getClass().getSimpleName());
    dbg.append(".open(): ");
    try
    {
      // With no post data, the execution info carries an empty string instead of JSON.
      String jsonPojo = "";
      if (postData != null)
        jsonPojo = pojoToJsonString(postData);
      // Null or empty values default to OTN, e.g. passing "" for both sends application and
      // subsystem as OTN.
      if( subSystem == null || subSystem.isEmpty() )
        subSystem = "OTN";
      if (application == null || application.isEmpty())
        application = "OTN";
      ClogInfo clogInfo = getLogFactory().createClogInfo(application, subSystem, operator, null);
      ExecInfo exInfo = getLogFactory().createExecInfo(method, URI, jsonPojo);
      // A fresh unique id is assigned first so the start message is created under it; the id that
      // message returns then replaces it below.
      setLogRequestId(getLogFactory().createUniqueRequestId());
      dbg.append(" logId(");
      dbg.append(this.getLogRequestId());
      dbg.append(") ");
      dbg.append(" service(");
      dbg.append(logName);
      if (nvStrings != null)
      {
        for (int y = 0; y < nvStrings.length; y++)
        {
          dbg.append(" ");
          dbg.append(nvStrings[y]);
        }
      }
      dbg.append(") ");
      if (getLogbackUAL()!= null)
      {
        // The mirror is opened before the start message, so it records the name even if that call
        // fails.
        getLogbackUAL().open(logName, nvStrings);
      }
      String rqid = getLogFactory().createStartOpMessage(getSessionId(), getLogRequestId(), logName, nvStrings, exInfo,
          clogInfo);
      dbg.append("logIdChange(");
      dbg.append(this.getLogRequestId());
      dbg.append("-->");
      dbg.append(rqid);
      dbg.append(") ");
      // From here on, log, updateTargetObjects and close use the id returned by the factory. If an
      // exception occurs earlier, the request id may still be the unique id or a previous value.
      setLogRequestId(rqid);
      if (log.isDebugEnabled())
      {
        log.debug(dbg.toString());
      }
    } catch (Exception ex)
    {
      // Any failure, including JSON serialization of postData, is logged at error and swallowed,
      // so the caller cannot tell that open failed.
      dbg.append(" ** exception");
      log.error(dbg.toString(), ex);
    }
  }
  
  /**
   * Maps close's int code: 11 gives Success, 12 gives Failed and 13 gives FailedForTimeout. Any
   * other value, e.g. 0, reports Executing.
   */
  protected RequestStatus getLogRequestStatus(int status)
  {
    // status codes as passed to close(int)
    switch (status)
    {
      case 11 :
        return RequestStatus.Success;

      case 12 :
        return RequestStatus.Failed;
        
      case 13 :
        return RequestStatus.FailedForTimeout;
        
      default :
        return RequestStatus.Executing;
    }
  }
  
  private String pojoToJsonString(Object pojo) throws JsonMappingException, JsonGenerationException, IOException
  {
    // Serializes with a new default-configured Jackson ObjectMapper on each call; an object it
    // cannot serialize throws, which open catches.
    StringWriter sw = new StringWriter();
    JsonGenerator jg = new JsonFactory().createGenerator(sw);
    new ObjectMapper().writeValue(jg, pojo);
    return sw.toString();
  }
  
 

  @Override
  public WdmActivityLogProxy clone()
  {
    // The copy shares the factory and continues the same request id and session. Its locale and
    // mirror are left null, so its messages get a null locale and are not mirrored.
    WdmActivityLogProxyImpl impl = new WdmActivityLogProxyImpl();
    impl.setLogFactory(this.getLogFactory());
    impl.setLogRequestId(this.getLogRequestId());
    impl.setSessionId(this.getSessionId());
    impl.setLogEnabled(this.isLogEnabled());
    return impl;
  }

  public void updateTargetObject(String target)
  {
    // A null target is ignored; otherwise the target is wrapped as a one-element array.
    if (target == null) return;
    this.updateTargetObjects(new String[]{target});
  }

  public void updateTargetObjects(String[] targets)
  {
    // Null or empty arrays return before the enabled check.
    if ( (targets == null) || (targets.length==0) )  return;
    
    if (!this.isLogEnabled())
    {
      return;
    }
    // Joins the targets with single spaces for the debug and warning text, e.g. {A, B} gives "A
    // B".
    StringBuilder tgtDbg = new StringBuilder(200);
    for (int i = 0; i < targets.length; i++)
    {
      if (i>0)tgtDbg.append(" "); tgtDbg.append(targets[i]);
    }

    try
    { 
      getLogFactory().updateTargetObjectMessage(getSessionId(), getLogRequestId(), targets);

      if (log.isDebugEnabled())
      {
        StringBuilder dbg = new StringBuilder();
        dbg.append(this.getClass().getSimpleName());
        dbg.append(".updateTargetObjects(): logId(");
        dbg.append(this.getLogRequestId());
        dbg.append(") - ");
        dbg.append(tgtDbg.toString());
        log.debug(dbg.toString());
      }
    }
    catch (Exception ee)
    {
      StringBuilder dbg = new StringBuilder(300);
      dbg.append(this.getClass().getSimpleName());
      dbg.append(".updateTargetObjects(): logId(");
      dbg.append(this.getLogRequestId());
      dbg.append(") - ");
      dbg.append(tgtDbg.toString());
      log.warn(dbg.toString(), ee);    }
    
    // The mirror is updated after the factory call, even when that call failed.
    if (getLogbackUAL() != null)
    {
      getLogbackUAL().updateTargetObjects(targets);
    }    
  }

}
