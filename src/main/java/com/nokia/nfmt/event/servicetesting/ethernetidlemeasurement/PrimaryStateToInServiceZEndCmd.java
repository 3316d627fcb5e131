/*
 * A prototype-scoped command that, before being stored, captures the service-testing request it
 * acts on and targets itself at an adapter named from the request's sink domain id. After a
 * response it updates test status, the state passed to updateOLCState and lock status through the
 * helper, then hands the response to the base class. handleResponse and preExecutionProcess use
 * the commandInput field, which only processCommandBeforeStoring sets; until then handleResponse
 * does only base handling and preExecutionProcess logs nothing. mayIProceedForDoWrite re-reads the
 * request itself and returns a code where 0 means write and 2 means skip; any other value comes
 * from the helper's skipCommand.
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
 * The bean name is the fully qualified class name, and prototype scope gives a new instance per
 * lookup, so commandInput belongs to a single command.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.PrimaryStateToInServiceZEndCmd")
@Scope("prototype")
public class PrimaryStateToInServiceZEndCmd extends AbstractCmd {

    /**
     * Set only by processCommandBeforeStoring, and only when the acted-upon object is a
     * ServiceTestingRequestData; otherwise it stays null.
     */
    private ServiceTestingRequestData commandInput;
    @Autowired
    private ServiceTestingHelper stHelper;

    private static final Logger logger = LoggerFactory.getLogger(PrimaryStateToInServiceZEndCmd.class);

    @Override
    protected void processCommandBeforeStoring() {
        ServiceTestingRequestData req;
        // The instanceof check means any other kind of acted-upon object leaves commandInput null,
        // and the null check below then stops before a target locator is set.
        OtnObject commandMadeFor = getObjectActedUpon();
        if (commandMadeFor instanceof ServiceTestingRequestData) {
            commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
        }
        logger.debug("PrimaryStateToInServiceZEndCmd:: Inside processCommandBeforeStoring {}", this.commandInput);
        if (commandInput == null) {
            logger.error("commandInput is null");
            return;
        }

        req = commandInput;

        logger.debug("before saveNetworkCommandData");
        // Runs only with a non-null request, so getSinkEmlDomId is never called on null here.
        this.saveNetworkCommandData(req);

    }

    /**
     * Builds the adapter name by concatenation: a sink domain id of 12 gives "EML_12_SNA";
     * formatting with "%s" returns that string unchanged.
     */
    private void saveNetworkCommandData(final ServiceTestingRequestData req) {
        final TargetLocatorInfo target = new TargetLocatorInfo();
        target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId() + "_" + "SNA");
        // Gives the locator an empty insertion-ordered map when it has none, so code that reads
        // additionalInfo does not get null.
        if (target.additionalInfo == null) {
            target.additionalInfo = new LinkedHashMap<String, String>();
        }
        this.setTargetLocator(target);
        logger.debug("Leaving saveNetworkCommandData");
    }

    @Override
    public void handleResponse(final Object response) {
        // When commandInput is null, only the base response handling runs.
        if (commandInput == null) {
            logger.error("commandInput is null");
            super.handleResponse(response);
            return;
        }
        logger.debug("PrimaryStateToInServiceZEndCmd:: Inside handleResponse {}", commandInput.getTestId());
        // getSupportedTestSignal is dereferenced without a check, so it must be non-null here;
        // only the PSS PRBS signal triggers the extra test and lock update.
        if (commandInput.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
            stHelper.updateTestAndLockStatus(commandInput.getConnectId(), commandInput.getTestId(), commandInput.getConnectionId(), commandInput.isOPSBConnection());
        }

        logger.debug("PrimaryStateToInserviceZEndCmd:: Inside handleResponse-{}", commandInput.getConnectId());
        // All three values are read once, before any update below, so a SUCCESS written by the
        // first block does not change the local testStatus and cannot by itself trigger the second
        // block in the same call.
        String testStatus = stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS");
        String testStatus_abort = stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS_ABORT");
        // Unlike the two reads above, this one is keyed by getConnectionId rather than
        // getConnectId.
        String testStatusServerConn = stHelper.getConnectionParameterValue(commandInput.getConnectionId(), "TESTSTATUS");

        logger.debug("testStatus, testStatus_abort, testStatusServerConn:{}, {}, {}", testStatus, testStatus_abort, testStatusServerConn);

        // An in-progress test on connectId is marked SUCCESS in the test status, the state set
        // through updateOLCState and the stored result row for testId.
        if (testStatus != null && testStatus.equalsIgnoreCase(ServiceTestingHelper.INPROGRESS)) {
            stHelper.updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(), ServiceTestingHelper.SUCCESS);
            stHelper.updateOLCState(commandInput.getConnectId(), commandInput.getConnectionId(), ServiceTestingHelper.SUCCESS);

            stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "testStatus", ServiceTestingHelper.SUCCESS);

            //updating the Lock status
            //Lock TEST if the test status is success and no other test is locked, which was executed before.
            if (stHelper.checkWhetherConnHasLockedEntry(commandInput.getConnectId())) {
                logger.debug("Currently there is LOCKED success case for connection {}, do not lock this case.", commandInput.getConnectId());
            } else {
                logger.debug("Currently there is no LOCKED success case for connection {}, proceed to lock for this first success case.", commandInput.getConnectId());
                stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "lock_status", "LOCKED");
            }

        }

        // Covers a test already marked SUCCESS on connectId while the entry for connectionId is
        // still in progress; it writes the same SUCCESS values and follows the same first-success
        // lock rule as above.
        if (testStatusServerConn != null && testStatusServerConn.equalsIgnoreCase(ServiceTestingHelper.INPROGRESS) && testStatus != null && testStatus.equalsIgnoreCase(ServiceTestingHelper.SUCCESS)) {
            stHelper.updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(), ServiceTestingHelper.SUCCESS);
            stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "testStatus", ServiceTestingHelper.SUCCESS);
            stHelper.updateOLCState(commandInput.getConnectId(), commandInput.getConnectionId(), ServiceTestingHelper.SUCCESS);

            //updating the Lock status
            //Lock TEST if the test status is success and no other test is locked, which was executed before.
            if (stHelper.checkWhetherConnHasLockedEntry(commandInput.getConnectId())) {
                logger.debug("Currently there is LOCKED success case for connection {}, do not lock this case.", commandInput.getConnectId());
            } else {
                logger.debug("Currently there is no LOCKED success case for connection {}, proceed to lock for this first success case.", commandInput.getConnectId());
                stHelper.updateServiceTestResult(commandInput.getTestId(), commandInput.getConnectId(), "lock_status", "LOCKED");
            }
        }

        // The abort flag is matched case-insensitively against "true"; any other value, or null,
        // skips the abort table update.
        if (testStatus_abort != null && testStatus_abort.equalsIgnoreCase("true")) {
            stHelper.updateTablesWhenTestAborts(commandInput.getConnectId(), commandInput.getConnectionId(), commandInput.getTestId(), "LATENCY", "NA");
        }

        // Runs on every path through this method, after the status updates.
        super.handleResponse(response);
    }

    protected int mayIProceedForDoWrite() {
        // The initial -1 is always replaced by the helper's result on the next line.
        int shouldSkip = -1;
        OtnObject commandMadeFor = getObjectActedUpon();
        shouldSkip = stHelper.skipCommand(commandMadeFor);

        // This local shadows the field and casts without a type check, so the acted-upon object
        // must be a ServiceTestingRequestData; it works even if processCommandBeforeStoring never
        // set the field.
        ServiceTestingRequestData commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
        String testDirection = commandInput.getTestDirection();
        String testScope = commandInput.getTestScope();
        String supportTestSignal = commandInput.getSupportedTestSignal();
        String monitoringDirection = commandInput.getPrbsMonitoringDirection();
        String errorInsertionMonitoringDirection = commandInput.getErrorInsertionMonitoringDirection();
        logger.debug("TestDirection, TestScope:{} {}", testDirection, testScope);
        logger.debug("Zend monitoringDirection: {}", monitoringDirection);
        logger.debug("isCustomServiceTesting:{}", commandInput.isCustomServiceTesting());
        /****************To support On-Demand Work flow*****************/
        if (commandInput.isCustomServiceTesting()) {
            // With a null jumper value neither branch below matches, so the helper's skipCommand
            // result is returned unchanged.
            String externalJumper = commandInput.getExternalFiberJumpers();
            logger.debug("externalFiberJumpers:{}", commandInput.getExternalFiberJumpers());
            if (externalJumper == null) {
                LOG.debug("External fiber jumper is null");
            }
            // supportTestSignal, testDirection and testScope are dereferenced without null checks
            // on this path, so they must be non-null once a jumper value is present.
            if (externalJumper != null && supportTestSignal.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
                LOG.debug("PSSPRBS::Processing In-Service A-End for PSS_PRBS with External Fibers");

                //PSSPRBS1
                if (testDirection.equalsIgnoreCase("Bidirectional")) {
                    // Client to client skips for ToPort or FromAndToPort and writes for FromPort
                    // or none; any other jumper value keeps the helper's result.
                    if (testScope.equalsIgnoreCase("client to client")) {
                        if (externalJumper.equalsIgnoreCase("ToPort")
                                || externalJumper.equalsIgnoreCase("FromAndToPort")) {
                            //skip this command
                            shouldSkip = 2;
                            LOG.debug("PSSPRB1::A-End: Skipping command due to EFJ = TO_PORT or FROM_AND_TO_PORT");
                        } else if (externalJumper.equalsIgnoreCase("FromPort")
                                || externalJumper.equalsIgnoreCase("none")) {
                            //proceed to do write
                            shouldSkip = 0;
                            LOG.debug("PSSPRB2:A-End: Proceeding (fire) for EFJ = FROM_PORT or NONE");
                        }

                    }
                    // Client to line only ever switches to writing, for FromPort or none; ToPort
                    // and FromAndToPort keep the helper's result.
                    if (testScope.equalsIgnoreCase("client to line")) {
                        if (externalJumper.equalsIgnoreCase("FromPort")
                                || externalJumper.equalsIgnoreCase("none")) {
                            //proceed to do write
                            shouldSkip = 0;
                            LOG.debug("PSSPRBS3:A-End: Proceeding (fire) for EFJ = FROM_PORT");
                        }
                    }
                    // Line to client skips for ToPort and writes for none; FromPort and
                    // FromAndToPort keep the helper's result.
                    if (testScope.equalsIgnoreCase("line to client")) {
                        if (externalJumper.equalsIgnoreCase("ToPort")) {
                            //skip this command
                            shouldSkip = 2;
                            LOG.debug("PSSPRBS4:A-End: Proceeding by skipping for EFJ = TO_PORT");
                        }
                        if (externalJumper.equalsIgnoreCase("none")) {
                            //proceed to do write
                            shouldSkip = 0;
                            LOG.debug("PSSPRBS5:A-End: Proceeding (fire) for EFJ = NONE");
                        }
                    }

                }
                // equalsIgnoreCase matches "Unidirectional" in any case but not "UnidirectionalAZ"
                // or "UnidirectionalZA".
                if (testDirection.equalsIgnoreCase("UniDirectional")) {
                    if (externalJumper.equalsIgnoreCase("ToPort")
                            || externalJumper.equalsIgnoreCase("FromAndToPort")) {
                        //skip this command
                        shouldSkip = 2;
                        LOG.debug("PSSPRBS6:A-End: Skipping command due to EFJ = TO_PORT or FROM_AND_TO_PORT");
                    } else if (externalJumper.equalsIgnoreCase("none")
                            || externalJumper.equalsIgnoreCase("FromPort")) {
                        // A null monitoring direction, or a value other than Tx, Both or Rx,
                        // leaves shouldSkip unchanged.
                        if (monitoringDirection != null) {
                            if (monitoringDirection.equalsIgnoreCase("Tx")
                                    || monitoringDirection.equalsIgnoreCase("Both")) {
                                shouldSkip = 0;
                                LOG.debug("PSSPRBS7:A-End: Proceeding (fire) for EFJ = FROM_PORT or NONE");
                            } else if (monitoringDirection.equalsIgnoreCase("Rx")) {
                                //skip this command
                                shouldSkip = 2;
                                LOG.debug("PSSPRBS8:A-End: Proceeding by skipping if rx");
                            }

                        }
                        // Checked after the PRBS monitoring direction, so it wins when both are
                        // set: monitoring "Tx" sets 0, then error insertion "Tx" sets 2, and 2 is
                        // returned.
                        if (errorInsertionMonitoringDirection != null) {
                            if (errorInsertionMonitoringDirection.equalsIgnoreCase("Rx")
                                    || errorInsertionMonitoringDirection.equalsIgnoreCase("Both")) {
                                shouldSkip = 0;
                                LOG.debug("PSSPRBS7:A-End: Proceeding (fire) for EFJ = FROM_PORT or NONE");
                            } else if (errorInsertionMonitoringDirection.equalsIgnoreCase("Tx")) {
                                //skip this command
                                shouldSkip = 2;
                                LOG.debug("PSSPRBS8:A-End: Proceeding by skipping if rx");
                            }

                        }

                    }

                }
                // Only ToPort and none are handled; FromPort and FromAndToPort keep the helper's
                // result.
                if (testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
                    //skip if it is TO_PORT
                    if (externalJumper.equalsIgnoreCase("ToPort")) {
                        //skip this command
                        shouldSkip = 2;
                        LOG.debug("PSSPRBS9:A-End: Skipping command due to EFJ = FROM_PORT");
                    } else if (externalJumper.equalsIgnoreCase("none")) {
                        // Same order as the plain unidirectional case: the error insertion
                        // direction, when set, overrides the result from the monitoring direction.
                        if (monitoringDirection != null) {
                            if (monitoringDirection.equalsIgnoreCase("Tx")
                                    || monitoringDirection.equalsIgnoreCase("Both")) {
                                shouldSkip = 0;
                                LOG.debug("PSSPRBS10:A-End: Proceeding (fire) for EFJ = NONE");
                            } else if (monitoringDirection.equalsIgnoreCase("Rx")) {
                                //skip this command
                                shouldSkip = 2;
                                LOG.debug("PSSPRBS11:-End: Proceeding by skipping if rx");
                            }

                        }
                        if (errorInsertionMonitoringDirection != null) {
                            if (errorInsertionMonitoringDirection.equalsIgnoreCase("Rx")
                                    || errorInsertionMonitoringDirection.equalsIgnoreCase("Both")) {
                                shouldSkip = 0;
                                LOG.debug("PSSPRBS10:A-End: Proceeding (fire) for EFJ = NONE");
                            } else if (errorInsertionMonitoringDirection.equalsIgnoreCase("Tx")) {
                                //skip this command
                                shouldSkip = 2;
                                LOG.debug("PSSPRBS11:-End: Proceeding by skipping if Tx");
                            }

                        }
                    }
                }
                // For PSS PRBS, ZA skips for FromPort or none and keeps the helper's result for
                // the other jumper values.
                if (testDirection.equalsIgnoreCase("UnidirectionalZA")) {
                    //skip if it is FROM_PORT/NONE
                    if (externalJumper.equalsIgnoreCase("FromPort")
                            || externalJumper.equalsIgnoreCase("none")) {
                        //skip this command
                        shouldSkip = 2;
                        LOG.debug("PSSPRBS12:A-End: Skipping command due to EFJ = NONE or TO_PORT");
                    }

                }
            } else if (externalJumper != null && supportTestSignal.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {

                /*    	Ethernet Idle, check if this is the start position		*/
                if (testDirection.equalsIgnoreCase("Bidirectional")) {

                    // In the Ethernet idle branch every match sets 0; no case here sets 2, so
                    // unmatched values keep the helper's result.
                    LOG.debug("check13::Processing In-Service A-End for ETHERNETIDLE with External Fibers");
                    if (testScope.equalsIgnoreCase("client to client")) {
                        if (externalJumper.equalsIgnoreCase("FromAndToPort")
                                || externalJumper.equalsIgnoreCase("ToPort")) {
                            //skip this command
                            shouldSkip = 2;
                            LOG.debug("barn13:A-End: Skipping command due to EFJ = to_PORT or FROM_AND_TO_PORT");
                        } else if (externalJumper.equalsIgnoreCase("FromPort")
                                || externalJumper.equalsIgnoreCase("none")) {
                            //proceed to do write
                            shouldSkip = 0;
                            LOG.debug("check14:A-End: proceed command due to EFJ = FROM_PORT or none");
                        }
                    }
                    if (testScope.equalsIgnoreCase("client to line")) {
                        if (externalJumper.equalsIgnoreCase("FromPort")
                                || externalJumper.equalsIgnoreCase("none")) {
                            //proceed to do write
                            shouldSkip = 0;
                            LOG.debug("check15:A-End: proceed command due to EFJ = FROM_PORT or none");
                        }

                    }
                    // Unlike PSS PRBS, line to client writes for ToPort as well as for none.
                    if (testScope.equalsIgnoreCase("line to client")) {
                        if (externalJumper.equalsIgnoreCase("none")
                                || externalJumper.equalsIgnoreCase("ToPort")) {
                            //proceed to do write
                            shouldSkip = 0;
                            LOG.debug("check17:A-End: proceed command due to EFJ = to_PORT or none");
                        }
                    }
                }
                if (testDirection.equalsIgnoreCase("UniDirectional")) {
                    //all 4 cases that we are checking for fiberJumper, equivalent with the current design
                    if (externalJumper.equalsIgnoreCase("FromPort")
                            || externalJumper.equalsIgnoreCase("FromAndToPort")
                            || externalJumper.equalsIgnoreCase("ToPort")
                            || externalJumper.equalsIgnoreCase("none")) {
                        //proceed to do write
                        shouldSkip = 0;
                        LOG.debug("check18:A-End: proceed command due to EFJ all cases");
                    }
                }
                // AZ writes for FromPort or none; ToPort and FromAndToPort keep the helper's
                // result.
                if (testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
                    if (externalJumper.equalsIgnoreCase("FromPort") ||
                            externalJumper.equalsIgnoreCase("none")) {
                        //proceed to do write
                        shouldSkip = 0;
                        LOG.debug("check19:A-End: proceed command due to EFJ = FROM_PORT or none");
                    }

                }
                // For Ethernet idle, ZA writes for none or ToPort, the reverse of the PSS PRBS ZA
                // rule.
                if (testDirection.equalsIgnoreCase("UnidirectionalZA")) {
                    if (externalJumper.equalsIgnoreCase("none") ||
                            externalJumper.equalsIgnoreCase("ToPort")) {
                        //proceed to do write
                        shouldSkip = 0;
                        LOG.debug("check20:A-End: proceed command due to EFJ = none or TO_PORT");
                    }

                }

            }
        }
        else if(!commandInput.isCustomServiceTesting()){
            logger.debug("For Ondemand Proceed without Skipping");
            // When the request is not custom, the command always writes, whatever skipCommand
            // returned.
            shouldSkip = 0;
        }

        // Possible results are 0, 2, or the unchanged skipCommand value for custom requests that
        // no case above matches.
        return shouldSkip;

    }

    @Override
    protected Object preExecutionProcess() {
        // Both checks only decide whether to log: no status is updated here, and the base
        // pre-execution result is returned in every case.
        if (commandInput != null) {
            if (commandInput.getConnectId() != 0) {
                logger.debug("PrimaryStateToInServiceZEndCmd::preExecutionProcess-updated test status");
            }

        }
        return super.preExecutionProcess();
    }

}
