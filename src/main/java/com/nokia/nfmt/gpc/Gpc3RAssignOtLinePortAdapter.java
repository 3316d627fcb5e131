/*
 * Builds an OT line port retrieve request for a list of port indices and carries a set of 3R
 * entries along in the calling context under "3RPORTSET". When the request completes, the callback
 * gathers each retrieve command's SNMP response per NE and flattens them into one set of xponder
 * ports. It then attaches matching ports as the A and Z ends of each 3R entry and passes the
 * enriched set to the TPCE service. The two halves share state only through the calling context,
 * so the 3R set has to be stored before the request is committed.
 */
package com.nokia.nfmt.gpc;

import com.belvevan.oms1350.wdm.common.model.npt.NPTNpa3rList;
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

@Component
public class Gpc3RAssignOtLinePortAdapter implements RequestCompletionCallback {
	
	@Autowired
	TpceService tpceService;	
	
	@Autowired
	@Qualifier("CommandRequestFactory")
	private CommandRequestFactory requestFactory;
		  
	@Autowired
	GpcCmdFwkHelper gpcCmdHelper;
	
	public static Logger LOG = LoggerFactory.getLogger(Gpc3RAssignOtLinePortAdapter.class);
	
	/**
	 * Sends a retrieve request for the given OT line ports; the 3R set is kept
	 * in the calling context for the completion callback.
	 */
	public void createNetworkRetrieveRequestForOtLinePort(
			List<GpcPortIndex> portIndices, Set<NPTNpa3rList> threeRSet) {
		
		GpcOtnPortInfoCallingContext ctx = new GpcOtnPortInfoCallingContext();
		
		// The LinkedHashSet drops duplicate port indices but keeps the caller's order.
		ctx.setEventedOtLinePorts(new LinkedHashSet<>(portIndices));
		// requestCompleted reads the 3R set back from this same key, so the two key strings must
		// stay identical.
		ctx.getAdditionalInfo().put("3RPORTSET",threeRSet);
		String cmdVerb = "GpcOtLinePortOnEventReq";
		// Passing this registers the adapter as the completion callback, which is how
		// requestCompleted gets invoked for this request.
		CmdRequest req = gpcCmdHelper.createAndStoreRequest(requestFactory, ctx,cmdVerb, this);
		// Sends the request; the context has to be fully filled before this call, because
		// completion only has what was stored here.
		req.commitDoWrite(); 
		LOG.debug("createNetworkRetrieveRequestForOtLinePort (3R): Created and Sent Commands ");
		
	}

	
	
	@Override
	public void requestCompleted(CmdRequest request, CmdRequestCallingContext ctx) {
		// These casts assume the request and context came from
		// createNetworkRetrieveRequestForOtLinePort; any other type throws ClassCastException.
		GpcOtLinePortOnEventReq otLineReq = (GpcOtLinePortOnEventReq)request;
		GpcOtnPortInfoCallingContext context = (GpcOtnPortInfoCallingContext)ctx;
		LOG.debug("BEGIN: GpcCreateOtLinePortEventAdapter (3R)::RequestCompletionCallback.");
		
		//For each GpcOtLinePortRtrvCmd under otLineReq, fetch the NeData<XponderPort> parse it, merge it
		Map<Integer, NeData<XponderPort>> networkData = consolidateDataFromCommands(otLineReq);
		
		//extract the xponder ports
		Set<XponderPort> xponderPorts = extractXponderPort(networkData);
		
		// The set is enriched in place by mergeThreeRWithOtLineData, and the same set object then
		// goes to configure3Rport.
		Set<NPTNpa3rList> threeRportSet=  (Set<NPTNpa3rList>) ctx.getAdditionalInfo().get("3RPORTSET"); 
		//for each of the xponderports, find the matching threeR entry and plug it in
		mergeThreeRWithOtLineData(threeRportSet, xponderPorts);
		
		// call TPCE API to send information
		tpceService.configure3Rport(threeRportSet);		
		LOG.debug("Finished Sending OTLineTPs to TPCE.");
		
	}
	
	private void mergeThreeRWithOtLineData(Set<NPTNpa3rList> threeRportSet, Set<XponderPort> xponderPorts) {
		LOG.debug("BEGIN: mergeThreeRWithOtLineData");
		
		// Example: an entry with neId 5, aIfindex "101" and zIfindex "202" takes the port (5,101)
		// as its A end and (5,202) as its Z end. A non-numeric ifindex throws
		// NumberFormatException, which is not caught here.
		for(NPTNpa3rList r3PortData : threeRportSet) {
			Integer neId = r3PortData.getNeId();
			Integer aportIfIndex = Integer.parseInt(r3PortData.getaIfindex());
			Integer zportIfIndex = Integer.parseInt(r3PortData.getzIfindex());
			// numDone counts the A and Z matches so the scan can stop early once both ends are
			// set. When aIfindex equals zIfindex, one port sets both ends and reaches 2 at once.
			int numDone = 0;
			for(XponderPort xport : xponderPorts) {
				if(neId.equals(xport.getNeId()) &&
					aportIfIndex.equals(xport.getIfIndex()))  {
					r3PortData.setAportInfo(xport);					
					LOG.debug("Added A port to 3R");
					numDone++;
				} 
				if(neId.equals(xport.getNeId()) && zportIfIndex.equals(xport.getIfIndex())) {
					r3PortData.setZportInfo(xport);
					LOG.debug("Added Z port to 3R");
					numDone++;
				}
				if(numDone==2)
					break;
			}
		}
		LOG.debug("END: mergeThreeRWithOtLineData");
		
	}

	/**
	 * Flattens the per-NE port data into one set.
	 */
	private Set<XponderPort> extractXponderPort(
			Map<Integer, NeData<XponderPort>> neToXponderMap) {
		Set<XponderPort> ports = new LinkedHashSet<XponderPort>();
		// The LinkedHashSet from the line above is replaced. The result is whatever set
		// Collectors.toSet returns, so its order does not follow the map, and ports that are equal
		// by XponderPort.equals collapse into one.
		ports = neToXponderMap.keySet().stream()
								.flatMap(key -> neToXponderMap.get(key).getNeData().stream())
								.collect(Collectors.toSet());
		return ports;
	}

	/**
	 * Collects the SNMP response of each OT line port retrieve command, keyed by NE id.
	 */
	private Map<Integer, NeData<XponderPort>> consolidateDataFromCommands(GpcOtLinePortOnEventReq otLineReq) {
		Map<Integer, NeData<XponderPort>> result = new LinkedHashMap<>();
		for(CmdGroup grp : otLineReq.getCommandGroups()) {
			for( Cmd cmd : grp.getCommands()) {
				// Only OT line port retrieve commands contribute; other command types in the
				// groups are ignored.
				if(cmd instanceof GpcOtLinePortRtrvCmd) {
					GpcOtLinePortRtrvCmd theCommand = (GpcOtLinePortRtrvCmd)cmd;
					GpcNeContainer nec = (GpcNeContainer)theCommand.getAssociatedObject();
					// Keyed by NE id, so a later command for the same NE replaces the earlier
					// response.
					result.put(nec.getNeId(), theCommand.getSnmpResponse());
				}
			}			
		}
		return result;
	}

	@Override
	public void handlePostCompletion(CmdRequestCallingContext ctx) {
		
		
	}
}
