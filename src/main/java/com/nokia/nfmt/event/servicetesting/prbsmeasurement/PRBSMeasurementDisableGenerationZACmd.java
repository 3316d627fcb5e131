/*
 * Runs the Z-A disable-generation step of a PRBS measurement, with the target adapter named from
 * the sink EML domain. Unlike the monitor commands, its write check does not call the helper's
 * skipCommand. It derives the code instead from the TESTSTATUS, TESTSTATUSAZ and TESTSTATUS_ABORT
 * values stored for the connection. On a response with the abort flag set, it asks the helper to
 * update tables for an aborted Z-A test and then defers to the superclass.
 */
package com.nokia.nfmt.event.servicetesting.prbsmeasurement;

import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.LinkedHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.prbsmeasurement.PRBSMeasurementDisableGenerationZACmd")
@Scope("prototype")
public class PRBSMeasurementDisableGenerationZACmd extends AbstractCmd {

	@Autowired
	private ServiceTestingHelper stHelper;
	private static Logger logger = LoggerFactory
			.getLogger(PRBSMeasurementDisableGenerationZACmd.class);
	private ServiceTestingRequestData commandInput;

	@Override
	protected void processCommandBeforeStoring() {
		OtnObject commandMadeFor = getObjectActedUpon();

		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		}

		logger.debug("PRBSMeasurementDisableGenerationZACmd:: Inside processCommandBeforeStoring {}", commandInput);

		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}
		logger.debug("before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);
	}

	private void saveNetworkCommandData(ServiceTestingRequestData req) {

		TargetLocatorInfo target = new TargetLocatorInfo();
		// A sink id of 4 yields EML_4_SNA, whereas the A-Z generation command uses the source id
		// instead.
		target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId() + "_SNA");
		if (target.additionalInfo == null) {
			target.additionalInfo = new LinkedHashMap<String, String>();
		}
		setTargetLocator(target);
		logger.debug("Leaving saveNetworkCommandData");
	}

	@Override
	public void handleResponse(Object response) {
		logger.info("PRBSMeasurementDisableGenerationZACmd:: Inside handleResponse");
		String testStatus_abort = stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS_ABORT");
		// Unlike the A-Z variant, no direction status parameter is written here; only the abort
		// tables are updated.
		if(testStatus_abort!=null && testStatus_abort.equalsIgnoreCase("true")){
  		stHelper.updateTablesWhenTestAborts(commandInput.getConnectId(), commandInput.getConnectionId(), commandInput.getTestId(), ServiceTestingHelper.PRBS, "Z-A");
		}
    super.handleResponse(response);
	}

	protected int mayIProceedForDoWrite() {
		int shouldSkip = -1;
		OtnObject commandMadeFor = getObjectActedUpon();
		// Re-reads the request data itself, so this check takes commandInput from the current
		// object acted upon rather than relying on processCommandBeforeStoring.
		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) commandMadeFor;
		}
    logger.debug("ConnectionId ={}",commandInput.getConnectId());
    String testStatus = stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS");
    String testStatus_abort = stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS_ABORT");
    String testStatusaz = stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUSAZ");
    // Because && binds tighter than ||, the code is 2 in two cases: both TESTSTATUS and
    // TESTSTATUSAZ are MAINTENANCE, or the abort flag is true and TESTSTATUSAZ is ABORTED. For
    // example, TESTSTATUS FAILED with TESTSTATUSAZ ABORTED and no abort flag fails both cases and
    // ends at 0.
    if (testStatus != null && testStatus.equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE) && testStatusaz != null && testStatusaz.equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE) || testStatus_abort != null && testStatus_abort.equalsIgnoreCase("true") && testStatusaz != null && testStatusaz.equalsIgnoreCase(ServiceTestingHelper.ABORTED)) {
      shouldSkip = 2;
    } else if (testStatus != null && testStatus.equalsIgnoreCase(ServiceTestingHelper.FAILED) && testStatusaz != null && testStatusaz.equalsIgnoreCase(ServiceTestingHelper.FAILED)) {
      shouldSkip = 2;
    }
    else
      shouldSkip = 0;
    logger.debug("shouldSkip ={}", shouldSkip);
    return shouldSkip;      
	}
}
