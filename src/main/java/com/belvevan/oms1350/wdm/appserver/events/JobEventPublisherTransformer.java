/*
 * Turns a JUData_M job event into a JSON string for GUI clients. Both transform overloads build a
 * map through convertToJSONMap and serialize it with a fresh Jackson ObjectMapper. The map holds
 * the event context as "type", a JobEventTargetObject built from the connection name and id, and
 * the attribute map from createJuDataMap. createJuDataMap copies the event fields, resolves the
 * message through the i18n factory when one is set, copies the client parameters in, and starts a
 * TCM latency measurement when a trail id parameter is present. Failures are logged rather than
 * thrown.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.helpers.errhandler.DataSnapshotUtil;
import com.belvevan.oms1350.wdm.appserver.helpers.tcm.latency.TCMLatencyMeasurementManager;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.events.model.ClientParam_M;
import com.nokia.nfmt.events.model.JUData_M;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class JobEventPublisherTransformer extends GuiEventPublisherTransformer {
    
    private static final Logger logger = LoggerFactory.getLogger("event.log");


	@Autowired @Qualifier("dataDumpUtil")
	private DataSnapshotUtil dataDumpUtil;

	/**
	 * Injected by qualifier; createJuDataMap reaches it through getlLatencyMeasMgr, so a manager
	 * given to the setter replaces the injected one for later events.
	 */
	@Autowired @Qualifier("TCMLatencyMeasurementManager")
	private TCMLatencyMeasurementManager lLatencyMeasMgr;

	public TCMLatencyMeasurementManager getlLatencyMeasMgr() {
		return lLatencyMeasMgr;
	}

	public void setlLatencyMeasMgr(TCMLatencyMeasurementManager lLatencyMeasMgr) {
		this.lLatencyMeasMgr = lLatencyMeasMgr;
	}

    /*************************************************************************
     * Creates an empty instance.
     */ 
    public JobEventPublisherTransformer() {
        super();
    }

    /*************************************************************************
     * Creates an instance initialized with the given message factory.
     */
    public JobEventPublisherTransformer(WdmI18nMessageFactory i18nFactory) {
        // The factory set here is the inherited i18nMessageFactory field that convertToJSONMap
        // passes to createJuDataMap.
        super();
        this.setI18nMessageFactory(i18nFactory);
    }

    /*************************************************************************
     * Checks the messages to see if they are intended for this
     * transformer.  If so, the message is converted into a JSON string.
     */
    public Object transform(Object obj, WdmI18nMessageFactory i18nMessageFactory) {
		// Message lookup uses the inherited i18nMessageFactory field, not this overload's factory
		// parameter. A serialization failure is logged and null is returned.
		ObjectMapper mapper = new ObjectMapper();		
		String jsonEvent=null;
		try {
			jsonEvent = mapper.writeValueAsString(convertToJSONMap(obj));
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
        }
		return jsonEvent;
    }
    
    @Override
    public Object transform(Object obj) {
		// Same path as the two-argument overload, plus a debug log of the produced JSON.
		ObjectMapper mapper = new ObjectMapper();		
		String jsonEvent=null;
		try {
			jsonEvent = mapper.writeValueAsString(convertToJSONMap(obj));
			logger.debug("JobEventPublisherTransformer: JSON String formed: {}", jsonEvent);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
        }
		return jsonEvent;
    }
    
	private Map<String,Object> convertToJSONMap(Object obj)
    {   
        // Stays null for a null or non-JUData_M input, or when an exception is thrown before the
        // map is created; the caller then serializes that null.
        Map<String, Object> eventData=null;
        String connName = ""; 
        String connId = "-1";
		boolean captureDataIfConnFailure = false;
        
		try {
			JUData_M ju = null;
			if ( obj != null && obj instanceof JUData_M )
			{
				ju  = (JUData_M) obj;
				Map<String, Object> data = createJuDataMap(ju, i18nMessageFactory);
				// Added conditions for capturing snapshots on provisioning failure.
				if (captureDataIfConnFailure && ((ju.eventContext.equals("CONNECTION_EVENT"))  && (String.valueOf(data.get("responseStatus")).equals("FAILED")))) {
					try {
						logger.info("Failed provisioning event. Lets capture current snapshot of data.");
						dataDumpUtil.captureDataSnapshot();
					}
					catch(Exception ex) {
						logger.error("", ex);
					}
					catch(Throwable th) {
						logger.error("", th);
					}
				}
				eventData = new HashMap<String, Object> (3);
				eventData.put("type", ju.getEventContext());
				if(data != null) {
					// A connection parameter missing from the event becomes the text "null" here,
					// because String.valueOf of a null map value returns that string.
					connName = String.valueOf(data.get("CONNECTION_NAME"));
					connId = String.valueOf(data.get("CONNECTION_ID"));
				}
				// The connection name goes in as the target's class name and the connection id as
				// its id.
				JobEventTargetObject tob = new JobEventTargetObject(connName, connId);
				eventData.put("targetObj",tob);
				eventData.put("attributes",data);
			}
			else
			{
				logger.error("JobEventPublisherTransformer: returning as object is not of type JUData_M");
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
        return eventData;
    }
	public Map<String, Object> createJuDataMap(JUData_M juData, WdmI18nMessageFactory i18n) { 
		String eventContext =  juData.eventContext;
		// A null context is stored as "" so that the "eventContext" entry is never null.
		if ( eventContext == null) eventContext="";

		Map <String, Object> data = new HashMap<String, Object>();
		
		data.put("userId", juData.getUserId());
		data.put("eventContext",eventContext);
		data.put("serverId", juData.getServerId());
		// Concatenation stores the percentage as a string; 40 becomes "40".
		data.put("percentComplete", ""+juData.getPercentComplete() );
		data.put("jobNumber", juData.getTranId());
		data.put("responseStatus", juData.getResponseStatus());
		
		// if there is a internalization message factory instance, extract the localization message (if any)
		// use it as the event msg (thus over-writing the default message)...
		String msg = "";
		// With a factory but no catalog match, msg, id and params stay "", "" and null. Without a
		// factory, the raw event message is used and the id stays "".
		String i18nMsgId = "";
		String[] i18nMsgParams = null;
		if ( i18n != null ) {

			OtnI18nMessage imsg = i18n.otnI18nMessageFromCatalog(juData.getMsg());
			if ( imsg != null ){
				msg = imsg.getMessage();
				i18nMsgId = imsg.getMessageId();
				i18nMsgParams = imsg.getMessageParams();
			}
		}
		else {
			msg = juData.getMsg();
		}
		data.put("msg", msg);
		// i18n also returns the localized messageid and message parameters, pass it on to UI for any localization possibilities...
		data.put("i18n_msgId", i18nMsgId);
		data.put("i18n_msgParams", i18nMsgParams);

		// build the i18n json object string to head up as server generated event data
		HashMap<String,Object> h_err = new HashMap<String,Object>();
		// This map is serialized into a separate JSON string under "i18n_errorData". If
		// serialization fails, that key is simply not added.
		h_err.put("errorId", i18nMsgId);
		h_err.put("errorParams", i18nMsgParams);

		ObjectMapper mapper = new ObjectMapper();
		try {
			String errAsJson = mapper.writeValueAsString(h_err);
			data.put("i18n_errorData", errAsJson);
		} catch (JsonProcessingException e) { /*nop */	}

		// A null array makes the loop below throw. convertToJSONMap catches the exception and
		// returns null.
		ClientParam_M[] clientParamArray = juData.getClientParamList();	
		
		boolean isBadDataPresent = false;
		String tcmTrailId = null;
		String userName = "";
		String connId = null;
		// Each named parameter is copied under its own name, so a parameter can overwrite an
		// earlier field such as "userId", and a later duplicate replaces an earlier one. Null
		// entries or names are only flagged, then logged once after the loop.
		for(int i = 0; i < clientParamArray.length; i++ )
		{	
			if(clientParamArray[i] != null && clientParamArray[i].getParamName() != null ){
				if (clientParamArray[i].getParamName().equals("TCM_TRAIL_ID")){
					tcmTrailId= clientParamArray[i].getParamValue();
					logger.debug("received tcmtrailid = {}",tcmTrailId);
				}
                // TCM_TRAIL_ID and CONNECTION_ID are remembered here, and they are still copied
                // into the map by the branch below. The last occurrence wins.
                if(clientParamArray[i].getParamName().equals("CONNECTION_ID") ){
					connId= clientParamArray[i].getParamValue();
					logger.debug("received connId = {}",connId);
				}


				// The "g-" prefix is stripped, so "g-TRAIL7" is stored as "TRAIL7".
				if (clientParamArray[i].getParamName().equals("CONNECTION_NAME") && (clientParamArray[i].getParamValue().startsWith("g-"))){
					String connectionName = clientParamArray[i].getParamValue().substring(2);
					data.put(clientParamArray[i].getParamName(), connectionName);
				}
				else{
					data.put(clientParamArray[i].getParamName(), clientParamArray[i].getParamValue());
				}
			}
			else{
				isBadDataPresent = true;
			}
		}	// end::for ...

		try {
			logger.debug("checking tcm in request {}", tcmTrailId);
			// Latency measurement starts only when a TCM trail id was found. Any exception is
			// logged at debug level, and the map is still returned.
			if (tcmTrailId != null)
				getlLatencyMeasMgr().triggerLatencyOnTCMCreationEvent(tcmTrailId, "TCMCreate", connId, juData.getUserId());
		}
		catch (Exception e) {
			logger.debug("failure in initiating computelatency {}",e.toString());
		}
		
		if(isBadDataPresent) 
		{
			logger.error("{}.createJUDataMap() invalid/missing data in event \n {}", this.getClass().getSimpleName(), juData);
		}
		return data;
	}



}
