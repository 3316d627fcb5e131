package com.belvevan.oms1350.ason.events;

import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;

import java.util.List;

/** Sends the ASON events to the web clients. */
public interface EventReceiver {

	/** Sends the statistics (pie chart) message on the channel. */
	void AddPieAsonMessage(String channel, String message);

	/** Sends the statistics (pie chart) message on the ASON statistics channel. */
	void AddPieMessage(String message);

	/** Tells that the attributes of the physical connection changed. */
	void sendAsonMessage(String channel, PhysicalConn physicalConn, List<String> changedAttributes);
}
