/*
 * Declares a prototype-scoped Spring command group for latency measurement, registered under its
 * full class name, with no members of its own, so it behaves as AbstractCmdGroup.
 */
package com.nokia.nfmt.event.latencyMeasurement.cmd;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
("com.nokia.nfmt.event.latencyMeasurement.cmd.LatencyMeasurementCmdGroup")
@Scope("prototype")
public class LatencyMeasurementCmdGroup extends AbstractCmdGroup{

}
