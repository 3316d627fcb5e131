/*
 * A Runnable that converts one job event into an OtnEvent with WdmJobEventHelper and hands it to a
 * listener, so the work can run on another thread. While the test flag is set, one run only logs
 * and clears the flag, so the next run does the real work. Exceptions from the conversion or the
 * listener are caught and logged together with the event's transaction id.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.event.OtnEvent;
import com.belvevan.oms1350.common.event.OtnEventListener;
import com.belvevan.oms1350.wdm.appserver.helpers.event.WdmJobEventHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.nokia.nfmt.events.model.JUData_M;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class JobEventMulticasterDispatcher implements Runnable {
	/**
	 * The logger is named after JobEventSubscriberMulticaster, so this class's messages appear
	 * under that logger.
	 */
	final static Logger log = LoggerFactory.getLogger(JobEventSubscriberMulticaster.class.getName());

	JUData_M event;
	OtnEventListener listeners;
	
	boolean isTest = false;

	protected WdmI18nMessageFactory __i18n;

	public JobEventMulticasterDispatcher(JUData_M event, OtnEventListener listeners, WdmI18nMessageFactory i18n) {
		super();
		this.event = event;
		this.listeners = listeners;
		setI18nMessageFactory(i18n);
	}
	public void setI18nMessageFactory(WdmI18nMessageFactory i18n) {
		__i18n = i18n;
	}
	public WdmI18nMessageFactory getI18nMessageFactory() {
		return __i18n;
	}
	public void setTest(boolean test) {
		isTest = test;
	}	
	public void run() {
		if (isTest == true) {
			log.info("JobEventMulticasterDispatcher.run:  job thread working");
			setTest(false);
		 	return;
		}
		try {
			OtnEvent otnEvent = WdmJobEventHelper.create(event, getI18nMessageFactory());
			// With a null listener the event is still created but delivered to no one.
			if (listeners != null) {
				listeners.otnEventReceived(otnEvent);
			}
		} catch (Exception ee) {
			StringBuilder dbg = new StringBuilder(200);
			dbg.append("JobEventSubscriberMulticaster::publish(");
			dbg.append("** exception processing event(");
			dbg.append(this.event.tranId);
			dbg.append(")");
			log.error(dbg.toString(), ee);
		}
	}
}
