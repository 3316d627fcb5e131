/*
 * Spring prototype command for the A-end step that moves a service-testing object's primary state
 * to maintenance. processCommandBeforeStoring keeps the ServiceTestingRequestData in a field and
 * points the command at the adapter "EML_<sourceEmlDomId>_SNA". mayIProceedForDoWrite returns 0 to
 * fire the command or 2 to skip it. It starts from the helper's decision. On-demand tests always
 * fire; custom tests can be overridden by test signal, direction, scope, external fiber jumper and
 * monitoring directions. handleResponse and preExecutionProcess log and then defer to the base
 * class, and preExecutionProcess reads the field set before storing.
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

@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.PrimaryStateToMaintanenceAEndCmd")
@Scope("prototype")
public class PrimaryStateToMaintanenceAEndCmd extends AbstractCmd {
	
	private static Logger logger = LoggerFactory.getLogger(PrimaryStateToMaintanenceAEndCmd.class);
	/**
	 * Set only in processCommandBeforeStoring, and only when the object acted upon is a
	 * ServiceTestingRequestData; otherwise it stays null, which preExecutionProcess guards
	 * against.
	 */
	private ServiceTestingRequestData commandInput;
	
	@Autowired
	private ServiceTestingHelper  stHelper;
	
	
	@Override
  protected void processCommandBeforeStoring() {
		// Without the instanceof match the field keeps its earlier value, null on a fresh
		// prototype instance.
		OtnObject commandMadeFor = getObjectActedUpon();
    if (commandMadeFor instanceof ServiceTestingRequestData)
      commandInput = (ServiceTestingRequestData) getObjectActedUpon();
    logger.debug("PrimaryStateToMaintanenceAEndCmd:: Inside processCommandBeforeStoring {}", commandInput);

    // Returning here leaves no target locator set for the command.
    if (commandInput == null)
    {
      logger.error("commandInput is null");
      return;
    }

    logger.debug("before saveNetworkCommandData");
    saveNetworkCommandData(commandInput);
  }
	
	  /**
	   * The helper's skipCommand result is only the starting value. Later branches overwrite it
	   * only when their exact case matches, so unmatched custom combinations return the helper's
	   * value unchanged. All string checks ignore case but need the whole string to match, so
	   * "UniDirectional" never matches "UnidirectionalAZ".
	   */
	  protected int mayIProceedForDoWrite() {
	   
	    // 0 = proceed with the command, 2 = skip it
	    int shouldSkip = -1;
	    OtnObject commandMadeFor = getObjectActedUpon();

	    shouldSkip = stHelper.skipCommand(commandMadeFor);
	    
		    // Local copy read fresh from the acted-upon object; it hides the field of the same
		    // name.
		    ServiceTestingRequestData commandInput = (ServiceTestingRequestData) getObjectActedUpon();
		    
		    String testDirection           = commandInput.getTestDirection();
		    String testScope               = commandInput.getTestScope();
		    String supportTestSignal = commandInput.getSupportedTestSignal();
		    String monitoringDirection = commandInput.getPrbsMonitoringDirection();
		    String errorInsertionMonitoringDirection = commandInput.getErrorInsertionMonitoringDirection();
		    logger.debug("Aend monitoringDirection: {}", monitoringDirection);
			logger.debug("TestDirection, TestScope:{} {}",testDirection, testScope);
		    logger.debug("isCustomServiceTesting:{}", commandInput.isCustomServiceTesting());
		    
		    if(commandInput.isCustomServiceTesting()) {

				String ExternalJumper = commandInput.getExternalFiberJumpers();
				logger.debug("externalFiberJumpers:{}", commandInput.getExternalFiberJumpers());

				// A null jumper skips both signal branches, so the helper's decision is returned
				// for custom tests.
				if (ExternalJumper == null)
					LOG.debug("External fiber jumper is null");

				if (ExternalJumper != null && supportTestSignal.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
					LOG.debug("Processing In-Service A-End for PSS_PRBS with External Fibers");

					logger.debug("inside pss prbs with : {} ",errorInsertionMonitoringDirection);
					// Example: Bidirectional, client to client, jumper "ToPort" gives 0,
					// "FromAndToPort" gives 2, and an unlisted jumper keeps the helper value.
					if (testDirection.equalsIgnoreCase("Bidirectional")) {
						if (testScope.equalsIgnoreCase("client to client")) {
							if (!ExternalJumper.equalsIgnoreCase("FromPort") && !ExternalJumper.equalsIgnoreCase("FromAndToPort")) {
								if ((ExternalJumper.equalsIgnoreCase("ToPort")) || (ExternalJumper.equalsIgnoreCase("none"))) {
									shouldSkip = 0;
									//proceed command
									LOG.debug("PSSPRBS2:A-End: Proceeding (fire) for EFJ = TO_PORT or NONE");
								}
							} else {
								//skip command
								shouldSkip = 2;
								LOG.debug("PSSPRBS1:A-End: Skipping command if EFJ = FROM_PORT or FROM_AND_TO_PORT");
							}
						}
						// For client to line, only "FromPort" (skip) and "none" (fire) change the
						// result; "ToPort" keeps the helper value.
						if (testScope.equalsIgnoreCase("client to line")) {
							if ((ExternalJumper.equalsIgnoreCase("FromPort"))) {
								//skip command
								shouldSkip = 2;
								LOG.debug("PSSPRBS3:A-End: Skipping command due to EFJ = FROM_PORT");
							} else if ((ExternalJumper.equalsIgnoreCase("none"))) {
								shouldSkip = 0;
								//proceed the command
								LOG.debug("PSSPRBS4:A-End: Proceeding (fire) for EFJ = NONE");
							}
						}
						if (testScope.equalsIgnoreCase("line to client")) {
							if ((ExternalJumper.equalsIgnoreCase("ToPort")) || (ExternalJumper.equalsIgnoreCase("none"))) {
								//proceed command
								LOG.debug("PSSPRBS5:A-End: Proceeding (fire) for EFJ = TO_PORT or NONE");
								shouldSkip = 0;
							}
						}
					}
					// Plain unidirectional: the error-insertion check runs after the PRBS
					// monitoring check, so when both are set it decides. Example: monitoring "Rx"
					// sets 2, then error insertion "Both" resets it to 0.
					if (testDirection.equalsIgnoreCase("UniDirectional")) {
						logger.debug("error insertion inside unidirectional block:{}");
						if (!ExternalJumper.equalsIgnoreCase("FromPort") && !ExternalJumper.equalsIgnoreCase("FromAndToPort")) {
							if ((ExternalJumper.equalsIgnoreCase("none")) || (ExternalJumper.equalsIgnoreCase("ToPort"))) {

								logger.debug("error insertion uni - None/to port block:{}");
								if (monitoringDirection != null) {
									if ((monitoringDirection.equalsIgnoreCase("Tx")) || (monitoringDirection.equalsIgnoreCase("Both"))) {
										//for EFJ = TO or NONE and prbsAmonitoringdir = BOTH or TX, proceed the command
										shouldSkip = 0;
									} else if ((monitoringDirection.equalsIgnoreCase("Rx"))) {
										shouldSkip = 2;
										//skip
										LOG.debug("PSSPRBS7:A-End: Skipping command due to EFJ = to port or none");
									}
								}
								// Error insertion reverses the PRBS rule: "Rx" or "Both" fires and
								// "Tx" skips.
								if (errorInsertionMonitoringDirection != null) {
									//for EFJ = TO or NONE and errorInsertionmonitoringdir = BOTH or RX, proceed the command
									logger.debug("error insertion block:{}");
									if ((errorInsertionMonitoringDirection.equalsIgnoreCase("Rx")) || (errorInsertionMonitoringDirection.equalsIgnoreCase("Both"))) {
										shouldSkip = 0;
										//proceed command
										logger.debug("error insertion block proceeding :{}", shouldSkip);

									} else if ((errorInsertionMonitoringDirection.equalsIgnoreCase("Tx"))) {
										shouldSkip = 2;
										//skip
										LOG.debug("PSSPRBS7:A-End: Skipping command due to EFJ = to port or none");
										logger.debug("error insertion block skipping :{}", shouldSkip);

									}
								}

							}
						} else {
							//skip command if EFJ = FROM port or from and to port
							shouldSkip = 2;
							LOG.debug("PSSPRBS6:A-End: Skipping command if EFJ = FROM_PORT or FROM_AND_TO_PORT");
						}
					}
					// A to Z direction can only skip here; "FromPort" or "FromAndToPort" leave the
					// helper value.
					if (testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
						if ((ExternalJumper.equalsIgnoreCase("none")) || (ExternalJumper.equalsIgnoreCase("ToPort"))) {
							shouldSkip = 2;
							//skip command
							LOG.debug("PSSPRBS9:A-End: Skipping command if EFJ = none or to port");
						}
					}
					// Z to A direction: "FromPort" skips. With "none", the monitoring and
					// error-insertion checks apply in the same order and precedence as in the
					// unidirectional block. Other jumpers keep the helper value.
					if (testDirection.equalsIgnoreCase("UnidirectionalZA")) {

						if ((ExternalJumper.equalsIgnoreCase("FromPort"))) {
							shouldSkip = 2;
							//skip command
							LOG.debug("PSSPRBS10:A-End: Skipping command if EFJ = FROM_PORT");
						} else if ((ExternalJumper.equalsIgnoreCase("none"))) {
							if (monitoringDirection != null) {
								if ((monitoringDirection.equalsIgnoreCase("Tx")) || (monitoringDirection.equalsIgnoreCase("Both"))) {
									shouldSkip = 0;
									// proceed command
									LOG.debug("PSSPRBS11:A-End: Skipping command if EFJ = none");
								} else if ((monitoringDirection.equalsIgnoreCase("Rx"))) {
									shouldSkip = 2;
									//skip
									LOG.debug("PSSPRBS12:A-End: Skipping command if Rx");
								}
							}
							if (errorInsertionMonitoringDirection != null) {
								//for EFJ = NONE and errorInsertionmonitoringdir = BOTH or RX, proceed the command
								if ((errorInsertionMonitoringDirection.equalsIgnoreCase("Rx")) || (errorInsertionMonitoringDirection.equalsIgnoreCase("Both"))) {
									shouldSkip = 0;
									//proceed command
									LOG.debug("PSSPRBS11:A-End: Skipping command if EFJ = none");
								} else if ((errorInsertionMonitoringDirection.equalsIgnoreCase("Tx"))) {
									shouldSkip = 2;
									//skip
									LOG.debug("PSSPRBS12:A-End: Skipping command if Tx");

								}
							}


						}

					}

				} else if (ExternalJumper != null && supportTestSignal.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {

					// Ethernet idle branches only ever set 0; they never force a skip, so a skip
					// can come only from the helper.
					if (testDirection.equalsIgnoreCase("Bidirectional")) {
						LOG.debug("check14:Processing In-Service A-End for ETHERNETIDLE with External Fibers");
						if (testScope.equalsIgnoreCase("client to client")) {
							// All four known jumper values fire here, so only an unknown jumper
							// keeps the helper value.
							if (ExternalJumper.equalsIgnoreCase("FromPort") || ExternalJumper.equalsIgnoreCase("FromAndToPort") 
									|| ExternalJumper.equalsIgnoreCase("ToPort") || ExternalJumper.equalsIgnoreCase("none")) {
								shouldSkip = 0;
								//proceed command to all EFJ
								LOG.debug("check15::A-End: proceed command to all EFJ ");
							}
						}
						if (testScope.equalsIgnoreCase("client to line")) {
							if ((ExternalJumper.equalsIgnoreCase("FromPort")) || (ExternalJumper.equalsIgnoreCase("none"))) {
								//proceed command
								shouldSkip = 0;
								LOG.debug("check16:A-End: proceed command if EFJ = FROM_PORT or NONE");
							}
						}
						if (testScope.equalsIgnoreCase("line to client")) {
							if ((ExternalJumper.equalsIgnoreCase("ToPort")) || (ExternalJumper.equalsIgnoreCase("none"))) {
								//proceed command
								shouldSkip = 0;
								LOG.debug("check17:A-End: proceed command if EFJ = To port or none");
							}
						}
					}

					if (testDirection.equalsIgnoreCase("UniDirectional")) {
						if (ExternalJumper.equalsIgnoreCase("FromPort") || ExternalJumper.equalsIgnoreCase("FromAndToPort") || ExternalJumper.equalsIgnoreCase("ToPort") || ExternalJumper.equalsIgnoreCase("none")) {
							//proceed
							shouldSkip = 0;
							LOG.debug("check18:A-End: proceed command if EFJ any value");
						}
					}

					if (testDirection.equalsIgnoreCase("UnidirectionalAZ")) {

						if ((ExternalJumper.equalsIgnoreCase("FromPort")) || (ExternalJumper.equalsIgnoreCase("none"))) {
							//proceed command
							shouldSkip = 0;
							LOG.debug("check19:A-End: proceed command if EFJ = FROM_PORT or none");
						}
					}

					if (testDirection.equalsIgnoreCase("UnidirectionalZA")) {
						if ((ExternalJumper.equalsIgnoreCase("none")) || (ExternalJumper.equalsIgnoreCase("ToPort"))) {
							//proceed command
							shouldSkip = 0;
							LOG.debug("check20:A-End: proceed command if EFJ = to port or none");
						}
					}

				}
			} else if (!commandInput.isCustomServiceTesting()) {
				logger.debug("For Ondemand Proceed without Skipping");
				shouldSkip = 0;
			}
			
	    
	    return shouldSkip;
	  }
	

	/**
	 * Example: sourceEmlDomId 12 gives adapterName "EML_12_SNA"; the format call with "%s" returns
	 * the concatenated string unchanged.
	 */
	private void saveNetworkCommandData(ServiceTestingRequestData req) {

		TargetLocatorInfo target = new TargetLocatorInfo();
		target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");
		// Ensures additionalInfo is a non-null, insertion-ordered map before the locator is handed
		// to the base class.
		if (target.additionalInfo == null) {
			target.additionalInfo = new LinkedHashMap<String, Object>();
		}
		setTargetLocator(target);
		logger.debug("Leaving saveNetworkCommandData");
	}

	/**
	 * Only adds a log line; response handling is entirely the base class's.
	 */
	@Override
	public void handleResponse(Object response) {
		logger.debug("PrimaryStateToMaintanenceAEndCmd:: Inside handleResponse");
		super.handleResponse(response);
	}
	
	@Override 	  
	protected Object preExecutionProcess()
	{
		// connectId 0 is treated as no connection; either way the base pre-execution result is
		// returned.
		if (commandInput != null && commandInput.getConnectId() != 0)
		{
			logger.debug("PrimaryStateToMaintanenceAEndCmd::preExecutionProcess-updated test status");
		}
		
		return super.preExecutionProcess();
	}
}
