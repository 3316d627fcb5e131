/*
 * Runs one optional PM counter retrieval for a service test, at the A or Z end of a connection as
 * picked by the command verb's "ACmd" or "ZCmd" suffix. Before storing, it keeps the request
 * object in commandInput and points the target locator at the matching EML domain adapter.
 * mayIProceedForDoWrite then decides from the layer, test direction, monitoring direction and verb
 * whether this end is skipped. preExecutionProcess sets delay and timeout, writes scheduled start
 * and end rows on the first run and bumps three shared run counters. The response, timeout and
 * failure handlers keep only the PM counters named in the request's PM map and store them as
 * service-test rows, with the timeout flag on commandInput linking the handlers.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.event.servicetesting.OtnPmCountersData;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingManager;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;
import com.nokia.nfmt.event.servicetesting.ServiceTestingValidator;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.BasicCommandResponse;
import com.nokia.oms.cmd.ExtensionPoint;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.common.OtnNcUtil;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;
import com.nokia.util.cmd.CommandJobUtil;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Prototype scope makes Spring build a new instance for each lookup, so the commandInput field
 * below belongs to one command and is not shared between running commands.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.OptionalPmRetrieveCmd")
@Scope("prototype")
public class OptionalPmRetrieveCmd extends AbstractCmd {

	/**
	 * Shared by every instance of the command; each message is prefixed with the command verb
	 * where the verb is known.
	 */
	private static Logger logger = LoggerFactory.getLogger(OptionalPmRetrieveCmd.class);
	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;

	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;
	
	/**
	 * Injected by type with no qualifier, unlike the connection browser above it.
	 */
	@Autowired
	NCBrowserJdbcDao connBrowser;


	/**
	 * Set only in processCommandBeforeStoring, and only when the acted-upon object is a
	 * ServiceTestingRequestData; it stays null otherwise. The other handlers read this field and
	 * also cast getObjectActedUpon() again, so both name the same request once it is set. The test
	 * direction, the timeout flag and the three optional run counters are all read and written
	 * through it.
	 */
	private ServiceTestingRequestData commandInput;

	/**
	 * Receives this command and its request after each stored counter in processResponse, through
	 * addUAL and updateJOB.
	 */
	@Autowired
	private ServiceTestingValidator stValidator;
	@Autowired
	private ConnectionBrowserDAO connBrowserDao;
	/**
	 * Injected under its qualifier and exposed through the plain getter and setter below. The
	 * shown methods never call it themselves.
	 */
	@Autowired
	@Qualifier("connectionEventPublisher")
	ConnEventSubscriberPublisher subscriber;
	public ConnEventSubscriberPublisher getSubscriber() {
		return subscriber;
	}

	public void setSubscriber(ConnEventSubscriberPublisher subscriber) {
		this.subscriber = subscriber;
	}
	/**
	 * Central helper for this command: skip decisions, layer-based TP and connection lookups, time
	 * formatting and every service-test table write go through it. Its static fields (intervals,
	 * retry limits, the BBE direction) are also read here.
	 */
	@Autowired
	private ServiceTestingHelper stHelper;

	@Autowired
	private ServiceTestingManager stMgr;
	
	/**
	 * Used only on timer expiry to record a timed-out subtask against the initial task.
	 */
	@Autowired
	@Qualifier("CommandJobUtil")
    public CommandJobUtil commandJobUtil; 


	/**
	 * Runs before the command is stored. It captures the request and fixes which network adapter
	 * the command is sent to.
	 */
	@Override
	protected void processCommandBeforeStoring() {
		OtnObject commandMadeFor = getObjectActedUpon();
		// A non-matching object leaves commandInput null, which the check below turns into an
		// early return with no target locator set.
		if (commandMadeFor instanceof ServiceTestingRequestData)
			commandInput = (ServiceTestingRequestData) commandMadeFor;
		logger.debug("{} :: Inside processCommandBeforeStoring with input={}", getCommandVerb(), commandInput);
		if (commandInput == null) {
			logger.error("{} :: commandInput is null", getCommandVerb());
			return;
		}
		logger.debug("{} :: before saveNetworkCommandData", getCommandVerb());
		// The target locator is built only after commandInput is known to be non-null, because the
		// adapter name is read from the request's EML domain ids.
		saveNetworkCommandData(commandInput);
	}


	/**
	 * Builds the adapter name from the verb suffix. For example, a verb ending in "ACmd" with
	 * source domain id 5 gives "EML_5_SNA", and a "ZCmd" verb uses the sink id the same way. A
	 * verb with neither suffix leaves adapterName as TargetLocatorInfo sets it.
	 */
	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();
		String commandVerb = getCommandVerb();
		if (commandVerb.endsWith("ACmd")) {
			target.adapterName = String.format("EML_%s_SNA", req.getSourceEmlDomId());
			logger.debug("{} :: Using SourceEmlDomId={}", commandVerb, req.getSourceEmlDomId());
		} else if (commandVerb.endsWith("ZCmd")) {
			target.adapterName = String.format("EML_%s_SNA", req.getSinkEmlDomId());
			logger.debug("{} :: Using SinkEmlDomId={}", commandVerb, req.getSinkEmlDomId());
		}
		// The additional-info map is created empty only when absent, so any entries already in it
		// are kept.
		if (target.additionalInfo == null) {
			target.additionalInfo = new LinkedHashMap<>();
		}
		// Hands the finished locator to the base command, which uses it to route the request.
		setTargetLocator(target);
		logger.debug("{} :: Leaving saveNetworkCommandData", commandVerb);
	}


	/**
	 * Returns the helper's skip value, raised to 2 by any matching rule below. No rule ever lowers
	 * it, so within each layer block the first matching branch of each if/else chain decides, and
	 * separate chains can each set it. The layer comes from the helper for this verb. The rules
	 * are written once for the A end and mirrored for the Z end, keyed on the test direction
	 * (UnidirectionalAZ, UnidirectionalZA, UniDirectional, Bidirectional), the monitoring
	 * direction (Rx, Tx, Both) and verb markers such as an "OPR", "OPT" or "PCS" prefix and "Line"
	 * or "Client" in the name.
	 */
	protected int mayIProceedForDoWrite() {
		int shouldSkip = -1;
		OtnObject commandMadeFor = getObjectActedUpon();
		// The starting value comes from the helper's own skip check on the acted-upon object;
		// every rule below can only replace it with 2.
		shouldSkip = stHelper.skipCommand(commandMadeFor);
		ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		String commandVerb = getCommandVerb();
		String layer = stHelper.findApplicableLayerBasedOnCommand(req, commandVerb);
		// The monitoring direction is the first non-null of four request fields: the generic
		// direction, then the Ethernet idle, PRBS and error-insertion monitoring directions. For
		// example, a null generic direction with Ethernet idle direction "Rx" gives "Rx". The
		// rules below call equalsIgnoreCase on it.
		String direction = null;
		if(req.getDirection() != null) {
			direction = req.getDirection();
		} else if(req.getEthernetIdleMonitoringDirection() != null) {
			direction = req.getEthernetIdleMonitoringDirection();
		} else if(req.getPrbsMonitoringDirection() != null) {
			direction = req.getPrbsMonitoringDirection();
		} else if(req.getErrorInsertionMonitoringDirection() != null) {
			direction = req.getErrorInsertionMonitoringDirection();
		}
		
		logger.debug("Direction for optional pm : {}",direction);

		// A-end rules: the A end is skipped where the test only needs measurement at the Z end, or
		// where an OPR/OPT counter does not apply to the direction being monitored.
		if (commandVerb.endsWith("ACmd")) {
			if (layer != null && layer.isEmpty() == false && layer == "Tunnel") {
				// For a UnidirectionalAZ tunnel test, every A-end verb except OPR and OPT ones is
				// skipped regardless of the monitoring direction. OPR and OPT verbs fall through
				// to the finer rules below.
				if (this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")&& !(commandVerb.startsWith("OPR") || commandVerb.startsWith("OPT"))) {
					logger.debug("Enters to Skip A End since test Direction is Uni-AZ");
					shouldSkip = 2;
				}else if(commandVerb.startsWith("OPR") && commandVerb.contains("Line") && this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ") && direction.equalsIgnoreCase("Both")) {
					logger.debug("OPR is skipped on A end for uni AZ condition {} : ",commandVerb);
					shouldSkip=2;
				}
				else if(commandVerb.startsWith("OPT") && commandVerb.contains("Line") && this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA") && direction.equalsIgnoreCase("Both")) {
					logger.debug("OPT is skipped on A end for uni ZA condition {} : ",commandVerb);
					shouldSkip=2;
				} 
				else if(this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ") && direction.equalsIgnoreCase("Rx")){
					logger.debug("Rx direction A end fully skipped for UNIAZ");
					shouldSkip=2;
				} else if(this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ") && direction.equalsIgnoreCase("Tx") && commandVerb.startsWith("OPR") && commandVerb.contains("Line")){
					logger.debug("Tx direction A end OPR line skipped for UNIAZ");
					shouldSkip=2;
				}
				else if(this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA") && direction.equalsIgnoreCase("Tx")){
					logger.debug("Tx direction A end fully skipped for UNIZA");
					shouldSkip=2;
				} 
				else if(this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA") && direction.equalsIgnoreCase("Rx") && commandVerb.startsWith("OPT") && commandVerb.contains("Line")){
					logger.debug("Rxdirection A end OPT line skipped for UNIZA");
					shouldSkip=2;
				}
				else if(this.commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")) {
					if(direction.equalsIgnoreCase("Rx")&& commandVerb.startsWith("OPT") && commandVerb.contains("Line")) {
						logger.debug("Rx direction A end OPT line skipped for UNI");
						shouldSkip=2;
					}
					else if(direction.equalsIgnoreCase("Tx") && commandVerb.startsWith("OPR") && commandVerb.contains("Line")){
						logger.debug("Tx direction A end OPT line skipped for UNI");
						shouldSkip=2;
					}
				}
			} 
			// For the ODUj layer, the A end is skipped for a bidirectional "line to client" scope
			// and for any UnidirectionalAZ test.
			if (layer != null && layer.isEmpty() == false && layer == "ODUj") {
				if (this.commandInput.getTestDirection().equalsIgnoreCase("Bidirectional") && this.commandInput.getTestScope().equalsIgnoreCase("line to client")) {
					logger.debug("Enters to skip since test scope is Line to client");
					shouldSkip = 2;
				}else if(this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
					logger.debug("Enters to Skip Z End since test Direction is Uni-AZ");
				shouldSkip = 2;
				}
			}
			// The two PCS checks form their own chain; the chain after them is still evaluated, so
			// either one can set the skip.
			if (layer != null && layer.isEmpty() == false && layer == "DSR") {
				if(this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")     && commandVerb.startsWith("PCS")    && direction.equalsIgnoreCase("Rx")) {
					shouldSkip = 2;
				}
				else if(this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA") && commandVerb.startsWith("PCS")  && direction.equalsIgnoreCase("Tx")) {
					shouldSkip = 2;
				}
				// For DSR, a bidirectional "line to client" scope skips the A end. Else a
				// UnidirectionalAZ test skips every non-OPR/OPT verb when the helper's static BBE
				// direction (not the request's direction) is Rx. The remaining branches apply the
				// same client-counter rules as the tunnel line rules.
				if (this.commandInput.getTestDirection().equalsIgnoreCase("Bidirectional") && this.commandInput.getTestScope().equalsIgnoreCase("line to client")) {
					logger.debug("Enters to skip since test scope is Line to client");
					shouldSkip = 2;
				}else if(this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ") && ServiceTestingHelper.bbeDirection.equalsIgnoreCase("Rx")&&!(commandVerb.startsWith("OPR")||commandVerb.startsWith("OPT"))) {
					logger.debug("Enters to skip UniAz and Direction RX");
				shouldSkip = 2;
			}else if(commandVerb.startsWith("OPR") && commandVerb.contains("Client") && this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ") && direction.equalsIgnoreCase("Both")) {
					logger.debug("OPR is skipped on A end for uni AZ condition {} : ",commandVerb);
				shouldSkip=2;
			}
			else if(commandVerb.startsWith("OPT") && commandVerb.contains("Client") && this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA") && direction.equalsIgnoreCase("Both")) {
					logger.debug("OPT is skipped on A end for uni ZA condition {} : ",commandVerb);
				shouldSkip=2;
			} 
			else if(this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ") && direction.equalsIgnoreCase("Rx")){
					logger.debug("Rx direction A end fully skipped for UNIAZ");
				shouldSkip=2;
			} else if(this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ") && direction.equalsIgnoreCase("Tx") && commandVerb.startsWith("OPR") && commandVerb.contains("Client")){
					logger.debug("Tx direction A end OPR client skipped for UNIAZ");
				shouldSkip=2;
			}
			else if(this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA") && direction.equalsIgnoreCase("Tx")){
					logger.debug("Tx direction A end fully skipped for UNIZA");
				shouldSkip=2;
			} 
			else if(this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA") && direction.equalsIgnoreCase("Rx") && commandVerb.startsWith("OPT") && commandVerb.contains("Client")){
					logger.debug("Rx direction A end OPT client skipped for UNIZA");
				shouldSkip=2;
			}
			else if(this.commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")) {
				if(direction.equalsIgnoreCase("Rx")&& commandVerb.startsWith("OPT") && commandVerb.contains("Client")) {
					logger.debug("Rx direction A end OPT client skipped for UNI");
					shouldSkip=2;
				}
				else if(direction.equalsIgnoreCase("Tx") && commandVerb.startsWith("OPR") && commandVerb.contains("Client")){
					logger.debug("Tx direction A end OPT client skipped for UNI");
					shouldSkip=2;
				}
			}
		}
	}else if (commandVerb.endsWith("ZCmd")) {
			if (layer != null && layer.isEmpty() == false && layer == "Tunnel") {
				// As on the A end, OPR and OPT verbs escape the whole-end skip and are judged by
				// the counter-specific branches that follow.
				if (this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA") && !(commandVerb.startsWith("OPR") || commandVerb.startsWith("OPT"))) {
					logger.debug("Enters to Skip Z End since test Direction is Uni-ZA");
					shouldSkip = 2;
				}else if(commandVerb.startsWith("OPT") && commandVerb.contains("Line") && this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ") && direction.equalsIgnoreCase("Both")) {
					logger.debug("OPT is skipped on Z end for uni AZ condition{} : ",commandVerb);
					shouldSkip=2;
				}
				else if(commandVerb.startsWith("OPR") && commandVerb.contains("Line") && this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA") && direction.equalsIgnoreCase("Both")) {
					logger.debug("OPR is skipped on Z end for uni ZA condition {} : ",commandVerb);
					shouldSkip=2;
				} 
				else if(this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ") && direction.equalsIgnoreCase("Rx") && commandVerb.startsWith("OPT") && commandVerb.contains("Line")){
					logger.debug("Rx direction Z end OPT line skippedfor UNIAZ");
					shouldSkip=2;
				} else if(this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ") && direction.equalsIgnoreCase("Tx")){
					logger.debug("Tx direction Z end fully skipped for UNIAZ");
					shouldSkip=2;
				}
				else if(this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA") && direction.equalsIgnoreCase("Rx")){
					logger.debug("Rx direction Z end fully skipped for UNIZA");
					shouldSkip=2;
				} 
				else if(this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA") && direction.equalsIgnoreCase("Tx") && commandVerb.startsWith("OPR") && commandVerb.contains("Line")){
					logger.debug("Tx direction Z end OPR line skipped for UNIZA");
					shouldSkip=2;
				}
				else if(this.commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")) {
					if(direction.equalsIgnoreCase("Rx")&& commandVerb.startsWith("OPT") && commandVerb.contains("Line")) {
						logger.debug("Rx direction Z end OPT line skipped for UNI");
						shouldSkip=2;
					}
					else if(direction.equalsIgnoreCase("Tx") && commandVerb.startsWith("OPR") && commandVerb.contains("Line")){
						logger.debug("Tx direction Z end OPT line skipped for UNI");
						shouldSkip=2;
					}
				}
			}
			// The ODUj Z-end rule skips a bidirectional test whose scope is anything other than
			// "line to client", which is the inverse of the A-end scope test. UnidirectionalZA
			// also skips Z.
			if (layer != null && layer.isEmpty() == false && layer == "ODUj") {
				if (this.commandInput.getTestDirection().equalsIgnoreCase("Bidirectional") && !this.commandInput.getTestScope().equalsIgnoreCase("line to client")) {
					logger.debug("Enters to skip since test scope is Line to client");
					shouldSkip = 2;
				}else if(this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA")) {
					logger.debug("Enters to Skip Z End since test Direction is Uni-ZA");
					shouldSkip = 2;
				}
			}
			// For the DSR Z end, the PCS skips are swapped relative to the A end: Tx under
			// UnidirectionalAZ and Rx under UnidirectionalZA.
			if (layer != null && layer.isEmpty() == false && layer == "DSR"){
				if(this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ") && commandVerb.startsWith("PCS")     && direction.equalsIgnoreCase("Tx")) {
					shouldSkip = 2;
				}
				else if(this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA") && commandVerb.startsWith("PCS")  && direction.equalsIgnoreCase("Rx")) {
					shouldSkip = 2;
				}
				// The bidirectional scope that skips the Z end is "client to line", while the A
				// end uses "line to client".
				if (this.commandInput.getTestDirection().equalsIgnoreCase("Bidirectional") && this.commandInput.getTestScope().equalsIgnoreCase("client to line")) {
					logger.debug("Enters to skip since test scope is client to Line");
					shouldSkip = 2;
				}else if(this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA") && ServiceTestingHelper.bbeDirection.equalsIgnoreCase("Rx") && !(commandVerb.startsWith("OPR")||commandVerb.startsWith("OPT"))) {
					logger.debug("Enters to skip Uniza since monitoring direction is RX");
					shouldSkip = 2;
				}
				else if(commandVerb.startsWith("OPT") && commandVerb.contains("Client") && this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ") && direction.equalsIgnoreCase("Both")) {
					logger.debug("OPT is skipped on Z end for uni AZ condition{} : ",commandVerb);
					shouldSkip=2;
				}
				else if(commandVerb.startsWith("OPR") && commandVerb.contains("Client") && this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA") && direction.equalsIgnoreCase("Both")) {
					logger.debug("OPR is skipped on Z end for uni ZA condition {} : ",commandVerb);
					shouldSkip=2;
				} 
				else if(this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ") && direction.equalsIgnoreCase("Rx") && commandVerb.startsWith("OPT") && commandVerb.contains("Client")){
					logger.debug("  Rx direction Z end OPT client skipped for UNIAZ");
					shouldSkip=2;
				} else if(this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ") && direction.equalsIgnoreCase("Tx")){
					logger.debug("  Tx direction Z end fully skipped for UNIAZ");
					shouldSkip=2;
				}
				else if(this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA") && direction.equalsIgnoreCase("Rx")){
					logger.debug("  Rx direction Z end fully skipped for UNIZA");
					shouldSkip=2;
				} 
				else if(this.commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA") && direction.equalsIgnoreCase("Tx") && commandVerb.startsWith("OPR") && commandVerb.contains("Client")){
					logger.debug("  Tx direction Z end OPR client skipped for UNIZA");
					shouldSkip=2;
				}
				else if(this.commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")) {
					if(direction.equalsIgnoreCase("Rx")&& commandVerb.startsWith("OPT") && commandVerb.contains("Client")) {
						logger.debug("  Rx direction Z end OPT client skipped for UNI");
						shouldSkip=2;
					}
					else if(direction.equalsIgnoreCase("Tx") && commandVerb.startsWith("OPR") && commandVerb.contains("Client")){
						logger.debug("  Rx direction Z end OPR client skipped for UNI");
						shouldSkip=2;
					}
				}

			}
		}
		// A command whose timeout already set the flag on commandInput is turned from 0 into 2, so
		// a retried write after a timeout is skipped. Any other helper value is returned
		// unchanged.
		if (shouldSkip == 0 && this.commandInput.isTimedOut()) {
			shouldSkip = 2;
		}
		return shouldSkip;
	}

	/**
	 * Handles a successful reply. Each PM counter named in the request's PM map is stored as a
	 * service-test row, the optional measurement is marked successful and the end-time result for
	 * this end and direction is written. The base handler always runs last, including on both
	 * early returns.
	 */
	@SuppressWarnings("unused")
	@Override
	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	 @ExtensionPoint
	public List<Object> processResponse(Object response) {

		String commandVerb = getCommandVerb();
		logger.debug("Optional PM processResponse start - connectionId={}, commandVerb={}", commandInput != null ? commandInput.getConnectId() : "null",commandVerb);
        // If the acted-upon object is not a request, req is null; the PM map is then null and the
        // method returns through the early exit below.
        ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
        logger.debug("Inside QmarginRetrieveACmd req={}, rate={}", req, req != null ? req.getRate() : "null");

        // The reply is expected to be a BasicCommandResponse; its actual response map holds
        // counter names to values.
        BasicCommandResponse cmdResp = (BasicCommandResponse) response;
        String respId = cmdResp.getRequestId();
        logger.debug("respId={}", respId);

        Map<String, Object> actualResponse = cmdResp.getActualResponse();
        Map<String, OtnPmCountersData> pmDataMap = req != null ? req.getPmDataMap() : null;

        // With no reply data or no configured counters there is nothing to store, so the base
        // handler runs alone and no SUCCESS status or end time is written.
        if (actualResponse == null || actualResponse.isEmpty()) {
            logger.debug("Actual response is null or empty for respId={}", respId);
            return super.processResponse(response);
        }

        if (pmDataMap == null || pmDataMap.isEmpty()) {
            logger.debug("PM Data Map is null or empty for testId={}", req != null ? req.getTestId() : "null");
            return super.processResponse(response);
        }

        // Keeps only reply entries whose key is in the PM map, in the reply's order. If nothing
        // matches, the loop below does no work and only the base handler runs.
        Map<String, Object> filteredResponse = pmCountersOnly(actualResponse, pmDataMap);

        if (filteredResponse.isEmpty()) {
            logger.debug("No matching PM counters found in response for testId={}", req.getTestId());
        } else {
            logger.debug("Filtered PM Response for testId={}:\n{}", req.getTestId(), filteredResponse);
        }

        // One timestamp is taken for all counters of this reply, so every row inserted for it
        // shares the same time.
        Timestamp currentTime = stHelper.getCurrentTime();
        Long testId = req.getTestId();

        for (Map.Entry<String, Object> entry : filteredResponse.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            // The key is known to be in the map, so pmData is null only when the map holds a null
            // value for it. The UNKNOWN placeholders then fill the name.
            OtnPmCountersData pmData = pmDataMap.get(key);
            String pmGroup = pmData != null ? pmData.getPmGroup() : "UNKNOWN_GROUP";
            String pmMontype = pmData != null ? pmData.getPmMontype() : "UNKNOWN_TYPE";

            // OPR and OPT rows are named from the verb text before "Retrieve", and other verbs
            // from the PM group; then the end is appended. For example, verb "OPRLineRetrieveACmd"
            // with montype "X" gives "OPRLine_X_AEnd". A verb where "Retrieve" is missing or at
            // index 0 is used whole as the prefix.
            String dataName;
            if (commandVerb.startsWith("OPR") || commandVerb.startsWith("OPT")) {
                int retrieveIndex = commandVerb.indexOf("Retrieve");
                String prefix = retrieveIndex > 0 ? commandVerb.substring(0, retrieveIndex) : commandVerb;
                dataName = prefix + "_" + pmMontype;
            } else {
                dataName = pmGroup + "_" + pmMontype;
            }
            if (commandVerb.endsWith("ACmd")) {
                dataName = dataName + "_AEnd";
            }
            if (commandVerb.endsWith("ZCmd")) {
                dataName = dataName + "_ZEnd";
            }

            logger.debug("Saving PM Counter: {} => {}", dataName, value);
            // The TP, connection id and direction are looked up inside the loop. They come from
            // the helper using only the request and verb.
            TPData tpData =stHelper.findApplicableTpDataBasedonLayer(req, commandVerb);
            
            Long actualConnId = stHelper.findApplicableConnIdBasedonLayer(req, commandVerb);
            String direction = stHelper.getDirectionBasedOnTestType(req, commandVerb);
            logger.debug("Optional Pm Direction setted as {}",direction);
			
            // Storage for one counter runs in its own try block: a failure is logged and the loop
            // goes on to the next counter.
            try {
                
                // A null counter value is stored as "-", and any other value as its string form.
                stHelper.insertServiceTestData(testId, actualConnId, tpData.tpId,dataName,value != null ? value.toString() : "-", direction, currentTime, "NA");
                
                logger.debug("PK ::getOptionalEthernetIdleCmdCount : {} " ,commandInput.getOptionalEthernetIdleCmdCount());
                logger.debug("PK ::getOptionalPssPrbsCmdCount prbs : {} " ,commandInput.getOptionalPssPrbsCmdCount());
                logger.debug("PK ::getOptionalErrorInsertionCmdCount error insertion : {} " ,commandInput.getOptionalErrorInsertionCmdCount());
                logger.debug("PK ::bbeMaxRetries : {} " ,ServiceTestingHelper.bbeMaxRetries);
                logger.debug("PK ::berMaxRetries : {} " ,ServiceTestingHelper.berMaxRetries);
                logger.debug("PK ::errorinsertionMaxRetries : {} " ,ServiceTestingHelper.errorinsertionMaxRetries);
                
                Timestamp time=stHelper.getCurrentTime();
                String timeString=stHelper.timeInString(time);
                 
                logger.debug("PK ::getOptionalEthernetIdleCmdCount : {} " ,commandInput.getOptionalEthernetIdleCmdCount());
                logger.debug("PK ::getOptionalPssPrbsCmdCount prbs : {} " ,commandInput.getOptionalPssPrbsCmdCount());
                logger.debug("PK ::getOptionalErrorInsertionCmdCount error insertion : {} " ,commandInput.getOptionalErrorInsertionCmdCount());
                // The SUCCESS status and end-time update below are repeated once per stored
                // counter.
                stHelper.updateOptionalPmMeasurementResult(req.getConnectId(),ServiceTestingHelper.SUCCESS,commandVerb);
                
                // End-time column at the A end: UniDirectional or UnidirectionalZA tests use the
                // "_ENDTIME_ZA" suffix, Bidirectional uses the plain "_ENDTIME", and
                // UnidirectionalAZ uses "_ENDTIME_AZ" only for OPT or PCS verbs. Other A-end cases
                // write no end time.
                if(commandVerb.endsWith("ACmd") && (commandInput.getTestDirection().equalsIgnoreCase("UniDirectional") ||commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA"))) {
                	logger.debug("Inside ACmd endtime update with : {} ",timeString);
                    stHelper.updateServiceTestResultOptional(commandInput.getTestId(), actualConnId, stHelper.getPmGroupByCommandVerb(commandVerb)+"_ENDTIME_ZA", timeString);
                }else if(commandVerb.endsWith("ACmd") && commandInput.getTestDirection().equalsIgnoreCase("Bidirectional")) {
                	logger.debug("Inside ACmd endtime update with bidirectional : {} ",timeString);
                	stHelper.updateServiceTestResultOptional(commandInput.getTestId(), actualConnId, stHelper.getPmGroupByCommandVerb(commandVerb)+"_ENDTIME", timeString);
                }
                else if(commandVerb.endsWith("ACmd") && commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ") && (commandVerb.startsWith("OPT") || commandVerb.startsWith("PCS"))) {
						stHelper.updateServiceTestResultOptional(commandInput.getTestId(), actualConnId,
								stHelper.getPmGroupByCommandVerb(commandVerb) + "_ENDTIME_AZ", timeString);
				} 
                // At the Z end, UniDirectional or UnidirectionalAZ use "_AZ", UnidirectionalZA OPT
                // verbs use "_ZA", and every remaining case writes the plain "_ENDTIME".
                if(commandVerb.endsWith("ZCmd")) {
                	if(commandInput.getTestDirection().equalsIgnoreCase("UniDirectional") ||commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
                		logger.debug("Inside ZCmd endtime update with : {} ",timeString);
                		stHelper.updateServiceTestResultOptional(commandInput.getTestId(), actualConnId, stHelper.getPmGroupByCommandVerb(commandVerb)+"_ENDTIME_AZ", timeString);
                	}
                	else if(commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA") && commandVerb.startsWith("OPT")) {
						stHelper.updateServiceTestResultOptional(commandInput.getTestId(), actualConnId,
								stHelper.getPmGroupByCommandVerb(commandVerb) + "_ENDTIME_ZA", timeString);
					} else{
                		logger.debug("Inside ZCmd endtime update with bidirectional else case : {} ",timeString);
                		stHelper.updateServiceTestResultOptional(commandInput.getTestId(), actualConnId, stHelper.getPmGroupByCommandVerb(commandVerb)+"_ENDTIME", timeString);
                	}
                }       
            } catch (Exception e) {
                logger.error("Failed to insert PM Counter {} for testId={}: {}", dataName, testId, e.getMessage(), e);
            }

            // The validator is told about the command and the job is updated after every counter,
            // not once per reply. The call happens even when storing that counter failed.
            if (commandInput != null) {
                stValidator.addUAL(this);
                stValidator.updateJOB(req);
            }
        }
        logger.debug("All PM counters saved successfully for testId={}", testId);
     return super.processResponse(response);
	}
	
	/**
	 * Runs before each send. It chooses the polling delay and timeout for the test signal, records
	 * scheduled and in-progress times on the first run, and then advances the run counters.
	 */
	@Override
	protected Object preExecutionProcess() {
		// commandInput is read here before the null checks further down, so this relies on
		// processCommandBeforeStoring having set it.
		final String supportedTestSignal = commandInput.getSupportedTestSignal();
        logger.debug("OptionalPmRetrieveACmd::preExecutionProcess:: CommandCount: {}", commandInput.getEthernetIdleCmdCount());
        // A PSS PRBS test signal uses the BER interval and BER measurement frequency. Any other
        // signal, including null, uses the BBE values. The frequency is cast to int for the
        // timeout.
        if (ServiceTestingHelper.PSSPRBS.equalsIgnoreCase(supportedTestSignal)) {
            getCommandConfig().delay = ServiceTestingHelper.berInterval;
            getCommandConfig().timeout = (int) stHelper.getBERMeasurementFrequency();
            logger.debug("OptionalPmRetrieveACmd :: PSS_PRBS - using berInterval delay={}, timeout={}",
                    getCommandConfig().delay, getCommandConfig().timeout);
        } else {
            getCommandConfig().delay = ServiceTestingHelper.bbeInterval;
            getCommandConfig().timeout = (int) stHelper.getBBEMeasurementFrequency();
            logger.debug("OptionalPmRetrieveACmd :: ETHERNETIDLE - using bbeInterval delay={}, timeout={}",
                    getCommandConfig().delay, getCommandConfig().timeout);
        }
        logger.debug("OptionalPmRetrieveACmd ::preExecutionProcess timeout:{}" ,getCommandConfig().timeout);
        logger.debug("OptionalPmRetrieveACmd ::getEthernetIdleCmdCount delay : {} ",getCommandConfig().delay);
        logger.debug("OptionalPmRetrieveACmd ::getEthernetIdleCmdCount : {} ", commandInput.getOptionalEthernetIdleCmdCount());
        logger.debug("OptionalPmRetrieveACmd ::getOptionalPssPrbsCmdCount prbs : {} ",commandInput.getOptionalPssPrbsCmdCount());
        logger.debug("OptionalPmRetrieveACmd ::getOptionalErrorInsertionCmdCount prbs : {} ",commandInput.getOptionalErrorInsertionCmdCount());
        String commandVerb = getCommandVerb();
        logger.debug("OptionalPmRetrieveACmd :: commandVerb : {} ",commandVerb);
        
        ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
        TPData tpData =stHelper.findApplicableTpDataBasedonLayer(req, commandVerb);
        Long actualConnId = stHelper.findApplicableConnIdBasedonLayer(req, commandVerb);
        Long trailId=0L;
        // The PM group from the verb is the stem of every start and end column name written below,
        // for example group "G" gives "G_STARTTIME" or "G_ENDTIME_ZA".
        String pmGroup = stHelper.getPmGroupByCommandVerb(commandVerb);
        trailId = req.getActualTrailId();

        
        // The three counters are raised together at the end of this method, so this block runs
        // while any of them is still 0. For example, counts 0,0,0 run it and the next call sees
        // 1,1,1 and skips it. A connect id of 0 never runs it.
        if (commandInput!=null && commandInput.getConnectId() != 0L  && (commandInput.getOptionalEthernetIdleCmdCount() == 0L || 
        		commandInput.getOptionalPssPrbsCmdCount() == 0L || commandInput.getOptionalErrorInsertionCmdCount() == 0L)) {
        	
        	logger.debug("update the Optional PM measurement field to inprogress ");
            
            Timestamp time=stHelper.getCurrentTime();
            String timeString=stHelper.timeInString(time);
         
        	// The optional measurement is marked in progress before any rows are written.
        	stHelper.updateOptionalPmMeasurementResult(req.getConnectId(), ServiceTestingHelper.INPROGRESS, commandVerb);
            
            logger.debug("commandInput.getTestDirection() : {}",commandInput.getTestDirection());
            logger.debug("commandVerb : {}",commandVerb);
            
            // A-end rows are inserted as "Scheduled": UniDirectional or UnidirectionalZA get a ZA
            // start and end, Bidirectional gets a plain start and end, and UnidirectionalAZ OPT
            // verbs get an AZ pair. Everything else gets only a start row, because the end row
            // belongs to the Z end.
            if(commandVerb.endsWith("ACmd")){
            	if(commandInput.getTestDirection().equalsIgnoreCase("UniDirectional") ||commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA")) {
            		stHelper.insertServiceTestData(commandInput.getTestId(),actualConnId, tpData.tpId, pmGroup+"_STARTTIME_ZA", "Scheduled", "NA", time, "NA");
            		stHelper.insertServiceTestData(commandInput.getTestId(),actualConnId, tpData.tpId, pmGroup+"_ENDTIME_ZA", "Scheduled", "NA", time, "NA");
            	}else if(commandInput.getTestDirection().equalsIgnoreCase("Bidirectional")) {
            		stHelper.insertServiceTestData(commandInput.getTestId(),actualConnId, tpData.tpId, pmGroup+"_STARTTIME", "Scheduled", "NA", time, "NA");
            		stHelper.insertServiceTestData(commandInput.getTestId(),actualConnId, tpData.tpId, pmGroup+"_ENDTIME", "Scheduled", "NA", time, "NA");
            	}
            	else if(commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ") && commandVerb.startsWith("OPT"))  {
					stHelper.insertServiceTestData(commandInput.getTestId(), actualConnId, tpData.tpId,
							pmGroup + "_STARTTIME_AZ", "Scheduled", "NA", time, "NA");
					stHelper.insertServiceTestData(commandInput.getTestId(), actualConnId, tpData.tpId,
							pmGroup + "_ENDTIME_AZ", "Scheduled", "NA", time, "NA");
					} 
            	else{
            	stHelper.insertServiceTestData(commandInput.getTestId(),actualConnId, tpData.tpId, pmGroup+"_STARTTIME", "Scheduled", "NA", time, "NA");
            	}
            }
            // Z-end inserts mirror the A end with AZ and ZA swapped. The fallback inserts only the
            // end row, the counterpart of the A end's start-only fallback.
            if(commandVerb.endsWith("ZCmd")){
            	if(commandInput.getTestDirection().equalsIgnoreCase("UniDirectional") ||commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
            		stHelper.insertServiceTestData(commandInput.getTestId(),actualConnId, tpData.tpId, pmGroup+"_STARTTIME_AZ", "Scheduled", "NA", time, "NA");
            		stHelper.insertServiceTestData(commandInput.getTestId(),actualConnId, tpData.tpId, pmGroup+"_ENDTIME_AZ", "Scheduled", "NA", time, "NA");
            	}else if(commandInput.getTestDirection().equalsIgnoreCase("Bidirectional")) {
            		stHelper.insertServiceTestData(commandInput.getTestId(),actualConnId, tpData.tpId, pmGroup+"_STARTTIME", "Scheduled", "NA", time, "NA");
					stHelper.insertServiceTestData(commandInput.getTestId(), actualConnId, tpData.tpId,
							pmGroup + "_ENDTIME", "Scheduled", "NA", time, "NA");
            	}else if(commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA") && commandVerb.startsWith("OPT")) {
					stHelper.insertServiceTestData(commandInput.getTestId(), actualConnId, tpData.tpId,
							pmGroup + "_STARTTIME_ZA", "Scheduled", "NA", time, "NA");
					stHelper.insertServiceTestData(commandInput.getTestId(), actualConnId, tpData.tpId,
							pmGroup + "_ENDTIME_ZA", "Scheduled", "NA", time, "NA");
            	}else{
            		stHelper.insertServiceTestData(commandInput.getTestId(),actualConnId, tpData.tpId, pmGroup+"_ENDTIME", "Scheduled", "NA", time, "NA");
            	}
            }
            
            
            // The rows just inserted are then filled with times: the A end writes the current time
            // into both its start and end columns, or only the start in the fallback case.
            if(commandVerb.endsWith("ACmd")){
            	if(commandInput.getTestDirection().equalsIgnoreCase("UniDirectional") || commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA")) {
            		stHelper.updateServiceTestResultOptional(commandInput.getTestId(), actualConnId, pmGroup+"_STARTTIME_ZA", timeString);
            		stHelper.updateServiceTestResultOptional(commandInput.getTestId(), actualConnId, pmGroup+"_ENDTIME_ZA", timeString);
            	}else if(commandInput.getTestDirection().equalsIgnoreCase("Bidirectional")) {
            		stHelper.updateServiceTestResultOptional(commandInput.getTestId(), actualConnId, pmGroup+"_STARTTIME", timeString);
            		stHelper.updateServiceTestResultOptional(commandInput.getTestId(), actualConnId, pmGroup+"_ENDTIME", timeString);
            	}else if(commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ") && commandVerb.startsWith("OPT"))  {
					stHelper.updateServiceTestResultOptional(commandInput.getTestId(), actualConnId,
							pmGroup + "_STARTTIME_AZ", timeString);
					stHelper.updateServiceTestResultOptional(commandInput.getTestId(), actualConnId,
							pmGroup + "_ENDTIME_AZ", timeString);
            	}else {
            		stHelper.updateServiceTestResultOptional(commandInput.getTestId(), actualConnId, pmGroup+"_STARTTIME", timeString);
            	}
            }
            // The Z end writes the current time as its start and marks its end INPROGRESS. The end
            // time is filled later by processResponse.
            if(commandVerb.endsWith("ZCmd")){
            	if(commandInput.getTestDirection().equalsIgnoreCase("UniDirectional") || commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
            		stHelper.updateServiceTestResultOptional(commandInput.getTestId(), actualConnId, pmGroup+"_STARTTIME_AZ", timeString);
            		stHelper.updateServiceTestResultOptional(commandInput.getTestId(), actualConnId, pmGroup+"_ENDTIME_AZ", ServiceTestingHelper.INPROGRESS);
            	}else if(commandInput.getTestDirection().equalsIgnoreCase("Bidirectional")) {
            		stHelper.updateServiceTestResultOptional(commandInput.getTestId(), actualConnId, pmGroup+"_STARTTIME", timeString);
					stHelper.updateServiceTestResultOptional(commandInput.getTestId(), actualConnId,
							pmGroup + "_ENDTIME", ServiceTestingHelper.INPROGRESS);
            	}else if(commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA") && commandVerb.startsWith("OPT")) {
					stHelper.updateServiceTestResultOptional(commandInput.getTestId(), actualConnId,
							pmGroup + "_STARTTIME_ZA", timeString);
					stHelper.updateServiceTestResultOptional(commandInput.getTestId(), actualConnId,
							pmGroup + "_ENDTIME_ZA", ServiceTestingHelper.INPROGRESS);
            	}else{
            		stHelper.updateServiceTestResultOptional(commandInput.getTestId(), actualConnId, pmGroup+"_ENDTIME", ServiceTestingHelper.INPROGRESS);
            	}
            }
            
          }
        // All three counters are raised on every run whatever the signal type. This is what stops
        // the first-run block above from running again.
        if (commandInput!=null) {
        
            logger.debug("OptionalRetrieveACmd: preExecutionProcess before:" + commandInput.getOptionalEthernetIdleCmdCount());
            logger.debug("OptionalRetrieveACmd: preExecutionProcess before prbs:" + commandInput.getOptionalPssPrbsCmdCount());
            logger.debug("OptionalRetrieveACmd: preExecutionProcess before error insertion:" + commandInput.getOptionalErrorInsertionCmdCount());
            commandInput.setOptionalEthernetIdleCmdCount(commandInput.getOptionalEthernetIdleCmdCount() + 1);
            commandInput.setOptionalPssPrbsCmdCount(commandInput.getOptionalPssPrbsCmdCount() +1);
            commandInput.setOptionalErrorInsertionCmdCount(commandInput.getOptionalErrorInsertionCmdCount() + 1);
            
            logger.debug("OptionalRetrieveACmd: preExecutionProcess after:" +commandInput.getOptionalEthernetIdleCmdCount());
            logger.debug("OptionalRetrieveACmd: preExecutionProcess after prbs:" +commandInput.getOptionalPssPrbsCmdCount());
            logger.debug("OptionalRetrieveACmd: preExecutionProcess after error insertion:" +commandInput.getOptionalErrorInsertionCmdCount());
            
        }
		// The base pre-execution step runs last, after delay and timeout are set.
		return super.preExecutionProcess();
	}
	
	
	
	/**
	 * Handles a timeout. The flag is set first, so mayIProceedForDoWrite then skips this command
	 * and processFailedResponse stores nothing. Each matched counter is stored as 0 with status
	 * "Fail" and the test tables are updated as failed.
	 */
	@Override
	protected List<Object> processTimeout(Object response) {
		logger.debug("OptionalPmRetrieveCmd : processTimeout");
		commandInput.setTimedOut(true); 
		
        ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();
		Timestamp time=stHelper.getCurrentTime();
        String timeToString=stHelper.timeInString(time);

        // processTimeout calls req.getConnectId() for logging before any null check, so it needs
        // the request to be present.
        BasicCommandResponse cmdResp = (BasicCommandResponse) response;
        String respId = cmdResp.getRequestId();
        String commandVerb = getCommandVerb();
        
        logger.debug("respId:{}",respId);
        logger.debug("Inside OptionalPmRetrieveCmd processTimeout for requestid: {}, connectionid: {}, ",respId,req.getConnectId());

        Map<String, Object> actualResponse = cmdResp.getActualResponse();
        Map<String, OtnPmCountersData> pmDataMap = req != null ? req.getPmDataMap() : null;

        // With no reply data or no PM map, the timeout is only flagged and passed to the base
        // handler, and no failure rows are written.
        if (actualResponse == null || actualResponse.isEmpty()) {
            logger.debug("Actual response is null or empty for respId={}", respId);
            return super.processTimeout(response);
        }

        if (pmDataMap == null || pmDataMap.isEmpty()) {
            logger.debug("PM Data Map is null or empty for testId={}", req != null ? req.getTestId() : "null");
            return super.processTimeout(response);
        }

        Map<String, Object> filteredResponse = pmCountersOnly(actualResponse, pmDataMap);

        if (filteredResponse.isEmpty()) {
            logger.debug("No matching PM counters found in response for testId={}", req.getTestId());
        } else {
            logger.debug("Filtered PM Response for testId={}:\n{}", req.getTestId(), filteredResponse);
        }

        Timestamp currentTime = stHelper.getCurrentTime();
        Long testId = req.getTestId();

        for (Map.Entry<String, Object> entry : filteredResponse.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            OtnPmCountersData pmData = pmDataMap.get(key);
            String pmGroup = pmData != null ? pmData.getPmGroup() : "UNKNOWN_GROUP";
            String pmMontype = pmData != null ? pmData.getPmMontype() : "UNKNOWN_TYPE";

            // Timeout rows are named from group and montype only, with no OPR/OPT prefix and no
            // end suffix, unlike processResponse.
            String dataName = pmGroup + "_" + pmMontype;

            logger.debug("Saving PM Counter: {} => {}", dataName, value);
            TPData tpData =stHelper.findApplicableTpDataBasedonLayer(req, commandVerb);
            
            Long actualConnId = stHelper.findApplicableConnIdBasedonLayer(req, commandVerb);
			String direction = stHelper.getDirectionBasedOnTestType(req, commandVerb);
			
            try {
                
                // The counter value is recorded as "0" with status "Fail" whatever the reply held.
                stHelper.insertServiceTestData(testId, actualConnId, tpData.tpId,dataName,String.valueOf(0), direction, currentTime, "Fail");
                // The end time goes to a column built from the whole verb plus "_END_TIME", not
                // from the PM group used elsewhere.
                stHelper.updateServiceTestResultOptional(commandInput.getTestId(), actualConnId, commandVerb+"_END_TIME", timeToString);
                // The failure update passes the helper's static BBE direction and fixed test-type
                // labels, so it is the same for every verb. Like the row insert, it runs once per
                // matched counter.
                stHelper.updateTablesWhenTestFails(req.getTestId(), req.getConnectId(), actualConnId, ServiceTestingHelper.bbeDirection, ServiceTestingHelper.ETHERNETIDLE, "Optional", "QMARGIN");
            } catch (Exception e) {
                logger.error("Failed to insert PM Counter {} for testId={}: {}", dataName, testId, e.getMessage(), e);
            }
        }
     return super.processTimeout(response);
		
}
	
	/**
	 * Called when the command timer runs out. It flags the timeout and records a timed-out subtask
	 * under the initial task, with the Ethernet idle timeout message as its error reason.
	 */
	@Override
	public void processJobDetailsForTimerExpiry() {
		logger.debug("{}: processJobDetailsForTimerExpiry", this.getClass().getSimpleName());
		commandInput.setTimedOut(true);
		// Without an initial task there is no handle to attach the subtask to, so only the timeout
		// flag is set.
		TaskInfo initialTask = (TaskInfo)getInitialTaskInfo();
		if(initialTask == null){
			logger.error("No pre-existing task, skipping creating jobinfo at expiry");
			return;
		}
		long taskId = initialTask.getHandle();
		String prefix = "TimedOut:  ";
        String friendlyName = getFriendlyName();
		
		// The subtask name is "TimedOut:  " followed by the friendly name, and its status text
		// comes from commandStatusToString with code 2.
		commandJobUtil.createTaskInfo(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT, prefix + friendlyName,
                        commandStatusToString(2));
		commandJobUtil.updateTaskInfoErrorReason(taskId, ServiceTestingHelper.TIMEOUT_MESSAGE_ETHERNET_IDLE);
				// The initial task is also moved to the timeout state; the null argument passes no
				// further detail.
				commandJobUtil.updateTaskInfo(taskId, JOB_LIST_DB_ENUMS.State_T.S_TIMEOUT , null);
	}

	/**
	 * Handles a failed reply. Unless a timeout was already flagged, each matched counter is stored
	 * as a failed 0 row with its end time, as in processTimeout but without the failed-test table
	 * update. The base failure handler always runs.
	 */
	@Override
	public List<Object> processFailedResponse(Object response) {
		// The timed-out check that follows stops a failure arriving after a timeout from writing a
		// second set of failure rows.
		logger.debug("OptionalPm processFailedResponse");
		
		// Fail safety mechanism for Optional Pm
		
		if (!this.commandInput.isTimedOut()){
			Timestamp time=stHelper.getCurrentTime();
	        String timeToString=stHelper.timeInString(time);
			
	        ServiceTestingRequestData req = (ServiceTestingRequestData) getObjectActedUpon();

	        BasicCommandResponse cmdResp = (BasicCommandResponse) response;
	        String respId = cmdResp.getRequestId();
	        
	        logger.debug("respId:{}",respId);
	        logger.debug("Inside OptionalPm processFailedResponse for requestid: {}, connectionid: {}",respId,req.getConnectId());

	        String commandVerb = getCommandVerb();

	        Map<String, Object> actualResponse = cmdResp.getActualResponse();
	        Map<String, OtnPmCountersData> pmDataMap = req != null ? req.getPmDataMap() : null;

	        // An empty response or an empty PM map is handed straight to the base failure
	        // handler.
	        if (actualResponse == null || actualResponse.isEmpty()) {
	            logger.debug("Actual response is null or empty for respId={}", respId);
	            return super.processFailedResponse(response);
	        }

	        if (pmDataMap == null || pmDataMap.isEmpty()) {
	            logger.debug("PM Data Map is null or empty for testId={}", req != null ? req.getTestId() : "null");
	            return super.processFailedResponse(response);
	        }

	        Map<String, Object> filteredResponse = pmCountersOnly(actualResponse, pmDataMap);

	        if (filteredResponse.isEmpty()) {
	            logger.debug("No matching PM counters found in response for testId={}", req.getTestId());
	        } else {
	            logger.debug("Filtered PM Response for testId={}:\n{}", req.getTestId(), filteredResponse);
	        }

	        Timestamp currentTime = stHelper.getCurrentTime();
	        Long testId = req.getTestId();

	        for (Map.Entry<String, Object> entry : filteredResponse.entrySet()) {
	            String key = entry.getKey();
	            Object value = entry.getValue();

	            OtnPmCountersData pmData = pmDataMap.get(key);
	            String pmGroup = pmData != null ? pmData.getPmGroup() : "UNKNOWN_GROUP";
	            String pmMontype = pmData != null ? pmData.getPmMontype() : "UNKNOWN_TYPE";
	            // Row names here use the PM group and montype only, matching processTimeout rather
	            // than processResponse.
	            String dataName = pmGroup + "_" + pmMontype;

	            logger.debug("Saving PM Counter: {} => {}", dataName, value);
	            TPData tpData =stHelper.findApplicableTpDataBasedonLayer(req, commandVerb);
	            
	            Long actualConnId = stHelper.findApplicableConnIdBasedonLayer(req, commandVerb);
				String direction = stHelper.getDirectionBasedOnTestType(req, commandVerb);
				
	            try {
	                
	                // Stored as 0 with status "Fail", so failed counters look the same as
	                // timed-out ones in the data table.
	                stHelper.insertServiceTestData(testId, actualConnId, tpData.tpId,dataName,String.valueOf(0), direction, currentTime, "Fail");
	            	
	                // The same verb-based "_END_TIME" column as on timeout receives the failure
	                // time. One row per counter is attempted even if an earlier one threw.
	                stHelper.updateServiceTestResultOptional(commandInput.getTestId(), actualConnId, commandVerb+"_END_TIME", timeToString);
	                
	            } catch (Exception e) {
	                logger.error("Failed to insert PM Counter {} for testId={}: {}", dataName, testId, e.getMessage(), e);
	            }
	        }
		}
		logger.debug("OptionalPmRetrieveACmd processFailedResponse ends");
		// Reached both after storing counters and when the timeout flag skipped them.
		return super.processFailedResponse(response);
		
	}

	/**
	 * The response entries whose keys are PM counters of the map, in the response's order; null
	 * values are kept.
	 */
	private static Map<String, Object> pmCountersOnly(Map<String, Object> actual, Map<String, ?> pm) {
		// A copy is taken so the reply's own map is left unchanged; the LinkedHashMap keeps the
		// reply's iteration order.
		Map<String, Object> m = new LinkedHashMap<>(actual);
		// retainAll on the key-set view removes whole entries from the copy. For example, reply
		// {a=1, b=null, c=3} with map keys {b, c, d} gives {b=null, c=3}.
		m.keySet().retainAll(pm.keySet());
		return m;
	}
}
