/*
 * Turns a batch of evented OT line port indices into one command-framework retrieve request and,
 * when that request completes, sends the retrieved transponder ports to the TPCE service.
 * createNetworkRetrieveRequestForOtLinePort builds a GpcOtnPortInfoCallingContext, has
 * GpcCmdFwkHelper create and store the request with this adapter as its callback, then commits its
 * writes. requestCompleted walks the finished request's command groups and keeps each OT line port
 * retrieve command's SNMP response keyed by NE id. It flattens those responses into one set of
 * ports and passes the set to configureOtLineTp only when it is non-empty.
 */
package com.nokia.nfmt.gpc;

import com.nokia.gpcint.tpce.service.TpceService;
import com.nokia.nfmt.npt.model.GpcPortIndex;
import com.nokia.nfmt.npt.snmp.XponderPort;
import com.nokia.oms.ason.proxy.NeData;
import com.nokia.oms.cmd.Cmd;
import com.nokia.oms.cmd.CmdGroup;
import com.nokia.oms.cmd.CmdRequest;
import com.nokia.oms.cmd.CmdRequestCallingContext;
import com.nokia.oms.cmd.CommandRequestFactory;
import com.nokia.oms.cmd.RequestCompletionCallback;
import com.nokia.oms.cmd.gpc.GpcNeContainer;
import com.nokia.oms.cmd.gpc.GpcOtLinePortOnEventReq;
import com.nokia.oms.cmd.gpc.GpcOtLinePortRtrvCmd;
import com.nokia.oms.cmd.gpc.GpcOtnPortInfoCallingContext;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObjectImpl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/** adapt change events to the command framework
 * createNetworkRetrieveRequestForOtLinePort is called with collected data
 * creates command frame work request and sends requests
 */

@Component
public class GpcCreateOtLinePortEventAdapter implements RequestCompletionCallback {	
	@Autowired
	TpceService tpceService;
	@Autowired
	@Qualifier("CommandRequestFactory")
	private CommandRequestFactory requestFactory;
	@Autowired
	GpcCmdFwkHelper gpcCmdHelper;

	public static Logger LOG = LoggerFactory.getLogger(GpcCreateOtLinePortEventAdapter.class);

	/**
	 * Called to create, store and commit(to db) and send the commands
	 * to network
	 */
	public void createNetworkRetrieveRequestForOtLinePort(List<GpcPortIndex> portIndices) {
		// get context, add callback, process command
		
		GpcOtnPortInfoCallingContext ctx = new GpcOtnPortInfoCallingContext();
		// Copying into a LinkedHashSet drops duplicate indices but keeps list order; a null list
		// throws NullPointerException here.
		ctx.setEventedOtLinePorts(new LinkedHashSet<GpcPortIndex>(portIndices));
		ctx.setObjectActedUpon(new OtnObjectImpl());
		
		// The verb picks the request type the factory builds; requestCompleted casts the finished
		// request to GpcOtLinePortOnEventReq, so the two must match.
		String cmdVerb = "GpcOtLinePortOnEventReq";
		
		CmdRequest req = gpcCmdHelper.createAndStoreRequest(requestFactory, ctx, cmdVerb, this);
		
		
		// Runs after createAndStoreRequest has returned, so outside the transaction the helper
		// opens through its Spring proxy.
		req.commitDoWrite();
		
		LOG.debug("createNetworkRetrieveRequestForOtLinePort: Created and Sent Commands ");
	}

	@Override
	public void handlePostCompletion(CmdRequestCallingContext ctx) {

	}

	@Override
	public void requestCompleted(CmdRequest request, CmdRequestCallingContext ctx) {
		// Both casts throw ClassCastException for any request or context not of the types built in
		// createNetworkRetrieveRequestForOtLinePort.
		GpcOtLinePortOnEventReq otLineReq = (GpcOtLinePortOnEventReq) request;
		GpcOtnPortInfoCallingContext context = (GpcOtnPortInfoCallingContext) ctx;

		LOG.debug("BEGIN: GpcCreateOtLinePortEventAdapter::RequestCompletionCallback.");
		Map<Integer, NeData<XponderPort>> networkData = consolidateDataFromCommands(otLineReq);
		Set<XponderPort> xponderPorts = extractXponderPort(networkData);
		// Null comes from extractXponderPort when its stream threw; an empty set means nothing is
		// sent to TPCE.
		if ((xponderPorts != null) && (xponderPorts.size() > 0)) {
			tpceService.configureOtLineTp(xponderPorts);
			LOG.debug("Finished Sending OTLineTPs to TPCE.");
		}
	}

	/**
	 * Flattens every NE's port list into one set. An entry with null or empty data maps to null,
	 * which flatMap treats as an empty stream; for example {1: [a, b], 2: empty} gives {a, b}.
	 * Collectors.toSet replaces the LinkedHashSet made first, so order is not kept. Any exception,
	 * such as from a null NeData value, makes the method return null.
	 */
	private Set<XponderPort> extractXponderPort(Map<Integer, NeData<XponderPort>> neToXponderMap) {
		Set<XponderPort> ports = new LinkedHashSet<>();
		try {
			ports = neToXponderMap.keySet().stream().flatMap((key) -> {
				if (neToXponderMap.containsKey(key) && (neToXponderMap.get(key).getNeData() != null)
						&& (neToXponderMap.get(key).getNeData().size() > 0)) {
					return neToXponderMap.get(key).getNeData().stream();
				} else {
					return null;
				}
			})
			.collect(Collectors.toSet());
		} catch (Exception e) {

			ports = null;
		}
		return ports;
	}

	
	/**
	 * Keys each GpcOtLinePortRtrvCmd's SNMP response by the NE id of its associated GpcNeContainer
	 * and ignores other command types. A later command with the same NE id overwrites the earlier
	 * response. An associated object that is not a GpcNeContainer throws ClassCastException.
	 */
	private Map<Integer, NeData<XponderPort>> consolidateDataFromCommands(GpcOtLinePortOnEventReq otLineReq) {
		Map<Integer, NeData<XponderPort>> result = new LinkedHashMap<>();
		for (CmdGroup grp : otLineReq.getCommandGroups()) {
			for (Cmd cmd : grp.getCommands()) {
				if (cmd instanceof GpcOtLinePortRtrvCmd) {
					GpcOtLinePortRtrvCmd theCommand = (GpcOtLinePortRtrvCmd) cmd;
					GpcNeContainer nec = (GpcNeContainer) theCommand.getAssociatedObject();
					result.put(nec.getNeId(), theCommand.getSnmpResponse());
				}
			}
		}
		return result;
	}
}
