/*
 * A publishing client for link utilization data. The one-argument publishToChannel sends to the
 * channel held in the field, and the two-argument override passes the object on untransformed.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.AbstractClient;
import org.springframework.stereotype.Component;

@Component("linkUtilEventPublisher")
public class LinkUtilEventPublisher extends AbstractClient {
	
	private String channel = "/oms1350/events/otn/LinkUtilProfile";

	public LinkUtilEventPublisher() {
	}
    @Override
    public void publishToChannel(String channel, Object o){
        // The parameter shadows the field, so the configured channel plays no part here.
        super.publishToChannel(channel, o);
    }
    
    /**
     * This publishes to the configured channel, the link utilization profile channel unless
     * setChannel gives another.
     */
    public void publishToChannel(Object o){
        super.publishToChannel(channel, o);
    }
    
    public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}

}
