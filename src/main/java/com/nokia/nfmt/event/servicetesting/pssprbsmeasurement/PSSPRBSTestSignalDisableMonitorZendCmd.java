/*
 * Prepares and gates a Z-end command for a PSSPRBS service test. processCommandBeforeStoring takes
 * the ServiceTestingRequestData being acted on, keeps it in commandInput and points the command at
 * the sink's EML adapter. mayIProceedForDoWrite then decides from the request whether the write
 * runs, and handleResponse hands the reply straight to AbstractCmd. The gate reads commandInput,
 * so the storing step must have run first with a request of that type.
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

/**
 * Prototype scope gives each lookup a new instance, so commandInput belongs to one command only.
 */
@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSTestSignalDisableMonitorZendCmd")
@Scope(value = "prototype")
public class PSSPRBSTestSignalDisableMonitorZendCmd extends AbstractCmd {
	private static Logger logger = LoggerFactory.getLogger(PSSPRBSTestSignalDisableMonitorZendCmd.class);

	/**
	 * Set only when the acted-upon object is a ServiceTestingRequestData; otherwise it stays null
	 * and no target locator is set.
	 */
	private ServiceTestingRequestData commandInput;
	@Autowired
	private ServiceTestingHelper stHelper;

	@Override
	protected void processCommandBeforeStoring() {

		final OtnObject commandMadeFor = this.getObjectActedUpon();

		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
		}
		logger.debug("PSSPRBSTestSignalDisableMonitorZendCmd:: Inside processCommandBeforeStoring {}", commandInput);
		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}
		logger.debug("PSSPRBSTestSignalDisableMonitorZendCmd :: before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);
	}

	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();

		// The adapter name comes from the sink EML domain id, so id 7 gives "EML_7_SNA"; the %s
		// format leaves the string unchanged.
		target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId() + "_SNA");

		// Makes sure the locator carries a non-null, insertion-ordered map before it is handed to
		// setTargetLocator.
		if (target.additionalInfo == null) {

			target.additionalInfo = new LinkedHashMap<>();
		}

		setTargetLocator(target);
		logger.debug("PSSPRBSTestSignalDisableMonitorZendCmd :: Leaving saveNetworkCommandData");
	}

	// 2 skips the command, 0 lets it proceed
	protected int mayIProceedForDoWrite() {
		int shouldSkip = -1;

		final OtnObject commandMadeFor = this.getObjectActedUpon();

		shouldSkip = this.stHelper.skipCommand(commandMadeFor);

		// Reads the field set by processCommandBeforeStoring, because the local variable of the
		// same name is declared only afterwards.
		final String testStatus = this.stHelper.getConnectionParameterValue(this.commandInput.getConnectId(),
				"TESTSTATUS");

		ServiceTestingRequestData commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
		logger.debug("test isCustomSt:{}", commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}", commandInput.getTestDirection());
		logger.debug("test Scope:{}", commandInput.getTestScope());

		// For custom tests the request alone decides and replaces skipCommand's value.
		// Bidirectional with any scope but "client to client" gives 2, so Bidirectional with "line
		// to client" is skipped, while UnidirectionalAZ gives 0. For other tests skipCommand's
		// value is returned as is.
		if (commandInput.isCustomServiceTesting()) {
			if (commandInput.getTestDirection().equalsIgnoreCase("Bidirectional")
					&& !commandInput.getTestScope().equalsIgnoreCase("client to client")) {
				logger.debug("Enters if block");
				shouldSkip = 2;
			} else {
				logger.debug("Enters else block for all other cases");
				shouldSkip = 0;
			}
		} else if ((shouldSkip == 2) && (testStatus != null)
				&& (!testStatus.equalsIgnoreCase(ServiceTestingHelper.FAILED))) {

		}
		logger.debug("shouldSkip ={}", shouldSkip);
		return shouldSkip;
	}

	@Override
	public void handleResponse(final Object response) {
		logger.info("PSSPRBSTestSignalDisableMonitorZendCmd:: Inside handleResponse");

		super.handleResponse(response);

	}

}
