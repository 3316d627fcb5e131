package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.PublishingClient;
import com.belvevan.oms1350.common.util.debuggingHooks.UnitTestingProperties;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.nokia.nfmt.events.model.ClientParam_M;
import com.nokia.nfmt.events.model.JUData_M;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/*---------------------------------------------------------------------
 * EventSubscriberPublisher
 *
 * Extends the AbstractEventSubscriberPublisher to get a reference to
 * PublishingClients and use them to publish the events.  This is done
 * by obtaining the Publishing Clients from the AbstractEventSubscriberPublisher
 * superclass and looping through the client list.  For each publish channel
 * on each client, the event subscriber's handleEvent() callback method is called
 * to perform the actual event publishing.
 * 
 *
 */
@SuppressWarnings("unused")
@Component
public class JobEventSubscriberPublisher extends AbstractEventSubscriberPublisher
{
	
	/**
	 * Property references
	 */
	@Autowired(required=false)
	private UnitTestingProperties unitTestingProperties;
	
	protected UnitTestingProperties getUnitTestingProperties(){
		if(unitTestingProperties == null){
			// Without an injected bean, a default instance is created once so property lookups
			// never see null.
			unitTestingProperties  = new UnitTestingProperties();
		}
		return unitTestingProperties;
	}
	
	
	private static final Logger      logger 		= LoggerFactory.getLogger( JobEventSubscriberPublisher.class );
	static final Logger     eventlog    	= LoggerFactory.getLogger( "event.log" );
	static final Logger     synclog    	= LoggerFactory.getLogger( "sync.log" );

	private JobEventSubscriberMulticaster mcast = null;

	/**
	 * Default constructor.
	 * Sets the subscribe transformer and obtains the job event multicaster.
	 */
	public JobEventSubscriberPublisher()
	{
		setSubscribeTransformer( new JobEventSubscriberTransformer() );
		
		// Every publisher instance shares the one multicaster, so a message factory set here
		// affects all of them.
		mcast = JobEventSubscriberMulticaster.getInstance();
		logger.info("{}: multicastor initialized - listeners({})", this.getClass().getSimpleName(), mcast.count() );
	}
	
	
	@Override
	public void setI18nMessageFactory(WdmI18nMessageFactory f)
	{
		i18nMessageFactory = f;
		mcast.setI18nMessageFactory(f);
	}
	
	
	/**
	 * convert string parameter to long.
	 * if parameter is not a number, return -1.
	 * @param s
	 * @return
	 */
	long string2Long(String s){
		long l  = -1;
		try {
			l = Long.parseLong(s);
		}
		catch(NumberFormatException nfe) {
			logger.error("JobEventSubscriberPublisher:invalid number{}", s);
		}
		
		return l;
	}
	
	/**
	 * The counter is not synchronized; under concurrent calls it only approximates the number of
	 * events.
	 */
	public int eventCounter = 0;
	

	/*----------------------------------------------------------------------------------
	 * handleEvent(String m_channel, Object transformedObject)
	 * 
	 * Processes the JU event for on-wards publishing to the client channels and
	 * dispatches it to the jobEventSubscriberMulticaster...
	 * 
	 */
	@SuppressWarnings("static-access")
	@Override
	public void handleEvent(String m_channel, Object transformedObject)
	{
		JUData_M ju = null;
		++eventCounter;

		logger.debug("prr: transformedObject: {}", transformedObject);

		if ( transformedObject instanceof JUData_M )
		{
			ju = (JUData_M)transformedObject;

			// ju cannot be null after the instanceof check; the test has no effect.
			if ( ju != null ) {
				if (eventlog.isDebugEnabled())
					eventlog.debug("JobEventSubscriberPublisher:handleEvent(), count={} ju={}", eventCounter, ju.toString() );
				
				if (ju.getClientParamList() != null) {
					for (ClientParam_M clientParam : ju.getClientParamList())
						if (clientParam.getParamName().equals("SYNCH_TYPE")) {
							if ((clientParam.getParamValue().equals("4") || clientParam.getParamValue().equals("11") )) {
								if (synclog.isDebugEnabled())
									synclog.debug("JobEventSubscriberPublisher:handleEvent(), count={} jn={}", eventCounter, ju.toString() );
							}
						}
				}
			}

			/**
			 * UNITTESTING::DROP all events if "unitTesting.jobEvent.dropAll" is set
			 */
			boolean TESTING_DropEvents  = Boolean.parseBoolean( getUnitTestingProperties().getProperty("unitTesting.jobEvent.dropAll")); 
			// With the drop property set, the event also skips the multicaster, not just the
			// client channels.
			if (TESTING_DropEvents) {
				eventlog.debug("UNITTESTING:JobEventSubscriberPublisher:handleEvent(): Not publishing events");
				return;
			}
			else {
				// This sends the event only to the clients which want to receive it.
				for ( PublishingClient publishClnt : publishClients ){
					List<String> publishChannels = publishClnt.getPublishChannels();
					for (String channel : publishChannels ){
						// A transaction id that is not numeric or is below 1 falls back to the
						// request-id client parameter.
						long thisReqId = string2Long(ju.getTranId());
						String thisReqIdStr = ju.getTranId();
						if (thisReqId < 1) {
							// Check if requestId is available as a client parameter (used for sync diff trails)	
							String requestId = ju.getRequestIdClientParam();
							if (requestId != null) {
								thisReqId = string2Long(requestId);
								thisReqIdStr = requestId;
							}
						}

						if ( thisReqId > 0 ) {
							String thisChannel = channel;
							if(!thisChannel.endsWith("/"))
								thisChannel = thisChannel + "/";
							// The channel path uses the resolved request id, taken from the fallback
							// parameter when the transaction id is not usable; for example "/jobs"
							// with id 17 becomes "/jobs/17/".
							thisChannel = thisChannel + thisReqIdStr+"/"; 
							eventlog.trace("publishing event to client channel {}", thisChannel);
							publishClnt.publishToChannel( thisChannel, ju );
						}
						else {
							String tmpmsg = ju.msg;
							if ( tmpmsg == null )  tmpmsg = "null";
                            // Transaction "000" is skipped without logging.
                            if (ju.getTranId() != null && ju.getTranId().equals("000") ) continue;
							logger.info("event ignored, invalid requestId={} msg={}",  ju.getTranId(),  tmpmsg);
							eventlog.error("event ignored, invalid requestId={} msg={}", ju.getTranId(), tmpmsg);
						}
					}
				}
			}
			// Local listeners get the event whether or not any client channel accepted it.
			mcast.publish(ju);
		}
		else {
			// This must have been something we weren't expecting?
			// warn and throw it away
			eventlog.error("JobEventSubscriberPublisher:handleEvent() unexpected event, count={} channelName={}", eventCounter, m_channel);
		}		
	}
}
