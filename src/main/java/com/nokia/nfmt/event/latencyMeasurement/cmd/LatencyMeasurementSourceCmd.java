/*
 * Sends the latency measurement command toward the source termination point. Before storing, it
 * captures the request data and routes the command to the adapter named from the source EML domain
 * id. Response handling is left to the base class after a debug log line.
 */
package com.nokia.nfmt.event.latencyMeasurement.cmd;

import com.nokia.nfmt.event.latencyMeasurement.model.LatencyMeasurementRequestData;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.LinkedHashMap;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * This class represents the service operation command for source tp.
 */
@Component("com.nokia.nfmt.event.latencyMeasurement.cmd.LatencyMeasurementSourceCmd")
@Scope("prototype")
public class LatencyMeasurementSourceCmd extends AbstractCmd {

    /**
     * Set only when the object acted upon is a LatencyMeasurementRequestData; otherwise it stays
     * null and routing is skipped.
     */
    private LatencyMeasurementRequestData commandInput;

    /**
     * Logs an error and returns without a target locator when the request is of another type.
     */
    @Override
    public void processCommandBeforeStoring() {

        OtnObject commandMadeFor = getObjectActedUpon();
        if (commandMadeFor instanceof LatencyMeasurementRequestData) {
            this.commandInput = ((LatencyMeasurementRequestData) getObjectActedUpon());
        }
        LOG.debug("Inside processCommandBeforeStoring {}", (commandInput));

        if (commandInput == null) {
            LOG.error("commandInput is null");
            return;
        }
        LOG.debug("before saveNetworkCommandData");
        saveNetworkCommandData(commandInput);
    }

    /**
     * With a source domain id of 12 the adapter name becomes "EML_12_SNA". An absent
     * additionalInfo map is replaced by an empty LinkedHashMap before the locator is set.
     */
    private void saveNetworkCommandData(LatencyMeasurementRequestData req) {
        TargetLocatorInfo target = new TargetLocatorInfo();

        if (target != null) {
            target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");
        }

        if (target.additionalInfo == null) {
            target.additionalInfo = new LinkedHashMap<>();
        }

        setTargetLocator(target);
        LOG.debug("Leaving saveNetworkCommandData");
    }

    /**
     * Adds only a debug line; all response processing stays in AbstractCmd.
     */
    @Override
    public void handleResponse(Object response) {
        LOG.debug("Inside handleResponse");
        super.handleResponse(response);
    }

}
