package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.event.OtnEventListener;
import com.belvevan.oms1350.common.event.OtnEventMulticaster;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.nokia.nfmt.events.model.JUData_M;

import java.util.EventListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/******************************************************************
 * 
 * JobEventSubscriberMulticaster
 * 
 * Used as the proxy between the incoming event (registration subscription)
 * and publisher (as well as any other additional service being dispatched). 
 * Prior to having to dispatch to the external subscriber platforms, the
 * notification needs to be propigated to the interested parties being
 * (monitored) locally by the application server itself.
 * 
 * 
 * Implementation uses the ThreadPoolExecutor via the inheritance of the
 * spring ThreadPoolTaskExecutor.	It manages a thread pool to execution
 * request events placed into the queue. Each individual request has
 * a associated event listener 'routing' list.	The nth elements of these 
 * lists as passed to the dispatch runnable....
 *
 *
 */

public class JobEventSubscriberMulticaster extends 
	ThreadPoolTaskExecutor	
{

 /**
  * ThreadPoolTaskExecutor is Serializable, hence the version id.
  */
 private static final long serialVersionUID = 20131016L; 

	
	/**
	 * Logging level calls. 
	 */
    static final Logger     log     		= LoggerFactory.getLogger(JobEventSubscriberMulticaster.class );
    static final Logger     eventlog    	= LoggerFactory.getLogger( "event.log" );
	
    /**
     * Static instance. One stop-shop.
     * synchronized with getInstance....
     */
    static volatile JobEventSubscriberMulticaster		instance = null;

    protected WdmI18nMessageFactory        __i18n=null;
    
    /**
     * The event listeners (OtnEventListener) registered with this
     * multicaster object.
     */
    OtnEventListener					_listeners;
	
	
	
	/** Returns the singleton instance.
     */
    public static JobEventSubscriberMulticaster getInstance()
    {
        // The unsynchronized first check avoids taking the lock once the instance exists; the
        // second check stops two threads both constructing it.
        if ( instance == null ) synchronized( JobEventSubscriberMulticaster.class )
        {
            if ( instance == null )
                instance = new JobEventSubscriberMulticaster();
        }

        return instance;
    }

   
    /** Constructor. 
     */
    private JobEventSubscriberMulticaster() 
	{
		super();
		
		/**
		 * Set the thread name prefixing.
		 */
		this.setThreadNamePrefix("otn::jobEventMulticastor-");
		// One thread with a queue of 1000 keeps events dispatched in arrival order; once 1000 are
		// waiting, further events go to the rejected handler and are dropped.
		this.setQueueCapacity(1000);
		this.setCorePoolSize(1);
		this.setMaxPoolSize(1);
		// The handler must be set before initialize(), which builds the executor from these
		// settings.
		this.setRejectedExecutionHandler( new JobEventMulticasterRejectedHandler() );
		
		initialize();
	
		// testing only !!
		test();
    }
	
    
    /**
     * Allows external setting of the WdmI18nMessageFactory.
     * 
     * @param f WdmI18nMessageFactory
     */
    public void setI18nMessageFactory(WdmI18nMessageFactory f)
    {  
    	__i18n = f;
    }
    
    /**
     * Used to allow access if ever required to the internal (critical) msg facility.
     * 
     * @return the message factory
     */
    public WdmI18nMessageFactory getI18nMessageFactory()
    {  
    	return __i18n;
    }

    
	public int getQueueSize()
	{
		// The count covers queued tasks only, not the one now running.
		return getThreadPoolExecutor().getQueue().size();
	}
	
    
	/*-------------------------------------------------------------------------
	 * synchronized register(OtnEventListener l)
	 * 
	 * Called to add a new event listener into the current multicasters 
	 * listen list. The incoming listener 'l' is added to the current listeners
	 * which may be null 'none', a event listener, or alternatively is already a clustered
	 * collection of event listener elements...    
	 * 
	 * @param l OtnEventListener instance to add
	 * 
	 */
	public synchronized void register(OtnEventListener l)
	{
		// Registration and unregister are both synchronized, so no update to _listeners is lost.
		_listeners = OtnEventMulticaster.add(_listeners, l);		
		if ( OtnEventMulticaster.log.isDebugEnabled() && (l != null) )
		{
			StringBuilder dbg = new StringBuilder();
			dbg.append(this.getClass().getSimpleName());
			dbg.append(".register(");
			dbg.append(l.getClass().getSimpleName());
			dbg.append(")  ");
			if ( _listeners == null )
			{
				dbg.append("noListeners(0)");
			}
			else if (_listeners instanceof OtnEventMulticaster)
			{
				OtnEventMulticaster   o = (OtnEventMulticaster)_listeners;
				dbg.append("noListeners(");
				dbg.append(o.count(_listeners));
				dbg.append(") ");
			}
			else if (_listeners instanceof EventListener)
			{
				dbg.append("noListeners(1)");
			}
			OtnEventMulticaster.log.debug(dbg.toString());
			
		}
	}
	
	
	/*-------------------------------------------------------------------------
	 * unregister(OtnEventListener l)
	 * 
	 *
	 */
	public synchronized void unregister(OtnEventListener l)
	{
		_listeners = OtnEventMulticaster.remove(_listeners, l);		
		if ( OtnEventMulticaster.log.isDebugEnabled() && (l != null) )
		{
			StringBuilder dbg = new StringBuilder();
			dbg.append(this.getClass().getSimpleName());
			dbg.append(".unregister(");
			dbg.append(l.getClass().getSimpleName());
			dbg.append(")  ");
			if ( _listeners == null )
			{
				dbg.append("noListeners(0)");
			}
			else if (_listeners instanceof OtnEventMulticaster)
			{
				OtnEventMulticaster   o = (OtnEventMulticaster)_listeners;
				dbg.append("noListeners(");
				dbg.append(o.count(_listeners));
				dbg.append(") ");
			}
			else if (_listeners instanceof EventListener)
			{
				dbg.append("noListeners(1)");
			}
			OtnEventMulticaster.log.debug(dbg.toString());
		}
	}
	
	
	/**
	 * @return number of registered listeners, or -1 if unknown
	 */
	public int count()
	{
		if (_listeners instanceof OtnEventMulticaster)
		{
			OtnEventMulticaster   o = (OtnEventMulticaster)_listeners;
			return o.count(_listeners);
		}
		else if (_listeners instanceof OtnEventListener )
			return 1;
		else if ( _listeners == null )
			return 0;
	
		// This is reached only if _listeners is not null and is neither a multicaster nor a
		// listener.
		return -1;
	}

	/*------------------------------------------------------------------------
	 * publish(Object e)
	 * 
	 * 
	 * 
	 */
	public void publish(Object e)
	{
		if (e == null)
		{
		    StringBuilder   dbg = new StringBuilder(200);
		    dbg.append("JobEventSubscriberMulticaster::publish(): " );
		    dbg.append(" ** null event received");
		    if (log.isErrorEnabled()) log.error("{}", dbg.toString());
		}
		else if ((e instanceof JUData_M))
		{
			JUData_M ju = (JUData_M)e;
		

			// The dispatcher holds the listener chain as it is now; listeners registered later do
			// not receive this event.
			JobEventMulticasterDispatcher		dispatcher = 
				new JobEventMulticasterDispatcher(  ju
											   		, _listeners
											   		, this.getI18nMessageFactory() 
												  );
			try
			{
				// A full queue does not reach this catch; the rejected handler logs it and returns
				// normally.
				getThreadPoolExecutor().execute(dispatcher);
			}
			catch (Exception ex)
			{
			    StringBuilder   dbg = new StringBuilder(200);
			    dbg.append("JobEventSubscriberMulticaster::publish(): " );
			    dbg.append("** exception processing event(");
                dbg.append(ju.tranId);
			    dbg.append(")");
			    log.error(dbg.toString(),ex);
			}
		}
		else
			log.error("JobEventSubscriberMulticaster::publish:  unexpected event received - {}", e.getClass().getName() );
	}
	
	
	public void test()
	{
		JobEventMulticasterDispatcher		dispatcher = 
			new JobEventMulticasterDispatcher(  null
												, _listeners
											   	, this.getI18nMessageFactory() 
												  );
		
		dispatcher.setTest(true);
		
		try
		{
			getThreadPoolExecutor().execute(dispatcher);
		}
		catch (Exception ex)
		{
		    StringBuilder   dbg = new StringBuilder(200);
		    dbg.append("JobEventSubscriberMulticaster::test(): " );
		    dbg.append("** exception processing test dispatching !!!");
		    log.error(dbg.toString(),ex);
		}
	}
	
}
