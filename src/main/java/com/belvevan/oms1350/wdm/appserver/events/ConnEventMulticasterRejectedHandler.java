/*
 * Handles tasks that a thread pool refuses by logging an error, adding the event key when the task
 * is a ConnEventMulticasterDispatcher. The task is dropped: nothing retries it and no exception
 * reaches the submitting caller. Messages go to the logger named after
 * ConnEventSubscriberMulticaster.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ConnEventMulticasterRejectedHandler implements RejectedExecutionHandler {
    static final Logger log = LoggerFactory.getLogger(ConnEventSubscriberMulticaster.class.getName() );
    
	@Override
	public void rejectedExecution( Runnable task,
							ThreadPoolExecutor executor ) {
		StringBuilder dbg = new StringBuilder( 200 );
		dbg.append( "ConnEventSubscriberMulticaster::rejectionExecution " );
		dbg.append( "** could not process JU event ");
		if( task instanceof ConnEventMulticasterDispatcher ) {
			dbg.append( "("+((ConnEventMulticasterDispatcher) task).event.getKey()+") ");
		}
		

		if( log.isErrorEnabled() )
			log.error( "{}", dbg.toString() );
	}
}
