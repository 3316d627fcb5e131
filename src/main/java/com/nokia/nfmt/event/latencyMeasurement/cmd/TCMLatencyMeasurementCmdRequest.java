/*
 * Supplies the objects its commands act on: a TCMLatencyMeasurementRequestData acted upon becomes
 * the single command object, and anything else yields none.
 */
package com.nokia.nfmt.event.latencyMeasurement.cmd;

import com.nokia.nfmt.event.latencyMeasurement.model.TCMLatencyMeasurementRequestData;
import com.nokia.oms.cmd.AbstractCmdRequest;
import com.nokia.oms.cmd.ExtensionPoint;
import com.nokia.oms.cmd.RequestCompletionCallback;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.latencyMeasurement.cmd.TCMLatencyMeasurementCmdRequest")
@Scope("prototype")
public class TCMLatencyMeasurementCmdRequest extends AbstractCmdRequest {

    /**
     * Returns the base class callback unchanged.
     */
    @Override
    public RequestCompletionCallback getRequestCompletionCallback() {
        return super.getRequestCompletionCallback();
    }

    /**
     * The command name, scope and condition are not consulted. The list holds the request itself
     * when the acted-upon object has the TCM request type, and is empty otherwise.
     */
    @ExtensionPoint
    protected List<OtnObject> getObjectsForCommand(String commandName, String commandScope, String condition) {

        List<OtnObject> objs = new ArrayList<OtnObject>();
        if (getObjectActedUpon() instanceof TCMLatencyMeasurementRequestData) {
            TCMLatencyMeasurementRequestData reqData = (TCMLatencyMeasurementRequestData) getObjectActedUpon();
            objs.add(reqData);
        }

        return objs;
    }
}
