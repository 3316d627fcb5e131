/*
 * Blocks a caller until job events for one request arrive through the shared
 * JobEventSubscriberMulticaster, and copies their messages and outcome into a TCMResponse and,
 * when one is given, a TCMEvent status. The constructor registers the listener. Before calling
 * waitForResponse, the caller may widen matching with allowMatchOnConnectionId, name
 * early-finishing message ids with allowCompletionForMessageKey, or raise the completion count
 * with allowMultipleCompletionMessages. processJobEvent keeps only events whose job id or
 * connection id match. It counts down completions and failures, and releases the semaphore when
 * the count drops below one or a listed message id arrives. close or unregister detaches the
 * listener; nothing here does so on its own.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tcm;

import com.belvevan.oms1350.common.event.OtnEvent;
import com.belvevan.oms1350.common.event.OtnEventListener;
import com.belvevan.oms1350.wdm.appserver.events.JobEventSubscriberMulticaster;
import com.belvevan.oms1350.wdm.appserver.helpers.event.WdmJobEventImpl;
import com.belvevan.oms1350.wdm.common.interfaces.event.OtnJobEvent;
import com.belvevan.oms1350.wdm.common.util.Semaphore;

import java.util.HashMap;

import org.slf4j.Logger;

/**
 * 
 * class TCMServiceListener.
 * 
 * 
 */
public class TCMServiceListener implements OtnEventListener
{
    /**
     * Receives the output of every matching event: completion and in-progress messages are
     * appended, and failures are recorded through setResponseFailed.
     */
    TCMResponse rsp = null;

    /**
     * The request id in decimal text, compared against each event's job id; for example, requestId
     * 42 becomes "42".
     */
    String jobId;

    /**
     * The handoff between the event side and the waiting caller: processJobEvent releases it and
     * waitForResponse acquires it.
     */
    Semaphore semaphore;

    /**
     * Used only for debug output; each message is built only when debug is enabled.
     */
    Logger log = null;

    /**
     * The most recent matching event of any status, overwritten on each match; null until the
     * first match.
     */
    OtnJobEvent lastOtnJobEvent = null;


    /**
     * Optional; when null, the SUCCESS and FAILURE status updates are skipped.
     */
    private TCMEvent tcmEvent;
    
    JobEventSubscriberMulticaster jobEventSubscriberPublisher = null;


    /**
     * When set, a WdmJobEventImpl with an equal connection id matches even if its job id differs;
     * null turns that path off.
     */
    String connectionId = null;
    
    /*
     * message ids that mark the operation as complete when received
     */
    HashMap<String,String> completedKeys = null;

    /*
     * a single response message will run the listener until the semaphore is
     * released - for a job that results in two+ response messages this value
     * can be set to the number of expected messages...
     */

    int numberOfExpectedCompletions = 1;


    /** True when at least one msg in the expected sequence was a failure. */
    boolean hasFailed = false;
    /**
     * 
     * <code>TCMServiceListener</code>.
     * 
     * @param r
     *            TCMResponse object.
     * @param tcmEvent 
     * @param requestId
     *            Request Id.
     */
    public TCMServiceListener( TCMResponse r, TCMEvent tcmEvent, long requestId, Logger logger )
    {
        rsp = r;
        this.tcmEvent = tcmEvent;
        // Concatenating with "" turns the long into the decimal string that
        // isMatchingConnectionEvent compares.
        jobId = "" + requestId;
        log = logger;

        mcast = JobEventSubscriberMulticaster.getInstance();
        // set up for updates
        init();
    }

    private void init()
    {
        // The semaphore is created before registering, so an event delivered right after
        // registration finds a non-null semaphore to release.
        semaphore = new Semaphore();

        jobEventSubscriberPublisher = JobEventSubscriberMulticaster.getInstance();
        // The listener stays registered with the singleton until close or unregister is called.
        jobEventSubscriberPublisher.register( this );
    }

