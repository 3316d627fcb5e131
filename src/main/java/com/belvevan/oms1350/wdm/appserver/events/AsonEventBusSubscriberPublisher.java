/*
 * Turns connection notifications, job-order steps and a fixed set of sample links into
 * NPALinkChangeEvent objects. Each event is wrapped in a new AsonEventBusNpaLinkChangeDispatcher
 * and run on the injected executor. The instance registers itself on the AsyncEventBus the first
 * time one is set, so events posted on that bus also reach the @Subscribe handleEvent. Each
 * dispatcher gets the three channel addresses, the connection browser and this object as its
 * publisher, so these setters must be called before events arrive. Objects passed to
 * publishToChannel are converted to JSON and written to the event log before the base class
 * publishes them.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.wdm.appserver.helpers.ason.AsonEventBusNpaLinkChangeDispatcher;
import com.belvevan.oms1350.wdm.appserver.helpers.event.WdmJobEventHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.event.WdmJobEventImpl;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.OtnAsonLink;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.eventbus.AsyncEventBus;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.nokia.nfmt.event.NPALinkChangeEvent;
import com.nokia.nfmt.events.model.ConnectionEvent_M;
import com.nokia.nfmt.events.model.JUData_M;

import jakarta.annotation.PostConstruct;

import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AsonEventBusSubscriberPublisher extends AbstractEventSubscriberPublisher {
	private static final Logger log = LoggerFactory.getLogger(AsonEventBusSubscriberPublisher.class);
	/**
	 * Separate logger named "event.log", used here only to record each published payload at info
	 * level.
	 */
	private static final Logger evlog 	= LoggerFactory.getLogger("event.log");
	
	/**
	 * Null until setAsonEventBus is first called; after that it is never replaced.
	 */
	EventBus asonEventBus;
	/**
	 * Handed to every dispatcher created in handleEvent; stays null if its setter is never called.
	 */
	NetworkConnectionBrowser otnConnBrowser = null;
	
	/**
	 * Must be set before any event is handled: with a null executor the call in handleEvent
	 * throws, the exception is logged, and the event is lost.
	 */
	ExecutorService executor;
	
	/**
	 * The three addresses are read each time a dispatcher is built, so a change affects only
	 * events handled after it.
	 */
	String nprPhysicalChannelAddress;
	String otnTrailChannelAddress;
	String otnPathChannelAddress;

	public AsonEventBusSubscriberPublisher() {
		// Installs the publish-side transformer in the base class; subscribing keeps the base
		// class default.
		this.setPublishTransformer( new AsonEventBusPublisherTransformer() );
	}
	
	/**
	 * Runs once after injection and does nothing.
	 */
	@PostConstruct
	public void onApplicationEvent() {
	}
	
	public EventBus getAsonEventBus() {
		return this.asonEventBus;
	}
	
	/**
	 * Only the first call takes effect, so the instance stays bound to a single bus. Registering
	 * makes the bus call handleEvent(NPALinkChangeEvent) for each such event posted.
	 */
	public void setAsonEventBus( AsyncEventBus eventBus ) {
		if( this.asonEventBus == null ) {
			this.asonEventBus = eventBus;
			this.asonEventBus.register(this);
		}
	}
	
	public NetworkConnectionBrowser getOtnConnBrowser() {
		return this.otnConnBrowser;
	}
	
	public void setOtnConnBrowser( NetworkConnectionBrowser otnConnBrowser) {
		this.otnConnBrowser = otnConnBrowser;
	}
	
	public ExecutorService getExecutor() {
		return this.executor;
	}
	
	public void setExecutor( ExecutorService executor ) {
		this.executor = executor;
	}
	
	public String getNprPhysicalChannelAddress() {
		return nprPhysicalChannelAddress;
	}

	public void setNprPhysicalChannelAddress(String nprPhysicalChannelAddress) {
		this.nprPhysicalChannelAddress = nprPhysicalChannelAddress;
	}

	public String getOtnTrailChannelAddress() {
		return otnTrailChannelAddress;
	}

	public void setOtnTrailChannelAddress(String otnTrailChannelAddress) {
		this.otnTrailChannelAddress = otnTrailChannelAddress;
	}
	
	public String getOtnPathChannelAddress() {
		return otnPathChannelAddress;
	}

	public void setOtnPathChannelAddress(String otnPathChannelAddress) {
		this.otnPathChannelAddress = otnPathChannelAddress;
	}

	/**
	 * Builds three sample link events with fixed labels and ids and sends each through
	 * handleEvent, so they run on the executor like real events. The samples differ in user label,
	 * link id, connection id, name and category.
	 */
	@SuppressWarnings("resource")
	public void test() {
			NPALinkChangeEvent npaLinkChangeEvent;
			
			npaLinkChangeEvent = new NPALinkChangeEvent();
			npaLinkChangeEvent.setNpaId(9999);
			npaLinkChangeEvent.setNpaUserLabel("myNPA1");
			npaLinkChangeEvent.setAssigned();		
			
			OtnAsonLink otnAsonLink = npaLinkChangeEvent.createAsonLink();
			otnAsonLink.setAPortLabel("PSS010010031071/ASWG-7-3-LINEOUT");
			otnAsonLink.setZPortLabel("PSS010010031066/AWSG-7-2-LINEIN");
			otnAsonLink.setNpaName("myNPA1");
			otnAsonLink.setName("otu4 ops");
			otnAsonLink.setId(8888);
			otnAsonLink.setOtnConnId(668L);
			otnAsonLink.setCategory("PhysicalLink");
			
			this.handleEvent(npaLinkChangeEvent);

			npaLinkChangeEvent = new NPALinkChangeEvent();
			npaLinkChangeEvent.setNpaId(9999);
			npaLinkChangeEvent.setNpaUserLabel("myNPA2");
			npaLinkChangeEvent.setAssigned();		
			
			otnAsonLink = npaLinkChangeEvent.createAsonLink();
			otnAsonLink.setAPortLabel("PSS010010031071/ASWG-7-3-LINEOUT");
			otnAsonLink.setZPortLabel("PSS010010031066/AWSG-7-2-LINEIN");
			otnAsonLink.setNpaName("myNPA2");
			otnAsonLink.setName("otu4 ops");
			otnAsonLink.setId(8887);
			otnAsonLink.setOtnConnId(588L);
			otnAsonLink.setCategory("logicallink");
			
			this.handleEvent(npaLinkChangeEvent);

			npaLinkChangeEvent = new NPALinkChangeEvent();
			npaLinkChangeEvent.setNpaId(9999);
			npaLinkChangeEvent.setNpaUserLabel("myNPA3");
			npaLinkChangeEvent.setAssigned();		
			
			otnAsonLink = npaLinkChangeEvent.createAsonLink();
			otnAsonLink.setAPortLabel("PSS010010031071/ASWG-7-3-LINEOUT");
			otnAsonLink.setZPortLabel("PSS010010031066/AWSG-7-2-LINEIN");
			otnAsonLink.setNpaName("myNPA3");
			otnAsonLink.setName("dsr");
			otnAsonLink.setId(8886);
			otnAsonLink.setOtnConnId(572L);
			otnAsonLink.setCategory("state change");
			
			this.handleEvent(npaLinkChangeEvent);
	}
	
	/**
	 * Only the listed connection rates produce an event; any other rate, such as 101, falls to
	 * default and is ignored. For a rate of 236, for example, the link gets NPA id -1, link id
	 * -999, blank port labels and category "ConnEvent::InEffect". Its name and OTN connection id
	 * come from the new connection.
	 */
	public void connectionStateChange( ConnectionEvent_M c ) {
		switch( c.connectionRate ) {
		case 100:		// OCh-trail
		case 232:		// OPS link
		case 236:		// OCH link
		case 238:		// OMS link
		case 240:		// OTM link
		case 243:		// OCC link
		case 245:		// OSC link
		case 252:		// sncp OTU/ODU
		case 200:		// OSC trail
			{
				NPALinkChangeEvent npaLinkChangeEvent;
				
				npaLinkChangeEvent = new NPALinkChangeEvent();
				npaLinkChangeEvent.setNpaId(-1);
				npaLinkChangeEvent.setNpaUserLabel("");
				npaLinkChangeEvent.setAssigned();		
				
				OtnAsonLink otnAsonLink = npaLinkChangeEvent.createAsonLink();
				otnAsonLink.setAPortLabel(" ");
				otnAsonLink.setZPortLabel(" ");
				otnAsonLink.setNpaName("");
				otnAsonLink.setName(c.getNewConnectionName());
				otnAsonLink.setId(-999);
				otnAsonLink.setOtnConnId(c.getNewConnectionId());
				otnAsonLink.setCategory("ConnEvent::InEffect");
				
				this.handleEvent(npaLinkChangeEvent);
			}	
				break;
			default:
				break;
		}
	}
	
	/**
	 * Returns at once unless orderStep is exactly "inEffect" or "implementation"; the match is
	 * case-sensitive and null is rejected. Port labels are built as NE name, "/", port name from
	 * the job event. The category becomes "JUEvent::" plus the step, for example
	 * "JUEvent::inEffect". Any exception, including a failed cast of the helper's result, is
	 * logged and the event is dropped.
	 */
	public void connectionStateChange( JUData_M c, String orderStep ) {

		if( orderStep==null || (orderStep.equals("inEffect")==false && orderStep.equals("implementation")==false))
			return;
			try {
				WdmJobEventImpl je = (WdmJobEventImpl) WdmJobEventHelper.create(c, null);
				
				NPALinkChangeEvent npaLinkChangeEvent;
				
				npaLinkChangeEvent = new NPALinkChangeEvent();
				npaLinkChangeEvent.setNpaId(-1);
				npaLinkChangeEvent.setNpaUserLabel("");
				npaLinkChangeEvent.setAssigned();		
				
				OtnAsonLink otnAsonLink = npaLinkChangeEvent.createAsonLink();
				otnAsonLink.setAPortLabel(je.getA1NeName()+"/"+je.getA1PortName());
				otnAsonLink.setZPortLabel(je.getZ1NeName()+"/"+je.getZ1PortName());
				otnAsonLink.setNpaName("");
				otnAsonLink.setName(je.getConnectionName());
				otnAsonLink.setId(-1);
				
				/*	fall back to the connection id when there is no valid
				 * 	primary connection id
				 */
				long otnConnectionId = je.getPrimaryConnectionId(); 
				// A negative primary id triggers the fallback. For example, primary id -1 with
				// connection id 4711 gives 4711. If the conversion throws, the exception is
				// swallowed and the negative primary id is kept.
				if( otnConnectionId < 0 ) {
					try {
						otnConnectionId = Long.valueOf(je.getConnectionId());
					} catch( Exception e ) { }
				}
				otnAsonLink.setOtnConnId( otnConnectionId );
				otnAsonLink.setCategory("JUEvent::"+orderStep);
				
				this.handleEvent(npaLinkChangeEvent);
			}
			catch( Exception ee ){
				log.error( "connectionStateChange()", ee );
			}
	}
	
	/**
	 * Creates a new dispatcher for each event and copies in the current addresses, browser and the
	 * event's MDC. It then hands the dispatcher over with an empty channel name, which the next
	 * method ignores.
	 */
	@Subscribe
	public void handleEvent(NPALinkChangeEvent evt) {
		
		AsonEventBusNpaLinkChangeDispatcher dispatcher = new AsonEventBusNpaLinkChangeDispatcher(evt);
		dispatcher.setPublisher( this );
		dispatcher.setOtnPathChannelAddress(this.getOtnPathChannelAddress());
		dispatcher.setOtnTrailChannelAddress(this.getOtnTrailChannelAddress());
		dispatcher.setNprPhysicalChannelAddress(this.getNprPhysicalChannelAddress());
		dispatcher.setOtnConnBrowser(this.getOtnConnBrowser());
		
		dispatcher.setMDC( evt.getMDC() );
		this.handleEvent("", dispatcher);
	}
	
	/**
	 * Accepts only Runnable objects; anything else is logged and dropped. execute queues the
	 * dispatcher and returns without waiting. An exception from execute, such as a rejection by
	 * the executor, is logged and the event is not retried.
	 */
	@Override
	public void handleEvent(String m_channel, Object dispatcher) {
		if( ! (dispatcher instanceof Runnable) ) {
			log.error("{}.handleEvent() - unsupported class", dispatcher);
			return;
		}
		
		try {
			// submit to run at later time 
			this.getExecutor().execute( (Runnable) dispatcher);
		} catch( Exception ex ) {
			log.error( "handleEvent() ** exception", ex );
		}
	}
	
	 /**
	  * @param	channel			the internal event bus channel.
	  * 						forward call to EventBus transport
	  */
	@Override	
	public void publishToChannel(String channel, Object o) {
		
		// Converting first means the log line and the base class get the same payload: the JSON
		// string, or null when conversion fails.
		Object jsonObject = convertToJson (o);

		if( evlog.isInfoEnabled() ) {
			evlog.info(	"{}.publishToChannel({}) - {}", 
						((Object)this).getClass().getSimpleName(),
						channel, 
						jsonObject
						);
		}
		super.publishToChannel( channel, jsonObject );
	}
	
	/**
	 * Method to convert an object to JSON
	 * @param obj		the object to convert
	 * @return 			JSON, or null if the conversion fails or yields "null"
	 */
	public Object convertToJson (Object obj) {
		
		// A new mapper is built on every call, so calls share no mapper state.
		ObjectMapper objectMapper = new ObjectMapper();
		String jsonEvent = null;
		
		try {
			jsonEvent = objectMapper.writeValueAsString(obj);	
			// A null input serializes to the text "null", which is turned into a null result. A
			// serialization exception is logged at info level and also gives null.
			if (jsonEvent != null && jsonEvent.equalsIgnoreCase("null")==false ) {
				log.info("{}.convertToJson: {} ", ((Object)this).getClass(), jsonEvent);
			}
			else
				jsonEvent = null;
		} catch (Exception e) {
			log.info ("convertToJson: ** exception", e);
		}
		
		return jsonEvent;
	}
	
}
