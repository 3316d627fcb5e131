/*
 * Defines a prototype-scoped command that places a terminal loopback on the Z end of a connection
 * under test and decides whether that command runs. Before storing, it takes the service-testing
 * request from the object acted upon and points the command at an adapter named after the sink EML
 * domain id. Before writing, mayIProceedForDoWrite loads the connection's Z1 termination point and
 * asks the capability wrapper for that end's test mode. It then applies rules on direction, scope,
 * external fiber jumper, test signal and monitoring direction to choose a proceed or skip code.
 * The response and pre-execution hooks log and then hand off to the base command.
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
 * Prototype scope gives each lookup its own instance, so the commandInput captured by one command
 * is not shared with another.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.LoopBackTerminalSetZEndCmd")
@Scope("prototype")
public class LoopBackTerminalSetZEndCmd extends AbstractCmd {

    private static Logger logger = LoggerFactory.getLogger(LoopBackTerminalSetZEndCmd.class);

    /**
     * Set only in processCommandBeforeStoring and read by preExecutionProcess;
     * mayIProceedForDoWrite reads the object acted upon again instead of using this field.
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
        // The instanceof guard leaves commandInput null for any other object type, so the null
        // check below catches both missing and mismatched input.
        if (commandMadeFor instanceof ServiceTestingRequestData) {
            commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
        }
        logger.debug("LoopBackTerminalSetZEndCmd:: Inside processCommandBeforeStoring {}", commandInput);
        if (this.commandInput == null) {
            logger.error("commandInput is null");
            return;
        }
        logger.debug("before saveNetworkCommandData");
        this.saveNetworkCommandData(this.commandInput);
    }

    /**
     * Builds the routing target from the request: a sink EML domain id of 7 gives the adapter name
     * EML_7_SNA. additionalInfo gets an empty ordered map only when it is absent, so existing
     * entries are kept.
     */
    private void  saveNetworkCommandData(ServiceTestingRequestData req){
        TargetLocatorInfo target = new TargetLocatorInfo();
        target.adapterName = String.format("%s", "EML_"+req.getSinkEmlDomId()+"_SNA");
        if (target.additionalInfo == null)
            target.additionalInfo = new LinkedHashMap<>();
        setTargetLocator(target);
        logger.debug("Leaving saveNetworkCommandData");
    }

    // Returns 0 to proceed with the command, 2 to skip it
    protected int mayIProceedForDoWrite() {
        // -1 is replaced at once by the helper's verdict, and that verdict is the result for a
        // custom test that no rule below matches.
        int shouldSkip = -1;

        OtnObject commandMadeFor = this.getObjectActedUpon();
        shouldSkip = stHelper.skipCommand(commandMadeFor);
        // This local hides the commandInput field for the rest of the method and assumes the
        // object acted upon is a ServiceTestingRequestData.
        ServiceTestingRequestData commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
        logger.debug("check commandInput::{}", commandInput);
        String testDirection = commandInput.getTestDirection();
        String testScope = commandInput.getTestScope();
		String testType = commandInput.getTestType();
        Long connId = commandInput.getConnectionId();
        logger.debug("TestDirection, TestScope, TestType:{} {} {}", testDirection, testScope,testType);

        NetworkConnection conn = otnConnBrowser.getNetworkConnectionById(connId);
        OtnTp zTpData;
        String zEndPackName;

        // Only the Z1 end of the connection is consulted. The pack name becomes null when the
        // termination point or its equipment is not found, and that null is passed on to the
        // capability lookup.
        TPData z1TPData = conn.getZ1TPData();
        zTpData = genericOtnTpUtil.getOtnTpByTpId(z1TPData.tpId); 
        String zEndModel = z1TPData.getNeModel();
        String zEndNeVersion = z1TPData.getNeSoftwareVersion();
        zEndPackName =((zTpData != null && zTpData.getEqpt() != null) ? zTpData.getEqpt().getCardName() : null);
        String zEndSupportedtestModeValue = ccsWrapper.testModeValueFromCCS(zEndModel, zEndNeVersion, zEndPackName);
        String supportTestSignal = commandInput.getSupportedTestSignal();
        String monitoringDirection = commandInput.getPrbsMonitoringDirection();
        String errorInsertionMonitoringDirection = commandInput.getErrorInsertionMonitoringDirection();

        boolean testModeValidation = false;

        // contains is case-sensitive and "Basicplus" itself contains "Basic", so the second test
        // is what separates the two: "Basic" sets skip code 2, while "Basicplus" does not. Once
        // testModeValidation is set, both later blocks are bypassed and 2 is returned.
        if (stHelper.isBasicTestModeSupport() && (zEndSupportedtestModeValue != null) && (zEndSupportedtestModeValue.contains("Basic"))
                    && !zEndSupportedtestModeValue.contains("Basicplus")) {
                shouldSkip = 2;
                testModeValidation = true;
                LOG.debug("Skipping due to basic+/basic test mode condition: {}", testModeValidation);
            }

    // For custom tests, an else-if chain first chooses 0 or 2, and the PSS_PRBS block below can
    // then overwrite that choice.
    if (commandInput.isCustomServiceTesting() && !testModeValidation) {
    String externalJumper = commandInput.getExternalFiberJumpers();
    logger.debug("externalFiberJumpers:{}", commandInput.getExternalFiberJumpers());
    if (externalJumper == null)
        LOG.debug("External fiber jumper is null");

    // Scope is compared without a null check in the first three branches, so a null scope with a
    // non-null jumper and a matching direction throws here.
    if ((externalJumper != null) && testDirection != null && (testDirection.equalsIgnoreCase("Bidirectional") && (testScope.equalsIgnoreCase("client to client")) && (externalJumper.equalsIgnoreCase("None")))) {
        // Among bidirectional client-to-client cases, the first branch proceeds only when there is
        // no jumper; other jumpers fall to the later Bidirectional branch.
        shouldSkip = 0;
    } else if ((externalJumper != null) && testDirection != null && (testDirection.equalsIgnoreCase("UniDirectional") && (testScope.equalsIgnoreCase("client to client")))) {
        // For unidirectional client-to-client tests, FromPort or None proceed and ToPort or
        // FromAndToPort skip; any other jumper value keeps the helper's verdict.
        if (externalJumper.equalsIgnoreCase("FromPort") || (externalJumper.equalsIgnoreCase("None"))) {
            shouldSkip = 0;
        } else if (externalJumper.equalsIgnoreCase("ToPort") || (externalJumper.equalsIgnoreCase("FromAndToPort"))) {
            shouldSkip = 2;
        }
    } else if (externalJumper != null && testDirection != null && (testDirection.equalsIgnoreCase("UnidirectionalZA")) && (testScope.equalsIgnoreCase("client to client")) && (commandInput.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE))) {
        // For ZA tests this branch also requires the Ethernet idle signal. Here None proceeds and
        // each named jumper skips.
        if ((externalJumper != null) && (externalJumper.equalsIgnoreCase("None"))) {
            shouldSkip = 0;
        } else if ((externalJumper != null) && (externalJumper.equalsIgnoreCase("FromPort") || externalJumper.equalsIgnoreCase("FromAndToPort") || externalJumper.equalsIgnoreCase("ToPort"))) {
            shouldSkip = 2;
        }
    }else if (testDirection != null && (testDirection.equalsIgnoreCase("UnidirectionalAZ")) && (commandInput.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE))) {                              
    	// This is the only branch of the chain that does not require a jumper, so a null jumper
    	// with UnidirectionalAZ and the Ethernet idle signal still arrives here. Only the
    	// errorInsertion test type proceeds.
    	if ((testType != null) && (testType.equalsIgnoreCase("errorInsertion"))) {                             
    		LOG.debug("RAR Enters here UNI_AZ ERROR INSERTION");                            
    		shouldSkip = 0;                                                                     
    		} else {                                                                           
    		shouldSkip = 2;                                                                     
    		}
    }                                          
    else if (externalJumper != null && testDirection != null && (testDirection.equalsIgnoreCase("Bidirectional"))) {
        // This catches Bidirectional combinations the first branch did not match. For example,
        // client to client with FromPort falls to the final else and proceeds with 0.
        LOG.debug("Enters here Bidirectonal with External Fibers other than None Scenarios");
        if (testScope != null && (testScope.equalsIgnoreCase("client to client")) && (externalJumper.equalsIgnoreCase("ToPort") || (externalJumper.equalsIgnoreCase("FromAndToPort")))) {
            LOG.debug("skipping Z End Loopback--> toport/from&toport for bidirectional and client to client scenarios");
            shouldSkip = 2;
        } else if (testScope != null && (testScope.equalsIgnoreCase("line to client")) && (externalJumper.equalsIgnoreCase("ToPort"))) {
            LOG.debug("skipping Z End Loopback--> toport for bidirectional and line to client scenarios");
            shouldSkip = 2;
        } else {
            LOG.debug("Bidirectional Remaining Scenarios");
            shouldSkip = 0;
        }
    }

    // This runs after the chain and overwrites its result when the signal is PSS_PRBS. Its inner
    // checks are separate ifs, so the last match inside it wins.
    if ((externalJumper!= null) && testDirection != null && supportTestSignal.equalsIgnoreCase("PSS_PRBS")) {
            LOG.debug("PSSPRBS::Processing In-Service A-End for PSS_PRBS with External Fibers");

            if (testDirection.equalsIgnoreCase("Bidirectional")) {
                if (testScope.equalsIgnoreCase("client to client")) {
                    if (externalJumper.equalsIgnoreCase("ToPort") || externalJumper.equalsIgnoreCase("FromAndToPort")) {
                        shouldSkip = 2;
                        LOG.debug("PSSPRB1::A-End: Skipping command due to EFJ = TO_PORT or FROM_AND_TO_PORT");
                    } else if (externalJumper.equalsIgnoreCase("FromPort") || externalJumper.equalsIgnoreCase("none")) {
                        shouldSkip = 0;
                        LOG.debug("PSSPRB2:A-End: Proceeding (fire) for EFJ = FROM_PORT or NONE");

                    }
                } 
                      // This check sits outside the client-to-client test but still inside the
                      // Bidirectional one. Only one of the three scope checks can match a given
                      // scope.
                      if (testScope.equalsIgnoreCase("client to line") && (externalJumper.equalsIgnoreCase("FromPort") || externalJumper.equalsIgnoreCase("none"))) {
                             shouldSkip = 0;
                            LOG.debug("PSSPRBS3:A-End: Proceeding (fire) for EFJ = FROM_PORT");
                       }
                                 if (testScope.equalsIgnoreCase("line to client")) {  
                             if (externalJumper.equalsIgnoreCase("ToPort")) {    
                                   shouldSkip = 2;  
                                    LOG.debug("PSSPRBS4:A-End: Proceeding by skipping for EFJ = TO_PORT");
                                } 
                                if (externalJumper.equalsIgnoreCase("none")) {
                                        shouldSkip = 0;
                                       LOG.debug("PSSPRBS5:A-End: Proceeding (fire) for EFJ = NONE");
                               } 
                     }

            }

            // Under PSS_PRBS, unidirectional tests ignore scope and decide only on jumper and
            // monitoring directions.
            if (testDirection.equalsIgnoreCase("UniDirectional")) {
                if (externalJumper.equalsIgnoreCase("ToPort") || externalJumper.equalsIgnoreCase("FromAndToPort")) {
                    shouldSkip = 2;
                    LOG.debug("PSSPRBS6:A-End: Skipping command due to EFJ = TO_PORT or FROM_AND_TO_PORT");
                } else if (externalJumper.equalsIgnoreCase("none") || externalJumper.equalsIgnoreCase("FromPort")) {
                    if((monitoringDirection!= null) && (monitoringDirection.equalsIgnoreCase("Tx") || monitoringDirection.equalsIgnoreCase("Both"))) {
                     shouldSkip = 0;
                     LOG.debug("PSSPRBS7:A-End: Proceeding (fire) for EFJ = FROM_PORT or NONE");
                  }else if((monitoringDirection!= null) && (monitoringDirection.equalsIgnoreCase("Rx"))){
                    shouldSkip = 2;
                    LOG.debug("PSSPRBS8:A-End: Proceeding by skipping if rx");
                   }

          // Error-insertion direction is checked after monitoring direction, so it decides when
          // both are set. For example, monitoring Tx gives 0, then error-insertion Tx changes it
          // to 2.
          if((errorInsertionMonitoringDirection!= null) && (errorInsertionMonitoringDirection.equalsIgnoreCase("Rx") || errorInsertionMonitoringDirection.equalsIgnoreCase("Both"))) {
                     shouldSkip = 0;
                     LOG.debug("PSSPRBS7:A-End: Proceeding (fire) for EFJ = FROM_PORT or NONE");
                  }else if((errorInsertionMonitoringDirection!= null) && (errorInsertionMonitoringDirection.equalsIgnoreCase("Tx"))){
                    shouldSkip = 2;
                    LOG.debug("PSSPRBS8:A-End: Proceeding by skipping if rx");
                   }
                }

            }

            // ToPort skips, and none goes through the same two-stage monitoring and
            // error-insertion check as the UniDirectional case. FromPort and FromAndToPort keep
            // the earlier value.
            if (testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
                if (externalJumper.equalsIgnoreCase("ToPort")) {
                    shouldSkip = 2;
                    LOG.debug("PSSPRBS9:A-End: Skipping command due to EFJ = FROM_PORT");
                } else if (externalJumper.equalsIgnoreCase("none")) {
                     if((monitoringDirection!= null) && (monitoringDirection.equalsIgnoreCase("Tx") || monitoringDirection.equalsIgnoreCase("Both"))) {
                     shouldSkip = 0;
                     LOG.debug("PSSPRBS10:A-End: Proceeding (fire) for EFJ = NONE");
                     }else if((monitoringDirection!= null) && (monitoringDirection.equalsIgnoreCase("Rx"))){
                     shouldSkip = 2;
                     LOG.debug("PSSPRBS11:-End: Proceeding by skipping if rx");
                         }
          if((errorInsertionMonitoringDirection!= null) && (errorInsertionMonitoringDirection.equalsIgnoreCase("Rx") || errorInsertionMonitoringDirection.equalsIgnoreCase("Both"))) {
                     shouldSkip = 0;
                     LOG.debug("PSSPRBS10:A-End: Proceeding (fire) for EFJ = NONE");
                     }else if((errorInsertionMonitoringDirection!= null) && (errorInsertionMonitoringDirection.equalsIgnoreCase("Tx"))){
                     shouldSkip = 2;
                     LOG.debug("PSSPRBS11:-End: Proceeding by skipping if Tx");
                         }
                }
            }

            // Under PSS_PRBS, a ZA test with FromPort or none skips, whatever the chain above
            // chose.
            if (testDirection.equalsIgnoreCase("UnidirectionalZA") && (externalJumper.equalsIgnoreCase("FromPort") || externalJumper.equalsIgnoreCase("none"))) {
                shouldSkip = 2;
                LOG.debug("PSSPRBS12:A-End: Skipping command due to EFJ = NONE or TO_PORT");
            }
        }
    

} else if (!commandInput.isCustomServiceTesting() && !testModeValidation) {
    // Non-custom tests proceed without conditions unless the basic test mode check has already
    // chosen to skip.
    logger.debug("For Ondemand Proceed without Skipping");
    shouldSkip = 0;
}
logger.debug("Exiting LoopBackTerminalSetZEndCmd mayIProceed with shouldSkip:{}", shouldSkip);
return shouldSkip;
}

    @Override
    public void handleResponse(Object response) {
        // Adds a trace entry and leaves response handling to the base command.
        logger.debug("LoopBackTerminalSetZEndCmd:: Inside handleResponse");
        super.handleResponse(response);
    }
    @Override
    protected Object preExecutionProcess() {
        // This logs only when a request was captured before storing and it carries a non-zero
        // connect id. The base pre-execution result is returned in either case.
        if ((this.commandInput != null) && (this.commandInput.getConnectId()!=0)){
            logger.debug("LoopBackTerminalSetZEndCmd::preExecutionProcess-updated test status");
        }
    return super.preExecutionProcess();
}

}
