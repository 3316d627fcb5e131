/*
 * Empty prototype-scoped Spring component that gives the invoke command a group type; all
 * behaviour comes from AbstractCmdGroup.
 */
package com.nokia.nfmt.event.latencyMeasurement.cmd;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.latencyMeasurement.cmd.TCMLatencyMeasurementInvokeCmdGroup")
@Scope("prototype")
public class TCMLatencyMeasurementInvokeCmdGroup extends AbstractCmdGroup {

}
