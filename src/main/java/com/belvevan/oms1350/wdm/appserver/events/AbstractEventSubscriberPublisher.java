package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.AbstractClient;
import com.belvevan.oms1350.common.interfaces.events.PublishingClient;
import com.belvevan.oms1350.common.interfaces.events.SubscribingClient;
import com.belvevan.oms1350.common.interfaces.events.Transformer;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the base class for receiving (subscribing) and publishing Java
 * events. The received events are published to all the registered publishing
 * clients on their channels (see {@link #publishToAllChannels(Object)}).
 * 
 * Subclasses should extend this class and implement the
 * {@code handleEvent()} method.
 * 
 * Before publishing, the object is optionally transformed with the publish
 * transformer (see {@link #publishToChannel(String, Object, boolean)}), and it
 * is published on a persistent or non-persistent channel depending on the
 * channel persistence flag.
 * 
 * @see com.belvevan.oms1350.common.interfaces.events.AbstractClient#publishToChannel(String
 *      , Object)
 */
public abstract class AbstractEventSubscriberPublisher extends AbstractClient {

	/**
	 * One static logger named "CometLogger" is shared by every subclass, so log lines are told
	 * apart by the simple class name each message includes.
	 */
	private static final Logger logger = LoggerFactory.getLogger("CometLogger");
	// set default to true
	private boolean channelPersistence = true;

	public AbstractEventSubscriberPublisher() {
	}
	
	/**
	 * 
	 * @return the logger to use for logging any class log messages.
	 */
	public static Logger getLogger() {
		return logger;
	}

	/**
	 * A convenience method for getChannelPersistence().
	 * 
	 * @return whether the channel is persistent or not
	 */	
	public boolean isPersistentChannel() {
		return channelPersistence;
	}
	
	/**
	 * 
	 * @return whether the channel is persistent or not
	 */
	public boolean getChannelPersistence() {
		return channelPersistence;
	}

	/**
	 * Sets whether channels need to be persistent or not.
	 * 
	 * @param isPersistentChannel
	 */
	public void setChannelPersistence(boolean isPersistentChannel) {
		this.channelPersistence = isPersistentChannel;
		logger.info("{}.setChannelPersistence({}) - channel persistence initialization", getClass().getSimpleName(), isPersistentChannel());
	}

	
	/**
	 * Implemented by subclasses to handle an event received on a channel.
	 * 
	 * @param channel
	 *            the channel on which the event was received
	 * @param o
	 *            the received event
	 */
	public abstract void handleEvent(String channel, Object o);
	
	
	/**
	 * Get the Transformer used to transform an object before it is published.
	 * @return the publish transformer
	 */
	public Transformer getPublishTransformer() {
		return publishTransformer;
	}

	/**
	 * Set the Transformer used to transform an object before it is published.
	 * @param publishTransformer
	 */
	public void setPublishTransformer(Transformer publishTransformer) {
		this.publishTransformer = publishTransformer;
	}
	


	/**
	 * Get the Transformer used for subscribed events.
	 * @return the subscribe transformer
	 */
	public Transformer getSubscribeTransformer() {
		return subscribeTransformer;
	}

	/**
	 * Set the Transformer used for subscribed events.
	 * @param subscribeTransformer
	 */
	public void setSubscribeTransformer(Transformer subscribeTransformer) {
		this.subscribeTransformer = subscribeTransformer;
	}
	
	
	/**
	 * 
	 * @return the single className field to use
	 */
	public String getClassName() {
		return className;
	}


	/**
	 * @param className
	 *            the className to set
	 */
	public void setClassName(String className) {
		this.className = className;
	}


	/**
	 * @return the classNames
	 */
	public List<String> getClassNames() {
		return classNames;
	}

	
	/**
	 * @param classNames
	 *            the classNames to set
	 */
	public void setClassNames(List<String> classNames) {
		this.classNames = classNames;
	}

	
	/**
	 * Stays null until setI18nMessageFactory is called, so subclasses reading this field directly
	 * must allow for null.
	 */
	protected WdmI18nMessageFactory i18nMessageFactory = null;
	String  className ; // represents the Java event class to use
	List<String> classNames ;  // represents Java event classes to use, if more than one exists
	
	Transformer subscribeTransformer ;
	Transformer publishTransformer ;
	
	
	
	public void setI18nMessageFactory(WdmI18nMessageFactory wdmI18nMessageFactory) {
		this.i18nMessageFactory = wdmI18nMessageFactory;
	}
	
	public WdmI18nMessageFactory getI18nMessageFactory() {
		return i18nMessageFactory;
	}	

	
	List<String> subscribeChannels;
	
	public List<String> getSubscribedChannels() {
		return subscribeChannels;
	}

	/**
	 * Sets the channels this publisher is subscribed to.
	 * 
	 * @param subscribeChannels
	 */
	public void setSubscribedChannels(List<String> subscribeChannels) {
		this.subscribeChannels = subscribeChannels;
	}

	
	List<PublishingClient> publishClients;
	
	public List<SubscribingClient> getSubscribeClients() {
		return subscribeClients;
	}

	
	public void setSubscribeClients(List<SubscribingClient> subscribeClients) {
		this.subscribeClients = subscribeClients;
	}	

	
	public List<PublishingClient> getPublishClients() {
		return publishClients;
	}

	
	public void setPublishClients(List<PublishingClient> publishClients) {
		this.publishClients = publishClients;
	}
	
	
	List<SubscribingClient> subscribeClients;
	List<String> publishChannels;
	
	
	/**
	 * 
	 * The following method will get a class from the received channel by
	 * searching it in the subscribed channels list. The index found in that
	 * list will be used to find the class with the same index in the
	 * classNames list. If no class is found that way, the first class in the
	 * classNames list is used, and if there is none, the single className.
	 * 
	 * If there is only one subscribed channel, the first class in classNames,
	 * or else the single className, is used.
	 * 
	 * @param m_channel
	 *            , the channel name received by handleEvent()
	 * @return the class corresponding to the received channel name. Will return
	 *         null if the class is not found.
	 **/
	public Class<?> getClassFromChannel(String m_channel) {

		String fullClassName = null;
		try {

			Class<?> classObj = null;

			int nbClasses = 0;
			if (getClassNames() != null)
				nbClasses = getClassNames().size();

			int i = 0;
			// With exactly one subscribed channel the received channel name is never compared. The
			// first classNames entry wins over className even if the names differ.
			if (getSubscribedChannels().size() == 1) {
				if (getClassNames() != null) {
					fullClassName = getClassNames().get(0);
					classObj = Class.forName(fullClassName);
					return classObj;
				}
				else if (getClassName() != null) {
					fullClassName = getClassName(); 
					classObj = Class.forName(fullClassName);
					return classObj;
				}
				else {
					logger.debug("getClassFromChannel(): className(s) not configured, channel = <{}>", m_channel);
					return classObj;
				}
			}

			// After the loop i is the index of the first matching channel, or the list size when
			// nothing matches. A null m_channel never matches.
			for (String ch : getSubscribedChannels()) {
				if (ch.equals(m_channel))
					break;
				i++;
			}

			// Example: channels [A, B, C] and classNames [X, Y]. Channel B gives i = 1, which maps
			// to Y. Channel C gives i = 2, not below nbClasses = 2, so classObj stays null and the
			// fallback below picks X. An unknown channel D gives i = 3 and also falls back to X.
			if (i >= getSubscribedChannels().size()) {
				logger.debug("getClassFromChannel(): channel not found <{}>", m_channel);
			} else if (i < nbClasses) {
				fullClassName = getClassNames().get(i);
				classObj = Class.forName(fullClassName);
			}

			if (classObj == null) {
				if (nbClasses > 0) // take the value of the first one.
				{
					fullClassName = getClassNames().get(0);
					classObj = Class.forName(fullClassName);
				} else {
					logger.debug("getClassFromChannel(): class not found for channel <{}>", m_channel);
				}
			}
			
			// This step is reached only when classNames is null or empty, so the single className
			// is the last resort.
			if(classObj == null)
			{
				fullClassName=getClassName();
				classObj = Class.forName(fullClassName);
			}

			return classObj;

		} catch (ClassNotFoundException cnfe) {
			logger.error("{}.getClassFromChannel() ** class not found!!", getClass().getSimpleName(), cnfe);
		}
		return null;

	}

	
	/**
	 * @return the publishChannels
	 */
	@Override
	public List<String> getPublishChannels() {
		return publishChannels;
	}

	/**
	 * @param publishChannels
	 *            the publishChannels to set
	 */
	public void setPublishChannels(List<String> publishChannels) {
		this.publishChannels = publishChannels;
	}

	
	/**
	 * Publishes the Object o to each of the clients on different channels
	 * 
	 * @param o
	 *            the Object to publish
	 */
	public void publishToAllChannels(Object o) {
		
		 // iterate on channels
		getLogger().debug("list of publishing client {}", publishClients.size());
		// Each client publishes on its own channel list, not on this object's publishChannels. The
		// same object is handed over once for every client and channel pair. Any transformation is
		// left to each client's publishToChannel.
		for (PublishingClient publishClnt : publishClients) {

			final List<String> publishChannels = publishClnt.getPublishChannels();

			getLogger().debug("list of publishing channels {}", publishChannels.size());
			for (String channel : publishChannels) {

				publishClnt.publishToChannel(channel, o);
			}
		}
	}
	
	
	/**
	 * Publishes the object on the channel after transforming it.
	 * 
	 * @param channel
	 *            the channel on which the object will be published
	 * @param o
	 *            the Object to publish
	 */
	@Override
	public void publishToChannel(String channel, Object o) {
	// delegate to the overloaded method passing flag to transform object before publishing
       publishToChannel(channel, o, DO_TRANSFORM_OBJECT);
	}
	
	/**
	 * A constant that indicates whether or not the object to be published onto
	 * the channel should be transformed using the publish transformer before
	 * it is published.
	 */
	public static final boolean DO_TRANSFORM_OBJECT = true;
	
	/**
	 * The total running count of the # of calls to the method and serves only
	 * as an indicator of # of messages published to a Subscriber client channel
	 */
	private int publishCount = 0;	
	/**
	 * Publishes the object on the channel, on a persistent or non-persistent
	 * channel depending on the channel persistence flag.
	 * 
	 * @param channel
	 *            the channel on which the object will be published
	 * @param o
	 *            the Object to publish
	 * @param doTransformObject true if we want to use the transformer to transform the object before publishing to the channel,
	 *                          false if the object is published as it is.
	 */
	@Override
	public void publishToChannel(String channel, Object o, boolean doTransformObject) {
		
		// transform the object with the publish transformer if requested
		Object toPubObject = o;
		// A publish transformer must be set whenever transformation is requested. From here on,
		// the transformer's result, not o, is what gets published.
		if (doTransformObject) {
		    toPubObject = getPublishTransformer().transform(o);
		}
		if (logger.isTraceEnabled()) {
			
			// The counter advances only while trace logging is enabled, so it counts calls made
			// during tracing. It logs on counts 10, 20, 30 and so on.
			if ((++publishCount % 10) == 0) {
				// log message every 10 for performance
				logger.trace("{}.publishToChannel({}) - persistence flag is {}  count={}",
						getClass().getSimpleName(), channel, isPersistentChannel(), String.valueOf(publishCount));
			}			
		}

		// check if the channel should be persistent or not
		if (!isPersistentChannel()) {
			// not persistent channel
			super.publishToChannel(channel, toPubObject, false);
			
		} else {
			// default
			super.publishToChannel(channel, toPubObject);
		}
	}

	
	/**
	 * Publishes o to all publishing clients only when its runtime class is exactly cl. Other
	 * events are dropped after a debug message.
	 */
	public void handleEventForExpectedClass(String m_channel, Object o, Class<?> cl) {
		
		// Check if the event is of expected class type 
		// If not expected, then do not publish it
		StringBuilder sb = new StringBuilder();

		// The check is exact class equality, so instances of subclasses of cl are rejected. A null
		// o passes the check and is published.
		if ((o != null) && !o.getClass().equals(cl)) {
			sb.append(getClass().getSimpleName()).append(": unexpected event type: ").append(o.getClass().getSimpleName());
			if (getLogger().isDebugEnabled()) {
				getLogger().debug("{}", sb.toString());
			}

			// Returning here means a rejected event reaches no client at all.
			return;
		}
		else { // valid expected event
			sb.append(getClass().getSimpleName()).append(".handleEvent()");
			if (getLogger().isDebugEnabled()) {
				getLogger().debug("{}", sb.toString());
			}
		}
		
		publishToAllChannels(o);
	}
	
	/** flag used to signify whether or not an event storm is in progress.
	 */
	boolean eventStormInProgress = false;

	/**
	 * 
	 * @return boolean true if there is an event storm in progress and false otherwise
	 */
	public boolean isEventStormInProgress() {
		// This class only stores the flag. Acting on it is left to whoever reads it.
		return eventStormInProgress;
	}

	/** 
	 * Sets the flag that determines whether or not an event storm
	 * is in progress.
	 * 
	 * @param eventStormInProgress true if there is an event storm in progress and false otherwise 
	 */
	public void setEventStormInProgress(boolean eventStormInProgress) {
		this.eventStormInProgress = eventStormInProgress;
	}


}
