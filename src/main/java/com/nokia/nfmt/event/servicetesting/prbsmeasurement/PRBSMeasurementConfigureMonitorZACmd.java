/*
 * Prepares the Z-A monitor-configuration command of a PRBS measurement.
 * processCommandBeforeStoring captures the ServiceTestingRequestData and targets an adapter named
 * from the source EML domain. mayIProceedForDoWrite returns the helper's skip code. It may also
 * record TESTSTATUSMONZA as ABORTED, based on the abort flag and the TESTSTATUSAZ value that the
 * A-Z disable-generation command writes.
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

@Component("com.nokia.nfmt.event.servicetesting.prbsmeasurement.PRBSMeasurementConfigureMonitorZACmd")
@Scope("prototype")
public class PRBSMeasurementConfigureMonitorZACmd extends AbstractCmd {
	
	@Autowired
	private ServiceTestingHelper stHelper;
	private static Logger logger = LoggerFactory
			.getLogger(PRBSMeasurementConfigureMonitorZACmd.class);
	/**
	 * Filled in processCommandBeforeStoring and dereferenced in mayIProceedForDoWrite, so storing
	 * has to come before the write check.
	 */
	private ServiceTestingRequestData commandInput;

	@Override
	protected void processCommandBeforeStoring() {
		OtnObject commandMadeFor = getObjectActedUpon();

		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		}

		logger.debug("PRBSMeasurementConfigureMonitorZACmd:: Inside processCommandBeforeStoring {}", commandInput);

		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}
		logger.debug("PRBSMeasurementConfigureMonitorZACmd :: before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);
	}


	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();
		// Uses the source domain, unlike the A-Z monitor command, so a source id of 3 gives
		// EML_3_SNA.
		target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");

		if (target.additionalInfo == null) {
			target.additionalInfo = new LinkedHashMap<String, String>();
		}
		setTargetLocator(target);
		logger.debug("PRBSMeasurementConfigureMonitorZACmd :: Leaving saveNetworkCommandData");
	}

	@Override
	public void handleResponse(Object response) {
		logger.info("PRBSMeasurementConfigureMonitorZACmd:: Inside handleResponse");
		super.handleResponse(response);
	}

	protected int mayIProceedForDoWrite() {
		int shouldSkip = -1;
		OtnObject commandMadeFor = getObjectActedUpon();
		shouldSkip = stHelper.skipCommand(commandMadeFor);
    String testStatusaz = stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUSAZ");
    String testStatus_abort = stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS_ABORT");
    // The condition reduces to three tests: TESTSTATUS_ABORT equals true ignoring case, the skip
    // code is 2, and TESTSTATUSAZ is missing or is not ABORTED. For example, with the flag true
    // and code 2, TESTSTATUSAZ ABORTED leaves TESTSTATUSMONZA untouched, while TESTSTATUSAZ FAILED
    // sets it to ABORTED.
    if ((testStatus_abort != null && testStatus_abort.equalsIgnoreCase("true")) && ((shouldSkip == 2 && (testStatusaz != null && !testStatusaz.equalsIgnoreCase(ServiceTestingHelper.ABORTED))) || (testStatusaz==null && shouldSkip == 2))) {
      stHelper.updateConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUSMONZA", ServiceTestingHelper.ABORTED);
    }
    logger.debug("shouldSkip ={}", shouldSkip);
    return shouldSkip;      
	}
}
