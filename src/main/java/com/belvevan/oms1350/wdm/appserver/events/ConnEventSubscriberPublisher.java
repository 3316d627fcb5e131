/*
 * Receives events from subscribed channels, sorts them by runtime type in handleEvent, and reduces
 * each to a connection id plus an event type. processCommonEvent then turns that into
 * channel-specific JSON and sends it to every publishing client's channels. Connection events also
 * update object labels on a worker thread, may start a switch status sync, and are finally posted
 * on the injected EventBus. The publish transformer and ConnectionUtils are shared across calls.
 * getConnUtils copies the current browser into ConnectionUtils on every call, so setOtnConnBrowser
 * must run before any event that needs it.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.PublishingClient;
import com.belvevan.oms1350.common.interfaces.events.Transformer;
import com.belvevan.oms1350.model.deser.FaultEventChannel.Event_M;
import com.belvevan.oms1350.model.deser.FaultEventChannel.HSAEvent_M;
import com.belvevan.oms1350.model.deser.PSEEventChannel.BulkPSEEvent_M;
import com.belvevan.oms1350.wdm.appserver.connections.utility.ConnectionUtils;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.event.ConnEventPublisher;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.google.common.eventbus.EventBus;
import com.nokia.nfmt.events.model.ClientParam_M;
import com.nokia.nfmt.events.model.ConnectionEvent_M;
import com.nokia.nfmt.events.model.JUData_M;
import com.nokia.nfmt.util.OLCStateService;
import com.nokia.oms1350.otn.entities.OLCState;
import com.nokia.oms1350.wdm.appserver.helpers.pse.SwitchStatusServiceHelper;
import com.nokia.ws.objectlabel.repository.ObjectLabelRepoImpl;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;

public class ConnEventSubscriberPublisher extends AbstractEventSubscriberPublisher implements ConnEventPublisher {

  private static final Logger logger = LoggerFactory.getLogger(ConnEventSubscriberPublisher.class);
  private static final Logger evlogger = LoggerFactory.getLogger("event.log");
  private ConnEventSubscriberMulticaster mcast=null;
  
  public ConnEventSubscriberPublisher() {
    // Takes the shared multicaster instance; the constructor only uses it to log how many
    // listeners it holds.
    mcast = ConnEventSubscriberMulticaster.getInstance();
    logger.info("{}: multicastor initialized - listeners({})", this.getClass().getSimpleName(), mcast.count());
  }
  
  /**
   * Created eagerly and reused; getConnUtils pushes the current browser into this same instance
   * each time it is called.
   */
  private ConnectionUtils connUtils = new ConnectionUtils();
  @Autowired
  @Lazy
  OLCStateService olcStateService;
  @Autowired
  AsonEventBusSubscriberPublisher asonEventBusSubscriberPublisher;
  
  @Autowired
  @Qualifier("xosEventBus") 
  EventBus eventBus;
  
  @Autowired
  ObjectLabelRepoImpl objectLabelRepo;

  
  public EventBus getEventBus() {
    return eventBus;
  }



  public void setEventBus(EventBus eventBus) {
    this.eventBus = eventBus;
  }

  
  
  public ConnectionUtils getConnUtils() {
    // Re-applied on every call, so a browser set later through setOtnConnBrowser is picked up by
    // the next caller.
    connUtils.setOtnConnBrowser(getOtnConnBrowser());
    return connUtils;
  }

  public void setConnUtils(ConnectionUtils connUtils) {
    this.connUtils = connUtils;
  }

  NetworkConnectionBrowser otnConnBrowser=null;
  /**
   * @return the otnConnBrowser
   */
  public NetworkConnectionBrowser getOtnConnBrowser() {
    return otnConnBrowser;
  }

  /**
   * @param otnConnBrowser the otnConnBrowser to set
   */
  public void setOtnConnBrowser(NetworkConnectionBrowser otnConnBrowser) {
    this.otnConnBrowser = otnConnBrowser;
  }
  
  ConnEventSubscriberTransformer subscriberTransformer = new ConnEventSubscriberTransformer();
  ConnEventPublisherTransformer publishTransformer ;
  @Autowired
  SwitchStatusServiceHelper switchStatusServiceHelper;
  
  @Autowired
  @Lazy
  PseEventSubscriberPublisher pseEventSubscriber;
  
  @Override
  public Transformer getSubscribeTransformer() {
    // Returns a fresh pass-through transformer on each call.
    return new ConnEventSubscriberTransformer();
  }

  public void setPublishTransformer(ConnEventPublisherTransformer t) {
    this.publishTransformer = t;
  }
    @Override
    public ConnEventPublisherTransformer getPublishTransformer() {
      // Built lazily on first use when no transformer was injected.
      if(this.publishTransformer == null) {
        this.publishTransformer = new ConnEventPublisherTransformer();
      }
      // ConnUtils and the i18n factory are filled in only when the transformer has no ConnUtils
      // yet, so an injected transformer that already has one keeps its own setup.
      if (this.publishTransformer.getConnUtils() == null) {
        this.publishTransformer.setConnUtils(getConnUtils());
        this.publishTransformer.setI18nMessageFactory(getI18nMessageFactory());
      }
    return this.publishTransformer;
  }  
  public void handleEvent(Object inputEventObject) {
    // The placeholder channel name is only used in log messages.
    handleEvent("nullChannel_itsOk", inputEventObject);
  }
  
    
  @Override
  public void handleEvent(String m_channel, Object inputEventObject) {

    evlogger.trace("connEvent, channelName={}", m_channel);
	
    // A null event is logged and dropped before any type check.
    if (inputEventObject==null){
      logger.warn("ConnEventSubscriberPublisher:handleEvent() null event, channelName={}",m_channel);
      return;
    }
    if  (evlogger.isDebugEnabled()) {
      evlogger.debug("ConnEventSubscriberPublisher:handleEvent() {}", inputEventObject.toString());
    } 
    
    // The instanceof chain picks exactly one handler; the order matters only for objects that
    // match more than one branch.
    if (inputEventObject instanceof ConnectionEvent_M  ){
      ConnectionEvent_M connEvent = (ConnectionEvent_M) inputEventObject;
      processConnEvent(connEvent);
    }else if (inputEventObject instanceof Event_M ) {
      Event_M faultEvent = (Event_M) inputEventObject;
      processHsaEvent(faultEvent);
    } else if (inputEventObject instanceof JUData_M ) {
      JUData_M jobEvent = (JUData_M) inputEventObject;
      processJobEvent(jobEvent);
    } else if (inputEventObject instanceof OtnPSEData) {
	  // entry for OTN PSE events
      OtnPSEData oEvt = (OtnPSEData)inputEventObject;
      processOtnPseEvent(oEvt);
    } else if (inputEventObject instanceof BulkPSEEvent_M) {
	  // entry for bulk OTN PSE events
      BulkPSEEvent_M be = (BulkPSEEvent_M)inputEventObject;
      processOtnPseEvent(be);
    } else if (inputEventObject instanceof List<?>) {
      // list contains:
      //    1 or * OtnPSEData or Long, event objects.
      
      List<?> objList = (List<?>)inputEventObject;
      // Only the first element selects the branch, and the unchecked casts assume every later
      // element has the same type.
      if (objList.get(0) instanceof OtnPSEData) {
        List<OtnPSEData> selectedObjList = (List<OtnPSEData>)objList;
        processOtnPseEvent(selectedObjList);
      } else if (objList.get(0) instanceof Long ) {
        // Each id is published on its own and duplicates are not removed, unlike the OtnPSEData
        // list path.
        for (Object obj : objList) {
          Long connId = (Long ) obj;
          publishConnEvent(connId);
        } // done publishing conn ids.
      } else {
        logger.warn("ConnEventSubscriberPublisher:handleEvent() not yet supporting list of events, channelName={}",m_channel);
      }
    }else if (inputEventObject instanceof OLCState) {
      OLCState obj = (OLCState)inputEventObject;
      processOlcStateEvent(obj);
    } else if (inputEventObject instanceof Long) { // assume this is the connectionId.
      publishConnEvent((Long)inputEventObject);
    } else {
      logger.warn("ConnEventSubscriberPublisher:handleEvent() unexpected event, channelName={}",m_channel);
    }
  }

  public void processConnEvent(ConnectionEvent_M connEvent){
    if (connEvent == null) {
      return;
    }

    evlogger.debug("Entering processConnEvent()");
    evlogger.debug("Event object::   {}", connEvent);
    // The wrapper classifies the event, for example as a commissioning transition or an endpoint
    // change, for the switch-sync check below.
    ConnEventObjectWrapper cEvent = new ConnEventObjectWrapper(connEvent, getConnUtils());
    
    long connId = connEvent.getNewConnectionId();
    try {
      // The label update runs first and blocks until its worker thread finishes.
      updateObjectIdInObjectLabelTable(cEvent,connEvent);
      // A sync is triggered only when one of these transitions applies and the connection also has
      // switchable protection.
      if ((cEvent.isTransitionToCommissioned() || cEvent.isModifyConnectionEndPoints() || cEvent.isModifyEventAndTransitionToCommissioned() || cEvent.isVirtualToReal()  ) && cEvent.hasSwitchableProtection()){
        evlogger.debug("Executing triggerSwitchStatusSyncByNcId for NcId {}", connId);
        switchStatusServiceHelper.triggerSwitchStatusSyncByNcId(connId);
      }
    } catch (Exception e) {
	  evlogger.error("Error triggering switch status sync for NcId {}", connId, e);
    }

    
    evlogger.debug("Entering processConnEvent()");
    
    // Clients are notified first, then the raw event object is posted on the EventBus.
    processCommonEvent(connEvent.getNewConnectionId(), connEvent.getEventType(), connEvent);
    getEventBus().post(connEvent);
  }

  /**
	 * Safely submits a connection modification task using a single-threaded executor.
	 * <p>
	 * This method delegates execution to {@code LabelTaskForConnectionModification}
	 * to run on a separate thread. It handles the submission,
	 * waits for completion, and gracefully shuts down the executor.
	 * </p>
	 * 
	 */
  private void updateObjectIdInObjectLabelTable(ConnEventObjectWrapper cEvent, ConnectionEvent_M connEvent) {
    evlogger.debug("Entering ConnEventSubscriberPublisher::updateObjectIdInObjectLabelTable() method with connEvent = {}", connEvent    );
    // A new single-thread executor is created for each event and shut down in the finally block.
    ExecutorService executor = Executors.newSingleThreadExecutor();

    evlogger.debug("Executor state \u2014 Shutdown: {}, Terminated: {}", executor.isShutdown(), executor.isTerminated());
    if (!executor.isShutdown() && !executor.isTerminated()) {

      try {
        LabelTaskForConnectionModification labelTask = new LabelTaskForConnectionModification(cEvent, connEvent);
        Future<?> future = executor.submit(labelTask);
        // get() blocks the caller until call() returns the updated row count.
        evlogger.debug("future.get() = {}", future.get());
      } catch (ExecutionException | InterruptedException e) {
        // For an ExecutionException the cause's message is logged; otherwise the exception's own
        // message is used.
        evlogger.error("Task failed: {}", e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
      } finally {
        executor.shutdown();
        try {
          // Waits up to 10 seconds for the worker thread to end after shutdown.
          executor.awaitTermination(10_000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
          evlogger.error("Interrupted while shutting down = {}", e);
        }

      }
    } else {
      evlogger.debug("Executor was already shut down or terminated. Skipping task submission.");
    }

    evlogger.debug("Leaving ConnEventSubscriberPublisher::updateObjectIdInObjectLabelTable() method with connEvent = {}", connEvent    );

  }

  /**
   * A {@code Callable} implementation that updates an object ID in the object label
   * repository based on connection modification events.
   * <p>
   * This task is specifically used to handle connection events with type
   * {@code CET_REARRANGE}, and it updates the associated object ID accordingly.
   * </p>
   */
  public class LabelTaskForConnectionModification implements Callable{

    /**
     * Inner class, so call() uses the enclosing publisher's objectLabelRepo.
     */
    ConnEventObjectWrapper cEvent;
    ConnectionEvent_M connEvent;
    

    public LabelTaskForConnectionModification(ConnEventObjectWrapper cEvent, ConnectionEvent_M connEvent) {
      super();
      this.cEvent = cEvent;
      this.connEvent = connEvent;
    }


    @Override
    public Integer call() {
      String eventType = connEvent.getEventType();
      evlogger.debug("Inside LabelTaskForConnectionModification::call() method. EventType= {}", eventType);
      
      int updatedRows = 0 ;
      try {
        // The match is case-insensitive; every other event type leaves updatedRows at 0.
        if (eventType != null && eventType.equalsIgnoreCase("CET_REARRANGE") ) {
          // Math.toIntExact throws when an id is outside the int range. For example, 3,000,000,000
          // exceeds 2,147,483,647, so the exception is caught below and 0 is returned.
          Integer newConnectionId = Math.toIntExact(connEvent.getNewConnectionId()) ;
          Integer oldConnectionId = Math.toIntExact(connEvent.getOldConnectionId());
          String objectType = connEvent.getObjectType();
          
          // Moves label rows of this object type from the old connection id to the new one.
          updatedRows=objectLabelRepo.updateOjbectId(newConnectionId,oldConnectionId,objectType);


          evlogger.debug("updatedRows = {}", updatedRows);
        } 
      } catch (Exception e) {
       evlogger.error("Error occurred while running LabelTaskForConnectionModification, Error ={}", e.toString());
      }
      
      evlogger.debug("Leaving LabelTaskForConnectionModification::call() method");
      
      return updatedRows;
    }
    
  }
  /**
   * Caller is responsible to NPE protect.
   */
  public void processCommonEvent(Long id, String eventType, Object inputEventObject){


    Object outputEventObject=null;
    Object foundOneEventObject=null;
    // Ids of 0 or below are logged and ignored; a null id fails when it is unboxed here.
    if ( id >0 ) {
      if (!eventType.equals("Modify")) evlogger.trace("Event Type::   {}",eventType);
      // Only these event types are published to clients; the delete/cancel and attribute-change
      // steps below run for any type with a positive id.
      if (eventType.equals ("CET_DELETE") || eventType.equals ("CET_CANCEL") || eventType.equals ("CET_ADD") || eventType.equals ("CET_CREATE") || eventType.equals ("CET_STATE_CHANGE") || eventType.equals ("CET_ATTRIBUTE_VALUE_CHANGE") || eventType.equals ("CONN_EVENT_ADD") || eventType.equals ("Modify") || eventType.equals("CET_REARRANGE") || eventType.equals("CET_VIRTUAL_TO_REAL") 
          || eventType.equals("CET_VS_ADD") ||  eventType.equals("CET_LINK_UTIL_DELETE") || eventType.equals("CET_PHOTONICXC")) {
        // Every publishing client gets its own transform for each of its channels, because
        // transformToObject takes the channel into account.
        for (PublishingClient publishClnt : publishClients) {
          List<String> publishChannels = publishClnt.getPublishChannels();
          for (String channel: publishChannels) {
            ConnEventPublisherTransformer transformer = getPublishTransformer();
            // The same shared transformer instance is reused for every channel.
            Object outputEventAsJavaObject = transformer.transformToObject(inputEventObject, eventType, channel);
            
            // get the object as a Json String
             outputEventObject = transformer.convertToJson(outputEventAsJavaObject);

              // isToBePublished reflects state left by the transform just done, so it is read only
              // after transforming.
              if (transformer.isToBePublished() == true) {
                if (outputEventObject != null) {
                  
                  // A List result is sent as separate messages, one per JSON string.
                  if (outputEventObject instanceof List) {
                    for (String eventObj : (List<String>)outputEventObject) {
                      publishClnt.publishToChannel(channel, eventObj,false);
                    }
                  } else {
                    publishClnt.publishToChannel(channel, outputEventObject,false);

                  }

                }
              }
              // Keeps the Java object of the last channel that produced JSON; it feeds the
              // attribute-change step below.
              if (outputEventObject != null) {
                foundOneEventObject = outputEventAsJavaObject;
              }
            
          }
        }
      }
      if (eventType.equals ("CET_DELETE") || eventType.equals ("CET_CANCEL") ){
        String fdn = String.valueOf(id);
        // On delete or cancel, the OLC state of OTN connections tied to this id, passed as a
        // string, is set back to in service.
        olcStateService.updateOLCStateForOtnConnsToInService(fdn,null);
      }
      if (eventType.equals ("CET_ATTRIBUTE_VALUE_CHANGE")) {
        if (inputEventObject instanceof ConnectionEvent_M ) {
          ConnectionEvent_M connEvent = (ConnectionEvent_M) inputEventObject;
          if (foundOneEventObject != null ) {
            if (foundOneEventObject instanceof ConnEventModifyObject) {
              ConnEventModifyObject  connEventModify = (ConnEventModifyObject)foundOneEventObject;
              Object attributes = connEventModify.getAttributes();
              if (attributes != null && attributes instanceof ConnectionObject) {
                ConnectionObject c = (ConnectionObject)attributes;
                // The user label is updated only when the event carries both an old and a new
                // name. It uses the id and connection type from the transformed ConnectionObject.
                if (StringUtils.isNotEmpty(connEvent.getOldConnectionName()) && StringUtils.isNotEmpty(connEvent.getNewConnectionName()))
                olcStateService.updateUserLabel(c.getId(),c.getConnectionType(),connEvent.getNewConnectionName());
              }
            }
          }
        }

      }
    } else {

      evlogger.error("event ignored, invalid object id, {}", id );
    }
  }

  public void processHsaEvent(Event_M faultEvent){
    if (faultEvent==null) {
      return;
    }
    if (faultEvent.getDiscriminator() != null){
      if (faultEvent.getDiscriminator().equals("HSA_simulated")) {
        // Simulated batches only add a count log line; they are processed like any others.
        logger.debug("**** HSA_simulated **** , count = {}", faultEvent.getHsaEventList().length);
      }
    }
    for (HSAEvent_M hsaEvent : faultEvent.getHsaEventList()){
      // Only correlated alarms cause a Modify publish for their object id; elementary alarms are
      // ignored.
      if (hsaEvent.isCorrelatedAlarm()){
        Long objId = (long)hsaEvent.getObjID();
        processCommonEvent(objId, "Modify", hsaEvent);
      }else if (hsaEvent.isElementaryAlarm()){
      }
    }// for
  }
  public void processJobEvent(JUData_M jobEvent) {
    // determine the state of the order. If completed - then trigger a modify event. 
    String orderAction = "";
    String orderStep = "";
    boolean alarmEnabling = false;
    long connGroupId = 0;
    if (jobEvent==null){
      return;
    }

    // For repeated parameter names, the last value wins. If CONNECTION_ID is missing, connGroupId
    // stays 0 and processCommonEvent ignores the event. A non-numeric value throws
    // NumberFormatException.
    for (ClientParam_M clientParam : jobEvent.getClientParamList()){
      if (clientParam.getParamName().equals("ORDER_ACTION")) {
        orderAction = clientParam.getParamValue();
      }
      if (clientParam.getParamName().equals("CONNECTION_ID")) {
        connGroupId =  Long.parseLong(clientParam.getParamValue().trim());
      }
      if (clientParam.getParamName().equals("ORDER_STEP")) {
        orderStep = clientParam.getParamValue().trim();
      }
      // Only the presence of this parameter matters, not its value.
      if (clientParam.getParamName().equals("ASAPSTATUS_FOR_ALL_PORTS")) {
        alarmEnabling = true;
      }
    }

    if (jobEvent.getEventContext().equals("CONNECTION_EVENT")){
      // For user actions, a completed planned step is published as CONN_EVENT_ADD. Any completed
      // step also updates the ASON connection state. Other order actions always publish a Modify,
      // whatever their status.
      if (orderAction.equals("User action")){
        if (orderStep.equals("planned") && jobEvent.getResponseStatus().equals("COMPLETED")) {
          processCommonEvent(connGroupId, "CONN_EVENT_ADD", jobEvent);
        }
        if(jobEvent.getResponseStatus().equals("COMPLETED")){
          asonEventBusSubscriberPublisher.connectionStateChange(jobEvent, orderStep);
        }
      } else {
        processCommonEvent(connGroupId, "Modify", jobEvent);
      }
    }
    if (jobEvent.getEventContext().equals("REQUEST_EVENT")){

      // Request events are published only when the alarm-enabling parameter was present.
      if (alarmEnabling) {
        processCommonEvent(connGroupId, "Modify", jobEvent);
      }
    }
  }

  public void processOtnPseEvent(OtnPSEData evt) {
	  if (evt == null) {
		  String msg = "ConnEventSubscriberPublisher.publishConnEvent: evt = null";
		  logger.debug("{}",msg);
		  evlogger.debug("{}", msg);
		  return;
	  }

          Long connIdAsInt = evt.getOtnNcId();
          // Only positive OTN connection ids are published.
          if(connIdAsInt > 0){
	  Long connId = (long)connIdAsInt;
 	  publishConnEvent(connId);
          }
	  boolean forwardToPseEventSubscriber = false;
	  if (forwardToPseEventSubscriber) {
	    evlogger.trace("calling pseEventSubscriber");
	    pseEventSubscriber.processOtnPseEvent(evt);
	  }
  }
  
  public void processOtnPseEvent(List<OtnPSEData> evt)  {
    String logPrefix = "**** CEPS: PSE_simulated ****";
	if (evt == null) {
		String msg = "ConnEventSubscriberPublisher.processOtnPseEvent: evt = null";
		logger.debug("{}",msg);
		evlogger.debug("{}", msg);
		return;
	}
        logger.trace("{} , count = {}", logPrefix, evt.size());
        // Publishes each connection id once per list. For ids [5, 5, 7], ids 5 and 7 are published
        // and the log shows count 3, publishedCount 2.
        Set<Long> connsPublished = new HashSet<Long>();
        for (OtnPSEData otnPse : evt) {
          Long connId =  otnPse.getOtnNcId();
          if (!connsPublished.contains(connId)) {
            processOtnPseEvent(otnPse);
            connsPublished.add(connId);
            evlogger.trace("{} , connId [{}]", logPrefix, connId);
          } else {
            evlogger.trace("{} , SKIPPING (dup) connId [{}]", logPrefix, connId);
            
          }
        }
        logger.debug("{} , count = {}, publishedCount ={}", logPrefix, evt.size(), connsPublished.size());
	
  }
  public void processOtnPseEvent(BulkPSEEvent_M bulkEvent) {
	  // Bulk events are flattened to a list and deduplicated like any other list.
	  processOtnPseEvent(bulkEvent.getPseEventsAsList());
  }
  
  /**
   * Object types treated as connections; matching uses exact, case-sensitive equals.
   */
  static String[] connTypes = {"path","trail","lopc","physicalLink", "PhysicalConn"};
  public void processOlcStateEvent(OLCState obj) {
	  if (obj == null) {
		  String msg = "ConnEventSubscriberPublisher.publishConnEvent: evt = null";
		  logger.debug("{}",msg);
		  evlogger.debug("{}", msg);
		  return;
	  }
	  if ( !ArrayUtils.contains( connTypes, obj.getObjectType()) ) {
	    evlogger.debug("ConnEventSubscriberPublisher.processOLCStateChangeEvent(), not for a connection, skipping.  Type = {}", obj.getObjectType());
	    return;
	  }
	  // OLC state events are reduced to a connection id and republished as a Modify.
	  Long connId = obj.getDbObjectId().longValue();
	  String className = obj.getObjectType();
	  if ("PhysicalConn".equalsIgnoreCase(className) ) {
	    // map the physical connection to its OTN connection id, if one exists
	    long otnConnId = getConnUtils().getOtnNcIdByNprTlId(connId);
	    // -1 means no OTN connection is mapped, so the physical connection's own id is published.
	    if (otnConnId != -1) {
	      connId = otnConnId;
	    }
	  }
	  evlogger.info("ConnEventSubscriberPublisher.processOLCStateChangeEvent()  about to publish event on connection id {}", connId);
	  publishConnEvent(connId);
  }
  
  public void publishConnEvent(Long connId) {
	  String msg = "ConnEventSubscriberPublisher.publishConnEvent: connId: "+ connId;
    try {
      logger.debug("{}",msg);
	  evlogger.debug("{}", msg);
      // The id is passed as both the key and the event object, so the transformer builds the
      // Modify content from the id alone.
      processCommonEvent(connId, "Modify", connId);
    } catch (Exception e) {
      msg = msg +", Exception = " + e.getMessage();
      logger.debug("{}",msg);
      evlogger.debug("{}", msg);
    }
  }


}
