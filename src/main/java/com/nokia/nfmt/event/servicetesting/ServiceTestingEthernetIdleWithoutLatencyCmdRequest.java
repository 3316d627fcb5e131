/*
 * Builds the list of objects a service-testing command runs against, and decides whether the write
 * step may go ahead. getObjectsForCommand reads the acted-upon ServiceTestingRequestData and works
 * out whether the command is an optional PM case. Eight fixed FEC and Qmargin commands repeat the
 * request once per trail. Optional PM commands get per-layer property copies whose endpoint
 * depends on the command's ACmd/ZCmd suffix, and other commands get the request itself.
 * mayIProceedDoWrite blocks the write at index 0 while the connection's TESTSTATUS is in progress,
 * unless it is an OPSB request with more than two server connections.
 */
package com.nokia.nfmt.event.servicetesting;

import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.cmd.AbstractCmdRequest;
import com.nokia.oms.cmd.ExtensionPoint;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.ServiceTestingEthernetIdleWithoutLatencyCmdRequest")
@Scope("prototype")
public class ServiceTestingEthernetIdleWithoutLatencyCmdRequest extends AbstractCmdRequest{  
	private static Logger logger = LoggerFactory.getLogger(ServiceTestingEthernetIdleCmdRequest.class);
	
	/**
	 * Helper that supplies optional PM counter keys, PM-supported layers and connection
	 * parameters.
	 */
	@Autowired
	private ServiceTestingHelper stHelper;
	
	@Autowired
	private ServiceTestingValidator serviceTestingValidator;

