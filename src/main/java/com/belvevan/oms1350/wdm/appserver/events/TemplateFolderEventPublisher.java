/*
 * Publishes template-folder events. Each publishEvent overload wraps a FolderInfo or TemplateInfo,
 * with an optional previous TemplateInfo, in a TemplateFolderEventObj and passes it to
 * publishToChannel. That method serialises the object with a new
 * TemplateFolderEventPublisherTransformer and sends it to one fixed channel, whatever kind of
 * event it is.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.Transformer;
import com.belvevan.oms1350.wdm.common.model.templates.FolderInfo;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("templateFolderEventPublisher")
public class TemplateFolderEventPublisher extends AbstractEventSubscriberPublisher {

	private final static Logger logger = LoggerFactory.getLogger(TemplateFolderEventPublisher.class);
	@Override
	public void handleEvent(String channel, Object transformedObject) {
        super.publishToChannel(channel, transformedObject);
    }
	public void publishToChannel(TemplateFolderEventObj eobj) {
        Object transformedObject = getPublisherTransformer().transform(eobj);
        //create channel path here based on interface being published
        String channel = "/oms1350/events/otn/connectionTemplateFolder";
        super.publishToChannel(channel, transformedObject, false);
        logger.debug("published - {} - {}", channel, transformedObject);
	}
	
	/**
	 * A new transformer is created on every call, so events share no transformer state.
	 */
	public Transformer getPublisherTransformer() {
		return new TemplateFolderEventPublisherTransformer();
	}
	
	public void publishEvent (String eventType, String actionType, FolderInfo fi) {
		
		publishToChannel(new TemplateFolderEventObj(eventType, actionType, fi));
	}
	/**
	 * Passing the old TemplateInfo puts its attributes under old_attributes in the published JSON
	 * whenever the helper returns a non-empty map.
	 */
	public void publishEvent (String eventType, String actionType, TemplateInfo ti,TemplateInfo oldTemplateInfo) {
		
		publishToChannel(new TemplateFolderEventObj(eventType, actionType, ti,oldTemplateInfo));
	}
	public void publishEvent (String eventType, String actionType, TemplateInfo ti) {
		
		publishToChannel(new TemplateFolderEventObj(eventType, actionType, ti));
	}
}
