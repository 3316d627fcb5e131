package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.event.OtnEventListener;
import com.belvevan.oms1350.common.event.OtnEventMulticaster;
import com.belvevan.oms1350.wdm.appserver.helpers.event.ConnEvent;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.nokia.nfmt.events.model.ConnectionEvent_M;
import com.nokia.nfmt.events.model.JUData_M;

import java.util.EventListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * Connection event subscriber multicaster implementation.
 */
public class ConnEventSubscriberMulticaster extends ThreadPoolTaskExecutor {
	
	/**  Serialization id */
	private static final long serialVersionUID = 20170516L;
	
	/** tracer logger */
    static final Logger			   log = LoggerFactory.getLogger(ConnEventSubscriberMulticaster.class);
    
    /** event tracer logger */
    static final Logger		 eventlog = LoggerFactory.getLogger("event.log");

    /** singleton access */
	static volatile ConnEventSubscriberMulticaster instance = null;
    
	/** internationalistion message factory */
	protected WdmI18nMessageFactory __i18n = null;
	
	/** otn event listener */
	volatile OtnEventListener _listeners;
	
	/**
	 * @return The single instance of the class
	 */
	public static ConnEventSubscriberMulticaster getInstance() {
	    // Double-checked locking; the volatile field makes sure other threads see the instance
	    // only after it is fully constructed.
	    if (instance == null) {
	    	synchronized (ConnEventSubscriberMulticaster.class) {
	    		if (instance == null) {
	    			instance = new ConnEventSubscriberMulticaster();
	    		}
	    	}
	    }
	    return instance;
	}
	
	/**
	 * Constructor (singleton pattern). 
	 */
	private ConnEventSubscriberMulticaster() {
		super();
		
		// One core and one max thread mean events are dispatched strictly in submission order.
		setThreadNamePrefix("otn::connEventMulticastor-");
		
		// At most 1000 dispatches can wait; past that the rejected-execution handler decides what
		// happens.
		setQueueCapacity(1000);
		setCorePoolSize(1);
		setMaxPoolSize(1);
		
		setRejectedExecutionHandler(new ConnEventMulticasterRejectedHandler());
		
		// The executor must be initialized before test() submits work, or getThreadPoolExecutor
		// has no pool to return.
		initialize();
		
		/* dispatch a test run through the executor */
		test();
	}

	/**
	 * @param f the internationalisation message factory
	 */
	public void setI18nMessageFactory(WdmI18nMessageFactory f) {
		__i18n = f;
	}
	
	/**
	 * @return the internationalisation message factory
	 */
	public WdmI18nMessageFactory getI18nMessageFactory() {
		return __i18n;
	}
	
	/**
	 * @return the number of queued tasks
	 */
	public int getQueueSize() {
		return this.getThreadPoolExecutor().getQueue().size();	
	}
	
	/**
	 * This is the method used by subscribers to register for publishes.
	 * 
	 * @param l OtnEventListener
	 */
	public synchronized void register(OtnEventListener l) {	
		// The field holds either null, a single listener, or an OtnEventMulticaster chain,
		// depending on how many are registered.
		_listeners = OtnEventMulticaster.add(_listeners, l);
		
		/* DEBUG STUFF */
		if (OtnEventMulticaster.log.isDebugEnabled() && l != null) {
			StringBuilder dbg = new StringBuilder();
			dbg.append(getClass().getSimpleName());
			dbg.append(".register(");
			dbg.append(l.getClass().getSimpleName());
			dbg.append(")  ");
			if (_listeners == null) {
					dbg.append("noListeners(0)");
			} else if (_listeners instanceof OtnEventMulticaster) {
				dbg.append("noListeners(");
				dbg.append(((OtnEventMulticaster) _listeners).count(_listeners));
				dbg.append(") ");
			} else if (_listeners instanceof EventListener) {
				dbg.append("noListeners(1)");
			}
			OtnEventMulticaster.log.debug(dbg.toString());
		}
	}

