/*
 * Points the Z-end PSSPRBS monitor command at the sink's EML adapter and decides whether its write
 * runs. processCommandBeforeStoring keeps the ServiceTestingRequestData in commandInput and sets
 * the target locator. mayIProceedForDoWrite starts from stHelper.skipCommand, lets custom tests
 * decide by direction and scope, and marks the stored test status ABORTED for other tests that are
 * skipped. handleResponse only logs and delegates.
 */
package com.nokia.nfmt.event.servicetesting.pssprbsmeasurement;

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

@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSTestSignalMonitorZendCmd")
@Scope(value = "prototype")
public class PSSPRBSTestSignalMonitorZendCmd extends AbstractCmd {
	@Autowired
	private ServiceTestingHelper stHelper;
	private static Logger logger = LoggerFactory.getLogger(PSSPRBSTestSignalMonitorZendCmd.class);
    /**
     * Set by processCommandBeforeStoring and read by mayIProceedForDoWrite, so the storing step
     * must come first.
     */
    private ServiceTestingRequestData commandInput; 

	@Override
	protected void processCommandBeforeStoring() {

		final OtnObject commandMadeFor = this.getObjectActedUpon();

		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
		}
		logger.debug("PSSPRBSTestSignalMonitorZendCmd:: Inside processCommandBeforeStoring {}", commandInput);
		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}
		logger.debug("PSSPRBSTestSignalMonitorZendCmd :: before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);
	}

    private void saveNetworkCommandData(final ServiceTestingRequestData req) {
        final TargetLocatorInfo target = new TargetLocatorInfo();

        // For example, sink EML domain id 3 gives "EML_3_SNA".
        target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId() + "_SNA");

        if (target.additionalInfo == null) {

            target.additionalInfo = new LinkedHashMap<>();
        }

        this.setTargetLocator(target);
        logger.debug("PSSPRBSTestSignalMonitorZendCmd :: Leaving saveNetworkCommandData");
    }


	@Override
	public void handleResponse(final Object response) {
		logger.info("PSSPRBSTestSignalMonitorZendCmd:: Inside handleResponse");
		
		super.handleResponse(response);

	
	}

	// 2 skips the command, 0 lets it proceed
	protected int mayIProceedForDoWrite() {
		int shouldSkip = -1;

		final OtnObject commandMadeFor = this.getObjectActedUpon();

		shouldSkip = this.stHelper.skipCommand(commandMadeFor);

		// Read through the field, before the local variable of the same name below shadows it.
		final String testStatus = this.stHelper.getConnectionParameterValue(this.commandInput.getConnectId(),
				"TESTSTATUS");

		ServiceTestingRequestData commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
		logger.debug("test isCustomSt:{}", commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}", commandInput.getTestDirection());
		logger.debug("test Scope:{}", commandInput.getTestScope());

		// Custom tests ignore skipCommand: Bidirectional with a scope other than "client to
		// client" gives 2, and anything else gives 0.
		if (commandInput.isCustomServiceTesting()) {
			if (commandInput.getTestDirection().equalsIgnoreCase("Bidirectional")
					&& !commandInput.getTestScope().equalsIgnoreCase("client to client")) {
				logger.debug("Enters if block");
				shouldSkip = 2;
			} else {
				logger.debug("Enters else block for all other cases");
				shouldSkip = 0;
			}
		} else if ((shouldSkip == 2)
				&& (testStatus == null || !testStatus.equalsIgnoreCase(ServiceTestingHelper.FAILED))) {
			 // Reached only when skipCommand returned 2 for a non-custom test and the status is
			 // missing or not FAILED. An INPROGRESS test is set to ABORTED, a FAILED one keeps its
			 // status, and 2 is still returned.
			 this.stHelper.updateConnectionParameterValue(commandInput.getConnectId(),
			 "TESTSTATUS",
			 ServiceTestingHelper.ABORTED);

		}

		logger.debug("shouldSkip ={}", shouldSkip);
		return shouldSkip;
	}
	

}