	@Override
	@ExtensionPoint
	protected List<OtnObject> getObjectsForCommand(String commandName, String commandScope,
			String condition) {
		// This list is returned in every case, including after a caught exception, so callers can
		// get an empty or partly filled list.
		List<OtnObject> objs = new ArrayList<OtnObject>();
	    ServiceTestingRequestData reqData = null;
	    Map<Long,List<TPData>> trailMap = null;
	    List<String> allowedLayers = new ArrayList<>();

		try {
			// A wrong object type yields an empty list rather than an exception.
			if (!(getObjectActedUpon() instanceof ServiceTestingRequestData)) {
				LOG.warn("Object acted upon is not of type ServiceTestingRequestData");
				// If your extension point returned objects, then this is NOT an error.  
				// If you did NOT return objects, then this is an error and the subsequent code will fail.
				return objs;			
			}
			reqData =  (ServiceTestingRequestData) getObjectActedUpon();		
			trailMap = reqData.getTrailConnIdMap();
			
			// Extract PM case logic with allowed PM groups and pmcounters, and get the allowedPmLayers and check the case of optional PM
			Map<String, OtnPmCountersData> pmDataMap = reqData.getPmDataMap();
			List<String> allowedPmGroups = new ArrayList<>();
			// Keeps distinct non-null, non-empty PM groups in the order met, e.g. groups "G1",
			// null, "G1", "" give ["G1"].
			if (pmDataMap != null && !pmDataMap.isEmpty()) {
			    allowedPmGroups = pmDataMap.values().stream()
			            .map(OtnPmCountersData::getPmGroup)
			            .filter(group -> group != null && !group.isEmpty())
			            .distinct()
			            .collect(Collectors.toList());
			}
			List<String> pmCounterKeys = stHelper.getOptionalPmCounters(reqData.getPmCounters());
			boolean optionalPmCase;
			// Commands starting with "OPR-" or "OPT-" are optional when their name starts with a
			// helper-supplied counter key. Other commands are optional when their name starts with
			// one of the PM groups, e.g. "G1Cmd" with group "G1" is optional.
			if ((commandName.startsWith("OPR-") || commandName.startsWith("OPT-"))) {
			    // Use PM counters key(commandVerb) to decide optional case of PM
			    optionalPmCase = pmCounterKeys.stream().anyMatch(key -> commandName.startsWith(key));
			} else {
			    // Use PM groups(commandVerb) to decide optional case of PM
			    optionalPmCase = allowedPmGroups.stream().anyMatch(pmGroup -> commandName.startsWith(pmGroup));
			}
			LOG.debug("Optional pm case for commandVerb: {} and optionalPmCase: {}, allowedPmGroups: {}, pmCounterKeys: {}",
			    commandName, optionalPmCase, allowedPmGroups, pmCounterKeys);

			// The layers are computed up front but only read in the optional PM branch.
			allowedLayers = stHelper.getPmSupportedLayerBasedOnPmGroup(reqData, commandName);
			// The eight fixed commands below are matched ignoring case, and each adds the same
			// reqData reference once per trail, so three trails give three references to one
			// object. A null trail map throws here and is caught below, returning an empty list.
			if ("FecUcbRetInitACmd".equalsIgnoreCase(commandName)) {
			LOG.debug("Enters into getObjectsForCommand for FecUcbRetInitACmd: {}", commandName);

				for(Map.Entry<Long,List<TPData>> entry : trailMap.entrySet()){
					objs.add(reqData);
				}
			} else if ("FecUcbRetInitZCmd".equalsIgnoreCase(commandName)) {
			LOG.debug("Enters into getObjectsForCommand For FecUcbRetInitZCmd: {}", commandName);

				for(Map.Entry<Long,List<TPData>> entry : trailMap.entrySet()){
					objs.add(reqData);
				}
			} else if ("QmarginRetInitACmd".equalsIgnoreCase(commandName)) {
			LOG.debug("Enters into getObjectsForCommand For QmarginRetInitACmd: {}", commandName);

				for(Map.Entry<Long,List<TPData>> entry : trailMap.entrySet()){
					objs.add(reqData);
				}
			} else if ("QmarginRetInitZCmd".equalsIgnoreCase(commandName)) {
			LOG.debug("Enters into getObjectsForCommand For QmarginRetInitZCmd: {}", commandName);

				for(Map.Entry<Long,List<TPData>> entry : trailMap.entrySet()){
					objs.add(reqData);
				}
		    } else if ("FecUcbRetrieveACmd".equalsIgnoreCase(commandName)) {
			LOG.debug("Enters into getObjectsForCommand For FecUcbRetrieveACmd: {}", commandName);

				for(Map.Entry<Long,List<TPData>> entry : trailMap.entrySet()){
					objs.add(reqData);
				}

			} else if ("FecUcbRetrieveZCmd".equalsIgnoreCase(commandName)) {
			LOG.debug("Enters into getObjectsForCommand For FecUcbRetrieveZCmd: {}", commandName);

				for(Map.Entry<Long,List<TPData>> entry : trailMap.entrySet()){
					objs.add(reqData);
				}
			} else if ("QmarginRetrieveACmd".equalsIgnoreCase(commandName)) {
			LOG.debug("Enters into getObjectsForCommand For QmarginRetrieveACmd: {}", commandName);

				for(Map.Entry<Long,List<TPData>> entry : trailMap.entrySet()){
					objs.add(reqData);
				}

			} else if ("QmarginRetrieveZCmd".equalsIgnoreCase(commandName)) {
			LOG.debug("Enters into getObjectsForCommand For QmarginRetrieveZCmd: {}", commandName);

				for(Map.Entry<Long,List<TPData>> entry : trailMap.entrySet()){
					objs.add(reqData);
				}
		}
			else if (optionalPmCase) {
			    LOG.debug("Entering optional PM case for command: {}", commandName);
			    // Check for allowed layers and route command based on allowedLayers and commandVerb
			    if (!allowedLayers.isEmpty()) {
			        LOG.debug("Allowed layers found for {}: {}", commandName, allowedLayers);
			        if (allowedLayers.contains("Tunnel")) {
			            // Tunnel layer: one copy per trail, made by Spring's
			            // BeanUtils.copyProperties, which copies property values into a fresh
			            // bean.
			            for (Map.Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
			                ServiceTestingRequestData copy = new ServiceTestingRequestData();
			                BeanUtils.copyProperties(reqData, copy);
			                // ACmd takes TP data at index 0 and ZCmd at index 1. A trail list with
			                // fewer than two entries throws on ZCmd, and the exception is caught
			                // below. With neither suffix, the copied actual TP data is kept.
			                if (commandName.endsWith("ACmd")) {
			                    copy.setActualTrailTPData(entry.getValue().get(0));
			                } else if (commandName.endsWith("ZCmd")) {
			                    copy.setActualTrailTPData(entry.getValue().get(1));
			                }
			                copy.setActualTrailId(entry.getKey());
			                objs.add(copy);
			            }
			        }
			        // DSR layer: a single copy whose endpoint comes from the source or sink PTP
			        // data and whose trail id is the connect id.
			        if (allowedLayers.contains("DSR")) {
			            ServiceTestingRequestData dsrCopy = new ServiceTestingRequestData();
			            BeanUtils.copyProperties(reqData, dsrCopy);
			            if (commandName.endsWith("ACmd")) {
			                dsrCopy.setActualTrailTPData(dsrCopy.getSourcePTPData());
			            } else if (commandName.endsWith("ZCmd")) {
			                dsrCopy.setActualTrailTPData(dsrCopy.getSinkPTPData());
			            }
			            dsrCopy.setActualTrailId(dsrCopy.getConnectId());
			            objs.add(dsrCopy);
			            LOG.debug("Added DSR layer object for {}", commandName);
			        }
			        // The layer checks are independent, so two trails with Tunnel, DSR and ODUj
			        // allowed give 2 + 1 + 1 = 4 objects, in that order.
			        if (allowedLayers.contains("ODUj")) {
			            ServiceTestingRequestData odujCopy = new ServiceTestingRequestData();
			            BeanUtils.copyProperties(reqData, odujCopy);
			            if (commandName.endsWith("ACmd")) {
			                odujCopy.setActualTrailTPData(odujCopy.getSourceTPData());
			            } else if (commandName.endsWith("ZCmd")) {
			                odujCopy.setActualTrailTPData(odujCopy.getSinkTPData());
			            }
			            odujCopy.setActualTrailId(odujCopy.getConnectionId());
			            objs.add(odujCopy);
			            LOG.debug("Added ODUj layer object for {}", commandName);
			        }
			    }
			}
 			else {
				// Any other command runs once against the request itself.
				objs.add(reqData);
			}
			LOG.debug("objs: {}, size: {}", objs, objs.size());
		} catch (Exception e) {
			  // Exceptions are logged and swallowed, and the objects added before the failure are
			  // still returned.
			  LOG.error("Exception in getObjectsForCommand for command {}: {}",  commandName, e.getMessage(), e);
		}  
		return objs;
	}
	
