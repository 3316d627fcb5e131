/*
 * Builds the list of request objects that a service-testing command runs on, and decides whether a
 * write may proceed while a test is already running. getObjectsForCommand reads the
 * ServiceTestingRequestData being acted on and uses its PM data and the helper to decide whether
 * the command is an optional PM command and which layers it supports. It then picks a branch by
 * command name: trail-trace commands expand per TP, FEC and Q-margin commands expand per trail,
 * optional PM commands expand into per-layer copies, and any other command gets the request once.
 * mayIProceedDoWrite is asked per write index and can fail the request through the validator.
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
import java.util.Map.Entry;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope makes the context create a new instance per lookup, so the object returned by
 * getObjectActedUpon belongs to one request while the injected helpers are shared.
 */
@Component("com.nokia.nfmt.event.servicetesting.ServiceTestingPSSPRBSCmdRequest")
@Scope("prototype")
public class ServiceTestingPSSPRBSCmdRequest extends AbstractCmdRequest {
	
	private static Logger LOG = LoggerFactory.getLogger( ServiceTestingPSSPRBSCmdRequest.class );
	
	/**
	 * Supplies the optional counter keys, the supported layers and the connection's TESTSTATUS
	 * parameter used below.
	 */
	@Autowired private ServiceTestingHelper stHelper;
	@Autowired private ServiceTestingValidator serviceTestingValidator;
	
