/*
 * Decides, for one service test, whether the Z-end terminal loopback-unset command is sent to the
 * network or skipped. processCommandBeforeStoring keeps the acted-upon ServiceTestingRequestData
 * in commandInput and sets a target locator built from the sink EML domain id.
 * mayIProceedForDoWrite reads the request again, looks up the connection's Z1 termination point,
 * asks the CCS wrapper which test modes that NE supports, and turns direction, scope, external
 * fiber jumper, signal and monitoring directions into a skip code of 0 (run) or 2 (skip).
 * preExecutionProcess reads the stored commandInput, so it relies on processCommandBeforeStoring
 * having run first.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnTp;

import java.util.LinkedHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component(value = "com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.LoopBackTerminalUnsetZEndCmd")
@Scope(value = "prototype")
public class LoopBackTerminalUnsetZEndCmd extends AbstractCmd {
	
	private static Logger logger = LoggerFactory.getLogger(LoopBackTerminalUnsetZEndCmd.class);

	/**
	 * Set only by processCommandBeforeStoring; it stays null when the acted-upon object is of
	 * another type, and preExecutionProcess then skips its log.
	 */
	private ServiceTestingRequestData commandInput;

	@Autowired
	private ServiceTestingHelper stHelper;


	@Autowired
	@Qualifier("genericOtnTpUtil")
	private GenericOtnTpUtil genericOtnTpUtil;

	@Autowired
	@Qualifier("ccsWrapper")
	private CcsWrapper ccsWrapper;

	/**
	 * Resolves the request's connection id to the NetworkConnection whose Z1 end drives the
	 * test-mode check.
	 */
	@Autowired
	NetworkConnectionBrowser otnConnBrowser;


	@Override
	protected void processCommandBeforeStoring() {
		OtnObject commandMadeFor = this.getObjectActedUpon();

		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();

		}

		logger.debug("LoopBackTerminalSetZEndCmd:: Inside processCommandBeforeStoring {}", commandInput);

		// Without a request no target locator is set, and the command is stored with no adapter to
		// address.
		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}

		logger.debug("before saveNetworkCommandData");

		saveNetworkCommandData(commandInput);
	}

	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();
		// The adapter name is "EML_" + sink domain id + "_SNA", so a sink id of 7 gives
		// "EML_7_SNA"; the "%s" format returns that string unchanged.
		target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId() + "_SNA");
		// An empty insertion-ordered map is created only when none exists, so any entries already
		// present are kept.
		if (target.additionalInfo == null) {
			target.additionalInfo = new LinkedHashMap<String, Object>();
		}
		this.setTargetLocator(target);
		logger.debug("Leaving saveNetworkCommandData");
	}

	@Override
	public void handleResponse(Object response) {
		logger.debug("LoopBackTerminalSetZEndCmd:: Inside handleResponse");
		// The base class does all the response handling; this override only adds a debug line.
		super.handleResponse(response);
	}

	/*
	 * A return value other than 0 skips the command; 0 lets it run on the
	 * network as usual.
	 */


	protected int mayIProceedForDoWrite() {
		// The helper's answer at the next step replaces this at once, and it is what gets returned
		// when no later rule assigns a value.
		int shouldSkip = -1;
		OtnObject commandMadeFor = this.getObjectActedUpon();

		shouldSkip = stHelper.skipCommand(commandMadeFor);

		// The cast has no instanceof guard, so the acted-upon object must be a
		// ServiceTestingRequestData here or a ClassCastException is thrown.
		ServiceTestingRequestData commandInput =(ServiceTestingRequestData) this.getObjectActedUpon();
		String testDirection = commandInput.getTestDirection();
		String testScope = commandInput.getTestScope();
		String testType = commandInput.getTestType();
		Long connId = commandInput.getConnectionId();
		logger.debug("TestDirection,TestScope:{} {}",testDirection,testScope);
		String supportTestSignal = commandInput.getSupportedTestSignal();
		String monitoringDirection = commandInput.getPrbsMonitoringDirection();
		String errorInsertionMonitoringDirection = commandInput
				.getErrorInsertionMonitoringDirection();

		// The connection and its Z1 data are used without null checks, so the connection id must
		// resolve to a connection that has Z1 termination point data.
		NetworkConnection conn = otnConnBrowser.getNetworkConnectionById(connId);
		TPData z1TPData = conn.getZ1TPData();
		OtnTp zTpData = genericOtnTpUtil.getOtnTpByTpId(z1TPData.tpId);
		String zEndModel = z1TPData.getNeModel();
		String zEndNeVersion = z1TPData.getNeSoftwareVersion();

		// The pack name is null when the termination point or its equipment is missing, and it is
		// passed to the CCS lookup as null.
		String zEndPackName = zTpData != null && zTpData.getEqpt() != null ? zTpData.getEqpt().getCardName() : null;

		// A null mode value means the basic-only rule below can never fire.
		String zEndSupportedtestModeValue = ccsWrapper.testModeValueFromCCS(zEndModel, zEndNeVersion, zEndPackName);

		logger.debug("isCustomServiceTesting:{}",commandInput.isCustomServiceTesting());
		logger.debug("mode::{}",stHelper.isBasicTestModeSupport());
		// True only when the basic-only rule fires; both the custom and on-demand blocks then
		// skip, leaving shouldSkip at 2.
		boolean testModeValidation = false;
		// Skip when the Z-End NE supports only basic (no basic+) test mode
		if (stHelper.isBasicTestModeSupport() && zEndSupportedtestModeValue != null &&
				zEndSupportedtestModeValue.contains("Basic") &&
				!zEndSupportedtestModeValue.contains("Basicplus")) {
			// "Basicplus" also contains "Basic", which is why the second check is needed: "Basic"
			// alone skips, while "Basic,Basicplus" does not.
			shouldSkip = 2;
			testModeValidation = true;
			LOG.debug("Skipping due to basic+/basic test mode condition: {}", testModeValidation);
		}
		// The first five rules form an else-if chain; the PSS_PRBS block after it runs on its own
		// and can overwrite whatever the chain chose.
		if(commandInput.isCustomServiceTesting() == true && testModeValidation == false) // Custom Scenario
		{
			String externalJumper = commandInput.getExternalFiberJumpers();
			logger.debug("ExternalFiberJumpers:{}",commandInput.getExternalFiberJumpers());
			if(externalJumper == null)
			{
				LOG.debug("external fiber jumper is null");
			}
			// testScope is not null-checked in these first three branches, so a null scope there
			// throws once a jumper is set and the direction matches.
			if((externalJumper != null) && (testDirection != null) && (testDirection.equalsIgnoreCase("Bidirectional")) && (testScope.equalsIgnoreCase("client to client")) && (externalJumper.equalsIgnoreCase("None")))
			{
				shouldSkip = 0;

			}
			else if((externalJumper != null) && (testDirection != null) && (testDirection.equalsIgnoreCase("UniDirectional")) && (testScope.equalsIgnoreCase("client to client")))
			{
				// Any other jumper value leaves the helper's earlier result in place.
				if((externalJumper.equalsIgnoreCase("FromPort")) || (externalJumper.equalsIgnoreCase("None")))
					shouldSkip = 0;
				else if((externalJumper.equalsIgnoreCase("ToPort")) || (externalJumper.equalsIgnoreCase("FromAndToPort")))
					shouldSkip = 2;
			}
			else if((externalJumper != null) && (testDirection != null) && (testDirection.equalsIgnoreCase("UnidirectionalZA")) && (testScope.equalsIgnoreCase("client to client")) && (commandInput.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)))
			{
				if((externalJumper.equalsIgnoreCase("None")))
					shouldSkip = 0;
				else if((externalJumper.equalsIgnoreCase("FromPort")) || (externalJumper.equalsIgnoreCase("FromAndToPort")) || (externalJumper.equalsIgnoreCase("ToPort")))
					shouldSkip = 2;
			}
			else if ((testDirection != null) && (testDirection.equalsIgnoreCase("UnidirectionalAZ")) && (commandInput.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE))) {
				// This branch does not need a jumper value: with an Ethernet-idle signal, only
				// error-insertion tests run and every other test type skips.
				if (testType != null && testType.equalsIgnoreCase("errorInsertion")) {
					LOG.debug("RAR Enters here UNI_AZ ERROR INSERTION");
					shouldSkip = 0;
				} else {
					shouldSkip = 2;
				}

			} else if ((externalJumper != null) && (testDirection != null) && (testDirection.equalsIgnoreCase("Bidirectional"))) {
				LOG.debug("Enters here Bidirectonal with External Fibers other than None Scenarios");
				// Reached for bidirectional tests that do not match the no-jumper client-to-client
				// rule above, such as client to client with FromPort, which falls through to the
				// final else and runs.
				if ((testScope != null) && (testScope.equalsIgnoreCase("client to client")) && ((externalJumper.equalsIgnoreCase("ToPort")) || (externalJumper.equalsIgnoreCase("FromAndToPort")))) {
					LOG.debug("skipping Z End Loopback--> toport/from&toport for bidirectional and client to client scenarios");
					shouldSkip = 2;

				} else if ((testScope != null) && ((testScope.equalsIgnoreCase("line to client")) && (externalJumper.equalsIgnoreCase("ToPort")))) {
					LOG.debug("skipping Z End Loopback--> toport for bidirectional and line to client scenarios");
					shouldSkip = 2;

				} else {
					LOG.debug("Bidirectional Remaining Scenarios");
					shouldSkip = 0;
				}
			}
			// supportTestSignal is dereferenced here, so it must be non-null once a jumper and
			// direction are set.
			if((externalJumper != null) && (testDirection != null) && supportTestSignal.equalsIgnoreCase("PSS_PRBS")){
				LOG.debug("PSSPRBS::Processing In-Service A-End for PSS_PRBS with External Fibers");
				if(testDirection.equalsIgnoreCase("Bidirectional")){
					if(testScope.equalsIgnoreCase("client to client")){
						if(externalJumper.equalsIgnoreCase("ToPort") || externalJumper.equalsIgnoreCase("FromAndToPort")){
							shouldSkip = 2;
							LOG.debug("PSSPRB1::A-End: Skipping command due to EFJ = TO_PORT or FROM_AND_TO_PORT");
						}
						else if(externalJumper.equalsIgnoreCase("FromPort") || externalJumper.equalsIgnoreCase("none")) {
							shouldSkip = 0;
							LOG.debug("PSSPRB2:A-End: Proceeding (fire) for EFJ = FROM_PORT or NONE");
						}
					}
					// The scope checks are separate ifs, but since one string cannot equal two
					// scopes, at most one of them applies.
					if(testScope.equalsIgnoreCase("client to line")){
						if(externalJumper.equalsIgnoreCase("FromPort") || externalJumper.equalsIgnoreCase("none")){
							shouldSkip = 0;
							LOG.debug("PSSPRBS3:A-End: Proceeding (fire) for EFJ = FROM_PORT");
						}
					}
					if(testScope.equalsIgnoreCase("line to client")){
						if(externalJumper.equalsIgnoreCase("ToPort")){
							shouldSkip = 2;
							LOG.debug("PSSPRBS4:A-End: Proceeding by skipping for EFJ = TO_PORT");
						}
						if(externalJumper.equalsIgnoreCase("none")) {
							shouldSkip = 0;
							LOG.debug("PSSPRBS5:A-End: Proceeding (fire) for EFJ = NONE");
						}
					}
				}
				if(testDirection.equalsIgnoreCase("UniDirectional")){
					if(externalJumper.equalsIgnoreCase("ToPort") || externalJumper.equalsIgnoreCase("FromAndToPort")){
						shouldSkip = 2;
						LOG.debug("PSSPRBS6:A-End: Skipping command due to EFJ = TO_PORT or FROM_AND_TO_PORT");
					}
					else if(externalJumper.equalsIgnoreCase("none") || externalJumper.equalsIgnoreCase("FromPort")){
						// The error-insertion direction is checked after the monitoring direction,
						// so it wins when both are set: monitoring "Tx" gives 0, then error
						// insertion "Tx" turns it into 2.
						if(monitoringDirection != null) {
							if (monitoringDirection.equalsIgnoreCase("Tx") || monitoringDirection.equalsIgnoreCase("Both")) {
								shouldSkip = 0;
								LOG.debug("PSSPRBS7:A-End: Proceeding (fire) for EFJ = FROM_PORT or NONE");
							} else if (monitoringDirection.equalsIgnoreCase("Rx")) {
								shouldSkip = 2;
								LOG.debug("PSSPRBS8:A-End: Proceeding by skipping if rx");
							}
						}
						if (errorInsertionMonitoringDirection != null) {
							if (errorInsertionMonitoringDirection.equalsIgnoreCase("Rx") || errorInsertionMonitoringDirection.equalsIgnoreCase("Both")) {
								shouldSkip = 0;
								LOG.debug("PSSPRBS7:A-End: Proceeding (fire) for EFJ = FROM_PORT or NONE");
							} else if (errorInsertionMonitoringDirection.equalsIgnoreCase("Tx")) {
								shouldSkip = 2;
								LOG.debug("PSSPRBS8:A-End: Proceeding by skipping if rx");
							}
						}
					}
				}
				// Only ToPort and none decide the result here; FromPort or FromAndToPort keep the
				// earlier result.
				if(testDirection.equalsIgnoreCase("UnidirectionalAZ")){
					if(externalJumper.equalsIgnoreCase("ToPort")){
						shouldSkip = 2;
						LOG.debug("PSSPRBS9:A-End: Skipping command due to EFJ = FROM_PORT");
					}
					else if(externalJumper.equalsIgnoreCase("none")){
						if(monitoringDirection != null) {
							if (monitoringDirection.equalsIgnoreCase("Tx") || monitoringDirection.equalsIgnoreCase("Both")) {
								shouldSkip = 0;
								LOG.debug("PSSPRBS10:A-End: Proceeding (fire) for EFJ = NONE");
							} else if (monitoringDirection.equalsIgnoreCase("Rx")) {
								shouldSkip = 2;
								LOG.debug("PSSPRBS11:-End: Proceeding by skipping if rx");

							}
						}
						if (errorInsertionMonitoringDirection != null) {
							if (errorInsertionMonitoringDirection.equalsIgnoreCase("Rx") || errorInsertionMonitoringDirection.equalsIgnoreCase("Both")) {
								shouldSkip = 0;
								LOG.debug("PSSPRBS10:A-End: Proceeding (fire) for EFJ = NONE");
							} else if (errorInsertionMonitoringDirection.equalsIgnoreCase("Tx")) {
								shouldSkip = 2;
								LOG.debug("PSSPRBS11:-End: Proceeding by skipping if Tx");

							}
						}
					}
				}
				// Other jumper values keep the result chosen earlier.
				if(testDirection.equalsIgnoreCase("UnidirectionalZA")){
					if(externalJumper.equalsIgnoreCase("FromPort") || externalJumper.equalsIgnoreCase("none")){
						shouldSkip = 2;
						LOG.debug("PSSPRBS12:A-End: Skipping command due to EFJ = NONE or TO_PORT");
					}
				}
			}
		}
		else if(commandInput.isCustomServiceTesting() == false && testModeValidation == false)// OnDemand  Scenario
		{
			// On-demand tests always run unless the basic-only rule fired.
			logger.debug("For Ondemand Proceed without Skipping");
			shouldSkip=0;
		}
		logger.debug("Exiting LoopBackTerminalUnsetZEndCmd mayIProceed with shouldSkip:{}",shouldSkip);
		return shouldSkip;

	}

	@Override
	protected Object preExecutionProcess() {
		// getConnectId() is unboxed, so it must be non-null whenever a request was stored; this
		// step only logs before delegating.
		if(commandInput != null && commandInput.getConnectId().longValue() != 0)
		{
			logger.debug("LoopBackTerminalSetZEndCmd::preExecutionProcess-updated test status");
		}
		return super.preExecutionProcess();
	}


}
