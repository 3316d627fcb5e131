/*
 * Bulk-operation item that calls either getPmTpsActionStart or getPmTpsActionEnd on an
 * OtnPortMgmtControllerBeanImpl. The constructor captures all request fields, and
 * setOtnPortMgmtController must then supply the bean. performOperation dispatches on type and
 * passes this item to the bean as one of its arguments.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.pmtp.multipleTp;

import com.belvevan.oms1350.wdm.webserver.controllers.common.BulkOperationItemV2;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.OtnPortMgmtControllerBeanImpl;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.PmCounterRequest;

import java.util.ArrayList;

public class MultipleTPOperationItem extends BulkOperationItemV2 {

	String type = null;
	OtnPortMgmtControllerBeanImpl beanImpl;
	String id = null;
	String counters = null;
	String frequency = null;
	String duration = null;
	String channelName = null;
	String requestId = null;
	String connectionid = null;
	String isSimulateData = null;
	String granularity = null;
	String location = null;
	String direction = null;
	ArrayList<PmCounterRequest> portBasedConnectionId = null;

	String portRate = null;

	public MultipleTPOperationItem(String id, String frequency, String duration, String counters, String connectionid, String granularity, String location,
			String direction, String portRate, String isSimulateData, String type, String channelName, String requestId) {

		this.id = id;
		this.type = type;
		this.frequency = frequency;
		this.duration = duration;
		this.counters = counters;
		this.channelName = channelName;
		this.requestId = requestId;
		this.connectionid = connectionid;
		this.isSimulateData = isSimulateData;
		this.granularity = granularity;
		this.location = location;
		this.direction = direction;
		this.portRate = portRate;
	}

	@Override
	public void performOperation() {

		// type is matched ignoring case, so "START" or "Stop" also work. Any other value does
		// nothing, and a null type throws NullPointerException. beanImpl must already be set
		// through setOtnPortMgmtController, since the constructor leaves it null.
		if (type.equalsIgnoreCase("start")) {
			beanImpl.getPmTpsActionStart(id, frequency, duration, counters, connectionid, granularity, location, direction, portRate, isSimulateData,
					channelName, requestId, this, null);
		} else if (type.equalsIgnoreCase("stop")) {
			// Stopping needs only id and requestId; the other captured fields are used only when
			// starting.
			beanImpl.getPmTpsActionEnd(id, requestId, this);
		}

	}

	public void setOtnPortMgmtController(OtnPortMgmtControllerBeanImpl beanImpl) {
		this.beanImpl = beanImpl;
	}

}
