/*
 * Supplies the command framework with the objects to act on. When the acted-upon object is a
 * PmBinReqDataWrapper, that wrapper is the only target; otherwise the list is empty.
 */
package com.nokia.oms1350.wdm.cmd.pmbin;

import com.nokia.oms.cmd.AbstractCmdRequest;
import com.nokia.oms.cmd.ExtensionPoint;
import com.nokia.oms.cmd.RequestCompletionCallback;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.oms1350.wdm.cmd.pmbin.PmBinReq")
@Scope("prototype")
public class PmBinReq extends AbstractCmdRequest {
    public PmBinReq() {
    }

    @Override
    public RequestCompletionCallback getRequestCompletionCallback() {
        return super.getRequestCompletionCallback();
    }

    @ExtensionPoint
    protected List<OtnObject> getObjectsForCommand(String commandName, String commandScope,
            String condition) {

        List<OtnObject> objs = new ArrayList<OtnObject>();
        // Command name, scope and condition are not consulted, so the result always has zero or
        // one element, and the same wrapper instance is passed on.
        if (getObjectActedUpon() instanceof PmBinReqDataWrapper) {
        	PmBinReqDataWrapper reqData = (PmBinReqDataWrapper) getObjectActedUpon();
            objs.add(reqData);
        }
        return objs;
    }
}