    /**
     * unregister <code>unregister</code>.
     */

    public void unregister()
    {
        // Has the same effect as close; either one detaches the listener.
        if (jobEventSubscriberPublisher != null)
        {
            jobEventSubscriberPublisher.unregister( this );
        }
    }

    /**
     * otnEventReceived <code>otnEventReceived</code>.
     * 
     * @param e
     *            OtnEvent object.
     */
    public void otnEventReceived( OtnEvent e )
    {
        // Events that are not OtnJobEvent are dropped without any logging or state change.
        if ( e instanceof OtnJobEvent )
        {
            processJobEvent( ( OtnJobEvent ) e );
        }
    }

    /**
     * wait for response.
     * 
     * @param tmout
     *            timeout long.
     * @return boolean.
     */
    public boolean waitForResponse( long tmout )
    {
        // Returns true only if processJobEvent released the semaphore within the timeout; on
        // false, rsp still holds any partial messages gathered so far.
        if ( semaphore.acquire( tmout ) == false )
        {
            return false;
        }
        return true;
    }

    /**
     * close <code>close</code>.
     */

    public void close()
    {
        if ( jobEventSubscriberPublisher != null )
        {
            jobEventSubscriberPublisher.unregister( this );
        }
    }

    /**
     * gets the OtnJobevent.
     * 
     * @return OtnJobEvent.
     */
    public OtnJobEvent getOtnJobEvent()
    {
        // Returns null if no matching event has arrived yet.
        return lastOtnJobEvent;
    }

    public void allowMatchOnConnectionId( String id )
    {
        // Passing null switches connection-id matching off again.
        connectionId = id;
    }
    

    /**
     * allowCompletionForMessageKey <code/>allowCompletionForMessageKey</code>
     */
    public void allowCompletionForMessageKey(String key)
    {
        // Null keys are ignored. The map is created lazily, so it stays null until the first real
        // key, which lets processJobEvent skip the lookup.
        if ( key == null )
        {
            return;
        }

        if ( completedKeys == null ) {
            completedKeys = new HashMap<String,String>();
        }
        // The key is stored as its own value, so a non-null get means the key is present; adding
        // the same key twice leaves one entry.
        completedKeys.put( key, key );
    }

    public void allowMultipleCompletionMessages( int no )
    {
        // For example, 2 delays release until the second completion or failure event; 0 or less
        // releases on the first such event, because the count then falls below 1.
        numberOfExpectedCompletions = no;
    }

