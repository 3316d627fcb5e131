/*
 * Spring component that turns OLC state changes into JSON GUI events. transform calls
 * convertToOutputObject, which accepts a single OLCState or an array of them, converts each
 * through convertOneObjectToOutputObject and collects the non-null results. transform then
 * serializes each collected event with Jackson and returns a list of JSON strings, or null when
 * nothing converts. The attributes come from the autowired OlcStateObjectFactory, so that factory
 * must be set before any conversion.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.wdm.common.interfaces.restsvcs.OlcStateObjectFactory;
import com.belvevan.oms1350.wdm.rest.model.OlcStateObject;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms1350.otn.ason.nml.entities.enums.OlcState;
import com.nokia.oms1350.otn.entities.OLCState;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OLCStateEventPublisherTransformer extends GuiEventPublisherTransformer{

	private static final Logger logger = LoggerFactory.getLogger(OLCStateEventPublisherTransformer.class);
	private static final Logger evlogger = LoggerFactory.getLogger("event.log");
        
	/**
	 * Instance state shared across calls: getEventData sets it per object, and convertToOutputObject
	 * then sets it from the converted list, so one instance must not convert two events
	 * concurrently.
	 */
	private boolean toBePublished = false;
	/**
	 * Set before each transform by OLCStateEventSubscriberPublisher for every publish channel;
	 * nothing in this class reads it.
	 */
	String channelName;
	
    @SuppressWarnings("unchecked")
    public Object transform(final Object obj) {
        String jsonEvent = null;

        ObjectMapper mapper = new ObjectMapper();

        try {         
        	Object outputObject = convertToOutputObject(obj);   

        	// convertToOutputObject returns either a list or null, so the other branch only ever
        	// sees null; Jackson writes null as the text null, which is turned back into a null
        	// result.
        	if (outputObject instanceof List<?>) {      // output is a list      	
        		List<String> listofObjTobePublished = new ArrayList<String>();		
            	// Example: an array of three states, one of which is neither modified nor
            	// InService nor Maintenance, yields a list of two JSON strings.
            	for (Object object : (List<?>) outputObject) {
                	jsonEvent = mapper.writeValueAsString(object);
                	listofObjTobePublished.add(jsonEvent);
            	}
            	evlogger.debug("OLCStateEventPublisherTransformer.transform: JSON String formed: {}", listofObjTobePublished);
            	return listofObjTobePublished;
        	} else { // output is not a list 
            	jsonEvent = mapper.writeValueAsString(outputObject);
            	if (jsonEvent != null && !jsonEvent.equalsIgnoreCase("null")) {                	
                	evlogger.debug("OLCStateEventPublisherTransformer: JSON String formed: {}", jsonEvent);                    
            	} else {
                	jsonEvent = null;
            	}
        	}
        } catch (Exception e) {
        	jsonEvent = null;
            evlogger.error("OLCStateEventPublisherTransformer: {}", e.getMessage(), e);
        }
        return jsonEvent;
    }

    /**
     * Converts an OLCState or an OLCState[] into a list of GUI event objects.
     * @param incomingEventObj: either an OLCState or an OLCState[]
     * @return the list of converted events, or null if there is nothing to publish
     */
    private Object convertToOutputObject(final Object incomingEventObj) {
		try {
			if (incomingEventObj == null) {
				logger.error("OLCStateEventPublisherTransformer: returning as object is null");                
				return null;
			}
			
			OLCState[] incomingEventObjs;			
			// check type of incomingEventObj			
			List<BaseGuiEventObject> listOfOutgoingObjects = new ArrayList<BaseGuiEventObject>();
			
			// An array is used as it is, and a single OLCState is wrapped in a one-element array
			// so both shapes share the loop below; any other type returns null.
			if (incomingEventObj instanceof OLCState[]) {
				incomingEventObjs = (OLCState[]) incomingEventObj;
			} else if ( incomingEventObj instanceof OLCState) {				
				incomingEventObjs = new OLCState[1];
				incomingEventObjs[0] = (OLCState)incomingEventObj;
			} else {
				return null;
			}
			for (OLCState oneEventObj : incomingEventObjs) {				
				BaseGuiEventObject eventData = convertOneObjectToOutputObject(oneEventObj);				
				if (eventData != null) {
					listOfOutgoingObjects.add(eventData);
				} else {
					if (logger.isDebugEnabled()) {
							logger.debug("OLCState Event(Create/Delete):: Skipping one event: Unable to convert data.  InputData = {}", oneEventObj.toString());
					}
				}
			}
			// Example: if getEventData cleared the flag for the last input because the factory
			// gave no object, but one earlier input converted, this line sets the flag back to
			// true.
			setToBePublished(!listOfOutgoingObjects.isEmpty());
			if (isToBePublished()) {				
				return listOfOutgoingObjects;
			} else {
				return null;
			}
		} catch (Exception e) {
			logger.error("", e);
			logger.error("Exception: {}", e.getStackTrace());
			return null;
		}
	}
      
    final boolean sendModifyEventOnObjectUpdate = false;
    final boolean sendDeleteEventOnObjectUpdate = true;
    
    /**
     * Injected by Spring, and getGuiObject dereferences it, so a null factory makes conversion
     * throw; convertToOutputObject catches that and returns null.
     */
    @Autowired
    OlcStateObjectFactory olcStateObjectFactory;

	public BaseGuiEventObject convertOneObjectToOutputObject(Object obj) {		
		BaseGuiEventObject rtnVal = null;

		if (obj instanceof OLCState) {
			OLCState olcState = (OLCState) obj;
			BaseGuiEventObject eventData = null;						

			// The modify flag is checked first, so a modified object gives a modify event whatever
			// its state; otherwise the state name is compared ignoring case, with InService giving
			// a delete event and Maintenance a create event.
			if (olcState.isModify()) {
				eventData = new ConnEventModifyObject();			 
			} else if (olcState.getOlcState().toString().equalsIgnoreCase(OlcState.OlcState_InService.toString())){
				eventData = new ConnEventDeleteObject();
			} else if (olcState.getOlcState().toString().equalsIgnoreCase(OlcState.OlcState_Maintenance.toString())){				
				eventData = new ConnEventCreateObject();								
			} else {
				eventData = null;				
			}
 
			if (eventData !=null) {				
				// The attributes come from the factory through getOlcStateAttributes, and
				// getEventData fills the target and the attributes into the event created above.
				OlcStateObject olcStateObj = getOlcStateAttributes(olcState);
				eventData = getEventData(eventData,olcStateObj);
				if (logger.isDebugEnabled()) {
                    logger.debug("OLCState Event(Create/Delete):: {}", eventData.toString());
                }
			}			
			rtnVal = eventData;							
		} else { // incorrect object type: no_op
			rtnVal = null;
			logger.error("OlcStateEventPublisherTransformer: returning as object is not of type OLCState");
		}

		return rtnVal;
	}
	
	 public BaseGuiEventObject getEventData(BaseGuiEventObject eventData,final OlcStateObject objectIn) {
			
			
			// Null input clears the shared publish flag and produces no event.
			if(objectIn == null){					
				setToBePublished(false);
				return null;
			}


			setToBePublished(true);
			GuiEventTargetObject targetObj = new GuiEventTargetObject();
		    // The target id and class name are copied from the factory's OlcStateObject rather
		    // than fixed here.
		    targetObj.setId(objectIn.getId());
		    targetObj.setClassName(objectIn.getClassName());
		    eventData.setTargetObj(targetObj);
		    
		    eventData.setAttributes(objectIn);

		    if (logger.isDebugEnabled()) {
                logger.debug("OlcState Event(Create/Delete):: {}", eventData.toString());
            }			
			return eventData;
		}

	
    public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

    public boolean isToBePublished() {
		return toBePublished;
	}

	public void setToBePublished(boolean toBePublished) {
		this.toBePublished = toBePublished;
	}

	
	/**
	 * @return the olcStateObjectFactory
	 */
	public OlcStateObjectFactory getOlcStateObjectFactory() {
		return olcStateObjectFactory;
	}

	/**
	 * @param olcStateObjectFactory the olcStateObjectFactory to set
	 */
	public void setOlcStateObjectFactory(OlcStateObjectFactory olcStateObjectFactory) {
		this.olcStateObjectFactory = olcStateObjectFactory;
	}
	
	
	/**
	 * The factory result is kept only when it is an OlcStateObject; any other result, including
	 * null, gives null.
	 */
	public OlcStateObject getGuiObject(final OLCState svcObj) {
		OLCState olc = svcObj;
		Object o = getOlcStateObjectFactory().getOlcStateObject(olc);
		OlcStateObject olcOut = null;
		if (o instanceof OlcStateObject) {
			olcOut = (OlcStateObject) o;
		}
		return olcOut;
	}
	
	private OlcStateObject getOlcStateAttributes(
			OLCState incomingEvent) {
		
        OlcStateObject olcStateOut = getGuiObject(incomingEvent);        
		return olcStateOut;
	}
}
