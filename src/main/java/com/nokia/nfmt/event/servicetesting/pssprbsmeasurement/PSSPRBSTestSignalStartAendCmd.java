/*
 * Builds and prepares a command that starts a PRBS test signal for a service-testing request.
 * processCommandBeforeStoring keeps the request in the commandInput field and routes the command
 * to an EML adapter named from the request's source EML domain id. mayIProceedForDoWrite returns a
 * code chosen from the custom-test flag, direction and scope. preExecutionProcess then reads the
 * kept field to mark the test in progress and seed result and data rows through
 * ServiceTestingHelper, on one of three paths: on-demand, custom measurement, or custom error
 * insertion. processCommandBeforeStoring must run first on the same instance, because
 * preExecutionProcess writes nothing when commandInput is still null.
 */
package com.nokia.nfmt.event.servicetesting.pssprbsmeasurement;

import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * 
 * This class is to provide interface to client to Start PRBS test signal on Trail.
 *
 * It inherits AbstractCmd
 *
 */

@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSTestSignalStartAendCmd")
@Scope("prototype")
public class PSSPRBSTestSignalStartAendCmd extends AbstractCmd {

	private static Logger logger = LoggerFactory.getLogger(PSSPRBSTestSignalStartAendCmd.class);

	/**
	 * Request captured by processCommandBeforeStoring and read later by preExecutionProcess. It
	 * stays null when the acted-upon object is not a ServiceTestingRequestData, and then
	 * preExecutionProcess skips every branch. The prototype scope gives each command instance its
	 * own copy.
	 */
	private ServiceTestingRequestData commandInput;

	/**
	 * Helper for all status updates and row inserts in mayIProceedForDoWrite and
	 * preExecutionProcess, injected by Spring.
	 */
	@Autowired
	private ServiceTestingHelper stHelper;

	public PSSPRBSTestSignalStartAendCmd() {
		super();
	}
	/**
	 * Start PRBS measurement: keeps the request and sets the target locator
	 * to the source EML adapter.
	 */
	@Override
	protected void	processCommandBeforeStoring() {

		OtnObject commandMadeFor = getObjectActedUpon();

		// The instanceof test also rejects a null acted-upon object, so the field keeps its
		// previous value (null on a new instance) instead of failing on the cast.
		if(commandMadeFor instanceof ServiceTestingRequestData){
			commandInput = (ServiceTestingRequestData)getObjectActedUpon();
		}

		logger.debug("PSSPRBSTestSignalStartAendCmd:: Inside processCommandBeforeStoring {}",commandInput);

		// Returning here leaves no target locator set for this command.
		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}

		logger.debug("before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);

	}

	/**
	 * Routes the command by building a TargetLocatorInfo whose adapter name is derived from the
	 * request. For example, a source EML domain id of 12 gives "EML_12_SNA". The other request
	 * fields are not used here.
	 */
	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();
		// Formatting with "%s" returns the concatenated string unchanged, so the name is simply
		// "EML_" + id + "_SNA".
		target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");
		// Makes sure additionalInfo is an empty ordered map rather than null before the locator is
		// handed over. The branch does nothing if the constructor already filled it.
		if (target.additionalInfo == null)
			target.additionalInfo = new LinkedHashMap<String, Object>();

