/*
 * Disables the PRBS test signal at the A end and, when the response arrives, settles the test's
 * stored results. processCommandBeforeStoring captures the request and routes the command to the
 * source EML domain's adapter. mayIProceedForDoWrite chooses between writing and skipping from the
 * test's direction and scope. handleResponse reads the test status and per-counter statuses,
 * stored as connection parameters, through ServiceTestingHelper. It records breaches where more
 * than one counter is in maintenance, records aborts, refreshes the test result, and marks the
 * test successful when its signal, direction and fiber jumper set-up match one of two layouts.
 */
package com.nokia.nfmt.event.servicetesting.pssprbsmeasurement;

import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSTestSignalDisableAendCmd")
@Scope("prototype")
public class PSSPRBSTestSignalDisableAendCmd extends AbstractCmd {

	private static Logger logger = LoggerFactory.getLogger(PSSPRBSTestSignalDisableAendCmd.class);
	
	/**
	 * Filled by processCommandBeforeStoring and read by handleResponse, so handleResponse requires
	 * the storing step to have run on this same prototype instance with a
	 * ServiceTestingRequestData.
	 */
	private ServiceTestingRequestData commandInput;

	@Autowired
    private ServiceTestingHelper stHelper;
	
	@Override
	protected void processCommandBeforeStoring() {
		OtnObject commandMadeFor = getObjectActedUpon();
		if (commandMadeFor instanceof ServiceTestingRequestData)
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();

		logger.debug("PSSPRBSTestSignalDisableAendCmd:: Inside processCommandBeforeStoring {}", commandInput);

		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}
		logger.debug("before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);
	}

	// Set up targetLocatorInfo with the adapter name of the source EML domain
	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();

		// Targets the source-side adapter; for example, a source EML domain id of 3 gives
		// EML_3_SNA.
		target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");

		if (target.additionalInfo == null)
			target.additionalInfo = new LinkedHashMap<String, String>();

