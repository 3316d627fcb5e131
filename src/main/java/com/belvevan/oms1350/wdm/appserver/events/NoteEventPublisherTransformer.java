/*
 * Maps a NoteData and an action string to a GUI event object: ADD_NOTE gives a create event,
 * EDIT_NOTE a modify event and DELETE_NOTE a delete event. getEventData then sets a target object
 * holding the note's id and the class name note, and attaches the note itself as the attributes.
 * Unknown actions and input that is not a NoteData produce null.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.wdm.common.model.NoteData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NoteEventPublisherTransformer extends BaseGuiEventObject {
	private static final Logger logger = LoggerFactory.getLogger(NoteEventPublisherTransformer.class);
	private static final Logger evlogger = LoggerFactory.getLogger("event.log");
 
    public BaseGuiEventObject convertOneObjectToOutputObject(Object obj, String noteAction) {
        BaseGuiEventObject rtnVal = null;
        if (obj instanceof NoteData) {
        	NoteData note = (NoteData) obj;
        	BaseGuiEventObject eventData = null;
        	// A switch on a String throws a NullPointerException when noteAction is null.
        	switch (noteAction) {
        		case "ADD_NOTE":
        			eventData = new ConnEventCreateObject();
        			break;
        		case "EDIT_NOTE":
        			eventData = new ConnEventModifyObject();
        			break;
        		case "DELETE_NOTE":
        			eventData = new ConnEventDeleteObject();
        			break;
        		default:
        			eventData = null;
        	}
        	if(eventData !=null){        		
			    eventData = getEventData(eventData,note);
			    logger.debug("NoteEventPublisherTransformer Event :: {}", eventData);
        	}
        	rtnVal = eventData;
        }
        else { // incorrect object type: no_op
            rtnVal = null;
            logger.error("NoteEventPublisherTransformer: returning as object is not of type NoteData");
        }
        return rtnVal;
    }
    
    public BaseGuiEventObject getEventData(BaseGuiEventObject eventData,final NoteData objectIn) {		
		
		// Calls from convertOneObjectToOutputObject never reach this branch, because the
		// instanceof check there already rejects null.
		if(objectIn == null){					
			return null;
		}							    
		GuiEventTargetObject targetObj = new GuiEventTargetObject();
	    targetObj.setId(objectIn.getId());
	    targetObj.setClassName("note");
	    eventData.setTargetObj(targetObj);	    	    
	    // The whole NoteData object becomes the attributes payload of the event.
	    eventData.setAttributes(objectIn);	    
	    logger.debug("NoteEventPublisherTransformer Event :: {}", eventData);			
	    return eventData;
	}
}