		setTargetLocator(target);
		logger.debug("Leaving saveNetworkCommandData");
	}

	/**
	 * Adds only a debug log; the response itself is handled entirely by AbstractCmd.
	 */
	@Override
	public void handleResponse(Object response) {
		logger.debug("PSSPRBSTestSignalStartAendCmd:: Inside handleResponse");
		super.handleResponse(response);
	}

	/**
	 * Returns 2 or 0 from the request's fields. The log messages label 2 as skipping the
	 * test-signal command and 0 as proceeding. The method expects the acted-upon object to be a
	 * ServiceTestingRequestData, because the cast below is not guarded like the one in
	 * processCommandBeforeStoring.
	 */
	protected int mayIProceedForDoWrite() {

		int shouldSkip = -1;

		OtnObject commandMadeFor = getObjectActedUpon();
		shouldSkip = stHelper.skipCommand( commandMadeFor );

		// This local variable shadows the field, so this method works even when
		// processCommandBeforeStoring has not stored the request.
		ServiceTestingRequestData commandInput = (ServiceTestingRequestData)getObjectActedUpon();
		logger.debug("test isCustomSt:{}",commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}",commandInput.getTestDirection());
		logger.debug("test Scope:{}",commandInput.getTestScope());

		// Custom tests are checked in order. A Bidirectional test with scope "line to client"
		// gives 2, UnidirectionalZA gives 2, and any other direction or scope gives 0. All
		// comparisons ignore case, so "BIDIRECTIONAL" / "Line To Client" also gives 2.
		if (commandInput.isCustomServiceTesting() ) {
			if (commandInput.getTestDirection().equalsIgnoreCase("Bidirectional") &&
					(commandInput.getTestScope().equalsIgnoreCase("line to client"))) {
				logger.debug("Enters to skip since test scope is Line to client");
				shouldSkip = 2;
			} else if (commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA"))
			{
				logger.debug("Enters to skip test signal command");
				shouldSkip = 2;
			} else {
				logger.debug("Enters to proceed test signal command");
				shouldSkip = 0;
			} 
		} else if (!commandInput.isCustomServiceTesting() ) {
			logger.debug("For Ondemand Proceed without Skipping");
			shouldSkip = 0;

                   }

		logger.debug("Exiting PSSPRBSTestSignalStartAendCmd mayIproceed with shouldSkip:{}",shouldSkip);

		return shouldSkip;
	}

	/**
	 * Seeds the database before the command executes, on the first branch whose condition matches.
	 * Every path, including a null commandInput, ends by calling super.preExecutionProcess and
	 * returning its result.
	 */
	@Override
	protected Object preExecutionProcess() {
		// On-demand path. It needs a non-zero connect id. An on-demand request with connect id 0
		// also fails the two later conditions, which both require a custom test, so no rows are
		// written for it.
		if (commandInput != null && commandInput.getConnectId() != 0L && !commandInput.isCustomServiceTesting()) {
                  // Resets the connection's PSS PRBS parameters before the status is set to
                  // INPROGRESS and the new rows are inserted.
                  stHelper.updateInitialConnectionParamsForPSSPRBS(commandInput.getConnectId()); 
		  // Status and OLC state are updated with both the connect id and the connection id. The
		  // rows below use these two ids differently: PRBS/BER rows are keyed by getConnectId and
		  // UAS/BBE rows by getConnectionId.
		  stHelper.updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(), ServiceTestingHelper.INPROGRESS); 
		  stHelper.updateOLCState(commandInput.getConnectId(), commandInput.getConnectionId(), ServiceTestingHelper.INPROGRESS);                  
		  // One timestamp is taken and reused for every row in this branch, so all rows of one
		  // test start carry the same time.
		  Timestamp time = stHelper.getCurrentTime();
		  // Creates the result row in INPROGRESS with "-" and "UNLOCKED" before any
		  // per-measurement data rows are added.
		  stHelper.insertServiceTestResult(commandInput.getTestId(), commandInput.getSupportedTestSignal(), commandInput.getConnectId(),commandInput.getInvarientConnId(), ServiceTestingHelper.INPROGRESS, "-", "UNLOCKED");
		  // The BER result row starts as INPROGRESS, while the start time, end time and result
		  // placeholders below start as "Scheduled".
		  stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "BERMEASUREMENTRESULT", ServiceTestingHelper.INPROGRESS, "NA", time,"NA");	    
		  stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "PRBS_STARTTIME", "Scheduled", "NA", time,"NA");
		  stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "PRBS_ENDTIME", "Scheduled", "NA", time,"NA");
		  // On-demand thresholds come from the helper's configuration: PRBS BER here, UAS below
		  // and BBE for the request's rate. The custom branch takes the same thresholds from the
		  // request instead.
		  stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "BERTHRESHOLDROUNDTRIP", stHelper.getPRBSBERThreshold(), "NA", time,"NA"); 
		  // UAS and BBE rows are keyed by the connection id, not the connect id used for the PRBS
		  // rows above.
		  stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSourceTPData().getTpId(), "UAS_STARTTIME", "Scheduled", "NA", time,"NA");
		  stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSourceTPData().getTpId(), "UAS_ENDTIME", "Scheduled", "NA", time,"NA");	    
		  stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSourceTPData().getTpId(), "UASMEASUREMENTRESULT", "Scheduled", "NA", time,"NA");    	    
		  stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSourceTPData().getTpId(), "UASTHRESHOLD", String.valueOf(stHelper.getUASThreshold()), "NA", time,"NA");
		  stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSourceTPData().getTpId(), "BBE_STARTTIME", "Scheduled", "NA", time,"NA");
		  stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSourceTPData().getTpId(), "BBE_ENDTIME", "Scheduled", "NA", time,"NA");
		  stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSourceTPData().getTpId(), "BBEMEASUREMENTRESULT", "Scheduled", "NA", time,"NA");
		  stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSourceTPData().getTpId(), "BBETHRESHOLD", stHelper.getFailureThresholdForBBE(commandInput.getRate()), "NA", time,"NA");
		  // Stores the request's TP id list, after the threshold rows and before the optional
		  // protection-role row.
		  stHelper.insertTpIdList(commandInput);	
		  // For OPSB connections, a PROTECTION_ROLE row is written only when the role is non-null.
		  // The on-demand path does not call setPmDataForGui, unlike the custom paths.
		  if (commandInput.isOPSBConnection()) {
			  logger.debug("OPSB Case insert Protection Role");
			  if (commandInput.getProtectionRole()!= null) {
				  logger.debug("OPSB Case insert Protection Role has value");
				  stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "PROTECTION_ROLE", commandInput.getProtectionRole(), "NA", time,"NA");
			  }
		  }
		   // Keys of this map are OTSiG trail connection ids; only the keys are used, and the
		   // TPData lists are ignored.
		   Map<Long, List<TPData>> otsigTrailMap = commandInput.getTrailConnIdMap();
		   // The initial 0 is replaced on each loop pass; with an empty map no FEC UCB or Q-margin
		   // rows are written.
		   Long otsigConnId = 0L;
		   // The Q-margin switch comes from the helper here (from the request on the custom path).
		   // It is recorded once per connect id as "enabled" or "disabled".
		   boolean isQmarginEnabled = stHelper.isQMarginEnabled();
		   if ( isQmarginEnabled ) {
		   	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "QmarginEnabled", "enabled", "NA", time,"NA");
		   } else  {
                        stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "QmarginEnabled", "disabled", "NA", time,"NA");
		   }
		   // Each trail key gets four FEC UCB rows plus three Q-margin rows when Q-margin is
		   // enabled. For example, two trails with Q-margin enabled give 2 × 7 = 14 rows, and with
		   // it disabled 8.
		   for (Map.Entry<Long, List<TPData>> entry : otsigTrailMap.entrySet()) {

 	                    otsigConnId = entry.getKey();
			    stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSourceTPData().getTpId(), "FECUCB_STARTTIME", "Scheduled", "NA", time,"NA");
			    stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSourceTPData().getTpId(), "FECUCB_ENDTIME", "Scheduled", "NA", time,"NA");
			    stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSourceTPData().getTpId(), "FECUCBMEASUREMENTRESULT", "Scheduled", "NA", time,"NA");
			    stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSourceTPData().getTpId(), "FECUCBTHRESHOLD", String.valueOf(stHelper.getFECUCBThreshold()), "NA", time,"NA");
 	                    if ( isQmarginEnabled) {
			    	stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSourceTPData().getTpId(), "QMARGIN_STARTTIME", "Scheduled", "NA", time,"NA");
			    	stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSourceTPData().getTpId(), "QMARGIN_ENDTIME", "Scheduled", "NA", time,"NA");
			    	stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSourceTPData().getTpId(), "QMARGINMEASUREMENTRESULT", "Scheduled", "NA", time,"NA");
			  }
                 } 
		   // For control-plane ODUj, at most one route row is written. ROUTE_TYPE wins when
		   // present, and ROUTE_TYPE_PROTECTION is used only when the working route type is null.
		   if (commandInput.isControlPlaneOduj()){
                          logger.debug("CP Case insert Routetype working");
                          if (commandInput.getRouteType()!= null) {
                             stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSourceTPData().getTpId(), "ROUTE_TYPE", commandInput.getRouteType(), "NA", time,"NA");
                          } else if (commandInput.getRouteTypeProtection() != null ) {
                             logger.debug("CP Case insert Routetype protection");
                             stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSourceTPData().getTpId(), "ROUTE_TYPE_PROTECTION", commandInput.getRouteTypeProtection(), "NA", time,"NA");
                          }
                   }
                  // Runs last in the branch, after all inserts, passing the connect id and the
                  // helper's data-set count.
                  stHelper.deleteServiceTestResults(commandInput.getConnectId(), stHelper.NoOfDataSets());
		  logger.debug("PSSPRBSTestSignalStartAendCmd::preExecutionProcess-updated test status for ondemand");

		}

		else if(commandInput != null && commandInput.isCustomServiceTesting() && !commandInput.getTestType().equalsIgnoreCase("errorInsertion") ){
			// Read after the outer condition has already ensured commandInput is non-null. It is
			// used below to choose which BER threshold rows are written.
			String testDirection = commandInput.getTestDirection(); 
			// A custom request with connect id 0 writes nothing on this path.
			if (commandInput != null && commandInput.getConnectId() != 0L) {
				stHelper.updateInitialConnectionParamsForPSSPRBS(commandInput.getConnectId());
			 	  stHelper.updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(), ServiceTestingHelper.INPROGRESS); 
		  	  stHelper.updateOLCState(commandInput.getConnectId(), commandInput.getConnectionId(), ServiceTestingHelper.INPROGRESS);                  
		  	Timestamp time = stHelper.getCurrentTime();
		  	stHelper.insertServiceTestResult(commandInput.getTestId(), commandInput.getSupportedTestSignal(), commandInput.getConnectId(),commandInput.getInvarientConnId(), ServiceTestingHelper.INPROGRESS, "-", "UNLOCKED");
		  	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "BERMEASUREMENTRESULT", ServiceTestingHelper.INPROGRESS, "NA", time,"NA");	    
		  	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "PRBS_STARTTIME", "Scheduled", "NA", time,"NA");
		  	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "PRBS_ENDTIME", "Scheduled", "NA", time,"NA");
       
                        // The round-trip BER threshold row is written only for Bidirectional
                        // tests. All directions also get a one-way or round-trip threshold row
                        // further down.
                        if (testDirection.equalsIgnoreCase("Bidirectional")) {
		  		stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "BERTHRESHOLDROUNDTRIP", 
		  					commandInput.getFailureThresholdForRoundTripPrbsMeasurement(), "NA", time,"NA"); 
			}
		        stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSourceTPData().getTpId(), "UAS_STARTTIME", "Scheduled", "NA", time,"NA");	    
		  	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSourceTPData().getTpId(), "UAS_ENDTIME", "Scheduled", "NA", time,"NA");
		  	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSourceTPData().getTpId(), "UASMEASUREMENTRESULT", "Scheduled", "NA", time,"NA");
		  	// UAS, BBE and FEC UCB thresholds on this path are the request's custom values,
		  	// converted to text where they are numeric.
		  	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSourceTPData().getTpId(), "UASTHRESHOLD", 
		  			String.valueOf(commandInput.getFailureThresholdForODUUAS()), "NA", time,"NA");
		  	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSourceTPData().getTpId(), "BBE_STARTTIME", "Scheduled", "NA", time,"NA");
		  	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSourceTPData().getTpId(), "BBE_ENDTIME", "Scheduled", "NA", time,"NA");
		  	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSourceTPData().getTpId(), "BBEMEASUREMENTRESULT", "Scheduled", "NA", time,"NA");
		  	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSourceTPData().getTpId(), "BBETHRESHOLD", 
		  			commandInput.getBbeCustomThreshold(), "NA", time,"NA");
		  	stHelper.insertTpIdList(commandInput);	
		  	// setPmDataForGui is called on both sides of the OPSB flag, so it runs exactly once
		  	// whichever way the flag is set. The OPSB side also adds the protection role when one
		  	// is present.
		  	if (!commandInput.isOPSBConnection()) { 
                     		logger.debug("PK unp case");
		        	stHelper.setPmDataForGui(commandInput);
				}
	  		if (commandInput.isOPSBConnection()) {
		  		logger.debug("OPSB Case insert Protection Role");
		        	stHelper.setPmDataForGui(commandInput);
		  		if (commandInput.getProtectionRole()!= null) {
		  			logger.debug("OPSB Case insert Protection Role has value");
		  			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "PROTECTION_ROLE", commandInput.getProtectionRole(), "NA", time,"NA");
		  		}
	  		}
	   		// Same per-trail loop as the on-demand path, except that the Q-margin switch and FEC
	   		// UCB threshold come from the request.
	   		Map<Long, List<TPData>> otsigTrailMap = commandInput.getTrailConnIdMap();
	   		Long otsigConnId = 0L;
	   		boolean isQmarginEnabled = commandInput.isQMarginEnabled();
	   		if ( isQmarginEnabled ) {
		   		stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "QmarginEnabled", "enabled", "NA", time,"NA");
	   		} else  {
				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "QmarginEnabled", "disabled", "NA", time,"NA");
	   		}
	   		for (Map.Entry<Long, List<TPData>> entry : otsigTrailMap.entrySet()) {

	 	                    otsigConnId = entry.getKey();
				    stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSourceTPData().getTpId(), "FECUCB_STARTTIME", "Scheduled", "NA", time,"NA");
				    stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSourceTPData().getTpId(), "FECUCB_ENDTIME", "Scheduled", "NA", time,"NA");
				    stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSourceTPData().getTpId(), "FECUCBMEASUREMENTRESULT", "Scheduled", "NA", time,"NA");
				    stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSourceTPData().getTpId(), "FECUCBTHRESHOLD",
								String.valueOf(commandInput.getFailureThresholdForFEC_UCB()), "NA", time,"NA");
 	                    if ( isQmarginEnabled) {
				    	stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSourceTPData().getTpId(), "QMARGIN_STARTTIME", "Scheduled", "NA", time,"NA");
				    	stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSourceTPData().getTpId(), "QMARGIN_ENDTIME", "Scheduled", "NA", time,"NA");
				    	stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId, commandInput.getSourceTPData().getTpId(), "QMARGINMEASUREMENTRESULT", "Scheduled", "NA", time,"NA");
				  }
	                 } 
		  	// Same route-row rule as on-demand: ROUTE_TYPE if set, else ROUTE_TYPE_PROTECTION if
		  	// set, else nothing.
		  	if (commandInput.isControlPlaneOduj()){
	                          logger.debug("CP Case insert Routetype working");
	                          if (commandInput.getRouteType()!= null) {
	                             stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSourceTPData().getTpId(), "ROUTE_TYPE", commandInput.getRouteType(), "NA", time,"NA");
			          } else if (commandInput.getRouteTypeProtection() != null ) {
		                     logger.debug("CP Case insert Routetype protection");
		                     stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSourceTPData().getTpId(), "ROUTE_TYPE_PROTECTION", commandInput.getRouteTypeProtection(), "NA", time,"NA");
				     }
		          }



		  	// Stores the start time as text in the JDBC Timestamp.toString form (yyyy-mm-dd
		  	// hh:mm:ss.f...), taken from the same timestamp as every other row.
		  	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.START_PERIOD,time.toString(), "NA", time,"NA");
		  	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.TEST_TYPE, commandInput.getTestType(), "NA", time,"NA");
		  	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.TEST_DIRECTION, commandInput.getTestDirection(), "NA", time,"NA");
		  	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.TEST_SCOPE, commandInput.getTestScope(), "NA", time,"NA");
		  	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.EXTERNAL_FIBER_JUMPERS, commandInput.getExternalFiberJumpers(), "NA", time,"NA");
		  	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.PRBS_MONITORING_DIRECTION, commandInput.getPrbsMonitoringDirection(), "NA", time,"NA");
		  	// Long integer division truncates. For example, a frequency of 90000 is stored as "90"
		  	// and 1500 as "1".
		  	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.PRBS_MEASUREMENT_FREQUENCY, String.valueOf(commandInput.getPrbsMeasurementFrequency()/1000L), "NA", time,"NA");
		  	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.PRBS_OBSERVATION_PERIOD, String.valueOf(commandInput.getPrbsObservationPeriod()), "NA", time,"NA");
		  	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.JOB_ID, String.valueOf(commandInput.getJobId()), "NA", time,"NA");
		  	// The direction is matched ignoring case. Unidirectional, UnidirectionalAZ and
		  	// UnidirectionalZA record the one-way threshold; any other text, Bidirectional
		  	// included, records the round-trip threshold.
		  	if (testDirection.equalsIgnoreCase("Unidirectional") ||  testDirection.equalsIgnoreCase("UnidirectionalAZ") || testDirection.equalsIgnoreCase("UnidirectionalZA") ) {
                        	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_ONE_WAY_PRBS_MEASUREMENT, commandInput.getFailureThresholdForOneWayPrbsMeasurement(), "NA", time,"NA");
		  	} else {
			  	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_ROUND_TRIP_PRBS_MEASUREMENT, commandInput.getFailureThresholdForRoundTripPrbsMeasurement(), "NA", time,"NA");
		  	}
		  	// Records the request's Q-margin flag as "true" or "false", alongside the earlier
		  	// enabled/disabled row.
		  	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.QMARGIN_MONITORING, String.valueOf(isQmarginEnabled), "NA", time,"NA");
		  	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.ISCUSTOMST, String.valueOf(commandInput.isCustomServiceTesting()), "NA", time,"NA");
		  	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.CONNECTION_NAME, commandInput.getConnectionName(), "NA", time,"NA");
		  	// The numeric ODU type picks which BBE threshold key receives the same custom BBE
		  	// threshold. A type matching none of the five listed codes writes no per-type BBE row.
		  	if (commandInput.getOduType() == 236) {
		  		stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_ODU_BBE_ODU4, commandInput.getBbeCustomThreshold(), "NA", time,"NA");
		  	} else if (commandInput.getOduType() == 248) {
		  		stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_ODU_BBE_ODUFLEX, commandInput.getBbeCustomThreshold(), "NA", time,"NA");
		  	} else if (commandInput.getOduType() == 140) {
		  		stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_ODU_BBE_ODUTC1, commandInput.getBbeCustomThreshold(), "NA", time,"NA");
		  	} else if (commandInput.getOduType() == 138) {
		  		stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_ODU_BBE_ODUTC4, commandInput.getBbeCustomThreshold(), "NA", time,"NA");
		  	} else if (commandInput.getOduType() == 136) {
		  		stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_ODU_BBE_ODUTC8, commandInput.getBbeCustomThreshold(), "NA", time,"NA");
		  	} 
	            	// The UAS and FEC UCB thresholds are written again under their
	            	// ServiceTestingHelper key names, regardless of ODU type.
	            	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_ODU_UAS, String.valueOf(commandInput.getFailureThresholdForODUUAS()), "NA", time,"NA");
		  	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.FAILURE_THRESHOLD_FOR_FEC_UCB, String.valueOf(commandInput.getFailureThresholdForFEC_UCB()), "NA", time,"NA");
		  	// The optional PM row is written only when the counter collection is non-empty, stored
		  	// as its toString text.
		  	if (!commandInput.getPmCounters().isEmpty()) {
		  		stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.OPTIONAL_PM, commandInput.getPmCounters().toString(), "NA", time,"NA");
		  	}

                  	// As on the on-demand path, this runs only after every insert for the test.
                  	stHelper.deleteServiceTestResults(commandInput.getConnectId(), stHelper.NoOfDataSets());
		  	logger.debug("PSSPRBSTestSignalStartAendCmd::preExecutionProcess-updated test status for custom scenarios");

			 	}
		}  else if (  (commandInput != null && commandInput.isCustomServiceTesting() && commandInput.getTestType().equalsIgnoreCase("errorInsertion"))) {
			if (commandInput != null && commandInput.getConnectId() != 0L) {
				stHelper.updateInitialConnectionParamsForPSSPRBS(commandInput.getConnectId());
				// Runs right after the PSS PRBS reset, so both sets of initial connection
				// parameters are reset before the status changes to INPROGRESS.
				stHelper.updateInitialConnectionParamsForERROR(commandInput.getConnectId()); 
			  	stHelper.updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(), ServiceTestingHelper.INPROGRESS); 
		  	  	stHelper.updateOLCState(commandInput.getConnectId(), commandInput.getConnectionId(), ServiceTestingHelper.INPROGRESS);                  
		  		Timestamp time = stHelper.getCurrentTime();
		  		stHelper.insertServiceTestResult(commandInput.getTestId(), commandInput.getSupportedTestSignal(), commandInput.getConnectId(),commandInput.getInvarientConnId(), ServiceTestingHelper.INPROGRESS, "-", "UNLOCKED");
		  		stHelper.insertTpIdList(commandInput);	
				if (!commandInput.isOPSBConnection()) {
		 		    logger.debug("unp case");
		                    stHelper.setPmDataForGui(commandInput);
                                }
	  			if (commandInput.isOPSBConnection()) {
		  			logger.debug("OPSB Case insert Protection Role");
		                        stHelper.setPmDataForGui(commandInput);
		  			if (commandInput.getProtectionRole()!= null) {
		  				logger.debug("OPSB Case insert Protection Role has value");
		  				stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "PROTECTION_ROLE", commandInput.getProtectionRole(), "NA", time,"NA");
		  			}
	  			}
                          	if (commandInput.isControlPlaneOduj()){
	                          logger.debug("CP Case insert Routetype working");
	                          	if (commandInput.getRouteType()!= null) {
	                             		stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSourceTPData().getTpId(), "ROUTE_TYPE", commandInput.getRouteType(), "NA", time,"NA");
			          	} else if (commandInput.getRouteTypeProtection() != null ) {
		                     		logger.debug("CP Case insert Routetype protection");
		                     		stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(), commandInput.getSourceTPData().getTpId(), "ROUTE_TYPE_PROTECTION", commandInput.getRouteTypeProtection(), "NA", time,"NA");
				     	}
		          	}
		  		stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.START_PERIOD,time.toString(), "NA", time,"NA");
		  		stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.TEST_TYPE, commandInput.getTestType(), "NA", time,"NA");
		  		stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.TEST_DIRECTION, commandInput.getTestDirection(), "NA", time,"NA");
		  		stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.TEST_SCOPE, commandInput.getTestScope(), "NA", time,"NA");
		  		stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.EXTERNAL_FIBER_JUMPERS, commandInput.getExternalFiberJumpers(), "NA", time,"NA");
		  		stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.JOB_ID, String.valueOf(commandInput.getJobId()), "NA", time,"NA");
		  		stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.ISCUSTOMST, String.valueOf(commandInput.isCustomServiceTesting()), "NA", time,"NA");
		  		stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.CONNECTION_NAME, commandInput.getConnectionName(), "NA", time,"NA");
		  		if (!commandInput.getPmCounters().isEmpty()) {
		  			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.OPTIONAL_PM, commandInput.getPmCounters().toString(), "NA", time,"NA");
		  		}
                               	// The observation period, frequency and direction come from static
                               	// ServiceTestingHelper values rather than from the request.
                               	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.ERROR_INSERTION_MONITORING_OBSERVATION_PERIOD, String.valueOf(ServiceTestingHelper.errorObservationPeriod), "NA", time,"NA");
		  		stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.ERROR_INSERTION_MONITORING_FREQUENCY, String.valueOf(ServiceTestingHelper.errorMeasurementFrequency), "NA", time,"NA");
	                	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), ServiceTestingHelper.ERROR_INSERTION_MONITORING_DIRECTION, ServiceTestingHelper.errorinsertionDirection, "NA", time,"NA");
	                	// Matched ignoring case. UniDirectional and UnidirectionalAZ get
	                	// AZ-suffixed start and end keys; Bidirectional, UnidirectionalZA and any
	                	// other text get the unsuffixed keys.
	                	if (commandInput.getTestDirection().equalsIgnoreCase("UniDirectional") || (commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ"))) { 
                                	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "errorInsertionStartTimeAZ", "Scheduled", "NA", time,"NA");
		  			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "errorInsertionEndTimeAZ", "Scheduled", "NA", time,"NA");
		  		} else {
	                        	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "errorInsertionStartTime", "Scheduled", "NA", time,"NA");
		  			stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "errorInsertionEndTime", "Scheduled", "NA", time,"NA");
		  		}

    			  	// The error count placeholder is written for every direction, before the final
    			  	// call to deleteServiceTestResults.
    			  	stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getSourceTPData().getTpId(), "errorCountResult", "Scheduled", "NA", time,"NA");
                  		stHelper.deleteServiceTestResults(commandInput.getConnectId(), stHelper.NoOfDataSets());
		  		logger.debug("PSSPRBSTestSignalStartAendCmd::preExecutionProcess-updated test status");

			 	}
		}	
		// Reached on every path, including a null request or zero connect id, so the superclass
		// always does its own pre-execution step.
		return super.preExecutionProcess();
	}


}
