/*
 * Subscribe-side transformer that logs a debug line and returns its input unchanged;
 * NodeEventSubscriberPublisher installs it as its subscribe transformer.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.Transformer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NodeSubscriberTransformer implements Transformer {
	private static final Logger logger = LoggerFactory.getLogger("CometLogger");	

	@Override
	public Object transform(final Object f) {
			logger.debug("NodeSubscriberTransform: returning object as of now") ;
			return f;
	}
}
