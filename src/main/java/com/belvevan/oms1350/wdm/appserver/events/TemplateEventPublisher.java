/*
 * Builds template events and sends them to GUI channels. publishEvent wraps a TemplateInfo in a
 * TemplateEventObj and hands it to publishToChannel. That method serialises the event through a
 * fresh TemplateEventPublisherTransformer and picks one channel from the event's flags and class
 * name. publishToDeploy builds its own attribute map and key and always sends to the deploy
 * channel. publishToChannelList skips transformation and sends the raw event object to every
 * configured channel, and handleEvent forwards received events straight to the inherited
 * publishToChannel.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.Transformer;
import com.belvevan.oms1350.wdm.appserver.helpers.templates.TemplateAndFolderHelper;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("templateEventPublisher")
public class TemplateEventPublisher extends AbstractEventSubscriberPublisher {

	private final static Logger logger = LoggerFactory.getLogger(TemplateEventPublisher.class);
	@Override
	public void handleEvent(String channel, Object transformedObject) {
        super.publishToChannel(channel, transformedObject);
    }
	public void publishToChannel(TemplateEventObj eobj) {
        Object transformedObject = getPublisherTransformer().transform(eobj);
        //create channel path here based on interface being published
        String channel = "/oms1350/events/otn/connectionTemplate/" + eobj.eventType;
        // Channel choice runs in priority order: this default first, then the RC or TX template
        // flag, then any non-blank class name, which wins over both.
        channel = "/oms1350/events/otn/connectionTemplate";
        
        if(eobj.isRCTemplate) {
        	channel = "/oms1350/events/otn/rcTemplate";
        }
        else if (eobj.isTXTemplate) {
        	channel = "/oms1350/events/otn/txTemplate";
        }
        String className = eobj.getClassName();
        // The class name comes from the getter first and falls back to the "className" attribute.
        // A non-blank result such as "foo" gives the channel /oms1350/events/otn/foo.
        if (StringUtils.isBlank(className))
        	className = (String) eobj.attributes.get("className");
        
        if (StringUtils.isNotBlank(className))
        	channel = "/oms1350/events/otn/" + className; 
        
        super.publishToChannel(channel, transformedObject, false);
        logger.debug("published - {} - {}", channel, transformedObject);
	}
	/**
	 * Sends the untransformed event object to each channel returned by getPublishChannels, so an
	 * empty list publishes nothing.
	 */
	public void publishToChannelList(TemplateEventObj eobj) {
		//default list - no need to transform
     	List<String> publishChannels = getPublishChannels();
     	logger.debug("number of publishing channels for {}", publishChannels.size());
     	for (String channel : publishChannels) {
     		super.publishToChannel(channel, eobj);
     		logger.debug("published template event to channel {}", channel); 
     	}
     }
	
	public Transformer getPublisherTransformer() {
		return new TemplateEventPublisherTransformer();
	}
	public void publishEvent (String eventType, String actionType, TemplateInfo ti) {
		
		publishToChannel(new TemplateEventObj(eventType, actionType, ti));
	}
	
	public void publishToDeploy(String eventType, String actionType, TemplateInfo ti) {
		TemplateEventObj eventObj = new TemplateEventObj(eventType, actionType, ti.templateId);
		
		// Class name value is fixed 
		eventObj.setClassName("connectionTemplateDeploy");
		
		// The key joins the template id and the fixed class name, so template id 42 gives
		// "42/connectionTemplateDeploy".
		StringBuilder key = new StringBuilder();
		key.append(ti.getTemplateId()).append("/").append(eventObj.getClassName());
		
		TemplateAndFolderHelper helper = new TemplateAndFolderHelper();
		// This replaces any attributes the constructor set, so className and key must be added
		// after this assignment or they would be lost.
		eventObj.attributes = helper.genEventAttributes_TemplateInfo(ti, "deploy");
		
		eventObj.attributes.put("className", eventObj.getClassName());
		eventObj.attributes.put("key", key.toString());
		
		//Here we don't use the channel list..
        
        Object transformedObject = getPublisherTransformer().transform(eventObj);
        //create channel path here based on interface being published
        String channel = "/oms1350/events/otn/connectionTemplateDeploy";
        
        super.publishToChannel(channel, transformedObject, false);
        logger.debug("published - {} - {}", channel, transformedObject);
	}
}
