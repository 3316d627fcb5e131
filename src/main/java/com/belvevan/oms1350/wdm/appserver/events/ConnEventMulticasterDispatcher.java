/*
 * Runnable that delivers one ConnEvent to one OtnEventListener on whatever thread runs it; a null
 * listener means nothing is delivered. Exceptions from the listener are logged with the event key
 * and not rethrown, so the running thread carries on. In test mode a run only logs a message and
 * clears the flag, so a later run of the same object delivers the event. The logger is named after
 * ConnEventSubscriberMulticaster. The i18n factory is stored and exposed but not used by run.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.event.OtnEventListener;
import com.belvevan.oms1350.wdm.appserver.helpers.event.ConnEvent;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ConnEventMulticasterDispatcher implements Runnable {
    
    static final Logger log = LoggerFactory.getLogger(ConnEventSubscriberMulticaster.class.getName() );
    
	ConnEvent event;
	OtnEventListener listeners;
	boolean isTest=false;
	protected WdmI18nMessageFactory __i18n;
	
	public ConnEventMulticasterDispatcher( ConnEvent event, OtnEventListener listeners, WdmI18nMessageFactory i18n)  {
		this.event = event;
		this.listeners = listeners;
		this.setI18nMessageFactory(i18n);
	}
	
	/**
	 * Sets the i18n message factory.
	 * 
	 * @param f
	 */
	public void setI18nMessageFactory( WdmI18nMessageFactory f ) {
		this.__i18n = f;
	}

	public WdmI18nMessageFactory getI18nMessageFactory() {
		return this.__i18n;
	}
	
	public void setTest(boolean t) {
		this.isTest = t;
	}
	
	@Override
	public void run() {
		if( this.isTest ) {
			log.info("ConnEventMulticasterDispatcher.run:  job thread working");
			this.setTest(false);
			return;
		}
		else {
			try {
				
				if( this.listeners != null ) {
					this.listeners.otnEventReceived(event);
				}
				
			} catch( Exception ee ) {
				StringBuilder dbg = new StringBuilder(200);
				dbg.append( "ConnEventSubscriberMulticaster::publish(");
				dbg.append( "** exception processing event("+event.getKey()+")" );
				log.error(dbg.toString(), ee);
			}
		}
	}
}
