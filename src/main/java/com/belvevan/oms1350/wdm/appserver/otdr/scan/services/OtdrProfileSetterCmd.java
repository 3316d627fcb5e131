/*
 * Prototype-scoped command whose pre-store hook reads the object it acts on. When that object is
 * an OtdrProfileSetRequestData, the hook sets the command's target locator to an adapter named
 * from the request's EML domain id. For any other object, this class logs an error and sets no
 * locator. Responses are logged and passed to the base class handling.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.LinkedHashMap;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrProfileSetterCmd")
@Scope("prototype")
public class OtdrProfileSetterCmd extends AbstractCmd {

    /**
     * Set only by processCommandBeforeStoring; null until then, or when the acted-upon object has
     * another type.
     */
    private OtdrProfileSetRequestData commandInput;

    @Override
    public void processCommandBeforeStoring() {
        OtnObject commandMadeFor = getObjectActedUpon();
        // instanceof is false for null, so a missing object takes the same path as a wrong type.
        if (commandMadeFor instanceof OtdrProfileSetRequestData) {
            commandInput = (OtdrProfileSetRequestData) getObjectActedUpon();
        }

        LOG.debug("OtdrProfileSetterCmd:: Inside processCommandBeforeStoring{}", commandInput);

        if (commandInput == null) {
            LOG.error("commandInput is null");
            return;
        }
        LOG.debug("before saveNetworkCommandData");
        saveNetworkCommandData(commandInput);
    }

    private void saveNetworkCommandData(OtdrProfileSetRequestData req) {
        // target locator is the EML adapter of the request's domain
        TargetLocatorInfo target = new TargetLocatorInfo();
        // Example: domain id 7 gives "EML_7_SNA"; the "%s" format returns the concatenated string
        // unchanged.
        target.adapterName = String.format("%s", "EML_" + req.getEmlDomId() + "_SNA");

        // Keeps any map the locator already has; otherwise it supplies an empty insertion-ordered
        // one.
        if (null == target.additionalInfo) {
            target.additionalInfo = new LinkedHashMap<>();
        }
        setTargetLocator(target);

        LOG.debug("Leaving saveNetworkCommandData");
    }

    @Override
    public void handleResponse(Object response) {
        LOG.debug("OtdrProfileSetterCmd:: Inside handleResponse");
        super.handleResponse(response);
    }
}
