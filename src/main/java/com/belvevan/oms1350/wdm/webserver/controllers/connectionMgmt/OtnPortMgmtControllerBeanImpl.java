/*
 * Turns port and protection-group requests from the web layer into backend service messages and
 * returns each as a Spring DeferredResult for a response handler to complete later. Each action
 * follows one path: create a WdmOperation, log the activity, wrap the operation in an
 * OtnDeferredResult, set a response handler on a fresh listener, send the message through the
 * action channel gateway, and register the listener on the returned future. Terminal, facility and
 * release loopbacks on a port carried by a locked tunnel connection are answered at once with a
 * completed failure. When a port id selects several ports, PM requests go through the multi-select
 * helper, which receives a back reference to this bean when it is injected.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.ason.common.LockState;
import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ConnectionLCServiceMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmInventoryChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.rest.model.PGObject;
import com.belvevan.oms1350.wdm.rest.model.PortObject;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResultCallBack;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.RetrievePMSchedulerResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.PmCounterRequest;
import com.lucent.oms.spring.OTNSpringWrapper;

import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.async.DeferredResult;
import org.springframework.stereotype.Component;

/**
 * OtnPortMgmtControllerBeanImpl class. implementation of port management
 * controller bean for WebServer.
 */
@Component("OtnPortMgmtControllerBean")
public class OtnPortMgmtControllerBeanImpl implements OtnPortMgmtControllerBean {
  static final Logger log = LoggerFactory.getLogger(OtnPortMgmtControllerBeanImpl.class);

  /**
   * These collaborators are set through the setters below, and only the multi-select helper is
   * autowired. The others must be set before any action method runs, or the calls through their
   * getters throw NullPointerException.
   */
  WdmOperationFactory _operationFactory;
  WdmI18nMessageFactory _i18nFactory;
  WdmActionChannelGateway _actionChannelGateway;
  WdmInventoryChannelGateway _inventoryChannelGateway;
  OtnPortMgmtControllerMultiSelect _multiSelect;

  /**
   * May stay null after injection; isConnectionLocked then fetches it from the Spring wrapper on
   * first use.
   */
  @Autowired
  NCBrowserJdbcDao connBrowser;
  
  /**
   * Prefix of the PM data channel; the request id is appended, so each collection gets its own
   * channel unless the caller passes channelName.
   */
  String pmDataChannel = "/oms1350/events/otn/pmInfo/";
  /**
   * Prefix of the per-port error channel; the port id is appended, and only for single-port
   * starts.
   */
  String pmErrorChannel = "/oms1350/events/otn/pmInfo/request/startupError/";
  
  /**
   * @return the _actionChannelGateway
   */
  public WdmActionChannelGateway getWdmActionChannelGateway() {
    return _actionChannelGateway;
  }

  /**
   * @return the _inventoryChannelGateway
   */
  public WdmInventoryChannelGateway getWdmInventoryChannelGateway() {
    return _inventoryChannelGateway;
  }

  /**
   * Set the gateway that send the action requests.
   * 
   * @param gateway channel gateway
   */
  public void setWdmActionChannelGateway(WdmActionChannelGateway gateway) {
    _actionChannelGateway = gateway;
  }

  /**
   * Set the gateway that send the inventory requests.
   * 
   * @param gateway channel gateway
   */
  public void setWdmInventoryChannelGateway(WdmInventoryChannelGateway gateway) {
    _inventoryChannelGateway = gateway;
  }

  /**
   * @return the _operationFactory
   */
  public WdmOperationFactory getWdmOperationFactory() {
    return _operationFactory;
  }

  /**
   * Set the operation factory
   * 
   * @param factory operation factory
   */
  public void setWdmOperationFactory(WdmOperationFactory factory) {
    _operationFactory = factory;
  }

  /**
   * @return the _i18nFactory.
   */
  public WdmI18nMessageFactory getWdmI18nMessageFactory() {
    return _i18nFactory;
  }

  /**
   * Set the _i18nFactory.
   * 
   * @param factory message factory.
   */
  public void setWdmI18nMessageFactory(WdmI18nMessageFactory factory) {
    _i18nFactory = factory;
  }

  /**
   * Delegates to the message factory, so it throws NullPointerException if the factory was never
   * set.
   */
  public String getEncoding() {

    return getWdmI18nMessageFactory().getCharSet();
  }

  public OtnPortMgmtControllerMultiSelect getOtnPortMgmtControllerMultiSelect() {
    return _multiSelect;
  }

