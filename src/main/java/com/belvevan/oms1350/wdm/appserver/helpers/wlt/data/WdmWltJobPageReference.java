/*
 * Holds one page's subscription to a wavelength tracker job. It captures the client name, session
 * id and listener channel from the request when created, then publishes job events on a channel
 * built from that listener and the job key. Publish failures are logged here and not passed on to
 * the caller.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.wlt.data;

import com.belvevan.oms1350.common.interfaces.events.AbstractClient;
import com.belvevan.oms1350.common.util.events.comet.CometClientManager;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WdmWltJobPageReference  extends AbstractClient {

	static final Logger log = LoggerFactory.getLogger(WdmWltJobPageReference.class);
	String wltjobkey;
	/**
	 * Read directly by WdmWltJob.getUser through package access.
	 */
	String username;
	String sessionid;
	String userEventChannel;
	CometClientManager cometClientManager;
	/**
	 * Values are copied from the request once; later changes to the request are not seen.
	 */
	public WdmWltJobPageReference(WdmRequest r, String key){
		username = r.getClientName();
		sessionid = r.getSessionId();
		this.userEventChannel = r.getClientListener();
		wltjobkey = key;
	}

	/**
	 * @return the cometClientManager
	 */
	public CometClientManager getCometClientManager() {
		return cometClientManager;
	}

	/**
	 * @param cometClientManager the cometClientManager to set
	 */
	public void setCometClientManager(CometClientManager cometClientManager) {
		this.cometClientManager = cometClientManager;
	}

	public void publish( WLTrackerEvent event){
		StringBuilder c = new StringBuilder(100);
		// With listener "/u1" and key "K7" the channel is "/u1/wlt/K7". A null or empty key gives
		// "/u1/wlt" instead.
		c.append(this.userEventChannel);c.append("/wlt/");
		c.append(this.wltjobkey);
		String channel = c.toString();
		
		if(wltjobkey == null || wltjobkey.length() == 0){
			c = new StringBuilder(100);
			c.append(this.userEventChannel);c.append("/wlt");
			channel = c.toString();
		}
		 
		// Any exception is caught and logged, so one failing page does not stop WdmWltJob.publish
		// from reaching the other pages.
		try{
			super.publishToChannel(channel,  event);
		}
		catch(Exception ee){
			StringBuilder dbg = new StringBuilder(500);
			dbg.append("wlt publish event for "); dbg.append(channel);dbg.append(" ** exception ");
			log.error(dbg.toString(), ee);
		}

	
	}

	/**
	 * Shows only the username and listener channel, not the session id or job key.
	 */
	public String toString(){
		StringBuilder dud = new StringBuilder(500);
		dud.append("pageRefernce("); dud.append("("); dud.append(username);dud.append(",");dud.append(userEventChannel);dud.append(")");
		
		return dud.toString();
	}
	
}
