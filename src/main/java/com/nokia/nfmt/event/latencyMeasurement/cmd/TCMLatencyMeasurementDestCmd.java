/*
 * Sends the TCM latency measurement command toward the destination termination point. Before
 * storing, it captures the TCM request data and routes the command to the adapter named from the
 * sink EML domain id, unlike the source command, which uses the source id. Responses go to the
 * base class after a debug log line.
 */
package com.nokia.nfmt.event.latencyMeasurement.cmd;

import com.nokia.nfmt.event.latencyMeasurement.model.TCMLatencyMeasurementRequestData;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.LinkedHashMap;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * This class represents the service operation command for destination tp.
 */
@Component("com.nokia.nfmt.event.latencyMeasurement.cmd.TCMLatencyMeasurementDestCmd")
@Scope("prototype")
public class TCMLatencyMeasurementDestCmd extends AbstractCmd {

    /**
     * Set only when the object acted upon is a TCMLatencyMeasurementRequestData; otherwise it
     * stays null and no target locator is set.
     */
    private TCMLatencyMeasurementRequestData commandInput;

    /**
     * A request of another type is logged as an error, and the command is stored without routing
     * information.
     */
    @Override
    public void processCommandBeforeStoring() {

        OtnObject commandMadeFor = getObjectActedUpon();
        if (commandMadeFor instanceof TCMLatencyMeasurementRequestData) {
            this.commandInput = ((TCMLatencyMeasurementRequestData) getObjectActedUpon());
        }
        LOG.debug("TCMLatencyMeasurementDestCmd:: Inside processCommandBeforeStoring{}", (commandInput));

        if (commandInput == null) {
            LOG.error("commandInput is null");
            return;
        }
        LOG.debug("before saveNetworkCommandData");
        saveNetworkCommandData(commandInput);
    }

    /**
     * The adapter name uses the sink domain id, so a value of 4 gives "EML_4_SNA". A missing
     * additionalInfo map is replaced by an empty LinkedHashMap before the locator is set.
     */
    private void saveNetworkCommandData(TCMLatencyMeasurementRequestData req) {
        TargetLocatorInfo target = new TargetLocatorInfo();

        if (target != null) {
            target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId() + "_SNA");
        }

        if (target.additionalInfo == null) {
            target.additionalInfo = new LinkedHashMap<>();
        }

        setTargetLocator(target);
        LOG.debug("Leaving saveNetworkCommandData");
    }

    /**
     * Only logs; AbstractCmd handles the response itself.
     */
    @Override
    public void handleResponse(Object response) {
        LOG.debug("TCMLatencyMeasurementDestCmd:: Inside handleResponse");
        super.handleResponse(response);
    }

}