  /**
   * Also hands this bean to the helper as a back reference, so the argument must be non-null.
   */
  @Autowired
  public void setOtnPortMgmtControllerMultiSelect(
      OtnPortMgmtControllerMultiSelect _multiSelect) {
    this._multiSelect = _multiSelect;
    this._multiSelect.setOtnPortMgmtControllerBean(this);
  }

  /**
   * Create a handler for call is completed.
   * @return listener.
   */
  public OtnListenableWdmResponseHandler createWdmResponseListener() {
    // A new listener is made for each request because each one gets its own callback before it is
    // attached to a future.
    return new OtnListenableWdmResponseHandler(getWdmI18nMessageFactory());
  }

  /**
   * utility method to log a request
   */
  protected void logInput(WdmOperation wdmOperation, Object inputObject) {
    StringBuilder dbg = new StringBuilder(500);

    dbg.append(getClass().getSimpleName());
    dbg.append(" ");

    // With no operation there is no logger to use, so the partly built message is dropped and
    // nothing is logged.
    if (wdmOperation == null) {
      return;
    }

    dbg.append(wdmOperation.toString());
    dbg.append(" ");

    if (inputObject != null) {
      dbg.append(inputObject.toString());
    }

    wdmOperation.getLogger().debug("{}", dbg);

  }

  public Locale getLocale() {
    // RequestContextHolder.currentRequestAttributes throws IllegalStateException when no request
    // is bound to the thread, so callers such as the PM methods must run on a request thread.
    ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder
        .currentRequestAttributes();
    if (attr != null) {
      return attr.getRequest().getLocale();
    }
    return null;
  }

  public DeferredResult<OtnConnectionResponse> performLoopbackAction(PortObject tp,
      HttpSession httpSession, Locale locale) {
    String serviceName = "PerformLoopback";
    WdmOperation operation = null;
    DeferredResult<OtnConnectionResponse> result = null;

    // The command name picks the service. Synchronize must match exactly, ignoring case, while the
    // other three are substring matches; a null or unmatched name keeps the generic
    // PerformLoopback. For example, "PerformFacilityLoopbackOn" maps to PerformLoopbackFacility.
    String commandName = tp.loopbackCommandName;
    if (commandName != null) {
      if (commandName.equalsIgnoreCase("Synchronize")) {
        serviceName = "PerformLoopbackSynchronize";
      } else if (commandName.indexOf("PerformTerminalLoopback") >= 0) {
        serviceName = "PerformLoopbackTerminal";
        // Only these three commands check the lock; a locked tunnel on the port returns a finished
        // failure, and nothing is sent to the gateway.
        if (isConnectionLocked(tp.getPortId())) {
          log.info("Locked connection");
          return getLoopbackValidnErrorObject(serviceName, httpSession, locale);
        }
      } else if (commandName.indexOf("PerformFacilityLoopback") >= 0) {
        serviceName = "PerformLoopbackFacility";
        if (isConnectionLocked(tp.getPortId())) {
          log.info("Locked connection");
          return getLoopbackValidnErrorObject(serviceName, httpSession, locale);
        }
      } else if (commandName.indexOf("PerformRelease") >= 0) {
        serviceName = "PerformLoopbackRelease";
        if (isConnectionLocked(tp.getPortId())) {
          log.info("Locked connection");
          return getLoopbackValidnErrorObject(serviceName, httpSession, locale);
        }
      }
    }
    operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
    operation.setUserLabel("Port=" + tp.getPortId());

    // The activity target is neName/displayLabel when the NE name is non-blank and the label
    // non-null, otherwise just the label.
    String logObject = tp.getTpDisplayLabel();
    if ((tp.neName != null) && (logObject != null) && (tp.neName.trim().length() > 0)) {
      logObject = tp.neName + "/" + tp.getTpDisplayLabel();
    }

    // The activity is logged only when ignoreGCC is set.
    if (tp.ignoreGCC) {
      operation.logActivity(serviceName, new String[] { logObject });
    }

    // result is returned before the backend replies; the handler built around otnDeferred is what
    // finishes it once the gateway's future completes.
    OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<>(operation,
        getWdmI18nMessageFactory(), locale);
    result = otnDeferred.getDeferredResult();

    OtnConnectionResponseHandler rspHandler = new OtnConnectionResponseHandler(operation, locale,
        otnDeferred);

    OtnListenableWdmResponseHandler rx = createWdmResponseListener();
    rx.setCallback(rspHandler);

    WdmActionChannelGateway gateWay = getWdmActionChannelGateway();

    WdmRequest wdmReq = operation.getRequest();
    OtnChannelListMessage message = ConnectionLCServiceMessage
        .performLoopbackAction(wdmReq, tp);
    CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);

