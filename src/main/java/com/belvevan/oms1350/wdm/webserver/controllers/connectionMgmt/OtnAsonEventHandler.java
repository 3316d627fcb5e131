/*
 * Listens on a Guava event bus for ASON trail events and, when an SNC-deleted event names a
 * nonzero end-to-end OTN trail id, asks the injected connection lifecycle service to delete that
 * connection together with its clients. It builds a filter keyed by the trail id and a
 * fixed-identity operation request for the notification session, then passes both to
 * deleteConnection. Exceptions raised while handling the event are logged and not rethrown to the
 * bus.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.ason.common.AsonTrailEvent;
import com.belvevan.oms1350.ason.common.EventType;
import com.belvevan.oms1350.wdm.appserver.common.WdmOperationImpl;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnectionLCService;
import com.google.common.eventbus.AllowConcurrentEvents;
import com.google.common.eventbus.Subscribe;
import com.nokia.oms1350.guava.events.BasicEventHandler;

import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("otnAsonEventHandler")
public class OtnAsonEventHandler extends BasicEventHandler {
	@Autowired
	@Qualifier("WdmConnectionServices")
	private ConnectionLCService connecService;

	public OtnAsonEventHandler() {
	}

	private static final Logger LOG = LoggerFactory.getLogger("AsonDiscovery");

	/**
	 * The bus may call this from several threads at once, so everything per event is kept in local
	 * variables and only the injected service is shared.
	 */
	@Subscribe
	@AllowConcurrentEvents
	public void receiveOtnAsonEvent(AsonTrailEvent trailEvent) throws Exception {
		LOG.debug("Entered receiveOtnAsonEvent: {}", trailEvent);
		try {
			// Events of any other type, and deletions carrying a trail id of 0, fall through
			// without calling the service.
			if ((trailEvent.getEventType().equals(EventType.ET_ASONSNC_DELETED))
					&& (trailEvent.getEndToEndOtnTrailId() != 0L)) {
				LOG.debug("Received the DB delete operation for OTN connectionId {}",trailEvent.getEndToEndOtnTrailId());
				ConnFilterParams conn = new ConnFilterParams();
				conn.setConnectionid(trailEvent.getEndToEndOtnTrailId());
				String type = "NtwConnDeleteWithClients";
				conn.setActiontype(type);
				// The action type is stored both through its setter and under the generic "type"
				// key.
				conn.set("type", type);
				String serviceName = "DeleteConnectionWithClients";
				WdmOperationImpl op = new WdmOperationImpl();
				op.setServiceName(serviceName);
				// Gives an id from 0 to 999999; the seed is the current millisecond, so two events
				// handled in the same millisecond get the same request id.
				op.setRequestId(new Random(System.currentTimeMillis()).nextInt(1000000));
				op.setSessionId("asonNotif");
				op.setClientName("alcatel");
				op.setClientLocation("127.0.0.0");
				LOG.info("OTN invoked for {} with operationType {} on connection {} ", serviceName, type,
						trailEvent.getEndToEndOtnTrailId());
				connecService.deleteConnection(op.getRequest(), conn);
			}
		} catch (Exception e) {
			LOG.error("Generic EventProcessing Exception: {}", e);
			e.printStackTrace();
		}

		LOG.debug("Leaving receiveSNCDiscoveredEvent");
	}

}
