/*
 * A Spring prototype command that acts on a ServiceTestingRequestData and targets the adapter
 * named from the request's sink EML domain id. processCommandBeforeStoring stores the request and
 * sets the locator. mayIProceedForDoWrite decides whether the write runs, and skips non-custom
 * tests altogether. handleResponse reads five per-connection counter statuses and records a
 * multi-threshold result when more than one is in maintenance. It also applies the abort flag to
 * the BBE status, updates the test result, and hands the response to the base class.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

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

/**
 * Registered under its fully qualified class name; each lookup yields a new instance with its own
 * commandInput.
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleTestSignalStopZEndCmd")
@Scope("prototype")
public class EthernetIdleTestSignalStopZEndCmd extends AbstractCmd {

    private static Logger logger = LoggerFactory.getLogger(EthernetIdleTestSignalStopZEndCmd.class);
    /**
     * Filled only by processCommandBeforeStoring; remains null if the acted-upon object is not a
     * ServiceTestingRequestData.
     */
    private ServiceTestingRequestData commandInput;

    @Autowired
    private ServiceTestingHelper stHelper;

    @Override
    protected void processCommandBeforeStoring() {

        OtnObject commandMadeFor = getObjectActedUpon();
        // Any other OtnObject type, or null, leaves commandInput unset.
        if (commandMadeFor instanceof ServiceTestingRequestData) {
            commandInput = (ServiceTestingRequestData) getObjectActedUpon();
        }
        logger.debug("EthernetIdleTestSignalStopZEndCmd:: Inside processCommandBeforeStoring {}", commandInput);
        // An early return here means saveNetworkCommandData never runs and no target locator is
        // set.
        if (commandInput == null) {
            logger.error("commandInput is null");
            return;
        }

        logger.debug("before saveNetworkCommandData");
        saveNetworkCommandData(commandInput);

    }

    private void saveNetworkCommandData(ServiceTestingRequestData req) {

        TargetLocatorInfo target = new TargetLocatorInfo();
        // The sink domain id picks the Z-end adapter. The format call only passes the concatenated
        // text through, so a sink id of 7 yields "EML_7_SNA".
        target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId() + "_SNA");

        // Gives the new locator an empty insertion-ordered map only if it has none, so
        // additionalInfo is non-null when handed on.
        if (target.additionalInfo == null) {
            target.additionalInfo = new LinkedHashMap<>();
        }

        // Passes the locator to the base class; this is the only place this command sets it.
        setTargetLocator(target);
        logger.debug("Leaving saveNetworkCommandData");
    }

    // 0 proceeds with the write, 2 skips it
    protected int mayIProceedForDoWrite() {
        int shouldSkip = -1;
        OtnObject commandMadeFor = getObjectActedUpon();
        shouldSkip = stHelper.skipCommand(commandMadeFor);
        // A direct cast of the acted-upon object; this local shadows the field of the same name.
        ServiceTestingRequestData commandInput = (ServiceTestingRequestData) getObjectActedUpon();
        logger.debug("isCustomSt:{}", commandInput.isCustomServiceTesting());
        logger.debug("test direction:{}", commandInput.getTestDirection());
        logger.debug("test Scope:{}", commandInput.getTestScope());

        // Outcomes: a non-custom test gives 2; a custom Bidirectional test whose scope is not
        // "line to client" gives 2; every other custom test gives 0. A custom unidirectional test
        // therefore runs at both ends, and a bidirectional one runs at only one end.
        if (commandInput.isCustomServiceTesting() == false) {
            shouldSkip = 2;
        } else if (commandInput.isCustomServiceTesting()) {
            String testDirection = commandInput.getTestDirection();
            // Both comparisons ignore case, and the scope is read only when the direction is
            // Bidirectional. Custom tests need a non-null direction.
            if (testDirection.equalsIgnoreCase("Bidirectional") && !commandInput.getTestScope().equalsIgnoreCase("line to client")) {
                logger.debug("Enters to skip Z end Testsignal Since Test scope is other than Line to Client");
                shouldSkip = 2;

            } else {
                logger.debug("Enters here to Proceed for all other Scenarios");
                shouldSkip = 0;
            }
        }
        logger.debug("Exiting EthernetIdleTestSignalStopZEndCmd mayIProceed with shouldSkip:{}", shouldSkip);

        return shouldSkip;
    }

    @Override
    public void handleResponse(Object response) {
        logger.info("EthernetIdleTestSignalStopZEndCmd:: Inside handleResponse");
        // The trail map feeds only the multi-threshold update.
        Map<Long, List<TPData>> otsigTrailMap = commandInput.getTrailConnIdMap();
        Map<String, String> counterStatus = new HashMap<>();
        // Each counter status is fetched by connect id under its short name. CVPCS comes from the
        // TESTSTATUSPCS parameter, and missing values are stored as null.
        counterStatus.put("BBE", stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUSBBE"));
        counterStatus.put("UAS", stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUSUAS"));
        counterStatus.put("CVPCS", stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUSPCS"));
        counterStatus.put("FECUCB", stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUSFECUCB"));
        counterStatus.put("QMARGIN", stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUSQMARGIN"));
        logger.debug("counterStatus:{}", counterStatus);
        // Collects the counter names whose status equals MAINTENANCE, ignoring case. Null values
        // are dropped. The order follows HashMap iteration and is unspecified, and the resulting
        // list cannot be modified.
        List<String> maintenanceParameters = counterStatus.entrySet().stream().filter(
                entry -> stHelper.MAINTENANCE.equalsIgnoreCase(entry.getValue())).map(Map.Entry::getKey).toList();
        logger.debug("maintenanceParameters:{}", maintenanceParameters);

        // Requires at least two counters in maintenance. UAS and QMARGIN both matching gives size
        // 2 and triggers the update; a single match does not.
        if (maintenanceParameters.size() > 1) {
            logger.debug("Enters to update Multiple measurements exceed threshold.");
            stHelper.updateTablesWhenMultipleThresholdExceeds(commandInput.getTestId(), commandInput.getConnectId(),
                    commandInput.getConnectionId(), maintenanceParameters, counterStatus, otsigTrailMap);
        }
        // Read after the threshold update, so the counterStatus passed there reflects the BBE
        // status before any abort.
        String testStatus_abort = stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS_ABORT");
        // Only a value of "true", in any letter case, triggers the abort path; null is treated as
        // no abort.
        if (testStatus_abort != null && testStatus_abort.equalsIgnoreCase("true")) {
            // Only the BBE status changes to ABORTED; the other counters keep their stored
            // statuses.
            stHelper.updateConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUSBBE", stHelper.ABORTED);
            stHelper.updateTablesWhenTestAborts(commandInput.getConnectId(), commandInput.getConnectionId(),
                    commandInput.getTestId(), stHelper.ETHERNETIDLE, stHelper.bbeDirection);
        }

        // Ordered after the abort handling, so the result update runs with any ABORTED status
        // already written.
        stHelper.updateTestResult(commandInput.getConnectId());

        // Debug logging of the helper's static maps only; nothing is modified.
        logger.debug("Closing Map status:: getTrailIdReqMap for testid: {}, connectionid: {}, Fecucb First Map: {}", commandInput.getTestId(), commandInput.getConnectId(), ServiceTestingHelper.getTrailIdReqMap());
        logger.debug("Closing Map status:: getFecUcbEthernetIdleDataonAEnd for testid: {}, connectionid: {}, AEND Fecucb Second Map: {}", commandInput.getTestId(), commandInput.getConnectId(), ServiceTestingHelper.getFecUcbEthernetIdleDataonAEnd());
        logger.debug("Closing Map status:: getFecUcbEthernetIdleDataonZEnd for testid: {}, connectionid: {}, ZEND Fecucb Second Map: {}", commandInput.getTestId(), commandInput.getConnectId(), ServiceTestingHelper.getFecUcbEthernetIdleDataonZEnd());
        logger.debug("Closing Map status:: getTrailIdReqMapForQmargin for testid: {}, connectionid: {}, QMargin First Map: {}", commandInput.getTestId(), commandInput.getConnectId(), ServiceTestingHelper.getTrailIdReqMapForQmargin());
        logger.debug("Closing Map status:: getQMarginEthernetIdleDataonAEnd for testid: {}, connectionid: {}, AEND QMargin Second Map: {}", commandInput.getTestId(), commandInput.getConnectId(), ServiceTestingHelper.getQMarginEthernetIdleDataonAEnd());
        logger.debug("Closing Map status:: getQMarginEthernetIdleDataonZEnd for testid: {}, connectionid: {}, ZEND QMargin Second Map: {}", commandInput.getTestId(), commandInput.getConnectId(), ServiceTestingHelper.getQMarginEthernetIdleDataonZEnd());
        logger.debug("Closing Map status:: getETHERNETIDLEMAP() for testid: {}, connectionid: {}, AEND BBE and UAS Data Map: {}", commandInput.getTestId(), commandInput.getConnectId(), ServiceTestingHelper.getETHERNETIDLEMAP());
        // The base class receives the response only after all table updates have run.
        super.handleResponse(response);
    }


}
