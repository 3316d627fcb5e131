/*
 * Points a command at the adapter for the request's source EML domain, sets its delay, and decides
 * whether its write goes ahead. processCommandBeforeStoring keeps the ServiceTestingRequestData
 * and hands it to saveNetworkCommandData, which sets the target locator. preExecutionProcess reads
 * that kept request, so storing must come first on the same instance. mayIProceedForDoWrite
 * returns 2 for bidirectional line-to-client tests or timed-out requests, and 0 otherwise.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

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

@Component(value = "com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleTestSignalMonitorAendCmd")
@Scope("prototype")
public class EthernetIdleTestSignalMonitorAendCmd extends AbstractCmd {

	@Autowired
	private ServiceTestingHelper stHelper;

	private static Logger logger = LoggerFactory.getLogger(EthernetIdleTestSignalMonitorAendCmd.class);
	private ServiceTestingRequestData commandInput;

	@Override
	protected Object preExecutionProcess() {

		// commandInput is filled only by processCommandBeforeStoring, so this call needs that
		// method to have run on this instance with request data.
		logger.debug("EthernetIdleTestSignalMonitorAendCmd::preExecutionProcess:: CommandCount: {}",
				commandInput.getEthernetIdleCmdCount());

		// Sets the delay in the command's config to the helper's shared errorInterval before the
		// superclass's own pre-execution step runs.
		getCommandConfig().delay = ServiceTestingHelper.errorInterval;

		return super.preExecutionProcess();
	}

	@Override
	protected void processCommandBeforeStoring() {

		OtnObject commandMadeFor = getObjectActedUpon();
		// The field is set only when the acted-upon object is a ServiceTestingRequestData; if it
		// stays null, the method logs an error and no target locator is set.
		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		}

		logger.debug("EthernetIdleTestSignalMonitorAendCmd:: Inside processCommandBeforeStoring {}", commandInput);
		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}

		logger.debug("EthernetIdleTestSignalMonitorAendCmd :: before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);

	}

	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();
		// Formatting with %s leaves the concatenation unchanged, so a source EML domain id of 7
		// gives the adapter name EML_7_SNA.
		target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");
		// Makes sure the locator passed to setTargetLocator holds a map, using a new empty
		// LinkedHashMap when none was present.
		if (target.additionalInfo == null) {
			target.additionalInfo = new LinkedHashMap<>();
		}
		setTargetLocator(target);
		logger.debug("EthernetIdleTestSignalMonitorAendCmd :: Leaving saveNetworkCommandData");
	}

	@Override
	public void handleResponse(Object response) {

		logger.info("EthernetIdleTestSignalMonitorAendCmd:: Inside handleResponse");

		super.handleResponse(response);

	}

	protected int mayIProceedForDoWrite() {
		int shouldSkip = -1;

		OtnObject commandMadeFor = getObjectActedUpon();
		shouldSkip = stHelper.skipCommand(commandMadeFor);

		// The cast assumes the acted-upon object is a ServiceTestingRequestData, and the tests
		// below need a non-null direction and scope, since equalsIgnoreCase is called on them.
		ServiceTestingRequestData commandInput = (ServiceTestingRequestData) getObjectActedUpon();

		logger.debug("test isCustomSt:{}", commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}", commandInput.getTestDirection());
		logger.debug("test Scope:{}", commandInput.getTestScope());

		// if ServiceTesting direction is Bi-Directional and TestScope is Line to Client
		if (commandInput.getTestDirection().equalsIgnoreCase("Bidirectional")
				&& commandInput.getTestScope().equalsIgnoreCase("line to client")) {

			logger.debug("Enters to skip since test scope is Line to client");
			// Both tests ignore case, so direction BIDIRECTIONAL with scope Line To Client returns
			// 2 from this branch.
			shouldSkip = 2;
		} else {
			logger.debug("Enters for All other Scenarios");
			shouldSkip = 0;
		}

		// A timeout turns 0 into 2, so a unidirectional test that has timed out also returns 2.
		if (shouldSkip == 0 && commandInput.isTimedOut()) {
			shouldSkip = 2;
		}

		return shouldSkip;

	}
}
