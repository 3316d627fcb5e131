/*
 * Turns a TemplateFolderEventObj into a JSON string. The map holds the event type, a target object
 * with the id and a fixed class name, the attributes, and old_attributes when present. If building
 * or serialising fails, the error is logged and transform returns null. Input of any other type
 * gives a null map, which is serialised as "null".
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.wdm.appserver.helpers.templates.TemplateAndFolderHelper;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TemplateFolderEventPublisherTransformer extends GuiEventPublisherTransformer {
	private final static Logger logger = LoggerFactory.getLogger(TemplateFolderEventPublisherTransformer.class);
	TemplateAndFolderHelper helper = new TemplateAndFolderHelper();
	@Override
	public Object transform(Object obj) {
		// default - JSONify the object and return
		ObjectMapper mapper = new ObjectMapper();
		String jsonEvent = null;
		try {
			jsonEvent = mapper.writeValueAsString(convertToJSONMap(obj));
			logger.debug("TemplateFolderEventPublisherTransformer: JSON String formed: {}", jsonEvent);
		} catch (Exception e) {
			logger.error("", e);
		}
		return jsonEvent;
	}
	
	private Map<String, Object> convertToJSONMap(Object obj) {
		Map<String, Object> eventData = null;
		//return as json format
		try {
			TemplateFolderEventObj eobj = null;
			if (obj != null && (obj instanceof TemplateFolderEventObj)) {
				eobj = (TemplateFolderEventObj) obj;

				eventData = new HashMap<String, Object>(3);
				//put event type
				eventData.put("type", eobj.getType());

				TemplateFolderEventTargetObject tob = new TemplateFolderEventTargetObject();
				// The class name is the same for folder and template events; only the id and
				// attributes tell them apart.
				tob.setClassName("connectionTemplateFolder");
				tob.setId(eobj.getId());
				eventData.put("targetObj", tob);
				eventData.put("attributes", eobj.attributes);
				// Null or empty old attributes are left out, so the key appears only when a
				// previous state produced entries.
				if(null!=eobj.old_attributes&&eobj.old_attributes.size()>0) {
					eventData.put("old_attributes", eobj.old_attributes);
				}
			}
			else {
				logger.error("JobEventPublisherTransformer: returning as object is not of type TemplateFolderEventObj");
			}
		} catch (Exception e) {
			logger.error("", e);
		}
		return eventData;
	}
}
