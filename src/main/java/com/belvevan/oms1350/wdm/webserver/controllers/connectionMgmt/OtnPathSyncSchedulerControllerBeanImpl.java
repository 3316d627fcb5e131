/*
 * Carries out the path sync scheduler requests behind the REST controller. Create, reschedule and
 * abort share one pattern: build a WdmOperation labelled "System" and record it in the activity
 * log. Each then wraps the operation in an OtnDeferredResult, registers an
 * OtnConnectionResponseHandler on a fresh listener, sends the request through the action channel
 * gateway and returns the DeferredResult before the reply arrives. Reading and deleting the job
 * skip the gateway and call PathSyncSchedulerService directly, returning its map. The factories
 * and gateways are held in fields set through setters.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.scheduler.JobScheduleWrapper;
import com.belvevan.oms1350.wdm.appserver.helpers.scheduler.PathSyncSchedulerService;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ConnectionLCServiceMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmInventoryChannelGateway;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.async.DeferredResult;

@Service("OtnPathSyncSchedulerControllerBean")
public class OtnPathSyncSchedulerControllerBeanImpl implements OtnPathSyncSchedulerControllerBean {
	
	static final Logger log = LoggerFactory.getLogger(OtnPathSyncSchedulerControllerBeanImpl.class);
	
	/**
	 * Field-injected by Spring; used only by getPathSyncJob and deletePathSyncJob.
	 */
	@Autowired
	private PathSyncSchedulerService schedulerService;

  private WdmOperationFactory _operationFactory;

  private WdmI18nMessageFactory _i18nFactory;

  /**
   * Carries the request of each asynchronous method, so it must be set before one of them runs.
   */
  private WdmActionChannelGateway _actionChannelGateway;
  private WdmInventoryChannelGateway _inventoryChannelGateway;

  /** Get the WdmActionChannelGateway bean; used to send service requests */
  public WdmActionChannelGateway getWdmActionChannelGateway() {
    return _actionChannelGateway;
  }

  /** Get the WdmInventoryChannelGateway bean */
  public WdmInventoryChannelGateway getWdmInventoryChannelGateway() {
    return _inventoryChannelGateway;
  }

  /**
   * Set the WdmActionChannelGateway bean
   * @param gateway the bean
   */
  public void setWdmActionChannelGateway(WdmActionChannelGateway gateway) {
    _actionChannelGateway = gateway;
  }

  /**
   * Set the WdmInventoryChannelGateway bean
   * @param gateway the bean
   */
  public void setWdmInventoryChannelGateway(WdmInventoryChannelGateway gateway) {
    _inventoryChannelGateway = gateway;
  }

  /** Get the WdmOperationFactory bean */
  public WdmOperationFactory getWdmOperationFactory() {
    return _operationFactory;
  }

  /** Set the WdmOperationFactory bean */
  public void setWdmOperationFactory(WdmOperationFactory factory) {
    _operationFactory = factory;
  }

  /** Get the WdmI18nMessageFactory bean */
  public WdmI18nMessageFactory getWdmI18nMessageFactory() {
    return _i18nFactory;
  }

  /** Set the WdmI18nMessageFactory bean */
  public void setWdmI18nMessageFactory(WdmI18nMessageFactory factory) {
    _i18nFactory = factory;
  }

  /**
   * Get the OTN character set encoding
   */
  public String getEncoding() {
    // Delegates to the i18n factory, so it requires setWdmI18nMessageFactory to have been called
    // first.
    return getWdmI18nMessageFactory().getCharSet();
  }

  /**
   * Create a WdmResponseListener object
   */
  public OtnListenableWdmResponseHandler createWdmResponseListener() {
    // Creates a new listener for each request, so each request's callback and future stay
    // separate.
    return new OtnListenableWdmResponseHandler(getWdmI18nMessageFactory());
  }

  /**
   * Log debug log for the input
   * @param wdmOperation
   * @param inputObject
   */
  protected void logInput(WdmOperation wdmOperation, Object inputObject) {
    // log input message
    StringBuilder dbg = new StringBuilder(500);
    // The class name is appended before the null check, but a null operation returns without
    // logging anything.
    dbg.append(getClass().getSimpleName());
    dbg.append(" ");
    if (wdmOperation == null) {
      return;
    }
    dbg.append(wdmOperation.toString());
    dbg.append(" ");
    if (inputObject != null)
      dbg.append(inputObject.toString());
    // Output is the simple class name, the operation's toString and the input's toString separated
    // by spaces, sent at debug level to the operation's own logger.
    wdmOperation.getLogger().debug("{}", dbg);
  }

  /**
   * Get the locale to be used by i18n messages
   */
  public Locale getLocale() {
    // Reads the locale of the HTTP request bound to the current thread, so this must run on the
    // request thread; Spring's currentRequestAttributes throws IllegalStateException when no
    // request is bound.
    ServletRequestAttributes attr = (ServletRequestAttributes)RequestContextHolder.currentRequestAttributes();
    if (attr != null) {
      return attr.getRequest().getLocale();
    }
    return null;
  }
  
  @Override
  public DeferredResult<OtnConnectionResponse> schedulePathSync(JobScheduleWrapper jobScheduleWrapper) {
    String serviceName = "PathSyncScheduler";
    WdmOperation operation = null;
    DeferredResult<OtnConnectionResponse> result = null;
    
    operation = getWdmOperationFactory().createOperation(serviceName);
    operation.setUserLabel("System");
    String[] targetObjects = { "Schedule Path Synch Job" };
    // Logging is switched on for the operation before logActivity records the scheduling action
    // under its target label.
    operation.getActivityLogProxy().setLogEnabled(true);
    operation.logActivity(serviceName, targetObjects);
    // The locale is read now, on the request thread, for both the deferred result and the
    // callback.
    OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(
        operation, getWdmI18nMessageFactory(), getLocale());
    // This DeferredResult is what the controller returns. otnDeferred, which supplies it, is
    // handed to the callback so the reply can complete it.
    result = otnDeferred.getDeferredResult();
    OtnListenableWdmResponseHandler rx = createWdmResponseListener();
    rx.setCallback(new OtnConnectionResponseHandler(operation, getLocale(), otnDeferred));

    // The request message built from the operation's request and the job wrapper goes out through
    // the action channel, and the gateway returns a future for the reply.
    CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(
        ConnectionLCServiceMessage.schedulePathSyncJob(operation.getRequest(), jobScheduleWrapper));
    // The listener, already holding its callback, is attached to the reply future; the method then
    // returns without waiting.
    rx.addListener(future);
    return result;
 }
  
  @Override
  public Map<String, Object> getPathSyncJob() {
    WdmOperation operation = null;
    // Synchronous: an operation is created and its activity logged, but unlike the other methods
    // the activity log proxy is not explicitly enabled here.
    operation = getWdmOperationFactory().createOperation("GET_PATH_SYNC_JOB");
    operation.setUserLabel("System");
    String[] targetObjects = { "Get Path Sync Job" };
    operation.logActivity("GET_PATH_SYNC_JOB", targetObjects);
    // The job map comes straight from the scheduler service. It is logged only when non-null and
    // non-empty, and is returned as is, including when it is null.
    Map<String, Object> result = schedulerService.getJob();
    if (result != null && !result.isEmpty()) {
    	log.debug("result is : {}", result);
    }
    return result;
  }

  /**
   * Same sequence as schedulePathSync, but the message reschedules the named job and the activity
   * label is "ReSchedule Path Synch Job".
   */
  @Override
  public DeferredResult<OtnConnectionResponse> modifyPathSyncJob(String jobName, JobScheduleWrapper jobScheduleWrapper) {
	String serviceName = "ModifyPathSyncScheduler";
	WdmOperation operation = null;
	DeferredResult<OtnConnectionResponse> result = null;
	    
	operation = getWdmOperationFactory().createOperation(serviceName);
	operation.setUserLabel("System");
	String[] targetObjects = { "ReSchedule Path Synch Job" };
	operation.getActivityLogProxy().setLogEnabled(true);
	operation.logActivity(serviceName, targetObjects);
	OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(
	        operation, getWdmI18nMessageFactory(), getLocale());
	result = otnDeferred.getDeferredResult();
	OtnListenableWdmResponseHandler rx = createWdmResponseListener();
	rx.setCallback(new OtnConnectionResponseHandler(operation, getLocale(), otnDeferred));

	CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(
        ConnectionLCServiceMessage.reSchedulePathSyncJob(operation.getRequest(), jobName, jobScheduleWrapper));
	rx.addListener(future);
	return result;
  }

  /**
   * Reached when the controller sees the operation "abort"; it follows the schedulePathSync
   * sequence with an abort message for the named job.
   */
  @Override
  public DeferredResult<OtnConnectionResponse> abortPathSyncJob(String jobName, JobScheduleWrapper jobScheduleWrapper) {
	String serviceName = "AbortPathSyncSchedulerJob";
	WdmOperation operation = null;
	DeferredResult<OtnConnectionResponse> result = null;
	    
	operation = getWdmOperationFactory().createOperation(serviceName);
	operation.setUserLabel("System");
	String[] targetObjects = { "Abort Path Synch Job" };
	operation.getActivityLogProxy().setLogEnabled(true);
	operation.logActivity(serviceName, targetObjects);
	OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(
	        operation, getWdmI18nMessageFactory(), getLocale());
	result = otnDeferred.getDeferredResult();
	OtnListenableWdmResponseHandler rx = createWdmResponseListener();
	rx.setCallback(new OtnConnectionResponseHandler(operation, getLocale(), otnDeferred));

	CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(
        ConnectionLCServiceMessage.abortPathSyncJob(operation.getRequest(), jobName, jobScheduleWrapper));
	rx.addListener(future);
	return result; 
  }

  /**
   * Synchronous deletion through the scheduler service, which receives the operation as well as
   * the job name.
   */
  @Override
  public Map<String, String> deletePathSyncJob(String jobName) {
    WdmOperation operation = null;
    operation = getWdmOperationFactory().createOperation("DeletePathSyncJob");
    operation.setUserLabel("System");
    String[] targetObjects = { "Delete Path Sync job" };
    operation.getActivityLogProxy().setLogEnabled(true);
    operation.logActivity("DeletePathSyncJob", targetObjects);
    // The status is preset to 11, the value the response handlers treat as a normal completion,
    // before deleteJob receives the operation.
    operation.setResponseStatus(11);
    return schedulerService.deleteJob(jobName, operation);
  }

  
}
