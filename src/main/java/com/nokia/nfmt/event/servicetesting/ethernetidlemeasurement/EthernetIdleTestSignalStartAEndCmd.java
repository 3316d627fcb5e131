/*
 * Prepares an Ethernet idle test-signal start command for a service test: a prototype-scoped
 * Spring command that extends AbstractCmd and works on the ServiceTestingRequestData returned by
 * getObjectActedUpon. Before storing, it points the command at an adapter name built from the
 * request's source domain id. The write gate returns 2 to skip custom bidirectional line-to-client
 * tests and 0 in every other case. Before execution, it marks the connection in progress and
 * writes "Scheduled" placeholder rows that all share one timestamp, using an on-demand, custom or
 * custom error-insertion layout. Every path then ends in the superclass step.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives each lookup of this bean a fresh instance, so the commandInput field and
 * the target locator set below belong to one command only and are never shared between concurrent
 * tests.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleTestSignalStartAEndCmd")
@Scope(value = ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class EthernetIdleTestSignalStartAEndCmd extends AbstractCmd {
    
    private static Logger logger = LoggerFactory.getLogger(EthernetIdleTestSignalStartAEndCmd.class);
    /**
     * Set only by processCommandBeforeStoring, and only when the acted-upon object is a
     * ServiceTestingRequestData. mayIProceedForDoWrite and preExecutionProcess declare locals of
     * the same name that hide this field, so they read the request again instead of relying on it.
     */
    private ServiceTestingRequestData commandInput;

    /**
     * Field-injected helper that every database-facing step goes through: status updates, result
     * and data row inserts, thresholds, and the final cleanup call.
     */
    @Autowired
    private ServiceTestingHelper stHelper;
    
    /**
     * Runs before the command is stored. When the input is usable it records where the command
     * should be sent; otherwise it logs and leaves the command without a target locator.
     */
    @Override
    protected void processCommandBeforeStoring() {
        OtnObject commandMadeFor = getObjectActedUpon();
        // The instanceof test keeps an unrelated OtnObject from being cast; on a mismatch the
        // field keeps its previous value, which is null on a freshly created prototype instance.
        if (commandMadeFor instanceof ServiceTestingRequestData) {
            commandInput = (ServiceTestingRequestData) getObjectActedUpon();
        }

        logger.debug("EthernetIdleTestSignalStartAEndCmd:: Inside processCommandBeforeStoring {}", commandInput);

        // Guards against both a null acted-upon object and one of the wrong type, since either
        // leaves the field null here.
        if (null == commandInput) {
            logger.error("commandInput is null");
            return;
        }
        logger.debug("before saveNetworkCommandData");
        saveNetworkCommandData(commandInput);

    }
    
    /**
     * Builds the adapter name by concatenation, e.g. a source domain id of 12 gives "EML_12_SNA",
     * and registers it as this command's target locator. The format call with "%s" returns its
     * argument unchanged, so the concatenation alone decides the name.
     */
    private void saveNetworkCommandData(ServiceTestingRequestData req) {
        TargetLocatorInfo target = new TargetLocatorInfo();
        target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");
        // Ensures the locator carries a non-null map, so later code can add to additionalInfo
        // without a null check; an existing map is kept as is.
        if (target.additionalInfo == null)
            target.additionalInfo = new LinkedHashMap<>();
        setTargetLocator(target);
        logger.debug("Leaving saveNetworkCommandData");
    }
    
    /**
     * Decides whether the write step runs. It returns 2 only for a custom test whose direction is
     * "Bidirectional" and whose scope is "line to client", both compared case-insensitively. Every
     * other custom test and every on-demand test returns 0, because the two branches below cover
     * both values of isCustomServiceTesting.
     */
    protected int mayIProceedForDoWrite() {
        int shouldSkip = -1;
        OtnObject commandMadeFor = getObjectActedUpon();
        shouldSkip = stHelper.skipCommand(commandMadeFor);
        // Casts without a type check and reads the test direction and scope straight from the
        // request.
        ServiceTestingRequestData commandInput = (ServiceTestingRequestData) getObjectActedUpon();
        logger.debug("test isCustomSt:{}",commandInput.isCustomServiceTesting());
        logger.debug("test direction:{}",commandInput.getTestDirection());
        logger.debug("test Scope:{}",commandInput.getTestScope());
        // Custom tests are decided by direction and scope; on-demand tests always proceed.
        if(commandInput.isCustomServiceTesting()){
            // Matching ignores case, so "bidirectional" with "LINE TO CLIENT" also returns 2.
            String testDirection = commandInput.getTestDirection();
            // bidirectional line-to-client tests skip this command
            if((testDirection.equalsIgnoreCase(("Bidirectional"))) && (commandInput.getTestScope().equalsIgnoreCase("line to client"))){
                logger.debug("Enters to skip since test scope is Line to client");
                shouldSkip = 2;
           }else{
                logger.debug("Enters for All other Scenarios");
                shouldSkip = 0;
            }
        }else if(!commandInput.isCustomServiceTesting()){
            logger.debug("For Ondemand Proceed without Skipping");
            shouldSkip = 0;
    
        }
        logger.debug("Exiting EthernetIdleTestSignalStartAEndCmd mayIproceed with shouldSkip:{}", shouldSkip);
        return shouldSkip;
    }
    
    /**
     * Only adds a debug line; all response handling is done by the superclass.
     */
    @Override
    public void handleResponse(Object response) {
        logger.debug("EthernetIdleTestSignalStartAEndCmd:: Inside handleResponse");
        super.handleResponse(response);
    }
    
    /**
     * Seeds the service-test tables before the command executes. Each branch follows the same
     * order: reset initial BBE connection parameters, set test status (skipped for OPSB) and OLC
     * state to in progress, insert one result row, insert "Scheduled" data rows under one shared
     * timestamp, then call deleteServiceTestResults. Which rows are written and where their
     * thresholds come from depends on the branch.
     */
    @Override
    protected Object preExecutionProcess() {

        ServiceTestingRequestData commandInput = (ServiceTestingRequestData) getObjectActedUpon();
        // On-demand branch: a non-null, non-custom request with a non-zero connect id. A
        // non-custom request whose connect id is 0 matches none of the three branches, so only the
        // superclass step runs for it.
        if (commandInput != null && (commandInput.getConnectId() != 0) && (!commandInput.isCustomServiceTesting())) {
            // Runs before any status or result row is written, so the connection's initial BBE
            // parameters are reset first.
            stHelper.updateInitialConnectionParamsForBBE(commandInput.getConnectId());
            // OPSB connections do not get a test-status update here, but their OLC state on the
            // next statement is still set to in progress.
            if (!commandInput.isOPSBConnection()) {
                stHelper.updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(),
                        stHelper.INPROGRESS);
            }
            stHelper.updateOLCState(commandInput.getConnectId(), commandInput.getConnectionId(),
                    stHelper.INPROGRESS);
            // Creates the test's result row in progress, with "-" and "UNLOCKED" as its remaining
            // values, before any data rows are added for the same test id.
            stHelper.insertServiceTestResult(commandInput.getTestId(), commandInput.getSupportedTestSignal(),
                    commandInput.getConnectId(), commandInput.getInvarientConnId(), stHelper.INPROGRESS, "-",
                    "UNLOCKED");
            // Taken once, so every data row written by this branch carries the same timestamp.
            Timestamp time = stHelper.getCurrentTime();

            // Latency rows are keyed by getConnectId, while the BBE and UAS rows that follow use
            // getConnectionId; the two ids come from different getters and are not
            // interchangeable.
            stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                    commandInput.getSourceTPData().getTpId(), "LATENCY_STARTTIME", "Scheduled", "NA", time, "NA");
            stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                    commandInput.getSourceTPData().getTpId(), "LATENCY_ENDTIME", "Scheduled", "NA", time, "NA");

            stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                    commandInput.getSourceTPData().getTpId(), "BBE_STARTTIME", "Scheduled", "NA", time, "NA");
            stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                    commandInput.getSourceTPData().getTpId(), "BBE_ENDTIME", "Scheduled", "NA", time, "NA");
            stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                    commandInput.getSourceTPData().getTpId(), "BBEMEASUREMENTRESULT", "Scheduled", "NA", time, "NA");
            // On-demand thresholds come from the helper: the BBE threshold is looked up by the
            // request's rate, instead of using the request's custom threshold as the custom branch
            // does.
            stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                    commandInput.getSourceTPData().getTpId(), "BBETHRESHOLD",
                    stHelper.getFailureThresholdForBBE(commandInput.getRate()), "NA", time, "NA");

            stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                    commandInput.getSourceTPData().getTpId(), "UAS_STARTTIME", "Scheduled", "NA", time, "NA");
            stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                    commandInput.getSourceTPData().getTpId(), "UAS_ENDTIME", "Scheduled", "NA", time, "NA");
            stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                    commandInput.getSourceTPData().getTpId(), "UASMEASUREMENTRESULT", "Scheduled", "NA", time, "NA");
            // The UAS threshold is a helper-wide value converted to text with String.valueOf, so
            // it does not depend on the request.
            stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                    commandInput.getSourceTPData().getTpId(), "UASTHRESHOLD",
                    String.valueOf(stHelper.getUASThreshold()), "NA", time, "NA");

            // CVPCS rows use the source PTP's tp id, whereas the other rows in this branch use the
            // source TP's tp id.
            stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                    commandInput.getSourcePTPData().getTpId(), "CVPCS_STARTTIME", "Scheduled", "NA", time, "NA");
            stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                    commandInput.getSourcePTPData().getTpId(), "CVPCS_ENDTIME", "Scheduled", "NA", time, "NA");
            stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                    commandInput.getSourcePTPData().getTpId(), "CVPCSMEASUREMENTRESULT", "Scheduled", "NA", time,
                    "NA");
            // The PCS threshold is looked up by the request's DSR rate, unlike the BBE threshold
            // above, which uses getRate.
            stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                    commandInput.getSourcePTPData().getTpId(), "CVPCSTHRESHOLD",
                    String.valueOf(stHelper.getFailureThresholdForPCS(commandInput.getDsrRate())), "NA", time, "NA");

            stHelper.insertTpIdList(commandInput);

            // A protection-role row is written only for OPSB connections that have a non-null
            // role; otherwise no such row exists for this test.
            if (commandInput.isOPSBConnection()) {
                logger.debug("OPSB Case insert Protection Role");
                if (commandInput.getProtectionRole() != null) {
                    logger.debug("OPSB Case insert Protection Role has value");
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), "PROTECTION_ROLE",
                            commandInput.getProtectionRole(), "NA", time, "NA");
                }

            }

            // The map's keys are the per-trail connection ids used for the FEC UCB and Q-margin
            // rows; the TPData lists in its values are not read here.
            Map<Long, List<TPData>> otsigTrailMap = commandInput.getTrailConnIdMap();
            Long otsigConnId = 0l;
            // In the on-demand branch the Q-margin switch comes from the helper, and the chosen
            // state is recorded as "enabled" or "disabled" against the connect id before the
            // per-trail loop.
            boolean isQmarginEnabled = stHelper.isQMarginEnabled();
            if (isQmarginEnabled) {
                stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                        commandInput.getSourceTPData().getTpId(), "QmarginEnabled", "enabled", "NA", time, "NA");
            } else {
                stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                        commandInput.getSourceTPData().getTpId(), "QmarginEnabled", "disabled", "NA", time, "NA");
            }
            // Writes four FEC UCB rows per trail, plus three Q-margin rows when enabled. For
            // example, trail ids 501 and 502 with Q-margin enabled give 7 rows each, 14 in all; an
            // empty map writes none.
            for (Map.Entry<Long, List<TPData>> entry : otsigTrailMap.entrySet()) {
                otsigConnId = entry.getKey();
                stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
                        commandInput.getSourceTPData().getTpId(), "FECUCB_STARTTIME", "Scheduled", "NA", time, "NA");
                stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
                        commandInput.getSourceTPData().getTpId(), "FECUCB_ENDTIME", "Scheduled", "NA", time, "NA");
                stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
                        commandInput.getSourceTPData().getTpId(), "FECUCBMEASUREMENTRESULT", "Scheduled", "NA",
                        time, "NA");
                stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
                        commandInput.getSourceTPData().getTpId(), "FECUCBTHRESHOLD",
                        String.valueOf(stHelper.getFECUCBThreshold()), "NA", time, "NA");

                if (isQmarginEnabled) {
                    stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
                            commandInput.getSourceTPData().getTpId(), "QMARGIN_STARTTIME", "Scheduled", "NA", time,
                            "NA");
                    stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
                            commandInput.getSourceTPData().getTpId(), "QMARGIN_ENDTIME", "Scheduled", "NA", time,
                            "NA");
                    stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
                            commandInput.getSourceTPData().getTpId(), "QMARGINMEASUREMENTRESULT", "Scheduled", "NA",
                            time, "NA");
                }
            }

            // For control-plane connections the working route type wins: the protection route type
            // is written only when the working one is null, and neither is written when both are
            // null.
            if (commandInput.isControlPlaneOduj()) {
                logger.debug("CP Case insert Routetype working");
                if (commandInput.getRouteType() != null) {
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                            commandInput.getSourceTPData().getTpId(), "ROUTE_TYPE", commandInput.getRouteType(),
                            "NA", time, "NA");
                } else if (commandInput.getRouteTypeProtection() != null) {
                    logger.debug("CP Case insert Routetype protection");
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                            commandInput.getSourceTPData().getTpId(), "ROUTE_TYPE_PROTECTION",
                            commandInput.getRouteTypeProtection(), "NA", time, "NA");
                }
            }

            // Called after all inserts for this test, with the connect id and the helper's
            // data-set count.
            stHelper.deleteServiceTestResults(commandInput.getConnectId(), stHelper.NoOfDataSets());
            logger.debug("EthernetIdleTestSignalStartAEndCmd::preExecutionProcess-updated test status for Ondemand");
        } else if (commandInput.isCustomServiceTesting()
                && !commandInput.getTestType().equalsIgnoreCase("errorInsertion")) {
            logger.debug("Enters for Custom Scenarios");
            if (commandInput != null) {
                if (commandInput.getConnectId() != 0) {

                    stHelper.updateInitialConnectionParamsForBBE(commandInput.getConnectId());
                    if (!commandInput.isOPSBConnection()) {
                        stHelper.updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(),
                                stHelper.INPROGRESS);
                    }
                    stHelper.updateOLCState(commandInput.getConnectId(), commandInput.getConnectionId(),
                            stHelper.INPROGRESS);
                    logger.debug("commandInput.getTestType():{}", commandInput.getTestType());
                    stHelper.insertServiceTestResult(commandInput.getTestId(), commandInput.getSupportedTestSignal(),
                            commandInput.getConnectId(), commandInput.getInvarientConnId(), stHelper.INPROGRESS, "-",
                            "UNLOCKED");
                    Timestamp time = stHelper.getCurrentTime();

                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                            commandInput.getSourceTPData().getTpId(), "BBE_STARTTIME", "Scheduled", "NA", time, "NA");
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                            commandInput.getSourceTPData().getTpId(), "BBE_ENDTIME", "Scheduled", "NA", time, "NA");
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                            commandInput.getSourceTPData().getTpId(), "BBEMEASUREMENTRESULT", "Scheduled", "NA", time,
                            "NA");
                    // The request's custom BBE threshold is stored here per connection id and
                    // again further down under an ODU-type-specific key.
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                            commandInput.getSourceTPData().getTpId(), "BBETHRESHOLD",
                            commandInput.getBbeCustomThreshold(), "NA", time, "NA");

                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                            commandInput.getSourceTPData().getTpId(), "UAS_STARTTIME", "Scheduled", "NA", time, "NA");
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                            commandInput.getSourceTPData().getTpId(), "UAS_ENDTIME", "Scheduled", "NA", time, "NA");
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                            commandInput.getSourceTPData().getTpId(), "UASMEASUREMENTRESULT", "Scheduled", "NA", time,
                            "NA");
                    // The same custom UAS threshold is written again later under
                    // FAILURE_THRESHOLD_FOR_ODU_UAS against the connect id.
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                            commandInput.getSourceTPData().getTpId(), "UASTHRESHOLD",
                            String.valueOf(commandInput.getFailureThresholdForODUUAS()), "NA", time, "NA");

                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourcePTPData().getTpId(), "CVPCS_STARTTIME", "Scheduled", "NA", time,
                            "NA");
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourcePTPData().getTpId(), "CVPCS_ENDTIME", "Scheduled", "NA", time, "NA");
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourcePTPData().getTpId(), "CVPCSMEASUREMENTRESULT", "Scheduled", "NA", time,
                            "NA");
                    // The custom CVPCS threshold is also written again later under a signal-rate
                    // key, when the signal type matches one of the listed rates.
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourcePTPData().getTpId(), "CVPCSTHRESHOLD",
                            String.valueOf(commandInput.getCvpcsCustomThreshold()), "NA", time, "NA");

                    stHelper.insertTpIdList(commandInput);

                    // setPmDataForGui is called in both the non-OPSB and OPSB cases; only the OPSB
                    // case also writes the protection role.
                    if (!commandInput.isOPSBConnection()) {
                        logger.debug("PK unp case");
                        stHelper.setPmDataForGui(commandInput);
                    }
                    if (commandInput.isOPSBConnection()) {
                        logger.debug("OPSB Case insert Protection Role");
                        stHelper.setPmDataForGui(commandInput);
                        if (commandInput.getProtectionRole() != null) {
                            logger.debug("OPSB Case insert Protection Role has value");
                            stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                                    commandInput.getSourceTPData().getTpId(), "PROTECTION_ROLE",
                                    commandInput.getProtectionRole(), "NA", time, "NA");
                        }

                    }

                    Map<Long, List<TPData>> otsigTrailMap = commandInput.getTrailConnIdMap();
                    Long otsigConnId = 0l;
                    // Unlike the on-demand branch, the Q-margin switch here comes from the
                    // request. The same flag controls the per-trail Q-margin rows and is also
                    // stored as "true"/"false" under QMARGIN_MONITORING.
                    boolean isQmarginEnabled = commandInput.isQMarginEnabled();
                    logger.debug("changed for qmarginEnabled:{}", isQmarginEnabled);
                    if (isQmarginEnabled) {
                        stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                                commandInput.getSourceTPData().getTpId(), "QmarginEnabled", "enabled", "NA", time, "NA");
                    } else {
                        stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                                commandInput.getSourceTPData().getTpId(), "QmarginEnabled", "disabled", "NA", time, "NA");
                    }
                    // Same per-trail layout as the on-demand branch, but the FEC UCB threshold is
                    // the request's custom value, written with each trail id.
                    for (Map.Entry<Long, List<TPData>> entry : otsigTrailMap.entrySet()) {
                        otsigConnId = entry.getKey();
                        stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
                                commandInput.getSourceTPData().getTpId(), "FECUCB_STARTTIME", "Scheduled", "NA", time,
                                "NA");
                        stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
                                commandInput.getSourceTPData().getTpId(), "FECUCB_ENDTIME", "Scheduled", "NA", time,
                                "NA");
                        stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
                                commandInput.getSourceTPData().getTpId(), "FECUCBMEASUREMENTRESULT", "Scheduled", "NA",
                                time, "NA");
                        stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
                                commandInput.getSourceTPData().getTpId(), "FECUCBTHRESHOLD",
                                String.valueOf(commandInput.getFailureThresholdForFEC_UCB()), "NA", time, "NA");
                        if (isQmarginEnabled) {
                            stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
                                    commandInput.getSourceTPData().getTpId(), "QMARGIN_STARTTIME", "Scheduled", "NA",
                                    time, "NA");
                            stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
                                    commandInput.getSourceTPData().getTpId(), "QMARGIN_ENDTIME", "Scheduled", "NA", time,
                                    "NA");
                            stHelper.insertServiceTestData(commandInput.getTestId(), otsigConnId,
                                    commandInput.getSourceTPData().getTpId(), "QMARGINMEASUREMENTRESULT", "Scheduled",
                                    "NA", time, "NA");
                        }

                    }

                    if (commandInput.isControlPlaneOduj()) {
                        logger.debug("CP Case insert Routetype working");
                        if (commandInput.getRouteType() != null) {
                            stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                                    commandInput.getSourceTPData().getTpId(), "ROUTE_TYPE", commandInput.getRouteType(),
                                    "NA", time, "NA");
                        } else if (commandInput.getRouteTypeProtection() != null) {
                            logger.debug("CP Case insert Routetype protection");
                            stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                                    commandInput.getSourceTPData().getTpId(), "ROUTE_TYPE_PROTECTION",
                                    commandInput.getRouteTypeProtection(), "NA", time, "NA");
                        }
                    }

                    // START_PERIOD stores the shared timestamp as Timestamp text, and the same
                    // instant goes in the row's own time column.
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), stHelper.START_PERIOD, time.toString(), "NA",
                            time, "NA");
                    // The rows from here on record the custom test's settings (type, direction,
                    // scope, fiber jumpers, monitoring, job and connection name) against the
                    // connect id, so they can be read back from the data table.
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), stHelper.TEST_TYPE, commandInput.getTestType(),
                            "NA", time , "NA");
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), stHelper.TEST_DIRECTION,
                            commandInput.getTestDirection(), "NA", time, "NA");
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), stHelper.TEST_SCOPE, commandInput.getTestScope(),
                            "NA", time, "NA");
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), stHelper.EXTERNAL_FIBER_JUMPERS,
                            commandInput.getExternalFiberJumpers(), "NA", time, "NA");
                    

                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), stHelper.ETHERNET_IDLE_MONITORING_DIRECTION,
                            commandInput.getDirection(), "NA", time, "NA");
                    // Integer division truncates, so a frequency of 90500 is stored as "90" and
                    // anything below 1000 as "0".
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), stHelper.ETHERNET_IDLE_MEASUREMENT_FREQUENCY,
                            String.valueOf((commandInput.getEthernetIdleMeasurementFrequency() / 1000L)), "NA", time, "NA");
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), stHelper.ETHERNET_IDLE_OBSERVATION_PERIOD,
                            String.valueOf(commandInput.getEthernetIdleObservationPeriod()), "NA", time, "NA");
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), stHelper.JOB_ID,
                            String.valueOf(commandInput.getJobId()), "NA", time, "NA");
                    // Written in addition to the "enabled"/"disabled" row above, so Q-margin state
                    // is stored in two forms for custom tests.
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), stHelper.QMARGIN_MONITORING,
                            String.valueOf(isQmarginEnabled), "NA", time, "NA");
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), stHelper.ISCUSTOMST,
                            String.valueOf(commandInput.isCustomServiceTesting()), "NA", time, "NA");
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), stHelper.CONNECTION_NAME,
                            commandInput.getConnectionName(), "NA", time, "NA");
                    // The ODU type picks the key under which the custom BBE threshold is stored,
                    // with at most one of the five listed types matching; any other ODU type
                    // writes no type-specific BBE threshold row.
                    if (commandInput.getOduType() == 0x00EC) { // ODU4 OduType =236
                        stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                                commandInput.getSourceTPData().getTpId(),
                                stHelper.FAILURE_THRESHOLD_FOR_ODU_BBE_ODU4, commandInput.getBbeCustomThreshold(), "NA",
                                time, "NA");

                    } else if (commandInput.getOduType() == 0x00F8) { // ODUFLEX OduType =248
                        stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                                commandInput.getSourceTPData().getTpId(),
                                stHelper.FAILURE_THRESHOLD_FOR_ODU_BBE_ODUFLEX, commandInput.getBbeCustomThreshold(),
                                "NA", time, "NA");

                    } else if (commandInput.getOduType() == 0x008C) { // ODUTC1 OduType =140
                        stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                                commandInput.getSourceTPData().getTpId(), stHelper.FAILURE_THRESHOLD_FOR_ODU_BBE_ODUTC1,
                                commandInput.getBbeCustomThreshold(), "NA", time, "NA");

                    } else if (commandInput.getOduType() == 0x008A) { // ODUTC4 OduType =138
                        stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                                commandInput.getSourceTPData().getTpId(), stHelper.FAILURE_THRESHOLD_FOR_ODU_BBE_ODUTC4,
                                commandInput.getBbeCustomThreshold(), "NA", time, "NA");

                    } else if (commandInput.getOduType() == 0x0088) { // ODUTC8 OduType =136
                        stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                                commandInput.getSourceTPData().getTpId(), stHelper.FAILURE_THRESHOLD_FOR_ODU_BBE_ODUTC8,
                                commandInput.getBbeCustomThreshold(), "NA", time, "NA");

                    }

                    // Signal type is matched case-insensitively against three rates to pick the
                    // CVPCS threshold key; a null or unlisted signal type writes no per-rate CVPCS
                    // row.
                    if ((commandInput.getSignalType() != null) && (commandInput.getSignalType().equalsIgnoreCase("100GbE"))) {
                        stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                                commandInput.getSourceTPData().getTpId(), stHelper.FAILURE_THRESHOLD_FOR_CVPCS_100G,
                                String.valueOf(commandInput.getCvpcsCustomThreshold()), "NA", time, "NA");
                    } else if ((commandInput.getSignalType() != null) && commandInput.getSignalType().equalsIgnoreCase("400GbE")) {
                        stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                                commandInput.getSourceTPData().getTpId(), stHelper.FAILURE_THRESHOLD_FOR_CVPCS_400G,
                                String.valueOf(commandInput.getCvpcsCustomThreshold()), "NA", time, "NA");
                    } else if ((commandInput.getSignalType() != null) && commandInput.getSignalType().equalsIgnoreCase("800GbE")) {
                        stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                                commandInput.getSourceTPData().getTpId(), stHelper.FAILURE_THRESHOLD_FOR_CVPCS_800G,
                                String.valueOf(commandInput.getCvpcsCustomThreshold()), "NA", time, "NA");
                    }
                    
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), stHelper.FAILURE_THRESHOLD_FOR_ODU_UAS,
                            String.valueOf(commandInput.getFailureThresholdForODUUAS()), "NA", time, "NA");
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), stHelper.FAILURE_THRESHOLD_FOR_FEC_UCB,
                            String.valueOf(commandInput.getFailureThresholdForFEC_UCB()), "NA", time, "NA");
                    
                    // Optional PM counters are stored as the collection's toString text, and only
                    // when the collection is non-empty.
                    if (!commandInput.getPmCounters().isEmpty()) {
                        stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                                commandInput.getSourceTPData().getTpId(), stHelper.OPTIONAL_PM,
                                commandInput.getPmCounters().toString(), "NA", time, "NA");
                    }

                    // Latency settings and placeholders are written for every custom type except
                    // the test-signal type (case-insensitive), so a plain test-signal run has no
                    // latency rows.
                    if (!commandInput.getTestType().equalsIgnoreCase(stHelper.TESTSIGNAL)) {
                        // Same division by 1000L as the idle frequency, e.g. 60000 is stored as
                        // "60".
                        stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                                commandInput.getSourceTPData().getTpId(), stHelper.LATENCY_MEASUREMENT_FREQUENCY,
                                String.valueOf(commandInput.getLatencyMeasurementFrequency() / 1000L), "NA", time, "NA");
                        stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                                commandInput.getSourceTPData().getTpId(), stHelper.LATENCY_OBSERVATION_PERIOD,
                                String.valueOf(commandInput.getLatencyObservationPeriod()), "NA", time, "NA");
                    
                        stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                                commandInput.getSourceTPData().getTpId(), "LATENCY_STARTTIME", "Scheduled", "NA", time, "NA");
                        stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                                commandInput.getSourceTPData().getTpId(), "LATENCY_ENDTIME", "Scheduled", "NA", time , "NA");
                    }

                    // Same cleanup call as the on-demand branch, made after all rows for this
                    // custom test are in place.
                    stHelper.deleteServiceTestResults(commandInput.getConnectId(), stHelper.NoOfDataSets());
                    logger.debug("EthernetIdleTestSignalStartAEndCmd::preExecutionProcess-updated test status for Custom Scenarios");

                }
            }
        } else if (commandInput.isCustomServiceTesting()
                && commandInput.getTestType().equalsIgnoreCase("errorInsertion")) {
            logger.debug("Enters for Custom Scenarios and Error Insertion");
            if (commandInput != null) {
                if (commandInput.getConnectId() != 0) {

                    stHelper.updateInitialConnectionParamsForBBE(commandInput.getConnectId());
                    // In addition to the BBE reset shared with the other branches, this branch
                    // also resets the connection's initial error parameters.
                    stHelper.updateInitialConnectionParamsForERROR(commandInput.getConnectId());
                    if (!commandInput.isOPSBConnection()) {
                        stHelper.updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(),
                                stHelper.INPROGRESS);
                    }
                    stHelper.updateOLCState(commandInput.getConnectId(), commandInput.getConnectionId(),
                            stHelper.INPROGRESS);
                    logger.debug("commandInput.getTestType():{}", commandInput.getTestType());
                    stHelper.insertServiceTestResult(commandInput.getTestId(), commandInput.getSupportedTestSignal(),
                            commandInput.getConnectId(), commandInput.getInvarientConnId(), stHelper.INPROGRESS, "-",
                            "UNLOCKED");
                    // Here the TP id list is inserted before the shared timestamp is taken, an
                    // earlier point than in the other two branches.
                    stHelper.insertTpIdList(commandInput);
                    Timestamp time = stHelper.getCurrentTime();


                    if (!commandInput.isOPSBConnection()) {
                        logger.debug("PK unp case");
                        stHelper.setPmDataForGui(commandInput);
                    }

                    if (commandInput.isOPSBConnection()) {
                        logger.debug("OPSB Case insert Protection Role");
                        stHelper.setPmDataForGui(commandInput);
                        if (commandInput.getProtectionRole() != null) {
                            logger.debug("OPSB Case insert Protection Role has value");
                            stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                                    commandInput.getSourceTPData().getTpId(), "PROTECTION_ROLE",
                                    commandInput.getProtectionRole(), "NA", time, "NA");
                        }
                    }

                    if (commandInput.isControlPlaneOduj()) {
                        logger.debug("CP Case insert Routetype working");
                        if (commandInput.getRouteType() != null) {
                            stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                                    commandInput.getSourceTPData().getTpId(), "ROUTE_TYPE", commandInput.getRouteType(),
                                    "NA", time, "NA");
                        } else if (commandInput.getRouteTypeProtection() != null) {
                            logger.debug("CP Case insert Routetype protection");
                            stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                                    commandInput.getSourceTPData().getTpId(), "ROUTE_TYPE_PROTECTION",
                                    commandInput.getRouteTypeProtection(), "NA", time, "NA");
                        }
                    }

                
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), stHelper.START_PERIOD, time.toString(), "NA", time, "NA");
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), stHelper.TEST_TYPE, commandInput.getTestType(),
                            "NA", time, "NA");
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), stHelper.TEST_DIRECTION,
                            commandInput.getTestDirection(), "NA", time, "NA");
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), stHelper.TEST_SCOPE, commandInput.getTestScope(),
                            "NA", time, "NA");

                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), stHelper.EXTERNAL_FIBER_JUMPERS, commandInput.getExternalFiberJumpers(),
                            "NA", time, "NA");
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), stHelper.JOB_ID,
                            String.valueOf(commandInput.getJobId()), "NA", time, "NA");

                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), stHelper.ISCUSTOMST,
                            String.valueOf(commandInput.isCustomServiceTesting()), "NA", time, "NA");
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), stHelper.CONNECTION_NAME,
                            commandInput.getConnectionName(), "NA", time, "NA");
                    if (!commandInput.getPmCounters().isEmpty()) {
                        stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                                commandInput.getSourceTPData().getTpId(), stHelper.OPTIONAL_PM,
                                commandInput.getPmCounters().toString(), "NA", time, "NA");
                    }

                    // The error-monitoring observation period, frequency and direction are read
                    // from helper fields rather than the request, so every error-insertion test
                    // records the same values.
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), stHelper.ERROR_INSERTION_MONITORING_OBSERVATION_PERIOD,
                            String.valueOf(stHelper.errorObservationPeriod), "NA", time, "NA");
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), stHelper.ERROR_INSERTION_MONITORING_FREQUENCY,
                            String.valueOf(stHelper.errorMeasurementFrequency), "NA", time, "NA");
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
                            commandInput.getSourceTPData().getTpId(), stHelper.ERROR_INSERTION_MONITORING_DIRECTION,
                            stHelper.errorinsertionDirection, "NA", time, "NA");
                   
                    // "UniDirectional" and "UnidirectionalZA" (case-insensitive) get the
                    // ZA-suffixed start/end keys; any other direction, e.g. "Bidirectional", gets
                    // the plain keys.
                    if (!(commandInput.getTestDirection().equalsIgnoreCase("UniDirectional")
                            || commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA"))) {
                        logger.debug("else block kdm");
                        stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                                commandInput.getSourceTPData().getTpId(), "errorInsertionStartTime", "Scheduled", "NA",
                                time, "NA");
                        stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                                commandInput.getSourceTPData().getTpId(), "errorInsertionEndTime", "Scheduled", "NA",
                                time, "NA");

                    } else {
                        logger.debug("kdm inserting a end with tpid : {}", commandInput.getSourceTPData().getTpId());
                        stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                                commandInput.getSourceTPData().getTpId(), "errorInsertionStartTimeZA", "Scheduled", "NA",
                                time, "NA");
                        stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                                commandInput.getSourceTPData().getTpId(), "errorInsertionEndTimeZA", "Scheduled", "NA",
                                time, "NA");

                    }
                    // The error-count placeholder is written whichever direction keys were chosen.
                    stHelper.insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
                            commandInput.getSourceTPData().getTpId(), "errorCountResult", "Scheduled", "NA", time, "NA");
                    stHelper.deleteServiceTestResults(commandInput.getConnectId(), stHelper.NoOfDataSets());
                    logger.debug("EthernetIdleTestSignalStartAEndCmd::preExecutionProcess-updated test status");

                }
            }
        }

        // Reached on every path, including requests that matched no branch, and returns whatever
        // the superclass step returns.
        return super.preExecutionProcess();

    }

}
