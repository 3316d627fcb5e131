/*
 * Waits for the job events that report one scheduler synchronization of a given NE and collects
 * their outcome into a SchedulerSyncResponse. The constructor registers with the
 * JobEventSubscriberMulticaster singleton, so events can arrive at once. processJobEvent keeps
 * only WdmJobEventImpl events whose SYNCH_TYPE equals SYNC_TYPE and whose SYNCH_OBJNAME equals the
 * NE label. Completion and failure events count down numberOfExpectedCompletions and release the
 * semaphore when it drops below 1, while a progress event with a registered message id releases it
 * at once. A caller blocks in waitForResponse and afterwards calls close or unregister.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.scheduler;

import com.belvevan.oms1350.common.event.OtnEvent;
import com.belvevan.oms1350.common.event.OtnEventListener;
import com.belvevan.oms1350.wdm.appserver.events.JobEventSubscriberMulticaster;
import com.belvevan.oms1350.wdm.appserver.helpers.event.WdmJobEventImpl;
import com.belvevan.oms1350.wdm.common.interfaces.event.OtnJobEvent;
import com.belvevan.oms1350.wdm.common.util.Semaphore;

import java.util.HashMap;

import org.slf4j.Logger;

    /**
     * Call allowMultipleCompletionMessages and allowCompletionForMessageKey before the events they
     * affect, because the listener receives events from construction onward.
     */
    public class SchedulerServiceListener implements OtnEventListener
    {		 
        SchedulerSyncResponse rsp;
        String jobId;
        Semaphore semaphore;
        Logger log = null;
        OtnJobEvent lastOtnJobEvent = null;
        String neLabel = null;
        public static final String SYNC_TYPE = "23";
        /**
         * Used as a set of message ids; it is created when the first non-null key is added.
         */
        HashMap<String,String> completedKeys = null;
        /**
         * Defaults to one, so a single completion or failure event releases the waiter.
         */
        int numberOfExpectedCompletions = 1;
        boolean hasFailed = false;
        private JobEventSubscriberMulticaster mcast = null;
        
        /**
         * requestId is kept only as text for debug messages. init runs last because it needs mcast
         * set before it registers.
         */
        public SchedulerServiceListener(SchedulerSyncResponse r, int requestId, String nelabel,  
                                     Logger logger)
        {
           rsp = r;
           jobId = String.valueOf(requestId);
           log = logger;
           mcast = JobEventSubscriberMulticaster.getInstance();
           neLabel = nelabel;
           init();
        }
        
        /**
         * Has the same effect as close; clearing mcast makes later calls do nothing.
         */
        public void unregister() {
          
          if (mcast != null) {
            mcast.unregister(this);
            mcast = null;
          }
        }

        public void otnEventReceived(OtnEvent e)
        {
             if(e instanceof OtnJobEvent) processJobEvent((OtnJobEvent) e);
           
        }
        
        /**
         * Returns true if the semaphore is released within tmout, which is passed unchanged to
         * Semaphore.acquire. A false result leaves rsp with whatever the events have set so far.
         */
        public boolean waitForResponse(long tmout) {
           if (!semaphore.acquire(tmout)) {
             return false;
           }
           return true;          
        }
        
        public void close() {
           
           if (mcast != null) {
             mcast.unregister(this);
             mcast = null;
           }
        }
        
        public OtnJobEvent getOtnJobEvent()
        {
           return lastOtnJobEvent;
        }
        
        public void allowCompletionForMessageKey(String key)
        {
           if (key == null) return;
           if (completedKeys == null) completedKeys = new HashMap<String,String>();
           completedKeys.put(key, key);
        }
        
        /**
         * Sets how many completion or failure events must arrive before release, e.g. with 3 the
         * first two leave the count at 2 and then 1, and the third brings it to 0 and releases. A
         * value of zero or less still waits for one such event.
         */
        public void allowMultipleCompletionMessages(int no)
        {
           numberOfExpectedCompletions = no;
        }

        private void init()
        {
           semaphore = new Semaphore();
           mcast.register(this);
        }
        
        private boolean isMatchingConnectionEvent(OtnJobEvent e) 
        {
           if(e instanceof WdmJobEventImpl) {  
              WdmJobEventImpl jobEvent = (WdmJobEventImpl) e;
              if (log.isDebugEnabled()) {
                  log.debug("SYNCH_TYPE additional Info data : {}",jobEvent.getAdditionalInfo("SYNCH_TYPE"));
              }
              if (log.isDebugEnabled()) {
                  log.debug("SYNCH_TYPE additional Info data : {}",jobEvent.getAdditionalInfo("SYNCH_OBJNAME"));
              }
              log.debug("first condition : {}", jobEvent.getAdditionalInfo("SYNCH_TYPE").equals(SYNC_TYPE));
              
              log.debug("Second condition :{}", jobEvent.getAdditionalInfo("SYNCH_OBJNAME").equals(neLabel));
              log.debug("neLabel is : {}", neLabel);
              
              if (jobEvent.getAdditionalInfo("SYNCH_TYPE").equals(SYNC_TYPE) && jobEvent.getAdditionalInfo("SYNCH_OBJNAME").equals(neLabel)) {
                  log.debug("Condition matched returning true");
                return true; 
              }
           }
           return false;   
        }
        
        private void processJobEvent(OtnJobEvent e)
        {
           if (!isMatchingConnectionEvent(e)) {
              if (log.isDebugEnabled()) {
                 StringBuilder dbg = new StringBuilder(500);
                 dbg.append("SchedulerServiceListener(").append(jobId).append(") ");
                 dbg.append("received conn event for job(").append(e.getJobId()).append("), ignored");
                 log.debug(dbg.toString());
              }
              return;
           }
           int status = e.getResponseStatus();
           // Recorded for every matching event, progress events included, so getOtnJobEvent
           // returns the latest one.
           lastOtnJobEvent = e;
           switch (status)
           {
             // completion event
             case 11:
             
                   if (log.isDebugEnabled()) {
                      StringBuilder dbg = new StringBuilder(500);
                      dbg.append("SchedulerServiceListener(").append(jobId).append("/").append(numberOfExpectedCompletions).append(") ");
                      dbg.append("received conn event completion: ").append(e.getMessage().getMessage());
                      log.debug(dbg.toString());
                   }
                   // After a success the status becomes "SUCCESS " with a trailing space and takes its
                   // message, unless an earlier event failed. In that case "FAILED" and its message stay.
                   numberOfExpectedCompletions--;
                   if(!(hasFailed)) {
                     rsp.setMessage(e.getMessage().getMessage());
                     rsp.setStatus("SUCCESS ");
                   }
                   if (numberOfExpectedCompletions<1) {
                   semaphore.release(); 
                   }
                   break;
                 
 
            // failed event
            case 12:
               
                     if (log.isDebugEnabled()) {
                        StringBuilder dbg = new StringBuilder(500);
                        dbg.append("SchedulerServiceListener(").append(jobId).append("/").append(numberOfExpectedCompletions).append(") ");
                        dbg.append("received conn event failure: ").append(e.getMessage().getMessage());
                        log.debug(dbg.toString());
                     }
                     // Failures count toward the same total. With two expected, a failure then a
                     // success releases the waiter with status FAILED and the failure's message.
                     numberOfExpectedCompletions--;
                     // hasFailed stops later successes from overwriting this status and message.
                     hasFailed = true;
                     rsp.setStatus("FAILED");
                     rsp.setMessage(e.getMessage().getMessage());
                     if (numberOfExpectedCompletions<1) { 
                     semaphore.release();
                     }
                     break;
                   
          default:
           
                 if (log.isDebugEnabled()) {
                    StringBuilder dbg = new StringBuilder(500);
                    dbg.append("SchedulerServiceListener(").append(jobId).append(") ");
                    dbg.append("received in progress conn event ( ").append(e.getPercentComplete());
                    dbg.append("%) - ").append(e.getMessage().getMessage());
                    log.debug(dbg.toString());
                 }
                 // check if key is match to one of the completed keys
                 // if Yes, set completion flag here
                 String messageKey = e.getMessage().getMessageId();
                 // A registered message id ends the wait at once, whatever the remaining count.
                 // The status becomes "SUCCESS" with no trailing space unless an earlier event
                 // failed, and the message is left as it was.
                 if (completedKeys != null && completedKeys.get(messageKey) != null) {
                    StringBuilder dbg = new StringBuilder(500);
                    dbg.append("SchedulerServiceListener(").append(jobId).append(") ");
                    dbg.append("matchingKey (").append(messageKey).append(") - found completed message id so ");
                    dbg.append("setting operation complete !!");
                    if (log.isDebugEnabled()) {
                       log.debug(dbg.toString());
                    }
                    
                    // we know this is completion event basing on the id
                    if(!(hasFailed)) {
                      rsp.setStatus("SUCCESS");
                    }
                    semaphore.release();
                 }
                 break;
           }
        }
    }
