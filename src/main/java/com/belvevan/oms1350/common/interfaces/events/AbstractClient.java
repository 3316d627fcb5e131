package com.belvevan.oms1350.common.interfaces.events;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.common.messaging.MessagePublisher;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base of the event bus clients: publishes objects on channels through the message publisher,
 * as they are when they are text and as JSON otherwise.
 */
public abstract class AbstractClient implements PublishingClient {

	private static final Logger LOG = LoggerFactory.getLogger(AbstractClient.class);

	/**
	 * One mapper is shared by all clients; a Jackson ObjectMapper can be shared across threads
	 * once it is configured.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();

	@Autowired
	private MessagePublisher messagePublisher;

	/**
	 * Null until setPublishChannels is called; publish does not read it and takes any channel it
	 * is given.
	 */
	private List<String> publishChannels;

	@Override
	public List<String> getPublishChannels() {
		return publishChannels;
	}

	public void setPublishChannels(List<String> publishChannels) {
		this.publishChannels = publishChannels;
	}

	public MessagePublisher getMessagePublisher() {
		return messagePublisher;
	}

	public void setMessagePublisher(MessagePublisher messagePublisher) {
		this.messagePublisher = messagePublisher;
	}

	@Override
	public void publishToChannel(String channel, Object o) {
		// The two-argument form always publishes as persistent.
		publish(channel, o, true);
	}

	@Override
	public void publishToChannel(String channel, Object o, boolean persistent) {
		publish(channel, o, persistent);
	}

	/**
	 * Publishes as given; subclasses give the three-argument form another meaning, so the
	 * two-argument form does not go through it. The message publisher keeps no channel
	 * persistence of its own; the flag is only logged.
	 */
	private void publish(String channel, Object o, boolean persistent) {
		String message;
		try {
			// A String goes out as it is, so it is never quoted as a JSON string.
			message = o instanceof String ? (String) o : MAPPER.writeValueAsString(o);
		} catch (JsonProcessingException e) {
			// A serialisation failure is logged and the object dropped; the caller gets no
			// exception.
			LOG.error("{}: object not published on {}: {}", getClass().getSimpleName(), channel, e.getOriginalMessage());
			return;
		}
		LOG.debug("{} publishes on {} (persistent {})", getClass().getSimpleName(), channel, persistent);
		messagePublisher.publishMessage(channel, message);
	}
}
