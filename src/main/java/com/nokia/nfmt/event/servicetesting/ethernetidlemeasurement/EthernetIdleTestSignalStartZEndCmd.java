/*
 * Prepares and starts the far-end (Z end) half of an Ethernet idle service test, driven by a
 * ServiceTestingRequestData taken from the object the command acts on. processCommandBeforeStoring
 * captures that request into the commandInput field and sets a target locator whose adapter name
 * is built from the sink EML domain id. mayIProceedForDoWrite returns 0 to run or 2 to skip, based
 * on the custom flag, test direction and test scope. preExecutionProcess reads the field stored
 * earlier, picks one of four request shapes, and writes status updates, a result row and many
 * keyed data rows through ServiceTestingHelper before handing over to the base class.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope makes Spring build a new instance on each lookup, so the request held in
 * commandInput belongs to one command run and is not seen by other runs.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleTestSignalStartZEndCmd")
@Scope(value = "prototype")
public class EthernetIdleTestSignalStartZEndCmd extends AbstractCmd {

	private static Logger logger = LoggerFactory.getLogger(EthernetIdleTestSignalStartZEndCmd.class);

	/**
	 * Set only by processCommandBeforeStoring and read later by preExecutionProcess, so both must
	 * run on the same instance and in that order; it stays null if the acted-upon object is of
	 * another type.
	 */
	private ServiceTestingRequestData commandInput;
	
	/**
	 * Injected helper that performs every status update and data insert here, and also supplies
	 * the skip decision, thresholds, the current time and the data-set count.
	 */
	@Autowired
	private ServiceTestingHelper stHelper;
	
	/**
	 * Runs before the command is stored: it keeps the request for later steps and attaches the
	 * routing target. When the object is not a ServiceTestingRequestData, no target locator is
	 * set.
	 */
	@Override
	protected void processCommandBeforeStoring() {
		OtnObject commandMadeFor = getObjectActedUpon();
		// The instanceof check keeps the cast from throwing on other OtnObject types; in that case
		// the field is left unassigned and the null branch below ends the method.
		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) getObjectActedUpon(); // downcast if possible
		}
		logger.debug("EthernetIdleTestSignalStartZEndCmd:: Inside processCommandBeforeStoring {}", commandInput);
		// A missing request is logged as an error and the method returns quietly, so no target
		// locator is registered for this command.
		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}
		logger.debug("before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);
	}

	/**
	 * Builds a TargetLocatorInfo for the request's sink side and registers it on the command, so
	 * the network call goes to the adapter named after the sink's EML domain.
	 */
	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();
		// The adapter name is the sink EML domain id wrapped as "EML_<id>_SNA"; for example, a
		// domain id of 12 gives "EML_12_SNA". The format call with a single %s returns the same
		// concatenated string.
		target.adapterName =  String.format("%s","EML_"+req.getSinkEmlDomId()+"_SNA");
		// Makes sure additionalInfo is non-null, with an insertion-ordered empty map, before the
		// target is handed over; an existing map is kept as it is.
		if(target.additionalInfo == null) {
			target.additionalInfo = new LinkedHashMap<>();
		}
		// The target must be fully built before this call, because it is what the base command
		// uses as its locator.
		setTargetLocator(target);
		logger.debug("Leaving saveNetworkCommandData" );
	}
	
	/**
	 * Adds only a debug trace; all response handling is done by the base class.
	 */
	@Override
	public void handleResponse(Object response) {
		logger.debug("EthernetIdleTestSignalStartZEndCmd:: Inside handleResponse");
		super.handleResponse(response);
	}


	// 0 = proceed, 2 = skip the Z end command
	protected int mayIProceedForDoWrite() {
		// Decides whether the Z-end write runs. Not custom gives 2 (skip). Custom bidirectional
		// with a scope other than "line to client" gives 2. Every other custom case gives 0.
		// Examples: custom, "BIDIRECTIONAL", "Line To Client" gives 0 because both comparisons
		// ignore case; custom, "Bidirectional", "client to client" gives 2; custom,
		// "UniDirectional", any scope gives 0.
		int shouldSkip=-1;
	    OtnObject commandMadeFor = getObjectActedUpon();
	    shouldSkip = this.stHelper.skipCommand(commandMadeFor);
	    // Reads the acted-upon object again into a local that shadows the commandInput field, so
	    // this decision does not depend on processCommandBeforeStoring having stored it.
	    ServiceTestingRequestData commandInput = (ServiceTestingRequestData) getObjectActedUpon(); // downcast if possible
	    logger.debug("isCustomSt:{}",	commandInput.isCustomServiceTesting());
	    		
	    logger.debug("test direction:{}",	commandInput.getTestDirection());
	    logger.debug("test Scope:{}",	commandInput.getTestScope());
		// The branches below assign shouldSkip in every case, so the returned value is always 0 or
		// 2 and is chosen only by the custom flag, the direction and the scope.
		if (!commandInput.isCustomServiceTesting()) {
			shouldSkip = 2;
		} else if (commandInput.isCustomServiceTesting())
		{
			String testDirection = commandInput
					.getTestDirection();
			ServiceTestingHelper stHelper = this.stHelper;
			// Only bidirectional tests are skipped here, and only when the scope differs from line
			// to client; unidirectional custom tests always proceed.
			if (testDirection.equalsIgnoreCase("Bidirectional")
					&& !(commandInput.getTestScope()
							.equalsIgnoreCase("line to client"))) {
				logger.debug("Enters to skip Z end Testsignal Since Test scope is other than Line to Client");
				shouldSkip = 2;
			} else {
					logger.debug("Enters here to Proceed for all other Scenarios");
					shouldSkip = 0;
				}
		}
		logger.debug("Exiting EthernetIdleTestSignalStartZEndCmd mayIProceed with shouldSkip:{}",shouldSkip);
		return shouldSkip;
	}
	
	/**
	 * Records test bookkeeping before the command executes, choosing the first matching case:
	 * on-demand (not custom, connectId non-zero); custom without error insertion; custom error
	 * insertion with line-to-client scope; custom unidirectional or UnidirectionalAZ error
	 * insertion with any other scope. If none match, only the base pre-execution runs.
	 */
	@Override
	protected Object preExecutionProcess() {
		logger.debug("entering into z end preexecute is custom: {}", commandInput.getTestDirection());
		logger.debug("entering into z end preexecute is custom: {}",commandInput.isCustomServiceTesting());
		// On-demand path. A request with connectId 0 fails this test, and since it is not custom
		// it also fails every later branch, so nothing is recorded for it.
		if (commandInput != null && commandInput.getConnectId() != 0
				&& !commandInput.isCustomServiceTesting()) {
			// The connection's initial BBE parameters, test status and OLC state are set to
			// INPROGRESS before any data rows are written. Test status is not updated for OPSB
			// connections, but OLC state is updated for every connection.
			stHelper.updateInitialConnectionParamsForBBE(commandInput.getConnectId());
			if (!commandInput.isOPSBConnection()) {
				stHelper.updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(), ServiceTestingHelper.INPROGRESS);
			}
			stHelper.updateOLCState(commandInput.getConnectId(), commandInput.getConnectionId(), ServiceTestingHelper.INPROGRESS);
			stHelper.insertServiceTestResult(commandInput.getTestId(), commandInput.getSupportedTestSignal(), commandInput.getConnectId(), commandInput.getInvarientConnId(), ServiceTestingHelper.INPROGRESS, "-", "UNLOCKED");
			// One timestamp is taken and reused for every row below, so all rows from this run
			// share the same time value.
			java.sql.Timestamp time = stHelper.getCurrentTime();
			// BBE and UAS rows are keyed by connectionId and the sink TP id, while the CVPCS rows
			// further down use connectId and the sink PTP id. Each metric gets start, end and
			// result rows set to "Scheduled", plus a threshold row.
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "BBE_STARTTIME", "Scheduled", "NA",time, "NA");
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "BBE_ENDTIME", "Scheduled", "NA", time ,"NA");
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "BBEMEASUREMENTRESULT", "Scheduled","NA", time, "NA");
			// In the on-demand path the thresholds come from the helper: BBE by the request rate,
			// UAS as a single helper value, and CVPCS by the DSR rate.
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "BBETHRESHOLD", stHelper.getFailureThresholdForBBE(commandInput.getRate()), "NA", time, "NA");

			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "UAS_STARTTIME", "Scheduled", "NA",  time, "NA");
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "UAS_ENDTIME", "Scheduled", "NA", time, "NA");
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "UASMEASUREMENTRESULT", "Scheduled","NA", time, "NA");
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "UASTHRESHOLD", String.valueOf(stHelper.getUASThreshold()), "NA", time, "NA");		
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkPTPData().getTpId(), "CVPCS_STARTTIME", "Scheduled", "NA",  time, "NA");
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkPTPData().getTpId(), "CVPCS_ENDTIME", "Scheduled", "NA",  time, "NA");
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkPTPData().getTpId(), "CVPCSMEASUREMENTRESULT", "Scheduled","NA", time, "NA");
			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkPTPData().getTpId(), "CVPCSTHRESHOLD", String.valueOf(stHelper.getFailureThresholdForPCS(commandInput.getDsrRate())), "NA",  time, "NA");
			// A protection role row is written only for OPSB connections that actually carry a
			// role; a null role writes nothing.
			if(commandInput.isOPSBConnection()){	
				logger.debug("OPSB Case insert Protection Role");
				if(commandInput.getProtectionRole()!=null){
					logger.debug("OPSB Case insert Protection Role has value");
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), "PROTECTION_ROLE", commandInput.getProtectionRole(), "NA", time, "NA");
				}
			}
			
			// Keys of this map are trail connection ids; one set of FEC UCB rows, and optional
			// Q-margin rows, is written for each key. An empty map writes no per-trail rows.
			Map<Long, List<TPData>> otsigTrailMap = commandInput.getTrailConnIdMap();
			Long otsigConnId = 0L;
			// In the on-demand path the Q-margin switch is the helper's setting. It is stored once
			// as "enabled" or "disabled" and also gates the per-trail Q-margin rows.
			boolean isQmarginEnabled = stHelper.isQMarginEnabled();
			if (isQmarginEnabled) {
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(),"QmarginEnabled", "enabled", "NA",  time, "NA");
			} else {
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(),"QmarginEnabled", "disabled", "NA",  time, "NA");
			}
			// Per-trail rows use the trail's own connection id instead of the service's id, with
			// the service's sink TP id; the FEC UCB threshold comes from the helper.
			for (Map.Entry<Long, List<TPData>> entry : otsigTrailMap.entrySet()) {
				 otsigConnId = entry.getKey();
				stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSinkTPData().getTpId(), "FECUCB_STARTTIME", "Scheduled", "NA",  time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSinkTPData().getTpId(), "FECUCB_ENDTIME", "Scheduled", "NA",  time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSinkTPData().getTpId(), "FECUCBMEASUREMENTRESULT", "Scheduled","NA",  time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSinkTPData().getTpId(), "FECUCBTHRESHOLD", String.valueOf(stHelper.getFECUCBThreshold()), "NA",  time, "NA");
				if (isQmarginEnabled) {
					stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSinkTPData().getTpId(), "QMARGIN_STARTTIME", "Scheduled","NA",  time, "NA");
					stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSinkTPData().getTpId(), "QMARGIN_ENDTIME", "Scheduled","NA",  time, "NA");
					stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSinkTPData().getTpId(),"QMARGINMEASUREMENTRESULT", "Scheduled", "NA", time, "NA");
				}

			}
			
			// For control-plane connections the working route type is preferred. The protection
			// route type is written only when the working one is null, and neither is written when
			// both are null.
			if(commandInput.isControlPlaneOduj()){	
				logger.debug("CP Case insert Routetype working");
				if(commandInput.getRouteType()!=null){
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "ROUTE_TYPE", commandInput.getRouteType(), "NA", time, "NA");
				} else if (commandInput.getRouteTypeProtection()!=null) {
					logger.debug("CP Case insert Routetype protection");
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "ROUTE_TYPE_PROTECTION", commandInput.getRouteTypeProtection(), "NA", time, "NA");
				}
			}
			// Called after the new result row and data rows are written, passing the helper's
			// configured number of data sets for this connection.
			stHelper.deleteServiceTestResults(commandInput.getConnectId(), stHelper.NoOfDataSets());
			logger.debug("EthernetIdleTestSignalStartZEndCmd::preExecutionProcess-updated test status for Ondemand Scenarios");
		} else if (commandInput.isCustomServiceTesting() && !commandInput.getTestType().equalsIgnoreCase("errorInsertion")) {
				// A custom request with connectId 0 enters this branch but records nothing; it
				// cannot fall through to the later branches because this branch has already been
				// chosen.
				if (commandInput != null && commandInput.getConnectId() != 0) {
				stHelper.updateInitialConnectionParamsForBBE(commandInput.getConnectId());
				if (!commandInput.isOPSBConnection()) {					
					stHelper.updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(), ServiceTestingHelper.INPROGRESS);
				}
				stHelper.updateOLCState(commandInput.getConnectId(), commandInput.getConnectionId(), ServiceTestingHelper.INPROGRESS);
				// Unlike the on-demand path, the result row is inserted only for line-to-client
				// scope; the data rows below are still written for every scope.
				if (commandInput.getTestScope().equalsIgnoreCase("line to client")) {
					logger.debug("enters only for Line to client");
					stHelper.insertServiceTestResult(commandInput.getTestId(), commandInput.getSupportedTestSignal(), commandInput.getConnectId(), commandInput.getInvarientConnId(), ServiceTestingHelper.INPROGRESS, "-", "UNLOCKED");
				}
				java.sql.Timestamp time = stHelper.getCurrentTime();
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "BBE_STARTTIME", "Scheduled", "NA",time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "BBE_ENDTIME", "Scheduled", "NA", time ,"NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "BBEMEASUREMENTRESULT", "Scheduled","NA", time, "NA");
				// The custom path stores the request's own thresholds (custom BBE, ODU UAS, custom
				// CVPCS, FEC UCB) instead of the helper-derived ones.
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "BBETHRESHOLD", commandInput.getBbeCustomThreshold(), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "UAS_STARTTIME", "Scheduled", "NA",  time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "UAS_ENDTIME", "Scheduled", "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "UASMEASUREMENTRESULT", "Scheduled","NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "UASTHRESHOLD", String.valueOf(commandInput.getFailureThresholdForODUUAS()), "NA", time, "NA");	
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkPTPData().getTpId(), "CVPCS_STARTTIME", "Scheduled", "NA",  time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkPTPData().getTpId(), "CVPCS_ENDTIME", "Scheduled", "NA",  time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkPTPData().getTpId(), "CVPCSMEASUREMENTRESULT", "Scheduled","NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkPTPData().getTpId(), "CVPCSTHRESHOLD", String.valueOf(commandInput.getCvpcsCustomThreshold()), "NA",  time, "NA");
				if(commandInput.isOPSBConnection()){	
					logger.debug("OPSB Case insert Protection Role");
					if(commandInput.getProtectionRole()!=null){
						logger.debug("OPSB Case insert Protection Role has value");
						stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), "PROTECTION_ROLE", commandInput.getProtectionRole(), "NA", time, "NA");
					}
				}
				
				Map<Long, List<TPData>> otsigTrailMap = commandInput.getTrailConnIdMap();
				Long otsigConnId = 0L;
				// Here the Q-margin switch comes from the request, not the helper, so a custom
				// test can turn it on or off on its own.
				boolean isQmarginEnabled = commandInput.isQMarginEnabled();
				logger.debug("custom isqmarginEnabled:{}",isQmarginEnabled);
				if (isQmarginEnabled) {
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(),"QmarginEnabled", "enabled", "NA",  time, "NA");
				} else {
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(),"QmarginEnabled", "disabled", "NA",  time, "NA");
				}
				for (Map.Entry<Long, List<TPData>> entry : otsigTrailMap.entrySet()) {
					 otsigConnId = entry.getKey();
					stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSinkTPData().getTpId(), "FECUCB_STARTTIME", "Scheduled", "NA",  time, "NA");
					stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSinkTPData().getTpId(), "FECUCB_ENDTIME", "Scheduled", "NA",  time, "NA");
					stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSinkTPData().getTpId(), "FECUCBMEASUREMENTRESULT", "Scheduled","NA",  time, "NA");
					stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSinkTPData().getTpId(), "FECUCBTHRESHOLD", String.valueOf(commandInput.getFailureThresholdForFEC_UCB()), "NA",  time, "NA");

					if (isQmarginEnabled) {
						stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSinkTPData().getTpId(), "QMARGIN_STARTTIME", "Scheduled","NA",  time, "NA");
						stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSinkTPData().getTpId(), "QMARGIN_ENDTIME", "Scheduled","NA",  time, "NA");
						stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSinkTPData().getTpId(),"QMARGINMEASUREMENTRESULT", "Scheduled", "NA", time, "NA");
					}

				}
				
				if(commandInput.isControlPlaneOduj()){	
					logger.debug("CP Case insert Routetype working");
					if(commandInput.getRouteType()!=null){
						stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "ROUTE_TYPE", commandInput.getRouteType(), "NA", time, "NA");
					} else if (commandInput.getRouteTypeProtection()!=null) {
						logger.debug("CP Case insert Routetype protection");
						stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "ROUTE_TYPE_PROTECTION", commandInput.getRouteTypeProtection(), "NA", time, "NA");
					}
				}
				
				// Test-configuration rows follow, all keyed by connectId and sink TP id.
				// START_PERIOD stores the shared timestamp as text, so it matches the time column
				// of every other row.
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.START_PERIOD, time.toString() ,"NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.TEST_TYPE, commandInput.getTestType(), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.TEST_DIRECTION, commandInput.getTestDirection(), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.TEST_SCOPE, commandInput.getTestScope(), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.EXTERNAL_FIBER_JUMPERS, commandInput.getExternalFiberJumpers(), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.ETHERNET_IDLE_MONITORING_DIRECTION, commandInput.getDirection(), "NA", time, "NA");
				// The measurement frequency is divided by 1000 before being stored as text; the
				// observation period is stored unchanged.
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.ETHERNET_IDLE_MEASUREMENT_FREQUENCY, String.valueOf(commandInput.getEthernetIdleMeasurementFrequency()/1000), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.ETHERNET_IDLE_OBSERVATION_PERIOD, String.valueOf(commandInput.getEthernetIdleObservationPeriod()), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.JOB_ID, String.valueOf(commandInput.getJobId()), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.QMARGIN_MONITORING, String.valueOf(isQmarginEnabled), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.ISCUSTOMST, String.valueOf(commandInput.isCustomServiceTesting()), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.CONNECTION_NAME, commandInput.getConnectionName(), "NA", time, "NA");
				// ODU type codes select the matching BBE threshold key
				if(commandInput.getOduType()==236){
					// Only one of the five codes in this chain writes a row, and the value is
					// always the custom BBE threshold; only the key differs. An ODU type matching
					// none of the codes stores no per-ODU BBE threshold key.
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_ODU_BBE_ODU4, commandInput.getBbeCustomThreshold(), "NA",time, "NA");				

				}else if(commandInput.getOduType()==248){
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_ODU_BBE_ODUFLEX, commandInput.getBbeCustomThreshold(), "NA",time, "NA");				
				}else if(commandInput.getOduType()==140){
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_ODU_BBE_ODUTC1, commandInput.getBbeCustomThreshold(),"NA",time, "NA");
				}else if(commandInput.getOduType()==138){
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_ODU_BBE_ODUTC4, commandInput.getBbeCustomThreshold(),"NA",time, "NA");
				}else if(commandInput.getOduType()==136){
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_ODU_BBE_ODUTC8, commandInput.getBbeCustomThreshold(),"NA",time, "NA");
				}
				// The signal type selects the CVPCS threshold key for 100GbE, 400GbE or 800GbE,
				// compared ignoring case. A null or other signal type writes no row, and the null
				// check comes first so equalsIgnoreCase is never called on null.
				if(commandInput.getSignalType()!=null && commandInput.getSignalType().equalsIgnoreCase("100GbE")){
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_CVPCS_100G, String.valueOf(commandInput.getCvpcsCustomThreshold()),"NA",time, "NA");
				}else if(commandInput.getSignalType()!=null && commandInput.getSignalType().equalsIgnoreCase("400GbE")){
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_CVPCS_400G, String.valueOf(commandInput.getCvpcsCustomThreshold()),"NA",time, "NA");
				}else if(commandInput.getSignalType()!=null && commandInput.getSignalType().equalsIgnoreCase("800GbE")){
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_CVPCS_800G, String.valueOf(commandInput.getCvpcsCustomThreshold()),"NA",time, "NA");
				}
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_ODU_UAS, String.valueOf(commandInput.getFailureThresholdForODUUAS()),"NA",time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_FEC_UCB, String.valueOf(commandInput.getFailureThresholdForFEC_UCB()),"NA",time, "NA");
				// Optional PM counters are stored as the collection's toString text, and only when
				// at least one counter is present.
				if(!commandInput.getPmCounters().isEmpty()){
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.OPTIONAL_PM, commandInput.getPmCounters().toString(),"NA",time, "NA");
				}
				// Latency settings and scheduled latency start and end rows are added for every
				// test type except the test-signal type; the latency frequency is divided by 1000
				// in the same way as the idle frequency.
				if (!commandInput.getTestType().equalsIgnoreCase(ServiceTestingHelper.TESTSIGNAL)) {
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.LATENCY_MEASUREMENT_FREQUENCY, String.valueOf(commandInput.getLatencyMeasurementFrequency() / 1000), "NA", time, "NA");
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.LATENCY_OBSERVATION_PERIOD, String.valueOf(commandInput.getLatencyObservationPeriod()), "NA", time, "NA");
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), "LATENCY_STARTTIME", "Scheduled", "NA", time, "NA");
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), "LATENCY_ENDTIME", "Scheduled", "NA", time, "NA");

				}
				// Called only after all custom rows are in place, with the same connection id and
				// data-set count as the on-demand path.
				stHelper.deleteServiceTestResults(commandInput.getConnectId(), stHelper.NoOfDataSets());
				logger.debug("EthernetIdleTestSignalStartZEndCmd::preExecutionProcess-updated test status for customScenarios");
			}
		} else if (commandInput.isCustomServiceTesting() && commandInput.getTestType().equalsIgnoreCase("errorInsertion") && commandInput.getTestScope().equalsIgnoreCase("line to client")) {
				if (commandInput != null && commandInput.getConnectId() != 0) {
				stHelper.updateInitialConnectionParamsForBBE(commandInput.getConnectId());
				// Error-insertion parameters are initialised in addition to the BBE ones; the
				// result row is always inserted here, since the scope is already known to be line
				// to client.
				stHelper.updateInitialConnectionParamsForERROR(commandInput.getConnectId());
				if (!commandInput.isOPSBConnection()) {
					stHelper.updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(), ServiceTestingHelper.INPROGRESS);
				}
				stHelper.updateOLCState(commandInput.getConnectId(), commandInput.getConnectionId(), ServiceTestingHelper.INPROGRESS);
				logger.debug("enters only for Line to client");
				stHelper.insertServiceTestResult(commandInput.getTestId(), commandInput.getSupportedTestSignal(), commandInput.getConnectId(), commandInput.getInvarientConnId(), ServiceTestingHelper.INPROGRESS, "-", "UNLOCKED");
				java.sql.Timestamp time = stHelper.getCurrentTime();
				if(commandInput.isOPSBConnection()){	
					logger.debug("OPSB Case insert Protection Role");
					if(commandInput.getProtectionRole()!=null){
						logger.debug("OPSB Case insert Protection Role has value");
						stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), "PROTECTION_ROLE", commandInput.getProtectionRole(), "NA", time, "NA");
					}
				}
				
				if(commandInput.isControlPlaneOduj()){	
					logger.debug("CP Case insert Routetype working");
					if(commandInput.getRouteType()!=null){
						stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "ROUTE_TYPE", commandInput.getRouteType(), "NA", time, "NA");
					} else if (commandInput.getRouteTypeProtection()!=null) {
						logger.debug("CP Case insert Routetype protection");
						stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "ROUTE_TYPE_PROTECTION", commandInput.getRouteTypeProtection(), "NA", time, "NA");
					}
				}

				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.START_PERIOD, time.toString() ,"NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.TEST_TYPE, commandInput.getTestType(), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.TEST_DIRECTION, commandInput.getTestDirection(), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.TEST_SCOPE, commandInput.getTestScope(), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.EXTERNAL_FIBER_JUMPERS, commandInput.getExternalFiberJumpers(), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.JOB_ID, String.valueOf(commandInput.getJobId()), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.ISCUSTOMST, String.valueOf(commandInput.isCustomServiceTesting()), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.CONNECTION_NAME, commandInput.getConnectionName(), "NA", time, "NA");
				if (!commandInput.getPmCounters().isEmpty()) {
					stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.OPTIONAL_PM, commandInput.getPmCounters().toString(),"NA",time, "NA");
				}
				// The monitoring period, frequency and direction come from static values on
				// ServiceTestingHelper rather than from the request, so every error-insertion test
				// records the same settings.
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.ERROR_INSERTION_MONITORING_OBSERVATION_PERIOD, String.valueOf(ServiceTestingHelper.errorObservationPeriod), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.ERROR_INSERTION_MONITORING_FREQUENCY, String.valueOf(ServiceTestingHelper.errorMeasurementFrequency), "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSinkTPData().getTpId(), ServiceTestingHelper.ERROR_INSERTION_MONITORING_DIRECTION, ServiceTestingHelper.errorinsertionDirection, "NA", time, "NA");
				// Scheduled start, end and error-count rows are keyed by connectionId, unlike the
				// configuration rows above, which use connectId.
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "errorInsertionStartTime", "Scheduled", "NA",  time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "errorInsertionEndTime", "Scheduled", "NA", time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "errorCountResult", "Scheduled", "NA", time, "NA");
				stHelper.deleteServiceTestResults(commandInput.getConnectId(), stHelper.NoOfDataSets());
				logger.debug("EthernetIdleTestSignalStartZEndCmd::preExecutionProcess-updated test status for customScenarios");
			}
		} else if (commandInput.isCustomServiceTesting() && (commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")|| commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) && commandInput.getTestType().equalsIgnoreCase("errorInsertion")) {
			logger.debug("kdm inside uni/uniaz scenrios is inserted with sink tpid : {}", commandInput.getSinkTPData().getTpId());
				java.sql.Timestamp time = stHelper.getCurrentTime();
				// This case writes only the two AZ-suffixed scheduled rows. It makes no status
				// updates, inserts no result row and deletes nothing.
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "errorInsertionStartTimeAZ", "Scheduled", "NA",  time, "NA");
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSinkTPData().getTpId(), "errorInsertionEndTimeAZ", "Scheduled", "NA", time, "NA");
		}
		// The base pre-execution always runs last, whichever branch was taken or if none was, and
		// its return value is passed back unchanged.
		return super.preExecutionProcess();
	}

}
