package com.nokia.nfmt.event.latencyMeasurement.cmd;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * This class represents the command group for TCM latency measurement. It is a
 * prototype-scoped Spring component so that its dependencies are injected.
 */

@Component("com.nokia.nfmt.event.latencyMeasurement.cmd.TCMLatencyMeasurementCmdGroup")
@Scope("prototype")
public class TCMLatencyMeasurementCmdGroup extends AbstractCmdGroup {

}