		setTargetLocator(target);
		logger.debug("Leaving saveNetworkCommandData");
	}

	/**
	 * Returns only 0 to proceed or 2 to skip, whatever stHelper.skipCommand returned. The cast
	 * requires the acted-upon object to be a ServiceTestingRequestData.
	 */
	protected int mayIProceedForDoWrite() {
	
    	int shouldSkip = -1;
    	OtnObject commandMadeFor = getObjectActedUpon();
        
		shouldSkip = stHelper.skipCommand(commandMadeFor);
		
		ServiceTestingRequestData commandInput = (ServiceTestingRequestData)getObjectActedUpon();
		
		logger.debug("test isCustomSt:{}",commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}",commandInput.getTestDirection());
		logger.debug("test Scope:{}",commandInput.getTestScope());
		
    	// For custom tests, the A end is skipped when a bidirectional test runs line to client or
    	// when the direction is UnidirectionalZA; any other custom combination, such as
    	// UnidirectionalAZ, proceeds. On-demand tests, which are not custom, always proceed.
    	if(commandInput.isCustomServiceTesting()){
    		if(commandInput.getTestDirection().equalsIgnoreCase("Bidirectional") && (commandInput.getTestScope().equalsIgnoreCase("line to client"))){
    			logger.debug("Enters to skip since test scope is Line to client");
    			shouldSkip = 2;
    		}else if (commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA")){
    			logger.debug("Enters to skip test signal command");
    			shouldSkip = 2;
    		}else{
    			logger.debug("Enters to proceed test signal command");
    			shouldSkip = 0;
    		}
    	}else if(!commandInput.isCustomServiceTesting()){
    		logger.debug("For Ondemand Proceed without Skipping");
			shouldSkip = 0;
 		}
    	return shouldSkip;
	}

	/**
	 * Runs after the device replies. Every read and update goes through stHelper, keyed by the
	 * request's connect id, and super.handleResponse is called only after the test's stored state
	 * has been updated.
	 */
	@Override
	public void handleResponse(Object response) {
		logger.info("PSSPRBSTestSignalDisableAendCmd:: Inside handleResponse");
		// Status is read before the updates below; the abort handling replaces it, so the success
		// checks see the aborted value.
		String testStatus = stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS");
		Map<Long, List<TPData>> otsigTrailMap =  commandInput.getTrailConnIdMap();
		Map<String,String> counterStatus = new HashMap<>();
		
		// Each counter name maps to its stored status parameter. A null status never matches
		// MAINTENANCE below, because equalsIgnoreCase on the constant returns false for null.
		counterStatus.put("BBE", stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUSBBE"));
		counterStatus.put("UAS", stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUSUAS"));
		counterStatus.put("PSSPRBS", stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUSMONONEWAY"));
		counterStatus.put("FECUCB", stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUSFECUCB"));
		counterStatus.put("QMARGIN", stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUSQMARGIN"));
		
		logger.debug("counterStatus:{}",counterStatus);
		
		// Collects the names of counters whose status equals MAINTENANCE with case ignored;
		// because the map is a HashMap, the list order is unspecified. Example: BBE and QMARGIN
		// both in maintenance give a two-entry list, so the multiple-threshold update runs. A
		// single breaching counter is not handled here.
		List<String> maintenanceParameters = counterStatus.entrySet().stream()
				  .filter(entry -> ServiceTestingHelper.MAINTENANCE.equalsIgnoreCase(entry.getValue()))
				  .map(Map.Entry::getKey).toList();
		
		logger.debug("maintenanceParameters:{}",maintenanceParameters);
		if(maintenanceParameters.size() > 1){
		
			logger.debug("Enters to update Multiple measurements exceed threshold.");
			stHelper.updateTablesWhenMultipleThresholdExceeds(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getConnectionId(), maintenanceParameters, counterStatus, otsigTrailMap);
		}
		
		// Only the text true, with case ignored, counts as an abort. The stored TESTSTATUS, the
		// local copy and the abort tables (with signal PSSPRBS and the value Both) are all
		// updated, so the later checks and writes agree.
		String testStatus_abort = stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS_ABORT");
		if(testStatus_abort != null && testStatus_abort.equalsIgnoreCase("true")){
			stHelper.updateConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS", ServiceTestingHelper.ABORTED);
			testStatus = ServiceTestingHelper.ABORTED;
			stHelper.updateTablesWhenTestAborts(commandInput.getConnectId(),commandInput.getConnectionId(), commandInput.getTestId(), ServiceTestingHelper.PSSPRBS, "Both");
		}
		
		// Refreshes the test result on every response, aborted or not, before the success checks.
		// The debug lines that follow print ServiceTestingHelper's shared maps for this test and
		// connection.
		stHelper.updateTestResult(commandInput.getConnectId());
		logger.debug("Closing Map status:: getTrailIdReqMap for testid: {}, connectionid: {}, Fecucb First Map: {}"
				,commandInput.getTestId(),commandInput.getConnectId(),ServiceTestingHelper.getTrailIdReqMap());
		
		logger.debug("Closing Map status:: getFecUcbEthernetIdleDataonAEnd for testid: {}, connectionid: {}, AEND Fecucb Second Map: {}"
				,commandInput.getTestId(),commandInput.getConnectId(),ServiceTestingHelper.getFecUcbEthernetIdleDataonAEnd());
		
		logger.debug("Closing Map status:: getFecUcbEthernetIdleDataonZEnd for testid: {}, connectionid: {}, ZEND Fecucb Second Map: {}"
				,commandInput.getTestId(),commandInput.getConnectId(),ServiceTestingHelper.getFecUcbEthernetIdleDataonZEnd());
		
		logger.debug("Closing Map status:: getTrailIdReqMapForQmargin for testid: {}, connectionid: {}, QMargin First Map: {}"
				,commandInput.getTestId(),commandInput.getConnectId(),ServiceTestingHelper.getTrailIdReqMapForQmargin());
		
		logger.debug("Closing Map status:: getQMarginEthernetIdleDataonAEnd for testid: {}, connectionid: {}, AEND QMargin Second Map: {}"
				,commandInput.getTestId(),commandInput.getConnectId(),ServiceTestingHelper.getQMarginEthernetIdleDataonAEnd());
		
		logger.debug("Closing Map status:: getQMarginEthernetIdleDataonZEnd for testid: {}, connectionid: {}, ZEND QMargin Second Map: {}"
				,commandInput.getTestId(),commandInput.getConnectId(),ServiceTestingHelper.getQMarginEthernetIdleDataonZEnd());

		logger.debug("Closing Map status:: getETHERNETIDLEMAP() for testid: {}, connectionid: {}, AEND BBE and UAS Data Map: {}"
				,commandInput.getTestId(),commandInput.getConnectId(),ServiceTestingHelper.getETHERNETIDLEMAP());
		
		
		// Success needs an INPROGRESS status and the PSSPRBS signal, plus either a Bidirectional
		// test with FromAndToPort jumpers or, in the next branch, a UnidirectionalAZ test with
		// ToPort jumpers; every comparison ignores case. Any other combination, such as
		// UnidirectionalZA, leaves the status, OLC state and service test result as they are.
		if(testStatus != null 
				&& testStatus.equalsIgnoreCase(ServiceTestingHelper.INPROGRESS) 
				&& commandInput.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.PSSPRBS) 
				&& commandInput.getTestDirection().equalsIgnoreCase("Bidirectional") 
				&& commandInput.getExternalFiberJumpers().equalsIgnoreCase("FromAndToPort")){
            
			// Status, OLC state and service test result are set to SUCCESS in this order, the same
			// in both branches.
			stHelper.updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(), ServiceTestingHelper.SUCCESS);
            stHelper.updateOLCState(commandInput.getConnectId(), commandInput.getConnectionId(), ServiceTestingHelper.SUCCESS);
            stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "testStatus", ServiceTestingHelper.SUCCESS);
        }
		// Handles UnidirectionalAZ
		else if(testStatus != null && testStatus.equalsIgnoreCase(ServiceTestingHelper.INPROGRESS) 
				&& commandInput.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.PSSPRBS) 
				&& commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ") 
				&& commandInput.getExternalFiberJumpers().equalsIgnoreCase("ToPort")){
            
			stHelper.updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(), ServiceTestingHelper.SUCCESS);
            stHelper.updateOLCState(commandInput.getConnectId(), commandInput.getConnectionId(), ServiceTestingHelper.SUCCESS);
            stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "testStatus", ServiceTestingHelper.SUCCESS);
		
        }		
	
		super.handleResponse(response);
	}

	
}
