/*
 * Declares a prototype-scoped Spring command group with no members of its own, so every behavior
 * comes from AbstractCmdGroup and each lookup gets a new instance.
 */
package com.nokia.nfmt.event.servicetesting.latencymeasurement;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.latencymeasurement.LatencyMeasurementCMEPEnableCmdGroup")
@Scope("prototype")
public class LatencyMeasurementCMEPEnableCmdGroup extends AbstractCmdGroup{

}