	/**
	 * Returns the objects the named command is executed on, and an empty list when the subject is
	 * not a ServiceTestingRequestData. Named commands are tested before the optional PM case, so a
	 * name that also matches a PM group still takes its named branch.
	 */
	@ExtensionPoint
	protected java.util.List<OtnObject> getObjectsForCommand(String commandName, String commandScope, String condition) {
	
		java.util.List<OtnObject> objs = new ArrayList<OtnObject>();
		 ServiceTestingRequestData reqData = null;
		Map<Long, List<TPData>> trailMap = null;
		// Stays empty unless the helper call at the end of the try succeeds, which makes the
		// optional PM branch add nothing after an earlier failure.
		List<String> allowedLayers = new ArrayList<>();
		     boolean optionalPmCase = false;
		    

		 try {
		        if (!(this.getObjectActedUpon() instanceof ServiceTestingRequestData)) {
		        	LOG.warn("Object acted upon is not of type ServiceTestingRequestData");
		            return objs; 
		        }
                
		        reqData = (ServiceTestingRequestData) this.getObjectActedUpon();
		        trailMap = reqData.getTrailConnIdMap();

		        // Collects the distinct non-empty PM group names; for example, counters in groups
		        // "G1", "G1" and "" give ["G1"].
		        Map<String, OtnPmCountersData> pmDataMap = reqData.getPmDataMap();
		        List<String> allowedPmGroups = new ArrayList<>();
		        if (pmDataMap != null && !pmDataMap.isEmpty()) {
		            allowedPmGroups = pmDataMap.values()
		                    .stream()
		                    .map(OtnPmCountersData::getPmGroup)
		                    .filter(group -> group != null && !group.isEmpty())
		                    .distinct()
		                    .collect(Collectors.toList());
		        }
		        List<String> pmCounterKeys = stHelper.getOptionalPmCounters(reqData.getPmCounters());
		        // Names starting with "OPR-" or "OPT-" are prefix-matched against the optional
		        // counter keys, and all other names against the PM groups, so "G1-ACmd" counts as
		        // optional when group "G1" exists.
		        if (commandName.startsWith("OPR-") || commandName.startsWith("OPT-")) {
		            optionalPmCase = pmCounterKeys.stream().anyMatch(key -> commandName.startsWith(key));
		        } else {
		            optionalPmCase = allowedPmGroups.stream().anyMatch(pmGroup -> commandName.startsWith(pmGroup));
		        }
		        LOG.debug("Optional pm case for commandVerb: {} and optionalPmCase: {}, allowedPmGroups: {}, pmCounterKeys: {}", 
		                  commandName, optionalPmCase, allowedPmGroups, pmCounterKeys);
		        // Called whatever optionalPmCase is, but the result is read only in the optional
		        // PM branch.
		        allowedLayers = stHelper.getPmSupportedLayerBasedOnPmGroup(reqData, commandName);
		        
		    } catch (Exception e) {
		    	// A failure leaves reqData, trailMap and optionalPmCase at whatever was set before
		    	// it, so the branches below still run on those values.
		    	LOG.error("Exception in getObjectsForCommand for command {}: {}", commandName, e.getMessage(), e);
		        // Still continue to set objects acted upon - we don't want this to break anything
		    }
		// Trail-trace names are compared case-insensitively and give one element per key in the
		// trail-trace map, or a single element when that map is null or empty.
		if ("DisableTrailTraceMismatchMonitoringCmd".equalsIgnoreCase(commandName)) {
			LOG.debug("Enters into getObjectsForCommand for DisableTrailTraceMismatchMonitoringCmd: {}",commandName);
			try {
				Map<Long,String> trailTracePerTp = reqData.getTrailTracePerTp();
				if (trailTracePerTp != null && !trailTracePerTp.isEmpty()) {
					// Every element added here is the same reqData instance, and setCurrentTxTpId
					// overwrites it on each pass, so all of them carry the last key when the loop
					// ends.
					for(Entry<Long, String> entry : trailTracePerTp.entrySet()) {	
							reqData.setCurrentTxTpId(entry.getKey());
							LOG.debug("Enters into add request Data {}, CurrentTxTpId : {}",reqData, reqData.getCurrentTxTpId());
							objs.add(reqData);
					}
					
					LOG.debug("objs for DisableTrailTraceMismatchMonitoringCmd: {},size: {}",objs,objs.size());
					}
				else {
					objs.add(reqData);
					
					LOG.debug("objs for DisableTrailTraceMismatchMonitoringCmd:else {},size: {}",objs,objs.size());

				}
				
				}catch (Exception e) {
				// Only the message is logged, and elements added before the failure stay in the
				// returned list.
				LOG.error("Exception: {}",e.getMessage());
			}

		}
		else if ("EnableTrailTraceMismatchMonitoringCmd".equalsIgnoreCase(commandName)) {
			LOG.debug("Enters into getObjectsForCommand for EnableTrailTraceMismatchMonitoringCmd: {}",commandName);
			try {
				Map<Long,String> trailTracePerTp = reqData.getTrailTracePerTp();
				if (trailTracePerTp != null && !trailTracePerTp.isEmpty()) {
					for(Entry<Long, String> entry : trailTracePerTp.entrySet()) {	
							reqData.setCurrentTxTpId(entry.getKey());
							LOG.debug("Enters into add request Data {}, CurrentTxTpId : {}",reqData, reqData.getCurrentTxTpId());
							objs.add(reqData);
					}
					LOG.debug("objs for EnableTrailTraceMismatchMonitoringCmd: {},size: {}",objs,objs.size());
			}
				else {
					objs.add(reqData);
					
					LOG.debug("objs for EnableTrailTraceMismatchMonitoringCmd:else {},size: {}",objs,objs.size());

				}

			}catch (Exception e) {
				LOG.error("Exception: {}",e.getMessage());
			}

		}
		else if ("FecUcbRetInitACmd".equalsIgnoreCase(commandName)) {
			LOG.debug("Enters into getObjectsForCommand for FecUcbRetInitACmd: {}",commandName);
			try {	
				// A null trailMap throws here; the catch logs it and the list comes back empty.
				for (Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
					objs.add(reqData);
				}
				LOG.debug("objs: {},size: {}",objs,objs.size());
			}catch (Exception e) {
				e.printStackTrace();
				LOG.error("Exception: {}",e.getMessage());
			}

		}
		else if ("FecUcbRetInitZCmd".equalsIgnoreCase(commandName)) {
			LOG.debug("Enters into getObjectsForCommand For FecUcbRetInitZCmd: {}",commandName);
			try {	
				for (Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
					objs.add(reqData);
				}
				LOG.debug("objs: {},size: {}",objs,objs.size());
			}catch (Exception e) {
				e.printStackTrace();
				LOG.error("Exception: {}",e.getMessage());
			}

		}
		else if ("QmarginRetInitACmd".equalsIgnoreCase(commandName)) {
			LOG.debug("Enters into getObjectsForCommand For QmarginRetInitACmd: {}",commandName);
			try {	
				for (Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
					objs.add(reqData);
				}
				LOG.debug("objs: {},size: {}",objs,objs.size());
			}catch (Exception e) {
				e.printStackTrace();
				LOG.error("Exception: {}",e.getMessage());
			}

		}
		else if ("QmarginRetInitZCmd".equalsIgnoreCase(commandName)) {
			LOG.debug("Enters into getObjectsForCommand For QmarginRetInitZCmd: {}",commandName);
			try {	
				for (Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
					objs.add(reqData);
				}
				LOG.debug("objs: {},size: {}",objs,objs.size());
			}catch (Exception e) {
				e.printStackTrace();
				LOG.error("Exception: {}",e.getMessage());
			}


		}
		else if ("FecUcbRetrieveACmd".equalsIgnoreCase(commandName)) {
			LOG.debug("Enters into getObjectsForCommand For FecUcbRetrieveACmd: {}",commandName);
			try {
				for (Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
					objs.add(reqData);
				}
				LOG.debug("objs: {},size: {}",objs,objs.size());
			}catch (Exception e) {
				e.printStackTrace();
				LOG.error("Exception: {}",e.getMessage());
			}
		}
		else if ("FecUcbRetrieveZCmd".equalsIgnoreCase(commandName)) {
			LOG.debug("Enters into getObjectsForCommand For FecUcbRetrieveZCmd: {}",commandName);
			try {
				for (Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
					objs.add(reqData);
				}
				LOG.debug("objs: {},size: {}",objs,objs.size());
			}catch (Exception e) {
				e.printStackTrace();
				LOG.error("Exception: {}",e.getMessage());
			}

		}
		else if ("QmarginRetrieveACmd".equalsIgnoreCase(commandName)) {
			LOG.debug("Enters into getObjectsForCommand For QmarginRetrieveACmd: {}",commandName);
			try {
				for (Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
					objs.add(reqData);
				}
				LOG.debug("objs: {},size: {}",objs,objs.size());
			}catch (Exception e) {
				e.printStackTrace();
				LOG.error("Exception: {}",e.getMessage());
			}


		}
		else if ("QmarginRetrieveZCmd".equalsIgnoreCase(commandName)) {
			LOG.debug("Enters into getObjectsForCommand For QmarginRetrieveZCmd: {}",commandName);
			try {
				for (Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
					objs.add(reqData);
				}
				LOG.debug("objs: {},size: {}",objs,objs.size());
			}catch (Exception e) {
				e.printStackTrace();
				LOG.error("Exception: {}",e.getMessage());
			}


		}else if (optionalPmCase) {
				LOG.debug("Entering optional PM case for command: {}", commandName);
				if (!allowedLayers.isEmpty()) {
					LOG.debug("Allowed layers found for {}: {}", commandName, allowedLayers);
                    // For the Tunnel layer, one shallow bean copy is made per trail, so each
                    // element carries its own trail id and endpoint TP.
                    if (allowedLayers.contains("Tunnel")) {
                        for (Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
                            ServiceTestingRequestData copy = new ServiceTestingRequestData();
                            BeanUtils.copyProperties(reqData, copy);
                            if (commandName.endsWith("ACmd")) {
                                // Index 0 of the trail's TP list is used for names ending "ACmd"
                                // and index 1 for "ZCmd". A shorter list throws out of this
                                // method, and names ending in neither suffix keep the copied
                                // value.
                                copy.setActualTrailTPData(entry.getValue().get(0));
                            } else if (commandName.endsWith("ZCmd")) {
                                copy.setActualTrailTPData(entry.getValue().get(1));
                            }
                            copy.setActualTrailId(entry.getKey());
                            objs.add(copy);
                        }
                    }
                    // For the DSR layer, a single copy takes the source or sink PTP data as its
                    // endpoint and the connect id as its trail id.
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
                    // For the ODUj layer, a single copy uses the source or sink TP data and the
                    // connection id. Elements therefore come out in Tunnel, DSR, ODUj order.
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

		else if (this.getObjectActedUpon() instanceof ServiceTestingRequestData){
			objs.add(reqData);
		}

		return objs;

	}
	
	/**
	 * Called per write index; it returns 1 after reporting the request as Failed to the validator,
	 * and 0 otherwise. Only index 0 can be refused, so later indexes pass even while a test is in
	 * progress.
	 */
	@ExtensionPoint
	protected int mayIProceedDoWrite(int index) {
		
		LOG.debug("Print index : {}", index);
		if (this.getObjectActedUpon() instanceof ServiceTestingRequestData) {
		ServiceTestingRequestData reqData = (ServiceTestingRequestData)this.getObjectActedUpon();
		List<Long> serverConnList = new ArrayList<Long>(reqData.getServerConnIdList());
	

		// A test already INPROGRESS on the connection fails the first write, except for OPSB connections
		String testStatus = stHelper.getConnectionParameterValue(reqData.getConnectId(), "TESTSTATUS");
		
		// For OPSB connections the status is read but not checked, so every index returns 0.
		if (reqData.isOPSBConnection()) {
			LOG.debug("OPSB case - allowing 2nd oduj");
		}
		else if (testStatus != null && testStatus.equalsIgnoreCase(ServiceTestingHelper.INPROGRESS) && index == 0) {
			serviceTestingValidator.stopClogEvent(reqData.getSessionId(), reqData.getRequestId(), RequestStatus.Failed, reqData.getIsUser());
			return 1;
		}

		}
		
		// Subjects that are not ServiceTestingRequestData, and any status other than INPROGRESS,
		// also end here.
		return 0;
	}
	
}