	/**
	 * This is the method used by subscribers to unregister for event multicaster.
	 * 
	 * @param l OtnEventListener
	 */
	public synchronized void unregister(OtnEventListener l) {	
		// Removing a listener that was never registered is passed to OtnEventMulticaster.remove
		// unchanged.
		_listeners = OtnEventMulticaster.remove(_listeners, l);
		
		/* DEBUG STUFF */
		if (OtnEventMulticaster.log.isDebugEnabled() && l != null) {
			StringBuilder dbg = new StringBuilder();
			dbg.append(getClass().getSimpleName());
			dbg.append(".unregister(");
			dbg.append(l.getClass().getSimpleName());
			dbg.append(")  ");
			if (_listeners == null) {
					dbg.append("noListeners(0)");
			} else if (_listeners instanceof OtnEventMulticaster) {
				dbg.append("noListeners(");
				dbg.append(((OtnEventMulticaster) _listeners).count(_listeners));
				dbg.append(") ");
			} else if (_listeners instanceof EventListener) {
				dbg.append("noListeners(1)");
			}
			OtnEventMulticaster.log.debug(dbg.toString());
		}
	}	
	
	/**
	 * Returns the number of listeners registered with the multicaster.
	 * 
	 * @return number listeners, or -1 if UNKNOWN
	 */
	public int count() {
		
		/* -- multiple registered listeners */
		if (_listeners instanceof OtnEventMulticaster) {
			// Checked before the single-listener case, since a multicaster chain may itself be an
			// OtnEventListener.
			OtnEventMulticaster l = (OtnEventMulticaster) _listeners;
			return l.count(_listeners);
		}
		
		/* -- single registered listener */
		if (_listeners instanceof OtnEventListener) {
			return 1;
		}
		
		/* -- no registered listeners */
		if (_listeners == null) {
			return 0;
		}
		
		/* -- UNKNOWN */
		return -1;
	}	
	
	/**
	 * This method will publish a connection event object.
	 * 
	 * @param e	Event to be multicasted
	 */
	public void publish(Object e) {		
		/* -- safety check */
		if (e == null) {
			StringBuilder dbg = new StringBuilder(200);
			// The log text names a different class than this one.
			dbg.append("JobEventSubscriberMulticaster::publish(): ");
			dbg.append(" ** null event received");
			
			if (log.isErrorEnabled()) {
				log.error("{}", dbg.toString());
			}
			
			return;
		}
		
		/* -- we should have an ConnectionEvent_M and nothing else */
		if (e instanceof ConnectionEvent_M) {
			ConnEvent connEvent = ConnEvent.create((ConnectionEvent_M) e);
			// The current listener set is captured now, so listeners registered after publishing
			// do not receive this event.
			ConnEventMulticasterDispatcher dispatcher = new ConnEventMulticasterDispatcher(connEvent, _listeners, this.getI18nMessageFactory());		
			
			try {
				// A submission rejected by the handler or the pool is logged with the event's
				// transaction id and then dropped.
				this.getThreadPoolExecutor().execute(dispatcher);
			} catch (Exception ex) {
				StringBuilder dbg = new StringBuilder(200);
				dbg.append("ConnEventSubscriberMulticaster::publish(): ");
				dbg.append("** exception processing event(");
				dbg.append(((JUData_M) e).tranId);
				dbg.append(")");
				
				log.error(dbg.toString(), ex);
			}
		} else {
			log.error("ConnEventSubscriberMulticaster::publish:  unexpected event received - {}", e.getClass().getName());			
		}
	}	
	
	/**
	 * Test routine which dispatches a test dispatcher (without event) through the executor.
	 */
	public void test() {
		// A dispatcher with no event and test mode set is run through the pool; at construction
		// time no listeners are registered yet.
		ConnEventMulticasterDispatcher dispatcher = new ConnEventMulticasterDispatcher(null, _listeners, this.getI18nMessageFactory());		
		dispatcher.setTest(true);
		
		try {
			this.getThreadPoolExecutor().execute(dispatcher);
		} catch (Exception ex) {
			StringBuilder dbg = new StringBuilder(200);
			dbg.append("ConnEventSubscriberMulticaster::test(): ");
			dbg.append("** exception processing test dispatching !!!");			
			log.error(dbg.toString(), ex);
		}
	}
}
