/*
 * Command for the source side of a TCM latency measurement. Before the command is stored, it takes
 * the request data from the object acted upon and sets a target locator that points at the EML
 * adapter of the source NE's domain. Response handling is left to the base class.
 */
package com.nokia.nfmt.event.latencyMeasurement.cmd;

import com.nokia.nfmt.event.latencyMeasurement.model.TCMLatencyMeasurementRequestData;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.LinkedHashMap;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Defines behavior of the TCM latency measurement source command
 */

@Component("com.nokia.nfmt.event.latencyMeasurement.cmd.TCMLatencyMeasurementSourceCmd")
@Scope(value = ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class TCMLatencyMeasurementSourceCmd extends AbstractCmd {

    /**
     * Set only when the object acted upon is TCMLatencyMeasurementRequestData. Otherwise it stays
     * null, and no target locator is set.
     */
    private TCMLatencyMeasurementRequestData commandInput;

    @Override
    public void processCommandBeforeStoring() {

        OtnObject commandMadeFor = this.getObjectActedUpon();

        if (commandMadeFor instanceof TCMLatencyMeasurementRequestData) {

            this.commandInput = (TCMLatencyMeasurementRequestData) this.getObjectActedUpon();
        }
        LOG.debug("TCMLatencyMeasurementSourceCmd:: Inside processCommandBeforeStoring {}", commandInput);

        if (commandInput == null) {

            LOG.error("commandInput is null");
            return;
        }

        LOG.debug("before saveNetworkCommandData");
        saveNetworkCommandData(commandInput);
    }

    private void saveNetworkCommandData(TCMLatencyMeasurementRequestData req) {

        TargetLocatorInfo target = new TargetLocatorInfo();

        if (target != null) {
            // For example, source EML domain id 5 gives the adapter name "EML_5_SNA".
            target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");
        }

        // The additional-info map is always present after this step, empty when newly created.
        if (target.additionalInfo == null) {
            target.additionalInfo = new LinkedHashMap<>();
        }
        this.setTargetLocator(target);

        LOG.debug("Leaving saveNetworkCommandData");
    }

    @Override
    public void handleResponse(Object response) {
        LOG.debug("TCMLatencyMeasurementSourceCmd:: Inside handleResponse");
        
        super.handleResponse(response);
    }
    
}
