/*
 * Builds the TP browser request for a client-port inventory query and turns the browser's
 * client-port list into the REST response. It also rejects contradictory filter flag combinations.
 * All methods are static; the only state is the logger.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.model.ClientPortDetailedData;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnClientPort;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnClientPortResponse;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtnClientInventoryTransformer {

	static final Logger log = LoggerFactory.getLogger(OtnClientInventoryTransformer.class);

	/**
	 * Only the NE name, node name, node id and operation vary. The rate "20", a null in the fifth
	 * position and a run of "false"/"no" flags are passed through unchanged.
	 */
	public static TPBrowserRequest transformToOtnClientTpBrowserRequest(String neName, String nodeName, String nodeid,
			WdmOperation wdmOperation) {

		// Delegate to the connection port transformer

		return OtnConnectionPortTPInventoryTransformer.transformToTPBrowserRequest(neName, nodeName, nodeid, "20", null,
				"false", "no", "no", "false", "false", "false", "false", "false", "false", "false", null, null,
				wdmOperation);
	}

	/**
	 * Throws RuntimeException for three combinations: portAssigned "false" with either other
	 * filter non-null, and receivePowerPresent "true" with involvedInService "true" or "false",
	 * all compared case-insensitively. For example, portAssigned "true", involvedInService "false"
	 * and receivePowerPresent "true" is rejected. A null portAssigned throws NullPointerException
	 * at the first check.
	 */
	public static void validateFilter(String portAssigned, String involvedInService, String receivePowerPresent) {
		if (portAssigned.equalsIgnoreCase("false")
				&& (involvedInService != null || receivePowerPresent != null))
			throw new RuntimeException("Incorrect Filter provided");
		if (involvedInService != null && involvedInService.equalsIgnoreCase("false") && (receivePowerPresent != null
				&& receivePowerPresent.equalsIgnoreCase("true")))
			throw new RuntimeException("Incorrect Filter provided");
		if (involvedInService != null && involvedInService.equalsIgnoreCase("true") && (receivePowerPresent != null
				&& receivePowerPresent.equalsIgnoreCase("true")))
			throw new RuntimeException("Incorrect Filter provided");

	}

	/**
	 * Maps each entry one-to-one, in order, with no duplicate removal, and treats a null list as
	 * empty. The two info logs report the input and output sizes, which are always equal.
	 */
	public static OtnClientPortResponse transformToOtnClientPortInventoryResponse(
			List<ClientPortDetailedData> clientPortList, TPBrowserRequest filter) {
		if (clientPortList == null) {
			clientPortList = new ArrayList<ClientPortDetailedData>();
		}

		List<OtnClientPort> ports = new ArrayList<OtnClientPort>();
		OtnClientPortResponse rsp = new OtnClientPortResponse();
		log.info("transformToOtnClientPortInventoryResponse clientPortList size {}", clientPortList.size());
		for (ClientPortDetailedData portDetails : clientPortList) {
			OtnClientPort port = new OtnClientPort();
			port.setClassName("clientPort");
			port.setCardName(portDetails.getCardName());
			port.setNeId(portDetails.getNeId());
			port.setNeName(portDetails.getNeName());
			port.setPortid(portDetails.getPortid());
			port.setPortName(portDetails.getPortName());
			ports.add(port);

		}
		rsp.setPorts(ports);
		log.info("transformToOtnClientPortInventoryResponse returning with ports size {}", ports.size());
		return rsp;
	}

}