	@Override
	@ExtensionPoint
	protected int mayIProceedDoWrite(int index) {
		logger.debug("Print index : {}", index);
		if (getObjectActedUpon() instanceof ServiceTestingRequestData){
			ServiceTestingRequestData reqData =  (ServiceTestingRequestData) getObjectActedUpon();	
			List<Long> connList = new ArrayList<Long>(reqData.getServerConnIdList());
			// The test status is read for every ServiceTestingRequestData, even when the OPSB
			// check below decides the outcome.
			String testStatus = stHelper.getConnectionParameterValue(reqData.getConnectId(), "TESTSTATUS");
			// An OPSB request with more than two server connections proceeds whatever the test
			// status.
			if(connList.size() > 2 && reqData.isOPSBConnection()) {
				logger.debug("OPSB case - allowing 2nd oduj");
			} else if(testStatus != null && testStatus.equalsIgnoreCase(ServiceTestingHelper.INPROGRESS)) {
				// Only index 0 stops the event with a Failed status and returns 1. Later indices
				// fall through to 0 even while the test is in progress.
				if (index == 0) {
					serviceTestingValidator.stopClogEvent(reqData.getSessionId(), 
							reqData.getRequestId(), RequestStatus.Failed, reqData.getIsUser());
					return 1;
				}
			}
		}
		return 0;
	}
}
