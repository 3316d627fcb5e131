/*
 * Points a command at the adapter for the request's sink EML domain, and uses the request to
 * decide whether the command's write goes ahead. processCommandBeforeStoring keeps the
 * ServiceTestingRequestData that the command acts on and passes it to saveNetworkCommandData,
 * which builds and sets the target locator. mayIProceedForDoWrite returns 2 for bidirectional
 * tests whose scope is not line to client, or for timed-out requests, and 0 otherwise; this
 * reverses the scope test of the A-end command in this package.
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

/**
 * Prototype scope gives each lookup its own instance, so the commandInput field holds the request
 * of one command only.
 */
@Component(value = "com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleTestSignalDisableMonitorZendCmd")
@Scope("prototype")
public class EthernetIdleTestSignalDisableMonitorZendCmd extends AbstractCmd {

	@Autowired
	private ServiceTestingHelper stHelper;

	private static Logger logger = LoggerFactory.getLogger(EthernetIdleTestSignalDisableMonitorZendCmd.class);
	private ServiceTestingRequestData commandInput;

	@Override
	protected void processCommandBeforeStoring() {
		// The field is set only when the acted-upon object is a ServiceTestingRequestData; if it
		// stays null, the method logs an error and no target locator is set.
		OtnObject commandMadeFor = getObjectActedUpon();
		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		}
		logger.debug("EthernetIdleTestSignalDisableMonitorZendCmd:: Inside processCommandBeforeStoring {}",
				commandInput);
		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}

		logger.debug("EthernetIdleTestSignalDisableMonitorZendCmd :: before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);

	}

	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();
		// Formatting with %s leaves the concatenation unchanged, so a sink EML domain id of 7
		// gives the adapter name EML_7_SNA.
		target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId() + "_SNA");
		// Makes sure the locator passed to setTargetLocator holds a map, using a new empty
		// LinkedHashMap when none was present.
		if (target.additionalInfo == null) {
			target.additionalInfo = new LinkedHashMap<>();
		}
		setTargetLocator(target);
		logger.debug("EthernetIdleTestSignalDisableMonitorZendCmd :: Leaving saveNetworkCommandData");
	}

	@Override
	public void handleResponse(Object response) {

		logger.info("EthernetIdleTestSignalDisableMonitorZendCmd:: Inside handleResponse");

		super.handleResponse(response);

	}

	protected int mayIProceedForDoWrite() {
		int shouldSkip = -1;

		OtnObject commandMadeFor = getObjectActedUpon();
		shouldSkip = stHelper.skipCommand(commandMadeFor);

		// The cast assumes the acted-upon object is a ServiceTestingRequestData, and the tests
		// below need a non-null direction and scope, since equalsIgnoreCase is called on them.
		ServiceTestingRequestData commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		logger.debug("isCustomSt:{}", commandInput.isCustomServiceTesting());
		logger.debug("test direction:{}", commandInput.getTestDirection());
		logger.debug("test Scope:{}", commandInput.getTestScope());

		// bidirectional tests skip the Z end unless the scope is line to client
		if (commandInput.getTestDirection().equalsIgnoreCase("Bidirectional")
				&& !commandInput.getTestScope().equalsIgnoreCase("line to client")) {

			logger.debug("Enters to skip Z end Testsignal Since Test scope is other than Line to Client");
			// A bidirectional test with any scope other than line to client, compared without
			// case, returns 2 here; a bidirectional line-to-client test takes the else branch and
			// gets 0.
			shouldSkip = 2;
		} else {
			logger.debug("Enters here to Proceed for all other Scenarios");
			shouldSkip = 0;
		}

		// A timeout turns 0 into 2, so a bidirectional line-to-client test that has timed out also
		// returns 2.
		if (shouldSkip == 0 && commandInput.isTimedOut()) {
			shouldSkip = 2;
		}

		return shouldSkip;
	}

}
