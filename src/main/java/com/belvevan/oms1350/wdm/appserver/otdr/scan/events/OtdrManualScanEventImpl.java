/*
 * Publishes a modify notification for one physical connection. It loads the stored PhysicalConn
 * through the generic service, marks it with the event type and object id, and hands it to the
 * event receiver on the PhysicalConn events topic with a one-element list holding
 * otdrScanFileData. Both collaborators are injected by Spring, so the method works only on a
 * container-managed instance.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.events;

import org.springframework.stereotype.Component;

import com.belvevan.oms1350.ason.events.EventReceiver;
import com.belvevan.oms1350.ason.service.GenericService;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;

import jakarta.annotation.Resource;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

@Component("otdrManualScanEventImpl")
public class OtdrManualScanEventImpl implements OtdrManualScanEvent {

	private static final Logger log = LoggerFactory.getLogger(OtdrManualScanEventImpl.class);

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;

	@Resource(name="EventReceiver")
	private  EventReceiver eventReceiver;
	
	@Override
	public void phylinkModifyEvents(long physicalConnectionId) {
				PhysicalConn pcDb = otnAsonGenericService.get(PhysicalConn.class, Long.valueOf(physicalConnectionId));
				pcDb.EventType = "Modify";
				// The narrowing cast keeps the low 32 bits, so an id of 2147483648 becomes
				// -2147483648.
				int objectId = (int)physicalConnectionId;
	            pcDb.ObjectId = objectId;
	            eventReceiver.sendAsonMessage("/oms1350/events/npr/PhysicalConn", pcDb,
						Arrays.asList("otdrScanFileData"));
	}

}