    /**
     * isMatchingConnectionEvent <code>isMatchingConnectionEvent</code>.
     * 
     * @param e
     *            OtnJobEvent object.
     * @return boolean.
     */
    private boolean isMatchingConnectionEvent( OtnJobEvent e )
    {
        // The job id is checked first; a null event job id simply fails equals and falls through.
        if ( jobId.equals( e.getJobId() ) )
        {
            return true;
        }

        // The fallback applies only to WdmJobEventImpl events, and a null connection id on either
        // side never matches.
        if ( ( connectionId != null ) && ( e instanceof WdmJobEventImpl ) )
        {
            if ( ( ( WdmJobEventImpl ) e ).getConnectionId() != null )
            {
                if ( ( ( WdmJobEventImpl ) e ).getConnectionId().equals( connectionId ) )
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * processJobEvent.
     * 
     * @param e
     *            OtnJobEvent object.
     */
    private void processJobEvent( OtnJobEvent e )
    {
        // A non-matching event leaves every field untouched, including lastOtnJobEvent.
        if ( !isMatchingConnectionEvent( e ) )
        {
            if ( log.isDebugEnabled() )
            {
                StringBuilder dbg = new StringBuilder( 500 );
                dbg.append( "TCMServiceListener(" );
                dbg.append( jobId );
                dbg.append( ") received conn event for job(" );
                dbg.append( e.getJobId() );
                dbg.append( "), ignored" );
                log.debug( dbg.toString() );
            }
            return;
        }


        int status = e.getResponseStatus();
        // The event is stored before the switch, so getOtnJobEvent also reflects in-progress
        // events.
        lastOtnJobEvent = e;

        switch ( status )
        {
            // completion
            case 11:
                if ( log.isDebugEnabled() )
                {
                    StringBuilder dbg = new StringBuilder( 500 );
                    dbg.append( "TCMServiceListener(" );
                    dbg.append( jobId );
                    dbg.append( "/" );
                    dbg.append( numberOfExpectedCompletions );
                    dbg.append( ") received conn event completion: " );
                    dbg.append( e.getMessage().getMessage() );
                    log.debug( dbg.toString() );
                }

                // Success is written only if no earlier event failed, so a failure followed by a
                // completion leaves the failure in place. For example, with 2 expected, failure
                // then completion gives count 0, status failed, and a release.
                rsp.add( e.getMessage() );
                numberOfExpectedCompletions--;
                if(!hasFailed){
	                rsp.setResponseStatus( 11 );
                    if(tcmEvent != null)
                        tcmEvent.setStatus("SUCCESS");
                }
                if(numberOfExpectedCompletions < 1){               
                    semaphore.release();
                }
                break;

            // failure
            case 12:
                if ( log.isDebugEnabled() )
                {
                    StringBuilder dbg = new StringBuilder( 500 );
                    dbg.append( "TCMServiceListener(" );
                    dbg.append( jobId );
                    dbg.append( "/" );
                    dbg.append( numberOfExpectedCompletions );
                    dbg.append( ") received conn event failure: " );
                    dbg.append( e.getMessage().getMessage() );
                    log.debug( dbg.toString() );
                }

                // A failure counts toward the expected total just like a completion; hasFailed
                // then stays true for the rest of the sequence.
                numberOfExpectedCompletions--;
                hasFailed = true;
                rsp.setResponseFailed( e.getMessage() );
                if(tcmEvent != null)
                    tcmEvent.setStatus("FAILURE");
                // Release uses the same below-one test as the completion branch.
                if(numberOfExpectedCompletions < 1){
                    semaphore.release();
                }
                break;

            // Any other status is treated as progress: the message is appended, but the completion
            // count is not decremented.
            default:
                if ( log.isDebugEnabled() )
                {
                    StringBuilder dbg = new StringBuilder( 500 );
                    dbg.append( "TCMerviceListener(" );
                    dbg.append( jobId );
                    dbg.append( ") received in progress conn event ( " );
                    dbg.append( e.getPercentComplete() );
                    dbg.append( "%) - " );
                    dbg.append( e.getMessage().getMessage() );
                    log.debug( dbg.toString() );
                }
                rsp.add( e.getMessage() );
                String messageKey = e.getMessage().getMessageId();

                if ( completedKeys != null )
                {
                    // A null message id finds nothing here, since allowCompletionForMessageKey
                    // never stores a null key.
                    if ( completedKeys.get( messageKey ) != null )
                    {
                        if ( log.isDebugEnabled() )
                        {
                            StringBuilder dbg = new StringBuilder( 500 );
                            dbg.append( "TCMServiceListener(" );
                            dbg.append( jobId );
                            dbg.append( ") matchingKey (" );
                            dbg.append( messageKey );
                            dbg.append( ") - found completed message id so " );
                            dbg.append( "setting operation complete !!" );
                            if ( log.isDebugEnabled() )
                            {
                                log.debug( dbg.toString() );
                            }
                        }
                        if(!hasFailed){
    	                    rsp.setResponseStatus( 11 );
                            if(tcmEvent != null)
                                tcmEvent.setStatus("SUCCESS");
                        }
                        // This releases immediately, whatever numberOfExpectedCompletions still
                        // holds.
                        semaphore.release();
                    }
                }
                break;
        }
    }
    private JobEventSubscriberMulticaster mcast;
}