    rx.addListener(future);

    return result;
  }

  /**
   * Builds an already completed failure result reporting that a connection
   * operation is in progress on the port.
   */
  private DeferredResult<OtnConnectionResponse> getLoopbackValidnErrorObject(String serviceName, HttpSession httpSession, Locale locale){
    WdmOperation operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
    OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<>(operation,
        getWdmI18nMessageFactory(), locale);
    DeferredResult<OtnConnectionResponse> result = otnDeferred.getDeferredResult();
    OtnConnectionResponse resp = new OtnConnectionResponse();
    // The response uses the in-progress message id and an empty error field. setResult completes
    // the DeferredResult at once, so the caller can return it without touching the gateway.
    OtnI18nMessage msg = getWdmI18nMessageFactory().otnI18nMessage("OTN_I18N_CCO_INPROGRESS");
    resp.setFailure(msg, locale);
    resp.setErrorField("");
    resp.setMessageId(msg.getMessageId());
    result.setResult(resp);
return result;
   
  }
  /**
   * Returns true only when some network connection that uses the port is an OTSiG tunnel in the
   * LOCK state. It returns false when the DAO cannot be obtained, portId is null, or no connection
   * matches. Each connection id costs one lookup, and the loop stops at the first locked tunnel.
   */
  private boolean isConnectionLocked(String portId) {
    if (connBrowser == null) {
      connBrowser = OTNSpringWrapper.getBean("otnNcBrowserDao",
          NCBrowserJdbcDao.class);
    }
    if (connBrowser != null && portId != null) {
      log.info("calling getAllNcIdsThruOtnTpIds ");
      List<Long> ncIds = connBrowser.getAllNcIdsThruOtnTpIds(portId);
      if (ncIds != null && ncIds.size() > 0) {
        NetworkConnection connection = null;
        for (long ncId : ncIds) {
          connection = connBrowser.getNetworkConnectionByConnId(ncId);
          if (connection != null && connection
              .getConnRate() == Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel.value()
              && connection.getLockState() == LockState.LOCK.ordinal()) {
            log.info("Tunnel Connection ID: {}, ncId: {}", connection.getId(), ncId);
            return true;
          }
        }
      }
    }
    return false;
  }

  public DeferredResult<OtnConnectionResponse> protectionSwitchingAction(PGObject pg,
      HttpSession httpSession, Locale locale) {
    String serviceName = "PerformPGSwitch";
    String tmpServiceName = serviceName;

    // Substring checks run in order and the first match wins. tmpServiceName only labels the
    // activity log; the operation itself is always created as PerformPGSwitch. A null command name
    // throws NullPointerException here.
    if (pg.getPgCommandName().indexOf("PGSNCPLockout") >= 0) {
      tmpServiceName = "ManageConnectionSNCPLockout";
    } else if (pg.getPgCommandName().indexOf("PGSNCPForceMain") >= 0) {
      tmpServiceName = "ManageConnectionSNCPForceMain";
    } else if (pg.getPgCommandName().indexOf("PGSNCPForceSpare") >= 0) {
      tmpServiceName = "ManageConnectionSNCPForceSpare";
    } else if (pg.getPgCommandName().indexOf("PGSNCPManualMain") >= 0) {
      tmpServiceName = "ManageConnectionSNCPManualMain";
    } else if (pg.getPgCommandName().indexOf("PGSNCPManualSpare") >= 0) {
      tmpServiceName = "ManageConnectionSNCPManualSpare";
    } else if (pg.getPgCommandName().indexOf("PGSNCPRelease") >= 0) {
      tmpServiceName = "ManageConnectionSNCPRelease";
    } else if (pg.getPgCommandName().indexOf("PGSNCPExercise") >= 0) {
      tmpServiceName = "ManageConnectionExercise";
    } else if (pg.getPgCommandName()
        .indexOf("MoveServiceManualWorking") >= 0) {
      tmpServiceName = "MoveServiceManualWorking";
    } else if (pg.getPgCommandName()
        .indexOf("MoveServiceManualProtection") >= 0) {
      tmpServiceName = "MoveServiceManualProtection";
    }

    WdmOperation operation = null;
    DeferredResult<OtnConnectionResponse> result = null;
    operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
    operation.setUserLabel("Protection Group =" + pg.getProtectionGroupId());

    // String concatenation turns a null NE name or group reference into the text "null" in the
    // logged target.
    operation.logActivity(tmpServiceName,
        new String[] { pg.getNeName() + "/" + pg.getProtectionGroupRef() });

    OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<>(operation,
        getWdmI18nMessageFactory(), locale);
    result = otnDeferred.getDeferredResult();

    OtnListenableWdmResponseHandler rx = createWdmResponseListener();
    rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));

    WdmActionChannelGateway gateWay = getWdmActionChannelGateway();

    WdmRequest wdmReq = operation.getRequest();
    OtnChannelListMessage message = ConnectionLCServiceMessage
        .protectionSwitchingAction(wdmReq, pg);
    CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);

    rx.addListener(future);

    return result;
  }
  
  public DeferredResult<RetrievePMSchedulerResponse> getPmTpsActionStart(String id, String frequency, String duration, String counters, String connectionid, String granularity,String location,String direction, String isSimulateData,ArrayList<PmCounterRequest> portBasedConnectionId)
  {
	  // Passes a null portRate to the next overload.
	  return getPmTpsActionStart(id, frequency,duration,counters,connectionid,granularity,location,direction,null, isSimulateData,portBasedConnectionId);
  }
  
  public DeferredResult<RetrievePMSchedulerResponse> getPmTpsActionStart(String id, String frequency, String duration, String counters, String connectionid, String granularity,
		  String location,String direction, String portRate, String isSimulateData,ArrayList<PmCounterRequest> portBasedConnectionId)
  {
	  // Passes null channelName, requestId and callback, so the full method generates its own
	  // request id and channel name and registers no completion callback.
	  return getPmTpsActionStart(id, frequency,duration,counters,connectionid,granularity,location,direction,portRate, isSimulateData,null,null,null,portBasedConnectionId);
  }
  
  
  public DeferredResult<RetrievePMSchedulerResponse> getPmTpsActionStart(String id, String frequency, String duration, String counters, String connectionid, String granularity,
		  String location,String direction, String portRate, String isSimulateData, String channelName, String requestId, OtnDeferredResultCallBack callback,ArrayList<PmCounterRequest> portBasedConnectionId)
  {
    String serviceName = "GetPmTps";
    String type ="start";
    WdmOperation operation = null;
    DeferredResult<RetrievePMSchedulerResponse> result = null;
    // Unlike the loopback and switching paths, the locale comes from the current request and the
    // operation is created without a session.
    Locale    locale = getLocale();
    operation = getWdmOperationFactory().createOperation(serviceName);
    ConnFilterParams conn = new ConnFilterParams();
    
    // A single-port id must parse as an int, or NumberFormatException is thrown. Only this branch
    // sets the tp id and an error channel such as pmErrorChannel + "42"; multi-select ids skip
    // both.
    if(!getOtnPortMgmtControllerMultiSelect().isMultiSelect(id))
    {
    	conn.setTpId(Integer.parseInt(id));
    	conn.set("errorChannel", this.pmErrorChannel + id);
    }
   
    conn.setActiontype(type);
    conn.set("type", type);
    conn.set("frequency", frequency);
	conn.set("duration", duration);
	conn.set("counters", counters);
	
	conn.set("granularity", granularity);
	conn.set("location", location);
	conn.set("direction", direction);
    
	conn.set("isSimulateData", isSimulateData);
    
	// A non-null portBasedConnectionId supplies the connection id and port rate from its first
	// entry, overriding the string arguments; an empty list throws IndexOutOfBoundsException.
	if(portBasedConnectionId != null){
    conn.setConnectionid(portBasedConnectionId.get(0).getConnectionId());
	}else{
    conn.setConnectionid(connectionid);
	}
    
    if(portBasedConnectionId != null)
    	conn.set("portRate", portBasedConnectionId.get(0).getPortRate());
    else
    	conn.set("portRate", portRate);
    		
    // A missing request id is replaced by a random UUID, and a missing channel name becomes
    // pmDataChannel + requestId, so the data channel and request id stay paired.
    if(requestId== null)
    {
    	//function is generating Type 4 UUID 
    	requestId = String.valueOf(UUID.randomUUID());
    }
    
    if(channelName == null)
    {
    	channelName = this.pmDataChannel + requestId ;
    }
    
    conn.set("channelName", channelName);
    conn.set("requestId", requestId);
    
    operation.setUserLabel("portId: "+id);
    String[] targetObjects = new String[] {"portId : "+id};
    operation.logActivity(serviceName, targetObjects);
    
    // For multi-select, the helper builds and returns its own result from the raw arguments, and
    // the conn filter built above is not sent.
    if(getOtnPortMgmtControllerMultiSelect().isMultiSelect(id))
    {
    	return getOtnPortMgmtControllerMultiSelect().getPmTps(operation, id, frequency,duration,counters,connectionid,granularity,location,direction,isSimulateData,type,channelName, requestId,portBasedConnectionId);
    }
    else
    {
    	OtnDeferredResult<RetrievePMSchedulerResponse> otnDeferred = new OtnDeferredResult<>(operation, getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();
        
        // The optional callback is registered on the deferred wrapper before the request is sent.
        if(callback != null){
        	otnDeferred.setOnCompletionCallBack(callback);
        }
       
		OtnPmResponseHandler responseHandler = new OtnPmResponseHandler(operation, locale, otnDeferred);
		responseHandler.setActivityLogTargetObjectUpdate(true);
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(responseHandler);
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.getPmTps(operation.getRequest(), conn));
		rx.addListener(future);	 
    }
    
    return result;
  }
  
  public DeferredResult<RetrievePMSchedulerResponse> getPmTpsActionEnd(String portId, String requestId)
  {
	  return getPmTpsActionEnd(portId,  requestId,null);
  }
  
  public DeferredResult<RetrievePMSchedulerResponse> getPmTpsActionEnd(String portId, String requestId, OtnDeferredResultCallBack callback)
  {
    String serviceName = "GetPmTps";
    String type ="stop";
    
    WdmOperation operation = null;
    DeferredResult<RetrievePMSchedulerResponse> result = null;
    // Builds one job id per comma-separated port as requestId_port and joins them with commas. For
    // example, request id r with portId "5,7" gives "r_5,r_7", and portId "5" gives "r_5".
    String[] ids = portId.split(",");
    StringBuilder jobId = new StringBuilder();
    for (int i = 0; i < ids.length; i++) {
		if(ids.length == 1) {
			jobId.append(requestId).append("_").append(ids[i]);
		}
		else if(i == ids.length-1) {
			jobId.append(requestId).append("_").append(ids[i]) ;
		}
		else{
		  jobId.append(requestId).append("_").append(ids[i]).append(",");
		}
	}
    Locale    locale = getLocale();
    operation = getWdmOperationFactory().createOperation(serviceName);
    ConnFilterParams conn = new ConnFilterParams();
    // This check looks at the job id string, not the port list. In the single-port case portId
    // must parse as an int for setTpId.
    if(!getOtnPortMgmtControllerMultiSelect().isMultiSelect(jobId.toString()))
    {
    	conn.setTpId(Integer.parseInt(portId));
    	conn.set("jobId", jobId.toString());
    }
    
    conn.setActiontype(type);
    conn.set("type", type);
    conn.set("requestId", requestId);
    operation.setUserLabel("portId: "+portId);
    String[] targetObjects = new String[] {"portId : "+portId};
    operation.logActivity(serviceName, targetObjects);
    
    // For several ports the helper is also asked to stop, and its returned result is discarded;
    // the request below is still sent and supplies the result returned to the caller.
    if(getOtnPortMgmtControllerMultiSelect().isMultiSelect(portId))
    {
    	getOtnPortMgmtControllerMultiSelect().getPmTps(operation, portId, null, null, null, null, null,null, null, null,type,null,requestId,null);
    }
    
    // Same order as the start path: the deferred wrapper and optional callback are set up, then
    // the handler is set on the listener before it is registered on the gateway's future.
    OtnDeferredResult<RetrievePMSchedulerResponse> otnDeferred = new OtnDeferredResult<>(operation, getWdmI18nMessageFactory(), locale);
    result = otnDeferred.getDeferredResult();
    if(callback != null){
    	otnDeferred.setOnCompletionCallBack(callback);
    }

    OtnPmResponseHandler responseHandler = new OtnPmResponseHandler(operation, locale, otnDeferred);
	responseHandler.setActivityLogTargetObjectUpdate(true);
    OtnListenableWdmResponseHandler rx = createWdmResponseListener();
    rx.setCallback(responseHandler);
    CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.getPmTps(operation.getRequest(), conn));
    rx.addListener(future);
    
    return result;
  }
  
}
