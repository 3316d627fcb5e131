/*
 * Command request for a connection latency measurement. It exposes the
 * LatencyMeasurementRequestData set by the helper as the object its commands act on. When
 * execution ends in a failed state, it records a DM failure time for the service through
 * LatencyMeasurementUtil.
 */
package com.nokia.nfmt.event.latencyMeasurement.cmd;

import com.nokia.nfmt.event.latencyMeasurement.LatencyMeasurementUtil;
import com.nokia.nfmt.event.latencyMeasurement.model.LatencyMeasurementRequestData;
import com.nokia.oms.cmd.AbstractCmdRequest;
import com.nokia.oms.cmd.CmdRequest;
import com.nokia.oms.cmd.CmdRequestCallingContext;
import com.nokia.oms.cmd.ExtensionPoint;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
("com.nokia.nfmt.event.latencyMeasurement.cmd.LatencyMeasurementCmdRequest")
@Scope("prototype")
public class LatencyMeasurementCmdRequest  extends AbstractCmdRequest{
    private static final Logger logger = LoggerFactory.getLogger(LatencyMeasurementCmdRequest.class);
    @Autowired
    private LatencyMeasurementUtil lmUtil;

    /**
    * Get list of objects for command.
    * 
    * @param commandName
    *            is the command name.
    * @param commandScope
    *            is the command scope (CRUD type).
    * @param condition
    *            is the command condition (CRUD related additional info).
    * @return list of objects for command.
    */
    @ExtensionPoint
    protected List<OtnObject> getObjectsForCommand(String commandName, String commandScope, String condition) {
        // Yields a one-element list holding the request data, or an empty list when the acted-upon
        // object has another type.
        List<OtnObject> objs = new ArrayList<OtnObject>();
        if (getObjectActedUpon() instanceof LatencyMeasurementRequestData) {
            LatencyMeasurementRequestData reqData = (LatencyMeasurementRequestData) getObjectActedUpon();
           objs.add(reqData);
        }
        return objs;
}
    
    
    // Runs when the request finishes; only EXEC_FAILED and -2 count as failure. The failure time
    // is the current epoch milliseconds as a string of digits, keyed by the connId that the helper
    // filled from the service id.
    @Override
    public void requestCompleted(CmdRequest request, CmdRequestCallingContext ctx) {
     logger.debug("Request execution status : {}", request.getExecutionStatus()); 
     try { 
            // 2 and -2 are the failed execution states
            if(request.getExecutionStatus()==AbstractCmdRequest.EXEC_FAILED || request.getExecutionStatus()==-2){
                logger.debug("LatencyMeasurementCmdRequest failed");
                LatencyMeasurementRequestData req=(LatencyMeasurementRequestData)getObjectActedUpon();
                logger.debug("setting DM failed timestamp for serviceId {}", req.getConnId());
                lmUtil.updateDmFailedTimeStamp(req.getConnId(), String.valueOf(System.currentTimeMillis()));
            }
        }catch(Exception e){
            logger.error("failed to handle request completion ",e);
        }
    }
}
