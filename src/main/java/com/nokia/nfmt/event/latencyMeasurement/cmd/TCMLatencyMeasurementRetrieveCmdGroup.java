/*
 * Prototype-scoped Spring command-group bean that declares no members of its own, so all of its
 * behaviour comes from AbstractCmdGroup.
 */
package com.nokia.nfmt.event.latencyMeasurement.cmd;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.latencyMeasurement.cmd.TCMLatencyMeasurementRetrieveCmdGroup")
@Scope("prototype")
public class TCMLatencyMeasurementRetrieveCmdGroup extends AbstractCmdGroup{

}
