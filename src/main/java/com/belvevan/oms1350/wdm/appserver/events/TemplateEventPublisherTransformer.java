/*
 * Turns a TemplateEventObj into a JSON string for publishing. convertToJSONMap builds a map with
 * the event type, a target object holding the id and class name, and the attributes map, and
 * transform serialises that map with Jackson. Input of any other type gives a null map, which
 * Jackson writes as the string "null".
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TemplateEventPublisherTransformer extends GuiEventPublisherTransformer {
	private final static Logger logger = LoggerFactory.getLogger(TemplateEventPublisherTransformer.class);
	
	@Override
	public Object transform(Object obj) {
		// default - JSONify the object and return
		ObjectMapper mapper = new ObjectMapper();
		String jsonEvent = null;
		try {
			jsonEvent = mapper.writeValueAsString(convertToJSONMap(obj));
			logger.debug("TemplateEventPublisherTransformer: JSON String formed: {}", jsonEvent);
		} catch (Exception e) {
			logger.error("", e);
		}
		// This is null when serialisation throws, and the exception is only logged.
		return jsonEvent;
	}
	private Map<String, Object> convertToJSONMap(Object obj) {
		Map<String, Object> eventData = null;
		//return as json format
		try {
			TemplateEventObj eobj = null;
			if (obj != null && (obj instanceof TemplateEventObj)) {
				eobj = (TemplateEventObj) obj;

				eventData = new HashMap<String, Object>(3);
				//put event type
				eventData.put("type", eobj.getType());

				// The target object carries only the id and class name; everything else travels
				// under "attributes".
				TemplateEventTargetObject tob = new TemplateEventTargetObject();
				tob.setId(eobj.getId());
				tob.setClassName(eobj.getClassName() );
				eventData.put("targetObj", tob);

				eventData.put("attributes", eobj.attributes);
			}
			else {
				logger.error("JobEventPublisherTransformer: returning as object is not of type TemplateEventObj");
			}
		} catch (Exception e) {
			logger.error("", e);
		}
		return eventData;
	}
}
