/*
 * Builds a command aimed at the source-side adapter of a service test and decides, from the
 * request's custom-testing flag, test signal, direction, scope, external fiber jumper and
 * monitoring directions, whether the write proceeds or is skipped. processCommandBeforeStoring
 * captures the request into commandInput and sets the target locator. handleResponse later reads
 * that same field, so it depends on the storing step having run first. On a response, when the
 * connection's test status is still in progress and one of four signal, direction and jumper
 * combinations matches, the test status, the OLC state and the stored test result are marked
 * successful before the base class handles the response.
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
 * Prototype scope makes Spring create a new instance for each lookup, so the commandInput state
 * below belongs to one command only.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.PrimaryStateToInServiceAEndCmd")
@Scope("prototype")
public class PrimaryStateToInServiceAEndCmd extends AbstractCmd {
	
	private static Logger logger = LoggerFactory.getLogger(PrimaryStateToInServiceAEndCmd.class);
	
	/**
	 * Set by processCommandBeforeStoring and read afterwards by handleResponse and
	 * preExecutionProcess; it stays null if the acted-upon object is of another type.
	 */
	private ServiceTestingRequestData commandInput;
	
	@Autowired
	private ServiceTestingHelper stHelper;
	
	@Override
	protected void processCommandBeforeStoring() {
		OtnObject commandMadeFor = getObjectActedUpon();
		// Only a ServiceTestingRequestData is kept; any other object leaves commandInput null, so
		// the method logs and returns without setting a target locator.
		if (commandMadeFor instanceof ServiceTestingRequestData)
			commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		logger.debug("PrimaryStateToInServiceAEndCmd:: Inside processCommandBeforeStoring {}", commandInput);
		if(commandInput == null){
			logger.error("commandInput is null");
			return;
		}
		logger.debug("before saveNetworkCommandData");
		saveNetworkCommandData(commandInput);
	}
	
	private void saveNetworkCommandData(ServiceTestingRequestData req) {
		TargetLocatorInfo target = new TargetLocatorInfo();
		// Formatting with a lone %s returns the concatenation unchanged, e.g. a source domain id
		// of 7 gives the adapter name EML_7_SNA.
		target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");
		// The additional-info map is created only when the new locator starts with none, and
		// nothing is put into it, so the locator carries an empty insertion-ordered map.
		if (target.additionalInfo == null)
			target.additionalInfo = new LinkedHashMap<>();
		setTargetLocator(target);
		logger.debug("Leaving saveNetworkCommandData");
	}
	
	/**
	 * Returns 0 to proceed and 2 to skip. The starting value comes from stHelper.skipCommand, and
	 * a rule below overwrites it only when it matches, so any unmatched custom combination keeps
	 * the helper's verdict, while a non-custom request gets 0.
	 */
	protected int mayIProceedForDoWrite() {
		int shouldSkip = -1;
		OtnObject commandMadeFor = getObjectActedUpon();
		// The -1 is replaced at once, so the helper's result is the default for every path that no
		// rule below sets.
		shouldSkip = stHelper.skipCommand(commandMadeFor);
		// This local shadows the field and reads the acted-upon object again, so this method does
		// not rely on processCommandBeforeStoring having filled the field.
		ServiceTestingRequestData commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		String testDirection = commandInput.getTestDirection();
		String testScope = commandInput.getTestScope();
		String supportTestSignal=commandInput.getSupportedTestSignal();
		String MonitoringDirection = commandInput.getPrbsMonitoringDirection();
		String ErrorInsertionMonitoringDirection = commandInput.getErrorInsertionMonitoringDirection();
		logger.debug("TestDirection, TestScope:{} {}", testDirection, testScope);
		logger.debug("barn Aend monitoringDirection: {}", MonitoringDirection);
		logger.debug("isCustomServiceTesting:{}", commandInput.isCustomServiceTesting());
		if (commandInput.isCustomServiceTesting()) {
			// for Custom testing
			String externalJumper = commandInput.getExternalFiberJumpers();	
			logger.debug("externalFiberJumpers:{}", commandInput.getExternalFiberJumpers());
			if(externalJumper == null) {
				LOG.debug("External fiber jumper is null");
			}
			// With a null jumper, or a signal other than the two handled here, shouldSkip keeps
			// the helper result; every comparison ignores case, so none and NONE match alike.
			if((externalJumper != null) && (supportTestSignal.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS))){  
				LOG.debug("Processing In-Service A-End for PSS_PRBS with External Fibers");
				if(testDirection.equalsIgnoreCase("Bidirectional")) {
					if(testScope.equalsIgnoreCase("client to client")) {				
						// For client to client, FromPort and FromAndToPort skip, ToPort and none
						// proceed, and any other jumper value keeps the helper result.
						if(!externalJumper.equalsIgnoreCase("FromPort") && !externalJumper.equalsIgnoreCase("FromAndToPort")) { 
							if(externalJumper.equalsIgnoreCase("ToPort") ||externalJumper.equalsIgnoreCase("none")) { 
								shouldSkip = 0; // proceed the command 
								LOG.debug("PSSPRBS2:A-End: Proceeding (fire) for EFJ = TO_PORT or NONE");
							}
						} 
						else {
							shouldSkip = 2;         // skip the command 
							LOG.debug("PSSPRBS1:A-End: Skipping command if EFJ = FROM_PORT or FROM_AND_TO_PORT");							
						}					
					}
					// The scope checks are separate ifs, but each compares the same scope against
					// a different literal, so at most one applies; here ToPort and FromAndToPort
					// keep the helper result.
					if(testScope.equalsIgnoreCase("client to line")) {
						if(externalJumper.equalsIgnoreCase("FromPort")) { 
							shouldSkip = 2;         // skip the command
							LOG.debug("PSSPRBS3:A-End: Skipping command due to EFJ = FROM_PORT");							
						}
						else if(externalJumper.equalsIgnoreCase("none")) {
							shouldSkip = 0; // proceed the command 
							LOG.debug("PSSPRBS4:A-End: Proceeding (fire) for EFJ = NONE");							
						}					
					}
					if(testScope.equalsIgnoreCase("line to client")) {
						if(externalJumper.equalsIgnoreCase("ToPort") || externalJumper.equalsIgnoreCase("none")) {
							LOG.debug("PSSPRBS5:A-End: Proceeding (fire) for EFJ = TO_PORT or NONE");							
							shouldSkip = 0;
						}					
					}
				}
				if(testDirection.equalsIgnoreCase("UniDirectional")) {
					if(externalJumper.equalsIgnoreCase("FromPort") || externalJumper.equalsIgnoreCase("FromAndToPort")) {
						shouldSkip = 2;         // skip the command
						LOG.debug("PSSPRBS6:A-End: Skipping command if EFJ = FROM_PORT or FROM_AND_TO_PORT");
					} else if (externalJumper.equalsIgnoreCase("none") || externalJumper.equalsIgnoreCase("ToPort")) {
						// Monitoring direction is checked before error-insertion direction, so
						// when both are set the latter wins, e.g. monitoring Tx sets 0, then error
						// insertion Tx sets 2.
						if (MonitoringDirection != null) {
							if (MonitoringDirection.equalsIgnoreCase("Tx") || MonitoringDirection.equalsIgnoreCase("Both")) {
								shouldSkip = 0;
							}
							else if (MonitoringDirection.equalsIgnoreCase("Rx")) {
								shouldSkip = 2;
								LOG.debug("PSSPRBS7:A-End: Skipping command due to EFJ = to port or none");
							}	
						}
						// The sense is reversed from the monitoring check: here Rx or Both
						// proceeds and Tx skips.
						if (ErrorInsertionMonitoringDirection != null) {
							if (ErrorInsertionMonitoringDirection.equalsIgnoreCase("Rx") || ErrorInsertionMonitoringDirection.equalsIgnoreCase("Both")) {
								shouldSkip = 0;
							}
							else if (ErrorInsertionMonitoringDirection.equalsIgnoreCase("Tx")) {
								shouldSkip = 2;
								LOG.debug("PSSPRBS7:A-End: Skipping command due to EFJ = to port or none");
							}	
						}
					}	
				}
				// For A to Z only none and ToPort skip; FromPort and FromAndToPort keep the helper
				// result.
				if(testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
					if(externalJumper.equalsIgnoreCase("none") || externalJumper.equalsIgnoreCase("ToPort")){
						shouldSkip = 2;         // skip the command
						LOG.debug("PSSPRBS9:A-End: Skipping command if EFJ = none or from port");
					}
				}
				if(testDirection.equalsIgnoreCase("UnidirectionalZA")) {
					// Only FromPort and none are handled for Z to A; ToPort and FromAndToPort keep
					// the helper result, and none with both directions null does too.
					if(externalJumper.equalsIgnoreCase("FromPort")) { 
						shouldSkip = 2;         // skip the command
						LOG.debug("PSSPRBS10:A-End: Skipping command if EFJ = FROM_PORT");
					} 
					else if(externalJumper.equalsIgnoreCase("none")) {
						if (MonitoringDirection != null) {
							if (MonitoringDirection.equalsIgnoreCase("Tx") || MonitoringDirection.equalsIgnoreCase("Both")) {
								shouldSkip = 0; // proceed the command
								LOG.debug("PSSPRBS11:A-End: Skipping command if EFJ = none");
							}
							else if (MonitoringDirection.equalsIgnoreCase("Rx")) {
								shouldSkip = 2;
								LOG.debug("PSSPRBS12:A-End: Skipping command if Rx");
							}
						}
						if (ErrorInsertionMonitoringDirection != null) {
							if (ErrorInsertionMonitoringDirection.equalsIgnoreCase("Rx") || ErrorInsertionMonitoringDirection.equalsIgnoreCase("Both")) {
								shouldSkip = 0; 
								LOG.debug("PSSPRBS11:A-End: Skipping command if EFJ = none");
							}
							else if (ErrorInsertionMonitoringDirection.equalsIgnoreCase("Tx")) {
								shouldSkip = 2;
								LOG.debug("PSSPRBS12:A-End: Skipping command if Tx");
							}
						}

					}
				}
				
			}
			else if((externalJumper != null) && (supportTestSignal.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE))) {  
				// For the idle signal every matching rule sets 0 and none sets 2, so a combination
				// outside the lists keeps the helper result, e.g. client to line with ToPort.
				if(testDirection.equalsIgnoreCase("Bidirectional")) {
					LOG.debug("check14:Processing In-Service A-End for ETHERNETIDLE with External Fibers");
					if(testScope.equalsIgnoreCase("client to client")) {		
						if((externalJumper.equalsIgnoreCase("FromPort") || externalJumper.equalsIgnoreCase("FromAndToPort") || externalJumper.equalsIgnoreCase("ToPort")|| externalJumper.equalsIgnoreCase("none"))) { 
								shouldSkip = 0; // proceed the command  for all EFJ values
								LOG.debug("check15::A-End: proceed command to all EFJ ");
						}
					}
					if(testScope.equalsIgnoreCase("client to line")) {
						if(externalJumper.equalsIgnoreCase("FromPort") || externalJumper.equalsIgnoreCase("none")) { 
							shouldSkip = 0;         // proceed the command
							LOG.debug("check16:A-End: proceed command if EFJ = FROM_PORT or NONE");
						}					
					}
					if(testScope.equalsIgnoreCase("line to client")) {
						if(externalJumper.equalsIgnoreCase("ToPort") || externalJumper.equalsIgnoreCase("none")) {
								shouldSkip = 0;
								LOG.debug("check17:A-End: proceed command if EFJ = To port or none");
						}					
					}
				}
				if(testDirection.equalsIgnoreCase("UniDirectional")) {
					if(externalJumper.equalsIgnoreCase("FromPort") || externalJumper.equalsIgnoreCase("FromAndToPort") || externalJumper.equalsIgnoreCase("ToPort") || externalJumper.equalsIgnoreCase("none")) {
						shouldSkip = 0;         // proceed the command
						LOG.debug("check18:A-End: proceed command if EFJ any value");
					}
				}
				if(testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
					if(externalJumper.equalsIgnoreCase("FromPort") || externalJumper.equalsIgnoreCase("none")) { 
						shouldSkip = 0;         // proceed the command
						LOG.debug("check19:A-End: proceed command if EFJ = FROM_PORT or none");
					}
				}
				if(testDirection.equalsIgnoreCase("UnidirectionalZA")) {
					if(externalJumper.equalsIgnoreCase("none") || externalJumper.equalsIgnoreCase("ToPort")) {
						shouldSkip = 0;         // proceed the command
						LOG.debug("check20:A-End: proceed command if EFJ = to port or none");
					}	
				}
			}	
		} 
		else if (!commandInput.isCustomServiceTesting()) {
			// Reached for every request that is not custom testing, so on-demand tests ignore the
			// helper's skip verdict.
			logger.debug("For Ondemand Proceed without Skipping");
			shouldSkip = 0;
		}
		return shouldSkip;
	}
	
	@Override
	public void handleResponse(Object response) {
		logger.debug("PrimaryStateToInServiceAEndCmd:: Inside handleResponse");
		// Looks up the TESTSTATUS parameter of the connect id; a null status matches none of the
		// four branches, so nothing is updated.
		String testStatus = stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS");
		// The four branches differ by signal, direction or jumper and each requires the status to
		// be in progress; this one covers PSS PRBS from Z to A with any jumper.
		if (testStatus != null && testStatus.equalsIgnoreCase(ServiceTestingHelper.INPROGRESS) && (commandInput.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.PSSPRBS) && (commandInput.getTestDirection()).equalsIgnoreCase("UnidirectionalZA"))) {
			stHelper.updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(),
					ServiceTestingHelper.SUCCESS);
			stHelper.updateOLCState(commandInput.getConnectId(), commandInput.getConnectionId(),
					ServiceTestingHelper.SUCCESS);
			stHelper.updateServiceTestResult(commandInput.getTestId(),
					commandInput.getConnectId(), "testStatus",
					ServiceTestingHelper.SUCCESS);
			
		} else if(testStatus != null && testStatus.equalsIgnoreCase(ServiceTestingHelper.INPROGRESS) && (commandInput.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.PSSPRBS) && (commandInput.getTestDirection()).equalsIgnoreCase("Bidirectional") && "ToPort".equalsIgnoreCase(commandInput.getExternalFiberJumpers()))){
					// PSS PRBS bidirectional with a ToPort jumper; the literal is on the left of
					// equalsIgnoreCase, so a null jumper just fails the match.
					stHelper.updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(),
							ServiceTestingHelper.SUCCESS);
					stHelper.updateOLCState(commandInput.getConnectId(), commandInput.getConnectionId(),
							ServiceTestingHelper.SUCCESS);
					stHelper.updateServiceTestResult(commandInput.getTestId(),
							commandInput.getConnectId(), "testStatus",
							ServiceTestingHelper.SUCCESS);
		} else if(testStatus != null && testStatus.equalsIgnoreCase(ServiceTestingHelper.INPROGRESS) && (commandInput.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE) && (commandInput.getTestDirection()).equalsIgnoreCase("Bidirectional") && ("ToPort".equalsIgnoreCase(commandInput.getExternalFiberJumpers()) || "FromAndToPort".equalsIgnoreCase(commandInput.getExternalFiberJumpers())))){
					// Idle signal, bidirectional, with a ToPort or FromAndToPort jumper.
					stHelper.updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(),
							ServiceTestingHelper.SUCCESS);
					stHelper.updateOLCState(commandInput.getConnectId(), commandInput.getConnectionId(),
							ServiceTestingHelper.SUCCESS);
					stHelper.updateServiceTestResult(commandInput.getTestId(),
							commandInput.getConnectId(), "testStatus",
							ServiceTestingHelper.SUCCESS);
		} else if(testStatus != null && testStatus.equalsIgnoreCase(ServiceTestingHelper.INPROGRESS) && (commandInput.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.PSSPRBS) && (commandInput.getTestDirection()).equalsIgnoreCase("UniDirectional")&& "ToPort".equalsIgnoreCase(commandInput.getExternalFiberJumpers()))){
					// PSS PRBS unidirectional with a ToPort jumper; each branch runs the same
					// three updates in the same order.
					stHelper.updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(),
							ServiceTestingHelper.SUCCESS);
					stHelper.updateOLCState(commandInput.getConnectId(), commandInput.getConnectionId(),
							ServiceTestingHelper.SUCCESS);
					stHelper.updateServiceTestResult(commandInput.getTestId(),
							commandInput.getConnectId(), "testStatus",
							ServiceTestingHelper.SUCCESS);
		}
		// Runs for every response, whether or not a success update was made.
		super.handleResponse(response);
	}
	
	@Override
	protected Object preExecutionProcess() {
		// Only logs; a null request or a zero connect id skips the log, but the base step still
		// runs and its result is returned.
		if (commandInput != null && commandInput.getConnectId() != 0) {
			logger.debug("PrimaryStateToInServiceAEndCmd::preExecutionProcess-updated test status");
		}
		return super.preExecutionProcess();
	}
}
