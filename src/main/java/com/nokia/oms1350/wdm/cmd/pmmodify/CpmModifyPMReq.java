/*
 * Supplies the command framework with its targets. As a prototype-scoped Spring bean, each lookup
 * gets its own instance. Its extension point returns the acted-upon object only when it is a
 * PMMonitorPointsWrapperData.
 */
package com.nokia.oms1350.wdm.cmd.pmmodify;

import com.nokia.oms.cmd.AbstractCmdRequest;
import com.nokia.oms.cmd.ExtensionPoint;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.oms1350.wdm.cmd.pmmodify.CpmModifyPMReq")
@Scope("prototype")
public class CpmModifyPMReq extends AbstractCmdRequest {

    // Returns the wrapped PM monitor points as the object the command acts on
    @ExtensionPoint
    protected List<OtnObject> getObjectsForCommand(String commandName, String commandScope, String condition){
        List<OtnObject> otnObjectList = new ArrayList<OtnObject>();
        // Any other type, or null, fails instanceof and gives an empty list; the wrapper is added
        // whole, never split into its monitor points.
        if (getObjectActedUpon() instanceof PMMonitorPointsWrapperData) {
            PMMonitorPointsWrapperData reqData = (PMMonitorPointsWrapperData) getObjectActedUpon();
            otnObjectList.add(reqData);
        }
        return otnObjectList;
    }
}
