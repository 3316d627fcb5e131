/*
 * Waits for the job events that belong to one request. The constructor registers the listener with
 * the shared job-event multicaster, and each job event it receives is matched by job id or,
 * failing that, by connection id. Messages from matching events are copied into the
 * WLTrackerResponse. A caller sets ids and completion rules, blocks in waitForResponse until the
 * semaphore is released or the timeout passes, reads the response or getOtnJobEvent, and then
 * calls close or unregister. Registration happens in the constructor, so events that arrive before
 * addRequestId or allowMatchOnConnectionId is called do not match and are dropped.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.wlt;

import com.belvevan.oms1350.common.event.OtnEvent;
import com.belvevan.oms1350.common.event.OtnEventListener;
import com.belvevan.oms1350.wdm.appserver.events.JobEventSubscriberMulticaster;
import com.belvevan.oms1350.wdm.appserver.helpers.event.WdmJobEventImpl;
import com.belvevan.oms1350.wdm.appserver.transactionless.wlt.WLTrackerResponse;
import com.belvevan.oms1350.wdm.common.interfaces.event.OtnJobEvent;
import com.belvevan.oms1350.wdm.common.util.Semaphore;

import java.util.HashMap;

import org.slf4j.Logger;

public class HelperWltServiceListener implements OtnEventListener
{
	 /**
	  * Response shared with the caller; otnEventReceived writes each matching event's message and
	  * status into it.
	  */
	 WLTrackerResponse rsp;
	 Semaphore semaphore;
	 Logger log = null;
	 /**
	  * Holds the most recent matching event of any status, including in-progress ones; it stays
	  * null until an event matches.
	  */
	 OtnJobEvent lastOtnJobEvent = null;
	 String connectionId = null;
	 /**
	  * Message ids that end the wait when they appear on an in-progress event. It stays null,
	  * which turns that check off, until allowCompletionForMessageKey adds a key.
	  */
	 HashMap<String, String> completedKeys = null;
	 /**
	  * Every matching status-11 or status-12 event counts this down, and the semaphore is released
	  * once it drops below 1.
	  */
	 int numberOfExpectedCompletions = 1;
	 /**
	  * The first status-12 event sets this and nothing clears it, so later status-11 events cannot
	  * overwrite the failed response.
	  */
	 boolean hasFailed = false;
	 /**
	  * Used as a set of request ids in decimal string form, compared against each event's job id.
	  */
	 HashMap<String, String> jobIds = new HashMap<String, String>();

	 private JobEventSubscriberMulticaster mcast = null;
	
		public HelperWltServiceListener(WLTrackerResponse response, Logger logger)
		{
			rsp = response;
			log = logger;
			mcast = JobEventSubscriberMulticaster.getInstance();
			init();
		}

		public void addRequestId( long requestId) 
		{
			// Request 42 is stored as "42"; adding the same id twice leaves one entry.
			String jobId = String.valueOf(requestId);
			jobIds.put( jobId,  jobId);
		}
		
		/**
		 * Has the same effect as close.
		 */
		public void unregister() {
		    if(mcast != null) mcast.unregister(this);
		}
		
		
	    /** 
	     * Method called when an event of the subscribed type is
	     * received from the message bus
	     *
	     */
		@Override
	    public void otnEventReceived(OtnEvent e) 
	    {
	    	// Events of any other type are ignored without logging.
	    	if (e instanceof OtnJobEvent) {
	    		OtnJobEvent event = (OtnJobEvent) e;
	    		processJobEvent(event);
	    	} 
	    }

	    public boolean waitForResponse(long tmout)
	    {
	        // The semaphore starts with no permits, so this returns true only after
	        // processJobEvent has released one; false means the timeout passed first.
	        boolean isAcquired = semaphore.acquire(tmout);
	        
	        if (isAcquired == false)
	        {
	           return false;
	        }
	        
	        return true;
	    }
	    
	    public void close()
	    {
	    	if (mcast != null) {
	    		mcast.unregister(this);
	    	}
	    }
	    
	    public OtnJobEvent getOtnJobEvent()
	    {
	    	// Can hold an in-progress event if no status-11 or status-12 event has arrived yet.
	    	return this.lastOtnJobEvent;
	    }
	    
	    public void allowMatchOnConnectionId(String id)
	    {
	    	// Used only for events whose job id is not among the added request ids.
	    	this.connectionId = id;
	    }
	    
	    public void allowCompletionForMessageKey(String key) {
	        // Null keys are ignored, so the key map is not allocated for them.
	        if (key == null) {
	            return;
	        }
	        
	        if (this.completedKeys == null) {
	            this.completedKeys = new HashMap<String, String>();
	        }
	        
	        this.completedKeys.put(key, key);
	    }
	    
	    
	    /**
	     * With a count of 3, the third matching status-11 or status-12 event releases the wait.
	     * With 0 or a negative count, the first one releases it, because the decrement already
	     * leaves the count below 1.
	     */
	    public void allowMultipleCompletionMessages(int count) {
	    	this.numberOfExpectedCompletions = count;
	    }
	    
	    private void init()
	    {    	
	    	semaphore = new Semaphore(0); // we want to NOT have access now, so initialize with permit=0
	    	// Registering only after the semaphore exists means an early event can never reach
	    	// release() on a null field.
	    	mcast.register(this);
	    }

	    /**
	     * A job-id match takes priority. The connection-id fallback applies only when a connection
	     * id was set and the event is a WdmJobEventImpl carrying an equal, non-null connection id.
	     */
	    private boolean isMatchingConnectionEvent(OtnJobEvent e) 
	    {
	    	// this should be the default mechanism i.e. matches off jobId
	    	String id = jobIds.get( e.getJobId());
	    	if ( id != null ) {
	    		return true;
	    	}

	    	// Not preferable, but support events that don't return the jobId
	    	
	    	if (connectionId == null)
	    	{
	    	   return false;
	    	}
	    	
	    	if (e instanceof WdmJobEventImpl) 
	    	{
	    		WdmJobEventImpl jobEvent = (WdmJobEventImpl) e;
	    		
	    		if (jobEvent.getConnectionId() != null)
	    		{
	    		   if (jobEvent.getConnectionId().equals(connectionId))
	    		   {
	    			   return true;
	    		   }
	    		}
	    	}
	    	
	    	return false;
	    }
	    
	    private void processJobEvent(OtnJobEvent e) {
	    	
	        if (isMatchingConnectionEvent(e) == false)
	        {   
	        	// ignore job events that don't match this connection
	        	if (log.isTraceEnabled()) {
	        		StringBuilder dbg = new StringBuilder(500);
	        		dbg.append( this.getClass().getSimpleName() );
	        		dbg.append( "received non-matching conn event for job(" );
	        		dbg.append( e.getJobId() );
	        		dbg.append( "), ignored" );
	        		log.trace( dbg.toString() );
	        	}
	        	return;
	        }
	                
	        
	        int status = e.getResponseStatus();

	        // This is recorded before the status switch, so in-progress events also replace the
	        // stored event.
	        this.lastOtnJobEvent = e;
	        
	        switch (status) {
	            case 11:

	                if (this.log.isDebugEnabled()) {
	                	StringBuilder dbg = new StringBuilder(500);
		                dbg.append( this.getClass().getSimpleName() );
		                dbg.append("(" );
	                        dbg.append(e.getJobId());
	                        dbg.append("/" );
	                        dbg.append(this.numberOfExpectedCompletions);
	                        dbg.append(") received conn event completion: ");
	                        dbg.append(e.getMessage().getMessage() );
	                        log.debug( dbg.toString() );
	                }
	             
	                rsp.add(e.getMessage());
	                this.numberOfExpectedCompletions--;
	                // Suppose two completions are expected, the first event is status 12 and the
	                // second is status 11: the count reaches 0 and releases, but hasFailed keeps
	                // the response failed.
	                if (!hasFailed)
	                   rsp.setResponseStatus( 11 );
	                if (numberOfExpectedCompletions<1) {
	                    this.semaphore.release();
	                }
	                break;

	            case 12:

	                if (this.log.isDebugEnabled()) {
	                	StringBuilder dbg = new StringBuilder(500);
		                dbg.append( this.getClass().getSimpleName() );
		                dbg.append( "(" );
	                        dbg.append(e.getJobId());
	                        dbg.append("/" );
	                        dbg.append(this.numberOfExpectedCompletions);
	                        dbg.append( ") received conn event failure: " );
	                        dbg.append( e.getMessage().getMessage() );
	                        log.debug( dbg.toString() );
	                }

	                // A failure uses up one expected completion just as a success does; it ends
	                // the wait only if the count drops below 1.
	                this.numberOfExpectedCompletions--;	                
	                this.hasFailed = true;
	                rsp.setResponseFailed(e.getMessage());
	                if (numberOfExpectedCompletions<1) {
	                   this.semaphore.release();
	                }
	                break;

	            default:

	                if (log.isDebugEnabled()) {
	                	StringBuilder dbg = new StringBuilder(500);
	                        dbg.append( this.getClass().getSimpleName() );
	                        dbg.append("(" );
	                        dbg.append( e.getJobId() );
	                        dbg.append(") received in progress conn event ( " );
	                        dbg.append( e.getPercentComplete() );
	                        dbg.append("%) - ");
	                        dbg.append( e.getMessage().getMessage() );
	                        log.debug( dbg.toString() );
	                }

	                // In-progress messages are appended too, so the response gets every matching
	                // message, not only the final ones.
	                rsp.add(e.getMessage());
	                
	                String messageKey = e.getMessage().getMessageId();
	                // Without registered keys, an in-progress event can never end the wait.
	                if (this.completedKeys == null) {
	                    break;
	                }
	                
                        // A registered message id ends the wait at once, whatever
                        // numberOfExpectedCompletions is, and that count is not decremented here.
                        if (this.completedKeys.get(messageKey) != null) {
                                if (this.log.isDebugEnabled()) {
                                	StringBuilder dbg = new StringBuilder(500);
                                        dbg.append( this.getClass().getSimpleName() );
                                        dbg.append("(" );
                                        dbg.append(e.getJobId());
                                        dbg.append(") matchingKey (" );
                                        dbg.append(messageKey);
                                        dbg.append(") - found completed message id so " );
                                        dbg.append("setting operation complete !!");
                                        log.debug( "{}", dbg.toString() );
                                }
                                
                                if (!hasFailed)
                                   rsp.setResponseStatus( 11 );
                                this.semaphore.release();
                        }
                        break;
	        }
	    }
    

}
