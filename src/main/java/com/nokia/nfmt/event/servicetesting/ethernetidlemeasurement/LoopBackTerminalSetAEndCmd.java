/*
 * Decides, for one service-testing request, how the A-end terminal loopback command is addressed
 * and whether it is sent. processCommandBeforeStoring keeps the request in the commandInput field
 * and aims the target locator at the request's source EML domain. preExecutionProcess reads that
 * same field, so it sees null unless the former has already run. mayIProceedForDoWrite reads the
 * request again and asks CCS which test mode the A-end card supports. It then walks the test
 * direction, scope, external fiber jumper and monitoring directions to choose its return value.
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

/**
 * Prototype scope gives each fetched command its own instance, so commandInput is not shared
 * between requests.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.LoopBackTerminalSetAEndCmd")
@Scope(value = "prototype")
public class LoopBackTerminalSetAEndCmd extends AbstractCmd {

	private static Logger logger = LoggerFactory.getLogger(LoopBackTerminalSetAEndCmd.class);
	/**
	 * Set only by processCommandBeforeStoring, and only when the acted-upon object is a
	 * ServiceTestingRequestData; otherwise it stays null.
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

	@Autowired
	NetworkConnectionBrowser otnConnBrowser;

	@Override
	protected void processCommandBeforeStoring() {
		OtnObject commandMadeFor = this.getObjectActedUpon();
		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
		}
		logger.debug("LoopBackTerminalSetAEndCmd:: Inside processCommandBeforeStoring {}", commandInput);
		if (commandInput == null) {
			logger.error("commandInput is null");
			return;
		}
		logger.debug("before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);
	}

	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();
		// The adapter name is built from the source domain id, for example id 5 gives "EML_5_SNA".
		target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");

		// Makes sure later consumers of the locator find an empty map rather than null.
		if (target.additionalInfo == null) {
			target.additionalInfo = new LinkedHashMap<>();
		}
		setTargetLocator(target);
		logger.debug("Leaving saveNetworkCommandData");
	}

	// Returns 0 to proceed with the A-End loopback, 2 to skip it
	protected int mayIProceedForDoWrite() {

		// The -1 is overwritten at once by skipCommand, whose result is kept only when no branch
		// below assigns a value.
		int shouldSkip = -1;

		OtnObject commandMadeFor = this.getObjectActedUpon();

		shouldSkip = stHelper.skipCommand(commandMadeFor);

		// A local variable that shadows the field, so this method works even if
		// processCommandBeforeStoring left the field null.
		ServiceTestingRequestData commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
		logger.debug("check commandInput::{}", commandInput);
		String testDirection = commandInput.getTestDirection();
		String testType = commandInput.getTestType();
		String testScope = commandInput.getTestScope();
		Long connId = commandInput.getConnectionId();
		logger.debug("TestDirection, TestScope:{} {}", testDirection, testScope);
		// Only the connection's A1 termination point is consulted, because this command acts on
		// the A end alone.
		NetworkConnection conn = otnConnBrowser.getNetworkConnectionById(connId);
        TPData a1TPData = conn.getA1TPData();
		OtnTp aTpData = genericOtnTpUtil.getOtnTpByTpId(a1TPData.tpId);
		String aEndModel = a1TPData.getNeModel();
		String aEndNeVersion = a1TPData.getNeSoftwareVersion();
		String aEndPackName = null;
		// The card name stays null when the TP or its equipment is absent, and that null is still
		// passed to the CCS lookup.
		if (aTpData != null) {
			if (aTpData.getEqpt() != null){
				aEndPackName = aTpData.getEqpt().getCardName();
				}
		}
		String aEndSupportedtestModeValue = ccsWrapper.testModeValueFromCCS(aEndModel, aEndNeVersion, aEndPackName);
		logger.debug("mode::{}", stHelper.isBasicTestModeSupport());

		String supportTestSignal= commandInput.getSupportedTestSignal();
		String monitoringDirection= commandInput.getPrbsMonitoringDirection();
		String errorInsertionMonitoringDirection= commandInput.getErrorInsertionMonitoringDirection();

		boolean testModeValidation = false;
		// The check is case-sensitive: "Basic" matches and forces a skip, "Basicplus" does not,
		// and any other casing such as "BasicPlus" still counts as Basic. Once testModeValidation
		// is true, neither branch below runs, so 2 is final.
		if(stHelper.isBasicTestModeSupport() && aEndSupportedtestModeValue != null && aEndSupportedtestModeValue.contains("Basic") && !aEndSupportedtestModeValue.contains("Basicplus")) {
			shouldSkip = 2;
			testModeValidation = true;
			LOG.debug("Skipping due to basic+/basic test mode condition: {}", testModeValidation);
		}

		// Custom tests run a chain of exclusive direction branches and then a separate PSS_PRBS
		// block. That block runs afterwards, so when it matches it overrides whatever the chain
		// chose.
		if (commandInput.isCustomServiceTesting() && testModeValidation==false) {
			String externalJumper = commandInput.getExternalFiberJumpers();
			logger.debug("ExternalFiberJumpers:{}", commandInput.getExternalFiberJumpers());
			if (externalJumper == null) {
				LOG.debug("External fiber jumper is null");
			}

			// Only the first match in this else-if chain takes effect, so its order matters.
			if (externalJumper != null && testDirection != null && testDirection.equalsIgnoreCase("Bidirectional")
					&& testScope.equalsIgnoreCase("client to client") && externalJumper.equalsIgnoreCase("None")) {
				shouldSkip = 0;

			}

			else if (externalJumper != null && testDirection != null && testDirection.equalsIgnoreCase("UniDirectional")
					&& testScope.equalsIgnoreCase("client to client")) {
				// Any other jumper value leaves shouldSkip unchanged.
				if (externalJumper.equalsIgnoreCase("ToPort") || externalJumper.equalsIgnoreCase("None")) {
					shouldSkip = 0;
				} else if (externalJumper.equalsIgnoreCase("FromPort")
						|| externalJumper.equalsIgnoreCase("FromAndToPort")) {
					shouldSkip = 2;
				}
			}
			else if (externalJumper != null && testDirection != null && testDirection.equalsIgnoreCase("UnidirectionalAZ")
					&& testScope.equalsIgnoreCase("client to client")&& commandInput.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
				// ToPort matches neither arm here, so it keeps the earlier value. The None test in
				// the second arm is never reached because the first arm already takes None.
				if (externalJumper.equalsIgnoreCase("None")  ) {
					shouldSkip = 0;
				} else if (externalJumper.equalsIgnoreCase("None") || externalJumper.equalsIgnoreCase("FromAndToPort")|| externalJumper.equalsIgnoreCase("FromPort")) {
					shouldSkip = 2;
				}
			}
			

			// Below block has been for UnidirectionalZA scenario irrespective of externalJumper
			else if (testDirection != null && testDirection.equalsIgnoreCase("UnidirectionalZA")
					&& commandInput.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
				// The UnidirectionalZA branch does not test the jumper. An error-insertion test
				// proceeds and every other type skips, for example a PRBS test gives 2.
				if (testType != null && testType.equalsIgnoreCase("errorInsertion")) {
					LOG.debug("RAR Enters here UNI_ZA ERROR INSERTION");
					shouldSkip = 0;
				} else {
					// Proceed the RAR skipping
					shouldSkip = 2;
				}
			}

			else if (externalJumper != null && testDirection != null
					&& testDirection.equalsIgnoreCase("Bidirectional")) {
				// Reached only when no earlier branch matched Bidirectional, for example a
				// client-to-client scope with a jumper other than None, or any other scope.
				LOG.debug("Enters here Bidirectonal with External Fibers other than None Scenarios");
				if (testScope != null && testScope.equalsIgnoreCase("client to client")
						&& (externalJumper.equalsIgnoreCase("FromPort")
								|| (externalJumper.equalsIgnoreCase("FromAndToPort")))) {
					LOG.debug(
							"skipping A End Loopback--> fromport/from&toport for bidirectional and client to client scenarios");
					shouldSkip = 2;
				}

				else if (testScope != null && testScope.equalsIgnoreCase("client to line")
						&& externalJumper.equalsIgnoreCase("FromPort")) {
					LOG.debug("skipping A End Loopback--> fromport for bidirectional and client to line scenarios");
					shouldSkip = 2;
				} else {
					LOG.debug("Bidirectional Remaining Scenarios");
					shouldSkip = 0;

				}
			}


			// Needs the test signal to be non-null and testScope to be set for Bidirectional, or
			// the string comparisons below throw.
			if (externalJumper != null && testDirection != null && supportTestSignal.equalsIgnoreCase("PSS_PRBS")) {
				LOG.debug("Processing In-Service A-End for PSS_PRBS with External Fibers");
				
				if (testDirection.equalsIgnoreCase("Bidirectional")) {
					if (testScope.equalsIgnoreCase("client to client")) {
						if (externalJumper.equalsIgnoreCase("FromPort")
								|| externalJumper.equalsIgnoreCase("FromAndToPort")) {
							shouldSkip = 2;
							LOG.debug("PSSPRBS1:A-End: Skipping command if EFJ = FROM_PORT or FROM_AND_TO_PORT");
						} else if (externalJumper.equalsIgnoreCase("ToPort") || externalJumper.equalsIgnoreCase("none")) {
							shouldSkip = 0;
							LOG.debug("PSSPRBS2:A-End: Proceeding (fire) for EFJ = TO_PORT or NONE");
						}
					}
					// Each of these scope checks is a separate if, so they are evaluated
					// independently of the one above.
					if (testScope.equalsIgnoreCase("client to line")) {
						if (externalJumper.equalsIgnoreCase("FromPort")) {
							shouldSkip = 2;
							LOG.debug("PSSPRBS3:A-End: Skipping command due to EFJ = FROM_PORT");
						} else if (externalJumper.equalsIgnoreCase("none")) {
							shouldSkip = 0;
							LOG.debug("PSSPRBS4:A-End: Proceeding (fire) for EFJ = NONE");
						}
					}
					if (testScope.equalsIgnoreCase("line to client")
							&& (externalJumper.equalsIgnoreCase("ToPort") || externalJumper.equalsIgnoreCase("none"))) {
						LOG.debug("PSSPRBS5:A-End: Proceeding (fire) for EFJ = TO_PORT or NONE");
						shouldSkip = 0;
					}
				}

				if (testDirection.equalsIgnoreCase("UniDirectional")) {

					if (externalJumper.equalsIgnoreCase("FromPort")
							|| (externalJumper.equalsIgnoreCase("FromAndToPort"))) {
						shouldSkip = 2;
						LOG.debug("PSSPRBS6:A-End: Skipping command if EFJ = FROM_PORT or FROM_AND_TO_PORT");
					} else if (externalJumper.equalsIgnoreCase("none") || externalJumper.equalsIgnoreCase("ToPort")) {
						// Both monitoring fields may be set. The error-insertion direction is
						// checked second and wins: PRBS Tx gives 0, but error insertion Tx then
						// makes it 2.
						if (monitoringDirection != null) {
							if (monitoringDirection.equalsIgnoreCase("Tx") || monitoringDirection.equalsIgnoreCase("Both")) {
								shouldSkip = 0;
							} else if (monitoringDirection.equalsIgnoreCase("Rx")) {
								shouldSkip = 2;
								LOG.debug("PSSPRBS7:A-End: Skipping command due to EFJ = to port or none");
							}
						}

						if (errorInsertionMonitoringDirection != null) {
							if (errorInsertionMonitoringDirection.equalsIgnoreCase("Rx") || errorInsertionMonitoringDirection.equalsIgnoreCase("Both")) {
								shouldSkip = 0;
							} 
							else if (errorInsertionMonitoringDirection.equalsIgnoreCase("Tx"))
							{
								shouldSkip = 2;
								LOG.debug("PSSPRBS7:A-End: Skipping command due to EFJ = to port or none");

							}
						}

					}
				}
				
				// This skips even for None, unlike the EthernetIdle AZ branch earlier, which
				// proceeds for None.
				if (testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
					if (externalJumper.equalsIgnoreCase("none") || externalJumper.equalsIgnoreCase("ToPort")) {
						shouldSkip = 2;
						LOG.debug("PSSPRBS9:A-End: Skipping command if EFJ = none or from port");
					}
				}
				if (testDirection.equalsIgnoreCase("UnidirectionalZA")) {
					if (externalJumper.equalsIgnoreCase("FromPort")) {
						shouldSkip = 2;
						LOG.debug("PSSPRBS10:A-End: Skipping command if EFJ = FROM_PORT");
					} else if (externalJumper.equalsIgnoreCase("none")){
						// The same precedence as the unidirectional case applies: the
						// error-insertion direction, when present, overrides the PRBS monitoring
						// result.
						if (monitoringDirection != null) {
							if (monitoringDirection.equalsIgnoreCase("Tx") || monitoringDirection.equalsIgnoreCase("Both")) {
								shouldSkip = 0;
								LOG.debug("PSSPRBS11:A-End: Skipping command if EFJ = none");
							}
							else if(monitoringDirection.equalsIgnoreCase("Rx"))
							{

								shouldSkip = 2;
								LOG.debug("PSSPRBS12:A-End: Skipping command if Rx");
							}
						}
						if (errorInsertionMonitoringDirection != null) {
							if (errorInsertionMonitoringDirection.equalsIgnoreCase("Rx") || errorInsertionMonitoringDirection.equalsIgnoreCase("Both")) {
								shouldSkip = 0;
								LOG.debug("PSSPRBS11:A-End: Skipping command if EFJ = none");
							}
							else if(errorInsertionMonitoringDirection.equalsIgnoreCase("Tx"))
							{

								shouldSkip = 2;
								LOG.debug("PSSPRBS12:A-End: Skipping command if Tx");
							}
						}

					}
				}
					
				
			
			}

			}
			
		else if (!commandInput.isCustomServiceTesting() && testModeValidation==false) {
			// On-demand requests always proceed unless the basic test-mode check has already set
			// 2.
			logger.debug("For Ondemand Proceed without Skipping");
			shouldSkip = 0;
		}
		logger.debug("Exiting LoopBackTerminalSetAEndCmd with shouldSkip:{}", shouldSkip);
		return shouldSkip;

	}

	@Override
	public void handleResponse(Object response) {

		logger.debug("LoopBackTerminalSetAEndCmd:: Inside handleResponse");
		super.handleResponse(response);
	}

	@Override
	protected Object preExecutionProcess() {

		// A connectId of 0 is treated as unset; either way the call is passed on to the parent.
		if (commandInput != null && commandInput.getConnectId() != 0L) {
			logger.debug("LoopBackTerminalSetAEndCmd::preExecutionProcess-updated test status");
		}

		return super.preExecutionProcess();
	}

}
