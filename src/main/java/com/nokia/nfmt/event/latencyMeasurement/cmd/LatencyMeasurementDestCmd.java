/*
 * Command sent toward the sink end of a connection latency measurement. Before the command is
 * stored, it routes itself to the adapter of the sink EML domain. Response handling is inherited
 * apart from a debug log.
 */
package com.nokia.nfmt.event.latencyMeasurement.cmd;

import com.nokia.nfmt.event.latencyMeasurement.model.LatencyMeasurementRequestData;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.LinkedHashMap;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
("com.nokia.nfmt.event.latencyMeasurement.cmd.LatencyMeasurementDestCmd")
@Scope("prototype")
public class LatencyMeasurementDestCmd extends AbstractCmd {
    private LatencyMeasurementRequestData commandInput;
    @Override
    public void processCommandBeforeStoring() {
        OtnObject commandMadeFor = getObjectActedUpon();
        if (commandMadeFor instanceof LatencyMeasurementRequestData) {
            commandInput = (LatencyMeasurementRequestData) getObjectActedUpon();
        }
        LOG.debug("Inside processCommandBeforeStoring {}",commandInput);
        if(commandInput==null){
            LOG.error("commandInput is null");
            return;
        }
        LOG.debug("before saveNetworkCommandData");
        saveNetworkCommandData(commandInput);
    }
    // Builds the adapter name from the sink EML domain id, so domain 12 gives EML_12_SNA. It makes
    // sure additionalInfo is a non-null, insertion-ordered map before setting the target locator.
    private void saveNetworkCommandData(LatencyMeasurementRequestData req) {
        TargetLocatorInfo target = new TargetLocatorInfo();
        if(target!=null){
            target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId() + "_SNA");
        }
        if(target.additionalInfo==null){
            target.additionalInfo = new LinkedHashMap<String, Object>();
        }
        setTargetLocator(target);
        LOG.debug("Leaving saveNetworkCommandData");

    }
    @Override
    public void handleResponse(Object response) {
        LOG.debug("Inside handleResponse");
        super.handleResponse(response);
    }

}
