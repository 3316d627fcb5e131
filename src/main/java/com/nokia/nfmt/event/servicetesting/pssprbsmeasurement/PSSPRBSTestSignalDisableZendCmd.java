/*
 * Disables the PSSPRBS test signal at the Z end and closes out the test when the reply comes back.
 * processCommandBeforeStoring keeps the ServiceTestingRequestData in commandInput and targets the
 * sink's EML adapter, and mayIProceedForDoWrite decides from direction and scope whether the write
 * runs. handleResponse reads the connection's stored test parameters through stHelper and records
 * a multiple-threshold outcome. It then applies a pending abort, updates the test result and, for
 * two unidirectional set-ups still in progress, marks the test successful before passing the reply
 * to AbstractCmd. handleResponse relies on the commandInput set by the storing step.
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

@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSTestSignalDisableZendCmd")
@Scope(value = "prototype")
public class PSSPRBSTestSignalDisableZendCmd extends AbstractCmd {
	private static Logger logger = LoggerFactory.getLogger(PSSPRBSTestSignalDisableZendCmd.class);

	/**
	 * Filled by processCommandBeforeStoring and read by handleResponse; it is null when the
	 * acted-upon object is of another type.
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
		logger.debug("PSSPRBSTestSignalDisableZendCmd:: Inside processCommandBeforeStoring {}", commandInput);
		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}
		logger.debug("before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);
	}

	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();

		// For example, sink EML domain id 12 gives the adapter "EML_12_SNA".
		target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId() + "_SNA");

		if (target.additionalInfo == null) {

			target.additionalInfo = new LinkedHashMap<>();
		}

		setTargetLocator(target);
		logger.debug("Leaving saveNetworkCommandData");
	}

	// 2 skips the command, 0 lets it proceed
	protected int mayIProceedForDoWrite() {
		int shouldSkip = -1;

		final OtnObject commandMadeFor = this.getObjectActedUpon();

		shouldSkip = this.stHelper.skipCommand(commandMadeFor);

		// Cast without a type check, so the acted-upon object must be a ServiceTestingRequestData
		// at this point.
		ServiceTestingRequestData commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();

		logger.debug("isCustomSt:{}", commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}", commandInput.getTestDirection());
		logger.debug("test Scope:{}", commandInput.getTestScope());

		// Non-custom tests always get 2. For custom tests, Bidirectional runs only with scope
		// "line to client" and UnidirectionalAZ never runs, while any other direction, such as
		// UnidirectionalZA, gives 0. Direction is compared ignoring case and must be non-null.
		if (!commandInput.isCustomServiceTesting()) {
			shouldSkip = 2;
		} else if (commandInput.isCustomServiceTesting()) {
			if (commandInput.getTestDirection().equalsIgnoreCase("Bidirectional")
					&& !commandInput.getTestScope().equalsIgnoreCase("line to client")) {
				logger.debug("Enters to skip Z end Testsignal Since Test scope is other than Line to Client");
				shouldSkip = 2;
			} else if (commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
				logger.debug("Enters to skip test signal command");
				shouldSkip = 2;
			} else {
				logger.debug("Enters to proceed test signal command");
				shouldSkip = 0;
			}
		}
		return shouldSkip;
	}

	@Override
	public void handleResponse(final Object response) {
		logger.info("PSSPRBSTestSignalDisableZendCmd:: Inside handleResponse");

		// TESTSTATUS is read once at the start and follows the abort handling below, so the success
		// updates at the end see an aborted test as aborted.
		String testStatus = this.stHelper.getConnectionParameterValue(commandInput.getConnectId(),
				"TESTSTATUS");
		Map<Long, List<TPData>> otsigTrailMap = this.commandInput.getTrailConnIdMap();
		// Maps each measurement name to the stored status of its counter, and the PSSPRBS entry
		// comes from TESTSTATUSMONONEWAY. A null status is kept in the map and simply never
		// matches MAINTENANCE below.
		Map<String, String> counterStatus = new HashMap<>();
		counterStatus.put("BBE",
				stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUSBBE"));
		counterStatus.put("UAS",
				stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUSUAS"));
		counterStatus.put("PSSPRBS", stHelper.getConnectionParameterValue(
				commandInput.getConnectId(), "TESTSTATUSMONONEWAY"));
		counterStatus.put("FECUCB", stHelper.getConnectionParameterValue(commandInput.getConnectId(),
				"TESTSTATUSFECUCB"));
		counterStatus.put("QMARGIN", stHelper.getConnectionParameterValue(commandInput.getConnectId(),
				"TESTSTATUSQMARGIN"));
		logger.debug("counterStatus:{}", counterStatus);
		// Collects the names whose status equals MAINTENANCE, ignoring case; because the source is
		// a HashMap, the list need not follow insertion order.
		final List<String> maintenanceParameters = counterStatus.entrySet().stream()
				.filter(entry -> ServiceTestingHelper.MAINTENANCE.equalsIgnoreCase(entry.getValue()))
				.map(Map.Entry::getKey).toList();
		logger.debug("maintenanceParameters:{}", maintenanceParameters);
		// Only two or more counters at MAINTENANCE count as multiple: BBE and UAS both at
		// MAINTENANCE trigger the update, but QMARGIN alone does not.
		if (maintenanceParameters.size() > 1) {
			logger.debug("Enters to update Multiple measurements exceed threshold.");
			this.stHelper.updateTablesWhenMultipleThresholdExceeds(commandInput.getTestId(),
					commandInput.getConnectId(), commandInput.getConnectionId(), maintenanceParameters, counterStatus,
					otsigTrailMap);

		}
		final String testStatus_abort = this.stHelper.getConnectionParameterValue(commandInput.getConnectId(),
				"TESTSTATUS_ABORT");

		// Only the text "true", in any case, counts as an abort, and null or any other value
		// leaves the status alone. An abort is written to the store, to the local copy and to the
		// result tables with PSSPRBS and "Both".
		if (testStatus_abort != null && testStatus_abort.equalsIgnoreCase("true")) {
			this.stHelper.updateConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS",
					ServiceTestingHelper.ABORTED);
			testStatus = ServiceTestingHelper.ABORTED;
			this.stHelper.updateTablesWhenTestAborts(commandInput.getConnectId(), commandInput.getConnectionId(),
					commandInput.getTestId(), ServiceTestingHelper.PSSPRBS, "Both");
		}
		// Runs whether or not the test was aborted, after any abort has already been stored.
		this.stHelper.updateTestResult(commandInput.getConnectId());
		// These maps are read through static getters of ServiceTestingHelper rather than through
		// stHelper, and they are only logged here.
		logger.debug("Closing Map status:: getTrailIdReqMap for testid: {}, connectionid: {}, Fecucb First Map: {}",
				commandInput.getTestId(), commandInput.getConnectId(), ServiceTestingHelper.getTrailIdReqMap());
		logger.debug(
				"Closing Map status:: getFecUcbEthernetIdleDataonAEnd for testid: {}, connectionid: {}, AEND Fecucb Second Map: {}",
				commandInput.getTestId(), commandInput.getConnectId(),
				ServiceTestingHelper.getFecUcbEthernetIdleDataonAEnd());
		logger.debug(
				"Closing Map status:: getFecUcbEthernetIdleDataonZEnd for testid: {}, connectionid: {}, ZEND Fecucb Second Map: {}",
				commandInput.getTestId(), commandInput.getConnectId(),
				ServiceTestingHelper.getFecUcbEthernetIdleDataonZEnd());
		logger.debug(
				"Closing Map status:: getTrailIdReqMapForQmargin for testid: {}, connectionid: {}, QMargin First Map: {}",
				commandInput.getTestId(), commandInput.getConnectId(), ServiceTestingHelper.getTrailIdReqMapForQmargin());
		logger.debug(
				"Closing Map status:: getQMarginEthernetIdleDataonAEnd for testid: {}, connectionid: {}, AEND QMargin Second Map: {}",
				commandInput.getTestId(), commandInput.getConnectId(),
				ServiceTestingHelper.getQMarginEthernetIdleDataonAEnd());
		logger.debug(
				"Closing Map status:: getQMarginEthernetIdleDataonZEnd for testid: {}, connectionid: {}, ZEND QMargin Second Map: {}",
				commandInput.getTestId(), commandInput.getConnectId(),
				ServiceTestingHelper.getQMarginEthernetIdleDataonZEnd());
		logger.debug(
				"Closing Map status:: getETHERNETIDLEMAP() for testid: {}, connectionid: {}, AEND BBE and UAS Data Map: {}",
				commandInput.getTestId(), commandInput.getConnectId(), ServiceTestingHelper.getETHERNETIDLEMAP());

		// Success needs the test still INPROGRESS, which an abort above rules out, together with
		// the PSSPRBS signal, direction UnidirectionalZA and jumpers FromPort. For example,
		// UnidirectionalZA with FromAndToPort matches neither branch and leaves the status as it
		// is. The signal, direction and jumper fields are read only after the status check passes.
		if ((testStatus != null && testStatus.equalsIgnoreCase(ServiceTestingHelper.INPROGRESS))
				&& commandInput.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)
				&& commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA") && commandInput
						.getExternalFiberJumpers().equalsIgnoreCase("FromPort")) {

			this.stHelper.updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(),
					ServiceTestingHelper.SUCCESS);
			this.stHelper.updateOLCState(commandInput.getConnectId(), commandInput.getConnectionId(),
					ServiceTestingHelper.SUCCESS);
			this.stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "testStatus",
					ServiceTestingHelper.SUCCESS);
		} else if ((testStatus != null && testStatus.equalsIgnoreCase(ServiceTestingHelper.INPROGRESS))
				&& (commandInput.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.PSSPRBS))
				&& ((commandInput.getTestDirection().equalsIgnoreCase("UniDirectional"))
						&& (commandInput.getExternalFiberJumpers().equalsIgnoreCase("FromAndToPort")))) {
			// This is the second success case: direction UniDirectional, compared ignoring case,
			// with jumpers FromAndToPort, and it makes the same three updates.
			this.stHelper.updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(),
					ServiceTestingHelper.SUCCESS);
			this.stHelper.updateOLCState(commandInput.getConnectId(), commandInput.getConnectionId(),
					ServiceTestingHelper.SUCCESS);
			this.stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "testStatus",
					ServiceTestingHelper.SUCCESS);
		}

		// The superclass sees the reply only after all status updates have been made.
		super.handleResponse(response);

	}

}
