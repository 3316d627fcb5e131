package com.nokia.oms1350.npr.svc;

import com.belvevan.oms1350.ason.common.AsonResponse;
import com.belvevan.oms1350.ason.events.EventReceiver;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Events of the NPR physical connections to the GUI ("/oms1350/events/npr/PhysicalConn"), and the
 * error replies of NPR requests.
 */
@Component("nprEventUtil")
public class NprEventUtilImpl implements NprEventUtil {

	private static final Logger LOG = LoggerFactory.getLogger(NprEventUtilImpl.class);
	private static final String PHYSICAL_CONN_EVENT = "/oms1350/events/npr/PhysicalConn";

	@Autowired
	@Qualifier("EventReceiver")
	private EventReceiver eventReceiver;

	/** One error reply with the message tag and its parameters. */
	@Override
	public List<AsonResponse> getAsonResponse(String messageTag, String[] parameters) {
		AsonResponse response = new AsonResponse();
		response.setMessagetag(messageTag);
		response.setParameters(parameters);
		response.setRequestType(RequestType.Error);
		// A fresh mutable list holding the single error reply.
		List<AsonResponse> responses = new ArrayList<>();
		responses.add(response);
		return responses;
	}

	/** Sends the physical connection as changed in the named attributes. */
	@Override
	public void sendEvent(PhysicalConn physicalConn, String eventType, List<String> changedAttributes) {
		// The caller's object is changed, not a copy.
		physicalConn.EventType = eventType;
		// An ObjectId that is already set is kept.
		if (physicalConn.ObjectId == null) {
			physicalConn.ObjectId = physicalConn.getId();
		}
		eventReceiver.sendAsonMessage(PHYSICAL_CONN_EVENT, physicalConn, changedAttributes);
	}

	/** Sends the physical connection of the id as changed in the attributes of the map, with their new values. */
	@Override
	public void sendEvent(int connId, Map<String, String> attributes, String eventType) {
		PhysicalConn conn = new PhysicalConn();
		conn.setId(connId);
		BeanWrapper properties = PropertyAccessorFactory.forBeanPropertyAccess(conn);
		for (Map.Entry<String, String> attribute : attributes.entrySet()) {
			if (properties.isWritableProperty(attribute.getKey())) {
				// String values are converted to the property's type; a value that cannot be
				// converted throws.
				properties.setPropertyValue(attribute.getKey(), attribute.getValue());
			} else {
				LOG.warn("Physical connection {} has no attribute {} for the {} event", connId, attribute.getKey(), eventType);
			}
		}
		// Every key is reported as changed, including the ones skipped above as unknown.
		sendEvent(conn, eventType, new ArrayList<>(attributes.keySet()));
	}
}
