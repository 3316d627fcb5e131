package com.belvevan.oms1350.wdm.appserver.events;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/******************************************************************
 * 
 * ThreadPoolExecutor RejectedExecutionHandler
 * 
 * invoked when the defined thread pool cannot accept any new
 * tasks (dispatched JU event) due to the thread pool being saturated
 * (i.e. queue size is full !)
 *
 *
 */
class JobEventMulticasterRejectedHandler  implements RejectedExecutionHandler 
{
    /**
     * The logger is keyed to the multicaster class, so rejections appear under that logger's name
     * and level settings.
     */
    static final Logger     log     = LoggerFactory.getLogger( JobEventSubscriberMulticaster.class.getName() );

	
	/*-------------------------------------------------------------------------
	 * JobEventMulticasterRejectedHandler:rejectedExecution(Runnable r, ThreadPoolExecutor executor)
	 * 
	 * rejectedEvent is Runnable task, in this case it should be our
	 * dispatched JobEventMulticasterDispatcher task (which is Runnable) instance for the current JU event.
	 * 
	 * The rejectedEvent is discarded if the target thread pool cannot accept any more task(events).
	 * 
	 */
	@Override
	public void rejectedExecution( Runnable rejectedEvent, ThreadPoolExecutor executor )
    {
        // The rejected event (rejectedEvent) as presented to us is of type Runnable (aka the task)
        // for ther purposes of heading out the invalid data encountered we need to actual class instance instead.
        
        // we know our dispatch event is built using our task wrapper
	    StringBuilder   dbg = new StringBuilder(200);
	    dbg.append("JobEventSubscriberMulticaster::rejectionExecution " );
	    dbg.append("** could not process JU event " );
	    // Only the dispatcher exposes the event, so the transaction id is added only for that
	    // type; any other rejected task is logged without it.
	    if ( (rejectedEvent instanceof JobEventMulticasterDispatcher) )
	    {
	        JobEventMulticasterDispatcher d = (JobEventMulticasterDispatcher)rejectedEvent;
	        dbg.append("(");
	        dbg.append(d.event.tranId);
	        dbg.append(") " );
	    }
	    // The task is not rerun or queued again, so a rejected event is dropped and this log line
	    // is the only trace of it.
	    if (log.isErrorEnabled()) log.error("{}", dbg.toString());
	    
	}	// end::rejectedExecution(Runnable r, ThreadPoolExecutor Executor)


}	// end::class JobEventMulticasterRejectedHandler
