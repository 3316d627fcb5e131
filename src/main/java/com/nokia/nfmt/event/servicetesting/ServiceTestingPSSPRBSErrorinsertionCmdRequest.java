/*
 * Selects the request objects a service-testing error-insertion command runs on, and decides
 * whether its first write may proceed. The flow matches ServiceTestingPSSPRBSCmdRequest except
 * that only the two trail-trace monitoring commands have named branches. FEC and Q-margin names
 * therefore get no per-trail expansion: they reach the optional PM branch if their prefix matches,
 * and otherwise the single-object branch.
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
 * Prototype scope gives each lookup a fresh instance, so request state is not shared between
 * commands.
 */
@Component("com.nokia.nfmt.event.servicetesting.ServiceTestingPSSPRBSErrorinsertionCmdRequest")
@Scope("prototype")
public class ServiceTestingPSSPRBSErrorinsertionCmdRequest extends AbstractCmdRequest {
	
	private static Logger LOG = LoggerFactory.getLogger( ServiceTestingPSSPRBSErrorinsertionCmdRequest.class );
	
	@Autowired private ServiceTestingHelper stHelper;
	@Autowired private ServiceTestingValidator serviceTestingValidator;
	
	/**
	 * Returns an empty list when the subject is not a ServiceTestingRequestData; otherwise the
	 * first matching branch below decides the contents.
	 */
	@ExtensionPoint
	protected java.util.List<OtnObject> getObjectsForCommand(String commandName, String commandScope, String condition) {
	
		java.util.List<OtnObject> objs = new ArrayList<OtnObject>();
		 ServiceTestingRequestData reqData = null;
		Map<Long, List<TPData>> trailMap = null;
		// Left empty if the setup below fails early, so the optional PM branch then adds nothing.
		List<String> allowedLayers = new ArrayList<>();
		     boolean optionalPmCase = false;
		    

		 try {
		        if (!(this.getObjectActedUpon() instanceof ServiceTestingRequestData)) {
		        	LOG.warn("Object acted upon is not of type ServiceTestingRequestData");
		            return objs; 
		        }
                
		        reqData = (ServiceTestingRequestData) this.getObjectActedUpon();
		        trailMap = reqData.getTrailConnIdMap();

		        // Distinct non-empty group names become prefixes that can mark a command as
		        // optional.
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
		        // "OPR-" and "OPT-" names are matched by prefix against the optional counter keys
		        // and all others against the PM group names; for example, key "OPR-X" makes
		        // "OPR-X-ACmd" optional.
		        if (commandName.startsWith("OPR-") || commandName.startsWith("OPT-")) {
		            optionalPmCase = pmCounterKeys.stream().anyMatch(key -> commandName.startsWith(key));
		        } else {
		            optionalPmCase = allowedPmGroups.stream().anyMatch(pmGroup -> commandName.startsWith(pmGroup));
		        }
		        LOG.debug("Optional pm case for commandVerb: {} and optionalPmCase: {}, allowedPmGroups: {}, pmCounterKeys: {}", 
		                  commandName, optionalPmCase, allowedPmGroups, pmCounterKeys);
		        allowedLayers = stHelper.getPmSupportedLayerBasedOnPmGroup(reqData, commandName);
		        
		    } catch (Exception e) {
		    	// reqData may already be set when this catch runs, in which case the fallback
		    	// branch can still return it.
		    	LOG.error("Exception in getObjectsForCommand for command {}: {}", commandName, e.getMessage(), e);
		        // Still continue to set objects acted upon - we don't want this to break anything
		    }
		if ("DisableTrailTraceMismatchMonitoringCmd".equalsIgnoreCase(commandName)) {
			LOG.debug("Enters into getObjectsForCommand for DisableTrailTraceMismatchMonitoringCmd: {}",commandName);
			try {
				Map<Long,String> trailTracePerTp = reqData.getTrailTracePerTp();
				if (trailTracePerTp != null && !trailTracePerTp.isEmpty()) {
					// The one shared reqData instance is added once per TP key, and each pass
					// overwrites its current transmit TP id, so the final value is the last key
					// iterated.
					for(Entry<Long, String> entry : trailTracePerTp.entrySet()) {	
							reqData.setCurrentTxTpId(entry.getKey());
							LOG.debug("Enters into add request Data {}, CurrentTxTpId : {}",reqData, reqData.getCurrentTxTpId());
							objs.add(reqData);
					}
					
					LOG.debug("objs for DisableTrailTraceMismatchMonitoringCmd: {},size: {}",objs,objs.size());
					}
				else {
					// With no per-TP trace map, the command runs once on the unchanged request.
					objs.add(reqData);
					
					LOG.debug("objs for DisableTrailTraceMismatchMonitoringCmd:else {},size: {}",objs,objs.size());

				}
				
				}catch (Exception e) {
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

		else if (optionalPmCase) {
				LOG.debug("Entering optional PM case for command: {}", commandName);
				if (!allowedLayers.isEmpty()) {
					LOG.debug("Allowed layers found for {}: {}", commandName, allowedLayers);
                    if (allowedLayers.contains("Tunnel")) {
                        // One shallow copy is made per trail. An "ACmd" suffix takes TP index 0
                        // and "ZCmd" takes index 1, and a shorter list or a null trailMap throws
                        // out of this method.
                        for (Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
                            ServiceTestingRequestData copy = new ServiceTestingRequestData();
                            BeanUtils.copyProperties(reqData, copy);
                            if (commandName.endsWith("ACmd")) {
                                copy.setActualTrailTPData(entry.getValue().get(0));
                            } else if (commandName.endsWith("ZCmd")) {
                                copy.setActualTrailTPData(entry.getValue().get(1));
                            }
                            copy.setActualTrailId(entry.getKey());
                            objs.add(copy);
                        }
                    }
                    // The DSR copy uses the source or sink PTP data with the connect id as trail
                    // id.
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
                    // The ODUj copy uses the source or sink TP data with the connection id, added
                    // after any Tunnel and DSR elements.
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
	 * Returns 1 only for index 0 when the connection's TESTSTATUS is INPROGRESS and the connection
	 * is not OPSB, after the validator stops the clog event as Failed. It returns 0 in every other
	 * case.
	 */
	@ExtensionPoint
	protected int mayIProceedDoWrite(int index) {
		
		LOG.debug("Print index : {}", index);
		if (this.getObjectActedUpon() instanceof ServiceTestingRequestData) {
		ServiceTestingRequestData reqData = (ServiceTestingRequestData)this.getObjectActedUpon();
		List<Long> serverConnList = new ArrayList<Long>(reqData.getServerConnIdList());
	

		// A test already INPROGRESS on the connection fails the first write, except for OPSB connections
		String testStatus = stHelper.getConnectionParameterValue(reqData.getConnectId(), "TESTSTATUS");
		
		// OPSB connections skip the status check, so every index proceeds.
		if (reqData.isOPSBConnection()) {
			LOG.debug("OPSB case - allowing 2nd oduj");
		}
		else if (testStatus != null && testStatus.equalsIgnoreCase(ServiceTestingHelper.INPROGRESS) && index == 0) {
			serviceTestingValidator.stopClogEvent(reqData.getSessionId(), reqData.getRequestId(), RequestStatus.Failed, reqData.getIsUser());
			return 1;
		}

		}
		
		return 0;
	}
	
}
