/*
 * Turns a raw profile-change notification string into a message object and hands it off for
 * asynchronous processing. processNotif converts the text with the injected conversion utility,
 * puts the result on the processor's queue and then submits that same processor to the dedicated
 * executor, so each call adds one message and schedules one run that takes one message off the
 * queue. All three collaborators are set through setter injection and must be in place before
 * processNotif is called.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.kafka;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import com.lucent.oms.xml.naInterface.Message_T;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

@Component
public class OtdrCustomProfileNotifHandler implements NotifHandler{

	private static final Logger log = LoggerFactory.getLogger(OtdrCustomProfileNotifHandler.class);

	private XosUtil otdrXosUtil;
	private OtdrCustomProfileProcessor otdrProcessor;
	private ThreadPoolTaskExecutor otdrExecutor;

	public OtdrCustomProfileNotifHandler() {
		super();		
	}

	@Override
	public void processNotif(String msg) {
		log.info("processNotif() Recieved OTDR Profile change notif");
		// Any failure in conversion, queueing or submission is logged here and not rethrown, so
		// the caller never sees it.
		try {
			Message_T m = this.otdrXosUtil.convertFromString(msg);
			// A null conversion result drops the notification without queueing or scheduling
			// anything.
			if (m!=null) {
				if (log.isInfoEnabled()) {
					log.info("After converting : {}", m.toString());
				}
				// Adding before submitting means the scheduled run normally finds a message at
				// once instead of waiting on the queue.
				otdrProcessor.addToQueue(m);
				otdrExecutor.execute(otdrProcessor);	
			}
		}catch (Exception e) {
			log.error("Exception in processNotif()",e);
		}
	}

	@Override
	public void processOtdrPortDisAssociation(String msg) {	}

	public XosUtil getOtdrXosUtil() {
		return otdrXosUtil;
	}

	@Autowired
	public void setOtdrXosUtil(XosUtil otdrXosUtil) {
		this.otdrXosUtil = otdrXosUtil;
	}

	public OtdrCustomProfileProcessor getOtdrProcessor() {
		return otdrProcessor;
	}
	@Autowired
	public void setOtdrProcessor(OtdrCustomProfileProcessor otdrProcessor) {
		this.otdrProcessor = otdrProcessor;
	}

	public ThreadPoolTaskExecutor getOtdrExecutor() {
		return otdrExecutor;
	}
	@Autowired
	public void setOtdrExecutor(@Qualifier("otdrCustomProfileExecutor") ThreadPoolTaskExecutor otdrExecutor) {
		this.otdrExecutor = otdrExecutor;
	}


}
