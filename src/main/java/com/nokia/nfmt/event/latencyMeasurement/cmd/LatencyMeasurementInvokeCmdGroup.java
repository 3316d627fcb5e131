/*
 * Declares a prototype-scoped command group for the latency invoke step; it adds no members to
 * AbstractCmdGroup, so each instance behaves as its base.
 */
package com.nokia.nfmt.event.latencyMeasurement.cmd;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
("com.nokia.nfmt.event.latencyMeasurement.cmd.LatencyMeasurementInvokeCmdGroup")
@Scope("prototype")
public class LatencyMeasurementInvokeCmdGroup extends AbstractCmdGroup {

}
