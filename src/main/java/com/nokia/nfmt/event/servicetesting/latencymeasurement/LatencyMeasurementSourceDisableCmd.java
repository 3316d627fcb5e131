package com.nokia.nfmt.event.servicetesting.latencymeasurement;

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
 * Command that disables a latency measurement on the source TP.
 *
 */
@Component("com.nokia.nfmt.event.servicetesting.latencymeasurement.LatencyMeasurementSourceDisableCmd")
@Scope("prototype")
public class LatencyMeasurementSourceDisableCmd extends AbstractCmd {

    @Autowired
    private ServiceTestingHelper stHelper;
	private static Logger logger = LoggerFactory.getLogger(LatencyMeasurementSourceDisableCmd.class);

    private ServiceTestingRequestData commandInput;

    /**
     *
     * This method is used to identify the adapter name on the basis of the source EML domain id
     * and sends the command to the Source TP's adapter.
     *
     */
    @Override
    public void processCommandBeforeStoring() {
        OtnObject commandMadeFor = getObjectActedUpon();
        if(commandMadeFor instanceof ServiceTestingRequestData){
          // The input is kept only when the acted-upon object is a ServiceTestingRequestData;
          // otherwise the field keeps any earlier value, or null.
          commandInput = (ServiceTestingRequestData)getObjectActedUpon();
        }

        logger.debug("LatencyMeasurementSourceDisableCmd:: Inside processCommandBeforeStoring{}", commandInput);

        // With no input, no target locator is set and the method returns early.
        if (commandInput == null) {
            logger.error("commandInput is null");
            return;
        }
        logger.debug("before saveNetworkCommandData");
        saveNetworkCommandData(commandInput);
    }
    
    private void saveNetworkCommandData(ServiceTestingRequestData req) {
        TargetLocatorInfo target = new TargetLocatorInfo();
        // The disable request goes to the same source adapter as the start request, named from the
        // source EML domain id, for example "EML_12_SNA".
        target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");
        // A map is created only when the new locator lacks one, so additionalInfo is never null
        // when the locator is set.
        if (target.additionalInfo == null) {
            target.additionalInfo = new LinkedHashMap<>();
        }
        setTargetLocator(target);
        logger.debug("Leaving saveNetworkCommandData");
    }
    /**
     *
     * This method logs and delegates the adapter response to the parent command.
     *
     */    
    @Override
    public void handleResponse(Object response) {
        logger.debug("LatencyMeasurementSourceDisableCmd:: Inside handleResponse");
        super.handleResponse(response);
    }

    /**
     *
     * This method returns the skip decision of the service testing helper for the acted-upon object.
     *
     */
    protected int mayIProceedForDoWrite() {
        // The -1 default is always replaced by the helper's result; unlike the start command, this
        // one records no test data before execution.
        int shouldSkip = -1;

        OtnObject commandMadeFor = getObjectActedUpon();
        shouldSkip = stHelper.skipCommand(commandMadeFor);
        return shouldSkip;
    }
    
}
